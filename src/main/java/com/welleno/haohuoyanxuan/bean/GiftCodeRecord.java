/*
 * Data holder for one gift-code record: the buying user, the using user and time of use, and the
 * gift's type, level, amount and description. Every member is a private field with a plain getter
 * and setter, so no rule ties the fields together. For example, stateStr is stored separately and
 * is not derived from state. Unlike Allot and CartItem it does not implement Serializable, so it
 * cannot go through Java serialization as it stands.
 */
package com.welleno.haohuoyanxuan.bean;

import java.math.BigDecimal;

/**
 * There is no equals or hashCode override, so records compare by identity, and any matching on
 * giftCode or id must be done by callers.
 */
public class GiftCodeRecord {
    private Integer id;
    private String giftCode;
    private BigDecimal productPrice;
    private Integer buyUserId;
    private String buyNickName;  // 赠送人
    /**
     * createTime and useTime are plain strings and nothing here parses them. useTime and the other
     * use* fields stay null until they are set.
     */
    private String createTime;
    /**
     * The field is boxed, so state can be null. Writing state == 1 unboxes it and throws
     * NullPointerException on null, while Integer.valueOf(1).equals(state) returns false instead.
     */
    private Integer state;  // 1=已使用，0=待使用
    private String stateStr;  // /状态字符
    private Integer useUserId;
    private String useNickName;
    private String useTime;
    private Integer giftId;
    private Integer giftType;
    /**
     * productPrice and giftMoney are independent BigDecimals, and nothing here checks that they
     * match or that either is non-negative.
     */
    private BigDecimal giftMoney;  // 商品金额
    private Integer giftLevelId;
    private String giftLevelName;
    private String giftContent;
    private String giftName;  // 订单名称
    private String useUserPic;
    /**
     * Two separate picture fields are kept. Setting useUserPic does not update useUserPicFullPath,
     * so each must be set on its own.
     */
    private String useUserPicFullPath;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getBuyUserId() {
        return buyUserId;
    }

    public void setBuyUserId(Integer buyUserId) {
        this.buyUserId = buyUserId;
    }

    public String getBuyNickName() {
        return buyNickName;
    }

    public void setBuyNickName(String buyNickName) {
        this.buyNickName = buyNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(Integer useUserId) {
        this.useUserId = useUserId;
    }

    public String getUseNickName() {
        return useNickName;
    }

    public void setUseNickName(String useNickName) {
        this.useNickName = useNickName;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public Integer getGiftId() {
        return giftId;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public BigDecimal getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(BigDecimal giftMoney) {
        this.giftMoney = giftMoney;
    }

    public Integer getGiftLevelId() {
        return giftLevelId;
    }

    public void setGiftLevelId(Integer giftLevelId) {
        this.giftLevelId = giftLevelId;
    }

    public String getGiftLevelName() {
        return giftLevelName;
    }

    public void setGiftLevelName(String giftLevelName) {
        this.giftLevelName = giftLevelName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUseUserPic() {
        return useUserPic;
    }

    public void setUseUserPic(String useUserPic) {
        this.useUserPic = useUserPic;
    }

    public String getUseUserPicFullPath() {
        return useUserPicFullPath;
    }

    public void setUseUserPicFullPath(String useUserPicFullPath) {
        this.useUserPicFullPath = useUserPicFullPath;
    }
}
