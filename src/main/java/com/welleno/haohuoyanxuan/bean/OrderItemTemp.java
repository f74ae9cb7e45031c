/*
 * Holds the basic fields of an order line (picture, name, option text, BigDecimal price and
 * quantity) with the same names and types as the matching fields of OrderItem, so values can be
 * copied across field by field. It has none of the refund or evaluation fields.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderItemTemp implements Serializable {
    private String productPic;
    private String productName;
    private String optionStrs;
    private BigDecimal price;
    /**
     * Quantity is boxed, so it is null until set, and unboxing it before then throws
     * NullPointerException.
     */
    private Integer quantity;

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
}
