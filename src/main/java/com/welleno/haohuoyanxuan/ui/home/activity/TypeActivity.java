/*
 * Shows a two-pane category browser: a vertical list of top-level categories, a three-column grid
 * of the selected category's children, and a search box that opens SearchActivity. onCreate builds
 * both adapters in initView before getData loads the top list. When that load succeeds, the first
 * entry is selected and getChild is called. getChild flattens the child groups into dataArray,
 * with a header row per group and blank padding cells. It also fills the shared type array, which
 * both the grid's span lookup and childAdapter read. Tapping a parent row changes categoryId and
 * reloads the children.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Category;
import com.welleno.haohuoyanxuan.network.CategoryListChildResponse;
import com.welleno.haohuoyanxuan.network.CategoryListTopResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TypeActivity extends BaseActivity {
    private RecyclerView rv_parent, rv_child;
    private EditText et_search;

    CategoryListTopResponse mCategoryListTopResponse = new CategoryListTopResponse();
    CategoryListChildResponse mCategoryListChildResponse = new CategoryListChildResponse();
    private BaseAdapter<Category> parentAdapter;
    private BaseTypeAdapter<Category> childAdapter;
    private ArrayList<Category> dataArray = new ArrayList<>();
    /**
     * Per-position row kind for the child grid, indexed by adapter position: 1 for a group header,
     * 0 for a cell; getChild writes one slot per dataArray entry, so the flattened list has to fit
     * in its 1000 slots.
     */
    private Integer[] type = new Integer[1000];
    /**
     * Currently selected top-level category; it decides which parent row is highlighted and which
     * id getChild requests.
     */
    private int categoryId;

    @Override
    protected void findViewByIDS() {
        rv_parent = (RecyclerView) findViewsById(R.id.rv_parent);
        rv_child = (RecyclerView) findViewsById(R.id.rv_child);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        findViewsById(R.id.ll_top).setVisibility(View.GONE);
        // initView runs before getData so the adapters exist by the time a network callback
        // notifies them; the null checks in the callbacks cover the other order.
        initView();
        getData();
    }

    private void initView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); any other action returns
                // false so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(new Intent(TypeActivity.this, SearchActivity.class));
                    intent.putExtra("search", et_search.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        // The adapter is bound to the response object's own topList, which is why getData appends
        // into that same list instead of replacing it.
        parentAdapter = new BaseAdapter<Category>(this, R.layout.item_type_parent, mCategoryListTopResponse.getTopList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, final int position, Category category) {
                holder.text(R.id.tv_title, category.getName());
                holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the id before getChild matters because getChild reads
                        // categoryId; notifyDataSetChanged then rebinds every row so the highlight
                        // moves to the tapped one.
                        categoryId = category.getId();
                        TypeActivity.this.getChild();
                        notifyDataSetChanged();
                    }
                });
                // Both branches set colours because row views are recycled; without the else
                // branch a reused row could keep the selected styling.
                if (categoryId == category.getId()) {
                    holder.getView(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.colorBack));
                    ((TextView) (holder.getView(R.id.tv_title))).setTextColor(getResources().getColor(R.color.themeColor));
                } else {
                    holder.getView(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    ((TextView) (holder.getView(R.id.tv_title))).setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
        };
        rv_parent.setAdapter(parentAdapter);
        rv_parent.setLayoutManager(new LinearLayoutManager(this));


        // Type codes used in convert are the same ones getChild writes into the type array: 0 for
        // a grid cell, 1 for a group header.
        childAdapter = new BaseTypeAdapter<Category>(this, new int[]{R.layout.item_type_content, R.layout.item_type_title}, dataArray) {
            @Override
            public int getBaseItemViewType(int position) {
                return 0;
            }

            @Override
            public void convert(@NotNull ViewHolder holder, int position, final Category category, int type) {
                switch (type) {
                    case 0:
                        // Padding cells are empty Category objects with no id; INVISIBLE rather
                        // than GONE keeps their space so the grid row stays three cells wide.
                        if (category.getId() == null) {
                            holder.v(R.id.iv_productPic, View.INVISIBLE);
                            holder.v(R.id.tv_name, View.INVISIBLE);
                        } else {
                            holder.v(R.id.iv_productPic, View.VISIBLE);
                            holder.v(R.id.tv_name, View.VISIBLE);
                            holder.pic(R.id.iv_productPic, category.getPicFullPath());
                            holder.text(R.id.tv_name, category.getName());
                        }
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps on padding cells are ignored; real cells open
                                // SearchActivity filtered by productTypeId.
                                if (category.getId() == null) {
                                    return;
                                }
                                Intent intent = new Intent(new Intent(getContext(), SearchActivity.class));
                                intent.putExtra("productTypeId", category.getId());
                                TypeActivity.this.startActivity(intent);
                            }
                        });


                        break;
                    case 1:
                        holder.text(R.id.tv_title, category.getName());
                        break;
                }
            }
        };

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_child.setLayoutManager(gridLayoutManager);
        // Headers take all three spans so each starts its own full-width row; cells take one. For
        // type [1,0,0,0,0,0,0] the header fills row one and six cells fill two rows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (TypeActivity.this.type[position] == 0) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        rv_child.setAdapter(UtilsKt.set(childAdapter, type));
    }


    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListTop(), new BaseCallBack<CategoryListTopResponse>() {
            @Override
            public void success(CategoryListTopResponse categoryListTopResponse) {
                TypeActivity.this.mCategoryListTopResponse.getTopList().addAll(categoryListTopResponse.getTopList());
                // The first top category becomes the default selection, so this expects a
                // non-empty list; get(0) on an empty list throws IndexOutOfBoundsException.
                categoryId = categoryListTopResponse.getTopList().get(0).getId();
                if (null != parentAdapter) {
                    parentAdapter.notifyDataSetChanged();
                }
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
        // The id is captured at request time so a late response for a category the user has since
        // left is dropped in success instead of overwriting the grid.
        final int requestedId = categoryId;
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListChild(categoryId), new BaseCallBack<CategoryListChildResponse>() {
            @Override
            public void success(CategoryListChildResponse categoryListChildResponse) {
                if (requestedId != categoryId) {
                    return;
                }
                dataArray.clear();
                for (Category category : categoryListChildResponse.getList()
                        ) {
                    // Marking the group with magicType 1 is what later turns it into a header in
                    // the type array.
                    category.setMagicType(1);
                    dataArray.add(category);
                    dataArray.addAll(category.getChildren());
                    // Padding fills each group's last row to three cells: 4 children gives (3 - 1)
                    // % 3 = 2 blanks, 6 children gives (3 - 0) % 3 = 0, 2 children gives 1.
                    int size = (3 - (category.getChildren().size() % 3)) % 3;
                    for (int i = 0; i < size; i++) {
                        dataArray.add(new Category());
                    }
                }
                // Rebuilds type from magicType in the same order as dataArray, so position i in
                // the span lookup matches entry i in the adapter.
                for (int i = 0; i < dataArray.size(); i++) {
                    if (dataArray.get(i).getMagicType() == 1) {
                        type[i] = 1;
                    } else {
                        type[i] = 0;
                    }
                }

                // The type array is passed to UtilsKt.set again before notifying, the same call
                // that attached it when the adapter was installed.
                if (childAdapter != null) {
                    UtilsKt.set(childAdapter, type);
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
