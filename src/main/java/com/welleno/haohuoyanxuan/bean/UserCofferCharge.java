/*
 * Holds two BigDecimal amounts, moneyCharge and moneyGive, and an id in a Serializable bean. No
 * total is computed here, so adding them, for example 100 plus 20 giving 120, is left to callers.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserCofferCharge implements Serializable {
    private BigDecimal moneyCharge;
    private BigDecimal moneyGive;
    private Integer id;

    public BigDecimal getMoneyCharge() {
        return moneyCharge;
    }

    public void setMoneyCharge(BigDecimal moneyCharge) {
        this.moneyCharge = moneyCharge;
    }

    public BigDecimal getMoneyGive() {
        return moneyGive;
    }

    public void setMoneyGive(BigDecimal moneyGive) {
        this.moneyGive = moneyGive;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
