/*
 * Shows a flash-sale screen: one TimePurchaseIndex(3) request fills a banner of ads, a horizontal
 * row of sale sessions and a product list for the selected session. On success, a background
 * thread starts. Once a second it turns the selected session's end time into an hh:mm:ss countdown
 * and posts it to tv_time through handler. mTitlePosition is the shared selection: the title
 * adapter highlights it, and a tap changes it, swaps the products in data and redraws the
 * countdown at once. The thread reads the new value on its next tick, and onDestroy clears
 * isRunning to end the loop.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.GlideImageLoader;
import com.welleno.haohuoyanxuan.bean.Advertisement;
import com.welleno.haohuoyanxuan.bean.TimePurchase;
import com.welleno.haohuoyanxuan.bean.TimePurchaseProduct;
import com.welleno.haohuoyanxuan.network.TimePurchaseIndexResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class TimeProductDetail extends BaseActivity{
    /**
     * Starts as an empty response and is replaced by the server's one in success; the thread,
     * banner and titles read whichever object this field holds at that moment.
     */
    TimePurchaseIndexResponse mTimePurchaseIndexResponse=new TimePurchaseIndexResponse();
    private ArrayList<TimePurchaseProduct> data=new ArrayList();
    /**
     * Index into getTimePurchaseList() of the selected session; written by title taps on the main
     * thread and read by the countdown thread.
     */
    private int mTitlePosition=0;
    private BaseAdapter<TimePurchaseProduct> goodAdapter;
    private BaseAdapter<TimePurchase> titleAdapter;
    private LinearLayout ll_all;
    private Banner banner;
    private RecyclerView rv_title;
    private TextView tv_time;
    private RecyclerView rv_good;
    /**
     * volatile so the countdown thread sees the false written by onDestroy and leaves its loop.
     */
    private volatile boolean isRunning=true;
    /**
     * Created while the activity is constructed, so its posts run on the main thread's looper,
     * where tv_time may be changed.
     */
    Handler handler = new Handler();
    Thread thread = new Thread(new Runnable() {

        @Override
        public void run() {
            // Each pass parses the end time, takes the gap to now clamped at zero, splits it into
            // hours, minutes and seconds, posts the text and sleeps one second.
            while (isRunning) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date endDataTime = null;
                try {
                    // Needs an entry at mTitlePosition in the session list and an end time in
                    // "yyyy-MM-dd HH:mm:ss" form; a ParseException is only logged and leaves
                    // endDataTime null for the next line.
                    endDataTime = df.parse(mTimePurchaseIndexResponse.getTimePurchaseList().get(mTitlePosition).getEndTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long milliseconds = endDataTime.getTime() - new Date(System.currentTimeMillis()).getTime();
                // A session already past its end shows 00:00:00 instead of a negative time.
                if(milliseconds<0){
                    milliseconds=0;
                }
                // Worked example: 3,723,000 ms gives hours 1, minutes (3,723,000 − 3,600,000) /
                // 60,000 = 2 and s 3,723 % 60 = 3, shown as 01:02:03. Hours are not wrapped at 24,
                // so 90,000,000 ms shows 25:00:00.
                final long hours=milliseconds/(1000*60*60);
                final long minutes=(milliseconds-hours*(1000*60*60))/(1000* 60);
                final long s=(milliseconds/1000)%60;
                // The text is built on the background thread but set on the main thread, since
                // views may only be touched there.
                handler.post(new Runnable() {
                    public void run() {
                        tv_time.setText("本场还剩 "+(hours<10?"0":"")+hours+":"+(minutes<10?"0":"")+minutes+":"+(s<10?"0":"")+s);
                    }
                });

                try {
                    // The one-second sleep paces the tick; an interrupt is only logged and the
                    // loop carries on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    protected void findViewByIDS() {
        banner=findViewsById(R.id.banner);
        rv_title=findViewsById(R.id.rv_title);
        rv_good=findViewsById(R.id.rv_good);
        tv_time=findViewsById(R.id.tv_time);
        ll_all=findViewsById(R.id.ll_all);
    }

    @Override
    protected String titleName() {
        return "限时抢购";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_product_detail);

        getData();
    }

    public void getData(){
        RetrofitUtils.Return(RetrofitUtils.apiService().TimePurchaseIndex(3), new BaseCallBack<TimePurchaseIndexResponse>() {
            @Override
            public void success(TimePurchaseIndexResponse timePurchaseIndexResponse) {
                mTimePurchaseIndexResponse=timePurchaseIndexResponse;
                // A Thread object may be started only once, so this callback can run at most once
                // per activity; the countdown starts before the session list is checked for being
                // empty.
                thread.start();
                // Only the first session's products are loaded, matching mTitlePosition's starting
                // value of 0; an empty session list leaves data empty.
                if(timePurchaseIndexResponse.getTimePurchaseList().size()!=0)
                data.addAll(timePurchaseIndexResponse.getTimePurchaseList().get(0).getTimePurchaseProductList());
                // Building the titles before goodAdapter exists works because a title tap, which
                // calls goodAdapter, can only happen after initGood has run.
                initBanner();
                initTitle();
                initGood();
                // The content appears only on success. fail and error hide just the loading view.
                ll_all.setVisibility(View.VISIBLE);

                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(TimePurchaseIndexResponse timePurchaseIndexResponse) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        });
    }



    void initBanner(){
        ArrayList<String> pic=new ArrayList();
        // URLs are collected in ad order, so a banner click position indexes the same entry of
        // getAds() to find its link.
        for (Advertisement advertisement:mTimePurchaseIndexResponse.getAds()) {
            pic.add(advertisement.getCoverPicUrl());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pic);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ProjectUtils.urlEvenBus(TimeProductDetail.this,mTimePurchaseIndexResponse.getAds().get(position).getLink());

            }
        });
        // With no ads the banner is hidden rather than started with an empty image list.
        if (!(pic.size()==0))
            banner.start();
        else
            banner.setVisibility(View.GONE);
    }

    void initTitle(){
        // The adapter is built over the session list, and each row's highlight depends only on
        // whether its position equals mTitlePosition.
        titleAdapter=new BaseAdapter<TimePurchase>(this,R.layout.item_time_title,mTimePurchaseIndexResponse.getTimePurchaseList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position,final TimePurchase timePurchase) {

                holder.text(R.id.tv_title,timePurchase.getName());
                //数量三个
                holder.getView(R.id.ll_all).getLayoutParams().width=getVmWidth()/3;

                if(mTitlePosition==position){
                    holder.getView(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.themeColor));
                    holder.getView(R.id.iv_flag).setVisibility(View.VISIBLE);
                    ((TextView)holder.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.colorWhite));
                    ((TextView)holder.getView(R.id.tv_flag)).setTextColor(getResources().getColor(R.color.colorWhite));
                }else {
                    holder.getView(R.id.ll_bg).setBackgroundColor(Color.parseColor("#00000000"));
                    holder.getView(R.id.iv_flag).setVisibility(View.GONE);
                    ((TextView)holder.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.colorBlack));
                    ((TextView)holder.getView(R.id.tv_flag)).setTextColor(getResources().getColor(R.color.colorGray));
                }

                holder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old index is kept so both rows are rebound: the previous one loses
                        // its highlight and the tapped one gains it; tapping the row already
                        // selected just rebinds it twice.
                        int tempPosition=mTitlePosition;
                        mTitlePosition=position;
                        notifyItemChanged(tempPosition);
                        notifyItemChanged(mTitlePosition);


                        // Repeats the thread's countdown on the main thread so tv_time shows the
                        // new session's time at once instead of up to a second later.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date endDataTime = null;
                        try {
                            endDataTime = df.parse(mTimePurchaseIndexResponse.getTimePurchaseList().get(mTitlePosition).getEndTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long milliseconds = endDataTime.getTime() - new Date(System.currentTimeMillis()).getTime();
                        if(milliseconds<0){
                            milliseconds=0;
                        }
                        final long hours=milliseconds/(1000*60*60);
                        final long minutes=(milliseconds-hours*(1000*60*60))/(1000* 60);
                        final long s=(milliseconds/1000)%60;
                        tv_time.setText("本场还剩 "+(hours<10?"0":"")+hours+":"+(minutes<10?"0":"")+minutes+":"+(s<10?"0":"")+s);
                        // data is cleared and refilled in place with the tapped session's
                        // products, then goodAdapter is told the whole set changed.
                        data.clear();
                        data.addAll(timePurchase.getTimePurchaseProductList());
                        goodAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_title.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rv_title.setAdapter(titleAdapter);
    }

    void initGood(){
        goodAdapter=new BaseAdapter<TimePurchaseProduct>(this,R.layout.item_time_product_detail,data) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, final TimePurchaseProduct product) {
                holder.pic(R.id.iv_pic,product.getProductPicFullPath());
                holder.text(R.id.tv_name,product.getProductName());
                ((TextView)holder.getView(R.id.tv_price)).setText(Html.fromHtml("<font color='#333333'>限时价 </font>¥"+product.getPrice()));
                ((TextView)holder.getView(R.id.tv_orginPrice)).setText("原价¥"+product.getProductPrice());
                ((TextView)holder.getView(R.id.tv_orginPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                // Sold share is (stock − nowStock) / stock as a percentage, rounded half-down to
                // two places: stock 200 and nowStock 50 give 已售75.00%, and the progress bar below
                // gets 100 − (int)(50 / 200 × 100) = 75. getStock() must be non-zero, since
                // dividing by zero gives an infinite or NaN float, which the BigDecimal
                // constructor rejects with NumberFormatException.
                holder.text(R.id.tv_num,"已售"+new BigDecimal((float)(product.getStock()-product.getNowStock())/product.getStock()*100).setScale(2, BigDecimal.ROUND_HALF_DOWN)+"%");
                ((ProgressBar)holder.getView(R.id.progressBar)).setProgress(100 - (int) ((float) product.getNowStock() / product.getStock() * 100));
                holder.getView(R.id.rtv_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(TimeProductDetail.this,GoodDetailActivity.class);
                        // Opens the product's detail screen, passing its productId.
                        intent.putExtra("productId",product.getProductId());
                        startActivity(intent);
                    }
                });

                // A buy limit of 0 clears the text instead of showing a limit.
                holder.text(R.id.tv_limit,product.getBuyLimit()==0?"":"每个ID限购: "+product.getBuyLimit()+"件");
            }
        };
        // The manager lays items out vertically but refuses vertical scrolling, so rv_good does
        // not scroll on its own.
        rv_good.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_good.setAdapter(goodAdapter);
    }

    /**
     * When run, it first reschedules itself one second later, so a ParseException below does not
     * stop the repeat. A session whose getState() is 1 gets the hh:mm:ss countdown, and any other
     * gets a fixed message.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if(mTimePurchaseIndexResponse.getTimePurchaseList().get(mTitlePosition).getState()==1){
                    Date endDataTime = df.parse(mTimePurchaseIndexResponse.getTimePurchaseList().get(mTitlePosition).getEndTime());
                    long milliseconds = endDataTime.getTime() - new Date(System.currentTimeMillis()).getTime();
                    if(milliseconds<0){
                        milliseconds=0;
                    }
                    final long hours=milliseconds/(1000*60*60);
                    final long minutes=(milliseconds-hours*(1000*60*60))/(1000* 60);
                    final long s=(milliseconds/1000)%60;
                    tv_time.setText("本场还剩 "+(hours<10?"0":"")+hours+":"+(minutes<10?"0":"")+minutes+":"+(s<10?"0":"")+s);
                }else {
                    tv_time.setText("限时限量 先到先得");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown thread sees this after its current sleep and exits, so one more post may
        // still follow.
        isRunning=false;
    }
}
