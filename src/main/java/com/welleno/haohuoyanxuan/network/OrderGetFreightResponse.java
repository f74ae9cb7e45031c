/*
 * Carries one BigDecimal freight amount alongside BaseResponse's members; it is null until set, so
 * callers must check it before doing arithmetic.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderGetFreightResponse extends BaseResponse implements Serializable {
    BigDecimal freight;

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }
}
