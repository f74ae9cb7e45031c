/*
 * Holds the fields of one product entry in a TimePurchase list: name, picture path, two prices,
 * two stock counts, a product id and a buyLimit, with no logic.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class TimePurchaseProduct implements Serializable {
    private String productPicFullPath;
    private String productName;
    /**
     * price and productPrice are separate BigDecimal values; nothing here relates them, so any
     * difference between them is worked out by the caller.
     */
    private BigDecimal price;
    private BigDecimal productPrice;
    /**
     * stock and nowStock are both boxed Integers set independently; nothing here makes nowStock
     * stay at or below stock, and either may be null.
     */
    private Integer stock;
    private Integer nowStock;
    private Integer productId;
    /**
     * buyLimit is null until set; unboxing it for a comparison while it is null throws
     * NullPointerException.
     */
    private Integer buyLimit;

    public String getProductPicFullPath() {
        return productPicFullPath;
    }

    public void setProductPicFullPath(String productPicFullPath) {
        this.productPicFullPath = productPicFullPath;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getNowStock() {
        return nowStock;
    }

    public void setNowStock(Integer nowStock) {
        this.nowStock = nowStock;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(Integer buyLimit) {
        this.buyLimit = buyLimit;
    }
}
