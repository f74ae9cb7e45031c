/*
 * Shows the user's bank cards in a vertical list and lets them add, edit or delete a card, or pick
 * one when the screen is opened for selection. The adapter renders the shared list field, and
 * getData refills that list from the server on every onResume, so returning from the add or edit
 * screen shows the change. A row delete asks for confirmation and waits for the server before the
 * row is dropped locally. Both the load path and the delete path switch the empty notice on or off
 * from the list size. When the isSelect extra is true, tapping a card returns it to the caller
 * with result code 9.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserBank;
import com.welleno.haohuoyanxuan.network.ListBankResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

/**
 * @description 我的银行卡页面
 */
public class MyBankActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter in initView. It is only changed in place (cleared,
     * refilled, rows removed) and never reassigned, so the adapter always sees the same instance.
     */
    private ArrayList<UserBank> list = new ArrayList<>();
    private TextView tv_add;
    private RecyclerView recyclerView;
    private BaseAdapter<UserBank> adapter;
    private EmptyView emptyView;
    /**
     * Set from the "isSelect" intent extra. When false, no tap listener is set on the card
     * background, so the list only manages cards.
     */
    private boolean isSelect = false;

    @Override
    protected void findViewByIDS() {
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        tv_add = (TextView) findViewsById(R.id.tv_add);
        emptyView = new EmptyView(this);
    }

    @Override
    protected String titleName() {
        return "银行卡";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra gives false, which is manage mode.
        isSelect = intent.getBooleanExtra("isSelect", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
        initView();
        bindEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and again on every return to this screen, so a
        // card saved in AddBankActivity is listed on return.
        getData();
    }

    public void initView() {
        adapter = new BaseAdapter<UserBank>(this, R.layout.item_my_bank, list) {
            @Override
            public void convert(final ViewHolder viewHolder, final int position, final UserBank userBank) {
                // The card colour is chosen from the row position, cycling through three values.
                // Rows 0, 3 and 6 get the first colour, rows 1, 4 and 7 the second, and rows 2, 5
                // and 8 the third. Rows that shift after a delete are recoloured when they are
                // rebound.
                switch (position % 3) {
                    case 0:
                        ((RoundRelativeLayout) viewHolder.getView(R.id.rl_bg)).getDelegate().setBackgroundColor(Color.parseColor("#E85C67"));
                        break;
                    case 1:
                        ((RoundRelativeLayout) viewHolder.getView(R.id.rl_bg)).getDelegate().setBackgroundColor(Color.parseColor("#4874b5"));
                        break;
                    case 2:
                        ((RoundRelativeLayout) viewHolder.getView(R.id.rl_bg)).getDelegate().setBackgroundColor(Color.parseColor("#5CBEBD"));
                        break;
                }
                // Only an isDef of exactly 1 shows the default badge. Any other value hides it,
                // which also clears a badge left on a recycled row.
                if (userBank.getIsDef() == 1) {
                    viewHolder.getView(R.id.rl_def).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.rl_def).setVisibility(View.GONE);
                }
                // The listener is only attached in select mode. Since isSelect does not change
                // while the screen is open, a recycled row never carries a listener from the other
                // mode.
                if (isSelect) {
                    viewHolder.getView(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent1 = new Intent();
                            intent1.putExtra("data", userBank);
                            // The caller that is waiting for a picked card receives result code 9,
                            // with the card under "data". finish closes the list right after.
                            setResult(9, intent1);
                            finish();
                        }
                    });
                }

                viewHolder.text(R.id.tv_name, userBank.getBankName());
                // A null card number is shown as empty text rather than passed to the view.
                viewHolder.text(R.id.tv_code, userBank.getBankNumberStr() == null ? "" : userBank.getBankNumberStr());
                viewHolder.getView(R.id.ll_unbind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new NoClickDialog(getContext(), "确定删除银行卡?", true, "") {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Deletes by the card's server id. The local row is only touched
                                // in success, so a failed or errored call leaves the list
                                // unchanged.
                                RetrofitUtils.Return(RetrofitUtils.apiService().DelBank(userBank.getId()), new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void success(BaseResponse baseResponse) {
                                        ToastsKt.toast(MyApplication.getInstance(), "删除成功");
                                        // Looks the card up by object rather than using the bound
                                        // position, because an earlier delete can shift the rows.
                                        // If the card is no longer in the list, index is -1 and
                                        // nothing is removed.
                                        int index = list.indexOf(userBank);
                                        if (index >= 0) {
                                            minus(index);
                                        }
                                        // This is checked after the row is removed, so deleting the
                                        // last card switches to the empty notice.
                                        if (list.size() == 0) {
                                            emptyView.setNotify("没有银行卡~~~");
                                        } else {
                                            emptyView.setEmptyViewGone();
                                        }
                                    }

                                    @Override
                                    public void fail(BaseResponse baseResponse) {

                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                            }
                        };
                    }
                });
                viewHolder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit opens AddBankActivity with the card under "data". The onResume
                        // reload shows the saved result.
                        Intent intent = new Intent(MyBankActivity.this, AddBankActivity.class);
                        intent.putExtra("data", userBank);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().ListBank(), new BaseCallBack<ListBankResponse>() {
            @Override
            public void success(ListBankResponse listBankResponse) {
                // Clears and refills in place so the adapter's list stays the same object, then
                // notifies once for the whole change.
                list.clear();
                list.addAll(listBankResponse.getList());
                if (list.size() == 0) {
                    emptyView.setNotify("没有银行卡~~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                // Guarded because the adapter only exists once initView has run.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(ListBankResponse listBankResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void bindEven() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add opens AddBankActivity with no "data" extra, which is how it differs from the
                // edit path.
                Intent intent = new Intent(MyBankActivity.this, AddBankActivity.class);
                startActivity(intent);
            }
        });
    }
}
