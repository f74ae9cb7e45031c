/*
 * Returns a single orderInfoStr String on top of BaseResponse; it is null until setOrderInfoStr is
 * called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;

public class OrderInfoGetAliPayResponse extends BaseResponse implements Serializable {
    private String orderInfoStr;

    public String getOrderInfoStr() {
        return orderInfoStr;
    }

    public void setOrderInfoStr(String orderInfoStr) {
        this.orderInfoStr = orderInfoStr;
    }
}
