/*
 * Shows a product's detail screen as a three-page pager (goods, material, evaluation) under a row
 * of four tab labels, and lets a logged-in user share the product. getData fetches the product
 * detail, stores it in mProductDetailResponse, and then asks whichever page is on screen to load.
 * The share handlers read that same stored response together with the logged-in user. productId
 * and cartType come from the launching intent, and they shape both the request and which buttons
 * show. The fourth tab label has no page of its own: it shows the first page and scrolls it to its
 * detail section.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Label;
import com.welleno.haohuoyanxuan.network.NewProShare;
import com.welleno.haohuoyanxuan.network.ProductDetailResponse;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.home.fragment.GoodDetailFragment;
import com.welleno.haohuoyanxuan.ui.home.fragment.GoodEvaFragment;
import com.welleno.haohuoyanxuan.ui.home.fragment.GoodIndexFragment;
import com.welleno.haohuoyanxuan.ui.home.fragment.GoodMaterialFragment;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.MyViewPager;
import com.welleno.haohuoyanxuan.views.SharePopView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

//商品详情
public class GoodDetailActivity extends BaseActivity {
    /**
     * Pager holding the fragments list; its current item decides which fragment getData asks to
     * load.
     */
    public MyViewPager viewPager;
    /**
     * Page fragments in pager order: 0 goods, 1 material, 2 evaluation. Code throughout casts
     * entries by these positions, so the order set in initViewPager must not change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tv_good, tv_material, tv_eva, tv_detail;//商品，素材，评价，详情
    /**
     * Product to show, read from the intent extra productId and 0 when absent; sent as the id in
     * the detail query.
     */
    public int productId;
    /**
     * Read from the intent extra cartType and 0 when absent. The detail query passes true only
     * when it equals CARTTYPE_NORMARL, and the values 1 or 3 hide the home button.
     */
    public int cartType;
    /**
     * Values compared against cartType; only CARTTYPE_NORMARL is referenced here, while the
     * home-button check compares the raw numbers 1 and 3.
     */
    public static final int CARTTYPE_NORMARL = 0;
    public static final int CARTTYPE_CY = 1;
    public static final int CARTTYPE_TG = 2;
    /**
     * Request and result codes pairing this screen with the material screen. onActivityResult
     * reacts only when request 110 returns result 111, and GoodMaterialActivity's examine button
     * finishes with 111.
     */
    public static final int GOODDETAILACTIVITY = 110;
    public static final int GOODMATERLACTIVITY = 111;

    /**
     * Wires the share button, the four tab labels and the home button. It reads cartType, so the
     * home button is hidden only if the intent has been read before this runs.
     */
    @Override
    protected void findViewByIDS() {
        findViewsById(R.id.rl_share).setVisibility(View.VISIBLE);
        findViewsById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try covers only the login check and the building and showing of the popup; a
                // failure there is logged under tag test and nothing else happens.
                try {
                    // loginuser is refreshed in onResume; without a logged-in user no popup opens
                    // and only a toast is shown.
                    if (loginuser == null) {
                        ToastsKt.toast(MyApplication.getInstance(), "未登录用户不能分享");
                    } else {
                        // Popup with one callback per share target. The three network targets
                        // repeat the same steps and differ only in the shareType number put in the
                        // link and the platform passed to ShareAction.
                        new SharePopView(GoodDetailActivity.this) {
                            @Override
                            public void wxhy() {
                                //微信好友
                                String serial = loginuser.getLevelId()==1.1f?loginuser.getParentSerial():loginuser.getSerial();
                                // Asks the server for a share code for the product, with the last
                                // argument fixed to "0". This relies on mProductDetailResponse
                                // having been set by a successful getData.
                                RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, mProductDetailResponse.getProduct().getId() + "","0"), new BaseCallBack<NewProShare>() {
                                    @Override
                                    public void success(NewProShare response) {
                                        // The link carries the returned share code, the serial,
                                        // and shareType 10 for this target; the WEIXIN_CIRCLE
                                        // target uses 11 and the QQ target uses 20.
                                        String url = "http://share.mall.example/#/detailProduct/shareProduct?shareCode="+response.getShareCode()+"&shareSerial="+serial+"&shareType=10";
                                        UMWeb web = new UMWeb(url);
                                        // Title is the sale price taken from the goods page
                                        // followed by the product name, e.g. price 99 and name Tea
                                        // give "99元 Tea".
                                        web.setTitle(((GoodIndexFragment)fragments.get(0)).getpriceSale() + "元 " + mProductDetailResponse.getProduct().getName());
                                        web.setThumb(new UMImage(GoodDetailActivity.this, mProductDetailResponse.getProduct().getFirstPicFullPath()));
                                        // Description joins the label names, each preceded by a
                                        // space, e.g. labels A and B give " A B"; with no labels
                                        // it stays empty.
                                        String text = "";
                                        for (Label mlabel : mProductDetailResponse.getLables()) {
                                            text+=" "+mlabel.getName();
                                        }
                                        web.setDescription(text);
                                        // Sends the web card to the chosen platform; the outcome
                                        // is reported through shareListener.
                                        new ShareAction(GoodDetailActivity.this)
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener)
                                                .share();
                                    }

                                    // A failed response and a transport error both end in the same
                                    // toast, and nothing is shared.
                                    @Override
                                    public void fail(NewProShare response) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }

                                    @Override
                                    public void error(String error) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }
                                });
                            }

                            @Override
                            public void wxpyq() {
                                //微信朋友圈
                                String serial = loginuser.getLevelId()==1.1f?loginuser.getParentSerial():loginuser.getSerial();
                                RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, mProductDetailResponse.getProduct().getId() + "","0"), new BaseCallBack<NewProShare>() {
                                    @Override
                                    public void success(NewProShare response) {
                                        String url = "http://share.mall.example/#/detailProduct/shareProduct?shareCode="+response.getShareCode()+"&shareSerial="+serial+"&shareType=11";
                                        UMWeb web = new UMWeb(url);
                                        web.setTitle(((GoodIndexFragment)fragments.get(0)).getpriceSale() + "元 " + mProductDetailResponse.getProduct().getName());
                                        web.setThumb(new UMImage(GoodDetailActivity.this, mProductDetailResponse.getProduct().getFirstPicFullPath()));
                                        String text = "";
                                        for (Label mlabel : mProductDetailResponse.getLables()) {
                                            text+=" "+mlabel.getName();
                                        }
                                        web.setDescription(text);
                                        new ShareAction(GoodDetailActivity.this)
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .setCallback(shareListener)
                                                .share();
                                    }

                                    @Override
                                    public void fail(NewProShare response) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }

                                    @Override
                                    public void error(String error) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }
                                });
                            }

                            @Override
                            public void qqhy() {
                                //qq
                                String serial = loginuser.getLevelId()==1.1f?loginuser.getParentSerial():loginuser.getSerial();
                                RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, mProductDetailResponse.getProduct().getId() + "","0"), new BaseCallBack<NewProShare>() {
                                    @Override
                                    public void success(NewProShare response) {
                                        String url = "http://share.mall.example/#/detailProduct/shareProduct?shareCode="+response.getShareCode()+"&shareSerial="+serial+"&shareType=20";
                                        UMWeb web = new UMWeb(url);
                                        web.setTitle(((GoodIndexFragment)fragments.get(0)).getpriceSale() + "元 " + mProductDetailResponse.getProduct().getName());
                                        web.setThumb(new UMImage(GoodDetailActivity.this, mProductDetailResponse.getProduct().getFirstPicFullPath()));
                                        String text = "";
                                        for (Label mlabel : mProductDetailResponse.getLables()) {
                                            text+=" "+mlabel.getName();
                                        }
                                        web.setDescription(text);
                                        new ShareAction(GoodDetailActivity.this)
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener)
                                                .share();
                                    }

                                    @Override
                                    public void fail(NewProShare response) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }

                                    @Override
                                    public void error(String error) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }
                                });
                            }

                            // The copy target makes no share-code request here; it hands the user,
                            // the product id and the mode "copy" to ProjectUtils.shareGood.
                            @Override
                            public void copy() {
                                //复制
                                ProjectUtils.shareGood(loginuser,mProductDetailResponse.getProduct().getId() + "","copy",GoodDetailActivity.this);
                            }
                        }.showBg(GoodDetailActivity.this.findViewsById(R.id.rl_share), Gravity.CENTER, 0, 0);
                    }
                } catch (Exception e) {
                    Log.i("test", e.toString());
                }
            }
        });
        // Tab labels; initSelectText colours them by index 0 to 3 in the order found here.
        viewPager = (MyViewPager) findViewsById(R.id.viewPager);
        tv_good = (TextView) findViewsById(R.id.tv_good);//商品
        tv_material = (TextView) findViewsById(R.id.tv_material);//素材
        tv_eva = (TextView) findViewsById(R.id.tv_eva);//评价
        tv_detail = (TextView) findViewsById(R.id.tv_detail);
        // Goods tab: highlight it, show page 0, and scroll that page to its shop section.
        tv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelectText(0);
                viewPager.setCurrentItem(0);
                ((GoodIndexFragment) fragments.get(0)).scrollToShop();
            }
        });
        tv_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelectText(1);
                viewPager.setCurrentItem(1);
            }
        });
        tv_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelectText(2);

                viewPager.setCurrentItem(2);
            }
        });
        // Detail tab highlights index 3 but shows page 0, because the detail is a section of the
        // goods page scrolled into view rather than a page of its own.
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelectText(3);
                viewPager.setCurrentItem(0);
                ((GoodIndexFragment) fragments.get(0)).scrollToDetail();
            }
        });
        // cartType 1 or 3 hides the home button; its listener below is still attached either way.
        if ((cartType == 3
                || cartType == 1)) {
            findViewsById(R.id.ll_home).setVisibility(View.GONE);
        }
        findViewsById(R.id.ll_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the other activities tracked by the application's activity manager,
                // then opens MainActivity with type 0. SINGLE_TOP reuses MainActivity if it is
                // already on top instead of stacking a new copy.
                MyApplication.getInstance().getActivityManager().finishOtherActivity();
                Intent intent = new Intent(GoodDetailActivity.this, MainActivity.class);
                intent.putExtra("type", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Highlights the label at index type with themeColor and turns the other three black; any
     * other value leaves all colours as they were.
     */
    public void initSelectText(int type) {
        switch (type) {
            case 0://商品
                tv_good.setTextColor(getResources().getColor(R.color.themeColor));
                tv_material.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_eva.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_detail.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case 1://素材
                tv_good.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_material.setTextColor(getResources().getColor(R.color.themeColor));
                tv_eva.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_detail.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case 2:
                //评价
                tv_good.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_material.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_eva.setTextColor(getResources().getColor(R.color.themeColor));
                tv_detail.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case 3:
                //详情
                tv_good.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_material.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_eva.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_detail.setTextColor(getResources().getColor(R.color.themeColor));
                break;
        }
    }

    @Override
    protected String titleName() {
        return "商品详情";
    }

    /**
     * Reads productId and cartType, both defaulting to 0, and logs them under tag test.
     */
    @Override
    protected void getIntent(Intent intent) {
        productId = intent.getIntExtra("productId", 0);
        cartType = intent.getIntExtra("cartType", 0);
        Log.i("test", "productId:" + productId + " ; cartType:" + cartType);
    }

    /**
     * initViewPager needs viewPager, which findViewByIDS assigns. The fragments list must also be
     * filled before getData, because getData casts its entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        initViewPager();
        getData();
    }

    /**
     * Re-reads the stored login user and fetches again each time the screen comes to the front, so
     * the request carries the current user's id. On first launch getData therefore runs here as
     * well as in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginuser = MyApplication.getInstance().readLoginUser();
        getData();
    }

    /**
     * Last successful detail response; null until the first fetch succeeds, and replaced on each
     * later success.
     */
    ProductDetailResponse mProductDetailResponse;

    public ProductDetailResponse getmProductDetailResponse() {
        return mProductDetailResponse;
    }

    public void setmProductDetailResponse(ProductDetailResponse mProductDetailResponse) {
        this.mProductDetailResponse = mProductDetailResponse;
    }

    /**
     * Fills fragments in the fixed order goods, material, evaluation and gives the pager matching
     * titles. An offscreen limit of 5 exceeds the three pages, so no page is torn down while off
     * screen.
     */
    private void initViewPager() {
        fragments.add(new GoodIndexFragment());
        fragments.add(new GoodMaterialFragment());
        fragments.add(new GoodEvaFragment());
        LayoutAdapter adapter = new LayoutAdapter(getSupportFragmentManager(), GoodDetailActivity.this, fragments, new String[]{"商品", "素材", "评价"});
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * Resets the material and evaluation pages, then fetches the detail with the product id, the
     * user id (null when logged out), and true only for cartType 0. On success it stores the
     * response, hides sharing when isShopSpree is 1, and asks only the visible page to load. A
     * failure toasts the server's info text and an error toasts its message; either way any
     * earlier response stays in place.
     */
    public void getData() {
        ((GoodMaterialFragment) fragments.get(1)).clearState();
        ((GoodEvaFragment) fragments.get(2)).clearState();
        RetrofitUtils.Return(RetrofitUtils.apiService().queryProductDetail(productId, loginuser==null?null:loginuser.getId(), (cartType == CARTTYPE_NORMARL)), new BaseCallBack<ProductDetailResponse>() {
            @Override
            public void success(ProductDetailResponse response) {
                setmProductDetailResponse(response);
                if (mProductDetailResponse.getProduct().getIsShopSpree()==1){
                    findViewsById(R.id.rl_share).setVisibility(View.GONE);
                }
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        ((GoodIndexFragment) fragments.get(0)).getData();
                        break;
                    case 1:
                        ((GoodMaterialFragment) fragments.get(1)).getData();
                        break;
                    case 2:
                        ((GoodEvaFragment) fragments.get(2)).getData();
                        break;
                    case 3:
                        ((GoodDetailFragment) fragments.get(3)).getData();
                        break;
                }
            }

            @Override
            public void fail(ProductDetailResponse response) {
                ToastsKt.toast(MyApplication.applicationContext, response.getInfo());
            }

            @Override
            public void error(String error) {
                ToastsKt.toast(MyApplication.applicationContext, error);
            }
        });
    }

    /**
     * Reports share outcomes with long toasts for success, for an error (with the throwable's
     * message) and for cancel; the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext,"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.applicationContext,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext,"取消了",Toast.LENGTH_LONG).show();
        }
    };

    /**
     * When the material screen returns result 111 to request 110, this switches to the goods tab
     * and scrolls to its shop section, just as tapping the goods tab does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==GOODDETAILACTIVITY&&resultCode==GOODMATERLACTIVITY){
            initSelectText(0);
            viewPager.setCurrentItem(0);
            ((GoodIndexFragment) fragments.get(0)).scrollToShop();
        }
    }

    /**
     * The video player gets the back key first; the screen closes only when the player does not
     * consume it.
     */
    @Override
    public void onBackPressed() {
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Releases every video so that playback stops whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
