/*
 * Holds three string settings (text, URL and a show flag), each with a non-null default, so reads
 * before any set never return null.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

public class GetFollowResponse  extends BaseResponse {
    String followText="";
    String followUrl="";
    /**
     * The show flag is kept as a string that defaults to "0", not as a boolean.
     */
    String isShowFollow="0";

    public String getFollowText() {
        return followText;
    }

    public void setFollowText(String followText) {
        this.followText = followText;
    }

    public String getFollowUrl() {
        return followUrl;
    }

    public void setFollowUrl(String followUrl) {
        this.followUrl = followUrl;
    }

    public String getIsShowFollow() {
        return isShowFollow;
    }

    public void setIsShowFollow(String isShowFollow) {
        this.isShowFollow = isShowFollow;
    }
}
