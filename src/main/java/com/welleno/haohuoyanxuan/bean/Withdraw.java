/*
 * Carries one withdrawal entry as a plain bean with three BigDecimal amounts, a state already
 * given as text and a creation time as a String, with no logic beyond getters and setters.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Withdraw implements Serializable {
    /**
     * Amounts are BigDecimal so they keep exact decimal values; compare them with compareTo,
     * because equals also checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal money;
    private BigDecimal tax;
    private BigDecimal factMoney;
    private String stateStr;
    private String createTime;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(BigDecimal factMoney) {
        this.factMoney = factMoney;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
