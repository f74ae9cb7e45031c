/*
 * Pairs an Integer type code and a level name with a BigDecimal amount in a serializable bean; the
 * accessors neither validate nor convert.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Gift implements Serializable {
    /**
     * Type is boxed and null until set, so switching on it or unboxing it before then throws
     * NullPointerException.
     */
    private Integer type;
    private String levelName;
    private BigDecimal money;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
