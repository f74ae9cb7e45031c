/*
 * Builds the search entry screen: a chip list of the user's past keywords, a chip list of hot
 * keywords, and a tips panel of name fragments drawn from a product search. Every route into a
 * search opens SearchActivity with the "search" text and a "keywordType" of 1 for typed or tip
 * queries, 2 for history and 0 for hot keywords. onCreate builds the three adapters, and onResume
 * collapses the tips panel and reloads both keyword lists through getData. The tipsState flag and
 * measureHeight drive the open and close height animation of the tips panel.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.bean.SearchTag;
import com.welleno.haohuoyanxuan.network.ListHotKeywordResponse;
import com.welleno.haohuoyanxuan.network.ProductSearchResponse;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class SearchViewActivity extends BaseActivity {

    private RecyclerView rv_history;
    private RecyclerView rv_hot;
    private RecyclerView rv_tips;
    private EditText et_search;
    private RelativeLayout rl_shade;
    private RelativeLayout rl_tips;
    /**
     * Height in pixels of the tips panel when fully open; startAnimation animates rl_tips between
     * 0 and this value.
     */
    private int measureHeight;
    private LinearLayout ll_cancel;
    private RelativeLayout rl_del;
    private RelativeLayout rl_delHistory;
    private RotateAnimation animation;

    @Override
    protected void findViewByIDS() {
        rv_history = findViewsById(R.id.rv_history);
        rv_hot = findViewsById(R.id.rv_hot);
        rv_tips = findViewsById(R.id.rv_tips);
        et_search = findViewsById(R.id.et_search);
        rl_shade = findViewsById(R.id.rl_shade);
        rl_tips = findViewsById(R.id.rl_tips);
        // Computed once here as getVmHeight() minus 68dp converted to pixels, so it stays fixed
        // for the life of the activity.
        measureHeight = getVmHeight() - DensityUtils.dp2px(SearchViewActivity.this, 68);
        ll_cancel = findViewsById(R.id.ll_cancel);
        rl_del = findViewsById(R.id.rl_del);
        rl_delHistory = findViewsById(R.id.rl_del_history);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    /**
     * These lists are handed to the history and hot adapters, and getData refills them in place
     * rather than replacing them before calling notifyDataSetChanged.
     */
    ArrayList<SearchTag> historys = new ArrayList<>();
    ArrayList<SearchTag> hots = new ArrayList<>();
    private BaseAdapter<SearchTag> historyAdapter;
    private BaseAdapter<SearchTag> hotAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        // The adapters must exist before getData's callback calls notifyDataSetChanged on them;
        // onResume, which calls getData, runs after onCreate.
        initHistory();
        initHot();
        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen hides the tips panel at once, without animation, and resets
        // tipsState so the next tips result animates it open again.
        rl_tips.setVisibility(View.GONE);
        tipsState = false;
        getData();
    }

    private BaseAdapter<String> tipsAdapter;
    /**
     * True while the tips panel is open or opening; startAnimation compares against it to skip
     * repeated calls, and the cancel button reads it to choose between closing the panel and
     * finishing.
     */
    private boolean tipsState = false;

    private void initSearch() {
        // Each tip is shown with every literal occurrence of the current query wrapped in bold,
        // e.g. query "tea" and tip "teapot" render as "<b>tea</b>pot" through Html.fromHtml.
        tipsAdapter = new BaseAdapter<String>(this, R.layout.item_search_tip, tips) {
            @Override
            public void convert(ViewHolder viewHolder, int i, final String s) {
                ((TextView) viewHolder.getView(R.id.tv_name)).setText(Html.fromHtml(s.replace(et_search.getText().toString(), "<b>" + et_search.getText().toString() + "</b>")));
                // Only the last row hides its divider; both branches set visibility because rows
                // are recycled.
                if (i != tips.size() - 1) {
                    viewHolder.getView(R.id.divide).setVisibility(View.VISIBLE);
                } else
                    viewHolder.getView(R.id.divide).setVisibility(View.GONE);
                viewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the tip into the field, then searches with keywordType 1, the
                        // same type the keyboard search action sends.
                        et_search.setText(s);
                        Intent intent = new Intent(SearchViewActivity.this, SearchActivity.class);
                        intent.putExtra("search", s);
                        intent.putExtra("keywordType", 1);
                        startActivity(intent);
                    }
                });
            }
        };
        rv_tips.setLayoutManager(new LinearLayoutManager(this));
        rv_tips.setAdapter(tipsAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text; clicking rl_del sets empty
                // text, which brings this watcher back to hide it.
                if (s.length() == 0) {
                    rl_del.setVisibility(View.GONE);
                } else
                    rl_del.setVisibility(View.VISIBLE);
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tips are requested only when the field is tapped with non-empty text, not on
                // each keystroke.
                if (et_search.getText().toString().length() > 0) {
                    getTips(et_search.getText().toString());
                }
            }
        });
        rl_shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation(false);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While tips are open the first tap on cancel only collapses the panel; a tap with
                // the panel closed finishes the activity.
                if (tipsState) {
                    startAnimation(false);
                } else
                    finish();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed with true; any other action returns false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(new Intent(SearchViewActivity.this, SearchActivity.class));
                    intent.putExtra("search", et_search.getText().toString());
                    intent.putExtra("keywordType", 1);
                    startActivity(intent);
                } else return false;
                return true;
            }
        });
        rl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });
    }

    private ArrayList<String> tips = new ArrayList<>();

    private void getTips(String search) {
        // Runs a product search for the typed text; the names of the returned products are cut
        // into fragments by analysis to become the tips.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryProductSearch(search.toString(), "", "", 0, "", "", 10, 1, "", ""), new BaseCallBack<ProductSearchResponse>() {
            @Override
            public void success(ProductSearchResponse productSearchResponse) {
                // On success the tips are replaced and the shade is shown even when none match;
                // with no tips only rv_tips is hidden. The fail and error callbacks leave the old
                // tips as they were.
                tips.clear();
                tips.addAll(analysis(productSearchResponse.getList()));
                tipsAdapter.notifyDataSetChanged();
                rl_shade.setVisibility(View.VISIBLE);
                if (tips.size() > 0) {
                    rv_tips.setVisibility(View.VISIBLE);
                    rl_tips.setVisibility(View.VISIBLE);
                } else
                    rv_tips.setVisibility(View.GONE);
                // Opens the panel only if it is closed, so a second tap on the field refreshes the
                // list without restarting the animation.
                if (!tipsState)
                    startAnimation(true);
            }

            @Override
            public void fail(ProductSearchResponse productSearchResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Splits each product name on '(', ')' or a space, keeps distinct non-empty fragments
     * containing the text currently in the field, sorts them shortest first and keeps at most 10.
     * E.g. query "tea" with names "Black teapot" and "Iced tea" gives "tea", "teapot".
     */
    private ArrayList<String> analysis(ArrayList<Product> list) {

        // Read from the field when the response arrives, so it can differ from the query that was
        // sent; with an empty field every fragment matches.
        String keyWord = et_search.getText().toString();
        ArrayList<String> s = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            s.addAll(Arrays.asList((list.get(i).getName().split("\\(|\\)|\\ "))));
        ArrayList<String> singleS = new ArrayList<>();
        for (int i = 0; i < s.size(); i++) {
            if (!singleS.contains(s.get(i)) && StringUtils.isNotEmpty(s.get(i)) && s.get(i).contains(keyWord)) {
                singleS.add(s.get(i));
            }
        }
        Comparator c = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Orders by length only; Collections.sort is stable, so fragments of equal length
                // keep the order in which they were first found.
                return o1.length() - o2.length();
            }
        };
        Collections.sort(singleS, c);
        // Takes the first min(size, 10) entries and copies them into a new list.
        return new ArrayList<>(singleS.subList(0, singleS.size() >= 10 ? 10 : singleS.size()));
    }

    // 展开或收起提示面板的高度动画
    private void startAnimation(boolean open) {
        // A request for the state the panel is already in does nothing, so repeated tips results
        // do not replay the animation.
        if (tipsState != open) {
            // The flag flips before the animation runs, so it holds the target state rather than
            // whether the motion has finished.
            tipsState = open;
            ValueAnimator valueAnimator;
            if (open) {
                // Opening runs the height from 0 to measureHeight, and closing runs it back to 0,
                // leaving rl_tips still visible at zero height.
                valueAnimator = ValueAnimator.ofInt(0, measureHeight);
            } else {
                valueAnimator = ValueAnimator.ofInt(measureHeight, 0);
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the animated value into the layout params, and
                    // setLayoutParams makes the panel lay itself out again at the new height.
                    int h = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams lp = rl_tips.getLayoutParams();// 获取布局参数
                    lp.height = h;// 修改高度
                    rl_tips.setLayoutParams(lp);
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }
    }

    private void getData() {
        // Sends a null user id when no user is logged in.
        RetrofitUtils.Return(RetrofitUtils.apiService().ListHotKeyWord(loginuser == null ? null : loginuser.getId()), new BaseCallBack<ListHotKeywordResponse>() {
            @Override
            public void success(ListHotKeywordResponse listHotKeywordResponse) {
                historys.clear();
                hots.clear();
                historys.addAll(listHotKeywordResponse.getHistoryList());
                hots.addAll(listHotKeywordResponse.getList());
                // The history section is hidden when the list is empty, and its adapter is
                // refreshed only when the section is shown; the hot list is refreshed every time.
                if (historys.size() == 0)
                    findViewsById(R.id.rl_history).setVisibility(View.GONE);
                else {
                    findViewsById(R.id.rl_history).setVisibility(View.VISIBLE);
                    historyAdapter.notifyDataSetChanged();
                }
                hotAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(ListHotKeywordResponse listHotKeywordResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    private void initHistory() {
        // History chips fill the field and search with keywordType 2 when tapped.
        historyAdapter = new BaseAdapter<SearchTag>(this, R.layout.item_search_tag, historys) {
            @Override
            public void convert(ViewHolder viewHolder, int i, final SearchTag searchTag) {
                viewHolder.text(R.id.tv_name, searchTag.getName());
                viewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(searchTag.getName());
                        Intent intent = new Intent(SearchViewActivity.this, SearchActivity.class);
                        intent.putExtra("search", searchTag.getName());
                        intent.putExtra("keywordType", 2);
                        startActivity(intent);
                    }
                });
            }
        };
        // ChipsLayoutManager lays the tags out left to right and wraps them onto new rows.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .build();
        rv_history.setLayoutManager(chipsLayoutManager);
        rv_history.setAdapter(historyAdapter);
        rl_delHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to delete this user's history, then on success reloads both
                // lists through getData so the history section hides itself once empty.
                RetrofitUtils.Return(RetrofitUtils.apiService().DelHistory(loginuser.getId()), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        ToastsKt.toast(MyApplication.getInstance(), "删除成功");
                        getData();
                    }

                    @Override
                    public void fail(BaseResponse baseResponse) {

                    }

                    @Override
                    public void error(String msg) {

                    }
                });

            }
        });
    }

    // 热门搜索 初始化
    private void initHot() {
        hotAdapter = new BaseAdapter<SearchTag>(this, R.layout.item_search_tag, hots) {
            @Override
            public void convert(ViewHolder viewHolder, int i, final SearchTag searchTag) {
                // A colorTag of 1 gets the red text and border, and any other value gets grey;
                // both branches set both colours because recycled chips would otherwise keep the
                // previous colour.
                if (searchTag.getColorTag() == 1) {
                    ((RoundTextView) viewHolder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#BF2A23"));
                    ((RoundTextView) viewHolder.getView(R.id.tv_name)).getDelegate().setStrokeColor(Color.parseColor("#BF2A23"));
                } else {
                    ((RoundTextView) viewHolder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#949494"));
                    ((RoundTextView) viewHolder.getView(R.id.tv_name)).getDelegate().setStrokeColor(Color.parseColor("#949494"));
                }
                viewHolder.text(R.id.tv_name, searchTag.getName());
                viewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(searchTag.getName());
                        Intent intent = new Intent(SearchViewActivity.this, SearchActivity.class);
                        intent.putExtra("search", searchTag.getName());
                        // Hot keywords search with keywordType 0, which sets them apart from typed
                        // (1) and history (2) searches.
                        intent.putExtra("keywordType", 0);
                        startActivity(intent);
                    }
                });
            }
        };
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .build();
        rv_hot.setLayoutManager(chipsLayoutManager);
        rv_hot.setAdapter(hotAdapter);
    }
}
