/*
 * Wraps a list of BrandCategory entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.BrandCategory;
import java.io.Serializable;
import java.util.ArrayList;

public class BrandListResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so getList yields a list rather than null unless setList replaces it with
     * null.
     */
    private ArrayList<BrandCategory> list = new ArrayList<>();

    public ArrayList<BrandCategory> getList() {
        return list;
    }

    public void setList(ArrayList<BrandCategory> list) {
        this.list = list;
    }
}
