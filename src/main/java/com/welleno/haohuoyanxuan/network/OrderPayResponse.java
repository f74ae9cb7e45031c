/*
 * Holds a user, an int state, a boolean flag and three BigDecimal amounts. getState and setState
 * are overridden to read and write this class's own state field.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderPayResponse extends BaseResponse implements Serializable {
    User user;
    int state;
    boolean isThird;
    /**
     * The three amounts start null and are not summed or checked against each other here.
     */
    BigDecimal walletPay;
    BigDecimal thirdPay;
    BigDecimal incomePay;

    public BigDecimal getIncomePay() {
        return incomePay;
    }

    public void setIncomePay(BigDecimal incomePay) {
        this.incomePay = incomePay;
    }

    public BigDecimal getThirdPay() {
        return thirdPay;
    }

    public void setThirdPay(BigDecimal thirdPay) {
        this.thirdPay = thirdPay;
    }

    public BigDecimal getWalletPay() {
        return walletPay;
    }

    public void setWalletPay(BigDecimal walletPay) {
        this.walletPay = walletPay;
    }

    public boolean isThird() {
        return isThird;
    }

    public void setThird(boolean third) {
        isThird = third;
    }

    /**
     * Because the override is chosen at run time, code holding the object as a BaseResponse also
     * gets this class's state value.
     */
    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
