/*
 * Shows a list of strings, one per row, each with a tv_take button. A tap on that button goes to
 * the onItemClickListen callback with the button view and the row's layout position at tap time.
 * addList swaps in a new list and redraws all rows.
 */
package com.welleno.haohuoyanxuan.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FavorAdapter1 extends RecyclerView.Adapter<FavorAdapter1.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private  Context context;


    private int type;

    public FavorAdapter1(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Must be called before any tv_take tap: the click handler calls onItemClickListen without a
     * null check, so a tap with none set throws NullPointerException.
     */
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
     * Stores the caller's list reference and rebinds every row.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public FavorAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavorAdapter1.MyViewHolder holder = new FavorAdapter1.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_favor_item1, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final FavorAdapter1.MyViewHolder holder, final int position) {
        // Set on every bind, replacing the handler a recycled holder carried; the position comes
        // from getLayoutPosition at tap time, not from the bound position.
        holder.tv_take.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClickListen.onItemClick(holder.tv_take, holder.getLayoutPosition());
            }
        });
        DecimalFormat df = new DecimalFormat("#0.00");
        // The string is shown as is.
        holder.tv_name.setText(list.get(position));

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
        private TextView tv3, tv4, tv5;
        private TextView tv6, tv7;
        private LinearLayout ll_click;
        private View divider;
        private RelativeLayout rl_l;
        private TextView tv_name,tv_take;

        /**
         * tv_name receives the text and tv_take is the tap target.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_take = (TextView) itemView.findViewById(R.id.tv_take);
        }
    }
}
