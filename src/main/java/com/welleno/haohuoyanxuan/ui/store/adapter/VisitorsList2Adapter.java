/*
 * Lists the order items of one product group. Each row shows the item's name, description, sales
 * figure and quantity, plus its first product picture. VisitorsListAdapter creates one of these
 * for each outer row and feeds it that row's order items through addList. onBindViewHolder copies
 * each item's values into views that the holder found once, and Glide loads the picture into
 * iv_pic.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.MyVisitors;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;
import java.util.List;

public class VisitorsList2Adapter extends RecyclerView.Adapter<VisitorsList2Adapter.MyViewHolder> {
    public List<MyVisitors.orderItemList> list = new ArrayList<>();
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private int agencyId;

    /**
     * agencyId is only stored by the constructor; binding does not read it.
     */
    public VisitorsList2Adapter(Context context, int agencyId) {
        this.context = context;
        this.agencyId = agencyId;
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes the caller's list object as it is, so the outer adapter and this adapter share one
     * list of order items.
     */
    public void addList(List<MyVisitors.orderItemList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the listener that is current at creation; setting a new one later does
        // not reach existing holders.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dealerstock_good_list, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each bind reads the item at this position again for every view, so all views show the
        // same order item.
        holder.tv_title.setText(list.get(position).getProductName());
        // Writes every bound product name to the log under the tag "dev" at error level.
        Log.e("dev","productName=="+list.get(position).getProductName());
        holder.tv_des.setText(list.get(position).getProductApply());
        holder.tv_sales.setText(list.get(position).getSaleQuantity());
        holder.tv_stock_num.setText(list.get(position).getQuantity());
        // Only the first picture is loaded. An item with an empty picture list loads nothing
        // into the image view. The cast is needed because the picture list's
        // elements are not typed as String.
        Glide.with(context).load(list.get(position).getProductPicList().isEmpty() ? null : (String) list.get(position).getProductPicList().get(0)).into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows; a group with three order items gives 3.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * Views are looked up once per holder, so a rebind only sets content instead of searching the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_serialnum, tv_des, tv_sales, tv_stock_num;
        private ImageView iv_pic;

        public MyViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
            super(itemView);
            tv_title = (TextView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_tv_title);
            tv_des = (TextView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_tv_des);
            tv_sales = (TextView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_tv_sales);
            tv_stock_num = (TextView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_tv_stock);
            tv_serialnum = (TextView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_tv_serialnum);
            iv_pic = (ImageView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_iv_pic);

        }
    }

}
