/*
 * Shows a paged list of orders for one status. The orders come from one of two order endpoints,
 * chosen by whether the host activity is in store mode. Each fetched OrderInfo is flattened into
 * orderData as a header entry, then its OrderItems, then the same OrderInfo again as a footer, and
 * the adapter picks each row's layout from that shape. Pull-to-refresh resets to page 1 and
 * scrolling to the end advances start; both go through getData, whose callbacks either replace or
 * append rows in setData or roll the page back in loadFailed. Footer buttons are labelled per
 * order state in buttonBus, and a click is dispatched on that same label text in evenBus. The host
 * must be a MyOrderActivity, since it is cast to one when the views are created and on every
 * fetch.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderInfo;
import com.welleno.haohuoyanxuan.bean.OrderItem;
import com.welleno.haohuoyanxuan.network.OrderOrderInfoResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.EvalActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.LogActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyOrderActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.OrderDetailActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

/**
 * Must be set up through init so that the state argument exists before onCreateViews reads it.
 */
public class MyOrderFragment extends BaseFragment {


    /**
     * Order status filter sent with every list request; it is assigned only in onCreateViews, from
     * the arguments bundle.
     */
    private int state;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseTypeAdapter adapter;
    /**
     * start is the 1-based page number sent to the server and length is the page size. start is
     * bumped before a load-more request and stepped back by loadFailed if that request fails.
     */
    private int start = 1, length = 8;
    private EmptyView emptyView;
    private EndlessRecyclerOnScrollListener loadingMoreListener;

    private OrderOrderInfoResponse mOrderOrderInfoResponse = new OrderOrderInfoResponse();
    //是否来自店铺
    private boolean isFromStore = false;
    /**
     * Mixed-type row list backing the adapter. For two orders with 2 and 1 items it holds A, a1,
     * a2, A, B, b1, B. Because it is a raw list, every read casts according to what is expected at
     * that position.
     */
    private ArrayList orderData = new ArrayList();
    /**
     * View type codes whose values are indexes into the layout array given to the adapter, so top,
     * content and bottom map to those three layouts in that order.
     */
    private final int ORDER_TOP = 0, ORDER_CONTENT = 1, ORDER_BOTTOM = 2;
    private View loading;
    /**
     * Set after the first onResume. Until then setUserVisibleHint does not fetch, because it can
     * be called before the views and the adapter have been created.
     */
    boolean onResumeState = false;  //onresum状态
    /**
     * Set by getData and cleared by clearState. While it is true, neither a visibility change nor
     * a resume starts another fetch, so the list is loaded once until something clears it.
     */
    boolean justLoadOnce = false;//每次返回是否只是刷新一次
    boolean loaded = false;

    public MyOrderFragment() {
    }

    /**
     * Resets paging to page 1 and the scroll listener's paging, then re-arms the one-time load, so
     * the next qualifying resume or visibility change fetches from scratch. The null check is
     * needed because the listener is only created in initList.
     */
    public void clearState() {
        start = 1;
        if (loadingMoreListener != null)
            loadingMoreListener.clear();
        justLoadOnce = false;
    }

    /**
     * Fetches when the fragment becomes visible in a pager, but only after it has been resumed at
     * least once and only if nothing has been loaded since the last clearState.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (onResumeState && isVisibleToUser && !justLoadOnce) {//没有加载并且可见
            //请求网络加载数据
            getData();
        }
    }

    /**
     * Handles the first display: on the first resume, if the fragment is already visible and
     * nothing is loaded yet, it fetches. Later resumes fetch here only if something set
     * onResumeState back to false, as the evaluation action does.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!onResumeState && getUserVisibleHint() && !justLoadOnce) {
            getData();
        }
        onResumeState = true;
    }

    //传入订单状态
    public MyOrderFragment init(int state) {
        // The status is stored in the arguments bundle rather than a field so it survives the
        // fragment being recreated. Returning this lets the call be chained after the constructor.
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        setArguments(bundle);
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        //加载自定义xml文件
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        // Both values are read before initList runs, because the adapter's bind code uses
        // isFromStore and getData uses state.
        state = getArguments().getInt("state");//传入的参数
        isFromStore = ((MyOrderActivity) getActivity()).getFromStore();
        initView(view);
        initList();//初始化列表
        return view;
    }

    //初始化控件
    private void initView(View view) {
        emptyView = new EmptyView(view);
        //显示默认图片
        Glide.with(this).load(R.drawable.bg_no_material).into((ImageView) view.findViewById(R.id.iv_emptyImage));
        //findViewById():根据ID从xml布局文件中找到一个组件。
        recyclerView = view.findViewById(R.id.fragment_myOrder_rv_good);
        //下拉刷新
        swipeRefreshLayout = view.findViewById(R.id.fragment_myOrder_sr_swipeRefreshLayout);
        loading = view.findViewById(R.id.loading);
    }

//获取数据
    private void getData() {
        // Marked before the request is sent, so a visibility change while the request is in flight
        // does not start a duplicate.
        justLoadOnce = true;
        // Store mode is read from the activity on every call, while the adapter uses the
        // isFromStore copy taken in onCreateViews. Both branches handle callbacks the same way:
        // success goes to setData, fail shows the default text and error shows its message.
        if (((MyOrderActivity) getActivity()).getFromStore()) {
            //调用网络接口
            RetrofitUtils.Return(RetrofitUtils.apiService().OrderInfoStoreList(state, start, length), new BaseCallBack<OrderOrderInfoResponse>() {
                @Override
                public void success(OrderOrderInfoResponse orderOrderInfoResponse) {
                    setData(orderOrderInfoResponse);
                }

                @Override
                public void fail(OrderOrderInfoResponse orderOrderInfoResponse) {
                    loadFailed(null);
                }

                @Override
                public void error(String msg) {
                    loadFailed(msg);
                }
            });
        } else {
            //调用网络接口
            RetrofitUtils.Return(RetrofitUtils.apiService().queryOrderInfo(state, start, length), new BaseCallBack<OrderOrderInfoResponse>() {
                @Override
                public void success(OrderOrderInfoResponse orderOrderInfoResponse) {
                    //设置数据
                    setData(orderOrderInfoResponse);
                }

                @Override
                public void fail(OrderOrderInfoResponse orderOrderInfoResponse) {
                    loadFailed(null);
                }

                @Override
                public void error(String msg) {
                    loadFailed(msg);
                }
            });
        }

    }

    private void loadFailed(String msg) {
        // Undoes the increment made by onLoadMore so the next scroll asks for the same page again;
        // page 1 is never decremented. For example, a failure while fetching page 3 leaves start
        // at 2, and the next scroll requests page 3 again.
        if (start > 1)
            start--;
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A fail response passes null, which shows the generic failure text.
        ToastsKt.toast(MyApplication.getContext(), msg != null ? msg : "加载失败");
    }

    private void setData(OrderOrderInfoResponse orderOrderInfoResponse){
        // A page-1 load replaces the list, as happens after a refresh or an order action. Later
        // pages append, so rows stay in the order the server sent them.
        if (start == 1)
            orderData.clear();
        //订单列表
        for (OrderInfo orderInfo : orderOrderInfoResponse.getList()) {
            // Each order adds its header, its items and then the same object again as footer.
            // getBaseItemViewType tells the header from the footer by what precedes each one.
            orderData.add(orderInfo);
            orderData.addAll(orderInfo.getOrderItems());
            orderData.add(orderInfo);
        }


        // Emptiness is judged on the whole accumulated list, so an empty later page keeps the
        // existing rows and still hides the empty view.
        if (orderData.size() == 0) {
            emptyView.setNotify("还没有任何订单哦~");
        } else
            emptyView.setEmptyViewGone();
        loaded = true;
        // The loading view is hidden here after a successful response, and in loadFailed after
        // a fail or error.
        loading.setVisibility(View.GONE);
        // The whole list is refreshed because a page-1 load may have removed rows as well as added
        // them.
        adapter.notifyDataSetChanged();//改变数据



        swipeRefreshLayout.setRefreshing(false);
    }


    //初始化列表
    private void initList() {
        // The adapter is given orderData itself, so changes made in setData show up once
        // notifyDataSetChanged is called. convert fills each row according to the type returned by
        // getBaseItemViewType.
        adapter = new BaseTypeAdapter(getContext(),
                new int[]{R.layout.item_my_order_top,//标题
                        R.layout.item_confirm_good,//内容
                        R.layout.item_my_order_bottom},//按钮
                orderData, 1) {//设置数据
            @Override
            public void convert(ViewHolder holder, final int position, Object bean, int type) {
                switch (type) {

                    case 0://标题
                        final OrderInfo it = (OrderInfo) bean;
                        if (!isFromStore)
                            holder.text(R.id.tv_orderNumber, "订单编号：" + it.getOrderNumber());
                        else {
                            // Store mode adds the earnings figure only for states 3 through 8. For
                            // example, state 5 shows the order number followed by the highlighted
                            // amount, while state 9 shows the number alone.
                            if (it.getState() < 9 && it.getState() > 2)
                                ((TextView) holder.getView(R.id.tv_orderNumber)).setText(Html.fromHtml("订单：" + it.getOrderNumber()
                                        + "<font color='#C19D40'>+收益¥" + it.getTotalScore() + "</font>"));
                            else
                                ((TextView) holder.getView(R.id.tv_orderNumber)).setText(Html.fromHtml("订单：" + it.getOrderNumber()));
                        }
                        holder.text(R.id.tv_orderState, it.getStateStr());
                        //设置点击事件
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);//跳转到订单详情
                                intent.putExtra("orderId", it.getId());
                                intent.putExtra("isFromStore", isFromStore);
                                startActivity(intent);

                            }
                        });
                        break;

                    case 1://内容
                        final OrderItem orderItem = (OrderItem) bean;
                        //设置商品图片的地址
                        holder.picBitmap(R.id.iv_productPic, orderItem.getProductPic());
                        holder.text(R.id.tv_name, orderItem.getProductName());
                        holder.text(R.id.tv_des, "规格:" + ProjectUtils.splitPoint(orderItem.getOptionStrs()));
                        holder.text(R.id.tv_num2, "¥" + orderItem.getPrice());
                        holder.text(R.id.tv_num, "x" + orderItem.getQuantity());
                        holder.text(R.id.tv_remark, orderItem.getIsRefund() != 0 ? "已申请售后" : "");

                        //设置点击事件
                        holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);//跳转到订单详情
                                // Item rows carry no order id, so the id is taken from the nearest
                                // header above this position.
                                intent.putExtra("orderId", getParentId(position));
                                intent.putExtra("isFromStore", isFromStore);
                                startActivity(intent);
                            }
                        });
                        break;

                    case 2://按钮
                        final OrderInfo orderInfo = (OrderInfo) bean;
                        ((TextView) holder.getView(R.id.tv_detail)).setText(Html.fromHtml("<font color='#333333'>共" + orderInfo.getOrderItems().size() + "件商品 合计:</font>¥" + orderInfo.getPayPrice() + "<font color='#333333'>(含运费)</font>"));
                        final RoundTextView roundTextView1 = (RoundTextView) holder.getView(R.id.tv_button1);
                        final RoundTextView roundTextView2 = (RoundTextView) holder.getView(R.id.tv_button2);
                        final RoundTextView roundTextView3 = (RoundTextView) holder.getView(R.id.tv_button3);
                        // Customers get action buttons that depend on the order state. Store mode
                        // hides the whole button row and shows the buyer's picture and name
                        // instead.
                        if (!isFromStore) {
                            buttonBus(roundTextView1, roundTextView2, roundTextView3, position);
                        } else {
                                holder.getView(R.id.rl_bottom).setVisibility(View.GONE);
                                holder.pic(R.id.iv_pic, orderInfo.getPicFullPath());
                                holder.text(R.id.tv_name, orderInfo.getUserName());
                        }

                        //设置点击事件
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);//跳转到订单详情
                                intent.putExtra("orderId", orderInfo.getId());
                                intent.putExtra("isFromStore", isFromStore);
                                startActivity(intent);

                            }
                        });
                        //设置点击事件
                        holder.getView(R.id.tv_button1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label is read at click time, so whatever buttonBus last
                                // wrote to this button decides the action taken in evenBus.
                                evenBus(roundTextView1.getText().toString(), position);
                            }
                        });

                        holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                evenBus(roundTextView2.getText().toString(), position);
                            }
                        });

                        holder.getView(R.id.tv_button3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                evenBus(roundTextView3.getText().toString(), position);
                            }
                        });
                        break;

                }
            }

            //获取条目的类型
            @Override
            public int getBaseItemViewType(int position) {
                // An OrderInfo is a footer when something other than an OrderInfo precedes it, and
                // a header when it is at position 0 or follows another OrderInfo. In A, a1, a2, A,
                // B, b1, B, positions 0 and 4 are headers, 3 and 6 are footers, and the rest are
                // content rows.
                if (orderData.get(position) instanceof OrderInfo)
                    return (position != 0 && !(orderData.get(position - 1) instanceof OrderInfo)) ? ORDER_BOTTOM : ORDER_TOP;
                else
                    return ORDER_CONTENT;
            }
        };

        //初始化布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //同上面的列表展示一样，可以是列表也可以是网格等
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        recyclerView.setAdapter(adapter);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 and resets the scroll listener's paging, so
                // load-more begins again from there.
                start = 1;
                loadingMoreListener.clear();
                getData();
            }
        });

        //底部刷新
        loadingMoreListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Moves to the next page before fetching. setData appends because start is now
                // above 1, and loadFailed steps back if the fetch fails.
                start++;
                getData();
            }
        };
        recyclerView.addOnScrollListener(loadingMoreListener);
    }

    private void buttonBus(final RoundTextView roundTextView1, final RoundTextView roundTextView2, final RoundTextView roundTextView3, int position) {
        // Sets visibility and text for the three buttons from the footer order's state. The texts
        // must match the strings evenBus compares against, or a click does nothing. Any state
        // without a case, such as 2 or 4, hides all three buttons.
        switch (((OrderInfo) orderData.get(position)).getState()) {
            case 1:
                // In state 1 the cancel button appears only for order type 0, while the pay button
                // is always shown.
                if (((OrderInfo) orderData.get(position)).getOrderType() == 0) {
                    roundTextView1.setVisibility(View.VISIBLE);
                    roundTextView1.setText("取消订单");
                } else {
                    roundTextView1.setVisibility(View.GONE);
                }
                roundTextView2.setVisibility(View.VISIBLE);
                roundTextView3.setVisibility(View.GONE);

                roundTextView2.setText("付款");
                break;
            case 3:
                roundTextView1.setVisibility(View.GONE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                break;
            case 5:
                roundTextView1.setVisibility(View.VISIBLE);
                // Viewing logistics is always offered here, but confirming receipt only when the
                // order reports it can be confirmed. The confirm text is set even when that button
                // is hidden.
                if (((OrderInfo) orderData.get(position)).getCanConfirm())
                    roundTextView2.setVisibility(View.VISIBLE);
                else
                    roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("查看物流");
                roundTextView2.setText("确认收货");
                break;
            case 6:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.VISIBLE);

                roundTextView1.setText("评价");
                roundTextView3.setText("查看物流");
                break;
            case 7:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.VISIBLE);

                roundTextView1.setText("查看物流");
                roundTextView3.setText("删除订单");
                break;
            case 8:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.VISIBLE);

                roundTextView1.setText("查看物流");
                roundTextView3.setText("删除订单");
                break;
            case 9:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("删除订单");
                break;
            case 10:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("删除订单");
                break;
            case 11:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("继续付款");
                break;
            default:
                roundTextView1.setVisibility(View.GONE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
        }
    }


    private int getParentId(int position) {
        // Scans upward for the nearest OrderInfo. For an item row this is its own header, because
        // the previous order's footer sits above that header. For a1 at position 1 in A, a1, a2,
        // A, the scan stops at position 0 and returns A's id.
        for (int i = position - 1; i >= 0; i--) {
            if (orderData.get(i) instanceof OrderInfo)
                return ((OrderInfo) orderData.get(i)).getId();
        }
        // Reached only when no OrderInfo comes before the position, for example at position 0; the
        // caller then sends 0 as the order id.
        return 0;
    }

    private void evenBus(String s, final int position) {
        // The action is chosen by comparing the button label with these exact strings, so a label
        // changed in buttonBus must also be changed here. position is the footer row, so each cast
        // to OrderInfo reads the order itself.
        if (s.equals("取消订单")) {
            new NoClickDialog(getContext(), "提示", true, "确定取消订单?") {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // After the dialog is confirmed, the order is updated with code 9. On success
                    // the list reloads from page 1 and the host activity's clear is called; a fail
                    // response shows the server's info text.
                    RetrofitUtils.Return(
                            RetrofitUtils.apiService().updateOrder(((OrderInfo) orderData.get(position)).getId(), 9),
                            new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), "取消订单成功~");
                                    start = 1;
                                    loadingMoreListener.clear();
                                    getData();
                                    ((MyOrderActivity) getActivity()).clear();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                }
            };
        } else if (s.equals("查看物流")) {
            // The logistics screen receives the order id under the key id.
            Intent intent = new Intent(getActivity(), LogActivity.class);
            intent.putExtra("id", ((OrderInfo) orderData.get(position)).getId());
            startActivity(intent);
        } else if (s.equals("评价")) {
            // Paging and both flags are reset so that returning from the evaluation screen triggers
            // a fresh load from page 1 in onResume.
            clearState();
            onResumeState = false;
            Intent intent = new Intent(getActivity(), EvalActivity.class);
            intent.putExtra("id", ((OrderInfo) orderData.get(position)).getId());
            startActivity(intent);
        } else if (s.equals("确认收货")) {
            new NoClickDialog(getContext(), "提示", true, "您是否确认收到货?") {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Same flow as cancelling, but the order is updated with code 6.
                    RetrofitUtils.Return(
                            RetrofitUtils.apiService().updateOrder(((OrderInfo) orderData.get(position)).getId(), 6),
                            new BaseCallBack<BaseResponse>() {

                                @Override
                                public void success(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), "确认收货成功~");
                                    start = 1;
                                    loadingMoreListener.clear();
                                    getData();
                                    ((MyOrderActivity) getActivity()).clear();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                }
            };
        } else if (s.equals("付款")) {
            Intent intent = new Intent(getActivity(), GoPayActivity.class);
            intent.putExtra("orderId", ((OrderInfo) orderData.get(position)).getId());
            // Orders with isOpenStore equal to 1 also pass type 0 and cartType 1 to the payment
            // screen; other orders pass only the id.
            if (((OrderInfo) orderData.get(position)).getIsOpenStore()==1){
                intent.putExtra("type",0);
                intent.putExtra("cartType",1);
            }
            startActivity(intent);
        } else if (s.equals("删除订单")) {
            new NoClickDialog(getContext(), "提示", true, "确定删除订单?删除后不可恢复") {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Same flow again, with code 99; the dialog text says the deletion cannot be
                    // undone.
                    RetrofitUtils.Return(
                            RetrofitUtils.apiService().updateOrder(((OrderInfo) orderData.get(position)).getId(), 99),
                            new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), "删除订单成功~");
                                    start = 1;
                                    loadingMoreListener.clear();
                                    getData();
                                    ((MyOrderActivity) getActivity()).clear();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                }
            };
        } else if (s.equals("继续付款")) {
            // Continuing a payment opens the same payment screen, with cartType 3 and the
            // partial-payment flag set.
            Intent intent = new Intent(getActivity(), GoPayActivity.class);
            intent.putExtra("orderId", ((OrderInfo) orderData.get(position)).getId());
            intent.putExtra("cartType", 3);
            intent.putExtra("isPartPay", true);//是否是部分支付
            startActivity(intent);
        }
    }


}
