/*
 * Holds a name, a nullable Integer id and two picture path strings, one big and one small, as
 * get/set pairs. It is Serializable, so it can be put whole in an Intent.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Country implements Serializable {
    private String name;
    private String bigPicFullPath;
    /**
     * Unboxing a null id into an int throws a NullPointerException.
     */
    private Integer id;
    private String smallPicFullPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBigPicFullPath() {
        return bigPicFullPath;
    }

    public void setBigPicFullPath(String bigPicFullPath) {
        this.bigPicFullPath = bigPicFullPath;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSmallPicFullPath() {
        return smallPicFullPath;
    }

    public void setSmallPicFullPath(String smallPicFullPath) {
        this.smallPicFullPath = smallPicFullPath;
    }
}
