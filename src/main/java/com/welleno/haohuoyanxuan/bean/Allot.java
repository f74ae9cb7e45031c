/*
 * Serializable data holder for one record with a name, a child count, a score and several
 * percentage fields, reached through getter and setter pairs with no logic between them. Every
 * numeric field is a boxed Integer or a BigDecimal, so an unset value stays null, and unboxing a
 * null one into an int throws NullPointerException.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The fields have no access modifier, so classes in the same package can read and write them
 * directly, bypassing the setters. Implementing Serializable lets Java serialization copy the
 * whole object.
 */
public class Allot implements Serializable {
    Integer id;
    String name;
    Integer childCount;
    String remark;
    Integer score;
    Integer scoreRewardPercent;
    Integer levelId;
    Integer levelRewardPercent;
    Integer jackpotPercent;
    /**
     * BigDecimal keeps the amount as an exact decimal, so sums avoid binary floating-point
     * rounding. Compare amounts with compareTo, because equals also checks scale, so 2.0 and 2.00
     * are not equal.
     */
    BigDecimal consume;
    Integer isNeedChild;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getConsume() {
        return consume;
    }

    public void setConsume(BigDecimal consume) {
        this.consume = consume;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public Integer getIsNeedChild() {
        return isNeedChild;
    }

    public void setIsNeedChild(Integer isNeedChild) {
        this.isNeedChild = isNeedChild;
    }

    public Integer getJackpotPercent() {
        return jackpotPercent;
    }

    public void setJackpotPercent(Integer jackpotPercent) {
        this.jackpotPercent = jackpotPercent;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public Integer getLevelRewardPercent() {
        return levelRewardPercent;
    }

    public void setLevelRewardPercent(Integer levelRewardPercent) {
        this.levelRewardPercent = levelRewardPercent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getScoreRewardPercent() {
        return scoreRewardPercent;
    }

    public void setScoreRewardPercent(Integer scoreRewardPercent) {
        this.scoreRewardPercent = scoreRewardPercent;
    }
}
