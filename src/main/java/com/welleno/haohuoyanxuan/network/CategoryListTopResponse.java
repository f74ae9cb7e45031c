/*
 * Carries a list of top-level Category entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Category;
import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListTopResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so getTopList returns a list rather than null until setTopList replaces
     * it.
     */
    private ArrayList<Category> topList = new ArrayList<>();

    public ArrayList<Category> getTopList() {
        return topList;
    }

    public void setTopList(ArrayList<Category> topList) {
        this.topList = topList;
    }
}
