package com.welleno.haohuoyanxuan.constant;

public class Constants {
    /**
     * Prefix for the relative save names the upload service returns, to load those images back.
     */
    public static final String BaseImageUrl = "https://img.shop.example/";
    /**
     * Prefix for the relative video paths of the home page video items.
     */
    public static final String videoUrl = "https://video.shop.example/";
}
