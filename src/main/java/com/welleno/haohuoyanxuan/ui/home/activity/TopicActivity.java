/*
 * Shows one topic's detail page. The topic id from the launching intent drives queryTopicDetail.
 * On success the activity sets the header title, keeps the response and the title for sharing, and
 * renders the topic HTML in a WebView. Links in that HTML are renamed from href to gref, and a
 * script appended after the content sends each anchor click to the Java object registered as
 * "android", which hands the value to ProjectUtils.urlEvenBus. The share button opens a
 * SharePopView; each of its choices asks the server for a share code before building a link and
 * passing it to a Umeng ShareAction.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.NewProShare;
import com.welleno.haohuoyanxuan.network.TopicDetailResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.SharePopView;

import org.jetbrains.anko.ToastsKt;

public class TopicActivity extends BaseActivity {
    private int id;
    private WebView webView;
    /**
     * This is appended after the topic HTML. The style makes images block-level and 640px wide and
     * removes paragraph and body margins. The script binds a click handler to every anchor that
     * passes the anchor's gref attribute to android.url. Because the script sits after the content
     * in the same document, the anchors already exist when $("a") is evaluated.
     */
    private String config = "<style type=\"text/css\">\n" +
            "img{\n" +
            "    display:block;\n" +
            "    width:640px\n" +
            "} p {\n" +
            " margin:0px;\n" +
            " -webkit-margin-before: 0px;\n" +
            " -webkit-margin-after: -1px\n" +
            " }\n" +
            " body{\n" +
            " margin:0px\n" +
            " }\n" +
            "</style><script src=\"https://libs.baidu.com/jquery/2.0.0/jquery.js\"></script>\n" +
            "<script>\n" +
            "    $(\"a\").click(function(){\n" +
            "       goUrl($(this).attr(\"gref\"));\n" +
            "    });\n" +
            "    function goUrl(value){\n" +
            "android.url(value);" +
            "        return \"3333\";\n" +
            "    }\n" +
            "</script>";
    /**
     * Set only by a successful detail request, and initDetail reads the content from it, so
     * initDetail must not run before that success.
     */
    TopicDetailResponse mTopicDetailResponse;

    @Override
    protected void findViewByIDS() {
        webView = (WebView) findViewsById(R.id.action_topic_webView);
        findViewsById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // loginuser comes from the base class. Every share choice reads the user's
                    // serial, so without a logged-in user a toast is shown and no popup opens.
                    if (loginuser == null) {
                        ToastsKt.toast(MyApplication.getInstance(), "未登录用户不能分享");
                        return;
                    }
                    SharePopView sharePopView = new SharePopView(TopicActivity.this) {

                        // Shares to SHARE_MEDIA.WEIXIN. The serial is the parent's when the user's
                        // level id equals 1.1f and the user's own otherwise. The same rule is
                        // repeated in each share choice.
                        @Override
                        public void wxhy() {
                            //微信好友
                            final String serial = loginuser.getLevelId() == 1.1f ? loginuser.getParentSerial() : loginuser.getSerial();
                            // The server is asked for a share code with type argument "0" and the
                            // current topic id. Only after the code arrives is the link built,
                            // carrying the code, the serial and shareType 10. The topic title
                            // serves as both title and description, and results go to
                            // shareListener. On fail or error only a toast is shown.
                            RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id + "", "0"), new BaseCallBack<NewProShare>() {
                                @Override
                                public void success(NewProShare newProShare) {
                                    String url = "http://share.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() + "&shareSerial=" + serial + "&shareType=10";
                                    UMWeb web = new UMWeb(url);
                                    web.setTitle(title);
                                    web.setDescription(title);
                                    new ShareAction(TopicActivity.this).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener).share();
                                }

                                @Override
                                public void fail(NewProShare newProShare) {
                                    ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                }

                                @Override
                                public void error(String msg) {
                                    ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                }
                            });

                        }

                        // Same flow as wxhy, with type argument "0", but the link carries
                        // shareType 11 and the target is SHARE_MEDIA.WEIXIN_CIRCLE.
                        @Override
                        public void wxpyq() {
                            //微信朋友圈
                            final String serial = loginuser.getLevelId() == 1.1f ? loginuser.getParentSerial() : loginuser.getSerial();
                            RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id + "", "0"), new BaseCallBack<NewProShare>() {
                                @Override
                                public void success(NewProShare newProShare) {
                                    String url = "http://share.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() + "&shareSerial=" + serial + "&shareType=11";
                                    UMWeb web = new UMWeb(url);
                                    web.setTitle(title);
                                    web.setDescription(title);
                                    new ShareAction(TopicActivity.this).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener).share();
                                }

                                @Override
                                public void fail(NewProShare newProShare) {
                                    ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                }

                                @Override
                                public void error(String msg) {
                                    ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                }
                            });
                        }

                        @Override
                        public void qqhy() {
                            final String serial = loginuser.getLevelId() == 1.1f ? loginuser.getParentSerial() : loginuser.getSerial();
                            // Same flow for SHARE_MEDIA.QQ, but the server is asked with type
                            // argument "3" and the link is built with shareType 20.
                            RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id + "", "3"), new BaseCallBack<NewProShare>() {
                                @Override
                                public void success(NewProShare newProShare) {
                                    String url = "http://share.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() + "&shareSerial=" + serial + "&shareType=20";
                                    UMWeb web = new UMWeb(url);
                                    web.setTitle(title);
                                    web.setDescription(title);
                                    new ShareAction(TopicActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                                            .setCallback(shareListener).share();
                                }

                                @Override
                                public void fail(NewProShare newProShare) {
                                    ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                }

                                @Override
                                public void error(String msg) {
                                    ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                }
                            });

                        }

                        @Override
                        public void copy() {

                        }

                    };
                    // The popup is anchored on the share button itself and centered, with no
                    // offset.
                    sharePopView.showBg(TopicActivity.this.findViewsById(R.id.rl_share), Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    Log.i("test", e.toString());
                }
            }
        });
    }

    @Override
    protected String titleName() {
        return "专题活动详情页";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra yields id 0, which is then sent as-is to queryTopicDetail and to every
        // share-code request.
        id = intent.getIntExtra("id", 0);
        Log.e("test", "..............................id:" + id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // getData reads id, so the intent extra must already have been copied into it by this
        // point. The share button stays visible until the request resolves.
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryTopicDetail(id), new BaseCallBack<TopicDetailResponse>() {
            @Override
            public void success(TopicDetailResponse topicDetailResponse) {
                mTopicDetailResponse = topicDetailResponse;
                ((TextView) findViewsById(R.id.top_tv_title)).setText(topicDetailResponse.getTopic().getTitle());
                // title feeds each share's title and description, so it is null until this success
                // has run.
                title = topicDetailResponse.getTopic().getTitle();
                content = mTopicDetailResponse.getTopic().getContent();
                // initDetail is marked as needing KITKAT. On older systems a toast is shown
                // instead and the share button is hidden, so nothing unrendered can be shared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    initDetail();
                } else {
                    ToastsKt.toast(TopicActivity.this, "你的系统版本太低，不支持查看");
                    findViewsById(R.id.rl_share).setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(TopicDetailResponse topicDetailResponse) {
                // When the detail cannot be loaded, the share button is hidden, so no share can
                // start for a topic that never displayed.
                findViewsById(R.id.rl_share).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.rl_share).setVisibility(View.GONE);
            }
        });
    }
    private String title;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initDetail() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Worked example: on a 1080px-wide screen the initial scale is round(1080 / 640 * 100) =
        // round(168.75) = 169 percent.
        int width = dm.widthPixels;
        // scale the 640px-wide content to the screen width
        webView.setInitialScale(Math.round((width / 640f) * 100));
        webView.canScrollHorizontally(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);

        webSettings.setJavaScriptEnabled(true);

        // Every "href=" in the content becomes "gref=", so the anchors lose their link target and
        // a tap does not make the WebView navigate. Only the appended script's click handler
        // reacts, reading gref. The style and script from config follow the content in the same
        // document.
        webView.loadData(mTopicDetailResponse.getTopic().getContent().replace("href=", "gref=") + config, "text/html; charset=UTF-8", "");
        webView.setWebViewClient(new MyWebViewClient());
        // The name "android" is what the config script calls as android.url, so the two must
        // change together.
        webView.addJavascriptInterface(new CallMethod(), "android");
    }

    /**
     * The overridden methods all defer to WebViewClient. onPageFinished only sets JavaScript on
     * again, which initDetail had already enabled.
     */
    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    float beforeX;

    /**
     * Page script can reach only the methods of this object that are marked JavascriptInterface.
     */
    public class CallMethod {

        /**
         * The WebView calls this on its own background thread, not the UI thread. It passes the
         * gref value of the clicked anchor, which is forwarded unchanged to
         * ProjectUtils.urlEvenBus with the activity as context.
         */
        @JavascriptInterface
        public void url(String msg) {//这里的参数是JS传递过来的，统一为String
            ProjectUtils.urlEvenBus(TopicActivity.this, msg);
        }
    }

    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()   " +
                "   {          " +
                "window.imagelistner.openImage(this.src);      " +
                "}  }" +
                "})()");
    }

    private String content;

    @Deprecated
    private String findSplit(String str) {
        String bottomimgurl = "";
        try {

            String[] getContent = content.split(str);
            String[] getFirst = getContent[0].split("</|/>");
            if (getFirst[getFirst.length - 1].contains("href")) {
                int beginImg = getFirst[getFirst.length - 1].indexOf("href=\"");
                int endImg = getFirst[getFirst.length - 1].indexOf("\" ", beginImg);
                bottomimgurl = getFirst[getFirst.length - 1].substring(beginImg + 6, endImg);
            }
        } catch (Exception e) {

        }

        return bottomimgurl;
    }

    /**
     * Feedback for each share started from the popup. Success, error (with the throwable's
     * message) and cancel each show a long toast on the application context; start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

            /**分享开始的回调*/
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.applicationContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

}
