/*
 * Binds a list of delivery addresses to RecyclerView rows showing name, phone and detail, with
 * icons marking the default address. The field selected tracks the index of the default row:
 * delData and addData shift or reset it as rows leave or arrive, and onBindViewHolder overwrites
 * it with any default row it draws. Taps on a row's edit area or either select area go to one
 * OnItemClickListener, which receives the tapped view and the row's layout position at the moment
 * of the tap.
 */
package com.welleno.haohuoyanxuan.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.Address;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {
    /**
     * Shared with the caller: the constructor and setAddressList store the given reference, so
     * edits made through the adapter show up in the caller's list.
     */
    public List<Address> addressList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Index of the default address row, or -1 when none is known. A row is default when
     * getIsDefault() equals "1".
     */
    public int selected = -1;
    /**
     * Must be set before rows are bound; rows bound while it is null get no click handlers.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public AddressAdapter(Context mContext,List<Address> list) {
        this.addressList = list;
        this.mContext=mContext;
        inflater= LayoutInflater.from(mContext);
    }
    public List<Address> getAddressList() {
        return addressList;
    }

    /**
     * Replaces the reference only; selected and the RecyclerView are left as they were.
     */
    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_delivery_address,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    /**
     * Adjusts selected before removing so it keeps pointing at the same address: with selected 3,
     * removing 1 gives 2, removing 3 gives -1, removing 5 leaves 3.
     */
    public void delData(int position) {
        if(selected==position){
            selected=-1;
        }else if(position<selected){
            selected=selected-1;
        }
        // Only the removed row is animated out; RecyclerView shifts the rows below without
        // rebinding them.
        addressList.remove(position);
        notifyItemRemoved(position);
    }
    public void addData(int position,Address address) {
        // Adding a new default first sets the old default's flag to "0" and redraws that row, so
        // only one row shows the default icons.
        if(address.getIsDefault().equals("1")){
            if(selected!= -1){
                Log.i("test","之前默认的是"+selected);
                Address old=getAddressList().get(selected);
                old.setIsDefault("0");
                getAddressList().set(selected,old);
                notifyItemChanged(selected);
            }
        }
        if(addressList==null){
            addressList=new ArrayList<>();
        }
        // A new default row becomes selected. Otherwise moves selected one place down to follow
        // the rows pushed down by the insert. A value of -1 becomes 0.
        if(address.getIsDefault().equals("1")){
            selected=position;
        }else{
            selected=selected+1;
        }
        // The insert happens after selected is updated; notifyItemInserted lets RecyclerView shift
        // the existing rows.
        addressList.add(position,address);
        notifyItemInserted(position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_name.setText(addressList.get(position).getName());
        holder.tv_phone.setText(addressList.get(position).getPhone());
        holder.tv_address.setText(addressList.get(position).getAddrDetail());
        if(addressList.get(position).getIsDefault().equals("1")){
            // Binding a default row overwrites selected with its position, so after scrolling
            // selected holds the last default row drawn.
            selected=position;
            Log.i("test",""+selected);
            // Default rows show the select icon and the marked default icon; other rows hide the
            // select icon and switch to the unmarked one.
            holder.iv_selectAddress.setImageResource(R.drawable.gx_icon1_13);
            holder.iv_isDefault.setImageResource(R.drawable.sh_bj_icon_03);
            holder.iv_selectAddress.setVisibility(View.VISIBLE);
        }else{
            holder.iv_selectAddress.setVisibility(View.INVISIBLE);
            holder.iv_isDefault.setImageResource(R.drawable.sh_bj2_icon_03);
        }
        // Handlers are attached only when a listener is already set. Each reads getLayoutPosition
        // at tap time rather than the bound position, so the index stays current after inserts or
        // removals that did not rebind this row.
        if (onItemClickListener != null) {
            holder.rl_editAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.rl_editAddress, holder.getLayoutPosition());
                }
            });
            holder.rl_selectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.rl_selectAddress, holder.getLayoutPosition());
                }
            });
            holder.rl_selectAddress2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.rl_selectAddress2, holder.getLayoutPosition());
                }
            });
        }
    }


    /**
     * Gets the tapped view so one callback can tell edit taps from select taps, plus the row
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_isDefault;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        RelativeLayout rl_selectAddress;
        RelativeLayout rl_selectAddress2;
        RelativeLayout rl_editAddress;
        ImageView iv_selectAddress;

        /**
         * Looks up all row views once per inflated layout; iv_isDefault goes through
         * Utils.findViewsById, the rest through View.findViewById.
         */
        public MyViewHolder(View view) {
            super(view);
            iv_isDefault = (ImageView) Utils.findViewsById(view, R.id.address_iv_isDefault);
            tv_name = (TextView) view.findViewById(R.id.address_tv_name);
            tv_phone = (TextView) view.findViewById(R.id.address_tv_phone);
            tv_address = (TextView) view.findViewById(R.id.address_address);
            rl_selectAddress = (RelativeLayout) view.findViewById(R.id.address_rl_selectAddress);
            rl_selectAddress2 = (RelativeLayout) view.findViewById(R.id.address_rl_selectAddress2);
            rl_editAddress = (RelativeLayout) view.findViewById(R.id.address_rl_editAddress);
            iv_selectAddress = (ImageView) view.findViewById(R.id.address_iv_selectAddress);
        }
    }
}
