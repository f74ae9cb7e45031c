/*
 * Describes a store's level standing: the current and next StoreLevel, upgradeMoney and doc text,
 * and four count strings (vip, recommend, team, pioneer), each paired with a ...NumberAlready
 * twin. All counts and money are String, not numbers, so comparing a Number field with its Already
 * twin needs parsing by the caller. Every member is a plain field with a getter and setter and no
 * derived logic.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.StoreLevel;

import java.io.Serializable;

public class StoreLevelDetailResponse extends BaseResponse implements Serializable{

    /**
     * Has no default value, so it is null until setCurrentLevel runs.
     */
    StoreLevel currentLevel;

    /**
     * Declared apart from the other count pairs but follows the same Number and NumberAlready
     * pattern as recommendNumber and its twin.
     */
    String vipNumber;
    String vipNumberAlready;

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getVipNumberAlready() {
        return vipNumberAlready;
    }

    public void setVipNumberAlready(String vipNumberAlready) {
        this.vipNumberAlready = vipNumberAlready;
    }

    /**
     * Also null until set, and nothing here ties it to currentLevel.
     */
    StoreLevel nextLevel;

    /**
     * Kept as text, so its scale and format are whatever was stored; parsing to BigDecimal keeps
     * exact decimals if arithmetic is needed.
     */
    String upgradeMoney;
    String doc;

    String recommendNumber;

    String teamNumber;

    String pioneerNumber;

    String recommendNumberAlready;

    String teamNumberAlready;

    String pioneerNumberAlready;

    public StoreLevel getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(StoreLevel currentLevel) {
        this.currentLevel = currentLevel;
    }

    public StoreLevel getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(StoreLevel nextLevel) {
        this.nextLevel = nextLevel;
    }

    public String getUpgradeMoney() {
        return upgradeMoney;
    }

    public void setUpgradeMoney(String upgradeMoney) {
        this.upgradeMoney = upgradeMoney;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getRecommendNumber() {
        return recommendNumber;
    }

    public void setRecommendNumber(String recommendNumber) {
        this.recommendNumber = recommendNumber;
    }

    public String getTeamNumber() {
        return teamNumber;
    }

    public void setTeamNumber(String teamNumber) {
        this.teamNumber = teamNumber;
    }

    public String getPioneerNumber() {
        return pioneerNumber;
    }

    public void setPioneerNumber(String pioneerNumber) {
        this.pioneerNumber = pioneerNumber;
    }

    public String getRecommendNumberAlready() {
        return recommendNumberAlready;
    }

    public void setRecommendNumberAlready(String recommendNumberAlready) {
        this.recommendNumberAlready = recommendNumberAlready;
    }

    public String getTeamNumberAlready() {
        return teamNumberAlready;
    }

    public void setTeamNumberAlready(String teamNumberAlready) {
        this.teamNumberAlready = teamNumberAlready;
    }

    public String getPioneerNumberAlready() {
        return pioneerNumberAlready;
    }

    public void setPioneerNumberAlready(String pioneerNumberAlready) {
        this.pioneerNumberAlready = pioneerNumberAlready;
    }
}
