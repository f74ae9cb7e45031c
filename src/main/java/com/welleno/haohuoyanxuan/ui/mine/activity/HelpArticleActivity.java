/*
 * Displays one help article passed in the "data" extra. It shows the title, the HTML content in a
 * WebView and, when the article has a video, a video player with a thumbnail. getIntent must set
 * the article and findViewByIDS must find the views before initView runs in onCreate. Playback is
 * released when the screen pauses, and back presses go to the player first.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.bean.HelpArticle;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.zzhoujay.richtext.RichText;

import org.apache.commons.lang.StringUtils;

public class HelpArticleActivity extends BaseActivity {

    private WebView webView;
    private TextView tv_title;
    HelpArticle helpArticle;
    private JZVideoPlayerStandard jzVideoPlayer;

    @Override
    protected void getIntent(Intent intent) {
        helpArticle = (HelpArticle) intent.getSerializableExtra("data");
    }

    @Override
    protected void findViewByIDS() {
        webView = findViewsById(R.id.webView);
        tv_title = findViewsById(R.id.tv_title);
        jzVideoPlayer = findViewsById(R.id.videoPlayer);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_article);
        initView();
    }

    private void initView() {
        tv_title.setText(helpArticle.getTitle());
        // The content is wrapped by ProjectUtils.getHtmlData and loaded with a UTF-8 HTML content
        // type.
        webView.loadData(ProjectUtils.getHtmlData(helpArticle.getContent()), "text/html; charset=UTF-8", null);
        // A null, empty or whitespace-only video field hides the player. Otherwise the full video
        // path and thumbnail path are used.
        if(StringUtils.isNotBlank(helpArticle.getVideo())){
            jzVideoPlayer.setUp(helpArticle.getVideoFullPath(),
                    0, "展示视频");
            Glide.with(this)
                    .load(helpArticle.getVideoPicFullPath())
                    .into(jzVideoPlayer.thumbImageView);
        }else{
            jzVideoPlayer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases RichText resources tied to this activity.
        RichText.clear(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the press, the activity is not closed.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
