/*
 * Shows a list of strings as amounts, one per row, writing each into tv_money. The whole list is
 * replaced through addList, which rebinds every row. The listener setters only store the values
 * passed to them.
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

public class GoldWarehouseAdapter extends RecyclerView.Adapter<GoldWarehouseAdapter.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private  Context context;

    public GoldWarehouseAdapter(Context context) {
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
     * Keeps the caller's list reference, so later changes to that list show only after another
     * notify.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public GoldWarehouseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoldWarehouseAdapter.MyViewHolder holder = new GoldWarehouseAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_warehouse_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoldWarehouseAdapter.MyViewHolder holder, final int position) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // The text is set as given, with no number formatting applied to it.
        holder.tv_money.setText(list.get(position));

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
        private TextView tv_money;

        /**
         * Only tv_money is looked up.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
