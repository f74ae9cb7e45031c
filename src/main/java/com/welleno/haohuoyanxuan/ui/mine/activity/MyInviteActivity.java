/*
 * Displays the logged-in user's invite code over a background image, and copies that code to the
 * system clipboard when the invite button is tapped. The code text is filled from the current
 * login user while the views are bound, and the click handler later reads it back from the text
 * view.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;

import org.jetbrains.anko.ToastsKt;

/**
 * 我的邀请码，点击复制邀请码
 */
public class MyInviteActivity extends BaseActivity {

    private RoundTextView tv_invite;
    private TextView tv_code;
    private ImageView iv_bg;

    @Override
    protected void findViewByIDS() {
        iv_bg = findViewsById(R.id.iv_bg);
        tv_invite = findViewsById(R.id.tv_invite);
        tv_code = findViewsById(R.id.tv_code);

        // The copy handler reads the code from this text view, so whatever is shown here is
        // exactly what gets copied.
        tv_code.setText(loginuser.getInviteCode());
    }

    @Override
    protected String titleName() {
        return "我的邀请码";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        initView();
    }

    private void initView() {
        // Glide loads the drawable resource asynchronously into the background view.
        Glide.with(this).load(R.drawable.invite_img).into(iv_bg);
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_code.getText().toString());
                ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");
            }
        });
    }
}
