/*
 * Shows a category browser with a search box, a vertical list of top-level categories and a
 * three-column grid for the selected category's subgroups. getData loads the top list, selects its
 * first entry as categoryId and calls getChild; tapping a parent row does the same for that row.
 * getChild flattens the response into dataArray as a title entry followed by its children, padded
 * to whole rows. categoryId is shared state: the parent adapter reads it to highlight the selected
 * row, and getChild reads it to drop stale responses. The search box and the grid cells both open
 * SearchActivity, passing the typed text or the chosen category id.
 */
package com.welleno.haohuoyanxuan.ui.type;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.Category;
import com.welleno.haohuoyanxuan.network.CategoryListChildResponse;
import com.welleno.haohuoyanxuan.network.CategoryListTopResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TypeFragment extends BaseFragment {
    /**
     * Id of the selected top-level category; it decides which parent row is highlighted and which
     * child response is accepted.
     */
    private int categoryId;
    private RecyclerView rv_parent, rv_child;
    private EditText et_search;
    private BaseAdapter<Category> parentAdapter;
    private BaseTypeAdapter<Category> childAdapter;
    CategoryListTopResponse mCategoryListTopResponse = new CategoryListTopResponse();
    CategoryListChildResponse mCategoryListChildResponse = new CategoryListChildResponse();
    /**
     * Flat list behind the child grid: each group's title entry, then its children, then blank
     * padding entries.
     */
    private ArrayList<Category> dataArray = new ArrayList<Category>();

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_type, container, false);
        // The view-binding overload must run first, because the no-argument overload attaches
        // listeners and adapters to the fields it sets.
        initView(view);
        initView();
        // Runs after the adapters exist, so the load callbacks can refresh them.
        getData();
        return view;
    }

    private void initView(View view) {
        rv_parent = view.findViewById(R.id.rv_parent);
        rv_child = view.findViewById(R.id.rv_child);
        et_search = view.findViewById(R.id.et_search);

    }

    private void initView() {
        //搜索框搜索按钮监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (true); other editor actions
                // return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent vIntent = new Intent(new Intent(getContext(), SearchActivity.class));
                    vIntent.putExtra("search", et_search.getText().toString());
                    startActivity(vIntent);
                    return true;
                }
                return false;
            }
        });

        //一级分类列表
        parentAdapter = new BaseAdapter<Category>(getActivity(), R.layout.item_type_parent, mCategoryListTopResponse.getTopList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, final int position, final Category category) {
                holder.text(R.id.tv_title, category.getName());
                //点击事件，改变选中状态
                holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a row records its id, requests its children and rebinds every
                        // parent row, so the highlight moves from the old row to this one.
                        categoryId = category.getId();
                        getChild();
                        notifyDataSetChanged();
                    }
                });
                // Rows are recycled, so both branches must set the background and text colour;
                // otherwise a reused view would keep the previous row's highlight.
                if (categoryId == category.getId()) {
                    holder.getView(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.colorBack));
                    ((TextView) holder.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.themeColor));
                } else {
                    holder.getView(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    ((TextView) holder.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.colorBlack));
                }

            }

        };
        rv_parent.setAdapter(parentAdapter);
        rv_parent.setLayoutManager(new LinearLayoutManager(getActivity()));

        //子分类列表
        childAdapter = new BaseTypeAdapter<Category>(getActivity(), new int[]{R.layout.item_type_content, R.layout.item_type_title}, dataArray, 1) {
            @Override
            public int getBaseItemViewType(int position) {
                // Entries marked with magic type 1 are group titles and get view type 1; all
                // others get view type 0, matching the cases in convert.
                return dataArray.get(position).getMagicType() == 1 ? 1 : 0;
            }

            @Override
            public void convert(@NotNull ViewHolder holder, final int position, final Category category, int type) {
                switch (type) {
                    case 0:
                        // A category with no id is drawn with its picture and name invisible but
                        // still fills its grid cell, which keeps the row layout intact.
                        if (category.getId() == null) {
                            holder.v(R.id.iv_productPic, View.INVISIBLE);
                            holder.v(R.id.tv_name, View.INVISIBLE);
                        } else {
                            holder.v(R.id.iv_productPic, View.VISIBLE);
                            holder.v(R.id.tv_name, View.VISIBLE);
                            holder.pic(R.id.iv_productPic, category.getPicFullPath());
                            holder.text(R.id.tv_name, category.getName());
                        }
                        //点击事件
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cells without an id do nothing when tapped.
                                if (category.getId() == null) {
                                    return;
                                }
                                Intent vIntent = new Intent(new Intent(getContext(), SearchActivity.class));
                                vIntent.putExtra("productTypeId", category.getId());
                                startActivity(vIntent);
                            }
                        });
                        break;
                    case 1:
                        holder.text(R.id.tv_title, category.getName());
                        break;
                }

            }
        };
        // The grid has three columns; the span lookup below makes title entries fill a whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_child.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Magic type 0 takes one column and any other value takes all three, so a title
                // always begins a new row.
                return dataArray.get(position).getMagicType() == 0 ? 1 : 3;
            }
        });
        rv_child.setAdapter(childAdapter);

    }

    //大分类
    private void getData() {
        // Loads the top-level categories; fail and error are left empty, so on failure the list
        // simply stays as it was.
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListTop(), new BaseCallBack<CategoryListTopResponse>() {
            @Override
            public void success(CategoryListTopResponse data) {
                // Refills the list held by mCategoryListTopResponse, which is the list the parent
                // adapter was built with, instead of swapping in the response's list.
                mCategoryListTopResponse.getTopList().clear();
                mCategoryListTopResponse.getTopList().addAll(data.getTopList());
                // The first top-level category becomes the initial selection, and its children are
                // loaded right after.
                categoryId = data.getTopList().get(0).getId();
                if (parentAdapter != null) {
                    parentAdapter.notifyDataSetChanged();
                }
                getChild();
            }

            @Override
            public void fail(CategoryListTopResponse data) {

            }

            @Override
            public void error(String message) {

            }
        });


    }

    //子分类
    private void getChild() {
        // Captures the id this request is for, so the callback can compare it with the selection
        // at the time the response arrives.
        final int requestedId = categoryId;
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListChild(requestedId), new BaseCallBack<CategoryListChildResponse>() {
            @Override
            public void success(CategoryListChildResponse data) {
                // If the user tapped another category while this request was in flight, the older
                // response is discarded so it cannot overwrite the newer grid.
                if (requestedId != categoryId) {
                    return;
                }
                // Rebuilt in place because the view-type callback and the span lookup both read
                // this same list object.
                dataArray.clear();
                for (Category it : data.getList()) {
                    // Marks the group as a title entry; its children are added after it without
                    // being marked.
                    it.setMagicType(1);
                    dataArray.add(it);
                    dataArray.addAll(it.getChildren());
                    // 用空分类补齐一行三个
                    int k = (3 - (it.getChildren().size() % 3)) % 3;
                    for (int i = 0; i < k; i++) {
                        // The blanks complete the row, so the next group's title starts on a fresh
                        // line.
                        dataArray.add(new Category());
                    }
                }

                if (childAdapter != null) {
                    rv_child.setAdapter(childAdapter);
                    childAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(CategoryListChildResponse data) {

            }

            @Override
            public void error(String message) {

            }
        });


    }

}
