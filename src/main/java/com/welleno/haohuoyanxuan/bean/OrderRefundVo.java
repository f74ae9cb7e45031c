/*
 * Holds a remark, a time string and a picture path as a serializable bean with plain accessors;
 * the time stays an unparsed string, and all three fields start null.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class OrderRefundVo implements Serializable {
    private String remark;
    private String time;
    private String picFullPath;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }
}
