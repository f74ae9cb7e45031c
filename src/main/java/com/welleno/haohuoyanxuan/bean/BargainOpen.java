/*
 * Holds one opened bargain together with its nested Bargain, its order fields and its list of
 * BargainRecord entries. Every nested type is Serializable too, so the whole graph can be written
 * into an Intent or a Bundle in one step.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class BargainOpen implements Serializable {
    /**
     * state is a nullable Integer and stateStr holds text; nothing here keeps the two in step.
     */
    private Integer state;
    private String userPic;
    private String nickName;
    private String createTime;
    /**
     * May be null until it is set. Its productName and firstPicFullPath are separate from this
     * class's fields of the same names, so setting one does not change the other.
     */
    private Bargain bargain;
    /**
     * BigDecimal amounts; toF gives them two places, so 3 becomes "3.00".
     */
    private BigDecimal bargainPrice;
    private BigDecimal payPrice;
    private String orderNumber;
    private String stateStr;
    private String firstPicFullPath;
    private String productName;
    /**
     * Text, unlike the BigDecimal amounts, so it must be parsed before it can go into toF.
     */
    private String priceSale;
    private Integer id;
    private Integer orderId;
    /**
     * Starts empty, so the getter is non-null unless the setter is given null. The setter keeps
     * the caller's list, so later changes to that list show here.
     */
    private ArrayList<BargainRecord> bargainRecordList = new ArrayList<>();

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Bargain getBargain() {
        return bargain;
    }

    public void setBargain(Bargain bargain) {
        this.bargain = bargain;
    }

    public BigDecimal getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(BigDecimal bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getFirstPicFullPath() {
        return firstPicFullPath;
    }

    public void setFirstPicFullPath(String firstPicFullPath) {
        this.firstPicFullPath = firstPicFullPath;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(String priceSale) {
        this.priceSale = priceSale;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public ArrayList<BargainRecord> getBargainRecordList() {
        return bargainRecordList;
    }

    public void setBargainRecordList(ArrayList<BargainRecord> bargainRecordList) {
        this.bargainRecordList = bargainRecordList;
    }
}
