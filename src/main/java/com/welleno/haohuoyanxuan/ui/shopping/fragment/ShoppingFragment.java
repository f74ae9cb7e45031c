/*
 * Shows one shopping cart, chosen by the cartType argument, as a list whose rows are invalid
 * items, single items or item combinations, and lets the user select rows, change quantities,
 * delete rows and check out. onResume or setUserVisibleHint call getData, whose success rebuilds
 * the shared list, the parallel selection and confirmed-quantity arrays and the adapter, then
 * wires the bottom bar and selects every row. Quantity edits go through each row's TextWatcher,
 * which updates the total and syncs with the server. Checkout posts the selected ids with a
 * timestamp serial number and opens ConfirmActivity. initView must run before any load.
 */
package com.welleno.haohuoyanxuan.ui.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.CartItem;
import com.welleno.haohuoyanxuan.bean.NoCartItem;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.CartListCartResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.OpenStoreActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

/**
 * The host activity matters: for SHOP_TYPE_NORMAL initDataView casts it to MainActivity, and for
 * every other type the checkout handler casts it to OpenStoreActivity to read needMoney.
 */
public class ShoppingFragment extends Fragment {

    /**
     * Cart type from the arguments, defaulting to SHOP_TYPE_NORMAL; it picks how getData merges
     * the response, it is sent with the list, update, clear-invalid and checkout requests, and it
     * is passed on to the detail and confirm screens.
     */
    private int cartType;

    private final int STORE_SHOPPING = -1;
    private final int STORE_NORMAL = 1;
    private final int STORE_STARTUP = 2;
    private final int STORE_UPDATE = 3;

    // 购物车的类型
    public static final int SHOP_TYPE_NORMAL = 0;
    /**
     * getData treats SHOP_TYPE_NORMAL and SHOP_TYPE_3999 alike by merging the normal and not lists
     * into the kept response, while other types replace the response object. Only SHOP_TYPE_NORMAL
     * skips the minimum-amount check at checkout.
     */
    public static final int SHOP_TYPE_3999 = 1;
    public static final int SHOP_TYPE_SPREAD = 2;
    public static final int SHOP_TYPE_16000 = 3;


    /**
     * View references bound by initView; they stay null until onCreateView, which is why
     * initDataView and clearGood test rl_back and tv_right before use.
     */
    private TextView tv_confirm;
    private RecyclerView rv_cart;
    private LinearLayout ll_empty;
    private TextView tv_price;
    private ImageView iv_checkAll;
    private RelativeLayout rl_checkAll;
    private RelativeLayout rl_back;
    private TextView tv_top;
    private LinearLayout ll_top;
    private TextView tv_right;
    private View loading;

    // 列表属性
    CartListCartResponse mCartListCartResponse = new CartListCartResponse();
    /**
     * Rebuilt by initCart on every successful load. getPrice and the checkout handler read it
     * without a null check, so they need at least one successful load first.
     */
    private BaseTypeAdapter<CartItem> cartAdapter;
    // 各项的选中状态
    boolean[] mCartSelectStates;
    /**
     * mCartSelectStates and mTempNum are parallel to the cart list, index for index. mTempNum
     * holds the last quantity the server accepted for each row: a row sends an update only when
     * its new quantity differs from it, and a failed update restores the quantity from it.
     * Deleting a row drops the same index from both arrays with ArrayUtils.remove to keep them
     * aligned.
     */
    int[] mTempNum;

    // 总金额
    private BigDecimal mAllPrice = new BigDecimal(0);

    // 是否全选
    private boolean mCheckAll = false;
    private BigDecimal openMoneyMaxA;
    private BigDecimal openMoneyMaxB;
    private String paramsText;
    private BigDecimal openMoneyA;
    private BigDecimal openMoneyB;
    private BigDecimal openMoney;

    private boolean isFirstRun = true;
    private int limitSize = 0;
    /**
     * isLoad turns true after the first onResume, so setUserVisibleHint fetches only once the view
     * has been resumed; it then sets isGet so the next onResume skips its own fetch, and onResume
     * clears isGet again. Example: a hint before the first resume fetches nothing and onResume
     * fetches; a later hint fetches and the following onResume does not.
     */
    private boolean isLoad = false;
    private boolean isGet = false;
    private User loginUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shopping, container, false);
    if (getArguments() != null) {
        cartType = getArguments().getInt("cartType", 0);

    } else {
        cartType = 0;
    }
    initView(view);
    return view;
}


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initDataView();
        if (isLoad) {
            getData();
            isGet = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loginUser = MyApplication.getInstance().readLoginUser();
        initDataView();
        Log.i("test","onResume");

        // 获取购物车数据
        if (!isGet) {
            getData();
        }
        isLoad = true;
        isGet = false;
    }

    /**
     * Normal carts show the back button only when MainActivity reports hasProduct; every other
     * cart type always shows it. Nothing happens while rl_back is still unbound.
     */
    private void initDataView() {
        if (rl_back != null) {
            if (cartType == SHOP_TYPE_NORMAL) {
                rl_back.setVisibility(((MainActivity) getActivity()).hasProduct ? View.VISIBLE : View.GONE);
            } else {
                rl_back.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取数据网络请求
     */
    private void getData() {
        // Loads the cart for cartType. On success the order matters: the arrays must be sized
        // before initCart, because building the adapter and getPrice index into mCartSelectStates,
        // and initBottom and clearGood then act on the new list.
        RetrofitUtils.Return(RetrofitUtils
                .apiService()
                .queryCartListCart(cartType), new BaseCallBack<CartListCartResponse>() {
            @Override
            public void success(CartListCartResponse cartListCartResponse) {
                // 列表数据
                if (cartType == SHOP_TYPE_NORMAL || cartType == SHOP_TYPE_3999) {
                    mCartListCartResponse.getCartList().clear();
                    mCartListCartResponse.getCartList().addAll(cartListCartResponse.getNormalList());
                    mCartListCartResponse.getCartList().addAll(cartListCartResponse.getNotList());
                } else {
                    // Here the whole response object is replaced; initCart builds the adapter from
                    // the new list right after, so nothing keeps the old one.
                    mCartListCartResponse = cartListCartResponse;
                }
                // Fresh arrays sized to the list: every row starts unselected, and each row's
                // confirmed quantity is seeded from the loaded quantity.
                mCartSelectStates = new boolean[mCartListCartResponse.getCartList().size()];
                mTempNum = new int[mCartListCartResponse.getCartList().size()];

                for (int i = 0; i < mCartListCartResponse.getCartList().size(); i++) {
                    mTempNum[i] = mCartListCartResponse.getCartList().get(i).getQuantity();
                }
                initCart();

                initBottom();
                clearGood();
                // With rows present, mCheckAll is forced false so the flip inside changeCheckAll
                // selects every row and sets the header tick; an empty cart keeps mCheckAll as it
                // was.
                if (mCartListCartResponse.getCartList().size() != 0) {
                    mCheckAll = false;
                    changeCheckAll();
                }
                // The loading view is hidden after a successful load or an error; fail leaves it as
                // it is.
                if (loading.getVisibility() == View.VISIBLE) {
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(CartListCartResponse cartListCartResponse) {
                // A server-side refusal only shows the server's message.
                ToastsKt.toast(MyApplication.getInstance(), cartListCartResponse.getInfo());
            }

            @Override
            public void error(String msg) {
                loading.setVisibility(View.GONE);
                ToastsKt.toast(MyApplication.getInstance(), "网络错误");
            }
        });
    }

    /**
     * 初始化购物车列表
     */
    private void initCart() {
        // Shows the empty page when the list has no rows at all, then builds a three-layout
        // adapter over the shared list, where the layout index equals the view type.
        initEmpty(mCartListCartResponse.getCartList());
        // 创建购物车的adapter
        cartAdapter = new BaseTypeAdapter<CartItem>(
                getContext(),
                new int[] {
                    R.layout.item_no_cart, R.layout.item_cart, R.layout.item_cart_combin
                },
                mCartListCartResponse.getCartList(),
                1
        ) {
            @Override
            public int getBaseItemViewType(int position) {
                return mCartListCartResponse.getCartList().get(position) instanceof NoCartItem
                        ? 0
                        : mCartListCartResponse.getCartList().get(position).getComList().size() > 0
                            ? 2
                            : 1;
            }

            @Override
            public void convert(ViewHolder holder, final int position, final CartItem item, int viewType) {
                final CartItem cartItem = item;

                switch (viewType) {
                    // An invalid row: picture, name, price and spec text plus a delete button,
                    // with no tick or quantity controls.
                    case 0:
                        holder.picBitmap(R.id.iv_productPic, cartItem.getProductFirstPic());
                        holder.text(R.id.tv_name, cartItem.getProductName());
                        holder.text(R.id.tv_num, "¥" + UtilsKt.toF(cartItem.getProductPriceSale()));
                        holder.text(R.id.tv_des, "规格: " + splitPoint(cartItem.getOptionStrs()));
                        holder.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes on the server; only on success is the adapter told of
                                // the removal, minus called with the position and the same index
                                // dropped from the selection and quantity arrays. clearGood then
                                // hides the clear button once no invalid row remains. Failures do
                                // nothing.
                                RetrofitUtils.Return(RetrofitUtils.apiService()
                                        .delCartDelCart(cartItem.getId()), new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void success(BaseResponse baseResponse) {
                                        ToastsKt.toast(getContext(), "删除成功");
                                        cartAdapter.notifyItemRemoved(position);
                                        minus(position);
                                        mCartSelectStates = ArrayUtils.remove(mCartSelectStates, position);
                                        mTempNum = ArrayUtils.remove(mTempNum, position);
                                        initEmpty(cartAdapter.getInfoList());
                                        getPrice();
                                        clearGood();
                                    }

                                    @Override
                                    public void fail(BaseResponse baseResponse) {
                                    }

                                    @Override
                                    public void error(String msg) {
                                    }
                                });
                            }
                        });

                        break;
                    // A single-item row with tick, editable quantity, plus and minus buttons,
                    // delete and a picture link.
                    case 1:
                        // A recycled holder may still carry the watcher added on an earlier bind,
                        // stored in the EditText tag; removing it first stops that watcher, tied
                        // to another item and position, from reacting to the setText below.
                        final EditText editText = (EditText) holder.getView(R.id.et_num);
                        if (editText.getTag() != null) {
                            editText.removeTextChangedListener((TextWatcher) holder.getView(R.id.et_num).getTag());
                        }
                        final TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Parses the quantity field. Text over six digits is cut to its
                                // first six, so at most 999999, and a zero becomes 1. Example:
                                // "1234567" gives 123456 and "0" gives 1, both with needChange set
                                // so the row is rebound to show the corrected value.
                                boolean needChange = false;
                                int changNum = 0;
                                int dataNum = 0;
                                // StringUtils.isNumeric in commons-lang returns true for an empty
                                // string, so isNotBlank is also required. Empty text, signs, spaces
                                // and decimal points are ignored until a number is typed.
                                if (StringUtils.isNumeric(s.toString()) && StringUtils.isNotBlank(s.toString())) {
                                    String value = s.toString();
                                    if (value.length() > 6) {
                                        needChange = true;
                                        value = value.substring(0, 6);
                                    }
                                    changNum = Integer.parseInt(value);
                                    if (changNum == 0) {
                                        changNum = 1;
                                        needChange = true;
                                    }
                                    dataNum = changNum;
                                } else {
                                    return;
                                }

                                // The item and the total change at once, before the server
                                // answers.
                                cartItem.setQuantity(changNum);
                                getPrice();
                                // A request is sent only when the value differs from the last
                                // accepted one, so the setText of every rebind, which also fires
                                // this watcher, does not resend. Example: accepted 2, typed 5
                                // sends an update; on success 5 becomes the accepted value, on
                                // fail or error the item returns to 2 and the rebind writes "2",
                                // which matches and sends nothing.
                                if (mTempNum[position] != changNum) {
                                    final int finalChangNum = changNum;
                                    final int finalDataNum = dataNum;
                                    final boolean finalNeedChange = needChange;
                                    RetrofitUtils.Return(RetrofitUtils.apiService()
                                            .updateCartUpdateCart(changNum, cartItem.getId(), cartType),
                                            new BaseCallBack<BaseResponse>() {
                                            @Override
                                            public void success(BaseResponse baseResponse) {
                                                // Recording the accepted value here is what stops
                                                // the following rebind from sending the same
                                                // quantity again.
                                                mTempNum[position] = finalChangNum;
                                                if (finalDataNum != finalChangNum || finalNeedChange) {
                                                    notifyItemChanged(position);
                                                }
                                            }

                                            @Override
                                            public void fail(BaseResponse baseResponse) {
                                                cartItem.setQuantity(mTempNum[position]);
                                                notifyItemChanged(position);
                                            }

                                            @Override
                                            public void error(String msg) {
                                                cartItem.setQuantity(mTempNum[position]);
                                                notifyItemChanged(position);
                                            }
                                        });
                                } else {
                                    // The value is already accepted, so the row is rebound only
                                    // when the typed text had to be corrected.
                                    if (dataNum != changNum || needChange) {
                                        notifyItemChanged(position);
                                    }
                                }
                            }
                        };

                        // Tapping the picture opens the product detail with this row's productId
                        // and cartType.
                        holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                                intent.putExtra("productId", cartItem.getProductId());
                                intent.putExtra("cartType", cartType);
                                startActivity(intent);
                            }
                        });
                        ((EditText) holder.getView(R.id.et_num)).addTextChangedListener(textWatcher);
                        holder.getView(R.id.et_num).setTag(textWatcher);

                        holder.picBitmap(R.id.iv_productPic, cartItem.getProductFirstPic());
                        holder.text(R.id.tv_name, cartItem.getProductName());
                        holder.text(R.id.tv_des, "规格: " + splitPoint(cartItem.getOptionStrs()));
                        holder.text(R.id.tv_num, "¥" + UtilsKt.toF(cartItem.getProductPriceSale()));
                        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);

                        ((EditText) holder.getView(R.id.et_num)).setText(cartItem.getQuantity().toString());
                        // Keeps the cursor after the last digit.
                        editText.setSelection(editText.getText().toString().length());
                        if (mCartSelectStates[position]) {
                            iv_check.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_pressed));
                        } else {
                            iv_check.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_unpressed));
                        }
                        iv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flip this row, then rescan every valid row so the header tick
                                // shows whether all of them are now selected.
                                mCartSelectStates[position] = !mCartSelectStates[position];
                                boolean isCheckAll = true;
                                for (int i = 0; i < mCartSelectStates.length; i++) {
                                    // NoCartItem rows are skipped, so the header tick turns on
                                    // once every other row is selected.
                                    if (!mCartSelectStates[i] && !(cartAdapter.getInfoList().get(i) instanceof NoCartItem)) {
                                        isCheckAll = false;
                                        break;
                                    }
                                }
                                if (isCheckAll) {
                                    mCheckAll = true;
                                    iv_checkAll.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_pressed));
                                } else {
                                    mCheckAll = false;
                                    iv_checkAll.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_unpressed));
                                }
                                // Rebinding this row redraws its tick and, through the quantity
                                // watcher, recomputes the total for the new selection.
                                notifyItemChanged(position);
                            }
                        });
                        // The divider is hidden only under the last row of the list.
                        if (position == getInfoList().size() - 1) {
                            holder.getView(R.id.v_divide).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.v_divide).setVisibility(View.VISIBLE);
                        }

                        holder.getView(R.id.tv_limit).setVisibility(View.GONE);

                        // Same server delete as for invalid rows, without the clearGood refresh.
                        holder.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RetrofitUtils.Return(RetrofitUtils.apiService().delCartDelCart(cartItem.getId()), new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void success(BaseResponse baseResponse) {
                                        ToastsKt.toast(getContext(), "删除成功");
                                        cartAdapter.notifyItemRemoved(position);
                                        minus(position);
                                        mCartSelectStates = ArrayUtils.remove(mCartSelectStates, position);
                                        mTempNum = ArrayUtils.remove(mTempNum, position);
                                        initEmpty(cartAdapter.getInfoList());
                                        getPrice();
                                    }

                                    @Override
                                    public void fail(BaseResponse baseResponse) {
                                    }

                                    @Override
                                    public void error(String msg) {
                                    }
                                });
                            }
                        });
                        // Changes the quantity only locally and rebinds; the rebind writes the new
                        // number into the field, and the watcher then sends the update. Example:
                        // quantity 3 with 3 accepted becomes 4, the watcher sees 4 differ from 3
                        // and requests the change.
                        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cartItem.setQuantity(cartItem.getQuantity() + 1);
                                cartAdapter.notifyItemChanged(position);
                            }
                        });

                        holder.getView(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Quantity never goes below 1 through this button.
                                if (cartItem.getQuantity() > 1) {
                                    cartItem.setQuantity(cartItem.getQuantity() - 1);
                                    cartAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                        break;

                    // A combination row: the same quantity, tick and delete logic as a single-item
                    // row, plus an expandable nested list of the products in getComList, but no
                    // picture link, divider or limit text.
                    case 2:
                        final EditText editTextCombin = (EditText) holder.getView(R.id.et_num);
                        if (editTextCombin.getTag() != null) {
                            editTextCombin.removeTextChangedListener((TextWatcher) holder.getView(R.id.et_num).getTag());
                        }
                        final TextWatcher textWatcherComnbin = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                boolean needChange = false;
                                int changNum = 0;
                                int dataNum = 0;
                                if (StringUtils.isNumeric(s.toString()) && StringUtils.isNotBlank(s.toString())) {
                                    String value = s.toString();
                                    if (value.length() > 6) {
                                        needChange = true;
                                        value = value.substring(0, 6);
                                    }
                                    changNum = Integer.parseInt(value);
                                    if (changNum == 0) {
                                        changNum = 1;
                                        needChange = true;
                                    }
                                    dataNum = changNum;
                                } else {
                                    return;
                                }

                                cartItem.setQuantity(changNum);
                                getPrice();
                                if (mTempNum[position] != changNum) {
                                    final int finalChangNum = changNum;
                                    final int finalDataNum = dataNum;
                                    final boolean finalNeedChange = needChange;
                                    RetrofitUtils.Return(RetrofitUtils.apiService().updateCartUpdateCart(changNum, cartItem.getId(), cartType), new BaseCallBack<BaseResponse>() {
                                        @Override
                                        public void success(BaseResponse baseResponse) {
                                            mTempNum[position] = finalChangNum;
                                            if (finalDataNum != finalChangNum || finalNeedChange) {
                                                notifyItemChanged(position);
                                            }
                                        }

                                        @Override
                                        public void fail(BaseResponse baseResponse) {
                                            cartItem.setQuantity(mTempNum[position]);
                                            notifyItemChanged(position);
                                        }

                                        @Override
                                        public void error(String msg) {
                                            cartItem.setQuantity(mTempNum[position]);
                                            notifyItemChanged(position);
                                        }
                                    });
                                } else {
                                    if (dataNum != changNum || needChange) {
                                        notifyItemChanged(position);
                                    }
                                }
                            }
                        };

                        // Toggles the row between collapsed, size -1, and expanded, size set to
                        // the number of combination products; the label and nested list follow on
                        // rebind.
                        holder.getView(R.id.tv_showAll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCartListCartResponse.getCartList().get(position).size == -1) {
                                    mCartListCartResponse.getCartList().get(position).size = mCartListCartResponse.getCartList().get(position).getComList().size();
                                } else {
                                    mCartListCartResponse.getCartList().get(position).size = -1;
                                }
                                notifyItemChanged(position);
                            }
                        });
                        // The label offers expanding while collapsed and collapsing while
                        // expanded.
                        if (mCartListCartResponse.getCartList().get(position).size == -1) {
                            ((TextView) holder.getView(R.id.tv_showAll)).setText("查看全部");
                        } else {
                            ((TextView) holder.getView(R.id.tv_showAll)).setText("收起");
                        }

                        holder.text(R.id.tv_num, "¥" + UtilsKt.toF(cartItem.getProductPriceSale()));
                        ((EditText) holder.getView(R.id.et_num)).addTextChangedListener(textWatcherComnbin);
                        holder.getView(R.id.et_num).setTag(textWatcherComnbin);
                        ((EditText) holder.getView(R.id.et_num)).setText(cartItem.getQuantity().toString());
                        ImageView iv_checkCombin = (ImageView) holder.getView(R.id.iv_check);
                        if (mCartSelectStates[position]) {
                            iv_checkCombin.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_pressed));
                        } else {
                            iv_checkCombin.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_unpressed));
                        }
                        iv_checkCombin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same flip and header rescan as on single-item rows; the rebind
                                // then refreshes the tick and the total.
                                mCartSelectStates[position] = !mCartSelectStates[position];
                                boolean isCheckAll = true;
                                for (int i = 0; i < mCartSelectStates.length; i++) {
                                    if (!mCartSelectStates[i] && !(cartAdapter.getInfoList().get(i) instanceof NoCartItem)) {
                                        isCheckAll = false;
                                        break;
                                    }
                                }
                                if (isCheckAll) {
                                    mCheckAll = true;
                                    iv_checkAll.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_pressed));
                                } else {
                                    mCheckAll = false;
                                    iv_checkAll.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_tick_unpressed));
                                }

                                notifyItemChanged(position);
                            }
                        });
                        holder.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RetrofitUtils.Return(RetrofitUtils.apiService().delCartDelCart(cartItem.getId()), new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void success(BaseResponse baseResponse) {
                                        ToastsKt.toast(getContext(), "删除成功");
                                        cartAdapter.notifyItemRemoved(position);
                                        minus(position);
                                        mCartSelectStates = ArrayUtils.remove(mCartSelectStates, position);
                                        mTempNum = ArrayUtils.remove(mTempNum, position);
                                        initEmpty(cartAdapter.getInfoList());
                                        getPrice();
                                    }

                                    @Override
                                    public void fail(BaseResponse baseResponse) {
                                    }

                                    @Override
                                    public void error(String msg) {
                                    }
                                });
                            }
                        });
                        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cartItem.setQuantity(cartItem.getQuantity() + 1);
                                cartAdapter.notifyItemChanged(position);
                            }
                        });

                        holder.getView(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cartItem.getQuantity() > 1) {
                                    cartItem.setQuantity(cartItem.getQuantity() - 1);
                                    cartAdapter.notifyItemChanged(position);
                                }
                            }
                        });

                        ArrayList<Product> products = new ArrayList<>();
                        // How many combination products to show: the stored size when expanded;
                        // when collapsed, two, or fewer if the list is shorter. Example: five
                        // products show 2 collapsed and 5 expanded; one product shows 1 either
                        // way.
                        int showNum = item.size;
                        if (showNum == -1) {
                            if (item.getComList().size() >= 2) {
                                showNum = 2;
                            } else {
                                showNum = item.getComList().size();
                            }
                        }

                        for (int i = 0; i < showNum; i++) {
                            products.add(item.getComList().get(i));
                        }

                        holder.text(R.id.tv_name, cartItem.getProductName());
                        // A new inner adapter and layout manager are set on every bind, built from
                        // the sliced product list. Inside it, holder and position refer to the
                        // inner row.
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                        recyclerView.setAdapter(new BaseAdapter<Product>(
                                getContext(), R.layout.item_cart_combin_shop, products) {
                            @Override
                            public void convert(ViewHolder holder, int position, final Product product) {
                                holder.picBitmap(R.id.iv_productPic, product.getFirstPicFullPath());
                                // Each nested product opens its own detail page with its product
                                // id and this cart's cartType.
                                holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                                        intent.putExtra("productId", product.getId());
                                        intent.putExtra("cartType", cartType);
                                        startActivity(intent);
                                    }
                                });
                                holder.text(R.id.tv_name, product.getName());
                                holder.text(R.id.tv_des, "规格: " + splitPoint(product.getOptionStrs()));
                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                        break;
                }
            }
        };
        ((DefaultItemAnimator) rv_cart.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_cart.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_cart.setAdapter(cartAdapter);
        // Every row is unselected at this point, so the total shown is zero until rows are
        // selected.
        getPrice();
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        // Binds views and wires the back button and the clear button in the top bar; clearGood
        // sets the clear button's visibility after each load.
        tv_confirm = (TextView) view.findViewById(R.id.fragment_shop_tv_confirm);
        rv_cart = (RecyclerView) view.findViewById(R.id.fragment_shop_rv_cart);
        ll_empty = (LinearLayout) view.findViewById(R.id.fragment_shop_ll_emptyPage);
        tv_price = (TextView) view.findViewById(R.id.fragment_shop_tv_price);
        iv_checkAll = (ImageView) view.findViewById(R.id.fragment_shop_iv_checkAll);
        rl_checkAll = (RelativeLayout) view.findViewById(R.id.fragment_shop_rl_checkAll);
        rl_back = (RelativeLayout) view.findViewById(R.id.top_rl_back);
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("清空失效商品");
        ((TextView) view.findViewById(R.id.top_tv_title)).setText("购物车");
        loading = view.findViewById(R.id.loading);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the invalid items of this cart type on the server and, on success,
                // reloads the whole cart so the list, arrays and adapter are rebuilt. Failures do
                // nothing.
                RetrofitUtils.Return(RetrofitUtils.apiService().deleteInvalid(cartType), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        getData();
                        ToastsKt.toast(MyApplication.getInstance(), "清空成功");
                    }

                    @Override
                    public void fail(BaseResponse baseResponse) {
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            }
        });

    }

    /**
     * Finishes the host activity rather than removing the fragment.
     */
    public void back() {
        getActivity().finish();
    }

    /**
     * 是否为空的页面
     */
    private void initEmpty(ArrayList<CartItem> list) {
        // NoCartItem rows count as content, so a cart holding only invalid items does not show the
        // empty page.
        if (list.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化底部栏
     */
    private void initBottom() {
        // Runs after every successful load; setOnClickListener replaces the previous listeners, so
        // they do not pile up.
        rl_checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCheckAll();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time in milliseconds serves as the serial number for this checkout
                // and is passed on to ConfirmActivity.
                final Long serialNumber = new Date().getTime();
                ArrayList<Integer> result = new ArrayList<>();
                // Collects selected row ids up to the first NoCartItem; rows after it are never
                // sent. Example: rows with ids 12 and 15 selected give "12,15" after the join.
                for (int i = 0; i < cartAdapter.getInfoList().size(); i++) {
                    if (cartAdapter.getInfoList().get(i) instanceof NoCartItem) {
                        break;
                    }
                    if (mCartSelectStates[i]) {
                        result.add(cartAdapter.getInfoList().get(i).getId());
                    }
                }

                // Nothing is posted when no countable row is selected; a toast asks for a
                // selection.
                if (result.size() == 0) {
                    ToastsKt.toast(MyApplication.getInstance(), "请选择商品");
                } else {
                    // Normal carts post straight away and open the confirm screen only after the
                    // server accepts.
                    if (cartType == SHOP_TYPE_NORMAL) {
                        RetrofitUtils.Return(RetrofitUtils.apiService().postCartConfirmCart(StringUtils.join(result, ","), serialNumber, cartType), new BaseCallBack<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse) {
                                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                                intent.putExtra("serialNumber", serialNumber);

                                intent.putExtra("cartType", cartType);
                                startActivity(intent);
                            }

                            @Override
                            public void fail(BaseResponse baseResponse) {
                                ToastsKt.toast(getContext(), baseResponse.getInfo());
                            }

                            @Override
                            public void error(String msg) {
                            }
                        });
                    } else {
                        // Other cart types first require the selected total to reach the host
                        // OpenStoreActivity's needMoney. Example: a total of 80.00 against 100
                        // compares below zero, so a toast is shown and nothing is posted.
                        BigDecimal needMoney = new BigDecimal(((OpenStoreActivity) getActivity()).needMoney);
                        if (mAllPrice.compareTo(needMoney) < 0) {
                            ToastsKt.toast(MyApplication.getInstance(), "金额不足，不能下单");
                            return;
                        }
                        RetrofitUtils.Return(RetrofitUtils
                                .apiService()
                                .postCyCartConfirmCart(
                                        StringUtils.join(result, ","),
                                        serialNumber, cartType), new BaseCallBack<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse) {
                                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                                intent.putExtra("serialNumber", serialNumber);

                                intent.putExtra("cartType", cartType);
                                startActivity(intent);
                            }

                            @Override
                            public void fail(BaseResponse baseResponse) {
                                ToastsKt.toast(getContext(), baseResponse.getInfo());
                            }

                            @Override
                            public void error(String msg) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 分割规格
     */
    private String splitPoint (String optionStr) {
        // Blank or null spec text becomes a default label; otherwise one trailing comma is
        // stripped. Example: "Red,XL," gives "Red,XL", and "Red,," gives "Red,".
        if (StringUtils.isBlank(optionStr)) {
            optionStr = "默认";
        } else {
            if (optionStr.charAt(optionStr.length()-1) == ',') {
                optionStr = optionStr.substring(0, optionStr.length()-1);
            }
        }
        return optionStr;
    }

    /**
     * Recomputes the total from scratch: quantity times sale price for each selected row, stopping
     * at the first NoCartItem. Example: a selected row of 2 at 9.90 adds 19.80 and an unselected
     * row adds nothing, giving 19.80. It needs cartAdapter built and mCartSelectStates at least as
     * long as the rows it scans.
     */
    private void getPrice() {
        mAllPrice = new BigDecimal(0);

        if (cartAdapter.getInfoList() != null) {
            for (int i = 0; i < cartAdapter.getInfoList().size(); i++) {
                if (cartAdapter.getInfoList().get(i) instanceof NoCartItem) {
                    break;
                }
                if (mCartSelectStates[i]) {
                    mAllPrice = mAllPrice.add(new BigDecimal(cartAdapter.getInfoList().get(i).getQuantity().intValue())
                            .multiply(cartAdapter.getInfoList().get(i).getProductPriceSale()));
                }
            }
            tv_price.setText("合计:    ¥ "+UtilsKt.toF(mAllPrice));
            // The confirm button is set to the theme colour on every recompute, whether or not
            // anything is selected.
            tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
        }

    }

    /**
     * Flips mCheckAll and sets every row, NoCartItem rows included, to it, notifying only rows
     * whose state changed. The total is not recomputed here; it refreshes when those rows rebind
     * and their quantity watcher calls getPrice.
     */
    private void changeCheckAll() {
        mCheckAll = !mCheckAll;

        for (int i = 0; i < mCartSelectStates.length; i++) {
            if (mCartSelectStates[i] != mCheckAll) {
                mCartSelectStates[i] = mCheckAll;
                cartAdapter.notifyItemChanged(i);
            }
        }
        iv_checkAll.setImageDrawable(ContextCompat.getDrawable(getContext(), mCheckAll ? R.drawable.btn_tick_pressed : R.drawable.btn_tick_unpressed));
    }

    private void clearGood() {
        // Returns early while the views are not yet bound.
        if (tv_right == null) {
            return;
        }
        // The clear button shows only while the list holds at least one NoCartItem.
        tv_right.setVisibility(View.GONE);
        for (int i = 0; i < mCartListCartResponse.getCartList().size(); i++) {
            if (mCartListCartResponse.getCartList().get(i) instanceof NoCartItem) {
                tv_right.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
