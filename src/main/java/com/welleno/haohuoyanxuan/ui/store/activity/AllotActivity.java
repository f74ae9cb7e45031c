/*
 * Shows each reward tier passed in through the intent as a vertical list, and marks whether the
 * user's consume, score and child-count values meet that tier. The base-class hooks fill the
 * fields from the intent extras and the application's stored levels, and they bind the
 * RecyclerView. onCreate then inflates the layout, and initView attaches an adapter. The adapter's
 * convert method compares the user's values with each tier's thresholds, picks a met or unmet icon
 * and writes current/required text.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.bean.Allot;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;

import java.util.ArrayList;

public class AllotActivity extends BaseActivity {

    /**
     * Holds the tiers that are shown; getIntent replaces it with the serialized data extra.
     */
    private ArrayList<Allot> list = new ArrayList<>();
    /**
     * The user's current values, which are compared with each tier's thresholds. A missing extra
     * defaults to 0, which meets only tiers whose threshold is 0 or below.
     */
    private int consume;
    private int score;
    private int childCount;
    private RecyclerView recyclerView;
    private ArrayList<HhUserLevel> levels;
    @Override
    protected void findViewByIDS() {
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
    }

    @Override
    protected String titleName() {
        return "奖励条件";
    }

    @Override
    protected void getIntent(Intent intent) {
        // The extra must have been put as a serializable ArrayList of Allot, because this cast is
        // unchecked.
        list = (ArrayList<Allot>) intent.getSerializableExtra("data");
        consume = intent.getIntExtra("consume",0);
        score = intent.getIntExtra("score",0);
        childCount = intent.getIntExtra("childCount",0);
        levels = MyApplication.getInstance().readLevels();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot);
        initView();
    }

    /**
     * Needs recyclerView and list to be set by the hooks before it runs. The adapter reads the
     * levels list loaded here, not the field.
     */
    private void initView() {
        ArrayList<HhUserLevel> levels = MyApplication.getInstance().readLevels();
        BaseAdapter<Allot> adapter = new BaseAdapter<Allot>(AllotActivity.this, R.layout.item_allot_detail, list) {
            @Override
            public void convert(ViewHolder viewHolder, int position, Allot allot) {
                TextView tvname = (TextView) viewHolder.getView(R.id.tv_limit);
                tvname.setText(allot.getRemark());
                String name = allot.getName();
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                tv_name.setText(name);
                // When isNeedChild is 0, the tier is judged on consume and score, shown in two
                // rows; any other value judges it on childCount alone. Example: consume 300
                // against a tier consume of 500 gives the unmet icon and the text 300/500, with
                // 300 in red.
                if (allot.getIsNeedChild().intValue() == 0) {
                    viewHolder.getView(R.id.ll_1).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_2).setVisibility(View.VISIBLE);
                    if(consume >= allot.getConsume().intValue()){
                        ((ImageView) viewHolder.getView(R.id.iv_flag1)).setImageResource(R.drawable.db_icon);
                    }else{
                        ((ImageView) viewHolder.getView(R.id.iv_flag1)).setImageResource(R.drawable.wdb_icon);
                    }
                    if(score >= allot.getScore().intValue()){
                        ((ImageView) viewHolder.getView(R.id.iv_flag2)).setImageResource(R.drawable.db_icon);
                    }else{
                        ((ImageView) viewHolder.getView(R.id.iv_flag2)).setImageResource(R.drawable.wdb_icon);
                    }
                    ((TextView) viewHolder.getView(R.id.tv_des1)).setText(Html.fromHtml(levels.get(position+2).getName()+"职称奖:<font color='#BF2A23'>"+consume+"</font>/"+allot.getConsume().intValue()));
                    ((TextView) viewHolder.getView(R.id.tv_des2)).setText(Html.fromHtml(levels.get(position+2).getName()+"积分奖:<font color='#FFB80E'>"+score+"</font>/"+allot.getScore()));
                } else {
                    if (childCount >= allot.getChildCount().intValue()) {
                        ((ImageView) viewHolder.getView(R.id.iv_flag1)).setImageResource(R.drawable.db_icon);
                    } else {
                        ((ImageView) viewHolder.getView(R.id.iv_flag1)).setImageResource(R.drawable.wdb_icon);
                    }
                    // Only the first row is hidden; the child-count status is written into
                    // tv_des2.
                    viewHolder.getView(R.id.ll_1).setVisibility(View.GONE);
                    ((TextView) viewHolder.getView(R.id.tv_des2)).setText(Html.fromHtml("团队创业用户数<font color='#BF2A23'>"+childCount+"</font>/"+allot.getChildCount()));
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
