/*
 * Carries a single total price as a BigDecimal, which is exact for decimal amounts and null until
 * setTotalPrice is called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class GroupPurchaseJoinGroupResponse extends BaseResponse implements Serializable {
    BigDecimal totalPrice;

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
