/*
 * Carries withdrawal parameters on top of BaseResponse: a list of String params, a BigDecimal tax,
 * a weekFlag and a week number.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ParamsParamsWithdrawResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default, so getParams returns a list, not null, unless setParams stores null.
     */
    private ArrayList<String> params = new ArrayList<>();
    private BigDecimal tax;
    /**
     * A Boolean read through getWeekFlag rather than an is-prefixed getter; it and week are
     * wrappers that stay null until set, so check them before unboxing.
     */
    private Boolean weekFlag;
    private Integer week;

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public Boolean getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(Boolean weekFlag) {
        this.weekFlag = weekFlag;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }
}
