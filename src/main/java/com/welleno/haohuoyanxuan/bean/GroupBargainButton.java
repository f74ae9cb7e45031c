/*
 * Holds one entry's id, picture path and name, plus a referId and a type code. All values are
 * stored as given and start null, and the bean resolves nothing on its own.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class GroupBargainButton implements Serializable {
    private Integer id;
    private String picFullPath;
    private String name;
    /**
     * Both fields are boxed Integers that stay null when never set, so compare them with equals or
     * check for null before unboxing.
     */
    private Integer referId;
    private Integer type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getReferId() {
        return referId;
    }

    public void setReferId(Integer referId) {
        this.referId = referId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
