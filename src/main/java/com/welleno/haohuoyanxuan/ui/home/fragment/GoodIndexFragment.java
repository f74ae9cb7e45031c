/*
 * Fills the main tab of a product-detail screen from the ProductDetailResponse held by the host
 * GoodDetailActivity. It covers the banner, prices, labels, evaluations, the spec and quantity
 * popup, the bottom action bar, the earnings panel and the HTML detail. getData copies the
 * response into mProductDetailResponse, seeds mTempProduct with the product id and then runs the
 * init methods in a fixed order; later steps can override visibility set by earlier ones. Choosing
 * a spec option queries the matching variant, which replaces the product and mTempProduct; closing
 * the spec popup then asks the activity to reload if the id changed. The activity's cartType and
 * the selectFrom field decide whether the popup's confirm adds to the cart or buys at once. For
 * group purchases a Handler runnable redraws the countdowns every second until onDestroy removes
 * it.
 */
package com.welleno.haohuoyanxuan.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.PhotoView.PhotoViewActivity;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.google.zxing.client.android.utils.ZXingUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Evaluate;
import com.welleno.haohuoyanxuan.bean.Format;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseOpen;
import com.welleno.haohuoyanxuan.bean.Label;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.bean.SpecItemOption;
import com.welleno.haohuoyanxuan.network.GroupPurchaseOpenGroupResponse;
import com.welleno.haohuoyanxuan.network.NewProShare;
import com.welleno.haohuoyanxuan.network.ProductDetailResponse;
import com.welleno.haohuoyanxuan.network.SpecProductSpecResponse;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.permission.PermissionsChecker;
import com.welleno.haohuoyanxuan.service.App;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.AppLoginActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainDetailActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.HxUtils;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.ClickRelativeLayout;
import com.welleno.haohuoyanxuan.views.CouponsPop;
import com.welleno.haohuoyanxuan.views.GlideImageLoader;
import com.welleno.haohuoyanxuan.views.ObservableScrollView;
import com.welleno.haohuoyanxuan.views.VideoBanner;
import com.zzhoujay.richtext.RichText;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

/**
 * Implements OnClickListener only for the login, register and two upgrade buttons wired at the end
 * of initView; every other view uses its own anonymous listener.
 */
public class GoodIndexFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout relative, rl_spec, rl_all, rl_coupons, rl_eval, rl_groupTime, rl_groupTips, rl_shop, rl_code;
    private ClickRelativeLayout rl_label;
    private Banner bannerPic;
    private View divide_time, divide_time2;
    private VideoBanner bannerVideo;
    private TextView tv_name, tv_brandName, tv_price, tv_priceSale, tv_saleCount, tv_collectCount, tv_stockTitle, tv_eva, tv_spec,
            tv_groupPrice, tv_time, tv_addCart, tv_topContent, tv_bottomContent, tv_regist, tv_login, tv_upgradeVIP, tv_upgradeMember,
            tv_earnings_noLogin, tv_earnings_normal, tv_earnings_member, tv_earnings_vip, tv_earnings_tomember, tv_groupUnit, tv_combin, tv_rateFee, tv_buyTips,
            tv_GroupTips;
    private RecyclerView rv_label;
    private RecyclerView rv_eva;
    private RecyclerView rv_group;
    private RecyclerView rv_combin;
    private ImageView iv_collect;
    private LinearLayout ll_home, ll_collect, ll_addCart, ll_buy, ll_groupMethod, ll_groupBottom, ll_detailContent,
            ll_addGroup, ll_bottom, ll_combin, ll_content, ll_rateFee, ll_chat;
    private ObservableScrollView scrollView;
    private JZVideoPlayerStandard detailVideo;
    private BaseAdapter<Label> labelAdapter;
    private BaseAdapter<Evaluate> evaAdapter;
    /**
     * Stays null until getData finds a response on the activity. Every init method and most click
     * handlers dereference it, so they depend on getData having run. selectSpec later swaps its
     * product for the chosen variant.
     */
    private ProductDetailResponse mProductDetailResponse;
    private BaseAdapter<GroupPurchaseOpen> groupAdapter;
    /**
     * Built in initSpec, initLabel and initCoupons. They are shown through popShow and hidden
     * through popDismiss so that the window dim is applied and removed in pairs.
     */
    private BasePopupWindow pop_spec, pop_label, pop_coupons;
    private ImageView good_tag;
    /**
     * Header views of the spec popup. They are assigned inside pop_spec's initView, and
     * initSpecPopInfo writes to them, so that method needs the popup view to be built first.
     */
    private ImageView spec_iv_pic;
    private TextView spec_tv_price, spec_tv_stock, tv_score, tv_waitSale;

    /**
     * A WebView despite the tv_ prefix; initGoodDetail loads the assembled product HTML into it.
     */
    private WebView tv_content;

    /**
     * Ids of the option chosen in spec row one and spec row two. They are seeded from the response
     * in initSpec and sent together to querySpecProductSpec. A row the product lacks keeps 0.
     */
    private int mSelectIdOne = 0;
    private int mSelectIdTwo = 0;
    /**
     * Adapter positions of the highlighted chip in each spec row. -1 means no bound row has
     * matched the selected id yet; SelectAdapter.selectSpec records the position the first time
     * the matching chip is bound.
     */
    private int mSelectPositionOne = -1;
    private int mSelectPositionTwo = -1;
    /**
     * Id of the product the user has currently picked. It starts as the loaded product and becomes
     * the variant id after a spec query succeeds. Cart, buy, collect, group and bargain requests
     * all send it, and changeGoodInfo compares it with the activity's productId.
     */
    private int mTempProduct = 0;
    /**
     * Records which button opened the spec popup. addCart routes FROM_SPEC and FROM_CART to the
     * cart request and FROM_BUY to the buy-now request, unless the activity's cartType is 3.
     */
    private int selectFrom = 0;
    final int FROM_SPEC = 0;
    final int FROM_CART = 1;
    final int FROM_BUY = 2;

    private BaseAdapter<Product> combinAdapter;

    private LinearLayout ll_noLogin;
    private LinearLayout ll_normal;
    private LinearLayout ll_vip;
    private LinearLayout ll_member;
    /**
     * Sold-out overlay, made visible by initGoodDetail when stock has run out.
     */
    private ImageView iv_out;
    /**
     * Loading placeholder; getData hides it and shows ll_content once every section is filled.
     */
    private View loading;

    /**
     * Only inflates the layout and binds views. Filling them with data waits for getData, because
     * the response comes from the activity and may not be ready yet.
     */
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_good_index, container, false);
        initView(view);
        return view;
    }

    /**
     * Kept so initBottom can look up the divider views after creation.
     */
    View view;


    /**
     * In a ViewPager a page can turn visible after it has resumed. This hook loads data in that
     * case, but only if onResume has already run and no load has succeeded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (onResumeState && isVisibleToUser && !justLoadOnce) {
            getData();
        }
    }

    /**
     * onResumeState becomes true after the first onResume. justLoadOnce becomes true once getData
     * finds a response. Together they keep the two lifecycle hooks from loading twice.
     */
    private boolean onResumeState = false;
    boolean justLoadOnce = false;

    /**
     * The stored login user is re-read on every resume, so a login or registration finished in
     * another activity is seen by the click handlers here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginuser = MyApplication.getInstance().readLoginUser();

        // Covers the case where the page was already visible before its first resume;
        // setUserVisibleHint could not load then because onResumeState was still false.
        if (!onResumeState && getUserVisibleHint() && !justLoadOnce) {
            getData();
        }
        onResumeState = true;
    }

    /**
     * Needs a GoodDetailActivity host. If the activity has no response yet, nothing changes:
     * loading stays visible and justLoadOnce stays false, so the next resume or visibility change
     * tries again. The order of the init calls matters for visibility. For example, initDetail
     * hides the coupon row whatever initGroup did, and initBottom decides ll_buy and rl_spec after
     * the group and bargain steps.
     */
    public void getData() {
        Log.i("test", "首页加在");
        mProductDetailResponse = ((GoodDetailActivity) getActivity()).getmProductDetailResponse();
        if (mProductDetailResponse != null) {
            // Seeds the selected product with the loaded one, so changeGoodInfo sees no change
            // until a different variant is chosen.
            mTempProduct = mProductDetailResponse.getProduct().getId();
            justLoadOnce = true;
            initGroup();
            initBargain();
            initTime();
            initDetail();
            initLabel();
            initCoupons();
            initEva();
            initSpec();
            initBottom();
            initGoodDetail();
            initCombin();
            ll_content.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, sizes the banner area to a square, links scrolling to the activity's tab
     * highlight, and wires the shop, share-code and earnings-panel buttons. These listeners exist
     * before any data is loaded.
     */
    private void initView(View view) {
        good_tag = (ImageView) view.findViewById(R.id.fragment_good_tag);
        ll_rateFee = view.findViewById(R.id.ll_rateFee);
        tv_rateFee = view.findViewById(R.id.tv_rateFee);
        bannerPic = (Banner) view.findViewById(R.id.fragment_good_banner_pic);
        relative = (RelativeLayout) view.findViewById(R.id.gragment_good_rl);
        // The banner container gets the activity's view width as both width and height, giving a
        // square picture area on any screen.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relative.getLayoutParams();
        lp.width = ((BaseActivity) getActivity()).getVmWidth();
        lp.height = ((BaseActivity) getActivity()).getVmWidth();
        relative.setLayoutParams(lp);

        bannerVideo = (VideoBanner) view.findViewById(R.id.fragment_good_banner_video);

        tv_name = (TextView) view.findViewById(R.id.fragment_good_tv_name);
        tv_brandName = (TextView) view.findViewById(R.id.fragment_good_rtv_brandName);
        tv_price = (TextView) view.findViewById(R.id.fragment_good_tv_price);
        tv_priceSale = (TextView) view.findViewById(R.id.fragment_good_tv_priceSale);
        rv_label = (RecyclerView) view.findViewById(R.id.fragment_good_rv_label);
        tv_saleCount = (TextView) view.findViewById(R.id.fragment_good_tv_saleCount);
        tv_collectCount = (TextView) view.findViewById(R.id.fragment_good_tv_collectCount);
        tv_stockTitle = (TextView) view.findViewById(R.id.fragment_good_tv_stockCount);

        rl_label = (ClickRelativeLayout) view.findViewById(R.id.fragment_good_rl_label);
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        rl_coupons = (RelativeLayout) view.findViewById(R.id.fragment_good_rl_coupons);
        rv_eva = (RecyclerView) view.findViewById(R.id.fragment_good_rv_eva);
        tv_eva = (TextView) view.findViewById(R.id.fragment_good_tv_eva);
        rl_spec = (RelativeLayout) view.findViewById(R.id.fragment_good_rl_spec);
        ll_home = (LinearLayout) view.findViewById(R.id.fragment_good_ll_home);
        ll_collect = (LinearLayout) view.findViewById(R.id.fragment_good_ll_collect);
        iv_collect = (ImageView) view.findViewById(R.id.fragment_good_iv_collect);
        ll_addCart = (LinearLayout) view.findViewById(R.id.fragment_good_ll_addCart);
        tv_addCart = (TextView) view.findViewById(R.id.fragment_good_tv_addCart);
        tv_spec = (TextView) view.findViewById(R.id.fragment_good_tv_spec);
        ll_buy = (LinearLayout) view.findViewById(R.id.fragment_good_ll_buy);
        ll_groupMethod = (LinearLayout) view.findViewById(R.id.ll_group_method);
        rl_groupTime = (RelativeLayout) view.findViewById(R.id.group_good_detail_rl_countdown);
        rl_groupTips = (RelativeLayout) view.findViewById(R.id.group_good_detail_rl_tip2);
        tv_content = (WebView) view.findViewById(R.id.tv_content);

        tv_topContent = (TextView) view.findViewById(R.id.tv_topContent);
        tv_bottomContent = (TextView) view.findViewById(R.id.tv_bottomContent);
        ll_detailContent = (LinearLayout) view.findViewById(R.id.ll_detailContent);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_groupUnit = (TextView) view.findViewById(R.id.tv_groupUnit);
        tv_groupPrice = (TextView) view.findViewById(R.id.tv_groupPrice);

        ll_groupBottom = (LinearLayout) view.findViewById(R.id.ll_group_bottom);
        ll_addGroup = (LinearLayout) view.findViewById(R.id.ll_addGroup);
        rv_group = (RecyclerView) view.findViewById(R.id.group_good_detail_rv_grouping_list);
        scrollView = (ObservableScrollView) view.findViewById(R.id.fragment_good_sv_scrollView);
        // The activity's tab highlight follows the scroll position: index 3 once the scroll offset
        // reaches the top of ll_detailContent, index 0 above it. scrollToDetail jumps to the same
        // offset.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y >= ll_detailContent.getY()) {
                    ((GoodDetailActivity) getActivity()).initSelectText(3);
                } else {
                    ((GoodDetailActivity) getActivity()).initSelectText(0);
                }
            }
        });
        ll_bottom = (LinearLayout) view.findViewById(R.id.good_button_ll_bottom);
        tv_waitSale = (TextView) view.findViewById(R.id.tv_waitSale);
        detailVideo = (JZVideoPlayerStandard) view.findViewById(R.id.detailVideo);
        tv_buyTips = view.findViewById(R.id.tv_buyTips);
        divide_time = view.findViewById(R.id.divide_time);
        divide_time2 = view.findViewById(R.id.divide_time2);
        tv_GroupTips = view.findViewById(R.id.group_good_detail_tv_tip2);
        ll_chat = view.findViewById(R.id.fragment_good_ll_chat);
        rl_shop = view.findViewById(R.id.rl_shop);
        rl_code = view.findViewById(R.id.rl_code);

        // A signed-out user is sent to login. A user whose level id is 0 goes through
        // checkRegister. Anyone else opens MainActivity with type 2 and the hasProduct flag.
        // ll_home in initBottom repeats this exact flow.
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginuser == null) {
                    App.Router.goLogin(getActivity());
                } else {
                    if (loginuser.getLevelId() == 0) {
                        ProjectUtils.checkRegister(getActivity());
                        // The cached loginuser is refreshed from storage after checkRegister, so
                        // the next tap acts on whatever user record is then stored.
                        loginuser = MyApplication.getInstance().readLoginUser();
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("hasProduct", true);
                        startActivity(intent);
                    }
                }
            }
        });
        tv_score = (TextView) view.findViewById(R.id.fragment_good_tv_score);

        // Share-code flow. A signed-out user only gets a toast, and level id 0 goes through
        // checkRegister. Otherwise a share code is requested for this product and, on success, a
        // popup with a QR code of the share link is shown. Failure and error both show the same
        // toast.
        rl_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginuser == null) {
                    ToastsKt.toast(MyApplication.getInstance(), "未登录用户不能查看二维码");
                } else {
                    if (loginuser != null && loginuser.getLevelId() == 0) {
                        ProjectUtils.checkRegister(getActivity());
                        loginuser = MyApplication.getInstance().readLoginUser();
                    } else {
                        String serial;
                        // When the level id equals 1.1f the parent's serial is shared instead of
                        // the user's own. showPop repeats the same rule for the invite code it
                        // prints.
                        if (loginuser.getLevelId() == 1.1f) {
                            serial = loginuser.getParentSerial();
                        } else {
                            serial = loginuser.getSerial();
                        }
                        // The product id is sent as a string, and the serial captured above
                        // travels into the success callback to build the link.
                        RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, mProductDetailResponse.getProduct().getId() + "", "0"), new BaseCallBack<NewProShare>() {
                            @Override
                            public void success(NewProShare newProShare) {
                                // The shareType parameter is left empty here; showPop appends its
                                // value before encoding the link.
                                String s = "http://share.shop.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() +
                                        "&shareSerial=" + serial +
                                        "&shareType=";
                                showPop(s);
                            }

                            @Override
                            public void fail(NewProShare newProShare) {
                                ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                            }

                            @Override
                            public void error(String msg) {
                                ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                            }
                        });
                    }
                }
            }

            // Builds and shows a full-screen card with logo, product name, invite code, a QR image
            // of the completed link, product picture and sale price. A new popup is created on
            // every successful share request.
            private void showPop(String shareUrl) {
                BasePopupWindow codePop = new BasePopupWindow(getActivity(), R.layout.pop_good_scan, -1, -1, 0, 0) {
                    @Override
                    public void initView(@NotNull View view) {
                        Glide.with(GoodIndexFragment.this).load(R.drawable.login_72).into((ImageView) view.findViewById(R.id.iv_logo));
                        // Completes the shareType parameter that the caller left open, so the QR
                        // code encodes the full link.
                        String str = shareUrl + "42";
                        ((TextView) view.findViewById(R.id.tv_name)).setText(mProductDetailResponse.getProduct().getName());
                        String id;
                        if (loginuser.getLevelId() == 1.1f) {
                            id = loginuser.getParentSerial();
                        } else {
                            id = loginuser.getSerial();
                        }
                        ((TextView) view.findViewById(R.id.tv_inviteCode)).setText("邀请码：" + id);
                        Bitmap qrImage = ZXingUtils.createQRImage(str);
                        ((ImageView) view.findViewById(R.id.iv_code)).setImageBitmap(qrImage);
                        Glide.with(GoodIndexFragment.this).load(mProductDetailResponse.getProduct().getFirstPicFullPath()).into((ImageView) view.findViewById(R.id.iv_pic));
                        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + mProductDetailResponse.getProduct().getShowPriceSale().toString());
                        // Tapping the backdrop or the close icon dismisses the card.
                        view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
                        // The empty listener makes the card itself clickable, so taps on it are
                        // consumed there instead of reaching rl_all and dismissing the popup.
                        ll_all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // A long press on the share area saves the card as an image. If either
                        // storage permission is missing, PermissionsActivity is started with
                        // request code 999 and nothing is saved on this press. The handler returns
                        // false, leaving the long press unconsumed.
                        view.findViewById(R.id.rl_share).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                PermissionsChecker permissionChecker = new PermissionsChecker(getActivity());
                                if (permissionChecker.lacksPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    PermissionsActivity.startActivityForResult(getActivity(), 999, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                } else {
                                    // The close icon and remark are hidden around the saveBitmap
                                    // call so the saved picture shows only the card content, then
                                    // both are shown again.
                                    iv_close.setVisibility(View.GONE);
                                    view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
                                    ProjectUtils.saveBitmap(ll_all, "hyyx" + new Date().getTime(), getActivity());
                                    view.findViewById(R.id.tv_remark).setVisibility(View.VISIBLE);
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                        });
                    }
                };
                // Shown centred over rl_all through BasePopupWindow.showBg rather than popShow, so
                // the window dim handled by popShow and popDismiss is not used here.
                codePop.showBg(rl_all, Gravity.CENTER, 0, 0);
            }
        });
        rl_eval = (RelativeLayout) view.findViewById(R.id.rl_eval);

        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        iv_out = (ImageView) view.findViewById(R.id.iv_out);
        loading = view.findViewById(R.id.view_loading);
        ll_combin = (LinearLayout) view.findViewById(R.id.ll_combin);
        tv_combin = (TextView) view.findViewById(R.id.tv_combin);
        rv_combin = (RecyclerView) view.findViewById(R.id.rv_combin);

        ll_noLogin = view.findViewById(R.id.fragment_good_index_nologin);
        ll_normal = view.findViewById(R.id.fragment_good_index_normal);
        ll_vip = view.findViewById(R.id.fragment_good_index_vip);
        ll_member = view.findViewById(R.id.fragment_good_index_member);

        tv_earnings_noLogin = view.findViewById(R.id.good_index_nologin_tv_earnings);
        tv_earnings_normal = view.findViewById(R.id.good_index_normal_tv_earnings);
        tv_earnings_vip = view.findViewById(R.id.good_index_vip_tv_earnings);
        tv_earnings_tomember = view.findViewById(R.id.good_index_vip_tv_memberearnings);
        tv_earnings_member = view.findViewById(R.id.good_index_member_tv_earnings);

        tv_login = view.findViewById(R.id.good_index_nologin_tv_login);
        tv_regist = view.findViewById(R.id.good_index_nologin_tv_regist);

        tv_upgradeVIP = view.findViewById(R.id.good_index_normal_upgradeVIP);
        tv_upgradeMember = view.findViewById(R.id.good_index_normal_upgradeMember);

        tv_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);

        tv_upgradeVIP.setOnClickListener(this);
        tv_upgradeMember.setOnClickListener(this);

    }

    /**
     * Handles the four earnings-panel buttons registered in initView. Login and register start
     * their activities; the VIP button shows a toast with the spend threshold from the response;
     * the member button only shows a toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.good_index_nologin_tv_login:
                Intent intent = new Intent(getActivity(), AppLoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.good_index_nologin_tv_regist:
                Intent intent1 = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.good_index_normal_upgradeVIP:
                Toast.makeText(getActivity(), "购买商品满" + mProductDetailResponse.getUpLevelVip() + "，可升级为VIP", Toast.LENGTH_SHORT).show();
                break;
            case R.id.good_index_normal_upgradeMember:
                Toast.makeText(getActivity(), "该功能暂未实现", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * In group-purchase mode this hides the coupon and spec rows, shows the tips, countdown and
     * how-it-works rows, and swaps the bottom bar for the group button priced at the group price.
     * It also lists the groups already open. Otherwise it only restores the spec row and hides the
     * group rows.
     */
    private void initGroup() {
        if (mProductDetailResponse.isGroup()) {
            rl_coupons.setVisibility(View.GONE);
            // The opener counts as one member, so the tip asks for num - 1 more people; a group of
            // 3 asks to invite at least 2.
            tv_GroupTips.setText("支付开团并邀请至少" + (mProductDetailResponse.getGroupPurchase().getNum() - 1) + "人参团，人数不足自动退款");
            rl_groupTips.setVisibility(View.VISIBLE);
            rl_groupTime.setVisibility(View.VISIBLE);
            ll_groupMethod.setVisibility(View.VISIBLE);
            rl_spec.setVisibility(View.GONE);

            // A delay of 0 starts the countdown at once. The runnable then reschedules itself
            // every second while isGroup() holds, until the fragment is destroyed.
            handler.postDelayed(runnable, 0);

            ll_addCart.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            ll_groupBottom.setVisibility(View.VISIBLE);
            tv_groupPrice.setText(mProductDetailResponse.getGroupPurchase().getPrice().toString());
            tv_groupUnit.setText("/" + mProductDetailResponse.getProduct().getUnit());

            // The open-groups section is made visible only when at least one group is open;
            // otherwise it keeps its layout visibility.
            if (mProductDetailResponse.getGroupPurchaseOpenList().size() > 0) {
                ll_addGroup.setVisibility(View.VISIBLE);
            }
            //插入组团动态
            groupAdapter = new BaseAdapter<GroupPurchaseOpen>(getActivity(), R.layout.item_group_good_detail_num_list, mProductDetailResponse.getGroupPurchaseOpenList()) {
                @Override
                public void convert(@NotNull ViewHolder holder, int position, GroupPurchaseOpen it) {
                    holder.pic(R.id.iv_productPic, it.getPicFullPath());
                    holder.text(R.id.tv_name, it.getNickname());
                    holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), GroupBargainDetailActivity.class);
                            intent.putExtra("id", it.getId());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    });
                    ((TextView) holder.getView(R.id.tv_remark)).setText(Html.fromHtml("<font color='#333333'>还差</font>" + it.getNeedJoin() + "人<font color='#333333'>成团，剩余</font>"));
                    // End times must match yyyy-MM-dd HH:mm:ss. A value that fails to parse only
                    // prints a stack trace, and the row's time text is left unchanged.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d1 = null;
                    try {
                        d1 = df.parse(it.getEndTime());
                        long diff = d1.getTime() - new Date(System.currentTimeMillis()).getTime();
                        // Groups past their end time show 0:00:00 instead of a negative count.
                        if (diff < 0) {
                            diff = 0;
                        }
                        // Hours, minutes and seconds are shown, with minutes and seconds
                        // zero-padded. For example, 3,907,000 ms renders as "1:05:07".
                        long hours = (diff / (60 * 60 * 1000));
                        long minutes = (diff - hours * (60 * 60 * 1000)) / (60 * 1000);
                        long secs = diff / 1000 % 60;
                        holder.text(R.id.tv_time, hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (secs < 10 ? "0" + secs : "" + secs));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The list does not scroll on its own, so it lays out every row inside the outer
            // ObservableScrollView, which does all the scrolling. The label popup and the
            // evaluation list use the same pattern.
            rv_group.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv_group.setAdapter(groupAdapter);
        } else {
            // Outside group mode the spec row is shown again; initBargain, initTime and initBottom
            // can still hide it afterwards.
            rl_spec.setVisibility(View.VISIBLE);
            rl_groupTips.setVisibility(View.GONE);
            rl_groupTime.setVisibility(View.GONE);
            ll_groupMethod.setVisibility(View.GONE);
        }
    }

    /**
     * Bargain mode reuses the group bottom button, showing the bargain's product price and a
     * different caption. The button's click handler checks isGroup before isIsBargain, so a
     * product flagged for both opens a group.
     */
    private void initBargain() {
        if (mProductDetailResponse.isIsBargain()) {
            rl_spec.setVisibility(View.GONE);
            ll_addCart.setVisibility(View.GONE);
            rl_coupons.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            divide_time2.setVisibility(View.GONE);
            ll_groupBottom.setVisibility(View.VISIBLE);
            tv_groupPrice.setText(mProductDetailResponse.getBargain().getProductPrice().toString());
            tv_groupUnit.setText("/" + mProductDetailResponse.getProduct().getUnit());
            tv_buyTips.setText("我要砍价");
        }
    }

    /**
     * Time-limited purchases hide the coupon row, the spec row and both time dividers; prices and
     * the bottom bar are left to the other steps.
     */
    private void initTime() {
        if (mProductDetailResponse.isTimePurchase()) {
            rl_coupons.setVisibility(View.GONE);
            rl_spec.setVisibility(View.GONE);
            divide_time.setVisibility(View.GONE);
            divide_time2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the sale price text set by initDetail, or an empty string before data has loaded.
     */
    public String getpriceSale() {
        return priceSale;
    }
    /**
     * A Handler created with the fragment, so the runnable runs on the thread that built the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * While the product is a group purchase, the runnable first schedules itself again one second
     * later and then draws the group countdown. Because the reschedule comes before parsing, a bad
     * end time does not stop the loop. When isGroup turns false the loop ends, and onDestroy
     * removes any pending run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mProductDetailResponse.isGroup()) {
                handler.postDelayed(runnable, 1000);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                try {
                    d1 = df.parse(mProductDetailResponse.getGroupPurchase().getEndTime());
                    long diff = d1.getTime() - new Date(System.currentTimeMillis()).getTime();
                    if (diff < 0) {
                        diff = 0;
                    }
                    // Hours are not wrapped into days. For example, 90,061,000 ms gives hours 25,
                    // minutes (90,061,000 - 90,000,000) / 60,000 = 1 and secs 90,061 % 60 = 1,
                    // shown as 25:01:01.
                    long hours = (diff / (60 * 60 * 1000));
                    long minutes = (diff - hours * (60 * 60 * 1000)) / (60 * 1000);
                    long secs = diff / 1000 % 60;
                    tv_time.setText(hours + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (secs < 10 ? "0" + secs : secs));

                    // Rebinding the open-groups list here is what makes each row's own countdown
                    // advance.
                    if (mProductDetailResponse.getGroupPurchaseOpenList().size() > 0) {
                        if (groupAdapter != null) {
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sale price text of the product last shown by initDetail, exposed through getpriceSale.
     */
    private String priceSale = "";

    /**
     * Fills the header: rate fee, title with an optional purchase-limit prefix, brand,
     * struck-through list price, sale price, picture or video banner, and the sales, collect and
     * stock counts.
     */
    private void initDetail() {
        Product product = mProductDetailResponse.getProduct();
        // BigDecimal.compareTo ignores scale, so a rate fee of 0 or 0.00 both hide the row, while
        // any non-zero fee is shown with a currency sign.
        if (product.getRateFee().compareTo(new BigDecimal(0)) == 0) {
            ll_rateFee.setVisibility(View.GONE);
        } else {
            tv_rateFee.setText("¥" + ProjectUtils.getBigDecimalString(product.getRateFee()));
        }
        // The coupon row is hidden unconditionally here, after initGroup, initBargain and initTime
        // have run.
        rl_coupons.setVisibility(View.GONE);
        // The limit prefix is added only when buyLimit is non-zero and the activity's cartType is
        // 1 or 2. For example, buyLimit 2 with cartType 1 puts a two-item limit tag before the
        // name, while cartType 0 shows the plain name.
        if (product.getBuyLimit() == 0 || (((GoodDetailActivity) getActivity()).cartType != 2 && ((GoodDetailActivity) getActivity()).cartType != 1)) {
            tv_name.setText(product.getName());
        } else {
            tv_name.setText("【限购" + product.getBuyLimit() + "件】" + product.getName());
        }
        tv_brandName.setText(product.getBrandName());
        tv_price.setText("¥" + product.getPrice().toString());
        // setFlags replaces every paint flag with strike-through plus anti-aliasing, which crosses
        // out the list price.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_priceSale.setText(product.getShowPriceSale().toString());
        priceSale = product.getShowPriceSale().toString();
        // With no first video the picture banner is used and the corner tag may be shown. With a
        // video, VideoBanner gets the picture list, the video and its cover picture, and the
        // picture banner is hidden.
        if (StringUtils.isBlank(product.getFirstVideo())) {
            bannerPic.setImageLoader(new GlideImageLoader());
            ArrayList<String> picString = mProductDetailResponse.getPicList();
            if (StringUtils.isNotBlank(mProductDetailResponse.getProduct().getMarkLeftUpPic())) {
                good_tag.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(mProductDetailResponse.getProduct().getMarkLeftUpPic()).into(good_tag);
            }
            bannerPic.setImages(picString);
            //点击轮播图查看大图
            bannerPic.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("currentPosition", i);
                    intent.putExtra("data", mProductDetailResponse.getPicList());
                    startActivity(intent);
                }
            });
            //轮播
            bannerPic.start();
            bannerPic.setVisibility(View.VISIBLE);
            bannerVideo.setVisibility(View.GONE);
        } else {
            bannerPic.setVisibility(View.GONE);
            bannerVideo.init(getActivity(), mProductDetailResponse.getPicList(), product.getFirstVideo(), product.getFirstPicFullPath());
        }

        tv_saleCount.setText("销量: " + product.getShowSaleCount() + "笔");
        tv_collectCount.setText("收藏: " + product.getShowCollectCount() + "人");
        // The collect count is seeded from the displayed value and afterwards only adjusted
        // locally by one on each successful collect toggle.
        mFakeCollectSum = product.getShowCollectCount();
        tv_stockTitle.setText("库存: " + product.getStockTitle());
    }

    /**
     * Shows the labels as a horizontal list. Tapping the label row opens pop_label, which lists
     * each label's name and remark. The popup's backdrop and confirm button both dismiss it
     * through popDismiss, so the dim is undone.
     */
    private void initLabel() {
        labelAdapter = new BaseAdapter<Label>(getContext(), R.layout.item_good_label, mProductDetailResponse.getLables()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, Label label) {
                holder.text(R.id.tv_name, label.getName());
            }
        };
        rv_label.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_label.setAdapter(labelAdapter);

        rl_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShow(pop_label);
            }
        });

        // The popup is as wide as its parent (-1 is MATCH_PARENT) and as tall as its content.
        pop_label = new BasePopupWindow(getContext(), R.layout.pop_good_label, -1, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0) {
            @Override
            public void initView(@NotNull View view) {
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(GoodIndexFragment.this.getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                recyclerView.setAdapter(new BaseAdapter<Label>(GoodIndexFragment.this.getContext(), R.layout.item_pop_label, mProductDetailResponse.getLables()) {
                    @Override
                    public void convert(ViewHolder holder, int position, Label label) {
                        holder.text(R.id.tv_name, label.getName());
                        holder.text(R.id.tv_des, label.getRemark());
                    }
                });

                RelativeLayout rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
                rl_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popDismiss(pop_label);
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popDismiss(pop_label);
                    }
                });
            }
        };
    }

    /**
     * Wires the coupon row to a CouponsPop built with the response's coupon list. initDetail hides
     * that row afterwards.
     */
    private void initCoupons() {
        rl_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popShow(pop_coupons);
            }
        });

        pop_coupons = new CouponsPop(getContext(), R.layout.pop_good_coupons, -1, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, mProductDetailResponse.getCoupons(), 0) {
            @Override
            public void initView(View view) {
                super.initView(view);
            }
        };

    }

    /**
     * Tapping the evaluation row switches the activity to tab 2, both the highlighted title and
     * the ViewPager page. The header shows the adjusted evaluation percentage, and the list shows
     * each review with up to three pictures.
     */
    private void initEva() {
        rl_eval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GoodDetailActivity) getActivity()).initSelectText(2);
                ((GoodDetailActivity) getActivity()).viewPager.setCurrentItem(2);
            }
        });
        tv_eva.setText(Html.fromHtml("好评度 <font color='#BF2A23'>" + mProductDetailResponse.getProduct().getAdjustEvaluate() + "%</font>"));
        evaAdapter = new BaseAdapter<Evaluate>(getContext(), R.layout.item_good_eva, mProductDetailResponse.getEvaluateList()) {
            @Override
            public void convert(ViewHolder holder, int position, Evaluate evaluate) {
                holder.pic(R.id.iv_productPic, evaluate.getUserPicFullPath());
                holder.text(R.id.tv_name, evaluate.getUserName());
                holder.text(R.id.tv_time, evaluate.getCreateTimeApiStr());
                holder.text(R.id.tv_content, evaluate.getContent());

                ArrayList<ImageView> view = new ArrayList<>();
                view.add((ImageView) holder.getView(R.id.iv_pic1));
                view.add((ImageView) holder.getView(R.id.iv_pic2));
                view.add((ImageView) holder.getView(R.id.iv_pic3));

                // Slot i is filled when the review has more than i pictures. With no pictures the
                // whole strip is hidden; otherwise unused trailing slots become INVISIBLE, so the
                // slots keep their positions. For example, two pictures show slots 0 and 1 and
                // leave slot 2 invisible. The strip is set visible again on every bind with
                // pictures, which matters because rows are recycled.
                for (int i = 0; i < 3; i++) {
                    if (evaluate.getPicApiList().size() > i) {
                        holder.getView(R.id.ll_pic).setVisibility(View.VISIBLE);
                        view.get(i).setVisibility(View.VISIBLE);
                        Glide.with(GoodIndexFragment.this).load(evaluate.getPicApiList().get(i)).into(view.get(i));
                        // The index is copied into a final local so the viewer opens at the tapped
                        // picture.
                        final int finalI = i;
                        view.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                intent.putExtra("currentPosition", finalI);
                                intent.putExtra("data", evaluate.getPicApiList());
                                startActivity(intent);
                            }
                        });
                    } else if (i == 0) {
                        holder.getView(R.id.ll_pic).setVisibility(View.GONE);
                    } else {
                        view.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        // Keeps the nested list from taking focus inside the outer scroll view.
        rv_eva.setFocusable(false);
        rv_eva.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_eva.setAdapter(evaAdapter);

    }

    /**
     * Seeds both spec selections and the summary text from the response, then builds pop_spec. In
     * the popup, each spec row is a chip list, a quantity field is clamped by the purchase limit,
     * and a confirm button hands the chosen product and quantity to addCart.
     */
    private void initSpec() {
        if (mProductDetailResponse.getSpecOne() != null) {
            mSelectIdOne = mProductDetailResponse.getSpecOne().getSelectedId();
            // The summary is built as each selected name followed by a semicolon; the second row's
            // name is appended to whatever the first row wrote.
            tv_spec.setText("已选规格:" + mProductDetailResponse.getSpecOne().getSelectedName() + ";");
        }
        if (mProductDetailResponse.getSpecTwo() != null) {
            mSelectIdTwo = mProductDetailResponse.getSpecTwo().getSelectedId();
            tv_spec.setText(tv_spec.getText() + mProductDetailResponse.getSpecTwo().getSelectedName() + ";");
        }

        // Opening the popup from the spec row requires a signed-in user and marks the source as
        // FROM_SPEC, which addCart treats like the cart button.
        rl_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginuser == null) {
                    App.Router.goLogin(getActivity());
                } else {
                    selectFrom = FROM_SPEC;
                    popShow(pop_spec);
                }
            }
        });

        pop_spec = new BasePopupWindow(getContext(), R.layout.pop_good_spec, -1, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0) {
            @Override
            public void initView(View view) {

                //取消点击事件
                view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    // Both the backdrop and the close button go through closePopSpec, so a changed
                    // variant is reloaded whichever way the popup is closed.
                    @Override
                    public void onClick(View view) {
                        closePopSpec();
                    }
                });
                // An empty listener on the sheet consumes taps so they do not reach the backdrop
                // and close the popup.
                view.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closePopSpec();
                    }
                });
                spec_iv_pic = (ImageView) view.findViewById(R.id.iv_productPic);
                spec_tv_price = (TextView) view.findViewById(R.id.tv_num);
                spec_tv_stock = (TextView) view.findViewById(R.id.tv_des);
                // Called only after the three header views above are found, since it writes into
                // them.
                initSpecPopInfo();

                //先判断有无规格1  有的话初始化
                RecyclerView rv_spec1 = (RecyclerView) view.findViewById(R.id.rv_spec1);
                TextView tv_spec1 = (TextView) view.findViewById(R.id.tv_spec1);
                if (mProductDetailResponse.getSpecOne() != null) {

                    tv_spec1.setText(mProductDetailResponse.getSpecOne().getName());
                    // ChipsLayoutManager wraps the option chips into rows instead of a single
                    // line.
                    ChipsLayoutManager chipsLayoutManager1 = ChipsLayoutManager.newBuilder(GoodIndexFragment.this.getContext())
                            .setRowStrategy(4).build();

                    rv_spec1 = (RecyclerView) view.findViewById(R.id.rv_spec1);
                    rv_spec1.setLayoutManager(chipsLayoutManager1);
                    // Both rows use SelectAdapter subclasses whose hooks forward to the fragment's
                    // own accessors. Row one passes type 1 and row two type 2, so each row reads
                    // and writes its own fragment fields.
                    rv_spec1.setAdapter(new SelectAdapter<SpecItemOption>(GoodIndexFragment.this.getContext(), R.layout.item_good_spec, mProductDetailResponse.getSpecOne().getSpecItemOptionList()) {

                        @Override
                        int getPosition(int type) {
                            return GoodIndexFragment.this.getPosition(type);
                        }

                        @Override
                        int getSelectId(int type) {
                            return GoodIndexFragment.this.getSelectId(type);
                        }

                        @Override
                        void setSelectId(int type, int value) {
                            GoodIndexFragment.this.setSelectId(type, value);
                        }

                        @Override
                        void setPosition(int type, int value) {
                            GoodIndexFragment.this.setPosition(type, value);
                        }

                        @Override
                        void setTvSelect(RoundTextView tv, boolean pressState) {
                            GoodIndexFragment.this.setTvSelect(tv, pressState);
                        }

                        @Override
                        void doSuccess(SpecProductSpecResponse specProductSpec) {
                            GoodIndexFragment.this.selectSpec(specProductSpec);
                        }

                        @Override
                        public void convert(ViewHolder holder, int position, SpecItemOption specItemOption) {
                            RoundTextView tv_name = (RoundTextView) holder.getView(R.id.tv_name);
                            tv_name.setText(specItemOption.getName());
                            selectSpec(position, specItemOption, tv_name, 1);
                        }
                    });
                } else {
                    // A product without a first spec hides its title, chip list and divider.
                    tv_spec1.setVisibility(View.GONE);
                    rv_spec1.setVisibility(View.GONE);
                    view.findViewById(R.id.divide_spec1).setVisibility(View.GONE);
                }

                //先判断有无规格2 有的话初始化
                RecyclerView rv_spec2 = (RecyclerView) view.findViewById(R.id.rv_spec2);
                TextView tv_spec2 = (TextView) view.findViewById(R.id.tv_spec2);
                // The second row's views are set visible explicitly, since with no second spec the
                // same views are set to GONE.
                if (mProductDetailResponse.getSpecTwo() != null) {
                    rv_spec2.setVisibility(View.VISIBLE);
                    tv_spec2.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.divide_spec2).setVisibility(View.VISIBLE);

                    tv_spec2.setText(mProductDetailResponse.getSpecTwo().getName());
                    ChipsLayoutManager chipsLayoutManager2 = ChipsLayoutManager.newBuilder(GoodIndexFragment.this.getContext())
                            .setRowStrategy(4).build();

                    rv_spec2.setLayoutManager(chipsLayoutManager2);
                    rv_spec2.setAdapter(new SelectAdapter<SpecItemOption>(GoodIndexFragment.this.getContext(), R.layout.item_good_spec, mProductDetailResponse.getSpecTwo().getSpecItemOptionList()) {
                        @Override
                        int getPosition(int type) {
                            return GoodIndexFragment.this.getPosition(type);
                        }

                        @Override
                        int getSelectId(int type) {
                            return GoodIndexFragment.this.getSelectId(type);
                        }

                        @Override
                        void setSelectId(int type, int value) {
                            GoodIndexFragment.this.setSelectId(type, value);
                        }

                        @Override
                        void setPosition(int type, int value) {
                            GoodIndexFragment.this.setPosition(type, value);
                        }

                        @Override
                        void setTvSelect(RoundTextView tv, boolean pressState) {
                            GoodIndexFragment.this.setTvSelect(tv, pressState);
                        }

                        @Override
                        void doSuccess(SpecProductSpecResponse specProductSpec) {
                            GoodIndexFragment.this.selectSpec(specProductSpec);
                        }

                        @Override
                        public void convert(ViewHolder holder, int position, SpecItemOption specItemOption) {

                            RoundTextView tv_name = (RoundTextView) holder.getView(R.id.tv_name);
                            tv_name.setText(specItemOption.getName());
                            selectSpec(position, specItemOption, tv_name, 2);
                        }
                    });
                } else {
                    tv_spec2.setVisibility(View.GONE);
                    rv_spec2.setVisibility(View.GONE);
                    view.findViewById(R.id.divide_spec2).setVisibility(View.GONE);
                }

                // The cursor is placed after any preset quantity.
                EditText et_sum = (EditText) view.findViewById(R.id.et_sum);
                et_sum.setSelection(et_sum.getText().length());
                et_sum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    // Only a non-zero purchase limit is enforced. Text that is not a number leaves
                    // num at 0, so it is not clamped. For a limit of 3, typing 5 resets the text
                    // to 3 and shows a toast; that setText runs the watcher again, but 3 is not
                    // above 3, so it stops.
                    @Override
                    public void afterTextChanged(Editable editable) {
                        //处理超过最大购买数量
                        if (mProductDetailResponse.getProduct().getBuyLimit() != 0) {
                            Integer num = 0;
                            try {
                                num = Integer.valueOf(editable.toString());
                            } catch (Exception e) {

                            }
                            if (num > mProductDetailResponse.getProduct().getBuyLimit()) {
                                et_sum.setText(mProductDetailResponse.getProduct().getBuyLimit() + "");
                                ToastsKt.toast(MyApplication.getContext(), "超过商品最大限购数量");
                            }
                        }
                    }
                });
                // Increments the quantity while it is below 99999. StringUtils.isNumeric from
                // commons-lang also accepts an empty string, so empty text reaches
                // Integer.valueOf, throws NumberFormatException and is reset to 1, as is any
                // non-numeric text.
                view.findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNumeric(et_sum.getText().toString())) {
                            try {
                                if (Integer.valueOf(et_sum.getText().toString()) < 99999)
                                    et_sum.setText("" + (Integer.valueOf(et_sum.getText().toString()) + 1));
                            } catch (NumberFormatException e) {
                                et_sum.setText("1");
                            }
                        } else {
                            et_sum.setText("1");
                        }
                    }
                });
                // Decrements but never below 1; empty or non-numeric text is reset to 1, as with
                // the plus button.
                view.findViewById(R.id.rl_min).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNumeric(et_sum.getText().toString())) {
                            try {
                                int value = Integer.valueOf(et_sum.getText().toString());
                                if (value > 1) {
                                    et_sum.setText("" + (value - 1));
                                }
                            } catch (NumberFormatException e) {
                                et_sum.setText("1");
                            }
                        } else {
                            et_sum.setText("1");
                        }

                    }
                });

                //确认按钮点击事件
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (((ColorDrawable) view.findViewById(R.id.tv_confirm).getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {
                            addCart(et_sum, (TextView) view.findViewById(R.id.tv_confirm));
                        }
                    }
                });

            }
        };
    }

    /**
     * The combined-products section appears only when the response lists at least one item. Each
     * card shows the picture, name, struck-through list price and sale price, and tapping a card
     * opens a new GoodDetailActivity for that product's id.
     */
    private void initCombin() {
        if (mProductDetailResponse.getComProList().size() != 0) {
            // The item count is placed inside a coloured font tag after the section title.
            tv_combin.setText(Html.fromHtml("内含商品(<font color='#A50101'>" + mProductDetailResponse.getComProList().size() + ")"));
            ll_combin.setVisibility(View.VISIBLE);

            combinAdapter = new BaseAdapter<Product>(getContext(), R.layout.item_combin_good, mProductDetailResponse.getComProList()) {
                @Override
                public void convert(ViewHolder viewHolder, int i, Product product) {
                    viewHolder.pic(R.id.iv_pic, product.getFirstPicFullPath());
                    viewHolder.text(R.id.tv_name, product.getName());
                    viewHolder.text(R.id.tv_price, "¥" + product.getPrice().toString());
                    ((TextView) viewHolder.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    viewHolder.text(R.id.tv_display_price, "¥" + product.getShowPriceSale().toString());
                    viewHolder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                            intent.putExtra("productId", product.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
            rv_combin.setAdapter(combinAdapter);
            rv_combin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    //加入购物车或立即购买
    private void addCart(EditText et_sum, TextView tv_confirm) {
        // The quantity is cut to at most five characters, so 123456 becomes 12345. Empty or
        // non-numeric text counts as 1, and 0 is rejected with a toast before any request is sent.
        if (et_sum.getText().length() > 5) {
            et_sum.setText(et_sum.getText().subSequence(0, 5));
        }
        int value = 1;
        if (StringUtils.isNotEmpty(et_sum.getText().toString()) && StringUtils.isNumeric(et_sum.getText().toString())) {
            value = Integer.valueOf(et_sum.getText().toString());
        }
        if (value < 1) {
            ToastsKt.toast(MyApplication.getContext(), "最小购买数量为1");
            return;
        }
        tv_confirm.setBackgroundColor(getResources().getColor(R.color.colorGray));
        // Cart requests also pass the activity's cartType. cartType 3 never takes this branch, so
        // for it every confirm goes to buy-now whatever selectFrom says.
        if ((selectFrom == FROM_CART || selectFrom == FROM_SPEC) && ((GoodDetailActivity) getActivity()).cartType != 3) {
            //加入购物车的逻辑
            RetrofitUtils.Return(RetrofitUtils.apiService().queryCartAddCart(mTempProduct, value, ((GoodDetailActivity) getActivity()).cartType), new BaseCallBack<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse) {
                    closePopSpec();
                    ToastsKt.toast(getContext(), "加入购物车成功~");
                    // The popup is closed through closePopSpec before the button colour is
                    // restored, so a changed variant also triggers a reload of the activity on
                    // success.
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void fail(BaseResponse baseResponse) {
                    ToastsKt.toast(getContext(), baseResponse.getInfo());
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void error(String msg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            });

        } else if (selectFrom == FROM_BUY || ((GoodDetailActivity) getActivity()).cartType == 3) {
            //立即购买的逻辑
            Long serialNumber = new Date().getTime();

            // cartType 3 uses buyNowBlue with a fixed quantity of 1, ignoring the entered value.
            // Other types send the entered quantity plus the time-purchase and virtual flags.
            RetrofitUtils.Return(((GoodDetailActivity) getActivity()).cartType != 3
                    ? RetrofitUtils.apiService().buyNow(serialNumber, value, mTempProduct, mProductDetailResponse.isTimePurchase(), mProductDetailResponse.isVirtual())
                    : RetrofitUtils.apiService().buyNowBlue(serialNumber, 1, mTempProduct), new BaseCallBack<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse) {
                    Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                    intent.putExtra("serialNumber", serialNumber);
                    intent.putExtra("cartType", ((GoodDetailActivity) getActivity()).cartType);
                    startActivity(intent);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void fail(BaseResponse baseResponse) {
                    ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void error(String msg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            });

        }

    }

    /**
     * Every way of closing the spec popup passes through here: changeGoodInfo runs first, so a
     * newly chosen variant makes the activity reload, and then the popup is dismissed and the dim
     * undone.
     */
    private void closePopSpec() {
        changeGoodInfo();
        popDismiss(pop_spec);
    }

    /**
     * Reads the current product, so after selectSpec swaps in a variant, the picture, price and
     * stock shown here belong to that variant.
     */
    private void initSpecPopInfo() {
        Glide.with(this).load(mProductDetailResponse.getProduct().getFirstPicFullPath()).into(spec_iv_pic);
        spec_tv_price.setText("¥" + mProductDetailResponse.getProduct().getPriceSale());
        spec_tv_stock.setText("库存" + mProductDetailResponse.getProduct().getStockTitle());
    }

    /**
     * Decides which bottom-bar buttons exist for the product's shelf status, the activity's
     * cartType, shop-spree status and the user's level. It then wires home, collect, cart, buy,
     * group/bargain and chat.
     */
    private void initBottom() {
        if (mProductDetailResponse.getProduct().getIsShelves() == 1) {//如果是处于上架状态,需要加载底部栏
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            // A product not on the shelf keeps the bottom bar at its layout visibility and shows
            // the waiting label instead.
            tv_waitSale.setVisibility(View.VISIBLE);
        }
        // cartType 2 hides the spec row, the whole bottom bar and both time dividers, even for
        // products on the shelf.
        if (((GoodDetailActivity) getActivity()).cartType == 2) {
            rl_spec.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            divide_time.setVisibility(View.GONE);
            divide_time2.setVisibility(View.GONE);
        }

        initCollect(mProductDetailResponse.getIsCollected());

        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginuser == null) {
                    App.Router.goLogin(getActivity());
                } else {
                    if (loginuser.getLevelId() == 0) {
                        ProjectUtils.checkRegister(getActivity());
                        loginuser = MyApplication.getInstance().readLoginUser();
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("hasProduct", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // Toggles the collect state based on the flag stored in the response. On success
        // initCollect flips the flag and icon and the local count moves by one, for example 10 to
        // 11 after collecting. Failures and errors change nothing and show nothing.
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginuser == null) {
                    App.Router.goLogin(getActivity());
                    return;
                }
                if (mProductDetailResponse.getIsCollected()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().delCollectDelProduct(mTempProduct), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            initCollect(false);
                            mFakeCollectSum = mFakeCollectSum - 1;
                            tv_collectCount.setText("收藏: " + mFakeCollectSum + "人");
                            ToastsKt.toast(MyApplication.getContext(), "取消收藏成功");
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                } else {
                    RetrofitUtils.Return(RetrofitUtils.apiService().queryCollectAddProduct(mTempProduct), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            initCollect(true);
                            mFakeCollectSum = mFakeCollectSum + 1;
                            tv_collectCount.setText("收藏: " + mFakeCollectSum + "人");
                            ToastsKt.toast(MyApplication.getContext(), "收藏成功");
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
            }
        });

        // The cart button requires login and marks the source as FROM_CART before opening the spec
        // popup.
        ll_addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginuser == null) {
                    App.Router.goLogin(getActivity());
                } else {
                    selectFrom = FROM_CART;
                    popShow(pop_spec);
                }
            }
        });

        // && binds tighter than ||, so buy-now is shown when (cartType is not 1 and the product is
        // not a shop spree) or cartType is 3. cartType 3 then hides every other bottom control,
        // the bottom bar itself and the spec row. For example, cartType 0 with shop spree 1 takes
        // the else branch: buy-now is hidden and the cart button takes the theme colour.
        if (((GoodDetailActivity) getActivity()).cartType != 1 && mProductDetailResponse.getProduct().getIsShopSpree() != 1
                || ((GoodDetailActivity) getActivity()).cartType == 3) {
            ll_buy.setVisibility(View.VISIBLE);
            if (((GoodDetailActivity) getActivity()).cartType == 3) {
                ll_addCart.setVisibility(View.GONE);
                ll_collect.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
                ll_chat.setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_1).setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_2).setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_3).setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_4).setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                rl_spec.setVisibility(View.GONE);
            }
        } else {
            ll_buy.setVisibility(View.GONE);
            ll_addCart.setBackgroundColor(getResources().getColor(R.color.themeColor));
            tv_addCart.setTextColor(getResources().getColor(R.color.colorWhite));
            if (((GoodDetailActivity) getActivity()).cartType == 1) {
                ll_collect.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
                ll_chat.setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_1).setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_2).setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_3).setVisibility(View.GONE);
                view.findViewById(R.id.divide_view_4).setVisibility(View.GONE);
            }
        }

        // A signed-in user with level id 0 on cartType 0 gets neither cart nor buy-now.
        if (loginuser != null && loginuser.getLevelId() == 0 && ((GoodDetailActivity) getActivity()).cartType == 0) {
            ll_addCart.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }

        // Buy-now requires login and marks the source as FROM_BUY, which sends the popup's confirm
        // to the buy-now request.
        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginuser == null) {
                    App.Router.goLogin(getActivity());
                } else {
                    selectFrom = FROM_BUY;
                    popShow(pop_spec);
                }
            }
        });

        // Opens a group when the product is a group purchase, otherwise starts a bargain, using a
        // millisecond timestamp as the serial number. Both success paths open ConfirmActivity with
        // that serial and type 1 for a group or 2 for a bargain. fail shows the server message,
        // and error is silent.
        ll_groupBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开团或发起砍价
                Long serialNumber = new Date().getTime();
                if (mProductDetailResponse.isGroup()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().GroupPurchaseOpenGroup(mTempProduct, serialNumber, mProductDetailResponse.getGroupPurchase().getId()), new BaseCallBack<GroupPurchaseOpenGroupResponse>() {
                        @Override
                        public void success(GroupPurchaseOpenGroupResponse groupPurchaseOpenGroupResponse) {
                            Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                            intent.putExtra("serialNumber", serialNumber);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }

                        @Override
                        public void fail(GroupPurchaseOpenGroupResponse groupPurchaseOpenGroupResponse) {
                            ToastsKt.toast(getActivity().getApplicationContext(), groupPurchaseOpenGroupResponse.getInfo());
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                } else if (mProductDetailResponse.isIsBargain()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().BargainBargainOpen(mTempProduct, serialNumber, mProductDetailResponse.getBargain().getId()), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                            intent.putExtra("serialNumber", serialNumber);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {
                            ToastsKt.toast(getActivity().getApplicationContext(), baseResponse.getInfo());
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
            }
        });

        // Passes the user, activity and whole response to HxUtils.sendOrderInfo; no login check is
        // made here.
        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HxUtils.sendOrderInfo(loginuser, getActivity(), mProductDetailResponse);

            }
        });
    }

    /**
     * Collect count shown on screen. It starts from the product's displayed count and is changed
     * only by successful collect toggles.
     */
    private int mFakeCollectSum = 0;

    /**
     * Writes the flag back into the response so the next collect tap picks the opposite request,
     * and switches the icon to match.
     */
    private void initCollect(boolean isCollect) {
        mProductDetailResponse.setIsCollected(isCollect);
        iv_collect.setImageDrawable(ContextCompat.getDrawable(getContext(), isCollect ? R.drawable.btn_collect_follow_pressed : R.drawable.sc_icon2));
    }

    /**
     * Hides all four earnings panels when the stored user exists with level id 0; other users and
     * signed-out visitors keep whatever panel initGoodDetail chose.
     */
    public void isRegister() {
        if (MyApplication.getInstance().readLoginUser() != null && MyApplication.getInstance().readLoginUser().getLevelId() == 0) {
            ll_noLogin.setVisibility(View.GONE);
            ll_normal.setVisibility(View.GONE);
            ll_vip.setVisibility(View.GONE);
            ll_member.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the earnings panel from the income type, sets up the optional detail video, and
     * loads the product HTML, wrapped in the first template's top and bottom content when one
     * exists. It then shows the sold-out overlay when needed.
     */
    private void initGoodDetail() {
        RichText.clear(getActivity());
        // Types 0 to 3 each show exactly one of the four panels. Any other value leaves all four
        // at their previous visibility.
        switch (mProductDetailResponse.getIncomeType()) {
            case 0:
                //未登录提示登录 预期收益
                ll_noLogin.setVisibility(View.VISIBLE);
                ll_normal.setVisibility(View.GONE);
                ll_vip.setVisibility(View.GONE);
                ll_member.setVisibility(View.GONE);
                // setScale(2) pads to two decimals, and a value that needs rounding, such as
                // 1.005, is rounded half up.
                tv_earnings_noLogin.setText("¥" + ProjectUtils.getBigDecimalString(mProductDetailResponse.getFeactureIncome().setScale(2, BigDecimal.ROUND_HALF_UP)));
                break;
            case 1:
                //普通会员提示升级
                ll_noLogin.setVisibility(View.GONE);
                ll_normal.setVisibility(View.VISIBLE);
                ll_vip.setVisibility(View.GONE);
                ll_member.setVisibility(View.GONE);
                // Unlike case 0, the income here is passed through without setScale, so its scale
                // is whatever the response holds.
                tv_earnings_normal.setText("¥" + ProjectUtils.getBigDecimalString(mProductDetailResponse.getFeactureIncome()));
                break;
            case 2:
                //vip会员提示升级会员 购买后会员预期收益
                ll_noLogin.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                ll_vip.setVisibility(View.VISIBLE);
                ll_member.setVisibility(View.GONE);
                tv_earnings_vip.setText("¥" + ProjectUtils.getBigDecimalString(mProductDetailResponse.getSelfIncome()));
                tv_earnings_tomember.setText("¥" + ProjectUtils.getBigDecimalString(mProductDetailResponse.getFeactureIncome()));
                break;
            case 3:
                //会员购买后预期收益
                ll_noLogin.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                ll_vip.setVisibility(View.GONE);
                ll_member.setVisibility(View.VISIBLE);
                tv_earnings_member.setText("¥" + ProjectUtils.getBigDecimalString(mProductDetailResponse.getSelfIncome()));
                break;
        }
        // The detail video player is shown only when the product has a non-blank video, using the
        // first picture as its thumbnail.
        if (StringUtils.isNotBlank(mProductDetailResponse.getProduct().getVideo())) {
            detailVideo.setVisibility(View.VISIBLE);
            detailVideo.setUp(
                    mProductDetailResponse.getProduct().getVideo()
                    , JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "展示视频");
            // SAVE_PROGRESS is a static field, so this setting applies to every
            // JZVideoPlayerStandard in the process, not only this one.
            JZVideoPlayerStandard.SAVE_PROGRESS = false;//取消进度保存
            Glide.with(this).load(mProductDetailResponse.getProduct().getFirstPicFullPath()).into(detailVideo.thumbImageView);
        } else {
            detailVideo.setVisibility(View.GONE);
        }

        // The detail section is at least the view height minus 96 + 50 dp, so scrolling to its top
        // can fill the screen even when the content is short.
        ll_detailContent.setMinimumHeight(getVmHeight() - DensityUtils.dp2px(getActivity(), 96 + 50));
        String contentStr = "";
        // When a template exists, its top content, the product content and its bottom content are
        // joined into one HTML string. Without one, the separate top and bottom text views are
        // hidden and only the product content is used.
        if (mProductDetailResponse.getFormatList().size() > 0) {
            //如果有模板
            contentStr += ((Format) mProductDetailResponse.getFormatList().get(0)).getTopContent();
            contentStr += mProductDetailResponse.getProduct().getContent();
            contentStr += ((Format) mProductDetailResponse.getFormatList().get(0)).getBottomContent();
        } else {
            tv_topContent.setVisibility(View.GONE);
            tv_bottomContent.setVisibility(View.GONE);
            contentStr += mProductDetailResponse.getProduct().getContent();
        }
        // The content is wrapped by ProjectUtils.getHtmlData and loaded as UTF-8 HTML.
        tv_content.loadData(ProjectUtils.getHtmlData(contentStr), "text/html; charset=UTF-8", "");

        // The sold-out overlay appears when getIsNegativeSal() is 0 and stock is zero or less.
        if (mProductDetailResponse.getProduct().getIsNegativeSal() == 0 && mProductDetailResponse.getProduct().getStock() <= 0) {
            iv_out.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Jumps to the detail section's Y offset, the same threshold the scroll listener uses. The
     * null checks let the activity call this before the view exists.
     */
    public void scrollToDetail() {
        if (ll_detailContent != null && scrollView != null)
            scrollView.scrollTo(0, (int) ll_detailContent.getY());
    }

    /**
     * Returns to the top of the page; it checks the same views as scrollToDetail before scrolling.
     */
    public void scrollToShop() {
        if (ll_detailContent != null && scrollView != null)
            scrollView.scrollTo(0, 0);
    }

    //弹出系列操作
    private void popShow(PopupWindow popupWindow) {
        popupWindow.showAtLocation(rl_all, Gravity.BOTTOM, 0, 0);
        UtilsKt.setBackgroundAlpha(getContext(), 0.5f);
    }

    /**
     * Dismisses the popup and restores full window alpha, undoing popShow's dim.
     */
    private void popDismiss(PopupWindow popupWindow) {
        popupWindow.dismiss();
        UtilsKt.setBackgroundAlpha(getContext(), 1.0f);
    }

    /**
     * Paints a spec chip: a highlight background with white text when selected, a light grey
     * background with dark text otherwise.
     */
    private void setTvSelect(RoundTextView tv, boolean pressState) {
        tv.getDelegate().setBackgroundColor(Color.parseColor(pressState ? "#BF2A23" : "#F3F4F6"));
        tv.setTextColor(Color.parseColor(pressState ? "#FFFFFF" : "#333333"));
    }

    /**
     * Type 1 maps to spec row one and any other value to row two; the same rule applies to the
     * three accessors below.
     */
    private int getSelectId(int type) {
        return type == 1 ? mSelectIdOne : mSelectIdTwo;
    }

    private void setSelectId(int type, int value) {
        if (type == 1) {
            mSelectIdOne = value;
        } else {
            mSelectIdTwo = value;
        }
    }

    private int getPosition(int type) {
        return type == 1 ? mSelectPositionOne : mSelectPositionTwo;
    }

    private void setPosition(int type, int value) {
        if (type == 1) {
            mSelectPositionOne = value;
        } else {
            mSelectPositionTwo = value;
        }
    }

    /**
     * Replaces the response's product with the returned variant, moves mTempProduct to the variant
     * id and refreshes the popup header. The activity's productId is left alone until closePopSpec
     * runs changeGoodInfo.
     */
    private void selectSpec(SpecProductSpecResponse specProductSpec) {
        mProductDetailResponse.setProduct(specProductSpec.getProduct());
        mTempProduct = specProductSpec.getProductId();
        initSpecPopInfo();
    }

    /**
     * When the chosen product differs from the activity's productId, the new id is written to the
     * activity and the activity reloads through its own getData. An unchanged selection does
     * nothing. The host context must be a GoodDetailActivity.
     */
    private void changeGoodInfo() {
        if (mTempProduct != ((GoodDetailActivity) getContext()).productId) {
            ((GoodDetailActivity) getContext()).productId = mTempProduct;
            ((GoodDetailActivity) getContext()).getData();
        }
    }

    /**
     * Adapter for one row of spec chips. Its selection state lives in the fragment and is reached
     * through the abstract hooks, keyed by type, so both rows share the fragment's fields and its
     * request logic.
     */
    abstract class SelectAdapter<T> extends BaseAdapter<T> {
        SelectAdapter(Context context, int mLayoutId, ArrayList infoList) {
            super(context, mLayoutId, infoList);
        }

        //type = 1 规格一 2 规格二
        void selectSpec(int position, SpecItemOption specItemOption, RoundTextView tv_name, int type) {

            if (getPosition(type) == -1) {
                if (specItemOption.getId() == getSelectId(type)) {
                    setTvSelect(tv_name, true);
                    setPosition(type, position);
                }
            } else {
                if (getPosition(type) != position) {
                    setTvSelect(tv_name, false);
                } else {
                    setTvSelect(tv_name, true);
                }
            }

            // A tap first saves the old id and position, then selects the tapped option and
            // queries the variant for both rows' ids. On success the variant is applied and both
            // the old and the new chip are rebound to repaint. On fail or error the old id and
            // position are put back and a toast is shown.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int tempSelectId = getSelectId(type);
                    int tempPosition = getPosition(type);

                    setSelectId(type, specItemOption.getId());
                    setPosition(type, position);

                    // The user id is sent only when signed in, and the last argument is true only
                    // when the activity's cartType is 0.
                    RetrofitUtils.Return(RetrofitUtils.apiService().querySpecProductSpec(getSelectId(1), getSelectId(2), loginuser == null ? null : loginuser.getId(), ((GoodDetailActivity) getActivity()).cartType == 0), new BaseCallBack<SpecProductSpecResponse>() {
                        @Override
                        public void success(SpecProductSpecResponse specProductSpec) {
                            doSuccess(specProductSpec);
                            notifyItemChanged(tempPosition);
                            notifyItemChanged(position);
                        }

                        @Override
                        public void fail(SpecProductSpecResponse specProductSpec) {
                            ToastsKt.toast(getContext(), specProductSpec.getInfo());
                            setPosition(type, tempPosition);
                            setSelectId(type, tempSelectId);
                        }

                        @Override
                        public void error(String msg) {
                            ToastsKt.toast(getContext(), msg);
                            setPosition(type, tempPosition);
                            setSelectId(type, tempSelectId);
                        }

                    });

                }
            });
        }

        /**
         * Hooks the fragment supplies: reading and writing each row's selected position and id,
         * painting a chip, and applying a successful variant query.
         */
        abstract int getPosition(int type);

        abstract int getSelectId(int type);

        abstract void setSelectId(int type, int value);

        abstract void setPosition(int type, int value);

        abstract void setTvSelect(RoundTextView tv, boolean pressState);

        abstract void doSuccess(SpecProductSpecResponse specProductSpec);
    }

    private String findSplit(String content, String str) {
        String s = "";
        try {
            String[] contents = content.split(str)[0].split("</|/>");
            if (contents[contents.length - 1].contains("href")) {
                int start = contents[contents.length - 1].indexOf("href=\"");
                int end = contents[contents.length - 1].indexOf("\" ", start);
                s = contents[contents.length - 1].substring(start + 6, end);
            } else {
                s = "";
            }
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Clears and recycles RichText's state and removes any pending countdown run, so the runnable
     * stops touching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RichText.clear(getActivity());
        RichText.recycle();
        handler.removeCallbacks(runnable);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.applicationContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
