/*
 * A RecyclerView adapter for message rows: each holder inflates the message-row layout and looks
 * up its title, content, time, unread-marker and row views, and binding sets a tap on the row to
 * open the details screen. The row count and the unread marker come from position alone, not from
 * the stored list.
 */
package com.welleno.haohuoyanxuan.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.message.activity.MessageDetailsActivity;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private int mpos = -1;
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    onItemClickListen onItemClickListen;

    public void setOnItemClickListen(MessageAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference rather than copying it, then asks for a full rebind.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_message_list, parent, false), onItemClickListener);
        return holder;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the first row shows the unread marker; every other row hides it.
        if (position==0){
            holder.v_isread.setVisibility(View.VISIBLE);
        }else {
            holder.v_isread.setVisibility(View.GONE);
        }
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No id extra is added, so the details screen falls back to id 0.
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports six rows whatever the list holds.
        return 6;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;
        private TextView v_isread;
        private LinearLayout ll_parent;

        /**
         * Views are looked up once per holder, so binding reuses them.
         */
        public MyViewHolder(View itemView, final AdapterView.OnItemClickListener mOnItemClickListener) {
            super(itemView);
            tv_title = (TextView) Utils.findViewsById(itemView, R.id.message_title_tv);
            tv_content = (TextView) Utils.findViewsById(itemView, R.id.message_content_tv);
            tv_time = (TextView) Utils.findViewsById(itemView, R.id.message_time_tv);
            v_isread = (TextView) Utils.findViewsById(itemView, R.id.message_tv_isread);
            ll_parent = (LinearLayout) Utils.findViewsById(itemView, R.id.item_message_ll);
        }
    }

    /**
     * Callback shape for an item tap: the clicked view and its adapter position.
     */
    public interface onItemClickListen {
        void onItemClick(View view, int position);
    }


}
