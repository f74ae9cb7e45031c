/*
 * Shows upgrade conditions and rights for six levels: tabs rl_1 to rl_6 map to level ids 2 to 7
 * and to entries 1 to 6 of the level list read from MyApplication. onCreate selects the tab for
 * the logged-in user's level. Then onCreate and every tab tap run the same order: initViewData
 * sets the avatar slot and title, and getData requests GetLevelRights for the field type. That
 * field is both the current selection and the request key, so the success callback compares it
 * with the value captured when the request was sent and drops replies for a tab that is no longer
 * selected.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.network.GetLevelRightsResponse;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    private TextView tv_name5;
    private TextView tv_name6;

    /**
     * Marks the selected tab. A tap leaves exactly one triangle visible. On create, none is
     * visible when the user's level id is outside 2 to 7.
     */
    private ImageView iv_triangle_1;
    private ImageView iv_triangle_2;
    private ImageView iv_triangle_3;
    private ImageView iv_triangle_4;
    private ImageView iv_triangle_5;
    private ImageView iv_triangle_6;

    private TextView tv_title;
    private LinearLayout ll_title;
    private LinearLayout ll_update;
    private TextView tv_condition;
    private WebView webView;
    private TextView tv_remark;
    /**
     * The selected level id, from 2 to 7 after any tab tap. getData and its callback both read it,
     * and onCreate overwrites this initial value with the user's level.
     */
    private int type=2;
    private RoundTextView tv_openStore;
    /**
     * Replaced in initView. Indices 1 to 6 are read here and in the callbacks, so the list must
     * hold at least seven entries or get throws.
     */
    private ArrayList<HhUserLevel> levels=new ArrayList<>();
    @Override
    protected void findViewByIDS() {
        tv_name1 = (TextView) findViewsById(R.id.tv_name1);
        tv_name2 = (TextView) findViewsById(R.id.tv_name2);
        tv_name3 = (TextView) findViewsById(R.id.tv_name3);
        tv_name4 = (TextView) findViewsById(R.id.tv_name4);
        tv_name5 = (TextView) findViewsById(R.id.tv_name5);
        tv_name6 = (TextView) findViewsById(R.id.tv_name6);

        iv_triangle_1= (ImageView) findViewById(R.id.iv_triangle_1);
        iv_triangle_2= (ImageView) findViewById(R.id.iv_triangle_2);
        iv_triangle_3= (ImageView) findViewById(R.id.iv_triangle_3);
        iv_triangle_4= (ImageView) findViewById(R.id.iv_triangle_4);
        iv_triangle_5= (ImageView) findViewById(R.id.iv_triangle_5);
        iv_triangle_6= (ImageView) findViewById(R.id.iv_triangle_6);


        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.rl_3).setOnClickListener(this);
        findViewById(R.id.rl_4).setOnClickListener(this);
        findViewById(R.id.rl_5).setOnClickListener(this);
        findViewById(R.id.rl_6).setOnClickListener(this);
        ((TextView)findViewById(R.id.top_tv_title)).setText("升级店铺");

        tv_title= (TextView) findViewsById(R.id.tv_condition_title);
        ll_title= (LinearLayout) findViewsById(R.id.ll_remark_view);
        ll_update= (LinearLayout) findViewsById(R.id.ll_update);
        tv_condition= (TextView) findViewsById(R.id.tv_condition);
        Glide.with(this).load(R.drawable.icon_upgrade_bg).into((ImageView) findViewsById(R.id.iv_title_bg));
        Glide.with(this).load(R.drawable.icon_upgrade_bg).into((ImageView) findViewsById(R.id.iv_value));
        webView= (WebView) findViewsById(R.id.webView);
        tv_remark= (TextView) findViewsById(R.id.tv_remark);
        tv_openStore= (RoundTextView) findViewsById(R.id.rtv_update);
        // Opens OpenStoreActivity with the cartType extra set to 3.
        tv_openStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UpgradeActivity.this,OpenStoreActivity.class);
                intent.putExtra("cartType",3);
                startActivity(intent);
            }
        });
        // Only users whose level id is 1 or lower keep this button visible.
        if (loginuser.getLevelId()>1){
            tv_openStore.setVisibility(View.GONE);
        }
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
        setContentView(R.layout.activity_upgrade);
        transparencyBar(this);
        // initView must run before initViewData, because initViewData reads levels to build the
        // title.
        initView();
        initViewData((int) loginuser.getLevelId());

        // The level id is compared as a float, and level n shows triangle n−1. For example, level
        // 4.0 shows iv_triangle_3, the same tab rl_3 would select.
        iv_triangle_1.setVisibility(loginuser.getLevelId()==2f? View.VISIBLE:View.GONE);
        iv_triangle_2.setVisibility(loginuser.getLevelId()==3f? View.VISIBLE:View.GONE);
        iv_triangle_3.setVisibility(loginuser.getLevelId()==4f? View.VISIBLE:View.GONE);
        iv_triangle_4.setVisibility(loginuser.getLevelId()==5f? View.VISIBLE:View.GONE);
        iv_triangle_5.setVisibility(loginuser.getLevelId()==6f? View.VISIBLE:View.GONE);
        iv_triangle_6.setVisibility(loginuser.getLevelId()==7f? View.VISIBLE:View.GONE);

        // The cast truncates, so 3.0 becomes 3. It is set after initViewData but before getData,
        // which reads type both to build the request and to check the reply.
        type=(int) loginuser.getLevelId();
        getData();
    }

    private void initView(){
        // Entry 0 is never shown. Entries 1 to 6 label the six tabs in order.
        levels= MyApplication.getInstance().readLevels();
        tv_name1.setText(levels.get(1).getName());
        tv_name2.setText(levels.get(2).getName());
        tv_name3.setText(levels.get(3).getName());
        tv_name4.setText(levels.get(4).getName());
        tv_name5.setText(levels.get(5).getName());
        tv_name6.setText(levels.get(6).getName());
    }

    /**
     * Sets up the WebView, shows the loading view, then fetches the level rights for the current
     * type. The reply fills tv_condition and the WebView.
     */
    private void getData(){

//获取宽度
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();


        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Scales the page so 640 CSS pixels plus 32dp fill the screen width. With dp2px returning
        // 96 on a 1080-pixel-wide screen, round(1080/736*100) = 147 percent.
        webView.setInitialScale(Math.round(width/(DensityUtils.dp2px(this,32)+640f)*100));
        webView.canScrollHorizontally(0);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        // JavaScript is enabled for the server-supplied document. Zoom is off, so the fixed
        // initial scale stays.
        settings.setJavaScriptEnabled(true);


        // Hidden again by each callback, except a stale success, which leaves it for the newer
        // request to hide.
        findViewsById(R.id.loading).setVisibility(View.VISIBLE);
        ll_update.setVisibility(View.VISIBLE);
        // Captures the type this request was sent for, so a later tap can be detected when the
        // reply arrives.
        final int requestType=type;
        RetrofitUtils.Return(RetrofitUtils.apiService().GetLevelRights(type), new BaseCallBack<GetLevelRightsResponse>() {
            @Override
            public void success(GetLevelRightsResponse it) {
                // Drops replies for a tab the user has since left. For example, tapping rl_2 (type
                // 3) and then rl_5 (type 6) before the first reply: the type-3 reply sees 6 and
                // returns.
                if (requestType!=type){
                    return;
                }
                // Type 2 shows the spending threshold from getMoney. Types 3 to 6 show a count of
                // 3 plus getNowHasChildCount, naming the level one below the target; type 4 names
                // levels.get(2). Type 7 uses fixed text and reads nothing from the reply.
                switch (type){
                    case 2:
                        tv_condition.setText(Html.fromHtml("<font color='#333333'>1、在升级购物车区域一次性消费</font>"+it.getMoney()+"<font color='#333333'>元以上或</font>"));
                    break;
                    case 3:
                        tv_condition.setText(Html.fromHtml("<font color='#333333'>1、直推至少</font>3<font color='#333333'>个"+levels.get(1).getName()+"用户/已有</font>"+it.getNowHasChildCount()+"<font color='#333333'>个</font>"));
                    break;
                    case 4:
                        tv_condition.setText(Html.fromHtml("<font color='#333333'>1、直推线里至少</font>3<font color='#333333'>条有"+levels.get(2).getName()+"的线/已有</font>"+it.getNowHasChildCount()+"<font color='#333333'>条</font>"));

                    break;
                    case 5:
                        tv_condition.setText(Html.fromHtml("<font color='#333333'>1、直推线里至少</font>3<font color='#333333'>条有"+levels.get(3).getName()+"的线/已有</font>"+it.getNowHasChildCount()+"<font color='#333333'>条</font>"));
                    break;
                    case 6:
                        tv_condition.setText(Html.fromHtml("<font color='#333333'>1、直推线里至少</font>3<font color='#333333'>条有"+levels.get(4).getName()+"的线/已有</font>"+it.getNowHasChildCount()+"<font color='#333333'>条</font>"));
                    break;
                    case 7:
                        tv_condition.setText(Html.fromHtml("<font color='#333333'>1、职称为黑钻</font><br>" +
                                "<font color='#333333'>2、至少</font>3<font color='#333333'>条直推线且每条直推线中不少于</font>3<font color='#333333'>个黑钻</font><br>" +
                                "<font color='#333333'>3、团队高级会员数不低于</font>5000<font color='#333333'>人</font>"

                        ));
                    break;
                }
                // The appended stylesheet forces images to 640px wide, matching the 640 in the
                // scale above. It also zeroes the body and paragraph margins so images stack
                // without gaps.
                webView.loadData(it.getDoc()+    "<style type=\"text/css\">\n" +
                        "img{\n" +
                        "    display:block;\n" +

                        "    width:640px\n" +
                        "} p {\n" +
                        " margin:0px;\n" +
                        " -webkit-margin-before: 0px;\n" +
                        " -webkit-margin-after: -1px\n" +
                        " }\n" +
                        " body{\n " +
                        "margin:0px\n" +
                        " }\n"+
                        "</style>", "text/html; charset=UTF-8", null);
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            // Only hides the loading view. The condition text and page from the previous tab stay,
            // since initViewData clears neither.
            @Override
            public void fail(GetLevelRightsResponse getLevelRightsResponse) {

                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {

                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Each rl_n selects type n+1, then repeats the same initViewData-then-getData order as
        // onCreate.
        switch (v.getId()){
            case R.id.rl_1:
                iv_triangle_1.setVisibility(View.VISIBLE);
                iv_triangle_2.setVisibility(View.GONE);
                iv_triangle_3.setVisibility(View.GONE);
                iv_triangle_4.setVisibility(View.GONE);
                iv_triangle_5.setVisibility(View.GONE);
                iv_triangle_6.setVisibility(View.GONE);

                type=2;
                initViewData(type);
                getData();
                break;
            case R.id.rl_2:
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.VISIBLE);
                iv_triangle_3.setVisibility(View.GONE);
                iv_triangle_4.setVisibility(View.GONE);
                iv_triangle_5.setVisibility(View.GONE);
                iv_triangle_6.setVisibility(View.GONE);

                type=3;
                initViewData(type);
                getData();
                break;
            case R.id.rl_3:
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.GONE);
                iv_triangle_3.setVisibility(View.VISIBLE);
                iv_triangle_4.setVisibility(View.GONE);
                iv_triangle_5.setVisibility(View.GONE);
                iv_triangle_6.setVisibility(View.GONE);

                type=4;
                initViewData(type);
                getData();
                break;
            case R.id.rl_4:
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.GONE);
                iv_triangle_3.setVisibility(View.GONE);
                iv_triangle_4.setVisibility(View.VISIBLE);
                iv_triangle_5.setVisibility(View.GONE);
                iv_triangle_6.setVisibility(View.GONE);

                type=5;
                initViewData(type);
                getData();
                break;
            case R.id.rl_5:
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.GONE);
                iv_triangle_3.setVisibility(View.GONE);
                iv_triangle_4.setVisibility(View.GONE);
                iv_triangle_5.setVisibility(View.VISIBLE);
                iv_triangle_6.setVisibility(View.GONE);

                type=6;
                initViewData(type);
                getData();
                break;
            case R.id.rl_6:
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.GONE);
                iv_triangle_3.setVisibility(View.GONE);
                iv_triangle_4.setVisibility(View.GONE);
                iv_triangle_5.setVisibility(View.GONE);
                iv_triangle_6.setVisibility(View.VISIBLE);

                type=7;
                initViewData(type);
                getData();
                break;

        }
    }

    /**
     * Puts the user's picture in the slot of the chosen level and fixed icons in the other five.
     * It also titles the condition block with that level's name. Values outside 2 to 7 change only
     * the visibility lines after the switch.
     */
    private void initViewData(final int type){

        switch (type){
            // The slot holding the user's picture is iv(type−1), here iv1. The title reads
            // levels.get(type−1).
            case 2:
                Glide.with(this).load(loginuser.getPicFullPath()).into((ImageView) findViewsById(R.id.iv1));
                Glide.with(this).load(R.drawable.icon_vip_2).into((ImageView) findViewsById(R.id.iv2));
                Glide.with(this).load(R.drawable.icon_vip_3).into((ImageView) findViewsById(R.id.iv3));
                Glide.with(this).load(R.drawable.icon_vip_4).into((ImageView) findViewsById(R.id.iv4));
                Glide.with(this).load(R.drawable.qy_v5).into((ImageView) findViewsById(R.id.iv5));
                Glide.with(this).load(R.drawable.qy_v6).into((ImageView) findViewsById(R.id.iv6));

                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText("升级【"+levels.get(1).getName()+"】条件");

                break;
            case 3:
                Glide.with(this).load(R.drawable.icon_vip_1).into((ImageView) findViewsById(R.id.iv1));
                Glide.with(this).load(loginuser.getPicFullPath()).into((ImageView) findViewsById(R.id.iv2));
                Glide.with(this).load(R.drawable.icon_vip_3).into((ImageView) findViewsById(R.id.iv3));
                Glide.with(this).load(R.drawable.icon_vip_4).into((ImageView) findViewsById(R.id.iv4));
                Glide.with(this).load(R.drawable.qy_v5).into((ImageView) findViewsById(R.id.iv5));
                Glide.with(this).load(R.drawable.qy_v6).into((ImageView) findViewsById(R.id.iv6));

                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText("升级【"+levels.get(2).getName()+"】条件");

                break;
            case 4:
                Glide.with(this).load(R.drawable.icon_vip_1).into((ImageView) findViewsById(R.id.iv1));
                Glide.with(this).load(R.drawable.icon_vip_2).into((ImageView) findViewsById(R.id.iv2));
                Glide.with(this).load(loginuser.getPicFullPath()).into((ImageView) findViewsById(R.id.iv3));
                Glide.with(this).load(R.drawable.icon_vip_4).into((ImageView) findViewsById(R.id.iv4));
                Glide.with(this).load(R.drawable.qy_v5).into((ImageView) findViewsById(R.id.iv5));
                Glide.with(this).load(R.drawable.qy_v6).into((ImageView) findViewsById(R.id.iv6));

                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText("升级【"+levels.get(3).getName()+"】条件");
                break;
            case 5:
                Glide.with(this).load(R.drawable.icon_vip_1).into((ImageView) findViewsById(R.id.iv1));
                Glide.with(this).load(R.drawable.icon_vip_2).into((ImageView) findViewsById(R.id.iv2));
                Glide.with(this).load(R.drawable.icon_vip_3).into((ImageView) findViewsById(R.id.iv3));
                Glide.with(this).load(loginuser.getPicFullPath()).into((ImageView) findViewsById(R.id.iv4));
                Glide.with(this).load(R.drawable.qy_v5).into((ImageView) findViewsById(R.id.iv5));
                Glide.with(this).load(R.drawable.qy_v6).into((ImageView) findViewsById(R.id.iv6));

                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText("升级【"+levels.get(4).getName()+"】条件");
                break;
            case 6:
                Glide.with(this).load(R.drawable.icon_vip_1).into((ImageView) findViewsById(R.id.iv1));
                Glide.with(this).load(R.drawable.icon_vip_2).into((ImageView) findViewsById(R.id.iv2));
                Glide.with(this).load(R.drawable.icon_vip_3).into((ImageView) findViewsById(R.id.iv3));
                Glide.with(this).load(R.drawable.icon_vip_4).into((ImageView) findViewsById(R.id.iv4));
                Glide.with(this).load(loginuser.getPicFullPath()).into((ImageView) findViewsById(R.id.iv5));
                Glide.with(this).load(R.drawable.qy_v6).into((ImageView) findViewsById(R.id.iv6));

                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText("升级【"+levels.get(5).getName()+"】条件");
                break;
            case 7:
                Glide.with(this).load(R.drawable.icon_vip_1).into((ImageView) findViewsById(R.id.iv1));
                Glide.with(this).load(R.drawable.icon_vip_2).into((ImageView) findViewsById(R.id.iv2));
                Glide.with(this).load(R.drawable.icon_vip_3).into((ImageView) findViewsById(R.id.iv3));
                Glide.with(this).load(R.drawable.icon_vip_4).into((ImageView) findViewsById(R.id.iv4));
                Glide.with(this).load(R.drawable.qy_v5).into((ImageView) findViewsById(R.id.iv5));
                Glide.with(this).load(loginuser.getPicFullPath()).into((ImageView) findViewsById(R.id.iv6));

                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText("升级【"+levels.get(6).getName()+"】条件");
                break;
        }

        // getData shows ll_update again right after this. In both the onCreate and tap paths, it
        // ends up visible while the request runs.
        ll_update.setVisibility(View.GONE);
        tv_condition.setVisibility(View.VISIBLE);
    }
}
