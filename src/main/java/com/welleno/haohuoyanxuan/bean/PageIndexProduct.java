/*
 * Declares a Serializable type with no fields or methods.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class PageIndexProduct implements Serializable {
}
