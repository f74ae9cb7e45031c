/*
 * Holds one wallet transaction row as a serializable record: user, amount with its balance before
 * and after, payment and reference details, plus display text and summary totals. All fields use
 * plain getters and setters with no checks or derived values. Raw values and their display forms,
 * such as type and typeStr or createTime and createTimeStr, are separate fields, and the code that
 * builds the record must fill both.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户钱包流水记录
 */
public class UserCofferRecord implements Serializable {

    private Integer id;

    private Integer userId;

    /**
     * type is a raw Integer whose meaning is not fixed here; its readable form goes in typeStr,
     * which no method derives from it.
     */
    private Integer type;

    /**
     * money, moneyBefore and moneyAfter are stored as given; nothing checks that the after balance
     * equals the before balance adjusted by money.
     */
    private BigDecimal money;

    private BigDecimal moneyAfter;

    private BigDecimal moneyBefore;

    private String remark;

    /**
     * Free text; no format or uniqueness is enforced by this class.
     */
    private String thirdNumber;

    private Integer payWay;

    /**
     * createTime and createTimeStr are independent strings; setting one does not format or fill
     * the other.
     */
    private String createTime;

    /**
     * referType and referId are meant to be read as a pair, but either can be set or left null
     * alone.
     */
    private Integer referType;

    private Integer referId;

    /**
     * Integer and nullable like the other numeric fields here.
     */
    private Integer number;

    private String createTimeStr;

    private String typeStr;
    /**
     * orderNumber, nickName, serial and levelName are extra display values carried alongside the
     * row and are not loaded by this class.
     */
    private String orderNumber;
    private String nickName;
    private String serial;
    private String levelName;//会员级别名

    /**
     * onlineRecharge, consumption, increase and reduction are summary amounts set by the caller;
     * nothing here adds up money values into them.
     */
    private BigDecimal onlineRecharge;//会员充值金额

    private BigDecimal consumption;//用户消费金额

    private BigDecimal increase;//增加

    private BigDecimal reduction;//减少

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the BigDecimal as stored, possibly null; compare amounts with compareTo, since
     * equals also compares scale.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getMoneyAfter() {
        return moneyAfter;
    }

    public void setMoneyAfter(BigDecimal moneyAfter) {
        this.moneyAfter = moneyAfter;
    }

    public BigDecimal getMoneyBefore() {
        return moneyBefore;
    }

    public void setMoneyBefore(BigDecimal moneyBefore) {
        this.moneyBefore = moneyBefore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThirdNumber() {
        return thirdNumber;
    }

    public void setThirdNumber(String thirdNumber) {
        this.thirdNumber = thirdNumber;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getReferType() {
        return referType;
    }

    public void setReferType(Integer referType) {
        this.referType = referType;
    }

    public Integer getReferId() {
        return referId;
    }

    public void setReferId(Integer referId) {
        this.referId = referId;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public BigDecimal getOnlineRecharge() {
        return onlineRecharge;
    }

    public void setOnlineRecharge(BigDecimal onlineRecharge) {
        this.onlineRecharge = onlineRecharge;
    }

    public BigDecimal getConsumption() {
        return consumption;
    }

    public void setConsumption(BigDecimal consumption) {
        this.consumption = consumption;
    }

    public BigDecimal getIncrease() {
        return increase;
    }

    public void setIncrease(BigDecimal increase) {
        this.increase = increase;
    }

    public BigDecimal getReduction() {
        return reduction;
    }

    public void setReduction(BigDecimal reduction) {
        this.reduction = reduction;
    }

    /**
     * Returns only what setTypeStr stored; it does not translate type, so it stays null if only
     * type was set.
     */
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
