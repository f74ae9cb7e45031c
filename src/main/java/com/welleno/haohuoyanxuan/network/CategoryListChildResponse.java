/*
 * Wraps a list of child Category entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Category;
import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListChildResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList returns a list rather than null unless setList stores null.
     */
    private ArrayList<Category> list = new ArrayList<>();

    public ArrayList<Category> getList() {
        return list;
    }

    public void setList(ArrayList<Category> list) {
        this.list = list;
    }
}
