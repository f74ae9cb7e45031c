/*
 * Keeps two separate lists of SearchTag, historyList and list, both empty by default. They share
 * the element type, so only the field chosen tells the history tags from the other set.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.SearchTag;

import java.util.ArrayList;

public class ListHotKeywordResponse extends BaseResponse {

    ArrayList<SearchTag> historyList = new ArrayList<>();
    ArrayList<SearchTag> list = new ArrayList<>();

    public ArrayList<SearchTag> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<SearchTag> historyList) {
        this.historyList = historyList;
    }

    public ArrayList<SearchTag> getList() {
        return list;
    }

    public void setList(ArrayList<SearchTag> list) {
        this.list = list;
    }
}
