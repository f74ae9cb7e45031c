/*
 * Holds a position and a picFullPath in a Serializable bean with no logic.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class QrcodeTemplete implements Serializable {
    /**
     * Boxed Integer, so an unset position is null, not 0, and unboxing it then throws
     * NullPointerException.
     */
    private Integer position;
    private String picFullPath;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }
}
