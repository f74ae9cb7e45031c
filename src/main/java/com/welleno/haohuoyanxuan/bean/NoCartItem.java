package com.welleno.haohuoyanxuan.bean;

/**
 * 用于区分购物车数据
 */
public class NoCartItem extends CartItem {


}
