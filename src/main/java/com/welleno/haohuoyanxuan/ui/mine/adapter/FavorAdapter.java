/*
 * Shows a list of strings, one per row, each with a status badge chosen by the type given at
 * construction, which is the same for every row. addList swaps in a new list and redraws all rows.
 * The listener setters only store the values passed to them.
 */
package com.welleno.haohuoyanxuan.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FavorAdapter extends RecyclerView.Adapter<FavorAdapter.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private  Context context;


    /**
     * Fixed badge mode for all rows: 0 shows no badge, 1 shows icon_usered, 2 shows icon_outdata.
     */
    private int type;

    public FavorAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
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
     * Keeps the caller's list reference and calls notifyDataSetChanged, so every row rebinds.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public FavorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavorAdapter.MyViewHolder holder = new FavorAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_favor_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final FavorAdapter.MyViewHolder holder, final int position) {
        // Any type other than 0, 1 or 2 leaves imageView3 as the layout or a recycled row left it,
        // since no branch touches it.
        if(type ==0 ){
            holder.imageView3.setVisibility(View.GONE);
        }else
        if(1==type ){
            holder.imageView3.setVisibility(View.VISIBLE);
            holder.imageView3.setImageResource(R.drawable.icon_usered);
        }else
        if(2==type ){
            holder.imageView3.setVisibility(View.VISIBLE);
            holder.imageView3.setImageResource(R.drawable.icon_outdata);
        }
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
        private TextView tv2, tv3, tv4, tv5;
        private TextView tv6, tv7;
        private LinearLayout ll_click;
        private View divider;
        private RelativeLayout rl_l;
        private TextView tv_name;
        private ImageView imageView3;

        /**
         * Only tv_name and imageView3 are looked up, and they are the only views binding changes.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
        }
    }
}
