/*
 * Holds one boxed Integer, shareParams, in a Serializable bean; it is null until setShareParams is
 * called.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Share implements Serializable {
    private Integer shareParams;

    public Integer getShareParams() {
        return shareParams;
    }

    public void setShareParams(Integer shareParams) {
        this.shareParams = shareParams;
    }
}
