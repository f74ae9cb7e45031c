/*
 * Renders a product's detail text. Once the fragment is both resumed and visible, it reads the
 * product detail response held by the hosting GoodDetailActivity and binds three HTML fragments
 * into text views with RichText. The onResumeState and justLoadOnce flags gate loading: onResume
 * loads on the first resume, setUserVisibleHint loads on later visibility changes, and clearState
 * opens the gate for another load. Tapping an image in the top or bottom HTML looks up the link
 * around it with findSplit.
 */
package com.welleno.haohuoyanxuan.ui.home.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.Format;
import com.welleno.haohuoyanxuan.network.ProductDetailResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 商品详情
 */
public class GoodDetailFragment extends BaseFragment {
    private TextView tv_topContent;
    private TextView tv_bottomContent;
    private TextView tv_content;
    private ProductDetailResponse mProductDetailResponse;

    /**
     * Only clears justLoadOnce, so the next visibility change after a resume calls getData again.
     */
    public void clearState() {
        justLoadOnce = false;
    }

    /**
     * Set after the first onResume and never reset here, so onResume loads at most on the first
     * resume; later loads come from setUserVisibleHint.
     */
    boolean onResumeState = false;
    /**
     * Set only when getData finds a non-null response, so an attempt made before the activity has
     * its data is retried on the next visibility change.
     */
    boolean justLoadOnce = false;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_good_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_topContent = (TextView) view.findViewById(R.id.tv_topContent);
        tv_bottomContent = (TextView) view.findViewById(R.id.tv_bottomContent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires a prior resume, since setUserVisibleHint can arrive before the fragment has
        // resumed.
        if (onResumeState && isVisibleToUser && !justLoadOnce) {
            getData();
        }
    }

    public void getData() {
        Log.i("test", "详情加在");
        // The cast requires the host to be GoodDetailActivity; a null response skips rendering and
        // leaves justLoadOnce false.
        mProductDetailResponse = ((GoodDetailActivity) getActivity()).getmProductDetailResponse();
        if (mProductDetailResponse != null) {
            justLoadOnce = true;
            // Clears RichText state tied to the activity before the new renders bind to it.
            RichText.clear(getActivity());
            // Only the first Format is used; with none, the top and bottom views are hidden and
            // only the product content is shown.
            if (mProductDetailResponse.getFormatList().size() > 0) {
                RichText.fromHtml(mProductDetailResponse.getFormatList().get(0).getTopContent())
                        .imageClick(new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> imageUrls, int position) {
                                // Maps the clicked image URL back to the href before it in the
                                // same HTML and passes that, or an empty string, to
                                // ProjectUtils.urlEvenBus.
                                ProjectUtils.urlEvenBus(getActivity(), findSplit
                                        (mProductDetailResponse.getFormatList().get(0).getTopContent(), imageUrls.get(position)));
                            }
                        })
                        .bind(getActivity())
                        .into(tv_topContent);
                RichText.fromHtml(mProductDetailResponse.getFormatList().get(0).getBottomContent())
                        .imageClick(new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> imageUrls, int position) {
                                ProjectUtils.urlEvenBus(getActivity(), findSplit
                                        (mProductDetailResponse.getFormatList().get(0).getBottomContent(), imageUrls.get(position)));
                            }
                        })
                        .bind(getActivity())
                        .into(tv_bottomContent);
            } else {
                tv_topContent.setVisibility(View.GONE);
                tv_bottomContent.setVisibility(View.GONE);
            }
            // The product content gets no image click handler.
            RichText.fromHtml(mProductDetailResponse.getProduct().getContent())
                    .bind(getActivity())
                    .into(tv_content);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment that was already marked visible before its first resume, whose
        // setUserVisibleHint call came while onResumeState was still false.
        if (!onResumeState && getUserVisibleHint() && !justLoadOnce) {
            getData();
        }
        onResumeState = true;
    }

    /**
     * 取图片前最近一个标签中的href，没有则返回空串
     */
    private String findSplit(String content, String imageUrl) {
        String s = "";
        try {
            // Keeps the text before the first occurrence of the URL; the URL is quoted so regex
            // characters in it match literally.
            content = content.split(Pattern.quote(imageUrl))[0];
            // Splits on closing and self-closing tag markers so the last piece holds the tags just
            // before the image. Example: for '<a href="x.html" ><img src="u.jpg"/></a>' and
            // 'u.jpg', the prefix '<a href="x.html" ><img src="' has no marker and is the only
            // piece.
            String[] contents = content.split("</|/>");
            if (contents[contents.length - 1].contains("href")) {
                int start = contents[contents.length - 1].indexOf("href=\"");
                // The value must end in a quote followed by a space; otherwise end is -1,
                // substring throws and the catch leaves the empty string. In the example, start +
                // 6 points at x and end at the quote after x.html, giving "x.html".
                int end = contents[contents.length - 1].indexOf("\" ", start);
                s = contents[contents.length - 1].substring(start + 6, end);
            } else {
                s = "";
            }
        } catch (Exception e) {

        }
        return s;
    }
}
