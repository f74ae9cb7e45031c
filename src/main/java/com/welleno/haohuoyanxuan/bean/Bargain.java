/*
 * Holds one bargain: a picture path and a name, two BigDecimal prices, the product and record ids,
 * and an end time as text. It is Serializable, so it can be passed whole in an Intent and nested
 * inside BargainOpen.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Bargain implements Serializable {
    private String firstPicFullPath;
    private String productName;
    /**
     * Prices are BigDecimal, so they keep exact decimals; toF formats one with two places, so 12.5
     * gives "12.50".
     */
    private BigDecimal minPrice;
    private BigDecimal productPrice;
    /**
     * productId and id are separate Integers, and each may be null until it is set.
     */
    private Integer productId;
    private Integer id;
    private String endTime;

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

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
