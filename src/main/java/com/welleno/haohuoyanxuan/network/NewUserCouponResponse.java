/*
 * Pairs an Integer isShow value with a list of Coupon entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import java.io.Serializable;
import java.util.ArrayList;

public class NewUserCouponResponse extends BaseResponse implements Serializable {
    /**
     * An Integer rather than a Boolean, and null until set, so compare it with equals or check for
     * null before unboxing.
     */
    private Integer isShow;
    /**
     * Empty by default, so getCouponList returns a list rather than null.
     */
    private ArrayList<Coupon> couponList = new ArrayList<>();

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<Coupon> couponList) {
        this.couponList = couponList;
    }
}
