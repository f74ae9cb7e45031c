/*
 * Packs a request outcome into an Android Message and posts it to the caller's Handler, which can
 * then branch on message.what, set to the caller's resultCode. Successful JSON goes into the
 * Bundle as text under the key "result". The error variants send either an empty Bundle or a fixed
 * failure JSON under that same key.
 */
package com.welleno.haohuoyanxuan.network.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class JSONAnalysisUtils {


    /**
     * ok网络请求
     * json 返回数据
     * 加入信息或者错误的时候message的what判断处理
     */
    public static void jsonUtils(JSONObject result, Context context, Handler handler, Integer resultCode) {
        Log.e("test", resultCode + "请求传达");
        Bundle bundle = new Bundle();
        // The JSONObject is stored as its JSON text, so the receiver must parse
        // getString("result") again. A null result throws here, before anything is sent.
        bundle.putString("result", result.toString());
        Message message = new Message();
        // resultCode is unboxed on assignment, so a null Integer throws NullPointerException.
        message.what = resultCode;
        // 将数据设置给Message
        message.setData(bundle);
        // 发送Message到Handler的消息队列，Handler收到消息后处理
        handler.sendMessage(message);
    }

    /**
     * ok网络请求
     * json 返回数据
     * 加入信息或者错误的时候message的what判断处理
     */
    public static void jsonUtils(JSONObject result, Handler handler, Integer resultCode) {
        Log.e("test", resultCode + "请求传达");

        Bundle bundle = new Bundle();
        bundle.putString("result", result.toString());
        Message message = new Message();
        message.what = resultCode;
        // 将数据设置给Message
        message.setData(bundle);
        // 发送Message到Handler的消息队列，Handler收到消息后处理
        handler.sendMessage(message);
    }

    public static void errorJsonUtils(Handler handler, Integer resultCode) {

        // No "result" key is set, so a handler calling getString("result") gets null and must
        // treat this what as a bare error signal.
        Bundle bundle = new Bundle();
        Message message = new Message();
        message.what = resultCode;
        // 将数据设置给Message
        message.setData(bundle);
        // 发送Message到Handler的消息队列，Handler收到消息后处理
        handler.sendMessage(message);
    }

    /**
     * 请求返回不成功json 返回数据
     * result {"success":false,"info":"错误，请检查网络"}
     */
    public static void jsonUtilsError(Context context, Handler handler, Integer resultCode) {
        Bundle bundle = new Bundle();
        HashMap mhashMap = new HashMap();
        mhashMap.put("success", false);
        mhashMap.put("info", "错误，请检查网络");
        // fastjson serializes the map into a body with success set to false and the network-error
        // info text, shaped like a failed server reply.
        bundle.putString("result", JSONObject.toJSONString(mhashMap));

        Message message = new Message();
        message.what = resultCode;
        // 将数据设置给Message
        message.setData(bundle);
        // 发送Message到Handler的消息队列，Handler收到消息后处理
        handler.sendMessage(message);

    }
}
