/*
 * Lists the user's after-sales refunds and lets each row act on its own refund. getData requests
 * page startIndex of pageSize entries and merges the result into the list held by
 * mRefundListResponse, which the adapter displays. When startIndex is 1, the list is replaced
 * instead of extended. buttonBus labels each row's buttons by refund state, and evenBus maps a
 * clicked label back to an action on the refund at that row's position. Tapping the row body opens
 * RefundDetailActivity for that refund.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.OrderRefund;
import com.welleno.haohuoyanxuan.network.RefundCancelRefundResponse;
import com.welleno.haohuoyanxuan.network.RefundListResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class RefundListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private View loading;
    private BaseAdapter<OrderRefund> adapter;
    /**
     * Page number for the next request. Page 1 clears the list before adding, and any higher page
     * appends.
     */
    private int startIndex = 1;
    private int pageSize = 8;
    /**
     * Created up front so initView can build the adapter on its list before any response arrives.
     * getData then fills that list in place.
     */
    private RefundListResponse mRefundListResponse = new RefundListResponse();
    private EmptyView emptyView;

    @Override
    protected void findViewByIDS() {
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        loading = findViewsById(R.id.loading);
    }

    @Override
    protected String titleName() {
        return "售后列表";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        // initView must run before getData, so that emptyView and the adapter exist when the
        // callbacks fire.
        initView();
        getData();
    }

    private void initView() {
        emptyView = new EmptyView(this);
        adapter = new BaseAdapter<OrderRefund>(this, R.layout.item_my_refund_order, mRefundListResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, final int position, final OrderRefund orderRefund) {
                holder.text(R.id.tv_orderNumber, "订单编号：" + orderRefund.getOrderNumber());
                holder.text(R.id.tv_orderState, orderRefund.getRefundStateStr());
                holder.picBitmap(R.id.iv_productPic, orderRefund.getPic());
                holder.text(R.id.tv_name, orderRefund.getName());
                holder.text(R.id.tv_num2, "退款金额    ¥"+orderRefund.getRefundPrice());
                holder.text(R.id.tv_num, "x" + orderRefund.getQuantity());
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RefundDetailActivity.class);
                        // Opens the detail screen with this refund's id, which that screen reads
                        // as "refundId".
                        intent.putExtra("refundId", orderRefund.getId());
                        startActivity(intent);
                    }
                });
                RoundTextView roundTextView1 = (RoundTextView) holder.getView(R.id.tv_button1);
                RoundTextView roundTextView2 = (RoundTextView) holder.getView(R.id.tv_button2);
                RoundTextView roundTextView3 = (RoundTextView) holder.getView(R.id.tv_button3);
                // Button visibility is reset on every bind for every state, because rows are
                // recycled.
                buttonBus(roundTextView1, roundTextView2, roundTextView3, position);
                // Each listener reads the label at click time, and evenBus looks up the refund by
                // this row's position in the shared list.
                roundTextView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        evenBus(roundTextView1.getText().toString(), position);
                    }
                });
                roundTextView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        evenBus(roundTextView2.getText().toString(), position);
                    }
                });
                roundTextView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        evenBus(roundTextView3.getText().toString(), position);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().RefundList(startIndex, pageSize), new BaseCallBack<RefundListResponse>() {
            @Override
            public void success(@NotNull RefundListResponse refundListResponse) {
                // On page 1 the old entries are cleared first, so the reload after a cancellation
                // replaces the list rather than duplicating it.
                if (startIndex == 1) {
                    mRefundListResponse.getList().clear();
                }
                mRefundListResponse.getList().addAll(refundListResponse.getList());
                // The null check covers a response that arrives before the adapter is built.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The empty notice follows the merged list, not the page just received, so an
                // empty later page leaves earlier rows showing.
                if (mRefundListResponse.getList().size() == 0) {
                    emptyView.setNotify("没有记录~~", R.drawable.bg_no_material, RefundListActivity.this);
                } else {
                    emptyView.setEmptyViewGone();
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void fail(@NotNull RefundListResponse refundListResponse) {
                ToastsKt.toast(MyApplication.applicationContext, "加载失败~");
                // On failure the list is left as it was, and the empty notice appears only if
                // nothing has loaded.
                if (mRefundListResponse.getList().size() == 0) {
                    emptyView.setNotify("没有记录~~", R.drawable.bg_no_material, RefundListActivity.this);
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void error(@NotNull String msg) {
                ToastsKt.toast(MyApplication.applicationContext, msg);
                if (mRefundListResponse.getList().size() == 0) {
                    emptyView.setNotify("没有记录~~", R.drawable.bg_no_material, RefundListActivity.this);
                }
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps a button label back to an action for the refund at position, and ignores an unmatched
     * label. The strings must match those set in buttonBus.
     */
    private void evenBus(String name, int position) {
        if (name.equals("填写物流")) {
            Intent intent = new Intent(this, RefundLogActivity.class);
            // RefundLogActivity expects the refund id under "id".
            intent.putExtra("id", mRefundListResponse.getList().get(position).getId());
            startActivity(intent);
        } else if (name.equals("修改申请")) {
            //申请售后
            Intent intent = new Intent(this, ApplyForAfterSalesActivity.class);
            // The edit screen is keyed by the refund's order item.
            intent.putExtra("orderItemId", mRefundListResponse.getList().get(position).getItemId());
            startActivity(intent);
        } else if (name.equals("取消售后")) {
            new NoClickDialog(this, "提示", true, "是否取消售后?") {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // The position is resolved against the list as it stands when the user
                    // confirms.
                    RetrofitUtils.Return(RetrofitUtils.apiService().RefundCancelRefund(mRefundListResponse.getList().get(position).getId()), new BaseCallBack<RefundCancelRefundResponse>() {
                        @Override
                        public void success(@NotNull RefundCancelRefundResponse refundCancelRefundResponse) {
                            ToastsKt.toast(MyApplication.applicationContext, "取消售后成功~");
                            // Reloads from page 1 so the cancelled refund's new state and buttons
                            // are shown.
                            getData();
                        }

                        @Override
                        public void fail(@NotNull RefundCancelRefundResponse refundCancelRefundResponse) {
                            ToastsKt.toast(MyApplication.applicationContext, "取消售后失败~");
                        }

                        @Override
                        public void error(@NotNull String msg) {
                            ToastsKt.toast(MyApplication.applicationContext, msg);
                        }
                    });
                }
            };

        }
    }

    private void buttonBus(RoundTextView tv1, RoundTextView tv2, RoundTextView tv3, int position) {
        // State 1 shows two buttons, state 2 shows one, and every other state shows none. The
        // third button is hidden in all states.
        switch (mRefundListResponse.getList().get(position).getRefundState()) {
            case 1:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                tv1.setText("修改申请");
                tv2.setText("取消售后");
                break;
            case 2:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv1.setText("填写物流");
                break;
            default:
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);

        }
    }
}
