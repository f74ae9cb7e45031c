/*
 * Handles a decoded QR code. onScanQRCodeSuccess vibrates, checks the text for a product share
 * path and takes the product id and share id from it. bandStore then binds the user to that store
 * on the server and, on success, opens the product detail and closes this screen. Text without the
 * expected marker gets a not-found toast, while a marked text with a malformed path is dropped
 * silently.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.UserBandStoreResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

public class ScanActivity extends BaseActivity {

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A 200 ms pulse as scan feedback. Vibrator calls need the VIBRATE permission.
     */
    private void vibrate() {
        Vibrator vibrator;
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Log.i("test", result);

        // Expects a path ending in ".../detailProduct/product/<id>/<shareId>?...". For example,
        // ".../detailProduct/product/42/abc?x=1" gives id 42 and shareId "abc". A non-numeric id
        // is ignored.
        if (result.contains("store.example")) {
            String[] data = result.split("/");
            // At least four segments are needed so that data.length - 4 stays a valid index.
            if (data.length < 4) {
                return;
            }
            if (!data[data.length - 3].equals("product") || !data[data.length - 4].equals("detailProduct")) {
                return;
            }
            Integer id;
            try {
                id = Integer.valueOf(data[data.length - 2]);
            } catch (NumberFormatException e) {
                return;
            }
            // Drops any query string from the last segment.
            String shareId = data[data.length - 1].split("\\?")[0];
            bandStore(shareId, 0, id);
        }else {
            ToastsKt.toast(getApplication(), "没有找到相关数据");
        }


    }

    /**
     * Only type 0 does anything after a successful bind. On fail or error the user stays on this
     * screen with no message.
     */
    public void bandStore(String shareId, int type, int id){
        RetrofitUtils.Return(RetrofitUtils.apiService().UserBandStore(shareId), new BaseCallBack<UserBandStoreResponse>() {
            @Override
            public void success(UserBandStoreResponse userBandStoreResponse) {
                if (type == 0) {
                    Intent intent = new Intent(ScanActivity.this, GoodDetailActivity.class);
                    intent.putExtra("productId", id);
                    startActivity(intent);
                    // Closing the scanner means pressing back from the product skips past it.
                    finish();
                }
            }

            @Override
            public void fail(UserBandStoreResponse userBandStoreResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

}
