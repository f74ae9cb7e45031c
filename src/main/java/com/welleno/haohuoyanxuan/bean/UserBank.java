/*
 * Holds one bank entry in a Serializable bean with no logic: names, a bankNumber and a separate
 * bankNumberStr, region strings, an isDef flag and an id.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class UserBank implements Serializable {
    private String bankName;
    private String bankUser;
    /**
     * bankNumber and bankNumberStr are independent strings; this class never derives one from the
     * other, so the caller must set both.
     */
    private String bankNumber;
    private String bankAddress;
    /**
     * province, area and city are plain strings with no codes, unlike UserAddress, and nothing
     * here checks them.
     */
    private String province;
    private String area;
    private String city;
    /**
     * isDef is a boxed Integer, null until set; unboxing it then throws NullPointerException.
     */
    private Integer isDef;
    /**
     * id is null for a new instance until setId is called.
     */
    private Integer id;
    private String bankNumberStr;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUser() {
        return bankUser;
    }

    public void setBankUser(String bankUser) {
        this.bankUser = bankUser;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getIsDef() {
        return isDef;
    }

    public void setIsDef(Integer isDef) {
        this.isDef = isDef;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBankNumberStr() {
        return bankNumberStr;
    }

    public void setBankNumberStr(String bankNumberStr) {
        this.bankNumberStr = bankNumberStr;
    }
}
