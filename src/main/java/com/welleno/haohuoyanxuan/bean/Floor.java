/*
 * Groups a list of Product beans under a name and two picture strings; the accessors store and
 * return values unchanged.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Floor implements Serializable {
    /**
     * Initialised empty, so a new floor can be iterated without a null check. The setter keeps the
     * given list reference rather than copying it.
     */
    private ArrayList<Product> productList = new ArrayList<>();
    private String name;
    private String pic;
    private String picFullPath;

    public ArrayList<Product> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<Product> productList) {
        this.productList = productList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }
}
