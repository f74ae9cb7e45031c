/*
 * Tells the user how much membership fee is still owed and by when, using the NoPayOrderResponse
 * passed in the "data" extra. The confirm button opens GoPayActivity for that order. When the
 * order's isShow flag is 0, the continue link, the top back button and the Back key are all
 * disabled, so the user cannot leave except through payment.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.network.NoPayOrderResponse;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;

public class PayTipActivity extends BaseActivity {

  /**
   * Filled by getIntent; initView and onKeyDown both read it.
   */
  NoPayOrderResponse data;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_tip);
    initView();
  }

  @Override
  protected void findViewByIDS() {

  }

  @Override
  protected String titleName() {
    return "会员费缴纳";
  }

  @Override
  protected void getIntent(Intent intent) {
    data = (NoPayOrderResponse) intent.getSerializableExtra("data");
  }

  /**
   * initView reads data with no null check, so getIntent must have set it first. The price is
   * formatted with getBigDecimalString and then putPoint, and shown in red.
   */
  private void initView(){
    ((TextView)findViewsById(R.id.tv_tip_1)).setText(Html.fromHtml(
            "你当前需支付会员费" +
            "<font color='#BF2A23'>¥ " + ProjectUtils.putPoint(ProjectUtils.
                    getBigDecimalString(data.getPayPrice())) + "</font>"));
    ((TextView)findViewsById(R.id.tv_tip_2)).setText(Html.fromHtml("请在"+data.getMaxTime()+"前付清"));
    findViewsById(R.id.ll_continue).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    findViewsById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(PayTipActivity.this, GoPayActivity.class);
        intent.putExtra("orderId", data.getOrderId());
        // cartType 3 and isPartPay true mark this payment as an outstanding part payment of the
        // order.
        intent.putExtra("cartType", 3);
        intent.putExtra("isPartPay", true);
        startActivity(intent);
      }
    });
    // With isShow 0, hiding both exits means payment is the only way forward.
    if(data.getIsShow() == 0){
      //不展示继续浏览
      findViewsById(R.id.ll_continue).setVisibility(View.GONE);
      //不展示左上角的返回键
      findViewsById(R.id.top_rl_back).setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
    // Returning true consumes Back, so a missing order or isShow 0 keeps the user on this screen.
    if(data == null || data.getIsShow() == 0){
      return true;
    }
    // Only the first Back press goes to backClick; held-key repeats fall through to the default
    // handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      backClick(null);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
