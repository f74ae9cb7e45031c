/*
 * Bundles a User with two counts, collectCount and historyCount, on top of BaseResponse, using
 * only getters and setters.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;

public class AppUserIndexResponse extends BaseResponse implements Serializable {
    private User user;
    /**
     * Both counts are Integer wrappers and stay null until set, so check for null before unboxing
     * or doing arithmetic on them.
     */
    private Integer collectCount;
    private Integer historyCount;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Integer collectCount) {
        this.collectCount = collectCount;
    }

    public Integer getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(Integer historyCount) {
        this.historyCount = historyCount;
    }
}
