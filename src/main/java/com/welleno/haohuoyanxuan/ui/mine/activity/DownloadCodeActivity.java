/*
 * Shows a QR code that encodes a fixed share URL. ZXingUtils generates the image once in onCreate,
 * and it is placed in the image view assigned by findViewByIDS.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.client.android.utils.ZXingUtils;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;

public class DownloadCodeActivity extends BaseActivity {

    private ImageView iv_code;

    @Override
    protected void findViewByIDS() {
        iv_code = (ImageView) findViewsById(R.id.iv_code);
    }

    @Override
    protected String titleName() {
        return "下载二维码";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_code);
        initCode();
    }

    /**
     * Runs after setContentView, because it needs iv_code to be assigned already.
     */
    private void initCode() {
        String url = "http://api.mall.example/share";
        Bitmap bitmap = ZXingUtils.createQRImage(url);
        iv_code.setImageBitmap(bitmap);
    }

}
