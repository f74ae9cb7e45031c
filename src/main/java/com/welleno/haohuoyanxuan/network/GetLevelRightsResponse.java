/*
 * Bundles a money amount, a current child count and a doc text on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;
import java.math.BigDecimal;

public class GetLevelRightsResponse extends BaseResponse implements Serializable {
    /**
     * money is a BigDecimal for exact decimals and nowHasChildCount an Integer; both are null
     * until set, so check them before unboxing or doing arithmetic.
     */
    private BigDecimal money;
    private Integer nowHasChildCount;
    private String doc;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getNowHasChildCount() {
        return nowHasChildCount;
    }

    public void setNowHasChildCount(Integer nowHasChildCount) {
        this.nowHasChildCount = nowHasChildCount;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }
}
