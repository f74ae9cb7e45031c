/*
 * Collects one Product together with the lists, flags, amounts and nested objects that go with it,
 * each stored as set and returned by reference. Most lists start empty, but picList starts null. A
 * few fields have two accessor pairs or names close to another field, so a maintainer must pick
 * the right accessor.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Bargain;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.bean.Evaluate;
import com.welleno.haohuoyanxuan.bean.Format;
import com.welleno.haohuoyanxuan.bean.GroupPurchase;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseOpen;
import com.welleno.haohuoyanxuan.bean.Label;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.bean.SpecItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductDetailResponse extends BaseResponse implements Serializable {
    Product product;
    /**
     * Starting these lists empty lets callers iterate or call size() on a fresh instance without a
     * null check; for example, getCoupons().size() is 0 before any setCoupons call.
     */
    ArrayList<Coupon> coupons = new ArrayList<>();
    ArrayList<Label> lables = new ArrayList<>();
    ArrayList<Evaluate> evaluateList = new ArrayList<>();
    /**
     * isCollected is reached through two pairs, isCollected/setCollected and
     * getIsCollected/setIsCollected. Both pairs read and write this one field, so a value set
     * through either pair is seen by both getters.
     */
    boolean isCollected;
    ArrayList<Product> comProList = new ArrayList<>();
    ArrayList<Format> formatList = new ArrayList<>();
    GroupPurchase groupPurchase;
    /**
     * This list starts empty even while groupPurchase is null, so an empty list does not by itself
     * show whether group purchase data was set.
     */
    ArrayList<GroupPurchaseOpen> groupPurchaseOpenList = new ArrayList<>();
    /**
     * Unlike the other lists here, picList has no initializer, so getPicList returns null until
     * setPicList is called and callers must check before iterating.
     */
    ArrayList<String> picList;
    /**
     * These primitive flags default to false, and each accessor pair drops the is prefix except
     * for isBargain, whose pair is isIsBargain and setIsBargain.
     */
    boolean isFirstVideo;
    boolean isNormal;
    boolean isGroup;
    boolean isBargain;
    boolean isVirtual;
    /**
     * The income amounts and incomeType are stored as given; nothing here computes feactureIncome
     * or selfIncome from incomeType or the product price.
     */
    BigDecimal feactureIncome;
    int incomeType;
    BigDecimal selfIncome;
    String upLevelVip;
    /**
     * hasSpec is a boxed Boolean, so it can be null as well as true or false; writing if
     * (getHasSpec()) on an unset instance throws NullPointerException.
     */
    Boolean hasSpec;
    /**
     * specOne and specTwo are two independent SpecItem slots, both null until set.
     */
    SpecItem specOne;
    SpecItem specTwo;
    /**
     * Holds a Bargain object distinct from the isBargain flag, so getBargain and isIsBargain read
     * different fields and setting one never changes the other.
     */
    Bargain bargain;
    boolean isTimePurchase;


    public BigDecimal getFeactureIncome() {
        return feactureIncome;
    }

    public void setFeactureIncome(BigDecimal feactureIncome) {
        this.feactureIncome = feactureIncome;
    }

    public int getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    public BigDecimal getSelfIncome() {
        return selfIncome;
    }

    public void setSelfIncome(BigDecimal selfIncome) {
        this.selfIncome = selfIncome;
    }

    public String getUpLevelVip() {
        return upLevelVip;
    }

    public void setUpLevelVip(String upLevelVip) {
        this.upLevelVip = upLevelVip;
    }

    /**
     * comProList starts empty and holds further Product objects besides the main product.
     */
    public ArrayList<Product> getComProList() {
        return comProList;
    }

    public void setComProList(ArrayList<Product> comProList) {
        this.comProList = comProList;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public boolean isTimePurchase() {
        return isTimePurchase;
    }

    public void setTimePurchase(boolean timePurchase) {
        isTimePurchase = timePurchase;
    }

    public Bargain getBargain() {
        return bargain;
    }

    public void setBargain(Bargain bargain) {
        this.bargain = bargain;
    }


    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isFirstVideo() {
        return isFirstVideo;
    }

    public void setFirstVideo(boolean firstVideo) {
        isFirstVideo = firstVideo;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isIsBargain() {
        return isBargain;
    }

    public void setIsBargain(boolean bargain) {
        isBargain = bargain;
    }

    public GroupPurchase getGroupPurchase() {
        return groupPurchase;
    }

    public void setGroupPurchase(GroupPurchase groupPurchase) {
        this.groupPurchase = groupPurchase;
    }

    public ArrayList<GroupPurchaseOpen> getGroupPurchaseOpenList() {
        return groupPurchaseOpenList;
    }

    public void setGroupPurchaseOpenList(ArrayList<GroupPurchaseOpen> groupPurchaseOpenList) {
        this.groupPurchaseOpenList = groupPurchaseOpenList;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    public boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ArrayList<Label> getLables() {
        return lables;
    }

    public void setLables(ArrayList<Label> lables) {
        this.lables = lables;
    }

    public ArrayList<Evaluate> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<Evaluate> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public Boolean getHasSpec() {
        return hasSpec;
    }

    public void setHasSpec(Boolean hasSpec) {
        this.hasSpec = hasSpec;
    }

    public SpecItem getSpecOne() {
        return specOne;
    }

    public void setSpecOne(SpecItem specOne) {
        this.specOne = specOne;
    }

    public SpecItem getSpecTwo() {
        return specTwo;
    }

    public void setSpecTwo(SpecItem specTwo) {
        this.specTwo = specTwo;
    }

    public ArrayList<Format> getFormatList() {
        return formatList;
    }

    public void setFormatList(ArrayList<Format> formatList) {
        this.formatList = formatList;
    }
}
