/*
 * Wraps a list of Coupon entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponsResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getCoupons returns a list rather than null unless setCoupons stores null.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }
}
