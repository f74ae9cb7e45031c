/*
 * Holds one address record as get/set pairs; being Serializable, a whole record can travel in an
 * Intent extra or a Bundle.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * The default flag is text, not a boolean, so tests on it must compare strings.
     */
    private String isDefault;
    private String name;
    private String phone;
    private String addrDetail;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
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

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }
}
