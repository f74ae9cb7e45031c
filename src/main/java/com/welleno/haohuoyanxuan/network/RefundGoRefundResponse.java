/*
 * Carries a single OrderItem next to the inherited BaseResponse members, and getOrderItem returns
 * null until setOrderItem runs.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderItem;

import java.io.Serializable;

public class RefundGoRefundResponse extends BaseResponse implements Serializable {
    OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }
}
