/*
 * Shows a list of strings as rows, each with a title and a nested three-column photo grid. addList
 * stores the list and redraws. For each row, onBindViewHolder writes the row's string to tv_name
 * and builds a new PhotoAdapter for that row's grid. It hands that adapter the whole outer list,
 * so each grid gets one cell per outer entry. The photoAdapter field is shared across rows and
 * ends up pointing at the adapter of the row bound last.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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

public class ImageTextAdapter2 extends RecyclerView.Adapter<ImageTextAdapter2.MyViewHolder> {
    public List<String> list = new ArrayList<>();
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    onItemClickListen onItemClickListen;
    /**
     * Reassigned on every bind, so it refers only to the grid adapter of the most recently bound
     * row.
     */
    private PhotoAdapter photoAdapter;
    public ImageTextAdapter2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListen(ImageTextAdapter2.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Stores the caller's list by reference and rebinds all rows, which also rebuilds each visible
     * row's grid.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the inflated row itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_image_texts2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new adapter per bind replaces whatever a recycled holder's grid showed before. With an
        // outer list of four strings, each grid gets four cells laid out in rows of 3 and 1.
        photoAdapter=new PhotoAdapter(context);
        holder.recyclerView.setAdapter(photoAdapter);
        DecimalFormat df = new DecimalFormat("#0.00");
        holder.tv_name.setText(list.get(position));
        // The grid's cell count follows the size of the outer list, not the single string shown in
        // tv_name.
        photoAdapter.addList(list);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise there is one row per string.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The grid's layout manager and animator are set once when the holder is created, so each
     * rebind only swaps the grid's adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private RoundTextView item_myorder_tv_button3, item_myorder_tv_button4;
        private LinearLayout ll_click;
        private TextView tv_name,tv2,tv3,tv4,tv5,tv6,tv7;
        private RecyclerView recyclerView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            recyclerView=(RecyclerView) itemView.findViewById(R.id.recyclerView);
            // nested grid does not scroll on its own; the outer list scrolls instead
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // A span count of 3 places seven photos in rows of 3, 3 and 1.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public interface onItemClickListen {
        void onItemClick( View view, int position);
    }
}
