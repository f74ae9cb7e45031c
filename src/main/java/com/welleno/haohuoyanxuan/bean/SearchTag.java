/*
 * Holds a name and an Integer colorTag in a Serializable bean; colorTag is boxed, so it can be
 * null when unset, and nothing limits its range.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class SearchTag implements Serializable {
    private String name;
    private Integer colorTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getColorTag() {
        return colorTag;
    }

    public void setColorTag(Integer colorTag) {
        this.colorTag = colorTag;
    }
}
