/*
 * Gathers six BigDecimal amounts and two boolean flags, each behind a plain getter and setter.
 * Nothing here computes one amount from another or checks that they agree.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderGoPayResponse extends BaseResponse implements Serializable {

    /**
     * All BigDecimal fields start null, so code that adds or compares them needs a null check
     * first.
     */
    BigDecimal totalPrice;
    BigDecimal payPrice;
    BigDecimal allPayPrice;
    BigDecimal incomeMoney;
    /**
     * The boolean flags default to false, and the accessors drop the field's is prefix, so
     * isScoreShow pairs with setScoreShow and isWalletShow pairs with setWalletShow.
     */
    boolean isScoreShow;
    boolean isWalletShow;
    BigDecimal cofferMoney;
    BigDecimal thirdPay;

    /**
     * thirdPay is independent of the other amounts; setting it does not adjust payPrice or
     * allPayPrice.
     */
    public BigDecimal getThirdPay() {
        return thirdPay;
    }

    public void setThirdPay(BigDecimal thirdPay) {
        this.thirdPay = thirdPay;
    }

    public BigDecimal getAllPayPrice() {
        return allPayPrice;
    }

    public void setAllPayPrice(BigDecimal allPayPrice) {
        this.allPayPrice = allPayPrice;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public boolean isWalletShow() {
        return isWalletShow;
    }

    public void setWalletShow(boolean walletShow) {
        isWalletShow = walletShow;
    }

    public BigDecimal getCofferMoney() {
        return cofferMoney;
    }

    public void setCofferMoney(BigDecimal cofferMoney) {
        this.cofferMoney = cofferMoney;
    }

    public boolean isScoreShow() {
        return isScoreShow;
    }

    public void setScoreShow(boolean scoreShow) {
        isScoreShow = scoreShow;
    }

    public BigDecimal getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(BigDecimal incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
