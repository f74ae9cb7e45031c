/*
 * Shows the user's invite code with copy and QR-poster actions. findViewByIDS binds the views and
 * calls bindEventEndData. That method picks which serial to show, registers this activity as the
 * click listener for four views, and starts getData. A successful getData stores qrCodeUrl, loads
 * it into the QR image and collects template picture addresses into backgrounds. onClick's
 * generate branch forwards those two values to GenerateActivity, so tapping generate before the
 * response arrives passes a null address and an empty list.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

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
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.QrcodeTemplete;
import com.welleno.haohuoyanxuan.network.ListQrcodeResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

/*
* 邀请朋友
* */
public class InvatefriendActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_invatecode, tv_invatebtn, tv_noVIPhint;
    private ImageView iv_QRcode, iv_copy, iv_share, iv_generate;
    /**
     * Set once in bindEventEndData; the copy action puts this exact value on the clipboard.
     */
    private String invateCode;
    private ListQrcodeResponse mListQrcodeResponse;
    private LinearLayout ll_noVIPhint;
    /**
     * Picture addresses of the QR templates, passed whole to GenerateActivity.
     */
    private ArrayList<String> backgrounds = new ArrayList<>();
    private String qrCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invatefriend);
    }


    @Override
    protected void findViewByIDS() {
        tv_invatecode = (TextView) findViewsById(R.id.activity_invatefriend_tv_invatecode);
        tv_invatebtn = (TextView) findViewById(R.id.activity_invatefriend_tv_invatebtn);
        tv_noVIPhint = (TextView) findViewById(R.id.activity_invatefriend_tv_noVIPhint);
        iv_QRcode = (ImageView) findViewById(R.id.activity_invatefriend_QRcode);
        iv_copy = (ImageView) findViewById(R.id.activity_invatefriend_iv_copy);
        iv_share = (ImageView) findViewById(R.id.activity_invatefriend_iv_share);
        iv_generate = (ImageView) findViewById(R.id.activity_invatefriend_iv_generate);
        ll_noVIPhint = (LinearLayout) findViewById(R.id.activity_invatefriend_noVIPhint);
        bindEventEndData();
    }

    private void bindEventEndData() {
        //判断是否会员，如果会员，使用原邀请码并隐藏提示。反之，转发上级邀请码
        if (loginuser.getLevelId() == (float) 1.1) {
            invateCode = loginuser.getParentSerial();
        } else {
            invateCode = loginuser.getSerial();
            ll_noVIPhint.setVisibility(View.GONE);

        }
        tv_invatecode.setText(invateCode);
        //赋予事件
        iv_copy.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_generate.setOnClickListener(this);
        tv_invatebtn.setOnClickListener(this);
        // The request starts only after the listeners are set, so generate can be tapped while
        // qrCodeUrl is still null.
        getData();

    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().ListQrcode(), new BaseCallBack<ListQrcodeResponse>() {
            @Override
            public void error(String e) {
                // Network errors and server failures show the same toast, and both leave qrCodeUrl
                // and backgrounds unchanged.
                ToastsKt.toast(InvatefriendActivity.this, "获取二维码失败");
            }

            @Override
            public void success(ListQrcodeResponse response) {
                mListQrcodeResponse = response;
                // The response must carry a user object, since its QR picture address is read
                // directly.
                qrCodeUrl = mListQrcodeResponse.getUser().getQrPicFullPath();
                //加载二维码图片
                Glide.with(InvatefriendActivity.this).load(qrCodeUrl).into(iv_QRcode);
                List<QrcodeTemplete> list = mListQrcodeResponse.getList();
                // A null or empty template list leaves backgrounds as it was.
                if (list != null && list.size() != 0) {
                    for (QrcodeTemplete qrcodeTemplete : list) {
                        // Addresses are appended without clearing, in the order the server lists
                        // the templates.
                        backgrounds.add(qrcodeTemplete.getPicFullPath());//添加图片地址进列表
                    }
                }


            }

            @Override
            public void fail(ListQrcodeResponse listQrcodeResponse) {
                ToastsKt.toast(InvatefriendActivity.this, "获取二维码失败");
            }
        });
    }

    @Override
    protected String titleName() {
        return "邀请朋友";
    }

    @Override
    protected void getIntent(Intent intent) {

    }


    @Override
    public void onClick(View v) {
        //根据点击的ID选择执行方法
        switch (v.getId()) {
            case R.id.activity_invatefriend_iv_copy:
                //复制内容到剪贴板 并且显示提示
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code chosen in bindEventEndData, whichever serial it was.
                cm.setText(invateCode);
                ToastsKt.toast(this, "复制邀请码成功");
                break;
            case R.id.activity_invatefriend_iv_generate:

                //生成二维码
                Intent intent = new Intent(this, GenerateActivity.class);
                // GenerateActivity receives the QR address under "qrCodeUrl" and the template list
                // under "backgrounds".
                intent.putExtra("qrCodeUrl", qrCodeUrl);
                intent.putStringArrayListExtra("backgrounds", backgrounds);
                startActivity(intent);
                break;
        }

    }
}
