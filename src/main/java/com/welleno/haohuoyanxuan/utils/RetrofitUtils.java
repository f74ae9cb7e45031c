/*
 * Builds Retrofit clients for the backend API and runs their Rx calls, passing each response to a
 * BaseCallBack. newInstence and apiService create a fresh OkHttpClient and Retrofit on every call.
 * Both attach the static authorization and userId values as headers, and the no-argument form
 * first fills those values from the stored login user when either is blank. Return subscribes on
 * the io scheduler and delivers on the main thread; when the server reports the account logged in
 * elsewhere, it clears the static credentials and sends the user to login. createBody and getFile
 * build request bodies for JSON and file uploads.
 */
package com.welleno.haohuoyanxuan.utils;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.APIService;
import com.welleno.haohuoyanxuan.service.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * The private constructor and the abstract modifier leave no way to create an instance; every
 * member is static.
 */
public abstract class RetrofitUtils<T> {

    /**
     * Connect timeout of 12 seconds and read timeout of 60 seconds, applied to every client built
     * here.
     */
    private static final int CONN_TIMEOUT = 12;
    private static final int READ_TIMEOUT = 60;
    /**
     * Holds only the most recently built Retrofit; each newInstence call replaces it, so it is not
     * reused between requests.
     */
    public static   Retrofit mRetrofit = null;
    /**
     * The interceptors read these when each request is sent, not when the client is built, so
     * clearing them in Return also affects clients already created. Blank means no credentials
     * yet.
     */
    public static String authorization="";
    public static String userId="";
    private RetrofitUtils() {
    }




    public static Retrofit newInstence() {
        // Reloads credentials only when one of them is blank, so a token set here stays until
        // Return clears it on a logged-in-elsewhere response.
        if (StringUtils.isBlank(authorization)||StringUtils.isBlank(userId)) {
            if (MyApplication.getInstance().readLoginUser()!=null) {

                authorization = MyApplication.getInstance().readLoginUser().getSysToken();
                userId = MyApplication.getInstance().readLoginUser().getId() + "";
            }
        }

        mRetrofit = null;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Headers are added to the outgoing request; with blank credentials they are still
                // sent, with empty values.
                Request request = originalRequest.newBuilder()
                        .addHeader("Authorization", authorization)
                        .addHeader("userId", userId)
                        .build();
                return chain.proceed(request);
            }
        }).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS).build();
        // The base URL comes from the shop.backend.url system property, with a fixed default when
        // the property is unset.
        mRetrofit = new Retrofit.Builder().client(client).baseUrl(System.getProperty("shop.backend.url", "https://api.shop.example/"))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return mRetrofit;
    }

    public static APIService apiService() {
        return newInstence().create(APIService.class);
    }

    /**
     * Applies the same thread setup as Return, for callers that want to subscribe themselves.
     */
    public static <T> Observable<T> Factory(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }



    public static APIService apiService(String baseUort) {
        return newInstence(baseUort).create(APIService.class);
    }

    /**
     * Unlike the no-argument form, this does not reload credentials from the stored login user; it
     * sends whatever the static fields currently hold.
     */
    public static Retrofit newInstence(String baseUort) {

        mRetrofit = null;
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request request = originalRequest.newBuilder()
                        .addHeader("Authorization",authorization)
                        .addHeader("userId", userId) //添加真实的头部 userId
                        .build();
                return chain.proceed(request);
            }
        });
        mBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        mBuilder.connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient client = mBuilder.build();
        mRetrofit = new Retrofit.Builder().client(client).baseUrl(baseUort)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return mRetrofit;
    }

    /**
     * Each emission leads to success, fail or error, except an unsuccessful response flagged with
     * isLoginOther 1 while a token is held: that one invokes no callback, and the caller only sees
     * the app move to login.
     */
    public static <T extends BaseResponse> void Return(Observable<T> observable, final BaseCallBack<T> baseCallBack) {

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(@NonNull T t) throws Exception {


                        if (t.isSuccess()) {
                            baseCallBack.success(t);

                        } else {

                            // Only the first such response logs out, because this branch clears
                            // authorization; later responses with the same flag fall through to
                            // fail.
                            if (t.getIsLoginOther() != null && t.getIsLoginOther() == 1 && StringUtils.isNotBlank(authorization)) {
                                authorization = "";
                                userId = "";
                                ToastsKt.toast(MyApplication.getInstance(), t.getInfo());
                                MyApplication.getInstance().saveUserInfo(null);
                                // Finishes the other activities, then opens login from the current
                                // activity with FLAG_ACTIVITY_NEW_TASK.
                                MyApplication.getInstance().getActivityManager().finishOtherActivity();
                                App.Router.goLogin(MyApplication.getInstance().getActivityManager().currentActivity(),Intent.FLAG_ACTIVITY_NEW_TASK);
                            }else{
                                baseCallBack.fail(t);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport and parse errors reach error with the throwable's message, or
                        // with a fixed retry prompt when the message is null.
                        baseCallBack.error(throwable.getMessage() == null ? "网络错误请重试" : throwable.getMessage());
                        if (throwable!=null){
                            Log.i("test","throwable.getMessage()"+(throwable.getMessage() == null ? "网络错误请重试" : throwable.getMessage()));
                        }

                    }
                });

    }




    public static RequestBody createBody(Object tParams) {
        // Serializes the object with fastjson into a UTF-8 JSON request body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(tParams));
    }
    public static HashMap<String,RequestBody> getFile(File file){
        HashMap<String,RequestBody> params = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        params.put("file\"; filename=\""+file.getName(),photoRequestBody);
        return params;
    }



}
