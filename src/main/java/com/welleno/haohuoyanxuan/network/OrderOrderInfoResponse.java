/*
 * Wraps a list of OrderInfo entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class OrderOrderInfoResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so getList yields a list rather than null until setList replaces it.
     */
    private ArrayList<OrderInfo> list = new ArrayList<>();

    public ArrayList<OrderInfo> getList() {
        return list;
    }

    public void setList(ArrayList<OrderInfo> list) {
        this.list = list;
    }
}
