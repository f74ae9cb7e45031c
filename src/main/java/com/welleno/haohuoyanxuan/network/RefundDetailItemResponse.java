/*
 * Holds one OrderItem beside BaseResponse's members. The class has no public modifier, so only
 * code in this package can refer to it.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderItem;

import java.io.Serializable;

class RefundDetailItemResponse extends BaseResponse implements Serializable {
    OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }
}
