/*
 * Describes one order with an Integer id, a BigDecimal pay price, a maxTime text and an Integer
 * isShow value, on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;
import java.math.BigDecimal;

public class NoPayOrderResponse extends BaseResponse implements Serializable {
    private Integer orderId;
    private BigDecimal payPrice;
    /**
     * Kept as a String, so no time parsing or validation happens here.
     */
    private String maxTime;
    /**
     * Integer wrapper that is null until set; unboxing a null throws NullPointerException, so
     * check it first.
     */
    private Integer isShow;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }
}
