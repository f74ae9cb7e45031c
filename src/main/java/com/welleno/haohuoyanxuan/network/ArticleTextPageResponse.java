/*
 * Carries one page of ArticleText entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.ArticleText;
import java.io.Serializable;
import java.util.ArrayList;

public class ArticleTextPageResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so getList returns a list rather than null unless setList stores null.
     */
    private ArrayList<ArticleText> list = new ArrayList<>();

    public ArrayList<ArticleText> getList() {
        return list;
    }

    public void setList(ArrayList<ArticleText> list) {
        this.list = list;
    }
}
