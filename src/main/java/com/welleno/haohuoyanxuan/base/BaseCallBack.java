/*
 * Callback contract reporting one outcome per request: success, fail or error.
 */
package com.welleno.haohuoyanxuan.base;

public interface BaseCallBack<T> {
    void success(T data);  //成功

    void fail(T data); //失败

    void error(String error); //错误
}
