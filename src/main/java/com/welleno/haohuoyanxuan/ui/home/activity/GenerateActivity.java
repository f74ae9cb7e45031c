/*
 * Builds a shareable card from a background picture chosen from a server-fetched list, with the
 * user's QR picture laid over it as a watermark and the user's invite code shown on it.
 * findViewByIDS looks up the views and calls bindEventEndData, which sets the invite code,
 * attaches the click handlers and starts the list request. The response is kept in
 * mListQrcodeResponse, and showPic renders the entry at position. The right title button cycles
 * position through the list. The share button snapshots rl_parent into a bitmap and hands it to a
 * share popup whose callbacks pick the target platform.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.ListQrcodeResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.SharePopView;

import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

public class GenerateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_bg;
    private TextView tv_invateCode;
    private TextView tv_share;
    private TextView tv_changeBackground;
    /**
     * Shown on the card; bindEventEndData picks it from the user's level.
     */
    private String invateCode;
    /**
     * Index of the background shown now; it starts at 0 and wraps back to 0 after the last entry.
     */
    private int position;
    private RelativeLayout rl_parent;
    /**
     * Null until the first list request succeeds, which is why the background button checks it
     * first.
     */
    private ListQrcodeResponse mListQrcodeResponse;
    private ArrayList<String> backgrounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
    }

    @Override
    protected String titleName() {
        return "生成名片";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void findViewByIDS() {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_invateCode = (TextView) findViewById(R.id.activity_generate_tv_invatecode);
        tv_share = (TextView) findViewById(R.id.activity_generate_tv_share);
        tv_changeBackground = (TextView) findViewById(R.id.tv_right);
        rl_parent = (RelativeLayout) findViewById(R.id.activity_generate_parent);
        // Setup runs right after the views are found, so the handlers and the request never see
        // unset view fields.
        bindEventEndData();
    }

    private void bindEventEndData() {
        // Only a level id equal to 1.1f shows the parent's serial; every other level shows the
        // user's own serial.
        if (loginuser.getLevelId() == 1.1f) {
            invateCode = loginuser.getParentSerial();
        } else {
            invateCode = loginuser.getSerial();
        }
        tv_invateCode.setText(invateCode);
        tv_changeBackground.setText("更换背景");
        tv_changeBackground.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // Fail and error are ignored, leaving the background empty and mListQrcodeResponse null.
        RetrofitUtils.Return(RetrofitUtils.apiService().ListQrcode(), new BaseCallBack<ListQrcodeResponse>() {
            @Override
            public void success(ListQrcodeResponse listQrcodeResponse) {
                mListQrcodeResponse = listQrcodeResponse;
                // Uses the current position, which is 0 on the first load.
                showPic(position);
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
     * Needs a loaded response and a position inside its list; otherwise get throws
     * IndexOutOfBoundsException.
     */
    private void showPic(int position) {
        //position水印位置 0 图片中央 1左上 2左下 3右上 4右下
        String positionType = "g_nw,x_30,y_30";
        switch (mListQrcodeResponse.getList().get(position).getPosition()) {
            case 0:
                positionType = "g_center";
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
            default:
        }
        // Takes the QR path after its first "com/" and Base64-encodes it with the URL-safe
        // alphabet and no padding, so it can sit inside a query string. A path without "com/"
        // makes index [1] throw.
        String pic_Base64 = new
                String(Base64.encodeBase64URLSafe(
                ("" + mListQrcodeResponse.getUser().getQrPicFullPath().split("com/")[1]).getBytes()));
        // The watermark parameters go after the background's own URL: the encoded QR path, the
        // fixed t_100 value, then the anchor chosen above. Glide loads whatever image that URL
        // returns.
        String url = mListQrcodeResponse.getList().get(position).getPicFullPath() + "?x-oss-process=image/watermark,image_"
                + pic_Base64+ ",t_100," + positionType;
        Log.e("test", url);
        Glide.with(this).load(url).into(iv_bg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_generate_tv_share:
                // Captures what rl_parent shows at tap time, including the background only if it
                // has already loaded.
                Bitmap bitmap = obtainBitmap(rl_parent);
                final UMImage image = new UMImage(this, bitmap);
                // The three share callbacks all send the same captured image, each to a different
                // platform.
                SharePopView mSharePopView = new SharePopView(this, 2) {
                    @Override
                    public void wxhy() {
                        new ShareAction(GenerateActivity.this)
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener).share();
                    }

                    @Override
                    public void wxpyq() {
                        new ShareAction(GenerateActivity.this)
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener).share();
                    }

                    @Override
                    public void qqhy() {
                        new ShareAction(GenerateActivity.this)
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(shareListener).share();
                    }

                    @Override
                    public void copy() {

                    }
                };
                mSharePopView.showBg(rl_parent, Gravity.CENTER, 0, 0);

                break;
            case R.id.tv_right:
                if (mListQrcodeResponse == null) {
                    break;
                }
                // Wraps around: with three entries, position goes 0, 1, 2, then back to 0.
                if (position < mListQrcodeResponse.getList().size() - 1) {
                    position++;
                } else {
                    position = 0;
                }
                showPic(position);
                break;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, since createBitmap rejects a zero width or height.
     */
    private Bitmap obtainBitmap(View v) {
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        v.draw(canvas);

        return bm;
    }

    /**
     * Shared by every share action; its toasts use the application context rather than this
     * activity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();
        }

        /**
         * 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.applicationContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();

        }
    };
}
