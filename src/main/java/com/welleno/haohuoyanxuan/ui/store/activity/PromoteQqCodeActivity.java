/*
 * Shows the logged-in user's personal promotion QR code and lets them share or copy the invite
 * link. The link is built from the user's id, both for the QR image in initView and for the share
 * sheet. Tapping the share bar opens an action sheet: one choice sends a web card to WeChat chats
 * or Moments, and the other copies an invite sentence to the clipboard. shareListener reports the
 * outcome with toasts.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.client.android.utils.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.receiver.ActionSheetSelected;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;

import org.jetbrains.anko.ToastsKt;

public class PromoteQqCodeActivity extends BaseActivity {

    private ImageView iv_pic;
    private ImageView iv_userPic;
    private TextView tv_name;
    private TextView tv_remark1;

    @Override
    protected void findViewByIDS() {
        TextView title = (TextView) findViewById(R.id.top_tv_title);
        title.setText("推广二维码");
        iv_pic = (ImageView) findViewsById(R.id.iv_pic);
        iv_userPic = (ImageView) findViewsById(R.id.iv_userPic);
        tv_name = (TextView) findViewsById(R.id.textView3);
        tv_remark1 = (TextView) findViewsById(R.id.tv_mark1);
        findViewsById(R.id.rl_share).setVisibility(View.VISIBLE);
        findViewsById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same link the QR image encodes, so scanning the code and opening the
                // shared link lead to the same page. For a user with id 42, the query ends in
                // shareId=42.
                String url = "http://shop.example/#/footer/indexHead/index?shareId=" + loginuser.getId();
                // The action sheet calls back share() or copy() depending on the user's choice.
                ProjectUtils.initShareAction(PromoteQqCodeActivity.this, new ActionSheetSelected() {
                    @Override
                    public void share() { //实例化UMWeb，传入跳转链接
                        UMWeb web = new UMWeb(url);
                        web.setTitle("推广二维码");
                        web.setDescription("推广二维码");
                        new ShareAction(PromoteQqCodeActivity.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener)
                                .open();
                    }

                    @Override
                    public void copy() {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text joins the nickname, an invite phrase and the link, so
                        // pasting it gives a complete message.
                        cm.setText(loginuser.getNickname() + "邀请您来好获 " + url + " 点击链接，跳转微信端好获，或者复制这条链接后打开app版好获");
                        ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");
                    }
                });
            }
        });
    }

    /**
     * Shared by every share started from this screen; each outcome (success, error with its
     * message, or cancel) gets a long toast, and the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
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

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_qq_code);
        // initView writes into iv_pic, iv_userPic, tv_name and tv_remark1, so findViewByIDS must
        // already have assigned them when this runs.
        initView();
    }

    private void initView() {
        String url = "http://shop.example/#/footer/indexHead/index?shareId=" + loginuser.getId();
        // The bitmap is rendered from the link text itself, so a change to the link format changes
        // what the code points to.
        Bitmap qrImage = ZXingUtils.createQRImage(url);
        iv_pic.setImageBitmap(qrImage);
        // Glide loads the avatar in the background and fills iv_userPic when it arrives.
        Glide.with(this).load(loginuser.getPicFullPath()).into(iv_userPic);
        tv_name.setText(loginuser.getNickname() + "的好获商城的专属");
        tv_remark1.setText("1.该二维码是" + loginuser.getNickname() + "的专属推广二维码,可直接右上角分享到朋友圈邀请好友成为商城会员");
    }
}
