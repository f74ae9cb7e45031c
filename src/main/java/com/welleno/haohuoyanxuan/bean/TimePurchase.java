/*
 * Holds a name, an id, a state, an endTime string and a list of TimePurchaseProduct entries in a
 * Serializable bean with no logic; serializing it also writes each product in the list.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TimePurchase implements Serializable {
    private String name;
    /**
     * Initialized empty, so getTimePurchaseProductList is non-null until a setter passes null; the
     * setter keeps the caller's list itself, so later changes to that list show here.
     */
    private ArrayList<TimePurchaseProduct> timePurchaseProductList = new ArrayList<>();
    private String endTime;
    private Integer id;
    private Integer state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<TimePurchaseProduct> getTimePurchaseProductList() {
        return timePurchaseProductList;
    }

    public void setTimePurchaseProductList(ArrayList<TimePurchaseProduct> timePurchaseProductList) {
        this.timePurchaseProductList = timePurchaseProductList;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
