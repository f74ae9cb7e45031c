/*
 * Shows the user's team summary: the parent user's profile, total figures, and per-level member
 * counts for direct (child) and second-level (grandchild) members. Each onResume calls getData,
 * which fetches TeamIndex through RetrofitUtils and, on success, writes the response into the
 * views found in findViewByIDS. Failures and errors leave the views as they were. The detail
 * button opens GroupListActivity, and coming back from it triggers a fresh fetch.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.TeamIndexResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;

public class MyGroupActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView iv_head;
    /**
     * tv_numOne1 to 4 and tv_total1 show the child counts, and tv_numTwo1 to 4 and tv_total2 show
     * the same counts for grandchildren, in the order core, Poineer, Vip, Stad, total.
     */
    private TextView tv_nickName, tv_phone, tv_totalNumber, tv_totalScore, tv_huobi,
            tv_storeScore, tv_numOne1, tv_numOne2, tv_numOne3, tv_numOne4,
            tv_numTwo1, tv_numTwo2, tv_numTwo3, tv_numTwo4, tv_total1, tv_total2, tv_level;

    @Override
    protected void findViewByIDS() {
        findViewById(R.id.tv_group_detail).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_tv_title)).setText("我的团队");
        tv_nickName = findViewsById(R.id.tv_name);
        tv_phone = findViewsById(R.id.tv_serial);
        iv_head = findViewsById(R.id.iv_head);
        tv_totalNumber = findViewsById(R.id.tv_totalNumber);
        tv_totalScore = findViewsById(R.id.tv_totalScore);
        tv_storeScore = findViewsById(R.id.tv_storeScore);
        tv_huobi = findViewsById(R.id.tv_huobi);
        tv_numOne1 = findViewsById(R.id.tv_numOne1);
        tv_numOne2 = findViewsById(R.id.tv_numOne2);
        tv_numOne3 = findViewsById(R.id.tv_numOne3);
        tv_numOne4 = findViewsById(R.id.tv_numOne4);
        tv_numTwo1 = findViewsById(R.id.tv_numTwo1);
        tv_numTwo2 = findViewsById(R.id.tv_numTwo2);
        tv_numTwo3 = findViewsById(R.id.tv_numTwo3);
        tv_numTwo4 = findViewsById(R.id.tv_numTwo4);
        tv_total1 = findViewsById(R.id.tv_total1);
        tv_total2 = findViewsById(R.id.tv_total2);
        tv_level = findViewsById(R.id.tv_level);
    }

    @Override
    protected String titleName() {

        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the figures each time the screen comes
        // back to the foreground.
        getData();
    }

    private void getData() {

        RetrofitUtils.Return(RetrofitUtils.apiService().TeamIndex(), new BaseCallBack<TeamIndexResponse>() {
            @Override
            public void success(TeamIndexResponse teamIndexResponse) {
                // The parent block is filled only when a parent user is present; otherwise these
                // four views keep their layout or earlier values.
                if (teamIndexResponse.getParentUser()!=null) {
                    Glide.with(MyGroupActivity.this).load(teamIndexResponse.getParentUser().getPicFullPath()).into(iv_head);
                    tv_nickName.setText(teamIndexResponse.getParentUser().getName());
                    // The phone is wrapped in parentheses, so 123 shows as (123).
                    tv_phone.setText("(" + teamIndexResponse.getParentUser().getPhone() + ")");
                    tv_level.setText(teamIndexResponse.getParentUser().getLevelName());

                }
                tv_totalNumber.setText(teamIndexResponse.getTotalNumber());
                // setScale(2) pads to two decimals, so 5 becomes 5.00 and 3.1 becomes 3.10. A
                // value with more decimals is rounded half up, so 1.005 becomes 1.01.
                tv_totalScore.setText("¥" + teamIndexResponse.getTotalScore().setScale(2, RoundingMode.HALF_UP));
                // Appending "" turns the huobi value into text whatever its type.
                tv_huobi.setText(teamIndexResponse.getHuobi() + "");
                tv_storeScore.setText("¥" + teamIndexResponse.getStoreScore().setScale(2, RoundingMode.HALF_UP));
                // Only the core counts are null-checked, and a null shows as 0; the child row
                // tests == null and the grandchild row tests != null, with the same result.
                tv_numOne1.setText((teamIndexResponse.getChildVo().getCoreCount() == null ? 0 : teamIndexResponse.getChildVo().getCoreCount()) + "");
                tv_numOne2.setText(teamIndexResponse.getChildVo().getPoineerCount() + "");
                tv_numOne3.setText(teamIndexResponse.getChildVo().getVipCount() + "");
                tv_numOne4.setText(teamIndexResponse.getChildVo().getStadCount() + "");
                tv_total1.setText(teamIndexResponse.getChildVo().getTotalCount() + "");
                tv_numTwo1.setText((teamIndexResponse.getGrandChildVo().getCoreCount() != null ? teamIndexResponse.getGrandChildVo().getCoreCount() : 0) + "");
                tv_numTwo2.setText(teamIndexResponse.getGrandChildVo().getPoineerCount() + "");
                tv_numTwo3.setText(teamIndexResponse.getGrandChildVo().getVipCount() + "");
                tv_numTwo4.setText(teamIndexResponse.getGrandChildVo().getStadCount() + "");
                tv_total2.setText(teamIndexResponse.getGrandChildVo().getTotalCount() + "");
            }

            @Override
            public void fail(TeamIndexResponse teamIndexResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_detail:
                Intent intent = new Intent(MyGroupActivity.this, GroupListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
