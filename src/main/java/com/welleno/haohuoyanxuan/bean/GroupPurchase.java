/*
 * Holds one group-purchase offer: product name and first picture, a count, a BigDecimal price next
 * to a priceSale string, the product id, its own id, a name and an end time string. Each accessor
 * reads or writes its field directly, and Serializable lets the whole bean travel as one value.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GroupPurchase implements Serializable {
    private String firstPicFullPath;
    private String productName;
    /**
     * Num is a boxed Integer and is null until set.
     */
    private Integer num;
    /**
     * Price is a BigDecimal while priceSale is a String. The two are not linked, so changing one
     * leaves the other as it was.
     */
    private BigDecimal price;
    private Integer productId;
    /**
     * The end time is an unparsed string, so any countdown or comparison has to parse it first.
     */
    private String endTime;
    private Integer id;
    private String priceSale;
    private String name;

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

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(String priceSale) {
        this.priceSale = priceSale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
