/*
 * RecyclerView adapter that shows one card per `ShareChannelUser`: text fields, three money
 * amounts prefixed with ¥, and a QR picture loaded with Glide. The list is handed in at
 * construction and can be replaced with `setUserList`, which redraws every row. A single inflater,
 * made from the context in the constructor, is reused for every row.
 */
package com.welleno.haohuoyanxuan.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.ShareChannelUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

public class SharechannelUsersAdapter extends RecyclerView.Adapter<SharechannelUsersAdapter.SharechannelViewHolder> {
    private LayoutInflater inflater;
    private Context context;


    /**
     * Must not be null; `getItemCount` calls `size()` on it without a check.
     */
    private List<ShareChannelUser> userList;
    public SharechannelUsersAdapter(Context context, List<ShareChannelUser> userList){
        this.context =context;
        this.userList = userList;
        // `from` is a static method of `LayoutInflater`, so calling it through the still-null
        // field runs the static call and does not throw.
        inflater = inflater.from(context);
    }

    /**
     * Replaces the list reference and redraws all rows; no diffing is done.
     */
    public void setUserList(List<ShareChannelUser> list){
        this.userList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SharechannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SharechannelViewHolder holder = new SharechannelViewHolder(inflater.inflate(R.layout.item_sharechanneluser,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SharechannelViewHolder holder, int position) {
        // `position` comes from `getItemCount`, which is `userList.size()`, so `get(position)`
        // stays in range while the list is unchanged.
        ShareChannelUser u = userList.get(position);
        holder.nickname.setText(u.getNickname());
        // The level name goes into the view held in `serial`, while the user's serial number goes
        // into `linkid` with a "编号:" label.
        holder.serial.setText(u.getLevelName());
        holder.linkid.setText("编号:"+u.getSerial());
        holder.phone.setText(u.getPhone());
        holder.receiveName.setText(u.getReceiveName());
        holder.address.setText(u.getAddress());
        // The pay time is what fills the view stored as `lastLoginTimeStr`.
        holder.lastLoginTimeStr.setText(u.getPayTime());
        // Null, or a value equal to `BigDecimal.ZERO`, shows "¥0.00". `equals` also compares
        // scale, so 0.00 does not match and prints "0.00" through `toString()`. Other values keep
        // their own scale, so 12.5 shows as "¥12.5", not "¥12.50".
        holder.prevOrderPrice.setText(new StringBuilder()
                .append("¥").append(u.getPrevOrderPrice() == null||u.getPrevOrderPrice().equals(BigDecimal.ZERO)? "0.00":u.getPrevOrderPrice().toString()).toString());
        // Same null and zero rule as the previous order amount, applied to the weekly total.
        holder.weekConsume.setText(new StringBuilder()
                .append("¥").append(u.getWeekConsume() == null||u.getWeekConsume().equals(BigDecimal.ZERO)? "0.00":u.getWeekConsume().toString()).toString());
        // Same rule again, applied to the monthly total.
        holder.monthConsume.setText(new StringBuilder()
                .append("¥").append(u.getMonthConsume() == null||u.getMonthConsume().equals(BigDecimal.ZERO)? "0.00":u.getMonthConsume().toString()).toString());

        // The `login_72` drawable is shown while Glide loads the QR image URL.
        Glide.with(context).load(u.getQrPicFullPath()).placeholder(R.drawable.login_72).into(holder.pic);

    }

    @Override
    public int getItemCount() {
        // Throws if `userList` was set to null through the constructor or `setUserList`.
        return userList.size();
    }

    class SharechannelViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView pic;//图片
        private TextView nickname;//昵称
        private TextView serial;//会员等级
        private TextView linkid;//编号
        private TextView phone;//手机号
        private TextView receiveName;//邀请人
        private TextView address;//地址
        private TextView lastLoginTimeStr;//最后消费时间
        private TextView prevOrderPrice;//上一单金额
        private TextView weekConsume;//本周消费
        private TextView monthConsume;//月消费金额


        public SharechannelViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.item_sharechanneluser_pic);
            nickname= itemView.findViewById(R.id.item_sharechanneluser_nickname);
            serial = itemView.findViewById(R.id.item_sharechanneluser_serial);
            linkid = itemView.findViewById(R.id.item_sharechanneluser_linkid);
            phone = itemView.findViewById(R.id.item_sharechanneluser_phone);
            receiveName = itemView.findViewById(R.id.item_sharechanneluser_receiveName);
            address = itemView.findViewById(R.id.item_sharechanneluser_address);
            lastLoginTimeStr = itemView.findViewById(R.id.item_sharechanneluser_lastLoginTimeStr);
            prevOrderPrice = itemView.findViewById(R.id.item_sharechanneluser_prevOrderPrice);
            weekConsume = itemView.findViewById(R.id.item_sharechanneluser_weekConsume);
            monthConsume = itemView.findViewById(R.id.item_sharechanneluser_monthConsume);

        }
    }
}
