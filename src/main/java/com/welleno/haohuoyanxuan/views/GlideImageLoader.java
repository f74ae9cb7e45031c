package com.welleno.haohuoyanxuan.views;

/**
 * The banner image loader under the name the product page imports; it loads with Glide exactly
 * like base.GlideImageLoader.
 */
public class GlideImageLoader extends com.welleno.haohuoyanxuan.base.GlideImageLoader {
}
