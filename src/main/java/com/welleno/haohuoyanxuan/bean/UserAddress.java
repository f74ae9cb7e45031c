/*
 * Holds one address record in a Serializable bean with no logic. It keeps the contact name and
 * phones, the province, city and area as both names and codes, the street text, a post string, an
 * idCard string, a userId and two Integer flags.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class UserAddress implements Serializable {
    private String name;
    /**
     * telephone and phone are two separate fields; nothing here copies one into the other or
     * prefers either.
     */
    private String telephone;
    private String addressLabel;
    private Integer id;
    /**
     * Each region appears twice, as a name (province, city, area) and as a code (provinceCode,
     * cityCode, areaCode); the class keeps no link between a name and its code, so a caller
     * changing one must change the other.
     */
    private String provinceCode;
    /**
     * defAddress is a boxed Integer flag that is null until set, so check it for null before
     * unboxing, which otherwise throws NullPointerException.
     */
    private Integer defAddress;
    private String province;
    private String city;
    private String area;
    private String cityCode;
    private String areaCode;
    private String address;
    private String idCard;
    /**
     * userId is the only field tying this address to an owner; it is not checked against anything
     * here.
     */
    private Integer userId;
    private String post;
    private String phone;
    /**
     * isDel is another nullable Integer flag; setting it removes nothing and only changes this
     * field.
     */
    private Integer isDel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddressLabel() {
        return addressLabel;
    }

    public void setAddressLabel(String addressLabel) {
        this.addressLabel = addressLabel;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public Integer getDefAddress() {
        return defAddress;
    }

    public void setDefAddress(Integer defAddress) {
        this.defAddress = defAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }
}
