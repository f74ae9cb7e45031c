/*
 * Shows a message centre with four unread-count badges and four entry rows that all open
 * MessageActivity. onCreateViews inflates the layout and wires the views once. Every onResume
 * reloads the stored login user and, only when one exists, asks the server for the counts, so the
 * badges refresh each time the fragment returns to the front. The success callback writes each
 * count into its own badge, and each row click sends a different integer "type" extra to the same
 * activity.
 */
package com.welleno.haohuoyanxuan.ui.message.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.network.UserMessageUserMessageCountResponse;
import com.welleno.haohuoyanxuan.ui.message.activity.MessageActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

public class MessageFragment extends BaseFragment implements View.OnClickListener
{
    
    /**
     * Badge views filled by the success callback: tv_count1 shows the order count, tv_count2 the
     * team count, tv_count3 the system count and tv_count4 the score count.
     */
    private TextView tv_count1;
    private TextView tv_count2;
    private TextView tv_count3;
    private TextView tv_count4;
    
    /**
     * Holds the last successful count response; it starts as an empty instance and is replaced on
     * each success.
     */
    UserMessageUserMessageCountResponse mUserMessageUserMessageCountResponse = new UserMessageUserMessageCountResponse();
    
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container)
    {
        View v = inflater.inflate(R.layout.fragment_message, container, false);
        initView(v);
        return v;
    }
    
    private void initView(View v)
    {
        v.findViewById(R.id.top_rl_back).setVisibility(View.GONE);
        v.findViewById(R.id.rl_score_message).setOnClickListener(this);
        v.findViewById(R.id.rl_order_message).setOnClickListener(this);
        v.findViewById(R.id.rl_group_profit).setOnClickListener(this);
        v.findViewById(R.id.rl_system_message).setOnClickListener(this);
        
        tv_count1 = (TextView) v.findViewById(R.id.privateChat_tv_count1);
        tv_count2 = (TextView) v.findViewById(R.id.privateChat_tv_count2);
        tv_count3 = (TextView) v.findViewById(R.id.privateChat_tv_count3);
        tv_count4 = (TextView) v.findViewById(R.id.privateChat_tv_count4);
        ((TextView) v.findViewById(R.id.top_tv_title)).setText("消息中心");
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Re-read on every resume, so a login or logout done on another screen decides whether
        // getData requests counts this time.
        loginuser = MyApplication.getInstance().readLoginUser();
        getData();
    }
    
    /**
     * 获取数据
     */
    private void getData()
    {
        // With no login user no request is made, and the badges keep whatever state they last had.
        if (loginuser != null)
        {
            RetrofitUtils.Return(RetrofitUtils.apiService().UserMessageUserMessageCount(), new BaseCallBack<UserMessageUserMessageCountResponse>()
            {
                @Override
                public void success(UserMessageUserMessageCountResponse response)
                {
                    mUserMessageUserMessageCountResponse = response;
                    // A zero count hides the badge with INVISIBLE rather than GONE, so it keeps
                    // its layout space and the row does not shift; for example orderCount 5 shows
                    // "5" in tv_count1, while orderCount 0 hides it.
                    if (mUserMessageUserMessageCountResponse.getOrderCount() != 0)
                    {
                        tv_count1.setVisibility(View.VISIBLE);
                        tv_count1.setText(mUserMessageUserMessageCountResponse.getOrderCount() + "");
                    }
                    else
                    {
                        tv_count1.setVisibility(View.INVISIBLE);
                    }
                    if (mUserMessageUserMessageCountResponse.getTeamCount() != 0)
                    {
                        tv_count2.setVisibility(View.VISIBLE);
                        tv_count2.setText(mUserMessageUserMessageCountResponse.getTeamCount() + "");
                    }
                    else
                    {
                        tv_count2.setVisibility(View.INVISIBLE);
                    }
                    if (mUserMessageUserMessageCountResponse.getSysCount() != 0)
                    {
                        tv_count3.setVisibility(View.VISIBLE);
                        tv_count3.setText(mUserMessageUserMessageCountResponse.getSysCount() + "");
                    }
                    else
                    {
                        tv_count3.setVisibility(View.INVISIBLE);
                    }
                    if (mUserMessageUserMessageCountResponse.getScoreCount() != 0)
                    {
                        tv_count4.setVisibility(View.VISIBLE);
                        tv_count4.setText(mUserMessageUserMessageCountResponse.getScoreCount() + "");
                    }
                    else
                    {
                        tv_count4.setVisibility(View.INVISIBLE);
                    }
                }
    
                @Override
                public void fail(UserMessageUserMessageCountResponse response)
                {
                    // A failure shows the server's info text as a toast; the error callback below
                    // shows nothing.
                    ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                }
    
                @Override
                public void error(String msg)
                {
            
                }
            });
        }
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        // Each row opens MessageActivity with a "type" extra: the score row sends 3, the order row
        // 1, the group-profit row 2 and the system row 0, so the receiving screen must read the
        // same numbers.
        switch (v.getId())
        {
            case R.id.rl_score_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.rl_order_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_group_profit:
                intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_system_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }
}
