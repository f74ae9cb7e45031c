/*
 * Holds one total price as a BigDecimal; it has the same shape as the join-group response, but the
 * two are separate types.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class GroupPurchaseOpenGroupResponse extends BaseResponse implements Serializable {
    BigDecimal totalPrice;

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
