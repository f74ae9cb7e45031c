/*
 * Shows a team overview for one user: member counts per level, the total, the user's own card, and
 * the referrer who brought them in. The target id and name come from the intent, and the logged-in
 * user is the default. Each onResume reloads the level names from the application, labels the five
 * level columns, and requests MyTeam for that id. mMyTeamResponse caches the last successful
 * reply, and initUserData draws the user card from it. Viewing another user's team changes the
 * title, hides the bottom bar, and shows score in place of serial number.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.network.MyTeamResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.TeamTreeActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

public class TeamDetailActivity extends BaseActivity {

    private TextView tv_num1;
    private TextView tv_num2;
    private TextView tv_num3;
    private TextView tv_num4;
    private TextView tv_num5;
    private ImageView iv_pic;
    private TextView tv_name;
    private TextView tv_all;
    private TextView tv_levelName;
    private TextView tv_serial;
    private ArrayList<HhUserLevel> levels;
    private TextView tv_level1;
    private TextView tv_level2;
    private TextView tv_level3;
    private TextView tv_level4;
    private TextView tv_level5;
    private TextView tv_title;
    private ImageView iv_remPic;
    private TextView tv_remName;
    private TextView tv_remLevelName;
    private TextView tv_remSerial;
    private RelativeLayout rl_bottom;
    private TextView tv_teamTree;
    /**
     * Boxed, so comparisons with other ids use equals. That compares by value, where == on two
     * Integer objects can fail for larger ids.
     */
    private Integer id;
    String titileName;
    MyTeamResponse mMyTeamResponse;

    @Override
    protected void findViewByIDS() {
        tv_num1 = (TextView) findViewsById(R.id.tv_num1);
        tv_num2 = (TextView) findViewsById(R.id.tv_num2);
        tv_num3 = (TextView) findViewsById(R.id.tv_num3);
        tv_num4 = (TextView) findViewsById(R.id.tv_num4);
        tv_num5 = (TextView) findViewsById(R.id.tv_num5);
        iv_pic = (ImageView) findViewsById(R.id.iv_pic);
        tv_name = (TextView) findViewsById(R.id.tv_name);
        tv_all = (TextView) findViewsById(R.id.tv_all);
        tv_levelName = (TextView) findViewsById(R.id.tv_levelName);
        tv_serial = (TextView) findViewsById(R.id.tv_serial);
        tv_remName = (TextView) findViewsById(R.id.tv_rem_name);
        tv_remLevelName = (TextView) findViewsById(R.id.tv_rem_flag);
        tv_remSerial = (TextView) findViewsById(R.id.tv_rem_serial);
        iv_remPic = (ImageView) findViewsById(R.id.iv_rem_pic);
        tv_teamTree = (TextView) findViewsById(R.id.tv_teamTree);
        tv_teamTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamDetailActivity.this, TeamTreeActivity.class);
                startActivity(intent);
            }
        });

        //等级
        tv_level1 = (TextView) findViewsById(R.id.tv_level1);
        tv_level2 = (TextView) findViewsById(R.id.tv_level2);
        tv_level3 = (TextView) findViewsById(R.id.tv_level3);
        tv_level4 = (TextView) findViewsById(R.id.tv_level4);
        tv_level5 = (TextView) findViewsById(R.id.tv_level5);
        //当前团队
        tv_title = (TextView) findViewsById(R.id.tv_title);
        rl_bottom = (RelativeLayout) findViewsById(R.id.rl_bottom);
        // Only the logged-in user's own team keeps the default title and the bottom bar; any other
        // id shows "<name>的团队" and hides rl_bottom.
        if (!loginuser.getId().equals(id)) {
            tv_title.setText(titileName + "的团队");
            rl_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        // Without an "id" extra, the screen shows the logged-in user's own team.
        id = intent.getIntExtra("id", loginuser.getId());
        titileName = intent.getStringExtra("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        transparencyBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Levels are read again on each resume. Indexes 1 to 5 label the five count columns, so
        // the list must hold at least six entries or get throws.
        levels = MyApplication.getInstance().readLevels();
        tv_level1.setText(levels.get(1).getName());
        tv_level2.setText(levels.get(2).getName());
        tv_level3.setText(levels.get(3).getName());
        tv_level4.setText(levels.get(4).getName());
        tv_level5.setText(levels.get(5).getName());
        // initUserData runs right after the request is started. It draws from mMyTeamResponse only
        // if an earlier reply was stored, so on the first resume the card stays empty until
        // success fills it.
        getData();
        initUserData();
    }

    private void initUserData() {
        if (null != mMyTeamResponse) {
            tv_serial.setText(mMyTeamResponse.getUser().getSerial());
            tv_name.setText(mMyTeamResponse.getUser().getNickname());
            tv_levelName.setText(mMyTeamResponse.getUser().getLevelName());
            Glide.with(this).load(mMyTeamResponse.getUser().getPicFullPath()).into(iv_pic);
        }
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().MyTeam(id), new BaseCallBack<MyTeamResponse>() {

            @Override
            public void success(MyTeamResponse myTeamResponse) {
                mMyTeamResponse = myTeamResponse;
                // Concatenating with "" turns each count into a String before it is shown.
                tv_num1.setText("" + myTeamResponse.getCyCount());
                tv_num2.setText("" + myTeamResponse.getDzCount());
                tv_num3.setText("" + myTeamResponse.getZgCount());
                tv_num4.setText("" + myTeamResponse.getGgCount());
                tv_num5.setText("" + myTeamResponse.getZjCount());
                tv_all.setText("" + myTeamResponse.getAllCount());
                if (myTeamResponse.getParentUser() != null) {
                    Glide.with(TeamDetailActivity.this).load(myTeamResponse.getParentUser().getPicFullPath()).into(iv_remPic);
                    // The referrer's level id is mapped to a list index by subtracting 1; a
                    // levelId of 3 reads levels.get(2). The cast truncates toward zero, so 3.0
                    // gives 2.
                    tv_remLevelName.setText(levels.get((int) (myTeamResponse.getParentUser().getLevelId() - 1.0F)).getName());
                    tv_remName.setText(myTeamResponse.getParentUser().getNickname());
                    tv_remSerial.setText(myTeamResponse.getParentUser().getSerial());
                }
                // The loading view is hidden on success, fail and error alike.
                findViewsById(R.id.loading).setVisibility(View.GONE);
                //只有自己才显示编号，他人显示积分
                if (!myTeamResponse.getUser().getId().equals(loginuser.getId())) {
                    // INVISIBLE keeps the serial's space in the layout while the score text is
                    // shown for another user.
                    tv_serial.setVisibility(View.INVISIBLE);
                    ((TextView) findViewsById(R.id.tv_score)).setText("积分:" + myTeamResponse.getUser().getScore());
                }
                // The reply is stored first, so initUserData now finds it and fills the user card.
                initUserData();
            }

            @Override
            public void fail(MyTeamResponse myTeamResponse) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
                // Only a transport error shows its message; a rejected reply just hides the
                // loading view.
                Toast.makeText(TeamDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
