/*
 * Wraps a list of ArticleImg entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.ArticleImg;
import java.io.Serializable;
import java.util.ArrayList;

public class ArticleImgListResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so getList yields an empty list rather than null until setList replaces
     * it.
     */
    private ArrayList<ArticleImg> list = new ArrayList<>();

    public ArrayList<ArticleImg> getList() {
        return list;
    }

    public void setList(ArrayList<ArticleImg> list) {
        this.list = list;
    }
}
