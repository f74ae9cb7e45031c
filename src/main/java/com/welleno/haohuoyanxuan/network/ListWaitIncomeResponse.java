/*
 * Pairs a list of HhIncomeRecord entries with a BigDecimal income amount on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.HhIncomeRecord;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ListWaitIncomeResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so iterating getList needs no null check until setList is given null.
     */
    private ArrayList<HhIncomeRecord> list = new ArrayList<>();
    /**
     * Has no default and stays null until setIncome runs; check it before using it in arithmetic.
     */
    private BigDecimal income;

    public ArrayList<HhIncomeRecord> getList() {
        return list;
    }

    public void setList(ArrayList<HhIncomeRecord> list) {
        this.list = list;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }
}
