/*
 * Wraps a list of HelpArticle entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.HelpArticle;
import java.io.Serializable;
import java.util.ArrayList;

public class HelpArticleListHelpResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList returns a list rather than null unless setList stores null.
     */
    private ArrayList<HelpArticle> list = new ArrayList<>();

    public ArrayList<HelpArticle> getList() {
        return list;
    }

    public void setList(ArrayList<HelpArticle> list) {
        this.list = list;
    }
}
