/*
 * Joins one OrderInfo with a list of OrderItem entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderInfo;
import com.welleno.haohuoyanxuan.bean.OrderItem;
import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailResponse extends BaseResponse implements Serializable {
    /**
     * Has no default, so getOrderInfo returns null until setOrderInfo runs.
     */
    private OrderInfo orderInfo;
    /**
     * Starts empty, so getItems returns a list rather than null unless setItems stores null.
     */
    private ArrayList<OrderItem> items = new ArrayList<>();

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<OrderItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }
}
