/*
 * Carries one selectable option of a spec item as a serializable record, with plain getters and
 * setters and no logic.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class SpecItemOption implements Serializable {

    private Integer id;
    private String name;
    private Integer specItemId;
    private String mark;
    /**
     * Integer, so besides 0 and 1 it can also be null when never set; unboxing it then throws
     * NullPointerException.
     */
    private Integer isSelected;//0,未选,1选中
    /**
     * Stored beside specItemId but never looked up from it, so the name may be absent even when
     * the id is set.
     */
    private String specItemName;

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

    public Integer getSpecItemId() {
        return specItemId;
    }

    public void setSpecItemId(Integer specItemId) {
        this.specItemId = specItemId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public String getSpecItemName() {
        return specItemName;
    }

    public void setSpecItemName(String specItemName) {
        this.specItemName = specItemName;
    }
}
