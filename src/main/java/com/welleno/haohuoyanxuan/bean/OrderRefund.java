/*
 * Holds one refund record: the order and refund numbers, a numeric refundState with a separate
 * display string, the item's picture, name and quantity, a BigDecimal refund amount, an id and an
 * itemId, a reason, a remark and a list of picture paths. Fields are stored and returned as given,
 * and Serializable lets the whole record travel as one value.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderRefund implements Serializable {
    private String orderNumber;
    /**
     * RefundStateStr is not derived from refundState. The two are set independently and can
     * disagree if only one is updated.
     */
    private String refundStateStr;
    private String pic;
    private String name;
    /**
     * RefundPrice is a BigDecimal. Compare amounts with compareTo, since equals also checks scale
     * and treats 3.0 and 3.00 as different.
     */
    private BigDecimal refundPrice;
    private Integer quantity;
    /**
     * Id and itemId are separate boxed Integers, and neither is filled from the other.
     */
    private Integer id;
    private Integer itemId;
    private Integer refundState;
    private String refundNumber;
    private String refundReason;
    private String refundRemark;
    /**
     * Starts empty so it can be iterated at once. The getter returns the live list, and the setter
     * stores the given reference.
     */
    private ArrayList<String> refundPicFullPath = new ArrayList<>();

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRefundStateStr() {
        return refundStateStr;
    }

    public void setRefundStateStr(String refundStateStr) {
        this.refundStateStr = refundStateStr;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(BigDecimal refundPrice) {
        this.refundPrice = refundPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getRefundState() {
        return refundState;
    }

    public void setRefundState(Integer refundState) {
        this.refundState = refundState;
    }

    public String getRefundNumber() {
        return refundNumber;
    }

    public void setRefundNumber(String refundNumber) {
        this.refundNumber = refundNumber;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public ArrayList<String> getRefundPicFullPath() {
        return refundPicFullPath;
    }

    public void setRefundPicFullPath(ArrayList<String> refundPicFullPath) {
        this.refundPicFullPath = refundPicFullPath;
    }
}
