/*
 * Wraps a single ArticleText in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.ArticleText;
import java.io.Serializable;

public class ArticleTextDetailResponse extends BaseResponse implements Serializable {
    /**
     * Has no default value, so getArticleText returns null until setArticleText is called.
     */
    private ArticleText articleText;

    public ArticleText getArticleText() {
        return articleText;
    }

    public void setArticleText(ArticleText articleText) {
        this.articleText = articleText;
    }
}
