/*
 * Shows one delivery record: product picture, item count, carrier name and tracking number,
 * followed by a non-scrolling list of tracking entries. `init` stores the record as a serializable
 * argument, and `onCreateViews` reads it back before `initView` fills the header. `initView` then
 * converts the record's log object into a `Log` bean. If the bean, its result or its list is
 * missing, the method stops after the header and no adapter is attached.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.Log;
import com.welleno.haohuoyanxuan.bean.OrderDeliveryRecord;

public class LogFragment extends BaseFragment {
    private TextView tv_name, tv_order, tv_sum;
    private ImageView iv_pic;
    private RecyclerView recyclerView;
    private BaseAdapter adapter;
    private OrderDeliveryRecord mOrderDeliveryRecord;

    /**
     * Stores the record under `"data"`, the key read in `onCreateViews`, and returns this instance
     * for chaining.
     */
    public LogFragment init(OrderDeliveryRecord OrderDeliveryRecord) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", OrderDeliveryRecord);
        this.setArguments(bundle);
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_log, container, false);
        mOrderDeliveryRecord = (OrderDeliveryRecord) getArguments().getSerializable("data");
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_order = view.findViewById(R.id.tv_order);
        tv_sum = view.findViewById(R.id.tv_sum);
        iv_pic = view.findViewById(R.id.iv_productPic);
        recyclerView = view.findViewById(R.id.recyclerView);
        Glide.with(getActivity()).load(mOrderDeliveryRecord.getProductPic()).into(iv_pic);
        tv_sum.setText(mOrderDeliveryRecord.getSum() + "种商品");
        // The value is wrapped in a font-colour tag so it renders in a different colour from its
        // label.
        tv_name.setText(Html.fromHtml("物流公司:    <font color='#333333'>" + mOrderDeliveryRecord.getCompanyName() + "</font>"));
        tv_order.setText(Html.fromHtml("运货单号:    <font color='#333333'>" + mOrderDeliveryRecord.getCompanyNumber() + "</font>"));

        // Round-trips the log object through a JSON string so it can be read as the typed `Log`
        // bean, whatever form `getLogObject` holds it in.
        Log log = JSON.parseObject(JSONObject.toJSONString(mOrderDeliveryRecord.getLogObject()), Log.class);
        // The fully qualified name is needed because the imported bean `Log` shadows
        // `android.util.Log`.
        android.util.Log.i("test", "test log");
        // Any missing level (the bean, its result, or the list) returns early, leaving the header
        // filled and the `RecyclerView` with no adapter or layout manager.
        if (log == null || log.getResult() == null || log.getResult().getList() == null) {
            return;
        } else {
            recyclerView.setAdapter(new BaseAdapter<Log.LogResult.LogInfo>(getActivity(), R.layout.item_log, log.getResult().getList()) {
                @Override
                public void convert(ViewHolder holder, int position, Log.LogResult.LogInfo home) {
                    // Only the first entry gets the `iv_flag1` marker and every later entry gets
                    // `iv_flag2`. Both views are set on each bind because rows are recycled.
                    if (position == 0) {
                        holder.getView(R.id.iv_flag1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_flag2).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.iv_flag1).setVisibility(View.GONE);
                        holder.getView(R.id.iv_flag2).setVisibility(View.VISIBLE);
                    }
                    holder.text(R.id.tv_content, home.getStatus());
                    holder.text(R.id.tv_time, home.getTime());
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                //禁止RecyclerView滑动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
