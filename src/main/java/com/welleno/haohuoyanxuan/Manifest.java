/*
 * Holds the app's push-service permission name as a string constant.
 */
package com.welleno.haohuoyanxuan;

public final class Manifest { 
    public static final class permission {
            public static final String haohuoyanxuan="getui.permission.GetuiService.com.welleno.haohuoyanxuan";
    }
}
