/*
 * Holds one coupon, a flag read through isHave and set through setHave, and a store user. Each is
 * read and replaced through plain getters and setters with no checks.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the Coupon and User it holds, so both types must be
 * serializable for that to succeed.
 */
public class CouponDetailResponse extends BaseResponse implements Serializable{
    Coupon coupon;
    boolean isHave;
    User store;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
