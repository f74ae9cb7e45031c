/*
 * Holds six String values returned for a Weixin order payment: an out trade number, a prepay id, a
 * package value, a nonce, a timestamp and a signature. It only stores them through getters and
 * setters.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;

public class AppWeixinOrderPayResponse extends BaseResponse implements Serializable {
    private String outTradeNo;
    private String prepayId;
    /**
     * Named packageStr because package is a reserved word in Java and cannot be used as a field
     * name.
     */
    private String packageStr;
    private String nonceStr;
    /**
     * Kept as a String rather than a number, so the value is passed on exactly as received with no
     * parsing here.
     */
    private String timestamp;
    private String paySign;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
