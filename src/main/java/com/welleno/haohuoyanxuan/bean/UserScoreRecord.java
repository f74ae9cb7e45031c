/*
 * Holds one score record in a Serializable bean with no logic: a type, a scoreType, an Integer
 * score, a BigDecimal money amount, an orderNumber, a createTime string and a picture path.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserScoreRecord implements Serializable {
    private Integer type;
    /**
     * score is an Integer while money is a BigDecimal; nothing converts between them here, and
     * either can be null.
     */
    private Integer score;
    private String createTime;
    private Integer scoreType;
    /**
     * orderNumber is a String, so leading zeros or non-digit characters are kept as given.
     */
    private String orderNumber;
    private BigDecimal money;
    private String picFullPath;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getScoreType() {
        return scoreType;
    }

    public void setScoreType(Integer scoreType) {
        this.scoreType = scoreType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }
}
