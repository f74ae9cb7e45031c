/*
 * Fills a grid of image cells, one per entry of its list, and opens DownLoadImageActivity when a
 * picture is tapped. The list passed to addList only sets how many cells exist. Each tap sends a
 * separate list built in onBindViewHolder, together with the tapped position.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.store.activity.DownLoadImageActivity;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private int agencyId;
    public PhotoAdapter(Context context) {
        this.context = context;
    }



    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the list by reference and redraws all cells.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the listener that is current when the holder is created; a later
        // setOnItemClickListener does not reach holders that already exist.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dealerstock_good_list2, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // fixed sample image list handed to the download screen
       final ArrayList<String> list=new ArrayList<>();
        // The local list shadows the field, so the extras do not depend on what addList received.
        // It is rebuilt with seven entries of the same address on every bind.
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        list.add("http://img1.3lian.com/2015/a1/84/d/95.jpg");
        // The listener captures the local list and this bind's position. For example, tapping the
        // cell at position 2 sends a seven-entry "list" and "pos" 2.
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, DownLoadImageActivity.class);
                // The keys "list" and "pos" must match the keys the receiving activity reads from
                // its intent.
                i.putStringArrayListExtra("list",list);
                i.putExtra("pos",position);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty field list gives 0 cells; otherwise there is one cell per entry.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * Only iv_pic is looked up; the text fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_serialnum, tv_des, tv_sales, tv_stock_num;
        private ImageView iv_pic;

        public MyViewHolder(View itemView, AdapterView.OnItemClickListener onItemClickListener) {
            super(itemView);
            iv_pic = (ImageView) Utils.findViewsById(itemView, R.id.item_dealerstock_good_iv_pic2);

        }
    }

}
