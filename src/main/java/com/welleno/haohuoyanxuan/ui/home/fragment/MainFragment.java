/*
 * Renders a store home page as one RecyclerView over a mixed list, indexArrayList, in which each
 * element's class picks the row's view type in initIndex and its width in a 10-span grid. getData
 * resets paging and fires three requests. The index response appends sections in a fixed order and
 * creates the adapter. The title response builds the title strip and its popup. When the index
 * enables it, page 1 of products is appended by whichever of the index and page-1 callbacks
 * arrives second. Later pages come from getAllProduct on scroll, and worker threads drive a
 * purchase countdown and picture-strip auto-scrolling until onDestroy or onPause stops them.
 */
package com.welleno.haohuoyanxuan.ui.home.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.google.zxing.client.android.CaptureActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.base.GlideImageLoader;
import com.welleno.haohuoyanxuan.bean.Advertisement;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.bean.Floor;
import com.welleno.haohuoyanxuan.bean.Loaded;
import com.welleno.haohuoyanxuan.bean.Loading;
import com.welleno.haohuoyanxuan.bean.PageIndex;
import com.welleno.haohuoyanxuan.bean.PageIndexPic;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.bean.TimePurchase;
import com.welleno.haohuoyanxuan.bean.TimePurchaseProduct;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.constant.Constants;
import com.welleno.haohuoyanxuan.network.GetFollowResponse;
import com.welleno.haohuoyanxuan.network.IndexIndexResponse;
import com.welleno.haohuoyanxuan.network.IndexTitleResponse;
import com.welleno.haohuoyanxuan.network.NewUserCouponResponse;
import com.welleno.haohuoyanxuan.network.ProductSearchResponse;
import com.welleno.haohuoyanxuan.network.UserUpdateStoreIdResponse;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.permission.PermissionsChecker;
import com.welleno.haohuoyanxuan.receiver.ActionSheetSelected;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchViewActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.TimeProductDetail;
import com.welleno.haohuoyanxuan.ui.home.adapter.ProductAdapter;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.HxUtils;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.ObservableScrollView;
import com.welleno.haohuoyanxuan.views.ReboundHScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import lib.homhomlib.design.SlidingLayout;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class MainFragment extends Fragment{
    private RecyclerView rv_index;
    private RecyclerView rv_floor;
    private RecyclerView rv_pic;
    private BaseTypeAdapter indexAdapter;
    private GridLayoutManager indexLayoutManager;
    private RecyclerView rv_title;
    private RecyclerView rv_button;
    private ObservableScrollView scrollView;
    private ImageView iv_bg;
    private CircleImageView civ_backTop;
    private CircleImageView iv_store;
    private RelativeLayout rl_all;
    private RelativeLayout rl_share;

    private LinearLayoutManager floorLayoutManager;
    private LinearLayoutManager picsLayoutManager;
    private LinearLayoutManager picALLLayoutManager;
    private GridLayoutManager buttonsLayoutManager;
    private LinearLayoutManager titleLayoutManager;
    private RelativeLayout rl_moreTitle;
    private BasePopupWindow pop_moreTitle;
    private Banner banner_ad;
    private BaseTypeAdapter<PageIndex> picAdapter;
    private BaseAdapter<Floor> floorAdapter;
    private BaseAdapter<PageIndex> titleAdapter;
    private BaseAdapter<PageIndex> buttonAdapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private IndexIndexResponse mIndexIndexResponse;
    /**
     * These start as empty instances, so each holds an object until the matching getData callback
     * replaces it with the server response.
     */
    private IndexTitleResponse mIndexTitleResponse = new IndexTitleResponse();
    private ProductSearchResponse mProductSearchResponse = new ProductSearchResponse();

    /**
     * Holds one inner picture-strip adapter per outer adapter position, so a MAIN_PIC_ALL row that
     * is rebound reuses its adapter instead of building a new one each time.
     */
    private HashMap<Integer,BaseAdapter<PageIndexPic>> adapterHashMap = new HashMap<>();

    private RelativeLayout rl_search;
    private EditText et_search;
    private User loginUser;
    /**
     * Read in onResume from the income table for the login user's level and passed to
     * ProductAdapter.showProduct for every product row. They keep their earlier values, null
     * before any, when there is no user or the level is 0.
     */
    private BigDecimal company;
    private BigDecimal percent;
    private boolean haveNextPage;
    private Integer[] mDataTypes;

    /**
     * View types of the deprecated initPics adapter. Its getBaseItemViewType always returns 0, so
     * only PIC_ONE is ever bound there.
     */
    final int PIC_ONE = 0;
    final int PIC_TWO = 1;
    final int PIC_THREE = 2;
    final int PIC_ALL = 3;

    /**
     * Row view types of indexAdapter. Each value equals the position of its layout in the array
     * passed to the BaseTypeAdapter in initIndex, for example MAIN_BUTTONS = 8 with
     * fragment_main_button and MAIN_LOADED = 18 with item_no_more.
     */
    final int MAIN_TOP = 1;
    final int MAIN_PRODUCT = 0;
    final int MAIN_FLOOR = 2;
    final int MAIN_PRODUCT_TITLE = 3;
    final int MAIN_PIC_ONE = 4;
    final int MAIN_PIC_TWO = 5;
    final int MAIN_PIC_THREE = 6;
    final int MAIN_PIC_ALL = 7;
    final int MAIN_BUTTONS = 8;
    final int MAIN_BANNER = 9;
    final int MAIN_SEARCH = 10;
    final int MAIN_PIC_ALL_LIMIT = 11;
    final int MAIN_VIDEO = 12;
    final int MAIN_TIME = 13;
    final int MAIN_TIME_PRODUCT = 14;
    final int MAIN_TIME_PRODUCT_LIMIT = 15;
    final int MAIN_TITLE_LIMIT = 16;
    final int MAIN_LOADING = 17;
    final int MAIN_LOADED = 18;
    final int MAIN_FOLLOW = 19;


    /**
     * Product page last requested by getAllProduct. getData sets it to -1, which blocks onLoadMore
     * while a reload is in flight. initAllProductData sets it to 1 once page 1 is shown, so the
     * first onLoadMore asks for page 2. The initial 2 is replaced by getData before any paging can
     * run.
     */
    private int startIndex = 2;
    /**
     * Page size for both the first product query in getData and every later page fetched by
     * getAllProduct.
     */
    private int pageSize = 8;
    /**
     * Declared volatile because the countdown thread reads it in its loop while onResume and
     * onDestroy write it on the main thread. Once it is false, the loop ends after its current
     * one-second sleep.
     */
    private volatile boolean isRunning = true;

    /**
     * Cover picture URLs of the ads, kept in the same order as getAds(), so a banner click
     * position indexes straight back into getAds() for the link.
     */
    ArrayList<String> bannerPics = new ArrayList<>();
    private LinearLayout ll_sao;
    Integer[] picType;
    /**
     * Counter read and decremented only by initDataTypes, which treats that many leading PageIndex
     * entries as buttons.
     */
    private int buttonsSize = 0;
    private SlidingLayout slidingLayout;
    private View loadView;
    /**
     * Countdown digit views of the current time-purchase header. They are set when MAIN_TIME binds
     * a header and written every second by the countdown thread through handler.
     */
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_sec;

    /**
     * Ids of the numbered slots in fixed-slot layouts. MAIN_PIC_ALL_LIMIT uses the first 10 as
     * pictures, MAIN_TIME_PRODUCT_LIMIT the first 12, and MAIN_TITLE_LIMIT all 15 as the views
     * that take title text.
     */
    private int[] picLimit = {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4,
            R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8,
            R.id.iv_pic9, R.id.iv_pic10, R.id.iv_pic11, R.id.iv_pic12,
            R.id.iv_pic13, R.id.iv_pic14, R.id.iv_pic15};

    /**
     * Price text ids for MAIN_TIME_PRODUCT_LIMIT's 12 slots. MAIN_TITLE_LIMIT also toggles their
     * visibility, showing only the first.
     */
    private int[] priceLimit = {R.id.tv_price1, R.id.tv_price2, R.id.tv_price3, R.id.tv_price4,
            R.id.tv_price5, R.id.tv_price6, R.id.tv_price7, R.id.tv_price8,
            R.id.tv_price9, R.id.tv_price10, R.id.tv_price11, R.id.tv_price12,
            R.id.tv_price13, R.id.tv_price14, R.id.tv_price15};

    /**
     * Only 12 entries, which is exactly the slot count of MAIN_TIME_PRODUCT_LIMIT, the only code
     * that reads this array.
     */
    private int[] originPriceLimit = {R.id.tv_origin_price1, R.id.tv_origin_price2, R.id.tv_origin_price3, R.id.tv_origin_price4,
            R.id.tv_origin_price5, R.id.tv_origin_price6, R.id.tv_origin_price7, R.id.tv_origin_price8,
            R.id.tv_origin_price9, R.id.tv_origin_price10, R.id.tv_origin_price11, R.id.tv_origin_price12};


    /**
     * Container view of each numbered slot. It is toggled between VISIBLE and GONE by the
     * fixed-slot row types, and the title and time-product slots take their click listeners on it.
     */
    private int[] allLimit = {R.id.ll_all1, R.id.ll_all2, R.id.ll_all3, R.id.ll_all4,
            R.id.ll_all5, R.id.ll_all6, R.id.ll_all7, R.id.ll_all8,
            R.id.ll_all9, R.id.ll_all10, R.id.ll_all11, R.id.ll_all12,
            R.id.ll_all13, R.id.ll_all14, R.id.ll_all15};
    /**
     * Adapter position of the header that started the countdown thread. -1 means the thread has
     * not been started. The value is never set back to -1, so this guard lets the thread be
     * started at most once per fragment instance.
     */
    private int timePosition = -1;
    /**
     * End of the current time purchase, parsed in initTimeProduct. The countdown code subtracts
     * the current time from it every second.
     */
    Date mPurchaseEndTime;


    /**
     * Rows of indexAdapter in display order, with mixed element types. The class of each element
     * selects its view type and span. It is cleared at the start of every getData and by
     * pull-to-refresh.
     */
    private ArrayList indexArrayList = new ArrayList();
    /**
     * Counts calls to initAllProductData since the last getData. The product section is appended
     * only on the second call, that is, after both the index response and the first product page
     * have arrived.
     */
    private int loadData = 0;

    /**
     * Pixel heights measured from loaded pictures, keyed by outer adapter position. The first
     * measurement for a position is kept and applied before later loads, so a rebound row opens at
     * its final height instead of jumping.
     */
    SparseArray picInfos = new SparseArray();
    /**
     * Pools shared across rows, so the inner RecyclerViews of different strip rows can reuse each
     * other's item views.
     */
    private RecyclerView.RecycledViewPool picPool  = new RecyclerView.RecycledViewPool();
    private RecyclerView.RecycledViewPool titlePool  = new RecyclerView.RecycledViewPool();
    private GetFollowResponse mGetFollowResponse;

    /**
     * Public entry that reloads every home section through getData, without showing loadView or
     * touching the pull header state.
     */
    public void refresh(){
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The display width in pixels is read once here. Picture rows later scale their heights to
        // it, as if each picture spanned the full screen width divided by the number of pictures
        // side by side.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(getContext().WINDOW_SERVICE);
         screenWidth = wm.getDefaultDisplay().getWidth();
        // initView runs before getData because the data callbacks use loadView, which it looks up.
        // getData's initIndex also attaches the adapter to rv_index, which it looks up too.
        initView(view);
        // getFollow and getCoupon run alongside getData. The follow result reaches the list either
        // through notifyItemChanged(0) or on the first bind, and the coupon popup only needs
        // rv_index as its anchor.
        getData();
        getFollow();
        getCoupon();
        return view;
    }

    /**
     * Asks for new-user coupons and, only when the response's isShow is 1, shows a full-screen
     * popup listing them. Any other value, a failure or an error shows nothing.
     */
    private void getCoupon() {
        RetrofitUtils.Return(RetrofitUtils.apiService().NewUserCoupon(), new BaseCallBack<NewUserCouponResponse>() {
            @Override
            public void success(NewUserCouponResponse newUserCouponResponse) {
                if(newUserCouponResponse.getIsShow()==1){
                    BasePopupWindow coupon = new BasePopupWindow(MainFragment.this.getActivity(),R.layout.pop_new_coupons,-1,-1,0,0) {
                        @Override
                        public void initView(@NotNull View view) {
                            // Tapping the background area rl_bg closes the popup.
                            view.findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                            recyclerView.setAdapter(new BaseAdapter<Coupon>(MainFragment.this.getActivity(),R.layout.item_new_coupon,newUserCouponResponse.getCouponList()) {
                                @Override
                                public void convert(@NotNull ViewHolder holder, int position, Coupon coupon) {
                                    holder.text(R.id.tv_price,ProjectUtils.getBigDecimalString(coupon.getMoney()));
                                    // The spending threshold is shown as 满 amount 使用, meaning the
                                    // coupon applies once the order reaches that amount.
                                    holder.text(R.id.tv_tips,"满"+ProjectUtils.getBigDecimalString(coupon.getCondMoney())+"使用");
                                    holder.text(R.id.tv_name,coupon.getName());
                                    holder.text(R.id.tv_time,coupon.getEndTimeStr()+"到期");
                                    // State 1 shows the take button rl_get. Any other state shows
                                    // the taken marker rl_geted. Both views are set on every bind
                                    // because a recycled row may come from a coupon in the other
                                    // state.
                                    if(coupon.getState() == 1){
                                        holder.getView(R.id.rl_get).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.rl_geted).setVisibility(View.GONE);
                                    }else {
                                        holder.getView(R.id.rl_get).setVisibility(View.GONE);
                                        holder.getView(R.id.rl_geted).setVisibility(View.VISIBLE);
                                    }
                                    holder.getView(R.id.rl_get).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Takes this coupon by its id. On success the local
                                            // list entry at the bound position is set to state 2
                                            // and the list redrawn, so the row switches to the
                                            // taken marker without refetching. A failure toasts
                                            // the server's info message; an error is ignored.
                                            RetrofitUtils.Return(RetrofitUtils.apiService().postCouponTakeCoupon(coupon.getId()), new BaseCallBack<BaseResponse>() {
                                                @Override
                                                public void success(BaseResponse baseResponse) {
                                                    newUserCouponResponse.getCouponList().get(position).setState(2);
                                                    ToastsKt.toast(MyApplication.getContext(),"领取成功");
                                                    notifyDataSetChanged();
                                                }
                                                @Override
                                                public void fail(BaseResponse baseResponse) {
                                                    ToastsKt.toast(MyApplication.getContext(),baseResponse.getInfo());
                                                }

                                                @Override
                                                public void error(String msg) {

                                                }
                                            });
                                        }
                                    });

                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(MainFragment.this.getActivity()));
                        }
                    };
                    // The popup is anchored to rv_index and centered.
                    coupon.showBg(rv_index, Gravity.CENTER,0,0);
                }
            }

            @Override
            public void fail(NewUserCouponResponse newUserCouponResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    public void initView(View view) {
        // Pull-to-refresh state: topState 0 means idle and 1 means a reload is running. swipeState
        // records that the pull went past 200 and that a release should reload. Both are set back
        // to 0 and false in initAllProductData when the reload finishes.
        slidingLayout = (SlidingLayout) view.findViewById(R.id.slidingLayout);
        slidingLayout.setSlidingListener(new SlidingLayout.SlidingListener() {

            @Override
            public void onSlidingOffset(View view, float dy) {
                // Lookups here use the view passed to the callback, which shadows initView's own
                // parameter, so the header children are searched inside the sliding view.
                if(dy > 0){
                    if(topState == 0){
                        view.findViewById(R.id.ll_top1).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_top2).setVisibility(View.INVISIBLE);
                        ImageView iv_gif = (ImageView) view.findViewById(R.id.iv_gif);
                        AnimationDrawable anim = (AnimationDrawable) ((ImageView) iv_gif).getDrawable();
                        anim.start();
                        // Past 200 the pull is armed. swipeState stays true even if the pull moves
                        // back under 200 before release, and the label switches from the pull text
                        // to the release text.
                        if(dy > 200){
                            swipeState = true;
                            ((TextView)view.findViewById(R.id.tv_text)).setText("释放刷新");
                        }else {
                            ((TextView)view.findViewById(R.id.tv_text)).setText("下拉刷新");
                        }
                    }else if(topState == 1){
                        // While a reload is running, further pulls only show the second header,
                        // ll_top2. They never arm another refresh.
                        view.findViewById(R.id.ll_top2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_top1).setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onSlidingStateChange(View view, int state) {
                // Reloads on state 1 only if the pull was armed. Clearing the list and notifying
                // first empties the screen. Setting topState to 1 keeps later pulls from arming a
                // second reload until initAllProductData resets it.
                if(state == 1 && swipeState){
                    topState = 1;
                    loadView.setVisibility(View.VISIBLE);
                    indexArrayList.clear();
                    if(indexAdapter !=null){
                        indexAdapter.notifyDataSetChanged();
                    }
                    getData();
                }
            }
            @Override
            public void onSlidingChangePointer(View arrowView, int rotate) {

            }
        });
        // The loading overlay, shown during pull-to-refresh and hidden by initAllProductData when
        // the reload completes.
        loadView = view.findViewById(R.id.loading);
        rv_index = (RecyclerView) view.findViewById(R.id.fragment_main_rv_index);
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        view.findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Passes the user read in the most recent onResume.
                HxUtils.startChat(loginUser,getContext());
            }
        });
        civ_backTop = (CircleImageView) view.findViewById(R.id.fragment_main_civ_backTop);
        civ_backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexLayoutManager exists only after the first index response has run initIndex.
                indexLayoutManager.scrollToPosition(0);
            }
        });

        rv_title = (RecyclerView) view.findViewById(R.id.fragment_main_rv_title);
        rl_moreTitle = (RelativeLayout) view.findViewById(R.id.fragment_main_banner_rl_moreTitle);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearch();
            }
        });
        ll_sao = (LinearLayout) view.findViewById(R.id.rl_sao);
        ll_sao.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // If either the camera or the storage read permission is missing, the permission
                // screen is started with request code 999 instead of the scanner. Otherwise the
                // scanner starts directly.
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
                if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsActivity.startActivityForResult(getActivity(), 999,
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA);
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("intent_key_photo_flag", true);
                    intent.putExtra("intent_key_beep_flag", true);
                    intent.putExtra("intent_key_vibrate_flag", true);
                    intent.putExtra("intent_key_scsncolor", "#FFFF00");
                    intent.putExtra("intent_key_hinttext", "请将二维码放入框中....");
                    // Started from the activity rather than the fragment, so the scan result for
                    // request code 1000 arrives in the activity's onActivityResult, not this
                    // fragment's.
                    getActivity().startActivityForResult(intent,1000);
                }

            }
        });

    }

    public void goSearch() {
        // Bound to rl_search. It opens SearchViewActivity with no extras, unlike the in-list
        // search row, which opens SearchActivity with the typed text.
        Intent intent = new Intent(new Intent(getContext(), SearchViewActivity.class));
        startActivity(intent);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the login user on every resume. company and percent are refreshed only for a
        // logged-in user with a non-zero level.
        loginUser = MyApplication.getInstance().readLoginUser();
        if(loginUser!=null && loginUser.getLevelId()!=0) {
            company = MyApplication.getInstance().readIncome().get(loginUser.getLevelId()).getCompany();
            percent = MyApplication.getInstance().readIncome().get(loginUser.getLevelId()).getPercent();
        }
        // Resets the flag that onDestroy clears. The countdown thread itself is started only from
        // a MAIN_TIME bind.
        isRunning = true;

    }



    /**
     * Sends the store-id update and, only on success, reloads the whole page. Failure and error
     * are silent.
     */
    public void updateStore() {
        RetrofitUtils.Return(RetrofitUtils.apiService().UserUpdateStoreId(), new BaseCallBack<UserUpdateStoreIdResponse>() {
            @Override
            public void success(UserUpdateStoreIdResponse userUpdateStoreIdResponse) {
                getData();
            }

            @Override
            public void fail(UserUpdateStoreIdResponse userUpdateStoreIdResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Fetches the follow banner settings. The row at position 0 renders them, so on success that
     * row is rebound if the adapter already exists. If it does not yet exist, the first bind of
     * position 0 reads mGetFollowResponse anyway.
     */
    public void getFollow() {
        RetrofitUtils.Return(RetrofitUtils.apiService().getFollowResponse(), new BaseCallBack<GetFollowResponse>() {
            @Override
            public void success(GetFollowResponse getFollowResponse) {
                mGetFollowResponse = getFollowResponse;
                if(indexAdapter!=null){
                    indexAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void fail(GetFollowResponse getFollowResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
    /**
     * Resets the list and paging, then starts three requests whose callbacks may arrive in any
     * order: the index layout, the title strip and product page 1. Setting loadData to 0 makes the
     * product section wait for both the index response and page 1. Setting startIndex to -1 stops
     * onLoadMore from paging during the reload.
     */
    private void getData() {
        indexArrayList.clear();
        // The listener is still null on the first call from onCreateView, because initIndex
        // creates it later.
        if(endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.clear();
        }
        loadData = 0;
        startIndex = -1;
        RetrofitUtils.Return(RetrofitUtils.apiService().queryIndexIndex(), new BaseCallBack<IndexIndexResponse>() {
            @Override
            public void success(IndexIndexResponse indexIndexResponse) {
                // The order matters. Each init appends its section to indexArrayList, so the page
                // reads top markers, buttons, time purchase, pictures, floors. initData then
                // collects the banner pictures and creates the adapter over the filled list, and
                // initAllProductData may append the product section last.
                mIndexIndexResponse = indexIndexResponse;
                initTopData();
                initButtonsData();
                initTimeProduct();
                initPicsData();
                initFloorData();
                initData();
                initAllProductData();
            }

            @Override
            public void fail(IndexIndexResponse indexIndexResponse) {

            }

            @Override
            public void error(String msg) {
                // Only the index request reports an error to the user; the other two ignore
                // failures.
                ToastsKt.toast(MyApplication.applicationContext,msg);
            }
        });

        RetrofitUtils.Return(RetrofitUtils.apiService().queryIndexTitle(), new BaseCallBack<IndexTitleResponse>() {
            @Override
            public void success(IndexTitleResponse indexTitleResponse) {
                // Stored before initTitle, which prepends the home entry to this response's title
                // list and binds rv_title and the title popup to it.
                mIndexTitleResponse = indexTitleResponse;
                initTitle();
            }

            @Override
            public void fail(IndexTitleResponse indexTitleResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });

        // First product page, sorted desc with the shared pageSize. Later pages use
        // queryProductSearch in getAllProduct instead.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryProductSearchRedis("", "", "", 1, "desc", ""
                , pageSize, 1,""), new BaseCallBack<ProductSearchResponse>() {
            @Override
            public void success(ProductSearchResponse productSearchRedisResponse) {
                mProductSearchResponse = productSearchRedisResponse;
                // If the index response is already in, this call counts as the second arrival and
                // the products are appended now.
                initAllProductData();
            }

            @Override
            public void fail(ProductSearchResponse productSearchRedisResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Two Integer markers; a row whose element is an Integer uses that value as its view type.
     * getBaseItemViewType always turns position 0 into MAIN_FOLLOW, so the MAIN_SEARCH marker
     * placed there yields the follow row, while MAIN_BANNER at position 1 yields the banner.
     */
    private void initTopData(){
        indexArrayList.add(MAIN_SEARCH);
        indexArrayList.add(MAIN_BANNER);
    }
    /**
     * The whole button list is added as one ArrayList element. getBaseItemViewType sees a list
     * whose first element is a PageIndex and makes it a single full-width MAIN_BUTTONS row.
     */
    private void initButtonsData() {
        indexArrayList.add(mIndexIndexResponse.getButtons());
    }

    /**
     * With a time purchase, adds a header, the product list, then an empty TimePurchase whose null
     * id renders as the see-more footer, and parses the end time for the countdown. Without one
     * but with products, adds a header with id -1, which shows the title but hides the countdown.
     * With neither, nothing is added.
     */
    private void initTimeProduct(){
        if(!(mIndexIndexResponse.getTimePurchase()==null)){
            indexArrayList.add(mIndexIndexResponse.getTimePurchase());
            indexArrayList.add(mIndexIndexResponse.getTimePurchaseProductList());
            indexArrayList.add(new TimePurchase());
            try {
                // The end time must match yyyy-MM-dd HH:mm:ss. A parse failure is only logged and
                // leaves mPurchaseEndTime at its previous value.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mPurchaseEndTime = df.parse(mIndexIndexResponse.getTimePurchase().getEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else if(mIndexIndexResponse.getTimePurchaseProductList().size() != 0){
            TimePurchase timePurchase = new TimePurchase();
            timePurchase.setId(-1);
            indexArrayList.add(timePurchase);
            indexArrayList.add(mIndexIndexResponse.getTimePurchaseProductList());
            indexArrayList.add(new TimePurchase());
        }
    }

    private void initPicsData(){
        // Walks backwards so that removing an entry does not shift the entries not yet visited.
        // Picture groups with no pictures are dropped, so every remaining group has at least one
        // picture for the bind code's get(0).
        for(int i = mIndexIndexResponse.getPics().size()-1;i>=0;i--){
            if(mIndexIndexResponse.getPics().get(i).getPageIndexPics().size() == 0) {
                mIndexIndexResponse.getPics().remove(i);
            }
        }
        indexArrayList.addAll(mIndexIndexResponse.getPics());
    }

    private void initFloorData(){
        // Each floor row is followed by its products as separate rows, so they lay out two per
        // line in the grid. The floor's own list is then set to null, leaving the products only in
        // indexArrayList.
        for(Floor i : mIndexIndexResponse.getFloorList()) {
            indexArrayList.add(i);
            //处理嵌套商品展示
            if(i.getProductList()!=null){
                ArrayList<Product> products = i.getProductList();
                i.setProductList(null);
                for( Product it: products){
                    indexArrayList.add(it);
                }
            }

        }
    }

    /**
     * Called once by the index callback and once by the page-1 callback after each getData.
     */
    private void initAllProductData() {
        loadData ++;
        // Without index data, or when indexBottomSet is not 1, there is no product section. The
        // adapter is refreshed, the refresh state is reset, and startIndex stays -1, so onLoadMore
        // never pages. On first load, a page-1 response that arrives before the index response
        // also takes this branch, and the section is added when the index arrives.
        if(mIndexIndexResponse == null || mIndexIndexResponse.getIndexBottomSet() == null || mIndexIndexResponse.getIndexBottomSet() != 1 ){
            if(indexAdapter !=null){
                indexAdapter.notifyDataSetChanged();
            }
            topState = 0;
            loadView.setVisibility(View.GONE);
            swipeState = false;
            return;
        }else {
            // Only the second arrival appends. For example, the index response arrives first and
            // makes loadData 1, so it returns here; page 1 then makes it 2 and the section is
            // added.
            if(loadData !=2){
                return;
            }else {
                // The String becomes the MAIN_PRODUCT_TITLE row. It is followed by the page-1
                // products and a Loading footer that getAllProduct later replaces.
                indexArrayList.add("全部商品");
                indexArrayList.addAll(mProductSearchResponse.getList());
                // Paging is enabled from here: the next onLoadMore raises startIndex to 2.
                startIndex = 1;
                if(endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.clear();
                }
                indexArrayList.add(new Loading());
                if(indexAdapter !=null){
                    indexAdapter.notifyDataSetChanged();
                }
                topState = 0;
                loadView.setVisibility(View.GONE);
                swipeState = false;
            }
        }
    }

    @Deprecated
    private void initDataTypes() {
        // Builds a per-position type array. buttonsSize PageIndex entries count as buttons,
        // picture type 5 becomes MAIN_PIC_ALL above 10 pictures and MAIN_PIC_ALL_LIMIT otherwise,
        // and Integer markers keep their value. Other classes leave a null slot, and position 0 is
        // finally forced to MAIN_TOP.
        mDataTypes = new Integer[indexArrayList.size()];
        for(int i = 0;i<indexArrayList.size();i++) {
            if (indexArrayList.get(i) instanceof Product) {
                mDataTypes[i] = MAIN_PRODUCT;
            } else if (indexArrayList.get(i) instanceof Floor) {
                mDataTypes[i] = MAIN_FLOOR;
            } else if (indexArrayList.get(i) instanceof String) {
                mDataTypes[i] = MAIN_PRODUCT_TITLE;
            } else if (indexArrayList.get(i) instanceof PageIndex) {
                if (buttonsSize != 0) {
                    buttonsSize--;
                    mDataTypes[i] = MAIN_BUTTONS;
                } else {
                    switch (((PageIndex) indexArrayList.get(i)).getType()) {
                        case 2:
                            mDataTypes[i] = MAIN_PIC_ONE;
                            break;
                        case 3:
                            mDataTypes[i] = MAIN_PIC_TWO;
                            break;
                        case 4:
                            mDataTypes[i] = MAIN_PIC_THREE;
                            break;
                        case 5:
                            if (((PageIndex) indexArrayList.get(i)).getPageIndexPics().size() > 10) {
                                mDataTypes[i] = MAIN_PIC_ALL;
                            } else {
                                mDataTypes[i] = MAIN_PIC_ALL_LIMIT;
                            }
                            break;
                        case 6:
                            mDataTypes[i] = MAIN_VIDEO;
                            break;
                    }
                }
            } else if (indexArrayList.get(i) instanceof Integer) {
                mDataTypes[i] = (Integer) indexArrayList.get(i);
            }
        }
        mDataTypes[0] = MAIN_TOP;
    }

    private void getAllProduct(){
        // The requested page is captured so the callback can tell when startIndex has moved on and
        // drop that stale response. A new getData sets startIndex to -1, and a later onLoadMore
        // raises it.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().queryProductSearch("", "", "", 1, "desc", ""
                , pageSize, page,"",""), new BaseCallBack<ProductSearchResponse>() {
            @Override
            public void success(ProductSearchResponse productSearchRedisResponse) {
                if (page != startIndex) {
                    return;
                }
                // Page 1 clears the stored first-page list. Every other page first removes the
                // trailing Loading footer, so the new products follow the previous ones directly.
                if(page == 1){
                    mProductSearchResponse.getList().clear();
                }else {
                    indexArrayList.remove(indexArrayList.size() - 1);
                }
                indexArrayList.addAll(productSearchRedisResponse.getList());
                // The last page ends with Loaded, the no-more row. Otherwise a fresh Loading
                // footer is added for the next request.
                if(!productSearchRedisResponse.isHasNextPage()){
                    indexArrayList.add(new Loaded());
                }else {
                    indexArrayList.add(new Loading());
                }
                if(indexAdapter !=null){
                    indexAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ProductSearchResponse productSearchRedisResponse) {
                // Stepping back lets the next onLoadMore ask for the same page again. For example,
                // page 3 fails, startIndex becomes 2, and the next scroll to the end raises it to
                // 3 and retries. Page 1 and the -1 reload marker are never lowered.
                if (startIndex > 1) startIndex--;
            }

            @Override
            public void error(String msg) {
                if (startIndex > 1) startIndex--;
            }
        });
    }



    /**
     * Banner pictures are collected before initIndex creates the adapter whose banner row reads
     * bannerPics.
     */
    private void initData() {
        initAds();
        initIndex();
    }

    private void initStores(){

    }

    /**
     * Inserts a home entry with an empty url at index 0 of the title list. The strip starts with
     * it, and the more-titles popup skips index 0 and lists only the server titles.
     */
    private void initTitle() {
        PageIndex pageIndex = new PageIndex();
        pageIndex.setName("首页");
        pageIndex.setUrl("");
        mIndexTitleResponse.getTitles().add(0,pageIndex);
        titleAdapter = new BaseAdapter<PageIndex>(getContext(), R.layout.item_main_title, mIndexTitleResponse.getTitles()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, PageIndex pageIndex) {
                holder.text(R.id.tv_name, pageIndex.getName());
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectUtils.urlEvenBus(getContext(),pageIndex.getUrl());
                    }
                });
                // Only the first title shows the divider view.
                if(position == 0){
                    holder.v(R.id.v_divide,View.VISIBLE);
                }else {
                    holder.v(R.id.v_divide,View.GONE);
                }
            }
        };
        titleLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        titleLayoutManager.setRecycleChildrenOnDetach(true);
        rv_title.setFocusable(false);
        // rv_title here is the static strip in the fragment layout. MAIN_TOP binds later replace
        // the field with the strip inside that row and attach the same titleAdapter.
        rv_title.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_title.setAdapter(titleAdapter);
        // Popup with a four-column grid of every title except the prepended home entry. Tapping
        // rl_all around the grid, or picking a title, dismisses it; a pick also opens that title's
        // url.
        pop_moreTitle = new BasePopupWindow(getContext(),R.layout.pop_main_more_title,-1,-2,0,0) {
            @Override
            public void initView(View view) {
                view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop_moreTitle.dismiss();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(MainFragment.this.getContext(),4));
                ArrayList<PageIndex> moreTitle = new ArrayList<>();
                for(int i = 0; i<mIndexTitleResponse.getTitles().size();i++){
                    if(i != 0){
                        moreTitle.add(mIndexTitleResponse.getTitles().get(i));
                    }
                }
                recyclerView.setAdapter(new BaseAdapter<PageIndex>(MainFragment.this.getContext(),R.layout.item_more_title,moreTitle) {
                    @Override
                    public void convert(ViewHolder holder, int position, PageIndex pageIndex) {
                        holder.text(R.id.text,pageIndex.getName());
                        holder.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(MainFragment.this.getActivity(),pageIndex.getUrl());
                                dismiss();
                            }
                        });
                    }
                });

            }
        };
        rl_moreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown at the top of rl_all with no offset. The more buttons inside the MAIN_TOP
                // and MAIN_TITLE_LIMIT rows use a y offset of 100.
                pop_moreTitle.showAtLocation(rl_all, Gravity.TOP,0,0);
            }
        });
    }

    /**
     * Rebuilt from scratch on each index response, so a refresh does not keep the old covers.
     */
    private void initAds(){
        bannerPics.clear();
        for(Advertisement it : mIndexIndexResponse.getAds()){
            bannerPics.add(it.getCoverPicUrl());
        }

    }

    @Deprecated
    private void initButtons(){
        // Builds a five-column, non-vertically-scrolling adapter and layout manager for the
        // buttons as their own list. The index list renders buttons through MAIN_BUTTONS instead.
        buttonAdapter = new BaseAdapter<PageIndex>(getContext(),R.layout.item_main_button, mIndexIndexResponse.getButtons()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, PageIndex pageIndex) {
                holder.picAll(R.id.iv_productPic, pageIndex.getPicFullPath());
                holder.text(R.id.tv_name, pageIndex.getName());
                holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectUtils.urlEvenBus(getContext(),pageIndex.getUrl());
                    }
                });
            }
        };
        buttonsLayoutManager = new GridLayoutManager(getContext(),5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Deprecated
    private void initPics(){
        // getBaseItemViewType always returns 0 here, so every group binds as PIC_ONE with its
        // first picture. The other cases would read two or three pictures, or build a horizontal
        // strip of all pictures.
        picAdapter = new BaseTypeAdapter<PageIndex>(getContext(),new int[]{R.layout.item_main_pic_one, R.layout.item_main_pic_two, R.layout.item_main_pic_three, R.layout.item_main_pic_all},mIndexIndexResponse.getPics()) {
            @Override
            public int getBaseItemViewType(int position) {

                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, PageIndex pageIndex, int type) {
                switch (type) {
                    case PIC_ONE:
                        holder.pic(R.id.iv_productPic, pageIndex.getPageIndexPics().get(0).getPicFullPath());
                        holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndex.getPageIndexPics().get(0).getUrl());
                            }
                        });

                        break;
                        case PIC_TWO:
                            holder.picAll(R.id.iv_pic1, pageIndex.getPageIndexPics().get(0).getPicFullPath());
                            holder.picAll(R.id.iv_pic2, pageIndex.getPageIndexPics().get(1).getPicFullPath());
                        break;
                        case PIC_THREE:
                            holder.picAll(R.id.iv_pic1, pageIndex.getPageIndexPics().get(0).getPicFullPath());
                            holder.picAll(R.id.iv_pic2, pageIndex.getPageIndexPics().get(1).getPicFullPath());
                            holder.picAll(R.id.iv_pic3, pageIndex.getPageIndexPics().get(2).getPicFullPath());
                        break;
                    case PIC_ALL:
                        RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.rv_recyclerView);
                        BaseAdapter<PageIndexPic> adapter =  new BaseAdapter<PageIndexPic>(getContext(),R.layout.item_item_main_pic_one,pageIndex.getPageIndexPics()) {
                            @Override
                            public void convert(ViewHolder holder, int position, PageIndexPic pageIndexPicInfo) {
                                holder.picAll(R.id.iv_productPic,pageIndexPicInfo.getPicFullPath());
                            }
                        };
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                        recyclerView.setAdapter(adapter);
                            break;
                }
            }
        };
        // picType is only sized to the number of picture groups.
        picType = new Integer[mIndexIndexResponse.getPics().size()];
        picsLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Deprecated
    private void initFloor(){
       // Each floor row holds a two-column product grid that cannot scroll vertically. A product
       // tap opens GoodDetailActivity with the product id.
       floorAdapter = new BaseAdapter<Floor>(getContext(),R.layout.item_floor, mIndexIndexResponse.getFloorList()) {
            @Override
            public void convert(ViewHolder holder, int position, Floor floor) {
                holder.text(R.id.name,floor.getName());

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setFocusable(false);
                recyclerView.setAdapter(new BaseAdapter<Product>(getContext(), R.layout.item_main_product,floor.getProductList()) {
                    @Override
                    public void convert(ViewHolder holder, int position, Product product) {
                        holder.pic(R.id.iv_productPic,product.getFirstPicFullPath());
                        holder.text(R.id.tv_name,product.getName());
                        holder.text(R.id.tv_num,"¥"+product.getPriceSale());
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                                intent.putExtra("productId", product.getId());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        };
        floorLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

    }

    @Deprecated
    private void initProduct(){
    }

    /**
     * Clearing isRunning ends the countdown loop after its current sleep. Auto-scroll threads are
     * stopped separately in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
    private boolean swipeState = false;
    private int topState = 0;
    private void initIndex(){
        // Creates the outer adapter over indexArrayList. Because a layout's position in the array
        // equals its type constant, MAIN_TIME_PRODUCT (14) reuses item_main_pic_all, the strip
        // layout also used by MAIN_PIC_ALL, which is why both bind rv_recyclerView.
        indexAdapter = new BaseTypeAdapter(getContext(),new int[]{R.layout.item_main_product,R.layout.item_index, R.layout.item_floor, R.layout.item_product_title, R.layout.item_main_pic_one, R.layout.item_main_pic_two, R.layout.item_main_pic_three, R.layout.item_main_pic_all, R.layout.fragment_main_button,R.layout.item_main_banner,R.layout.item_main_search,R.layout.item_all_pic_limit,R.layout.item_main_video,R.layout.item_main_time,R.layout.item_main_pic_all, R.layout.item_time_product_limit, R.layout.item_main_title_limit, R.layout.item_loading, R.layout.item_no_more,R.layout.item_follow},indexArrayList, 1) {
            @Override
            public int getBaseItemViewType(int position) {
                // Position 0 is always the follow row, whatever element sits there.
                if(position == 0){
                    return MAIN_FOLLOW;
                }
                else if(indexArrayList.get(position) instanceof Product){
                    return MAIN_PRODUCT;
                }else if(indexArrayList.get(position) instanceof Floor){
                    return MAIN_FLOOR;
                }else if(indexArrayList.get(position) instanceof String){
                    return MAIN_PRODUCT_TITLE;
                }else if(indexArrayList.get(position) instanceof PageIndex){
                    switch (((PageIndex) indexArrayList.get(position)).getType()) {
                        case 0:
                        case 1:
                            return MAIN_BUTTONS;
                        case 2:
                            return MAIN_PIC_ONE;
                        case 3:
                            return MAIN_PIC_TWO;
                        case 4:
                            return MAIN_PIC_THREE;
                        case 5:
                            return MAIN_PIC_ALL;
                        case 6:
                            return MAIN_VIDEO;
                    }
                }else if(indexArrayList.get(position) instanceof Integer) {
                    return (int) indexArrayList.get(position);
                }else if(indexArrayList.get(position) instanceof TimePurchase) {
                    return MAIN_TIME;
                }else if(indexArrayList.get(position) instanceof ArrayList) {
                    if(((ArrayList) indexArrayList.get(position)).size()>0&&((ArrayList) indexArrayList.get(position)).get(0) instanceof PageIndex){
                        return MAIN_BUTTONS;
                    }else if (((ArrayList)indexArrayList.get(position)).size() > 12){
                        return MAIN_TIME_PRODUCT;
                    }else {
                        return MAIN_TIME_PRODUCT_LIMIT;
                    }
                }else if(indexArrayList.get(position) instanceof Loading) {
                    return MAIN_LOADING;
                }
                else if(indexArrayList.get(position) instanceof Loaded) {
                    return MAIN_LOADED;
                }
                // Any element not matched above is drawn as a product row.
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position,final Object item, int type) {
                switch (type) {
                    case MAIN_PRODUCT:
                        final Product product = (Product)item;
                            // The user level is passed twice, once cast to int. With no login user
                            // both are 0.
                            ProductAdapter.showProduct(MainFragment.this,holder,product, loginUser == null ? 0 : (int)loginUser.getLevelId(), company, percent,loginUser == null ? 0 : loginUser.getLevelId());
                        break;
                    case MAIN_TOP:
                        // Repoints rv_title to the strip inside this row and attaches
                        // titleAdapter, which stays null until the first title response arrives.
                        rv_title = (RecyclerView) holder.getView(R.id.fragment_main_rv_title);
                        rv_title.setFocusable(false);
                        rv_title.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rv_title.setAdapter(titleAdapter);
                        holder.getView(R.id.fragment_main_banner_rl_moreTitle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pop_moreTitle != null) {
                                    pop_moreTitle.showAtLocation(rl_all, Gravity.TOP,0,100);
                                }
                            }
                        });
                        break;
                    case MAIN_PRODUCT_TITLE:
                        holder.text(R.id.name,item.toString());
                        break;
                    case MAIN_FLOOR:
                        final Floor floor = (Floor) item;
                        // A height cached for this position is applied before the picture loads,
                        // so a rebound row opens at its final height.
                        boolean flag = false;
                        if(picInfos.get(position) != null){
                            flag = true;
                        }
                        if(floor.getPic() != null){
                            if(flag){
                                ViewGroup.LayoutParams params = holder.getView(R.id.pic).getLayoutParams();
                                params.height = (int) picInfos.get(position);
                                holder.getView(R.id.pic).setLayoutParams(params);
                            }
                            holder.v(R.id.ll_pic,View.VISIBLE);
                            holder.v(R.id.ll_name,View.GONE);
                            // Paths containing gif load as animated GIFs into a SimpleTarget. The
                            // height is the picture's aspect ratio times screenWidth: a 750x300
                            // picture on a 1080-pixel screen gets 300/750*1080 = 432 pixels.
                            if (floor.getPicFullPath().contains("gif")){
                                holder.getView(R.id.pic).setTag(position);
                                Glide.with(getContext())
                                        .load(floor.getPicFullPath())
                                        .asGif()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(new SimpleTarget<GifDrawable>() {
                                            @Override
                                            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                                                if(picInfos.get(position) ==null){
                                                    picInfos.put(position,(int)((float)resource.getIntrinsicHeight()/resource.getIntrinsicWidth()*screenWidth));
                                                }
                                                ViewGroup.LayoutParams params = holder.getView(R.id.pic).getLayoutParams();
                                                params.height = (int) picInfos.get(position);
                                                holder.getView(R.id.pic).setLayoutParams(params);
                                                // The tag set before the load still equals position
                                                // only if the recycled view was not rebound to
                                                // another row meanwhile. Otherwise the drawable is
                                                // dropped, though the height above is still applied.
                                                if((Integer)holder.getView(R.id.pic).getTag() == position){
                                                    ((ImageView) holder.getView(R.id.pic)).setImageDrawable(resource);
                                                    resource.start();
                                                }
                                            }
                                        });
                            }else {
                                // Static floor pictures go through setGlideImage with divisor 1,
                                // meaning full screen width.
                                setGlideImage(floor.getPicFullPath(),position, (ImageView)holder.getView(R.id.pic),1);
                            }

                        }else {
                            holder.v(R.id.ll_pic,View.GONE);
                            holder.v(R.id.ll_name,View.VISIBLE);
                            holder.text(R.id.tv_name, floor.getName());
                        }
                        break;
                    case MAIN_PIC_ONE:
                        boolean flagOne = false;
                        if(picInfos.get(position) != null){
                            flagOne = true;
                        }
                        if(flagOne){
                            ViewGroup.LayoutParams params = holder.getView(R.id.iv_productPic).getLayoutParams();
                            params.height = (int) picInfos.get(position);
                            holder.getView(R.id.iv_productPic).setLayoutParams(params);
                        }
                        PageIndex pageIndexOne = (PageIndex)item;
                        holder.getView(R.id.iv_productPic).setTag(position);
                        // The same gif test as for floors: gif paths are loaded and started as
                        // animations here, other paths go through setGlideImage.
                        boolean isGif = pageIndexOne.getPageIndexPics().get(0).getPicFullPath().contains("gif");
                        if (isGif){
                            Glide.with(getContext())
                                    .load(pageIndexOne.getPageIndexPics().get(0).getPicFullPath())
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(new SimpleTarget<GifDrawable>() {
                                        @Override
                                        public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                                            if(picInfos.get(position) ==null){
                                                picInfos.put(position,(int)((float)resource.getIntrinsicHeight()/resource.getIntrinsicWidth()*screenWidth));
                                            }
                                            ViewGroup.LayoutParams params = holder.getView(R.id.iv_productPic).getLayoutParams();
                                            params.height = (int) picInfos.get(position);
                                            holder.getView(R.id.iv_productPic).setLayoutParams(params);
                                            if((Integer)holder.getView(R.id.iv_productPic).getTag() == position){
                                                ((ImageView) holder.getView(R.id.iv_productPic)).setImageDrawable(resource);
                                                resource.start();
                                            }
                                        }
                                    });
                        }else {
                            // Divisor 1, because a single picture spans the whole row.
                            setGlideImage(pageIndexOne.getPageIndexPics().get(0).getPicFullPath(),position, (ImageView)holder.getView(R.id.iv_productPic),1);
                        }



                        holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndexOne.getPageIndexPics().get(0).getUrl());
                            }
                        });
                        break;
                    case MAIN_PIC_TWO:
                        // Only iv_pic1's height is preset from the cache. setGlideImage then sets
                        // both views' heights with divisor 2. Since the cache is keyed by position
                        // alone, both pictures take the height of whichever loads first.
                        if(picInfos.get(position) != null){
                            ViewGroup.LayoutParams params = holder.getView(R.id.iv_pic1).getLayoutParams();
                            params.height = (int) picInfos.get(position);
                            holder.getView(R.id.iv_pic1).setLayoutParams(params);
                        }
                        PageIndex pageIndexTWO = (PageIndex)item;
                        setGlideImage(pageIndexTWO.getPageIndexPics().get(0).getPicFullPath(),position, (ImageView)holder.getView(R.id.iv_pic1),2);
                        setGlideImage(pageIndexTWO.getPageIndexPics().get(1).getPicFullPath(),position, (ImageView)holder.getView(R.id.iv_pic2),2);
                        holder.getView(R.id.iv_pic1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndexTWO.getPageIndexPics().get(0).getUrl());
                            }
                        });
                        holder.getView(R.id.iv_pic2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndexTWO.getPageIndexPics().get(1).getUrl());
                            }
                        });
                        break;
                    case MAIN_PIC_THREE:
                        // Three side by side use divisor 3. For example, a 600x400 picture on a
                        // 1080-pixel screen gives 400/600*1080/3 = 240 pixels, shared by all three
                        // views.
                        if(picInfos.get(position) != null){
                            ViewGroup.LayoutParams params = holder.getView(R.id.iv_pic1).getLayoutParams();
                            params.height = (int) picInfos.get(position);
                            holder.getView(R.id.iv_pic1).setLayoutParams(params);
                        }
                        PageIndex pageIndexThree = (PageIndex)item;
                        setGlideImage(pageIndexThree.getPageIndexPics().get(0).getPicFullPath(),position, (ImageView)holder.getView(R.id.iv_pic1),3);
                        setGlideImage(pageIndexThree.getPageIndexPics().get(1).getPicFullPath(),position, (ImageView)holder.getView(R.id.iv_pic2),3);
                        setGlideImage(pageIndexThree.getPageIndexPics().get(2).getPicFullPath(),position, (ImageView)holder.getView(R.id.iv_pic3),3);
                        holder.getView(R.id.iv_pic1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndexThree.getPageIndexPics().get(0).getUrl());
                            }
                        });
                        holder.getView(R.id.iv_pic2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndexThree.getPageIndexPics().get(1).getUrl());
                            }
                        });
                        holder.getView(R.id.iv_pic3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(getContext(),pageIndexThree.getPageIndexPics().get(2).getUrl());
                            }
                        });
                        break;
                    case MAIN_PIC_ALL:
                        final PageIndex pageIndexAll = (PageIndex)item;
                        RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.rv_recyclerView);
                        // All strips share picPool. The pool's cap for inner view type 7 is raised
                        // to 50 recycled views.
                        recyclerView.setRecycledViewPool(picPool);
                        picPool.setMaxRecycledViews(7,50);
                        recyclerView.setFocusable(false);
                        // The inner adapter is created once per position and reused on rebinds, so
                        // it keeps the picture list of the group first bound at that position.
                        if(adapterHashMap.get(position) == null){
                            adapterHashMap.put(position,new BaseAdapter<PageIndexPic>(getContext(),R.layout.item_item_main_pic_one,pageIndexAll.getPageIndexPics()) {
                                @Override
                                public void convert(ViewHolder holder, final int insidePosition, final PageIndexPic pageIndexPicInfo) {
                                    holder.pic(R.id.iv_productPic,pageIndexPicInfo.getPicFullPath());
                                    holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProjectUtils.urlEvenBus(getContext(),pageIndexPicInfo.getUrl());
                                        }
                                    });
                                }
                            });
                        }
                        recyclerView.setAdapter(adapterHashMap.get(position));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        final ReboundHScrollView reboundHScrollView = (ReboundHScrollView)holder.getView(R.id.scroll_view);
                        // auto-scroll the strip every getSeconds() seconds, three pictures per step
                        if(pageIndexAll.getSeconds() != null && pageIndexAll.getSeconds() != 0){
                            // Any thread already scrolling this position is interrupted and
                            // replaced, so each position has at most one auto-scroll thread in
                            // threadHashMap.
                            if(threadHashMap.get(position) != null){
                                threadHashMap.get(position).interrupt();
                                threadHashMap.remove(position);
                            }
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int currentIndex = 0;
                                        Log.i("test","thread run "+Thread.currentThread().getName());
                                        while(!Thread.interrupted()){
                                            // The step scrolled to is the value before the
                                            // increment, and the counter wraps once
                                            // currentIndex*3-3 reaches the picture count. With 7
                                            // pictures the targets are steps 0, 1, 2 and 3 (0,
                                            // 318, 636 and 954 dp), then 0 again, each after a
                                            // sleep of getSeconds()*1000 ms.
                                            final int finalCurrentIndex = currentIndex;
                                            currentIndex++;
                                            if(currentIndex*3 - 3 >= pageIndexAll.getPageIndexPics().size()){
                                                currentIndex = 0;
                                            }
                                            Thread.sleep(pageIndexAll.getSeconds()*1000);
                                            // Scrolling runs on the main thread. Any exception in
                                            // the loop, including the InterruptedException from an
                                            // interrupt during sleep, ends the thread through the
                                            // catch below.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    reboundHScrollView.smoothScrollTo((finalCurrentIndex*3)*(DensityUtils.dp2px(getActivity(), 106)),0);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        Log.i("test","thread stop");
                                    }
                                }
                            });
                            thread.start();
                            threadHashMap.put(position,thread);
                        }
                        break;

                    case MAIN_TITLE_LIMIT:
                        // Up to 15 titles fill the slots in order. Each name goes into the view
                        // whose id is picLimit[i], only the first slot shows its priceLimit view,
                        // and slots past the title count are hidden.
                        for(int i = 0;i<15;i++){
                            if(mIndexTitleResponse.getTitles().size() > i){
                                holder.text(picLimit[i],mIndexTitleResponse.getTitles().get(i).getName());
                                final int finalI = i;
                                holder.getView(allLimit[i]).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ProjectUtils.urlEvenBus(getContext(),mIndexTitleResponse.getTitles().get(finalI).getUrl());
                                    }
                                });
                                if(i==0){
                                    holder.v(priceLimit[i],View.VISIBLE);
                                }else {
                                    holder.v(priceLimit[i],View.GONE);
                                }

                                holder.v(allLimit[i],View.VISIBLE);
                            }else {
                                holder.v(allLimit[i],View.GONE);
                            }
                        }
                        holder.getView(R.id.fragment_main_banner_rl_moreTitle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pop_moreTitle != null) {
                                    pop_moreTitle.showAtLocation(rl_all, Gravity.TOP,0,100);
                                }
                            }
                        });
                        break;
                    case MAIN_PIC_ALL_LIMIT:
                        PageIndex pageIndexLimit = (PageIndex)item;
                        // Ten picture slots. Pictures beyond the tenth are not shown, and missing
                        // ones hide their slot.
                        for(int i = 0;i<10;i++){
                            if(pageIndexLimit.getPageIndexPics().size() > i){
                                holder.pic(picLimit[i],pageIndexLimit.getPageIndexPics().get(i).getPicFullPath());
                                holder.v(picLimit[i],View.VISIBLE);
                                final int finalI = i;
                                holder.getView(picLimit[i]).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ProjectUtils.urlEvenBus(getActivity(),pageIndexLimit.getPageIndexPics().get(finalI).getUrl());
                                    }
                                });
                            }else {
                                holder.v(picLimit[i],View.GONE);
                            }
                        }
                        break;
                    case MAIN_VIDEO:
                        PageIndex pageIndexOneData = (PageIndex)item;
                        JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) holder.getView(R.id.videoPlayer);
                        // Constants.videoUrl is prefixed to the first picture entry's url to form
                        // the video address, and that same entry's picture becomes the thumbnail.
                        jzVideoPlayerStandard.setUp(Constants.videoUrl+pageIndexOneData.getPageIndexPics().get(0).getUrl(), 0,
                                "");
                            Glide.with(getActivity()).load(pageIndexOneData.getPageIndexPics().get(0).getPicFullPath()).centerCrop().into(jzVideoPlayerStandard.thumbImageView);


                        break;

                    case MAIN_BUTTONS:
                        final ArrayList<PageIndex> pageIndexArrayList = (ArrayList<PageIndex>) item;
                        RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.recyclerView);
                        // A new five-column grid and adapter are attached on every bind of the
                        // row.
                        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(),5));
                        recyclerView1.setAdapter(new BaseAdapter<PageIndex>(getContext(),R.layout.item_main_button, pageIndexArrayList) {
                                                     @Override
                                                     public void convert(ViewHolder holder, int position, PageIndex pageIndex) {
                                                         holder.v(R.id.iv_productPic,View.VISIBLE);
                                                         holder.v(R.id.tv_name,View.VISIBLE);
                                                         holder.pic(R.id.iv_productPic, pageIndex.getPicFullPath());
                                                         holder.text(R.id.tv_name, pageIndex.getName());
                                                         holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 ProjectUtils.urlEvenBus(getContext(),pageIndex.getUrl());
                                                             }
                                                         });
                                                     }
                                                 });
                        // The background height is 110 dp per grid row, with rows = (count-1)/5+1.
                        // Seven buttons give 2 rows, 220 dp; five give 1 row, 110 dp.
                        holder.getView(R.id.iv_bg).getLayoutParams().height = DensityUtils.dp2px(getContext(),110)*((pageIndexArrayList.size()-1)/5+1);
                        holder.pic(R.id.iv_bg,mIndexIndexResponse.getFrontIndexImg());
                        break;
                    case MAIN_BANNER:
                        banner_ad = (Banner) holder.getView(R.id.fragment_main_banner_ad);
                        banner_ad.setImageLoader(new GlideImageLoader());
                        banner_ad.setImages(bannerPics);
                        banner_ad.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // This works because bannerPics was built from getAds() in the
                                // same order.
                                ProjectUtils.urlEvenBus(getActivity(),mIndexIndexResponse.getAds().get(position).getLink());
                            }
                        });
                        banner_ad.start();
                        break;
                    case MAIN_SEARCH:
                        holder.getView(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(new Intent(getContext(), SearchActivity.class));
                                // The click reads the et_search field, which holds the search box
                                // of the most recently bound search row.
                                if(et_search != null) {
                                    intent.putExtra("search", et_search.getText().toString());
                                }
                                startActivity(intent);
                            }
                        });
                        et_search = (EditText) holder.getView(R.id.et_search);
                        et_search.setHint("寻找宝贝");
                        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Only the keyboard's search action starts a search. Returning
                                // false for other actions leaves them to default handling.
                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                    Intent intent = new Intent(new Intent(getContext(), SearchActivity.class));
                                    intent.putExtra("search", ((EditText)holder.getView(R.id.et_search)).getText().toString());
                                    startActivity(intent);
                                    return true;
                                }
                                return false;
                            }
                        });
                        initStores();
                        break;
                    case MAIN_TIME:
                        TimePurchase timePurchase = (TimePurchase) item;
                        if (timePurchase.getId() != null){
                            // Only the first bind of a header with a real id starts the shared
                            // countdown thread and records its position. Later header binds, and
                            // any header with id -1, take the else branch, which hides down_time.
                            if(timePosition == -1 && timePurchase.getId()!=-1){
                                thread.start();
                                timePosition = position;
                            }else {
                                holder.getView(R.id.down_time).setVisibility(View.INVISIBLE);

                            }
                            holder.v(R.id.ll_title,View.VISIBLE);
                            holder.v(R.id.ll_more,View.GONE);
                            // Points the countdown code at this header's digit views.
                            tv_hour = (TextView)holder.getView(R.id.tv_hour);
                            tv_min = (TextView)holder.getView(R.id.tv_min);
                            tv_sec = (TextView)holder.getView(R.id.tv_sec);
                        } else {
                            // A TimePurchase with a null id is the trailing footer added by
                            // initTimeProduct. It shows only the see-more link.
                            holder.v(R.id.ll_title,View.GONE);
                            holder.v(R.id.ll_more,View.VISIBLE);
                        }
                        holder.getView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.content.Intent intent = new android.content.Intent(MainFragment.this.getActivity(),TimeProductDetail.class);
                                startActivity(intent);
                            }
                        });
                        holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.content.Intent intent = new android.content.Intent(MainFragment.this.getActivity(),TimeProductDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case MAIN_TIME_PRODUCT:
                        ArrayList<TimePurchaseProduct> timePurchaseProducts = (ArrayList<TimePurchaseProduct>) item;
                        RecyclerView timeRecyclerView = (RecyclerView) holder.getView(R.id.rv_recyclerView);
                        timeRecyclerView.setFocusable(false);
                        timeRecyclerView.setAdapter(new BaseAdapter<TimePurchaseProduct>(getActivity(),R.layout.item_time_product,timePurchaseProducts) {
                                                        @Override
                                                        public void convert(@NotNull ViewHolder holder, int position, final TimePurchaseProduct it) {
                                                            // Prices are rounded half up to whole units, so
                                                            // 19.50 shows ¥20 and 19.49 shows ¥19. The original
                                                            // price is struck through; setFlags replaces the
                                                            // paint's flags with strike-through plus
                                                            // anti-aliasing.
                                                            holder.text(R.id.tv_price,"¥"+it.getPrice().setScale(0, BigDecimal.ROUND_HALF_UP)+"  ");
                                                            holder.text(R.id.tv_origin_price,"¥"+it.getProductPrice().setScale(0, BigDecimal.ROUND_HALF_UP));
                                                            ((TextView)holder.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                                            holder.pic(R.id.iv_pic,it.getProductPicFullPath());
                                                            holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    android.content.Intent intent = new android.content.Intent(MainFragment.this.getActivity(),TimeProductDetail.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                        }
                                                    });
                        LinearLayoutManager timeLayout = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,
                                false);
                        timeRecyclerView.setLayoutManager(timeLayout);
                        break;
                    case MAIN_TIME_PRODUCT_LIMIT:
                        ArrayList<TimePurchaseProduct> timePurchaseProductLimit = (ArrayList<TimePurchaseProduct>)item;
                        // Twelve fixed slots, matching the 12 entries of originPriceLimit. Lists
                        // longer than 12 are routed to MAIN_TIME_PRODUCT and never reach this
                        // case.
                        for(int j = 0;j<12;j++){
                            if(timePurchaseProductLimit.size() > j){
                                holder.pic(picLimit[j], timePurchaseProductLimit.get(j).getProductPicFullPath());
                                holder.text(priceLimit[j],"¥"+UtilsKt.toF(timePurchaseProductLimit.get(j).getPrice())+"     ");
                                holder.text(originPriceLimit[j],"¥"+UtilsKt.toF(timePurchaseProductLimit.get(j).getProductPrice()));
                                ((TextView)holder.getView(originPriceLimit[j])).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                holder.v(allLimit[j],View.VISIBLE);
                                holder.getView(allLimit[j]).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        android.content.Intent intent = new android.content.Intent(MainFragment.this.getActivity(),TimeProductDetail.class);
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                holder.v(allLimit[j],View.GONE);
                            }
                        }
                        break;
                    case MAIN_FOLLOW:
                        // Shown only when a follow response exists and its isShowFollow is exactly
                        // the string "1". Otherwise the row's content collapses.
                        if(mGetFollowResponse!=null && "1".equals(mGetFollowResponse.getIsShowFollow())) {
                            holder.getView(R.id.ll_all).setVisibility(View.VISIBLE);
                            holder.text(R.id.tv_title,mGetFollowResponse.getFollowText());
                            holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProjectUtils.urlEvenBus(getActivity(), mGetFollowResponse.getFollowUrl());
                                }
                            });
                        }else {
                            holder.getView(R.id.ll_all).setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        // Ten spans per line. A span of 10 is a full-width row, 5 is half (products, two per
        // line), and 2 is a fifth.
        indexLayoutManager = new GridLayoutManager(getContext(),10);
        indexLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 are full width whatever they hold.
                if(position == 0 || position == 1){
                    return 10;
                } else if(indexArrayList.get(position) instanceof Product){
                    return 5;
                }else if(indexArrayList.get(position) instanceof Floor){
                    return 10;
                }else if(indexArrayList.get(position) instanceof String){
                    return 10;
                }else if(indexArrayList.get(position) instanceof PageIndex){
                    // PageIndex types 0 and 1 take 2 spans, so five fit on a line. Both branches
                    // of case 5 return 10. An unmatched PageIndex type, like any unmatched class,
                    // falls through to the final return of 5.
                    switch (((PageIndex) indexArrayList.get(position)).getType()) {
                        case 0:
                        case 1:
                            return 2;
                        case 2:
                            return 10;
                        case 3:
                            return 10;
                        case 4:
                            return 10;
                        case 5:
                            if(((PageIndex) indexArrayList.get(position)).getPageIndexPics().size() > 10){
                                return 10;
                            }else {
                                return 10;
                            }
                        case 6:
                            return 10;

                    }
                }else if(indexArrayList.get(position) instanceof Integer) {
                    return 10;
                }else if(indexArrayList.get(position) instanceof TimePurchase) {
                    return 10;
                }else if(indexArrayList.get(position) instanceof ArrayList) {
                    return 10;
                }else if(indexArrayList.get(position) instanceof Loading) {
                    return 10;
                }else if(indexArrayList.get(position) instanceof Loaded) {
                    return 10;
                }
                return 5;
            }
        });
        rv_index.setFocusable(false);
        rv_index.setLayoutManager(indexLayoutManager);
        // Change animations are switched off on the attached view's animator, so
        // notifyItemChanged(0) from getFollow redraws the row in place.
        rv_index.setAdapter(indexAdapter);

        ((DefaultItemAnimator)rv_index.getItemAnimator()).setSupportsChangeAnimations(false);

        // Paging is gated on startIndex. While it is -1, during a reload or when there is no
        // product section, onLoadMore does nothing; otherwise it raises the page and fetches it.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(indexLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (startIndex != -1) {
                    startIndex++;
                    getAllProduct();
                }
            }
        };

        rv_index.addOnScrollListener(endlessRecyclerOnScrollListener);
        // When a row holding a video player scrolls out and that player holds the currently
        // playing source, all videos are released, so playback stops once its row is off screen.
        rv_index.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.videoPlayer);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });

    }

    /**
     * Auto-scroll threads keyed by outer adapter position.
     */
    private HashMap<Integer,Thread> threadHashMap = new HashMap<>();
    /**
     * Display width in pixels, set in onCreateView before any row is bound.
     */
    private int screenWidth;

    /**
     * Interrupts every auto-scroll thread and forgets them all; the next bind of a strip row
     * starts a fresh one. The countdown thread is not affected.
     */
    @Override
    public void onPause() {
        super.onPause();
        for(Thread thread:threadHashMap.values()){
            thread.interrupt();
        }
        threadHashMap.clear();
    }

    /**
     * Loads a static picture and, on its first load for this position, caches the height as
     * round(height/width*screenWidth/type), then applies that height. The drawable is set only if
     * the view's tag still equals position. type is the number of pictures side by side: a 750x375
     * picture, a 1080-pixel screen and type 2 give round(375/750*1080/2) = 270.
     */
    private void setGlideImage(String url, final int position, final ImageView view, final int type){
        view.setTag(position);
        Glide.with(getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if(picInfos.get(position) ==null){
                            picInfos.put(position,Math.round(resource.getIntrinsicHeight()*1.0f/resource.getIntrinsicWidth()*screenWidth/type));
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = (int)picInfos.get(position);
                        view.setLayoutParams(params);
                        if((Integer)view.getTag() == position){
                            view.setImageDrawable(resource.getCurrent());
                        }
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the fragment is constructed, so it posts to
     * that thread's looper, normally the main thread's.
     */
    Handler handler = new Handler();

    /**
     * Once started from a MAIN_TIME bind, ticks every second while isRunning is true. Each tick
     * computes the time left until mPurchaseEndTime, clamped at 0, and posts zero-padded digits to
     * the current views. For example, 3,725,000 ms gives 1 hour, the remaining 125,000 ms gives 2
     * minutes and 5,000 ms gives 5 seconds, shown as 01 02 05. Hours are not wrapped at 24.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(isRunning) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Date nowDate = new Date(System.currentTimeMillis());
                long msTime = mPurchaseEndTime.getTime()-nowDate.getTime();
                if(msTime < 0){
                    msTime = 0;
                }
                final long hours = msTime/(1000*60*60);
                msTime -= hours*(1000*60*60);
                final long minutes = msTime/(1000*60);
                msTime -= minutes*(1000*60);
                final long secs = msTime/1000%60;
                handler.post( new Runnable() {
                    public void run() {
                        // Digits are written only after a header has bound and supplied the views;
                        // tv_min and tv_sec are assigned together with tv_hour.
                        if(tv_hour!=null) {
                            tv_hour.setText((hours < 10 ? "0" : "") + hours);
                            tv_min.setText((minutes < 10 ? "0" : "") + minutes);
                            tv_sec.setText((secs < 10 ? "0" : "") + secs);
                        }
                    }
                });
            }
        }
    });

    /**
     * The same countdown done on the handler's thread. Once posted, each run first schedules the
     * next one 1000 ms later, then writes the digits, and it repeats until it is removed from
     * handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            Date nowDate = new Date(System.currentTimeMillis());
            long msTime = mPurchaseEndTime.getTime()-nowDate.getTime();
            if(msTime < 0){
                msTime = 0;
            }
            long hours = msTime/(1000*60*60);
            msTime -= hours*(1000*60*60);
            long minutes = msTime/(1000*60);
            msTime -= minutes*(1000*60);
            long secs = msTime/1000%60;
            if(tv_hour!=null) {
                tv_hour.setText((hours < 10 ? "0" : "") + hours);
                tv_min.setText((minutes < 10 ? "0" : "") + minutes);
                tv_sec.setText((secs < 10 ? "0" : "") + secs);
            }

        }
    };

    /**
     * Requires a logged-in user. The shared link carries the user id for a non-zero level and the
     * store id otherwise. The action sheet either opens a share panel with the two WEIXIN targets
     * and shareListener, or copies the link plus an invitation text to the clipboard and toasts.
     */
    protected void initActionSheetDialog() {
        final String url = "http://shop.example/#/footer/indexHead/index?shareId="+((loginUser.getLevelId()!=0)?loginUser.getId():loginUser.getStoreId());
        ProjectUtils.initShareAction(getActivity(), new ActionSheetSelected() {
            @Override
            public void share() {
                UMWeb web = new UMWeb(url);
                web.setTitle("示例商城");//标题
                web.setDescription("示例商城用友全球海量好货，正品保证，一件代发不囤货，海外源头直采货源…");//描述
                new ShareAction(getActivity())
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
            }

            @Override
            public void copy() {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url + " 点击链接，跳转微信端示例商城，或者复制这条链接后打开app版示例商城");
                ToastsKt.toast(MyApplication.getInstance(),"复制成功，可以发给朋友们了。");
            }
        });
    }


    /**
     * Toasts success, failure with the throwable's message, or cancel. The start callback does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(MyApplication.applicationContext,"成功了",Toast.LENGTH_LONG).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(MyApplication.applicationContext,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(MyApplication.applicationContext,"取消了",Toast.LENGTH_LONG).show();
        }
    };

    private void selectActionSheet(int which) {

    }

}
