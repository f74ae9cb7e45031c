/*
 * Holds one entry of BargainOpen's record list: a picture path, a nickname and a BigDecimal price.
 * It is Serializable, so the list serializes along with its owner.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BargainRecord implements Serializable {
    private String picFullPath;
    private String nickName;
    private BigDecimal price;

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
