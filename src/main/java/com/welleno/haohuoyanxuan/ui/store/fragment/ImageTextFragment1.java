/*
 * Shows a paged list of articles from the ArticleTextPage API, with pull-to-refresh, endless
 * scrolling and a share menu on each row. onCreateView reads the login user and the "type"
 * argument, builds the adapter on the list held by mArticleTextPageResponse, attaches the refresh
 * listener, then requests page 1. Loading more increments startIndex and fetches again, and
 * refreshing resets it to 1. getData discards any response whose page no longer matches
 * startIndex. Each row either opens ArticleTextDetailActivity with the article id, or opens a
 * popup that copies a share text to the clipboard and can launch WeChat or QQ.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.ArticleText;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.ArticleTextPageResponse;
import com.welleno.haohuoyanxuan.ui.store.activity.ArticleTextDetailActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;
import com.welleno.haohuoyanxuan.views.SharePopView;

import org.jetbrains.anko.ToastsKt;

public class ImageTextFragment1 extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseAdapter<ArticleText> adapter;
    /**
     * One-based page number sent to the API; getData's callbacks also compare against it to drop
     * responses that are out of date.
     */
    public int startIndex = 1;
    private int pageSize = 10;
    private int lastVisibleItemPosition;
    private EmptyView emptyView;
    private int type;
    /**
     * Its list is the adapter's backing list, so getData changes it in place and must not replace
     * it.
     */
    ArticleTextPageResponse mArticleTextPageResponse = new ArticleTextPageResponse();
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Read once when the view is created; its id is put into each row's share text.
     */
    private User loginuser;
    /**
     * Factory that puts type into the argument Bundle read by onCreateView.
     */
    public static ImageTextFragment1 setType(int type) {
        ImageTextFragment1 imageFragment = new ImageTextFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        imageFragment.setArguments(bundle);

        return imageFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_text, container, false);
        loginuser = MyApplication.getInstance().readLoginUser();
        type = getArguments().getInt("type");
        initView(view);
        bindEven();
        // Called last because the callbacks use emptyView and swipeRefreshLayout, which initView
        // sets up.
        getData();
        return view;
    }

    private void getData() {
        // Captures the requested page so the callback can tell whether startIndex has moved on
        // while the request was in flight.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().ArticleTextPage(page, pageSize), new BaseCallBack<ArticleTextPageResponse>() {
            @Override
            public void success(ArticleTextPageResponse articleTextPageResponse) {
                // For example, if a refresh resets startIndex to 1 while page 3 is loading, the
                // page-3 response arrives with 3 != 1 and is ignored.
                if (page != startIndex) {
                    return;
                }
                // A response for page 1 drops the old rows before the new first page is added.
                if (page == 1) {
                    mArticleTextPageResponse.getList().clear();
                }
                // Appends in place to the list the adapter draws from, so notifyDataSetChanged is
                // enough to show the new rows.
                mArticleTextPageResponse.getList().addAll(articleTextPageResponse.getList());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The empty notice depends on all accumulated rows, not just this page, so a later
                // empty page does not hide rows already shown.
                if (mArticleTextPageResponse.getList().size() == 0) {
                    emptyView.setNotify("暂无数据");
                } else {
                    emptyView.setEmptyViewGone();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(ArticleTextPageResponse articleTextPageResponse) {
                // On failure, rows already loaded stay on screen; the notice appears only if
                // nothing was ever loaded, and the spinner stops either way.
                if (mArticleTextPageResponse.getList().size() == 0) {
                    emptyView.setNotify("暂无数据");
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(String msg) {
                if (mArticleTextPageResponse.getList().size() == 0) {
                    emptyView.setNotify("暂无数据");
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        // Gets the same list instance that getData fills, which keeps the adapter and the data in
        // step without copying.
        adapter = new BaseAdapter<ArticleText>(getContext(), R.layout.fragment_image_texts, mArticleTextPageResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, ArticleText it) {
                holder.text(R.id.tv_name,it.getTitle());
                holder.text(R.id.tvs, it.getCreateTimeStr());
                holder.pic(R.id.iv_productPic,it.getPicFullPath());
                holder.text(R.id.tv_times, it.getViews()+"次");
                // Tapping the row opens the detail screen, passing the article id in the "id"
                // extra.
                holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Intent intent=new Intent(ImageTextFragment1.this.getActivity(), ArticleTextDetailActivity.class);
                       intent.putExtra("id",it.getId());
                       ImageTextFragment1.this.startActivity(intent);
                    }
                });



                holder.getView(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share URL comes from MyApplication.updateUrl, not from the article.
                        String str = MyApplication.getInstance().updateUrl;


                        String finalStr = str;

                        UMWeb web = new UMWeb(finalStr);


                        // des contains the article id and the logged-in user's id; every share
                        // action below copies this exact text.
                        String des= "复制整段信息，打开好获严选App，即可查看此素材："+"【articleText/" + it.getId() +"?shareId="+loginuser.getId()+ "】 (未安装App点这里：http://api.example/share";

                        web.setTitle(it.getTitle());
                        web.setThumb(new UMImage(ImageTextFragment1.this.getActivity(), it.getPicFullPath()));

                        web.setDescription(des);
                        // Each of the four popup actions puts des on the clipboard: wxhy and wxpyq
                        // then open WeChat after a confirm dialog, qqhy opens QQ after one, and
                        // copy copies right away and shows a toast.
                        SharePopView sharePopView = new SharePopView(ImageTextFragment1.this.getActivity()) {
                            @Override
                            public void wxhy() {
                                // Cancel does nothing; confirm copies des before opening WeChat,
                                // so the text is already on the clipboard when WeChat comes up.
                                new NoClickDialog(ImageTextFragment1.this.getActivity(), "提示", true, "确定打开微信粘贴内容吗") {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        ClipboardManager cm = (ClipboardManager)ImageTextFragment1.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cm.setText(des);
                                        ProjectUtils.openWx(ImageTextFragment1.this.getActivity());
                                    }
                                };
                            }

                            @Override
                            public void wxpyq() {
                                // Behaves the same as wxhy: the same prompt, clipboard text and
                                // WeChat launch.
                                new NoClickDialog(ImageTextFragment1.this.getActivity(), "提示", true, "确定打开微信粘贴内容吗") {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        ClipboardManager cm = (ClipboardManager)ImageTextFragment1.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cm.setText(des);
                                        ProjectUtils.openWx(ImageTextFragment1.this.getActivity());
                                    }
                                };
                            }

                            @Override
                            public void qqhy() {
                                // Like the WeChat options, but the prompt names QQ and confirm
                                // opens QQ.
                                new NoClickDialog(ImageTextFragment1.this.getActivity(), "提示", true, "确定打开QQ粘贴内容吗") {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        ClipboardManager cm = (ClipboardManager)ImageTextFragment1.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cm.setText(des);
                                        ProjectUtils.openQQ(ImageTextFragment1.this.getActivity());

                                    }
                                };
                            }

                            @Override
                            public void copy() {
                                // Has no confirm dialog: the text is copied at once and a toast
                                // confirms it.
                                ClipboardManager cm = (ClipboardManager)ImageTextFragment1.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(des);
                                ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");

                            }
                        };
                        // Shows the popup centred over the list, with zero x and y offsets.
                        sharePopView.showBg(ImageTextFragment1.this.recyclerView, Gravity.CENTER, 0, 0);
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener passes its own currentPage, which is ignored here; startIndex is the page
        // counter that getData uses.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getData();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Created after the adapter is set, and before getData runs, because the callbacks use it.
        emptyView = new EmptyView(view);

    }

    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The endless listener is cleared together with the reset of startIndex to 1, so
                // its state restarts along with the page counter.
                endlessRecyclerOnScrollListener.clear();
                // The spinner stays on until one of getData's callbacks turns it off.
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                getData();
            }
        });


    }
    /**
     * Shows a long toast for success, for failure (with the error message) and for cancel; onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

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
