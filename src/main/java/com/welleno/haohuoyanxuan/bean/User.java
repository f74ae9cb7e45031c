/*
 * Holds a large set of account, store, parent and money fields in one Serializable bean with
 * getters and setters and no logic of its own. Each setter stores its argument as given, and
 * nothing here derives one field from another or checks ranges. Related fields, such as parentId
 * with parentSerial and parentName, or storeId with storeName, therefore stay consistent only if
 * callers set them together.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class User implements Serializable {
    /**
     * notFreePay, like most numeric fields here, is a boxed Integer, so it reads null until set
     * and unboxing it then throws NullPointerException.
     */
    private Integer notFreePay;
    private String picFullPath;
    private Integer sex;
    /**
     * birthdayTime is a String; no date parsing or format check happens in this class.
     */
    private String birthdayTime;
    private String nickname;
    private String name;
    private String phone;
    /**
     * id and parentId are boxed Integers, so compare them with equals; == compares references and
     * can fail for values outside the small Integer cache.
     */
    private Integer id;
    private String inviteCode;
    /**
     * encryptionPhone is a separate field from phone; setting one does not change the other.
     */
    private String encryptionPhone;
    private String levelName;
    private String payPassword;
    /**
     * levelId is a primitive float, unlike the boxed Integer fields, so it is 0.0 rather than null
     * when unset, and a missing value cannot be told apart from a real 0.
     */
    private float levelId;
    private Integer score;
    private Integer type;
    /**
     * serial and parentSerial are independent strings; nothing here links one user's parentSerial
     * to another user's serial.
     */
    private String serial;
    private String parentSerial;
    private Integer storeId;
    /**
     * sysToken is only held here; this class never reads or sends it.
     */
    private String sysToken;
    /**
     * Fields ending in Str, such as lastLoginTimeStr and storeOpenTimeStr, are plain text that
     * this class never parses.
     */
    private String lastLoginTimeStr;
    private String storeName;
    private String storeRemark;
    private String storeShareTitle;
    private String storeShareContent;
    /**
     * historyScore is BigDecimal while score is Integer; neither is derived from the other here,
     * and moving a value between them needs an explicit conversion such as intValue, which drops
     * any fraction.
     */
    private BigDecimal historyScore;
    /**
     * customerNumber and subNumber are Strings, so treating them as numbers needs Integer.parseInt
     * or similar in the caller, which throws on non-numeric text.
     */
    private String customerNumber;
    private String subNumber;
    private String parentName;
    private String storeOpenTimeStr;
    /**
     * recomIncome and income are BigDecimal for exact decimal sums; compare them with compareTo
     * rather than equals, which also compares scale.
     */
    private BigDecimal recomIncome;
    private BigDecimal income;
    private Integer parentId;
    private String hxPassword;
    /**
     * qrPicFullPath only holds a string; no image is loaded from it here.
     */
    private String qrPicFullPath;

    public Integer getNotFreePay() {
        return notFreePay;
    }

    public void setNotFreePay(Integer notFreePay) {
        this.notFreePay = notFreePay;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthdayTime() {
        return birthdayTime;
    }

    public void setBirthdayTime(String birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getEncryptionPhone() {
        return encryptionPhone;
    }

    public void setEncryptionPhone(String encryptionPhone) {
        this.encryptionPhone = encryptionPhone;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public float getLevelId() {
        return levelId;
    }

    public void setLevelId(float levelId) {
        this.levelId = levelId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getParentSerial() {
        return parentSerial;
    }

    public void setParentSerial(String parentSerial) {
        this.parentSerial = parentSerial;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getSysToken() {
        return sysToken;
    }

    public void setSysToken(String sysToken) {
        this.sysToken = sysToken;
    }

    public String getLastLoginTimeStr() {
        return lastLoginTimeStr;
    }

    public void setLastLoginTimeStr(String lastLoginTimeStr) {
        this.lastLoginTimeStr = lastLoginTimeStr;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreRemark() {
        return storeRemark;
    }

    public void setStoreRemark(String storeRemark) {
        this.storeRemark = storeRemark;
    }

    public String getStoreShareTitle() {
        return storeShareTitle;
    }

    public void setStoreShareTitle(String storeShareTitle) {
        this.storeShareTitle = storeShareTitle;
    }

    public String getStoreShareContent() {
        return storeShareContent;
    }

    public void setStoreShareContent(String storeShareContent) {
        this.storeShareContent = storeShareContent;
    }

    public BigDecimal getHistoryScore() {
        return historyScore;
    }

    public void setHistoryScore(BigDecimal historyScore) {
        this.historyScore = historyScore;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(String subNumber) {
        this.subNumber = subNumber;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getStoreOpenTimeStr() {
        return storeOpenTimeStr;
    }

    public void setStoreOpenTimeStr(String storeOpenTimeStr) {
        this.storeOpenTimeStr = storeOpenTimeStr;
    }

    public BigDecimal getRecomIncome() {
        return recomIncome;
    }

    public void setRecomIncome(BigDecimal recomIncome) {
        this.recomIncome = recomIncome;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getQrPicFullPath() {
        return qrPicFullPath;
    }

    public void setQrPicFullPath(String qrPicFullPath) {
        this.qrPicFullPath = qrPicFullPath;
    }
}
