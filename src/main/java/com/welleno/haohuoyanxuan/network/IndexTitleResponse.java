/*
 * Wraps a list of PageIndex titles that starts empty. getTitles returns that list itself, and
 * setTitles replaces it without copying.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.PageIndex;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexTitleResponse extends BaseResponse implements Serializable {
    ArrayList<PageIndex> titles= new ArrayList<>();

    public ArrayList<PageIndex> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<PageIndex> titles) {
        this.titles = titles;
    }
}
