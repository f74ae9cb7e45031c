package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.welleno.haohuoyanxuan.R;

/**
 * The share pop-up: one item per channel (WeChat friends, WeChat Moments, QQ friends, copy
 * link). A tap on an item closes the pop-up and runs that channel's method, which the caller
 * writes; a tap outside the panel or on cancel only closes it.
 */
public abstract class SharePopView extends BasePopupWindow {
    /**
     * Sharing an image (a poster or QR code) rather than a link: there is no link to copy, so the
     * copy item is hidden.
     */
    public static final int TYPE_IMAGE = 2;

    public SharePopView(Context context) {
        super(context, R.layout.pop_share_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
    }

    public SharePopView(Context context, int type) {
        this(context);
        if (type == TYPE_IMAGE) {
            getContentView().findViewById(R.id.tv_copy).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                switch (v.getId()) {
                    case R.id.tv_wxhy:
                        wxhy();
                        break;
                    case R.id.tv_wxpyq:
                        wxpyq();
                        break;
                    case R.id.tv_qqhy:
                        qqhy();
                        break;
                    case R.id.tv_copy:
                        copy();
                        break;
                }
            }
        };
        view.findViewById(R.id.rl_all).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        view.findViewById(R.id.tv_wxhy).setOnClickListener(listener);
        view.findViewById(R.id.tv_wxpyq).setOnClickListener(listener);
        view.findViewById(R.id.tv_qqhy).setOnClickListener(listener);
        view.findViewById(R.id.tv_copy).setOnClickListener(listener);
    }

    /**
     * 微信好友
     */
    public abstract void wxhy();

    /**
     * 微信朋友圈
     */
    public abstract void wxpyq();

    /**
     * QQ好友
     */
    public abstract void qqhy();

    /**
     * 复制链接
     */
    public abstract void copy();
}
