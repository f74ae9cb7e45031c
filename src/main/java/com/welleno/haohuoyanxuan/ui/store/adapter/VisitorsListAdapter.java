/*
 * Shows product groups, each row holding a group title, a nested non-scrolling list of that
 * group's order items, and a divider line. onBindViewHolder builds a new VisitorsList2Adapter for
 * each row and hands it that row's order-item list. The fields adapter and list_item are shared
 * across rows and end up holding the values of the row bound last. The divider is hidden only on
 * the final row.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.MyVisitors;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;
import java.util.List;

public class VisitorsListAdapter extends RecyclerView.Adapter<VisitorsListAdapter.MyViewHolder> {
    public List<MyVisitors> list = new ArrayList<>();
    /**
     * Reassigned on every bind to the bound row's order items, so it does not keep any one row's
     * items.
     */
    public List<MyVisitors.orderItemList> list_item = new ArrayList<>();
    private Context context;
    private int agencyId;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Overwritten on each bind; it points at the child adapter of the row bound most recently.
     */
    private VisitorsList2Adapter adapter;
    public VisitorsListAdapter(Context context) {
        this.context = context;
        this.agencyId = agencyId;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list object and rebinds all rows, which also rebuilds every visible
     * nested list.
     */
    public void addList(List<MyVisitors> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dealerstock_list, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A new child adapter per bind replaces the one a recycled holder used before, so items
        // from another group never carry over.
        adapter = new VisitorsList2Adapter(context, agencyId);
        holder.recyclerView.setAdapter(adapter);
        holder.tv_title.setText(list.get(position).getProductFirstTypeName());
        // With three groups, positions 0 and 1 show the divider and position 2 hides it. The else
        // branch is needed because a recycled holder may arrive with the divider already GONE.
        if (position == (list.size() - 1)) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        // getOrderItemList must return a non-null list, since size() is called on it right after.
        list_item = list.get(position).getOrderItemList();
        for (int i = 0; i < list_item.size(); i++) {
            MyVisitors.orderItemList bean = list_item.get(i);
        }
        // addList stores this same list object in the child adapter, so changes to it are seen by
        // both adapters.
        adapter.addList(list_item);
    }

    @Override
    public int getItemCount() {
        // Null or empty gives 0 groups; otherwise there is one row per group.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private RecyclerView recyclerView;
        private View v_line;
        /**
         * The layout manager and animator are attached once per holder; binds only swap the nested
         * adapter.
         */
        public MyViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
            super(itemView);
            tv_title = (TextView) Utils.findViewsById(itemView, R.id.item_dealerstock_tv_title);
            recyclerView = (RecyclerView) Utils.findViewsById(itemView, R.id.item_dealerstock_rv_list);
            v_line = Utils.findViewsById(itemView, R.id.item_dealerstock_line);
            // nested list does not scroll on its own; the outer list scrolls instead
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

    }

}
