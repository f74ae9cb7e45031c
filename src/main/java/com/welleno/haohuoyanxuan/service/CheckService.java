/*
 * Asks the server for an unpaid order. When the reply's state is 1, it opens PayTipActivity with
 * the whole response in the "data" extra. Any other state, a failed reply or a transport error
 * leaves the screen unchanged.
 */
package com.welleno.haohuoyanxuan.service;

import android.content.Context;
import android.content.Intent;

import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.NoPayOrderResponse;
import com.welleno.haohuoyanxuan.ui.login.activity.PayTipActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

public class CheckService {


    /**16000用户验证
     * 查询未支付订单，state为1时打开支付提示页
     *
     */
    public  static  void check16000User(final Context context){

        RetrofitUtils.Return(RetrofitUtils.apiService().getNoPayBlueOrder(), new BaseCallBack<NoPayOrderResponse>() {
            @Override
            public void success(NoPayOrderResponse noPayOrderResponse) {
                if(noPayOrderResponse.getState() ==1){
                    Intent intent = new Intent(context, PayTipActivity.class);
                    // The response object itself goes into the Intent, so NoPayOrderResponse must
                    // be Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("data", noPayOrderResponse);
                    context.startActivity(intent);
                }
            }

            @Override
            public void fail(NoPayOrderResponse noPayOrderResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
