/*
 * Holds a logo path, a name and a nullable Integer id; being Serializable lets BrandCategory's
 * brand list serialize along with it.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Brand implements Serializable {
    private String logoFullPath;
    private String name;
    private Integer id;

    public String getLogoFullPath() {
        return logoFullPath;
    }

    public void setLogoFullPath(String logoFullPath) {
        this.logoFullPath = logoFullPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
