/*
 * Returns one BigDecimal money value on top of BaseResponse; it stays null until setMoney is
 * called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;
import java.math.BigDecimal;

public class GetJoinCyResponse extends BaseResponse implements Serializable {
    private BigDecimal money;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
