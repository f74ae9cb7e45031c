/*
 * Pairs a name with a remark string in a serializable bean; both start null, and the accessors
 * neither trim nor check them.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Label implements Serializable {
    private String name;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
