/*
 * Pairs one help article with a store user, both null until set, behind plain getters and setters.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.HelpArticle;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

/**
 * Without the public modifier, this type is visible only inside the network package.
 */
class HelpArticleDetailHelpArticleResponse extends BaseResponse  implements Serializable{
    HelpArticle helpArticle;
    User store;

    public HelpArticle getHelpArticle() {
        return helpArticle;
    }

    public void setHelpArticle(HelpArticle helpArticle) {
        this.helpArticle = helpArticle;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
