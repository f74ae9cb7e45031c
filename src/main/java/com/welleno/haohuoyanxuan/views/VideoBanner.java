/*
 * Shows a paged banner whose first page is a video player and whose other pages are product
 * images, with two buttons that jump to the video or to the first image. init builds every page
 * view up front, starts playback, and wires page changes to pause or resume the video, restyle the
 * picture button and show an image counter. Bottom-bar callbacks from the player set the minimum
 * height of ll_bottom, and a delayed Handler message later collapses it to zero while the video
 * plays.
 */
package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoBanner extends RelativeLayout {
    private LinearLayout ll_bottom;
    private ViewPager viewPager;
    private RevealFollowButton tv_video;
    private RoundTextView tv_pic;
    private RoundTextView tv_page;
    MyJZVideoPlayerStandard videoPlayerStandard;
    /**
     * Counts bottom-bar callbacks; each delayed message carries the count at the moment it was
     * posted.
     */
    private  volatile int clickId=0;
    /**
     * Acts only on the newest posted message. If two callbacks come 1 s apart they post 1 and 2;
     * message 1 arrives when clickId is already 2 and is ignored, and message 2 collapses the bar
     * 2.5 s after the later callback, provided the video is playing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("test","messga");
            if(msg.what==clickId&&videoPlayerStandard.isPlay){
                Log.i("test","messga height");
                ll_bottom.setMinimumHeight(0);
            }
        }
    };
    /**
     * Does not inflate the layout, so the child view fields stay null and init cannot work on an
     * instance made this way.
     */
    public VideoBanner(Context context) {
        super(context);
    }

    /**
     * Inflates the banner layout into this view and finds the pager, buttons and bottom bar that
     * the rest of the class relies on.
     */
    public VideoBanner(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video_banner, this, true);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_video = (RevealFollowButton) findViewById(R.id.tv_video);
        tv_pic = (RoundTextView) findViewById(R.id.tv_pic);
        tv_page = (RoundTextView) findViewById(R.id.tv_page);

        // Both buttons switch pages without smooth scrolling; page 1 is the first image because
        // page 0 holds the video.
        tv_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_video.start(0);
                viewPager.setCurrentItem(0, false);
            }
        });
        tv_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_video.start(1);
                viewPager.setCurrentItem(1, false);
            }
        });
    }

    /**
     * Page 0 is the video and pages 1 to img.size() are the images; all the views are created here
     * and kept in viewLists for the adapter.
     */
    public void init(Context context, ArrayList<String> img, String mp4, String mp4Pic) {
        final List<View> viewLists = new ArrayList<>();
        View videoView = inflate(context, R.layout.item_video, null);
        videoPlayerStandard = (MyJZVideoPlayerStandard) videoView.findViewById(R.id.videoPlayer);
        videoPlayerStandard.setUp(mp4, 0
                , "展示视频");
        // Set through the class name, so it is a static flag that applies to every player of this
        // class, not just this banner.
        MyJZVideoPlayerStandard.SAVE_PROGRESS = false;
        Glide.with(context).load(mp4Pic)
                .into(videoPlayerStandard.thumbImageView);
        viewLists.add(videoView);
        for (int i = 0; i < img.size(); i++) {
            View picView = inflate(context, R.layout.item_pic, null);
            ImageView imageView = (ImageView) picView.findViewById(R.id.iv_productPic);
            Glide.with(context).load(img.get(i)).into(imageView);
            viewLists.add(picView);
        }
        // The adapter uses the Integer position as each page's key: instantiateItem returns it,
        // and isViewFromObject turns it back into an index through its string form.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewLists.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == viewLists.get(Integer.parseInt(arg1.toString()));
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewLists.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewLists.get(position));
                return position;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Starts the video as soon as the banner is set up.
        videoPlayerStandard.startButton.performClick();
        videoPlayerStandard.setOnBottomListener(new MyJZVideoPlayerStandard.OnBottomListener() {
            @Override
            public void onBottom(int visibility) {
                clickId++;
                if(visibility==0){
                    ll_bottom.setMinimumHeight(DensityUtils.dp2px(getContext(),0));
                    Log.i("test","post run_image");
                    handler.sendEmptyMessageDelayed(clickId,2500);
                }else {
                    if(viewPager.getCurrentItem()==0){
                        ll_bottom.setMinimumHeight(DensityUtils.dp2px(getContext(),100));
                        handler.sendEmptyMessageDelayed(clickId,2500);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_video.start(position);
                if (position == 0) {
                    if(!videoPlayerStandard.isPlay){
                        videoPlayerStandard.startButton.performClick();
                    }
                    tv_pic.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_pic.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    tv_page.setVisibility(View.GONE);
                } else {
                    if(videoPlayerStandard.isPlay){
                        videoPlayerStandard.startButton.performClick();
                    }
                    ll_bottom.setMinimumHeight(DensityUtils.dp2px(getContext(),0));
                    tv_pic.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_pic.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                    tv_page.setVisibility(View.VISIBLE);
                    tv_page.setText(position + "/" + img.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
