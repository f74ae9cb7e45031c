/*
 * Wraps a list of Country entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Country;
import java.io.Serializable;
import java.util.ArrayList;

public class CountryListResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default, so getList returns a list rather than null unless setList stores null.
     */
    private ArrayList<Country> list = new ArrayList<>();

    public ArrayList<Country> getList() {
        return list;
    }

    public void setList(ArrayList<Country> list) {
        this.list = list;
    }
}
