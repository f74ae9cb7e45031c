/*
 * RecyclerView adapter that shows a list of strings, one row per entry, each with a text and a
 * delete icon. `addList` swaps in a new list and redraws everything. A tap on a row's delete icon
 * goes to the `onItemClickListen` callback with the row's current position. A separate
 * `AdapterView.OnItemClickListener` can be stored and read back through its setter and getter.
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
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyViewHolder> {
    private Context context;//上下文对象
    /**
     * Starts as an empty list, so `getItemCount` returns 0 before `addList` is first called.
     */
    public List<String> list = new ArrayList<>();


    public MyCollectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set through `setOnItemClickListen` before any row is tapped, because the delete click
     * handler calls it directly.
     */
    onItemClickListen onItemClickListen;
    //定义接口
    public interface onItemClickListen {
        //点击事件
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListen(MyCollectionAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen; }

    private AdapterView.OnItemClickListener onItemClickListener;

    //获取到RecyclerView的监听事件
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    //传入列表数据进行刷新
    public void addList(List<String> list) {
        // Keeps the caller's list object itself, so later edits to that list show up at the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_my_collection, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        DecimalFormat df = new DecimalFormat("#0.00");
        //设置绑定参数 名字
        holder.tv_name.setText(list.get(i));

        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `getLayoutPosition` is read at tap time, so the index matches where the row is
                // now, not where it was when bound.
                onItemClickListen.onItemClick(holder.img_del, holder.getLayoutPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so `addList(null)` shows no rows instead of failing
        // here.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * Only `tv_name` and `img_del` are looked up from the row layout in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView tv_name;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private ImageView img_del;
        private TextView tv5;
        private TextView tv6;
        private TextView tv7;
        private LinearLayout ll_click;
        private RoundTextView item_myorder_tv_button3;
        private RoundTextView item_myorder_tv_button4;

        public MyViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            tv_name = itemView.findViewById(R.id.tv_content);
            img_del = itemView.findViewById(R.id.img_del);
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
