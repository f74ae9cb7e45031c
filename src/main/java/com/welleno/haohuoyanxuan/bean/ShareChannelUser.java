/*
 * Carries text, money and picture fields for one record in a Serializable bean with getters and
 * setters and no logic. Nothing here computes or checks any value, so every field holds whatever
 * the caller or the deserializer put there.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareChannelUser implements Serializable {
    private String nickname;
    private String levelName;
    private String serial;
    private String phone;
    private String receiveName;
    private String address;
    /**
     * payTime is a String, not a date type, so this class neither parses nor checks its format;
     * any ordering by this field is by text unless the caller parses it.
     */
    private String payTime;
    /**
     * The three amounts are BigDecimal, so sums of them stay exact; compare them with compareTo,
     * since equals also checks scale and treats 1.0 and 1.00 as unequal.
     */
    private BigDecimal prevOrderPrice;
    private BigDecimal weekConsume;
    private BigDecimal monthConsume;
    /**
     * qrPicFullPath is only stored; no image is loaded or generated here.
     */
    private String qrPicFullPath;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public BigDecimal getPrevOrderPrice() {
        return prevOrderPrice;
    }

    public void setPrevOrderPrice(BigDecimal prevOrderPrice) {
        this.prevOrderPrice = prevOrderPrice;
    }

    public BigDecimal getWeekConsume() {
        return weekConsume;
    }

    public void setWeekConsume(BigDecimal weekConsume) {
        this.weekConsume = weekConsume;
    }

    public BigDecimal getMonthConsume() {
        return monthConsume;
    }

    public void setMonthConsume(BigDecimal monthConsume) {
        this.monthConsume = monthConsume;
    }

    public String getQrPicFullPath() {
        return qrPicFullPath;
    }

    public void setQrPicFullPath(String qrPicFullPath) {
        this.qrPicFullPath = qrPicFullPath;
    }
}
