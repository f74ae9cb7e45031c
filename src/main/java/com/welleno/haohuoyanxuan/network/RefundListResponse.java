/*
 * Holds a list of OrderRefund entries added to BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderRefund;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundListResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList never returns null unless setList is given null.
     */
    ArrayList<OrderRefund> list = new ArrayList<>();

    public ArrayList<OrderRefund> getList() {
        return list;
    }

    public void setList(ArrayList<OrderRefund> list) {
        this.list = list;
    }
}
