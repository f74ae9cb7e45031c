/*
 * Shows supplier onboarding material: an image and an address fetched from the server, plus a row
 * that copies the address to the clipboard. getData runs from onCreate. Its success callback loads
 * the image with Glide, builds url from a fixed prefix plus the returned path, shows it, and hides
 * the loading view.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.SupplierImgResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

/**
 * 供应商入驻
 */
public class ApplyActivity extends BaseActivity
{
    private ImageView iv_bg;
    private LinearLayout ll_goLink;
    private TextView tv_url;
    /**
     * Written only by the success callback; the copy row copies whatever this holds at the moment
     * of the click.
     */
    private String url = "";
    
    @Override
    protected void findViewByIDS()
    {
        iv_bg = (ImageView) findViewsById(R.id.iv_bg);
        ll_goLink = (LinearLayout) findViewsById(R.id.ll_goUrl);
        tv_url = (TextView) findViewsById(R.id.tv_link);
        ll_goLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // android.content.ClipboardManager.setText places url on the clipboard as plain
                // text.
                cm.setText(url);
                ToastsKt.toast(MyApplication.getInstance(), "复制成功~~");
            }
        });
    }
    
    @Override
    protected String titleName()
    {
        return "供应商入驻";
    }
    
    @Override
    protected void getIntent(Intent intent)
    {
    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        getData();
    }
    
    private void getData()
    {
        RetrofitUtils.Return(RetrofitUtils.apiService().getSupplierImg(), new BaseCallBack<SupplierImgResponse>()
        {
            @Override
            public void success(SupplierImgResponse response)
            {
                Glide.with(ApplyActivity.this).load(response.getSupplierImg()).into(iv_bg);
                // The returned pcUrl is appended as-is after the fixed prefix.
                url = "http://api.shop.example/" + response.getPcUrl();
                tv_url.setText("入驻地址：" + url);
                // The loading view is hidden only here; on fail or error it stays visible.
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        
            @Override
            public void fail(SupplierImgResponse response)
            {
            
            }
        
            @Override
            public void error(String msg)
        {
        }
        });
        
    }
}
