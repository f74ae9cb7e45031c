/*
 * Serializable data holder for one shopping-cart line, combining the cart row itself (ids,
 * quantity, timestamps, prices) with copied product details and a selection flag. The accessors
 * only store and return values and nothing is validated or derived, so any total has to be
 * computed by the caller. Two fields start with defaults: checked is false and the public size
 * field is -1. The subclass NoCartItem adds no members of its own. Field declarations are
 * scattered among the accessors, which Java permits because member order does not affect
 * visibility.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * There is no equals or hashCode override, so two items with the same id are distinct in lists and
 * sets, and lookups must compare ids explicitly.
 */
public class CartItem implements Serializable {
    private Integer id;
    private Integer userId;
    private Integer productId;
    private Integer quantity;
    private Integer isDel;
    /**
     * Both timestamps are kept as raw strings, so any ordering or parsing depends on the format
     * the data arrives in.
     */
    private String updatetime;  // 最后一次操作的时间
    /**
     * Prices are BigDecimal for exact decimal arithmetic. For example, priceSale 9.90 times a
     * quantity of 3 gives exactly 29.70 with BigDecimal.multiply. Because quantity is a boxed
     * Integer, unboxing a null quantity throws NullPointerException.
     */
    private BigDecimal price;  //原价
    private BigDecimal priceSale;  // * 单价
    private String createTime;

    private Integer type;
    private Integer buyLimit;
    private Integer poolType;
    private String mainPic;  // 主图
    private String mainPicFullPath;

    private String name; // 标题

    /**
     * The list starts empty, so getComList is non-null until setComList replaces it. The getter
     * returns this same list, so callers that add or remove elements change the item directly.
     */
    private ArrayList<Product> comList = new ArrayList<>();

    public ArrayList<Product> getComList() {
        return comList;
    }

    public void setComList(ArrayList<Product> comList) {
        this.comList = comList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsShelvesStr() {
        return isShelvesStr;
    }

    public void setIsShelvesStr(String isShelvesStr) {
        this.isShelvesStr = isShelvesStr;
    }

    /**
     * This field is declared after its accessors. Java resolves fields regardless of declaration
     * order, so the getter and setter above work unchanged.
     */
    private String isShelvesStr;  // 库存不足标识
    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public Integer getPoolType() {
        return poolType;
    }

    public void setPoolType(Integer poolType) {
        this.poolType = poolType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(Integer buyLimit) {
        this.buyLimit = buyLimit;
    }

    public BigDecimal getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(BigDecimal priceSale) {
        this.priceSale = priceSale;
    }

    public String getMainPicFullPath() {
        return mainPicFullPath;
    }

    public void setMainPicFullPath(String mainPicFullPath) {
        this.mainPicFullPath = mainPicFullPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * These product-side copies of name, picture and sale price sit beside name, mainPic and
     * priceSale above. The class keeps both sets independently and never syncs one from the other.
     */
    private String productFirstPic;
    private String productName;
    private BigDecimal productPriceSale;
    private String optionStrs;

    // 是否选中
    private Boolean checked = false;

    public String getProductFirstPic() {
        return productFirstPic;
    }

    public void setProductFirstPic(String productFirstPic) {
        this.productFirstPic = productFirstPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductPriceSale() {
        return productPriceSale;
    }

    public void setProductPriceSale(BigDecimal productPriceSale) {
        this.productPriceSale = productPriceSale;
    }

    public String getOptionStrs() {
        return optionStrs;
    }

    public void setOptionStrs(String optionStrs) {
        this.optionStrs = optionStrs;
    }

    /**
     * The getter returns a boxed Boolean that defaults to false, but setChecked(null) is accepted.
     * After that, unboxing the result in a condition throws NullPointerException.
     */
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    private Integer isSelf;

    public Integer getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * The flags such as isShelves and isAbord are boxed Integers with no value range enforced
     * here, and null means the value was never set.
     */
    private String productSerial;
    private String productUnit;
    private BigDecimal productRebatePrice;
    private Integer isShelves;
    private Integer isAbord;
    private Integer postTemplateId;

    public String getProductSerial() {
        return productSerial;
    }

    public void setProductSerial(String productSerial) {
        this.productSerial = productSerial;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public BigDecimal getProductRebatePrice() {
        return productRebatePrice;
    }

    public void setProductRebatePrice(BigDecimal productRebatePrice) {
        this.productRebatePrice = productRebatePrice;
    }

    public Integer getIsShelves() {
        return isShelves;
    }

    public void setIsShelves(Integer isShelves) {
        this.isShelves = isShelves;
    }

    public Integer getIsAbord() {
        return isAbord;
    }

    public void setIsAbord(Integer isAbord) {
        this.isAbord = isAbord;
    }

    public Integer getPostTemplateId() {
        return postTemplateId;
    }

    public void setPostTemplateId(Integer postTemplateId) {
        this.postTemplateId = postTemplateId;
    }

    // 用于区分购物车数据
    public int size = -1;
}
