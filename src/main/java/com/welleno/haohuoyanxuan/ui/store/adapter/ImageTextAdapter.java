/*
 * Shows a list of strings in a RecyclerView, one row per string with the text in tv_name. addList
 * swaps in a new list and asks for a full redraw, getItemCount sizes the view from that list, and
 * onBindViewHolder reads the string at each position. Tapping a row's ll_layout opens
 * PromoteImageTextDetailActivity.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.store.activity.PromoteImageTextDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.MyViewHolder> {
    /**
     * Public and replaced wholesale by addList, so it can be the caller's own list object; if it
     * is null, the row count is zero.
     */
    public List<String> list = new ArrayList<>();
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Holds the callback given to setOnItemClickListen; it is null until that is called.
     */
    onItemClickListen onItemClickListen;

    public ImageTextAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListen(ImageTextAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Keeps a reference to the given list instead of copying it, then notifyDataSetChanged rebinds
     * every visible row.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which then adds the row itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_image_texts, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
     // A listener is set on every bind, so a recycled holder always carries a current one. The
     // intent carries no extras. The context must be able to start an activity.
     holder.ll_layout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i=new Intent(context, PromoteImageTextDetailActivity.class);
             context.startActivity(i);
         }
     });
        DecimalFormat df = new DecimalFormat("#0.00");
        holder.tv_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0; a list of five strings gives 5, bound at positions 0 to 4.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only tv_name and ll_layout are looked up from the row layout; the other view fields keep
     * their default null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private RoundTextView item_myorder_tv_button3, item_myorder_tv_button4;
        private LinearLayout ll_click;
        private TextView tv_name,tv2,tv3,tv4,tv5,tv6,tv7;
        private LinearLayout ll_layout;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }

    public interface onItemClickListen {
        void onItemClick( View view, int position);
    }
}
