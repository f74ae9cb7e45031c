/*
 * Empty marker type with no fields, so only its class identity distinguishes it.
 */
package com.welleno.haohuoyanxuan.bean;

public class Loading {
}
