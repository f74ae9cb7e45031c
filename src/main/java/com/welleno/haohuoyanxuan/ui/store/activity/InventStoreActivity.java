/*
 * Shows the invite-to-open-a-store page: a QR code of an invite link, a popup for choosing a store
 * type behind an agreement checkbox, and a share sheet that sends an invite link to WeChat,
 * Moments, QQ or the clipboard. onCreate sets the layout and runs initView, which builds the QR
 * link and the popup from loginuser and shareId (read from the launching intent). Clicking tv_save
 * opens that popup for a user whose level is 0 and goes straight to sharing for anyone else. The
 * popup and DialogDel share the isClick flag, which gates both store-type entries.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.google.zxing.client.android.utils.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.utils.ToastUtils;
import com.welleno.haohuoyanxuan.views.SharePopView;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class InventStoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_save;
    private AlertDialog dlg;
    private ImageView iv_agree;
    private BasePopupWindow pop_open;
    private TextView tv_protocal;
    /**
     * Taken from the launching intent's "shareId" extra; when it is not blank it replaces the
     * user's own id in the QR link.
     */
    private String shareId;
    /**
     * Reports each share outcome as a long toast shown through the application context rather than
     * through the activity; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.applicationContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Agreement state, true at start: the iv_agree image toggles it, and it must be true before
     * either store-type entry opens OpenStoreActivity.
     */
    private boolean isClick = true;

    @Override
    protected void findViewByIDS() {
        tv_save = findViewsById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        ((TextView) findViewById(R.id.top_tv_title)).setText("邀请开店");
        Glide.with(this).load(R.drawable.bg_invent_store).into((ImageView) findViewsById(R.id.iv_productPic));
        findViewsById(R.id.rl_share).setVisibility(View.VISIBLE);
        findViewsById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareOperate();
            }
        });
    }

    /**
     * Builds the invite link from the user's level: level 0 appends the store id as both path and
     * shareId, any other level appends the user id, so store id 42 gives the base URL followed by
     * 42?shareId=42. Unlike initView, this ignores shareId.
     */
    private void shareOperate() {
        String url = "http://store.example/#/promotionShop/";
        if (loginuser.getLevelId() == 0) {
            url = url + loginuser.getStoreId() + "?shareId=" + loginuser.getStoreId();
        } else {
            url = url + loginuser.getId() + "?shareId=" + loginuser.getId();
        }
        // url is reassigned above, so this fixed copy is what the anonymous SharePopView methods
        // capture.
        String finalStr = url;
        SharePopView sharePopView = new SharePopView(this) {
            @Override
            public void wxhy() {
                UMWeb web = new UMWeb(finalStr);
                web.setTitle("开店");
                // Only the WeChat friend share puts the nickname in the description; the Moments
                // and QQ shares use the plain title text.
                web.setDescription(loginuser.getNickname() + "正在邀请您加盟百乐商城");
                //设置分享内容

                new ShareAction(InventStoreActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();

            }

            @Override
            public void wxpyq() {
                UMWeb web = new UMWeb(finalStr);
                web.setTitle("开店");
                web.setDescription("开店");
                new ShareAction(InventStoreActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
            }

            @Override
            public void qqhy() {
                UMWeb web = new UMWeb(finalStr);
                web.setTitle("开店");
                web.setDescription("开店");
                new ShareAction(InventStoreActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
            }

            @Override
            public void copy() {
                // Puts the nickname, the link and a short note on how to open it onto the
                // clipboard as one string, then confirms with a toast.
                android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                cm.setText(loginuser.getNickname() + "邀请您来百乐开店 " + finalStr + " 点击链接，跳转微信端百乐，或者复制这条链接后打开app版百乐");
                ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");
            }
        };
        // The share sheet is shown centred, anchored to tv_save.
        sharePopView.showBg(tv_save, Gravity.CENTER, 0, 0);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        shareId = intent.getStringExtra("shareId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invent_store);
        initView();
    }

    private void initView() {
        // Precondition: tv_save is assigned in findViewByIDS, so that hook must have run before
        // onCreate reaches this line, or setText fails on null.
        if (loginuser.getLevelId() != 0) {
            tv_save.setText("分享本页邀请小伙伴开店");
        }
        String codeUrl = "http://store.example/#/promotionShop/";
        // Levels above 0 use the user id and levels of 0 or below use the store id; either one is
        // replaced by shareId when shareId is not blank (StringUtils.isBlank is true for null,
        // empty or whitespace). For example, shareId "7" gives the base URL followed by
        // 7?shareId=7 at any level.
        if (loginuser.getLevelId() > 0)
            codeUrl = codeUrl + (StringUtils.isBlank(shareId) ? loginuser.getId() : shareId)
                    + "?shareId=" + (StringUtils.isBlank(shareId) ? loginuser.getId() : shareId);
        else {
            codeUrl = codeUrl + (StringUtils.isBlank(shareId) ? loginuser.getStoreId() : shareId)
                    + "?shareId=" + (StringUtils.isBlank(shareId) ? loginuser.getStoreId() : shareId);
        }


        // The QR image encodes exactly the link built above, so scanning it gives the same URL.
        Bitmap qrImage = ZXingUtils.createQRImage(codeUrl);
        ((ImageView) findViewById(R.id.iv_code)).setImageBitmap(qrImage);
        // Built here but shown only from onClick on tv_save; its initView routes the four
        // store-type views back to this activity's onClick.
        pop_open = new BasePopupWindow(this, R.layout.dia_font_size, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0) {

            @Override
            public void initView(View view) {
                iv_agree = (ImageView) view.findViewById(R.id.iv_agree);
                view.findViewById(R.id.iv_business).setOnClickListener(InventStoreActivity.this);
                view.findViewById(R.id.tv_business).setOnClickListener(InventStoreActivity.this);
                view.findViewById(R.id.iv_standard).setOnClickListener(InventStoreActivity.this);
                view.findViewById(R.id.tv_standard).setOnClickListener(InventStoreActivity.this);
                tv_protocal = (TextView) view.findViewById(R.id.protocol);
                tv_protocal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(InventStoreActivity.this, DocAcitivity.class));
                    }
                });
                // Each tap flips isClick and the icon: icon_false when unticked, icon_true when
                // ticked again.
                view.findViewById(R.id.iv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isClick) {
                            iv_agree.setImageResource(R.drawable.icon_false);
                            isClick = false;
                        } else {
                            isClick = true;
                            iv_agree.setImageResource(R.drawable.icon_true);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // A level 0 user gets the store-type popup; every other level shares the invite
                // link instead.
                if ((int) loginuser.getLevelId() == 0) {
                    pop_open.showBg(tv_save, Gravity.CENTER, 0, 0);
                } else {
                    shareOperate();
                }
                break;
            case R.id.iv_standard:
            case R.id.tv_standard:
                // The standard entry passes cartType 1 and the business entry cartType 2 to
                // OpenStoreActivity, but only while the agreement is ticked; otherwise a toast
                // asks the user to tick it.
                if (isClick) {
                    Intent standInt = new Intent(InventStoreActivity.this, OpenStoreActivity.class);
                    standInt.putExtra("cartType", 1);
                    startActivity(standInt);
                } else {
                    ToastUtils.shortToast(mContext, "请先勾选同意开店协议");
                }
                break;
            case R.id.iv_business:
            case R.id.tv_business:
                if (isClick) {
                    Intent standInt = new Intent(InventStoreActivity.this, OpenStoreActivity.class);
                    standInt.putExtra("cartType", 2);
                    startActivity(standInt);
                } else {
                    ToastUtils.shortToast(mContext, "请先勾选同意开店协议");
                }
                break;
        }
    }

    /**
     * Builds the same store-type chooser as a dialog. The layout is put on the window after
     * show(), and iv_agree is rebound to this dialog's image so the toggle listener below repaints
     * it; the isClick value is the same one the popup uses.
     */
    public void DialogDel() {
        dlg = new AlertDialog.Builder(this).create();
        EditText et = new EditText(mContext);
        dlg.setView(et);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口里的布局
        window.setContentView(R.layout.dia_font_size);
        iv_agree = (ImageView) window.findViewById(R.id.iv_agree);
        window.findViewById(R.id.iv_business).setOnClickListener(this);
        window.findViewById(R.id.tv_business).setOnClickListener(this);
        window.findViewById(R.id.iv_standard).setOnClickListener(this);
        window.findViewById(R.id.tv_standard).setOnClickListener(this);
        window.findViewById(R.id.iv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    iv_agree.setImageResource(R.drawable.icon_false);
                    isClick = false;
                } else {
                    isClick = true;
                    iv_agree.setImageResource(R.drawable.icon_true);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to UMShareAPI so the share SDK can process what the target
        // app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
