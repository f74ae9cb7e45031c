/*
 * Wraps a list of OrderDeliveryRecord entries added to what BaseResponse provides.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderDeliveryRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfoGetLogResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default rather than null, though setList can replace it with any list, including
     * null.
     */
    ArrayList<OrderDeliveryRecord> list=new ArrayList<>();

    public ArrayList<OrderDeliveryRecord> getList() {
        return list;
    }

    public void setList(ArrayList<OrderDeliveryRecord> list) {
        this.list = list;
    }
}
