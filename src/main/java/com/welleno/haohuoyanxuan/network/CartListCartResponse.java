/*
 * Splits cart contents into three lists: normalList and cartList hold CartItem entries, while
 * notList holds NoCartItem entries. Each list starts empty and is read or replaced only through
 * its getter and setter.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.CartItem;
import com.welleno.haohuoyanxuan.bean.NoCartItem;
import java.io.Serializable;
import java.util.ArrayList;

public class CartListCartResponse extends BaseResponse implements Serializable {
    /**
     * Each list starts empty, so the getters return an empty list instead of null until a setter
     * stores something else, including null.
     */
    private ArrayList<CartItem> normalList = new ArrayList<>();
    /**
     * Same element type as normalList, yet kept as a separate list with its own getter and setter,
     * so the two are never merged here.
     */
    private ArrayList<CartItem> cartList = new ArrayList<>();
    /** Items that can no longer be bought, read as NoCartItem so the cart tells them apart. */
    private ArrayList<NoCartItem> notList = new ArrayList<>();

    public ArrayList<CartItem> getNormalList() {
        return normalList;
    }

    public void setNormalList(ArrayList<CartItem> normalList) {
        this.normalList = normalList;
    }

    public ArrayList<CartItem> getCartList() {
        return cartList;
    }

    public void setCartList(ArrayList<CartItem> cartList) {
        this.cartList = cartList;
    }

    public ArrayList<NoCartItem> getNotList() {
        return notList;
    }

    public void setNotList(ArrayList<NoCartItem> notList) {
        this.notList = notList;
    }
}
