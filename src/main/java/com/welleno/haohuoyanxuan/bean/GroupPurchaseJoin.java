/*
 * Holds one participant's entry in a group purchase: its id and picture, an isOwner flag, order
 * number and order id, a state string, the product's name, first picture, count, price and
 * sale-price text, and the id of the open group. Fields are stored and returned as given, with no
 * checks. GroupPurchaseOpen keeps a list of these beans, which is how entries are attached to an
 * open group.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GroupPurchaseJoin implements Serializable {
    private Integer id;
    private String picFullPath;
    /**
     * IsOwner is an Integer code rather than a boolean, so callers compare its value. Being boxed,
     * it may be null, and unboxing null throws NullPointerException.
     */
    private Integer isOwner;
    private String orderNumber;
    /**
     * Only a display string for the state is held; this bean has no numeric state field.
     */
    private String stateStr;
    private String firstPicFullPath;
    private String productName;
    private Integer num;
    /**
     * Price (BigDecimal) and priceSale (String) are separate fields, with no conversion between
     * them.
     */
    private BigDecimal price;
    private String priceSale;
    /**
     * Links back to an open group by id. It is stored apart from any GroupPurchaseOpen list that
     * holds this entry, so the two can disagree if only one is set.
     */
    private Integer groupPurchaseOpenId;
    private Integer orderId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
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

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(String priceSale) {
        this.priceSale = priceSale;
    }

    public Integer getGroupPurchaseOpenId() {
        return groupPurchaseOpenId;
    }

    public void setGroupPurchaseOpenId(Integer groupPurchaseOpenId) {
        this.groupPurchaseOpenId = groupPurchaseOpenId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }
}
