/*
 * Holds one node of a category tree. Each Category keeps a children list of the same type, so a
 * tree of any depth can be built and serialized as a whole.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    private Integer id;
    private String name;
    private String picFullPath;
    /** 1 marks a group header in the category lists; cells keep 0. */
    private Integer magicType = 0;
    /**
     * Starts empty, so a leaf returns an empty list rather than null unless setChildren is given
     * null.
     */
    private ArrayList<Category> children = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public Integer getMagicType() {
        return magicType;
    }

    public void setMagicType(Integer magicType) {
        this.magicType = magicType;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Category> children) {
        this.children = children;
    }
}
