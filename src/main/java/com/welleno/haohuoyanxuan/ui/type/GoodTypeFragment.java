/*
 * Two-pane category browser: a list of top-level categories on the left, a three-column grid of
 * their subcategories on the right, and a search box. getData loads the top-level categories and
 * selects the first one, then getChild loads its children. Tapping a left row sets categoryId,
 * fetches its children and redraws the left list so the highlight moves. getChild flattens each
 * second-level group into a full-width title item followed by its children, padded with empty
 * Category placeholders so the next title starts on a new row. Search and grid taps open
 * SearchActivity.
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

/**
 * 商品分类
 */
public class GoodTypeFragment extends BaseFragment {

    private RecyclerView rv_parent, rv_child;
    private EditText et_search;

    /**
     * The selected top-level id. The left adapter reads it for highlighting, getChild requests it,
     * and stale responses are checked against it.
     */
    private int categoryId;   //分类id

    private BaseAdapter<Category> parentAdapter;                    //一级分类适配器
    private BaseTypeAdapter<Category> childAdapter;                 //二级分类适配器
    CategoryListTopResponse mCategoryListTopResponse = new CategoryListTopResponse();  //一级分类数据源
    CategoryListChildResponse mCategoryListChildResponse = new CategoryListChildResponse();//二级分类数据源

    /**
     * Flattened grid data: title items (magicType 1), child items, and placeholder Category
     * objects with a null id.
     */
    private ArrayList<Category> dataArray = new ArrayList<>();          //二级分类适配器用

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_type, container, false);

        initView(view);
        // The order matters: the first initView finds the views the second one wires up, and
        // getData runs last so its callbacks find the adapters already built.
        initView();
        getData();
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.top_rl_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.top_tv_title)).setText("分类");
        rv_parent = view.findViewById(R.id.rv_parent);
        rv_child = view.findViewById(R.id.rv_child);
        et_search = view.findViewById(R.id.et_search);
    }

    private void initView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action opens SearchActivity with the typed text as "search";
                // returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(new Intent(getContext(), SearchActivity.class));
                    intent.putExtra("search", et_search.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        parentAdapter = new BaseAdapter<Category>(getActivity(), R.layout.item_type_parent, mCategoryListTopResponse.getTopList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, final Category t) {
                holder.text(R.id.tv_title, t.getName());

                holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row, so the old selection loses its
                        // highlight and the tapped row gains it.
                        categoryId = t.getId();
                        getChild();
                        notifyDataSetChanged();
                    }
                });
                // The selected row gets the colorBack background and themeColor text; every other
                // row is reset to white and black, because views are recycled.
                if (categoryId == t.getId()) {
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
        // Layout index 0 (item_type_content) is used for child cells and index 1 (item_type_title)
        // for group titles.
        childAdapter = new BaseTypeAdapter<Category>(getActivity(), new int[]{R.layout.item_type_content, R.layout.item_type_title}, dataArray, 1) {
            @Override
            public int getBaseItemViewType(int position) {
                // Items with magicType 1 use the title view type 1; all others, including
                // placeholders, use cell type 0.
                return dataArray.get(position).getMagicType() == 1 ? 1 : 0;
            }

            @Override
            public void convert(@NotNull ViewHolder holder, int position, final Category t, int type) {
                switch (type) {
                    case 0:
                        // A null id marks a padding placeholder: its picture and name are hidden
                        // and its click is ignored.
                        if (t.getId() == null) {
                            holder.v(R.id.iv_productPic, View.INVISIBLE);
                            holder.v(R.id.tv_name, View.INVISIBLE);
                        } else {
                            holder.v(R.id.iv_productPic, View.VISIBLE);
                            holder.v(R.id.tv_name, View.VISIBLE);
                            holder.pic(R.id.iv_productPic, t.getPicFullPath());
                            holder.text(R.id.tv_name, t.getName());
                        }
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (t.getId() == null) return;
                                Intent intent = new Intent(new Intent(getContext(), SearchActivity.class));
                                intent.putExtra("productTypeId", t.getId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        holder.text(R.id.tv_title, t.getName());
                        break;
                }
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_child.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only magicType 0 takes a single column; any other value spans all 3 columns, so
                // each title sits alone on its row.
                return dataArray.get(position).getMagicType() == 0 ? 1 : 3;
            }
        });
        rv_child.setAdapter(childAdapter);
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListTop(), new BaseCallBack<CategoryListTopResponse>() {
            @Override
            public void success(CategoryListTopResponse categoryListTopResponse) {
                mCategoryListTopResponse.getTopList().clear();
                mCategoryListTopResponse.getTopList().addAll(categoryListTopResponse.getTopList());
                // The first top-level category is selected initially, and its children are fetched
                // next.
                categoryId = categoryListTopResponse.getTopList().get(0).getId();
                if (parentAdapter != null)
                    parentAdapter.notifyDataSetChanged();
                getChild();
            }

            @Override
            public void fail(CategoryListTopResponse categoryListTopResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void getChild() {
        // Captures the id this request is for, so a reply that arrives after the user picked
        // another category is dropped.
        final int requestedId = categoryId;
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListChild(categoryId), new BaseCallBack<CategoryListChildResponse>() {
            @Override
            public void success(CategoryListChildResponse categoryListChildResponse) {
                if (requestedId != categoryId) return;
                dataArray.clear();
                for (Category item : categoryListChildResponse.getList()) {
                    item.setMagicType(1);
                    dataArray.add(item);
                    dataArray.addAll(item.getChildren());
                    // Pads each group to a multiple of 3: 4 children give (3 − 4 % 3) % 3 = 2
                    // placeholders, 3 children give 0, and 0 children give 0.
                    int size = (3 - item.getChildren().size() % 3) % 3;
                    for (int i = 0; i < size; i++) {
                        dataArray.add(new Category());
                    }
                }
                if (childAdapter != null) {
                    // Reattaches the adapter before notifying it, so the grid is rebound against
                    // the refilled dataArray.
                    rv_child.setAdapter(childAdapter);
                    childAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(CategoryListChildResponse categoryListChildResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
