/*
 * Holds one order line: the product picture, name and option text, a BigDecimal price, quantity
 * and product id, evaluation fields (a rate and a remark), refund fields (a flag, an id, a type, a
 * reason, a remark, and a maximum and an applied amount) and two picture lists. Every accessor
 * reads or writes its own field directly, and no accessor checks one field against another.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderItem implements Serializable {
    private String productPic;
    private String productName;
    private String optionStrs;
    /**
     * Amounts here are BigDecimal. Compare them with compareTo, since equals also weighs scale, so
     * 12.5 and 12.50 are unequal by equals.
     */
    private BigDecimal price;
    private Integer quantity;
    private Integer productId;
    /**
     * IsRefund is an Integer code, not a boolean, and refundId is a separate field. The bean does
     * not keep the two in step, so a null refundId can appear with any isRefund value.
     */
    private Integer isRefund;
    private Integer id;
    private Integer refundId;
    /**
     * EvaluateRate is boxed and may be null, and unboxing it for arithmetic or comparison then
     * throws NullPointerException.
     */
    private Integer evaluateRate;
    private String evaluateRemark;
    /**
     * PreviewImageUrl and previewImage are two separate lists, both starting empty. Filling one
     * leaves the other untouched, and each getter returns the live list.
     */
    private ArrayList<String> previewImageUrl = new ArrayList<>();
    private Integer refundType;
    private String refundReason;
    /**
     * MaxRefundPrice and refundApplyPrice are independent: no setter compares them, so keeping the
     * applied amount within the maximum is up to whoever sets it.
     */
    private BigDecimal maxRefundPrice;
    private String refundRemark;
    private BigDecimal refundApplyPrice;
    /**
     * Starts empty, like previewImageUrl; calling setPreviewImage(null) makes the getter return
     * null.
     */
    private ArrayList<String> previewImage = new ArrayList<>();

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOptionStrs() {
        return optionStrs;
    }

    public void setOptionStrs(String optionStrs) {
        this.optionStrs = optionStrs;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(Integer isRefund) {
        this.isRefund = isRefund;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRefundId() {
        return refundId;
    }

    public void setRefundId(Integer refundId) {
        this.refundId = refundId;
    }

    public Integer getEvaluateRate() {
        return evaluateRate;
    }

    public void setEvaluateRate(Integer evaluateRate) {
        this.evaluateRate = evaluateRate;
    }

    public String getEvaluateRemark() {
        return evaluateRemark;
    }

    public void setEvaluateRemark(String evaluateRemark) {
        this.evaluateRemark = evaluateRemark;
    }

    public ArrayList<String> getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(ArrayList<String> previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public BigDecimal getMaxRefundPrice() {
        return maxRefundPrice;
    }

    public void setMaxRefundPrice(BigDecimal maxRefundPrice) {
        this.maxRefundPrice = maxRefundPrice;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public BigDecimal getRefundApplyPrice() {
        return refundApplyPrice;
    }

    public void setRefundApplyPrice(BigDecimal refundApplyPrice) {
        this.refundApplyPrice = refundApplyPrice;
    }

    public ArrayList<String> getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(ArrayList<String> previewImage) {
        this.previewImage = previewImage;
    }
}
