/*
 * Sends form POST requests through OkHttpUtils and hands each reply to a ZsOkHttpCallBack. The
 * body text is first parsed into a fastjson JSONObject. A failure is forwarded with its call,
 * exception and id unchanged.
 */
package com.welleno.haohuoyanxuan.network.base;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ZsOkHttpUtils {

    /**
     * The field is static, so the Context set through any instance returned by myInstant is the
     * one every instance sees.
     */
    private static Context context;

    public static ZsOkHttpUtils myInstant() {
        ZsOkHttpUtils zsOkHttpUtils = new ZsOkHttpUtils();
        return zsOkHttpUtils;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        ZsOkHttpUtils.context = context;
    }

    /**
     * ok网络请求
     * 通用方法
     * @param hashMap
     * @param  zsOk 通过接口回调，返回请求后的json数据
     *
     */
    public static void doPost(String url, HashMap<String, String> hashMap,final ZsOkHttpCallBack zsOk) {
        // Each map entry becomes one form field; an empty map posts a form with no fields.
        PostFormBuilder okb = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            okb.addParams(entry.getKey(), entry.getValue());
        }
        okb.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                zsOk.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
               Log.e("返回数据", response);
                // The body is parsed before onSuccess is called, so the callback receives a
                // JSONObject rather than text. A body that is not valid JSON makes parseObject
                // throw inside this callback.
                JSONObject JSresult = JSON.parseObject(response);
                zsOk.onSuccess(JSresult);
            }
        });
    }

    /**
     * ok网络请求
     * 上传多文件
     */
    public static void upFileLoad(String url, HashMap<String, File> fileHashMap,final ZsOkHttpCallBack zsOkHttpCallBack) {

        // When the JVM property shop.backend.url is set, its value is prefixed to "ajaxfileupload"
        // and the url argument is ignored. For example, a property value "B/" sends the request to
        // "B/ajaxfileupload".
        String backend = System.getProperty("shop.backend.url");
        PostFormBuilder post = OkHttpUtils.post().url(backend == null ? url : backend + "ajaxfileupload");
        for (Map.Entry<String, File> entry : fileHashMap.entrySet()) {
            // Every file is sent under the same field name "file", with its path string as the
            // file name; the map keys themselves are not sent.
            post.addFile("file", "" + String.valueOf(entry.getValue()), entry.getValue());
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                zsOkHttpCallBack.onError(call,e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject JSresult = JSON.parseObject(response);
                zsOkHttpCallBack.onSuccess( JSresult);

            }
        });

    }

}
