/*
 * Lists the user's delivery addresses from the server. From here the user can add or edit an
 * address, or pick one and return it to the caller when an "id" extra was passed. getIntent reads
 * the launch mode and the id extra, and findViewByIDS builds an adapter over the list held by
 * mMyAddressResponse. getData runs on every onResume and refills that same list in place, so the
 * list shown stays current after returning from EditAddressActivity. When a new address comes back
 * through onActivityResult, its id is kept in resetId, and the next refresh hands that address
 * back to this activity's caller with result code 999.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.wang.avi.AVLoadingIndicatorView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserAddress;
import com.welleno.haohuoyanxuan.network.MyAddressResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

/**
 * Desc     :收货地址activity
 */
public class DeliveryAddressActivity extends BaseActivity {
    /**
     * Values of the "type" extra. The add button opens EditAddressActivity plainly for NORMAL, and
     * for a result, passing the type along, for SHOP_NEW.
     */
    public static final int NORMAL = 0;
    public static final int SHOP_NEW = 1;
    public static final int SHOP_RESET = 2;
    private RecyclerView recyclerView;
    private BaseAdapter<UserAddress> addressAdapter;
    private EmptyView emptyView;
    private TextView top_tv_title;
    /**
     * Makes the fade-and-slide-in animation run only on the first successful load, not on every
     * refresh.
     */
    private boolean loaded = false;
    /**
     * Holds the list the adapter displays. getData clears and refills its list rather than
     * replacing this object.
     */
    private MyAddressResponse mMyAddressResponse = new MyAddressResponse();
    Integer type = 0;
    /**
     * -2 when the "id" extra is absent, meaning browse mode, where tapping a row does nothing.
     */
    private Integer mAddressId;
    /**
     * Id of a just-created address waiting to be returned, or -1 when none is pending.
     */
    private int resetId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        bindEven();
    }

    @Override
    protected void getIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        mAddressId = intent.getIntExtra("id", -2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("地址管理");
        findViewsById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == NORMAL) {
                    startActivity(EditAddressActivity.class);
                } else if (type == SHOP_NEW) {
                    Intent intent = new Intent(DeliveryAddressActivity.this, EditAddressActivity.class);
                    intent.putExtra("type", type);
                    // Request code 999. onActivityResult checks only the result code, which
                    // EditAddressActivity sets to 999 when it returns a new id.
                    startActivityForResult(intent, 999);
                }
            }
        });
        recyclerView = (RecyclerView) findViewsById(R.id.address_rv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new BaseAdapter<UserAddress>(this, R.layout.item_delivery_address, mMyAddressResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, final UserAddress userAddress) {
                holder.text(R.id.address_tv_name, userAddress.getName());
                holder.text(R.id.address_tv_phone, userAddress.getTelephone());
                holder.text(R.id.address_address, userAddress.getAddressLabel());
                // Only a defAddress of exactly 1 shows the default marker. Null and any other
                // value hide it, and INVISIBLE keeps the row's layout unchanged.
                if (userAddress.getDefAddress() != null && userAddress.getDefAddress() == 1) {
                    holder.getView(R.id.address_rl_selectAddress).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.address_rl_selectAddress).setVisibility(View.INVISIBLE);
                }
                holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In pick mode a row tap returns the whole address as "data" with result
                        // 999 and closes this screen.
                        if (mAddressId != -2) {
                            Intent intent = new Intent();
                            intent.putExtra("data", userAddress);
                            setResult(999, intent);
                            finish();
                        }
                    }
                });
                holder.getView(R.id.address_rl_editAddress).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DeliveryAddressActivity.this, EditAddressActivity.class);
                        intent.putExtra("data", userAddress);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected String titleName() {
        return null;
    }

    private void getData() {
        findViewsById(R.id.loading).setVisibility(View.VISIBLE);
        // Requests page 1 with a page size of 10000 in one call, and shows the loading indicator
        // until a callback hides it.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryMyAddress(1, 10000), new BaseCallBack<MyAddressResponse>() {
            @Override
            public void success(MyAddressResponse myAddressResponse) {
                mMyAddressResponse.getList().clear();
                mMyAddressResponse.getList().addAll(myAddressResponse.getList());
                // The adapter is created in findViewByIDS. The check skips the refresh if a
                // response arrives while it is still unset.
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }

                if (!loaded) {
                    loaded = true;
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(recyclerView, "alpha", 0, 1);
                    ObjectAnimator anim2 = ObjectAnimator.ofFloat(recyclerView, "translationY", 300, 0);
                    AnimatorSet set = new AnimatorSet();
                    set.play(anim1).with(anim2);
                    set.setDuration(300);
                    set.start();
                }
                ((AVLoadingIndicatorView) findViewsById(R.id.loading)).hide();
                // Shows the empty notice for a zero-length result; otherwise hides it.
                if (myAddressResponse.getList().size() == 0) {
                    emptyView.setNotify("还没有收货地址哦~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                // Finishes the add-for-result flow. For example, EditAddressActivity returns id
                // 42, onActivityResult sets resetId to 42, and onResume's refresh finds address 42
                // in the new list. That address is sent back as "data" with result 999 and this
                // screen closes.
                if (resetId != -1) {
                    for (UserAddress it : myAddressResponse.getList()) {
                        if (it.getId() == resetId) {
                            Intent intent = new Intent();
                            intent.putExtra("data", it);
                            setResult(999, intent);
                            finish();
                            break;
                        }
                    }
                }
            }

            @Override
            public void fail(MyAddressResponse myAddressResponse) {
                ((AVLoadingIndicatorView) findViewsById(R.id.loading)).hide();
            }

            @Override
            public void error(String msg) {
                ((AVLoadingIndicatorView) findViewsById(R.id.loading)).hide();
                Toast.makeText(DeliveryAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void bindEven() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out of the editor, leaves resetId
        // unchanged.
        if (resultCode == 999) {
            resetId = data.getIntExtra("id", -1);
        }
    }
}
