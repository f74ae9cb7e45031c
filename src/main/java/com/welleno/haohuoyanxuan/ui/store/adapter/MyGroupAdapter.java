/*
 * Shows a list of strings in a RecyclerView, one fragment_level1_store1 row per string with the
 * text in tv_name. addList swaps in the caller's list and triggers a full rebind. getItemCount
 * reads the same list, so the count and the bound positions stay in step. Click callbacks can be
 * stored and read back, but binding attaches none to the rows.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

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

public class MyGroupAdapter extends RecyclerView.Adapter<MyGroupAdapter.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Set by setOnItemClickListen; it is null until then.
     */
    onItemClickListen onItemClickListen;

    public MyGroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The list is kept by reference, so later edits by the caller show only after another notify
     * call.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_level1_store1, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // RecyclerView passes a position from 0 to getItemCount() - 1, so get stays in range while
        // the list is unchanged between the count and the bind.
        holder.tv_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Null or empty gives 0; three strings give 3 rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only tv_name is looked up in the row; the other view fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private RoundTextView item_myorder_tv_button3, item_myorder_tv_button4;
        private LinearLayout ll_click;
        private TextView tv_name,tv2,tv3,tv4,tv5,tv6,tv7;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface onItemClickListen {
        void onItemClick( View view, int position);
    }
}
