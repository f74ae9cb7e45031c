/*
 * Renders the store owner's header and a set of shortcuts on the store page, and refreshes the
 * owner's data each time the fragment resumes. onCreateViews inflates the layout, routes thirteen
 * shortcut views to onClick, and draws the header from whatever loginuser already holds. onResume
 * calls queryLogin. On success the response updates the saved user in MyApplication, loginuser and
 * store, and the header is redrawn. onClick dispatches by view id: most entries open an activity,
 * one calls back into MainActivity, and one opens a share popup.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.LoginResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyOrderActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.AuthoriseActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.InventStoreActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyGroupActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyVipUserActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyVisitorsActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.PromoteImageTextActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.PromoteQqCodeActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.StoreSettingActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.UpgradeActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class StoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the latest queryLogin response; it is assigned only in the success callback and is
     * null before that.
     */
    private LoginResponse mLoginResponse;
    private CircleImageView civ_head;
    private TextView tv_nick, tv_sign;
    private LinearLayout ll_all;
    /**
     * The store object from the latest successful queryLogin response, null until a response
     * arrives.
     */
    private User store;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(R.layout.fragment_store, container, false);


        // with(this) ties the background image load to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.icon_mine_bg).into((ImageView) result.findViewById(R.id.iv_bg));
        result.findViewById(R.id.fragment_me_rl_order).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_1).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_2).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_3).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_invent).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_promote_material).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_my_visitors).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_promote_qrcode).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_group).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_my_profit).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_vip).setOnClickListener(this);
        result.findViewById(R.id.fragment_me_rl_5).setOnClickListener(this);
        result.findViewById(R.id.rl_edit).setOnClickListener(this);

        civ_head = result.findViewById(R.id.fragment_me_iv_head);
        tv_nick = result.findViewById(R.id.fragment_me_tv_nickname);
        tv_sign = result.findViewById(R.id.fragment_me_tv_sign);
        ll_all = result.findViewById(R.id.ll_all);
        // Draws the header right away from loginuser, a field inherited from the base class. If it
        // is still null, the header stays as laid out until getData succeeds.
        initDataView();
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is repeated on every resume, so the header shows the server's current data
        // after returning from any activity opened in onClick.
        getData();

    }

    private void getData() {
        // fail and error are empty, so after a failed request loginuser, store and the header keep
        // their previous values.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryLogin(), new BaseCallBack<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse) {
                mLoginResponse =  loginResponse;
                // The user is saved application-wide and also kept in loginuser; initDataView then
                // redraws from loginuser.
                MyApplication.getInstance().saveUserInfo(loginResponse.getUser());
                loginuser = loginResponse.getUser();
                store = loginResponse.getStore();
                initDataView();
            }

            @Override
            public void fail(LoginResponse loginResponse) {

            }

            @Override
            public void error(String err) {

            }
        });
    }

    private void initDataView() {
        // This guard matters for the first draw from onCreateViews, which can run before any
        // queryLogin response has arrived.
        if (loginuser != null) {
            Glide.with(this).load(loginuser.getPicFullPath()).into(civ_head);
            // The nickname view shows the store name and the sign view shows the level name, both
            // read from the user object.
            tv_nick.setText(loginuser.getStoreName());
            tv_sign.setText(loginuser.getLevelName());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each of the thirteen ids registered in onCreateViews has its own case. An id with no
        // case falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.rl_edit:
                intent = new Intent(getActivity(), StoreSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_1:
                intent = new Intent(getActivity(), UpgradeActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_2:

                intent = new Intent(getActivity(), AuthoriseActivity.class);
                startActivity(intent);

                break;
            // This entry starts no activity. It casts the host to MainActivity and calls
            // updateStore, so it requires that host.
            case R.id.fragment_me_rl_3:
                ((MainActivity) getActivity()).updateStore();
                break;
            case R.id.fragment_me_rl_my_profit:
                intent = new Intent(getActivity(), MyProfitActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_order:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                // Of all the intents here, only this one carries an extra: the boolean fromStore
                // set to true.
                intent.putExtra("fromStore", true);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_group:
                intent = new Intent(getActivity(), MyGroupActivity.class);
                startActivity(intent);
                break;

            case R.id.fragment_me_rl_promote_material:
                intent = new Intent(getActivity(), PromoteImageTextActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_vip:
                intent = new Intent(getActivity(), MyVipUserActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_rl_my_visitors:
                intent = new Intent(getActivity(), MyVisitorsActivity.class);
                startActivity(intent);
                break;

            case R.id.fragment_me_rl_promote_qrcode:
                intent = new Intent(getActivity(), PromoteQqCodeActivity.class);
                startActivity(intent);
                break;

            case R.id.fragment_me_rl_5:
                // A new share popup is built on every tap. Its link reads loginuser.getId(), so
                // the popup is only shown once loginuser is set.
                if (loginuser == null) {
                    break;
                }
                // The popup fills the screen (MATCH_PARENT in both directions) and is positioned
                // by showBg relative to tv_nick. It is not kept in a field, so the anonymous
                // instance is reachable only from its own views.
                new BasePopupWindow(getActivity(),R.layout.pop_share,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,0,0) {

                    @Override
                    public void initView(@NotNull View view) {
                        ((TextView)view.findViewById(R.id.tv_address)).setText("http://store.example/#/footer/indexHead/index?shareId="+loginuser.getId());
                        // Tapping rl_all, the popup's root area in pop_share, closes it.
                        view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                }.showBg(tv_nick,17,0,0);
                break;

            case R.id.fragment_me_rl_invent:
                intent = new Intent(getActivity(), InventStoreActivity.class);
                startActivity(intent);
                break;


            default:
                break;
        }
    }
}
