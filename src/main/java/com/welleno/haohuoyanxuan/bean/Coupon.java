/*
 * Holds one coupon's values as a plain mutable bean. Each private field has a getter that returns
 * it as stored and a setter that replaces it, with no checks, defaults or derived values, so every
 * field is null until set. It implements Serializable, so a whole coupon can be passed as one
 * value.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Coupon implements Serializable {
    private String name;
    /**
     * Amounts are BigDecimal, so no binary rounding applies. Compare two amounts with compareTo,
     * because equals also compares scale: 5.0 and 5.00 are unequal by equals.
     */
    private BigDecimal money;
    /**
     * Both bounds of the use period are kept as raw strings, and nothing here parses or orders
     * them.
     */
    private String useBeginTimeApiStr;
    private String useEndTimeApiStr;
    private BigDecimal condMoney;
    private Integer id;
    private String endTimeStr;
    /**
     * State is a boxed Integer that stays null until set, so unboxing it or switching on it before
     * then throws NullPointerException.
     */
    private Integer state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getUseBeginTimeApiStr() {
        return useBeginTimeApiStr;
    }

    public void setUseBeginTimeApiStr(String useBeginTimeApiStr) {
        this.useBeginTimeApiStr = useBeginTimeApiStr;
    }

    public String getUseEndTimeApiStr() {
        return useEndTimeApiStr;
    }

    public void setUseEndTimeApiStr(String useEndTimeApiStr) {
        this.useEndTimeApiStr = useEndTimeApiStr;
    }

    public BigDecimal getCondMoney() {
        return condMoney;
    }

    public void setCondMoney(BigDecimal condMoney) {
        this.condMoney = condMoney;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
