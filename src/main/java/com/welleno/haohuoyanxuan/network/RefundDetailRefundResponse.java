/*
 * Pairs one OrderRefund with a list of OrderRefundVo details, both held as set and returned by
 * reference.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderRefund;
import com.welleno.haohuoyanxuan.bean.OrderRefundVo;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundDetailRefundResponse extends BaseResponse implements Serializable {
    OrderRefund refund;
    /**
     * The detail list starts empty, so a fresh instance returns an empty list, while refund stays
     * null until setRefund is called.
     */
    ArrayList<OrderRefundVo> detailList=new ArrayList<>();
    public OrderRefund getRefund() {
        return refund;
    }

    public void setRefund(OrderRefund refund) {
        this.refund = refund;
    }

    public ArrayList<OrderRefundVo> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<OrderRefundVo> detailList) {
        this.detailList = detailList;
    }
}
