/*
 * Carries two BigDecimal values, percent and company, both null until set. No scaling or range
 * check is applied to either, so they are returned exactly as stored.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class IncomePercentResponse  extends BaseResponse implements Serializable {
    BigDecimal percent;
    BigDecimal company;

    public BigDecimal getCompany() {
        return company;
    }

    public void setCompany(BigDecimal company) {
        this.company = company;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }
}
