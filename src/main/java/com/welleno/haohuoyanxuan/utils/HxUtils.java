/*
 * Opens a customer-service chat screen through the Hyphenate helpdesk ChatClient, either plain or
 * with a product's details attached. startChat and sendOrderInfo both go through setChat, which
 * requires a logged-in app user, shows the rl_wait overlay, logs into the chat service if no
 * session exists yet, and then launches BaseChatActivity. context is cast to Activity throughout,
 * so callers must pass an Activity whose layout contains rl_wait. The overlay is hidden again on
 * success, on a login error and on an exception thrown by login; the login callbacks hide it
 * through runOnUiThread.
 */
package com.welleno.haohuoyanxuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.ProductDetailResponse;
import com.welleno.haohuoyanxuan.views.BaseChatActivity;

import org.jetbrains.anko.ToastsKt;

public class HxUtils {

    //开始聊天
    public static void startChat(User user, Context context) {
        // A null product selects the chat without product information.
        setChat(user, context, null);
    }


    private static void setChat(final User user, final Context context, final ProductDetailResponse productDetailResponse) {
        // Without an app user no overlay is shown; only a toast asks the user to log in.
        if (user == null) {
            ToastsKt.toast(MyApplication.getInstance(), "登陆后才能使用聊天功能");
        } else {
            ((Activity) context).findViewById(R.id.rl_wait).setVisibility(View.VISIBLE);
            // With an existing chat session the chat opens at once and the overlay is hidden
            // straight away, with no login round trip.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                if (productDetailResponse == null) {
                    StartChat(user, context);
                } else {
                    StartChatWithOrder(user, context, productDetailResponse);
                }
                ((Activity) context).findViewById(R.id.rl_wait).setVisibility(View.GONE);
            } else {
                if (ChatClient.getInstance() != null) {
                    try {
                        // The chat account is the app user's id as a string, with the user's chat
                        // password.
                        ChatClient.getInstance().login(String.valueOf(user.getId()), user.getHxPassword(), new Callback() {

                            @Override
                            public void onSuccess() {
                                // Same choice as the logged-in branch: a product response selects
                                // the chat that carries product information.
                                if (productDetailResponse == null) {
                                    StartChat(user, context);
                                } else {
                                    StartChatWithOrder(user, context, productDetailResponse);
                                }
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((Activity) context).findViewById(R.id.rl_wait).setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, final String message) {
                                Log.i("test", "error" + message);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the message reported by the chat SDK, then hides
                                        // the overlay.
                                        ToastsKt.toast(MyApplication.applicationContext, message);
                                        ((Activity) context).findViewById(R.id.rl_wait).setVisibility(View.GONE);
                                    }
                                });


                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                Log.i("test", "onPro=" + status);
                            }
                        });
                    } catch (Exception e) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context).findViewById(R.id.rl_wait).setVisibility(View.GONE);
                            }
                        });
                        // Any exception from login hides the overlay and shows a toast telling the
                        // user to enable system permissions and restart the app.
                        ToastsKt.toast(MyApplication.getInstance(), "在设置中开启系统权限，重启APP后才能使用聊天");
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) context).findViewById(R.id.rl_wait).setVisibility(View.GONE);
                        }
                    });
                    ToastsKt.toast(MyApplication.getInstance(), "在设置中开启系统权限，重启APP后才能使用聊天");
                }
            }

        }
    }


    //带商品信息开始聊天
    public static void sendOrderInfo(final User user, final Context context, final ProductDetailResponse productDetailResponse) {
        // Same flow as startChat, but the product response makes setChat open the chat with that
        // product's details.
        setChat(user, context, productDetailResponse);
    }

    private static void StartChat(User user, Context context) {
        VisitorInfo visitorInfo = new VisitorInfo();
        // The user's serial number is sent in the visitor description with a "编号:" prefix,
        // together with the nickname and phone number.
        visitorInfo.description("编号:" + user.getSerial());
        visitorInfo.nickName(user.getNickname());
        visitorInfo.phone(user.getPhone());
        Intent intent = new IntentBuilder(context)
                .setTargetClass(BaseChatActivity.class)  // 设置聊天窗口类
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")  // 设置客服关联的IM账号
                .setTitleName("示例商城客服")  // 设置聊天窗口标题
                .setVisitorInfo(visitorInfo)  // 设置访客信息
                .build();
        context.startActivity(intent);
    }


    private static void StartChatWithOrder(User user, Context context, ProductDetailResponse productDetailResponse) {
        //设置发送的商品信息
        Bundle bundle = new Bundle();
        // The product's name fills both title and desc; serial and sale price are turned into
        // strings by concatenating an empty string.
        bundle.putString("title", productDetailResponse.getProduct().getName());
        bundle.putString("orderTitle", productDetailResponse.getProduct().getSerial() + "");
        bundle.putString("price", productDetailResponse.getProduct().getShowPriceSale() + "");
        bundle.putString("desc", productDetailResponse.getProduct().getName());
        bundle.putString("imageUrl", productDetailResponse.getProduct().getFirstPicFullPath());
        VisitorInfo visitorInfo = new VisitorInfo();
        visitorInfo.description("编号:" + user.getSerial());
        visitorInfo.nickName(user.getNickname());
        visitorInfo.phone(user.getPhone());
        Intent intent = new IntentBuilder(context)
                .setTargetClass(BaseChatActivity.class)  // 设置聊天窗口类
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")  // 设置客服关联的IM账号
                .setTitleName("示例商城客服")  // 设置聊天窗口标题
                .setBundle(bundle)
                .setVisitorInfo(visitorInfo)  // 设置访客信息
                .build();
        // The only difference from StartChat is the attached bundle of product fields.
        context.startActivity(intent);
    }


}
