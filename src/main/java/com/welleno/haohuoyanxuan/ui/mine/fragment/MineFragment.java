/*
 * Shows the signed-in user's profile tab: a header with avatar, name, serial and level, some
 * counters, order and service shortcuts, and a three-column grid of menu entries. onCreateView
 * wires every fixed entry to onClick and builds the grid adapter over datas. Each onResume then
 * runs initDataView, which rereads the stored user, rebuilds datas by level and fires two requests
 * whose callbacks update the counters, the user and the sub-account entry. The grid only shows
 * what datas holds, so each label added in initDataView needs a matching case in the adapter's
 * switch. Most actions pass through checkUser, which turns away a missing user or a level that
 * truncates to 0.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.AppOpenidLoginResponse;
import com.welleno.haohuoyanxuan.network.AppUserIndexResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.InvatefriendActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.MyAccountActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.ClassActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.DeliveryAddressActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.FavorActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyBankActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyCollectionActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyExchangeActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyOrderActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyPointActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.PersonalInfoActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.RefundListActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SettingActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.ShareChannelUsersActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.SuggestionListActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.UserPageActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.Shop3999Activity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.utils.HxUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

/**
 * 我的页面
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Grid adapter created once in initView. initDataView and the IsAlt callback change datas in
     * place and then call notifyDataSetChanged on it.
     */
    private BaseAdapter<String> adapter;

    private ImageView iv_sy ;
    private RecyclerView rv_mine ;
    private RelativeLayout rl_sy;
    private RelativeLayout rl_tg;
    private RelativeLayout rl_zw2;
    private TextView tv_sy;
    private ImageView iv_newCouponFlag;
    private ImageView iv_newMoneyFlag;

    private ImageView iv_head;
    private TextView tv_nickName;
    private TextView tv_phone;
    private RelativeLayout rl_user;
    private TextView tv_collectCount;
    private TextView tv_pointCount;
    private TextView tv_footCount;
    private TextView tv_levelName;

    View view;
    /**
     * Current account, or null when nothing is stored. It is set from storage on each initDataView
     * and replaced by the AppUserIndex response, so click handlers see whichever came last.
     */
    public User loginUser;

    /**
     * The AppUserIndex callback fills couponCount from getHistoryCount and moneyCount from
     * getCollectCount. Both stay 0 until that request succeeds, and couponCount is the value the
     * favor entry passes as "count".
     */
    private int couponCount;
    private int moneyCount;

    private boolean initSuccess = false;

    ArrayList<HhUserLevel> levels = new ArrayList<>();

    /**
     * Menu labels backing the grid, in display order; cleared and refilled on each initDataView.
     */
    private ArrayList<String> datas = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        view = inflater.inflate(R.layout.fragment_mine, container, false);

        view.findViewById(R.id.fragment_me_rl_after).setOnClickListener(this);

        view.findViewById(R.id.fragment_me_rl_setting).setOnClickListener(this);

        //订单入口
        view.findViewById(R.id.fragment_me_rl_dzf).setOnClickListener(this);
        view.findViewById(R.id.fragment_me_rl_dfh).setOnClickListener(this);
        view.findViewById(R.id.fragment_me_rl_dsh).setOnClickListener(this);
        view.findViewById(R.id.fragment_me_rl_dpj).setOnClickListener(this);
        view.findViewById(R.id.fragment_me_rl_checkAllOrder).setOnClickListener(this);

        //我的收藏
        view.findViewById(R.id.ll_collect).setOnClickListener(this);

        //我的足迹
        view.findViewById(R.id.ll_foot).setOnClickListener(this);


        // Header views are kept in fields because initDataView and setLevelName fill them later,
        // after the user is read.
        iv_head = ((ImageView) view.findViewById(R.id.fragment_me_iv_head));
        tv_nickName = ((TextView) view.findViewById(R.id.fragment_me_tv_nickname));
        tv_phone = ((TextView) view.findViewById(R.id.fragment_me_tv_phone));

        rl_user = ((RelativeLayout) view.findViewById(R.id.rl_user));
        rl_user.setOnClickListener(this);

        tv_collectCount = ((TextView) view.findViewById(R.id.tv_collectCount));
        tv_pointCount = ((TextView) view.findViewById(R.id.tv_pointCount));
        tv_footCount = ((TextView) view.findViewById(R.id.tv_footCount));

        tv_levelName = ((TextView) view.findViewById(R.id.tv_levelName));

        initSuccess = true;

        view.findViewById(R.id.ll_point).setOnClickListener(this);
        // The coupon, exchange and profile entries that onClick handles.
        view.findViewById(R.id.fragment_me_rl_favor).setOnClickListener(this);
        view.findViewById(R.id.fragment_me_rl_dh).setOnClickListener(this);
        view.findViewById(R.id.iv_flag).setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_nickName.setOnClickListener(this);
        tv_phone.setOnClickListener(this);

        rv_mine = (RecyclerView) view.findViewById(R.id.rv_mine);

        // Must run after rv_mine is found, since initView sets the adapter and layout manager on
        // it.
        initView();

        return view;
    }


    private void initView() {

        // Each cell's label picks its icon, text and click target. The adapter is bound to the
        // datas list itself, so later changes to that list show after notifyDataSetChanged.
        adapter = new BaseAdapter<String>(getActivity(), R.layout.item_mine_grid, datas) {
            @Override
            public void convert(ViewHolder viewHolder, int pos, String result) {
                // A label with no matching case leaves the cell unbound, so a new entry needs both
                // a datas.add in initDataView and a case here.
                switch (result) {
                    case "收货地址":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_shdz_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("收货地址");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "好获严选课堂":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_kt_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("好获严选课堂");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The class and feedback entries are gated by checkUser. The
                                // address, customer service, product pool, bank card, sub-account
                                // and channel entries open without it.
                                if (checkUser()){
                                    Intent intent = new Intent(getActivity(), ClassActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case "意见反馈":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_yjfk_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("意见反馈");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkUser()){
                                    Intent intent = new Intent(getActivity(), SuggestionListActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case "联系客服":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_lxkf_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("联系客服");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes loginUser as it stands at the moment of the tap.
                                HxUtils.startChat(loginUser,getActivity());
                            }
                        });
                        break;
                    case "商品池":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_spc);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("商品池");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), Shop3999Activity.class);
                                // Opens Shop3999Activity with type 2. The header tap on rl_user
                                // opens the same activity without this extra.
                                intent.putExtra("type",2);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "我的收益":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.cy_money_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("我的收益");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Levels above 1, other than 1.1 and 1.2, do nothing here. The
                                // entry is only added for levels 1 and 1.2, and both reach the
                                // else branch. For 1.2, the test 1.2 > 1 holds but 1.2 != 1.2f
                                // fails, so checkUser runs, truncates 1.2 to 1 and lets
                                // MyProfitActivity open.
                                if(loginUser.getLevelId() > 1 && loginUser.getLevelId() != 1.1f && loginUser.getLevelId() != 1.2f){

                                }else{
                                    if (checkUser()){
                                        Intent intent = new Intent(getActivity(), MyProfitActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        break;
                    case "银行卡":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_bank_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("银行卡");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyBankActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "子账号管理":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_zzh_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("子账号管理");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "分享渠道用户":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_fxqds_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("分享渠道用户");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ShareChannelUsersActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "邀请朋友":
                        ((ImageView) viewHolder.getView(R.id.iv_pic)).setImageResource(R.drawable.my_yqhy_icon);
                        ((TextView) viewHolder.getView(R.id.tv_name)).setText("邀请朋友");
                        viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), InvatefriendActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        };

        rv_mine.setAdapter(adapter);
        // Three cells per row, so eight entries fill two full rows and put two cells in a third.
        rv_mine.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and grid reflect an account change made on another
        // screen. isLoaded becomes true only after the first full pass.
        initDataView();
        isLoaded = true;
    }

    public boolean isLoaded = false;

    public void initDataView() {



        // The stored user is reread on each call rather than reused, so a logout or an account
        // switch shows on the next resume.
        loginUser = MyApplication.getInstance().readLoginUser();
        levels = MyApplication.getInstance().readLevels();
        // current stays 0 when there is no activity, which skips the tab switch.
        int current = 0;
        // With no stored user the tab has nothing to show, so if MainActivity's pager sits on item
        // 4 it is moved to item 0. The cast assumes the host is MainActivity.
        if (loginUser == null) {
            if (getActivity() != null) {
                current = ((MainActivity) getActivity()).getViewpagerCurrentItem();
            }
            if (current == 4) {
                ((MainActivity) getActivity()).setSelect(0);
            }
        }
        else
        {
            Glide.with(getContext()).load(loginUser.getPicFullPath()).into(iv_head);
            tv_nickName.setText(loginUser.getNickname());
            tv_phone.setText(loginUser.getSerial());

            setLevelName();


            // Levels 1.1 and 1.2 hide the points entry and all other levels show it. Both branches
            // are needed because the same view is reused across resumes.
            if(loginUser.getLevelId() == 1.2f || loginUser.getLevelId() == 1.1f){
                view.findViewById(R.id.ll_point).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.ll_point).setVisibility(View.VISIBLE);
            }

            // Clearing first keeps repeated resumes from stacking duplicates. It also drops the
            // sub-account entry until the IsAlt callback adds it back. For example, level 1 gives
            // 我的收益, the six fixed entries and 分享渠道用户, eight in all, while level 1.1 gives only the
            // six fixed ones.
            datas.clear();
            if(loginUser.getLevelId() == 1 || loginUser.getLevelId() == 1.2f){
                datas.add("我的收益");
            }

            datas.add("收货地址");
            datas.add("好获严选课堂");
            datas.add("意见反馈");
            datas.add("联系客服");
            datas.add("商品池");
            datas.add("银行卡");

            if(loginUser.getLevelId() == 1.1f){

            }else{
                datas.add("分享渠道用户");
            }

            // adapter exists once onCreateView has run; the check covers a call to this public
            // method made before initView.
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }

            // Refreshes the stored user and the counters. On fail or error nothing changes, so the
            // header keeps the values read from storage and the counters keep their last text.
            RetrofitUtils.Return(RetrofitUtils.apiService().AppUserIndex(), new BaseCallBack<AppUserIndexResponse>() {
                @Override
                public void success(AppUserIndexResponse response) {

                    // Saves the returned user first, so the next initDataView starts from this
                    // copy.
                    MyApplication.getInstance().saveUserInfo(response.getUser());

                    moneyCount = response.getCollectCount();
                    couponCount = response.getHistoryCount();
                    tv_collectCount.setText(response.getCollectCount() + "");
                    tv_footCount.setText(response.getHistoryCount() + "");
                    // The points counter shows the score's toString form.
                    tv_pointCount.setText(response.getUser().getScore().toString());


                    // Replacing loginUser here means later clicks and the level label use the
                    // server's level rather than the stored one.
                    loginUser = response.getUser();
                    setLevelName();
                }

                @Override
                public void fail(AppUserIndexResponse response) {

                }

                @Override
                public void error(String message) {

                }
            });

            // A second, separate request decides whether the sub-account entry appears and whether
            // the parent-account switch is offered. It runs independently of AppUserIndex, so
            // either callback may finish first.
            RetrofitUtils.Return(RetrofitUtils.apiService().IsAlt(), new BaseCallBack<AppOpenidLoginResponse>() {
                @Override
                public void success(final AppOpenidLoginResponse appOpenidLoginResponse) {
                    if(appOpenidLoginResponse.isHasAlt()){
                        // The contains check keeps the entry from being added twice when callbacks
                        // from two resumes land on the same list. The entry is appended last,
                        // after the level-based entries.
                        if (!datas.contains("子账号管理")){
                            datas.add("子账号管理");
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        if (datas.contains("子账号管理")){
                            datas.remove("子账号管理");
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // A null user in the response hides rl_parent; otherwise tapping it switches
                    // the session to that returned user.
                    if(appOpenidLoginResponse.getUser() == null){
                        view.findViewById(R.id.rl_parent).setVisibility(View.GONE);
                    }else{
                        view.findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Blanks the static userId and authorization held by RetrofitUtils
                                // before the other account is stored. The recursive initDataView
                                // then rereads that account and repeats both requests with it.
                                RetrofitUtils.userId = "";
                                RetrofitUtils.authorization = "";

                                MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                                ToastsKt.toast(MyApplication.getInstance(),"切换成功");
                                initDataView();
                            }
                        });
                    }

                }

                @Override
                public void fail(AppOpenidLoginResponse response) {

                }

                @Override
                public void error(String message) {

                }
            });
        }
    }


    /**
     * Reads loginUser, so it must run after that field is set; both callers do this. A level that
     * truncates to 0, such as 0.5, moves MainActivity to item 0 and labels the user 游客. Any other
     * level shows getLevelName.
     */
    private void setLevelName() {
        if ((int) loginUser.getLevelId() == 0) {
            ((MainActivity) getActivity()).setSelect(0);
            tv_levelName.setText("游客");
        } else {
            tv_levelName.setText(loginUser.getLevelName());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches clicks from the views registered in onCreateView; a view without a case here
        // is ignored.
        switch (v.getId()) {
            // The avatar, nickname, serial and iv_flag all open the personal info page. They need
            // a loaded user but no level check.
            case R.id.iv_flag:
            case R.id.fragment_me_iv_head:
            case R.id.fragment_me_tv_nickname:
            case R.id.fragment_me_tv_phone:
                if (loginUser == null) {
                    break;
                }
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_favor:
                if (checkUser()){
                    intent = new Intent(getActivity(), FavorActivity.class);
                    // count carries couponCount, which holds the history count from AppUserIndex,
                    // or 0 before that request succeeds.
                    intent.putExtra("count", couponCount);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_rl_dh:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyExchangeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_rl_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            // Collection and footprint share MyCollectionActivity, told apart by type 1 and type
            // 0, and neither checks the user.
            case R.id.ll_collect:
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_point:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyPointActivity.class);
                    // type is the level truncated to int, so 1.1 and 1.2 would both pass 1.
                    // initDataView hides this entry for those two levels.
                    intent.putExtra("type", (int) loginUser.getLevelId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_foot:
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.rl_user:
                if (loginUser == null) {
                    break;
                }
                // Levels 1.1 and 1.2 do nothing. Levels below 2 go to Shop3999Activity and levels
                // of 2 or higher go to UserPageActivity. For example, level 0 or 1 opens the shop
                // and level 3 opens the user page.
                if(loginUser.getLevelId() == 1.1f || loginUser.getLevelId() == 1.2f){

                }else {
                    if(loginUser.getLevelId() < 2){
                        intent = new Intent(getActivity(), Shop3999Activity.class);
                        startActivity(intent);
                    }else{
                        intent = new Intent(getActivity(), UserPageActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            // The order entries share MyOrderActivity and differ only in the state extra; the
            // check-all entry passes -1.
            case R.id.fragment_me_rl_checkAllOrder:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("state", -1);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_rl_dzf:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("state", 1);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_rl_dfh:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("state", 3);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_rl_dsh:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("state", 5);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_rl_dpj:
                if (checkUser()){
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("state", 6);
                    startActivity(intent);
                }
                break;

            // The after-sale list is gated by checkUser, like the order entries.
            case R.id.fragment_me_rl_after:
                if (checkUser()){
                    intent = new Intent(getActivity(), RefundListActivity.class);
                    startActivity(intent);
                }

                break;

        }
    }

    private User parentUser;

    /**
     * 检验用户是否已完成注册，未完成时提示并跳转到购买页
     */
    private boolean checkUser() {
        // Every gated action runs through this check. A level that truncates to 0 shows a toast,
        // opens Shop3999Activity and returns false. A null loginUser also returns false, with no
        // toast.
        if (loginUser == null) {
            return false;
        }
        // The cast truncates toward zero, so any level from 0 up to just below 1 counts as
        // unregistered, while 1.1 and 1.2 truncate to 1 and pass.
        if ((int) loginUser.getLevelId() == 0) {
            ToastsKt.toast(MyApplication.getInstance(),"尚未完成注册，请购买商品升级后再操作");
            Intent intent = new Intent(getActivity(), Shop3999Activity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }
}
