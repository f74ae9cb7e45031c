/*
 * Shows what a redeemed gift code granted. It fetches the redemption record named by the "id"
 * extra and fills a gold-coin line, plus a shop-upgrade line that appears only for gift type 2.
 * One button closes this screen, and the other opens MainActivity with a type extra of 0.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Gift;
import com.welleno.haohuoyanxuan.network.GiftCodeRecordDetailResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

public class ExchangeSuccessActivity extends BaseActivity {

    private LinearLayout ll_gift1;
    private LinearLayout ll_gift2;
    private TextView tv_gift1;
    private TextView tv_gift2;
    private int id;

    @Override
    protected void findViewByIDS() {
        ll_gift1 = (LinearLayout)findViewsById(R.id.ll_gift1);
        ll_gift2 = (LinearLayout)findViewsById(R.id.ll_gift2);

        tv_gift1 = (TextView)findViewsById(R.id.tv_gift1);
        tv_gift2 = (TextView)findViewsById(R.id.tv_gift2);

        // Returns to the previous screen by finishing this one.
        findViewsById(R.id.activity_paySuccess_rtv_backDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewsById(R.id.activity_paySuccess_rtv_backIndex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExchangeSuccessActivity.this, MainActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected String titleName() {
        return "兑换成功";
    }

    @Override
    protected void getIntent(Intent intent) {
        // Record id sent to GiftCodeRecordDetail; 0 when the extra is absent.
        id = intent.getIntExtra("id",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        getData();
    }

    public void getData(){
        RetrofitUtils.Return(RetrofitUtils.apiService().GiftCodeRecordDetail(id), new BaseCallBack<GiftCodeRecordDetailResponse>() {
            @Override
            public void success(GiftCodeRecordDetailResponse response) {
                Gift gift = response.getGift();
                // Any type other than 2 hides the second row; type 2 fills it with the gift's
                // level name.
                if(gift.getType()!=2){
                    ll_gift2.setVisibility(View.GONE);
                }else{
                    tv_gift2.setText("升级"+gift.getLevelName()+"店铺");
                }
                // The coin line is filled from the gift's money value whatever the type, so type 1
                // shows only this row.
                tv_gift1.setText("获得"+gift.getMoney()+"金币");
            }

            // Fail and error do nothing, so both rows keep the text from the layout.
            @Override
            public void fail(GiftCodeRecordDetailResponse response) {

            }

            @Override
            public void error(String message) {

            }
        });
    }

}
