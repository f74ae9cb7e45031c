/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class StoreLevel implements Serializable {
}
