/*
 * Shows the signed-in user's personal page: a header with background, avatar, nickname, a level
 * label in a bundled font and a points count, plus a set of rows that each open another screen.
 * onCreate loads the level list from MyApplication and builds the header once through initView,
 * which closes the screen with a toast when the user's level id is 0. onResume re-reads the stored
 * login user and refreshes only the points text. Taps on the rows registered in findViewByIDS all
 * come to onClick, which maps the view id to a target activity, while the iv_gys image gets its
 * own listener in initView.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.ui.store.activity.InventStoreActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyVipUserActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.PromoteImageTextActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.TeamDetailActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.UpgradeActivity;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

/**
 * 个人主页
 */
public class UserPageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_bg;
    private TextView tv_flag;
    private TextView tv_name;
    private TextView tv_point;
    private ImageView iv_pic;
    /**
     * Level definitions, replaced in onCreate by the list from MyApplication; initView reads entry
     * levelId - 1, so the list is taken as ordered by level id starting at 1.
     */
    private ArrayList<HhUserLevel> levels = new ArrayList<>();
    private ImageView iv_gys;

    @Override
    protected void findViewByIDS() {
        iv_bg = (ImageView) findViewsById(R.id.iv_bg);
        findViewsById(R.id.fragment_me_rl_hy).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_td).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_sy).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_ewm).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_yqm).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_cy).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_sc1).setOnClickListener(this);
        findViewsById(R.id.tv_point).setOnClickListener(this);
        findViewsById(R.id.ll_pool).setOnClickListener(this);
        findViewsById(R.id.rl_update).setOnClickListener(this);
        findViewsById(R.id.fragment_me_rl_gys1).setOnClickListener(this);
        tv_flag = (TextView) findViewsById(R.id.tv_flag);
        tv_name = (TextView) findViewsById(R.id.tv_name);
        tv_point = (TextView) findViewsById(R.id.tv_point);
        iv_pic = (ImageView) findViewsById(R.id.iv_pic);
        iv_gys = (ImageView) findViewsById(R.id.iv_gys);
    }

    @Override
    protected String titleName() {
        // Returns null, so no title string is supplied for this screen.
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);
        // The level list must be loaded before initView, which indexes it to fill tv_flag.
        levels = MyApplication.getInstance().readLevels();
        transparencyBar(this);
        // initView runs once per creation and reads loginuser, a field not declared in this class,
        // before onResume assigns it here.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the points text picks up a score stored while a screen opened
        // from here was on top.
        loginuser = MyApplication.getInstance().readLoginUser();
        initDataView();
    }

    private void initDataView() {
        // For a score of 120 the label reads "积分120".
        tv_point.setText("积分" + loginuser.getScore());
    }

    private void initView() {
        // A level id of 0 is treated as invalid data: show a toast and finish without filling the
        // header. The id is cast to int before the comparison.
        if ((int) loginuser.getLevelId() == 0) {
            ToastsKt.toast(MyApplication.getInstance(),"数据异常,请重新登录后再试");
            finish();
        } else {
            Glide.with(this).load(R.drawable.cy_top_bg).into(iv_bg);
            tv_name.setText(loginuser.getNickname());
            Glide.with(this).load(loginuser.getPicFullPath()).into(iv_pic);
            // The font is loaded from app assets on each initView call and applied only to the
            // level label.
            Typeface typeFace = Typeface.createFromAsset(UserPageActivity
                    .this.getAssets(), "fonts/hanzhenguangbiao.ttf");
            // Level ids start at 1: a user with levelId 3 gets levels.get(2).getName(). An id
            // above levels.size() throws IndexOutOfBoundsException here.
            tv_flag.setText(levels.get((int) (loginuser.getLevelId()-1)).getName());
            tv_flag.setTypeface(typeFace);
            // Tapping iv_gys opens ApplyActivity; this tap is handled here rather than in onClick.
            iv_gys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserPageActivity.this, ApplyActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // One switch for all rows registered in findViewByIDS; an id not listed does nothing. Each
        // case builds a fresh Intent, reusing the variable declared in the first case.
        switch (view.getId()) {
            case R.id.tv_point:
                Intent intent = new Intent(this, MyPointActivity.class);
                // The user's type goes to MyPointActivity under the key "type"; it is one of only
                // two extras this switch sends.
                intent.putExtra("type", loginuser.getType());
                startActivity(intent);
                break;
            case R.id.ll_pool:
                intent = new Intent(this, MoneyPoolActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                intent = new Intent(this, UpgradeActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_hy://我的会员
                intent = new Intent(this, MyVipUserActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_td://我的团队
                intent = new Intent(this, TeamDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_sy://我的收益
                intent = new Intent(this, MyProfitActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_ewm://生成二维码
                intent = new Intent(this, MyCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_yqm://邀请码
                intent = new Intent(this, MyInviteActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_sc1://生成图文
                intent = new Intent(this, PromoteImageTextActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_cy:
                intent = new Intent(this, InventStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_gys1://供应商
                // Same target as the 我的收益 row, told apart only by the openType extra of 1; the
                // other row sends no openType.
                intent = new Intent(this, MyProfitActivity.class);
                intent.putExtra("openType", 1);
                startActivity(intent);
                break;
        }
    }
}
