/*
 * Feeds a RecyclerView of rows inflated from fragment_class_item, one row per string in the list
 * set by addList. Binding writes nothing into the row, so every row shows the layout's own content
 * and the list only decides the row count.
 */
package com.welleno.haohuoyanxuan.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodClassAdapter extends RecyclerView.Adapter<GoodClassAdapter.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private  Context context;

    public GoodClassAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    onItemClickListen onItemClickListen;

    public interface onItemClickListen {
        void onItemClick(View view, int position);
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Replaces the list reference and rebinds every row; only the new size changes what is shown.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public GoodClassAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodClassAdapter.MyViewHolder holder = new GoodClassAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_class_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoodClassAdapter.MyViewHolder holder, final int position) {
        DecimalFormat df = new DecimalFormat("#0.00");
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView item_myorder_tv_button3, item_myorder_tv_button4;
        private TextView tv2, tv3, tv4, tv5;
        private TextView tv6, tv7;
        private LinearLayout ll_click;
        private View divider;
        private TextView tv_name;

        public MyViewHolder(View itemView) {
            // Looks up tv_name once per inflated row.
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
