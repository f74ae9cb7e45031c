/*
 * Carries two Strings for an Ali recharge payment, an order info string and an out trade number,
 * on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;

public class GetAliRechargePaySignResponse extends BaseResponse implements Serializable {
    /**
     * Kept as one String and passed on unchanged; nothing here parses or checks it.
     */
    private String orderInfoStr;
    private String outTradeNo;

    public String getOrderInfoStr() {
        return orderInfoStr;
    }

    public void setOrderInfoStr(String orderInfoStr) {
        this.orderInfoStr = orderInfoStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
