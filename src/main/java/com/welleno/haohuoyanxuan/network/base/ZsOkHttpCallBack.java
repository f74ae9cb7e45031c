/*
 * Callback pair for ZsOkHttpUtils requests: the failure with its call and id, or the parsed JSON
 * body.
 */
package com.welleno.haohuoyanxuan.network.base;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;

public interface ZsOkHttpCallBack {

    /**
     * 请求失败
     */
    public void onError( Call call, Exception e,int i);


    /**
     * 请求成功
     */
    public void onSuccess(JSONObject result);

}
