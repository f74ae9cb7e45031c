/*
 * Shows the user's personal QR code drawn onto one of several background templates from the
 * server, and lets the user switch template, save the image or share it. getData loads the
 * template list and the user once in onCreate and keeps the response. showPic then builds an
 * image-processing URL for the template at mPosition, stores it as currentUrl and loads it into
 * iv_bg with Glide. The "更多" action sheet calls back into onClick(int), which cycles mPosition,
 * saves iv_bg, or shares currentUrl through the Umeng share SDK, with results reported by
 * shareListener.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.QrcodeTemplete;
import com.welleno.haohuoyanxuan.network.ListQrcodeResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.ActionSheet;
import com.welleno.haohuoyanxuan.views.SharePopView;

import org.apache.commons.codec.binary.Base64;

/**
 * @description 我的码页面
 */
public class MyCodeActivity extends BaseActivity implements ActionSheet.OnSheetItemClickListener {

    private TextView tv_right, tv_right2;
    private ImageView iv_bg;
    /**
     * Null until the first ListQrcode call succeeds. It holds both the template list and the user
     * whose QR picture is overlaid, and showPic reads both from it.
     */
    ListQrcodeResponse mListQrcodeResponse;
    /**
     * Starts at the first template. Only onClick case 1 changes it, and it wraps there, so it
     * stays inside the list bounds.
     */
    private int mPosition = 0; //当前样式下标
    /**
     * The URL last given to Glide. Sharing builds its image from it, so it is null until showPic
     * has run once.
     */
    private String currentUrl;

    @Override
    protected void findViewByIDS() {
        // The default share icon is hidden because the "更多" and "下载" text buttons take its place.
        findViewsById(R.id.iv_share).setVisibility(View.GONE);
        tv_right = (TextView) findViewsById(R.id.tv_right);
        tv_right2 = (TextView) findViewsById(R.id.tv_right2);
        tv_right.setVisibility(View.VISIBLE);
        tv_right2.setVisibility(View.VISIBLE);
        iv_bg = (ImageView) findViewsById(R.id.iv_bg);
        tv_right.setText("更多");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {"换个样式", "保存图片", "分享"};
                // The sheet cannot be dismissed with the back key but does close on a touch
                // outside it.
                ActionSheet actionSheet = new ActionSheet(MyCodeActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                // The items are added in array order, and onClick(int) matches them as 1, 2 and 3
                // in that same order.
                for (String item : items) {
                    actionSheet.addSheetItem(item,
                            ActionSheet.SheetItemColor.BLACK,
                            MyCodeActivity.this);
                }
                actionSheet.show();
            }
        });
        tv_right2.setText("下载");
        tv_right2.setVisibility(View.VISIBLE);
        tv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCodeActivity.this, DownloadCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected String titleName() {
        return "我的二维码";
    }

    @Override
    protected void getIntent(Intent intent) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        // The templates are fetched only here, not in onResume, so the chosen template and the
        // loaded image stay the same when the user comes back to this screen.
        getData();


    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().ListQrcode(), new BaseCallBack<ListQrcodeResponse>() {
            @Override
            public void success(ListQrcodeResponse listQrcodeResponse) {
                // The response is kept for later template switches, then the template at the
                // current index is shown, which is the first one on the initial load.
                mListQrcodeResponse = listQrcodeResponse;
                showPic(mPosition);
            }

            @Override
            public void fail(ListQrcodeResponse listQrcodeResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 生成地址
     *
     * @param position
     */
    private void showPic(int position) {
        //设置图片位置
        int pos = ((QrcodeTemplete) mListQrcodeResponse.getList().get(position)).getPosition();
        // This default is also kept when the template's position value is outside 0 to 4.
        String positionType = "g_nw,x_30,y_30";
        // The template's position value chooses where the code is overlaid. 0 anchors it at the
        // bottom with a y offset of 360; 1 to 4 use the four corner gravities, each offset 30 by
        // 30. For example, pos 3 sets positionType to g_ne,x_30,y_30.
        switch (pos) {
            case 0:
                positionType = "g_south,y_360";
                break;
            case 1:
                positionType = "g_nw,x_30,y_30";
                break;
            case 2:
                positionType = "g_sw,x_30,y_30";
                break;
            case 3:
                positionType = "g_ne,x_30,y_30";
                break;
            case 4:
                positionType = "g_se,x_30,y_30";
                break;
        }
        // pic is the part of the user's full QR picture path that follows the first "com/" and
        // runs up to any second "com/". That relative path is what the watermark parameter refers
        // to.
        String pic = "" + mListQrcodeResponse.getUser().getQrPicFullPath().split("com/")[1];

        // The embedded code image is named by its URL-safe Base64-encoded path.
        String pic_Base64 = new String(Base64.encodeBase64URLSafe((pic).getBytes()));
        // The final URL is the template's full path plus an x-oss-process query. The query resizes
        // the template to width 700 and adds the encoded code image as a watermark at
        // positionType.
        String url = "" + ((QrcodeTemplete) mListQrcodeResponse.getList().get(position)).getPicFullPath()
                + "?x-oss-process=image/resize,w_700/watermark,image_" + pic_Base64 + ",t_100," + positionType;

        Log.e("test", url);
        // Stored before loading, so a later share uses the same image that is being shown.
        currentUrl = url;
        Glide.with(this)
                .load(url)
                .into(iv_bg);
        Log.i("test", url);
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 1:

                // Before the templates arrive, "换个样式" does nothing instead of indexing a missing
                // response.
                if (mListQrcodeResponse == null) {
                    break;
                }
                // Steps to the next template and wraps at the end. With 3 templates, mPosition
                // goes 0, 1, 2, then back to 0.
                if (mPosition < mListQrcodeResponse.getList().size() - 1) {
                    mPosition++;
                } else {
                    mPosition = 0;
                }
                showPic(mPosition);
                break;
            case 2:
                //保存图片
                ProjectUtils.saveBitmap(iv_bg, "hyxyode", this);
                break;
            case 3:
                //分享
                String url = "detailProduct/product/?shareId="
                        + loginuser.getId();
                // All three share targets below send this same image, built from the URL currently
                // shown.
                final UMImage image = new UMImage(this, currentUrl);

                // Each platform callback starts its own ShareAction with the shared image and
                // reports back through shareListener.
                SharePopView sharePopView = new SharePopView(MyCodeActivity.this, 2) {
                    @Override
                    public void wxhy() {
                        new ShareAction(MyCodeActivity.this)
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .share();
                    }

                    @Override
                    public void wxpyq() {
                        new ShareAction(MyCodeActivity.this)
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener)
                                .share();
                    }

                    @Override
                    public void qqhy() {
                        new ShareAction(MyCodeActivity.this)
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(shareListener)
                                .share();
                    }

                    @Override
                    public void copy() {

                    }
                };
                sharePopView.showBg(tv_right, 17, 0, 0);
                break;
        }
    }

    /**
     * One listener serves every ShareAction on this screen. Its toasts use the application context
     * rather than this activity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast appends the throwable's message to the text.
            Toast.makeText(MyApplication.applicationContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 分享数据到QQ
     */
    private void onClickShare() {
        Tencent mTencent = MyApplication.mTencent;
        final Bundle params = new Bundle();
        //保存图片
        ProjectUtils.saveBitmapNoMessage(iv_bg, "yxsharecode", this);
        String url = "/sdcard/DCIM/Screenshots/yxsharecode.png";

        params.putString("imageLocalUrl", url);
        params.putInt("req_type", 5);

        mTencent.shareToQQ(MyCodeActivity.this, params, new IUiListener() {

            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });

    }
}
