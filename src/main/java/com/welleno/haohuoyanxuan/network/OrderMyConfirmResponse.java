/*
 * Bundles an address, a store user, two lists, two BigDecimal amounts and a boolean flag. They are
 * set and read through plain accessors that neither validate nor derive values from each other.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.bean.OrderItemTemp;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserAddress;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderMyConfirmResponse extends BaseResponse implements Serializable {
    boolean canCoupon;
    UserAddress defAddress;
    /**
     * Both lists start empty, so iterating getCoupons() or getList() on a fresh instance runs zero
     * times instead of throwing.
     */
    ArrayList<Coupon> coupons=new ArrayList<>();
    ArrayList<OrderItemTemp> list=new ArrayList<>();
    /**
     * freight starts at zero while totalPrice starts null, so a fresh instance returns 0 from
     * getFreight() but null from getTotalPrice().
     */
    BigDecimal freight=new BigDecimal(0);
    /**
     * store is typed as User, the same type that other responses here use for user and parentUser.
     */
    User store;
    BigDecimal totalPrice;

    public boolean isCanCoupon() {
        return canCoupon;
    }

    public void setCanCoupon(boolean canCoupon) {
        this.canCoupon = canCoupon;
    }

    public UserAddress getDefAddress() {
        return defAddress;
    }

    public void setDefAddress(UserAddress defAddress) {
        this.defAddress = defAddress;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public ArrayList<OrderItemTemp> getList() {
        return list;
    }

    public void setList(ArrayList<OrderItemTemp> list) {
        this.list = list;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
