/*
 * Holds an identity-document review record: the holder's name and document number, a country code,
 * a card type, three picture strings, a remark and a state code. All values are stored as given,
 * with no validation, and the serializable bean carries every field together.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class IdCardReviewed implements Serializable {
    private String remark;
    private String name;
    private String idCard;
    /**
     * Country and state are boxed Integer codes, and either can be null, so check before unboxing
     * or switching on them.
     */
    private Integer country;
    /**
     * The three picture fields are independent strings; none is filled from another.
     */
    private String otherPic;
    private String frontPic;
    private String adminPic;
    private String cardType;
    private Integer state;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public String getOtherPic() {
        return otherPic;
    }

    public void setOtherPic(String otherPic) {
        this.otherPic = otherPic;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getAdminPic() {
        return adminPic;
    }

    public void setAdminPic(String adminPic) {
        this.adminPic = adminPic;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
