/*
 * Loads one message by the id passed in the launching intent and shows its title, time and HTML
 * content. findViewByIDS binds the text views and sets the fixed header; getData then requests the
 * message and fills those views when the response arrives, or shows a toast on failure.
 */
package com.welleno.haohuoyanxuan.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.DetailUserMessageResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.Utils;
import com.zzhoujay.richtext.RichText;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseActivity {
    private TextView tv_top_title;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_time;

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra gives id 0, which is still sent to the server.
        id = intent.getIntExtra("id",0);
    }

    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        // The success callback writes to the views bound in findViewByIDS, so they must be found
        // before a response arrives.
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().DetailUserMessage(id), new BaseCallBack<DetailUserMessageResponse>() {
            @Override
            public void success(DetailUserMessageResponse detailUserMessageResponse) {
                String title;
                // Type 0 uses the message's own title, type 1 the order-message label, and every
                // other type the team-earnings label.
                if (detailUserMessageResponse.getUserMessage().getType() == 0) {
                    title = detailUserMessageResponse.getUserMessage().getTitle();
                } else if (detailUserMessageResponse.getUserMessage().getType() == 1) {
                    title = "订单消息";
                } else {
                    title = "团队收益消息";
                }
                tv_title.setText(title);
                tv_time.setText(detailUserMessageResponse.getUserMessage().getCreateTimeStr());
                // Content is rendered as HTML into the text view.
                RichText.fromHtml(detailUserMessageResponse.getUserMessage().getContent()).into(tv_content);
            }

            @Override
            public void fail(DetailUserMessageResponse detailUserMessageResponse) {
                // A failure reported by the server shows a fixed message, while a request error
                // shows the error text passed in.
                Toast.makeText(MessageDetailsActivity.this, "获取消息详情失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String msg) {
                Toast.makeText(MessageDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void findViewByIDS() {
        tv_top_title = (TextView) Utils.findViewsById(this, R.id.top_tv_title);
        tv_title = (TextView) Utils.findViewsById(this, R.id.message_details_title);
        tv_time = (TextView) Utils.findViewsById(this, R.id.message_details_time);
        tv_content = (TextView) Utils.findViewsById(this, R.id.message_details_content);

        tv_top_title.setText("消息详情");
    }

    @Override
    protected String titleName() {
        return null;
    }
}
