/*
 * Holds one income record: a picture path, a title string, a remark, a creation time string and a
 * BigDecimal amount, stored and returned by plain accessors.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class HhIncomeRecord implements Serializable {
    private String picFullPath;
    private String titleStr;
    private String remark;
    private String createTime;
    /**
     * BigDecimal keeps the amount as an exact decimal. Compare with compareTo, since equals treats
     * 1.0 and 1.00 as different.
     */
    private BigDecimal income;

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }
}
