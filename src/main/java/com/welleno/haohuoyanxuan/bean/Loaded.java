/*
 * Empty marker class: an instance carries no data, only its type.
 */
package com.welleno.haohuoyanxuan.bean;

public class Loaded {
}
