/*
 * Runs a withdrawal form. On creation it sends two independent requests, one for this week's
 * withdrawal count and one for the withdrawal parameters (limits, rate and an HTML remark), and
 * stores the results in fields. Confirm checks the entered amount against those fields in a fixed
 * order and submits to one of two endpoints, depending on type. A successful submission saves the
 * returned user and opens the success screen. A text watcher shows the amount after the rate is
 * applied, the bank comes back from MyBankActivity as an activity result, and the
 * available-balance label is refreshed on resume and when the page becomes visible.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserBank;
import com.welleno.haohuoyanxuan.network.ParamsParamsWithdrawResponse;
import com.welleno.haohuoyanxuan.network.WithdrawAddWithdrawResponse;
import com.welleno.haohuoyanxuan.network.WithdrawGetWithdrawCountResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyBankActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.WithdrawSuccessActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.zzhoujay.richtext.RichText;

import java.math.BigDecimal;

import static org.jetbrains.anko.ToastsKt.toast;

public class WithDrawFragment extends Fragment {

    private EditText et_num;
    private TextView tv_confirm;
    private TextView tv_num;
    private TextView tv_rate;
    private TextView tv_fateMoeny;
    private TextView tv_bank;
    private TextView tv_remark;
    private LinearLayout ll_choose;

    /**
     * The limits are filled from the parameters list: index 0 is minPrice, 1 is minWeekPrice, 2 is
     * maxWeekPrice, 4 is normalPrice and 5 is maxWithCount. They stay null or 0 until that request
     * succeeds.
     */
    private BigDecimal minPrice;
    private BigDecimal maxWeekPrice;
    private int maxWithCount;
    private BigDecimal minWeekPrice;
    private BigDecimal normalPrice;

    /**
     * Fraction deducted from the amount in the net preview; it comes from getTax of the parameters
     * reply.
     */
    private BigDecimal mRate;

    /**
     * Null until a bank is picked in onActivityResult; confirm also rejects 0.
     */
    private Integer bankId;

    /**
     * Withdrawals already made this week as reported by the server; it stays 0 if that request
     * fails.
     */
    private int withCount;
    /**
     * setUserVisibleHint can be called before the view exists, so it refreshes the label only
     * after onResume has set this flag.
     */
    private boolean loaded = false;
    int type;

    /**
     * Request code for the bank picker, matched against requestCode.
     */
    public static final int GO_CHOOSE = 999;
    /**
     * Compared against resultCode, not requestCode, so any returning screen that sets this result
     * triggers goRecord.
     */
    public static final int GO_RECORD = 2;

    public static WithDrawFragment setType(int type) {
        WithDrawFragment withDrawFragment = new WithDrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        withDrawFragment.setArguments(bundle);
        return withDrawFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initView(view);
        initEven();
        getData();
        return view;

    }

    /**
     * The two requests are not ordered, and failures are silently ignored. If the parameters
     * request fails, minPrice stays null, and the next confirm tap calls this method again.
     */
    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().WithdrawGetWithdrawCount(), new BaseCallBack<WithdrawGetWithdrawCountResponse>() {
            @Override
            public void success(WithdrawGetWithdrawCountResponse withdrawGetWithdrawCountResponse) {
                withCount = withdrawGetWithdrawCountResponse.getCount();
            }

            @Override
            public void fail(WithdrawGetWithdrawCountResponse withdrawGetWithdrawCountResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });

        RetrofitUtils.Return(RetrofitUtils.apiService().ParamsParamsWithdraw(), new BaseCallBack<ParamsParamsWithdrawResponse>() {
            @Override
            public void success(ParamsParamsWithdrawResponse paramsParamsWithdrawResponse) {
                mParamsParamsWithdrawResponse = paramsParamsWithdrawResponse;
                // The last element of the parameters list is HTML remark text; the numeric entries
                // are read by fixed index below, and index 3 is not read.
                RichText.fromHtml(mParamsParamsWithdrawResponse.getParams().get(mParamsParamsWithdrawResponse.getParams().size() - 1)).into(tv_remark);
                minPrice = new BigDecimal(paramsParamsWithdrawResponse.getParams().get(0));
                minWeekPrice = new BigDecimal(paramsParamsWithdrawResponse.getParams().get(1));
                maxWeekPrice = new BigDecimal(paramsParamsWithdrawResponse.getParams().get(2));
                normalPrice = new BigDecimal(paramsParamsWithdrawResponse.getParams().get(4));
                maxWithCount = Integer.valueOf(paramsParamsWithdrawResponse.getParams().get(5));
                mRate = paramsParamsWithdrawResponse.getTax();
                tv_rate.setText(mRate.toString());
            }

            @Override
            public void fail(ParamsParamsWithdrawResponse paramsParamsWithdrawResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    ParamsParamsWithdrawResponse mParamsParamsWithdrawResponse;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the label each time the page becomes visible, because the balance may have
        // changed after a withdrawal on another page.
        if (isVisibleToUser && loaded) setCanWithDrawMoney();
    }

    @Override
    public void onResume() {
        super.onResume();
        loaded = true;
        setCanWithDrawMoney();
    }

    /**
     * Type 1 shows the recommendation income and other types show the income, both from the stored
     * login user. The value is rounded to two places half-down, so 12.345 shows as 12.34 and
     * 12.346 as 12.35.
     */
    void setCanWithDrawMoney() {
        tv_num.setText(Html.fromHtml("可提现金额"
                + "<font color='#BF2A23'></font>"
                + (type == 1 ? MyApplication.getInstance().readLoginUser().getRecomIncome() : MyApplication.getInstance().readLoginUser().getIncome())
                .setScale(2, BigDecimal.ROUND_HALF_DOWN) + "," + "<font color='#BF2A23'>" + "全部提现" + "</font>"));

    }

    private void initView(View view) {
        ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        et_num = (EditText) view.findViewById(R.id.et_num);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_rate = (TextView) view.findViewById(R.id.tv_rateFee);
        tv_fateMoeny = (TextView) view.findViewById(R.id.tv_realMoney);

        tv_bank = (TextView) view.findViewById(R.id.tv_bank);
    }

    private void initEven() {
        ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyBankActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, GO_CHOOSE);
            }
        });

        // Tapping the label fills the whole amount in. For type 1 it uses the login user's
        // recommendation income; otherwise it uses getScore of the host activity, which must be a
        // MyProfitActivity for the cast to work.
        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1)
                    et_num.setText(((MyProfitActivity) getActivity()).getScore().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString());
                else
                    et_num.setText(MyApplication.getInstance().readLoginUser().getRecomIncome().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString());
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric input becomes 0, which the minimum check below then
                // rejects.
                BigDecimal WithDrawMoney;
                try {
                    final String money = et_num.getText().toString();
                    WithDrawMoney = new BigDecimal(money);
                } catch (Exception e) {
                    WithDrawMoney = new BigDecimal(0);
                }

                // The parameters have not arrived yet, so the tap only asks for them again and
                // submits nothing.
                if (minPrice == null) {
                    getData();
                    return;
                }
                // The checks run in order: minimum, weekly window, weekly count, bank. With
                // minPrice 10, minWeekPrice 100 and maxWeekPrice 1000, an amount of 10 fails the
                // minimum. An amount of 500 is refused when getWeekFlag is false. An amount of
                // 1000 passes this check, because both window bounds are exclusive.
                if (WithDrawMoney.compareTo(minPrice) <= 0) {
                    toast(getActivity(), "提现金额小于等于" + String.valueOf(minPrice) + "元，不能提现");
                } else if (WithDrawMoney.compareTo(maxWeekPrice) < 0 && WithDrawMoney.compareTo(minWeekPrice) > 0 && !mParamsParamsWithdrawResponse.getWeekFlag()) {
                    toast(getActivity(), "大于" + String.valueOf(minWeekPrice) + "元，小于" + String.valueOf(maxWeekPrice)
                            + "元，只能在每周" + mParamsParamsWithdrawResponse.getWeek() + "提现。");
                } else if (withCount >= maxWithCount) {
                    toast(getActivity(), "每周提现次数仅限" + maxWithCount + "次");
                } else if (bankId == null || bankId == 0) {
                    toast(getActivity(), "请先选择银行卡");
                } else {
                    // Type 0 uses the ordinary endpoint and any other type uses the recommendation
                    // endpoint. Both send the raw text of the field, not the parsed value.
                    if (type == 0) {
                        RetrofitUtils.Return(RetrofitUtils.apiService().WithdrawAddWithdraw(bankId, et_num.getText().toString()), new BaseCallBack<WithdrawAddWithdrawResponse>() {
                            @Override
                            public void success(WithdrawAddWithdrawResponse withdrawAddWithdrawResponse) {
                                // Saves the returned user so that later readLoginUser calls, such
                                // as the balance label and the type 1 fill, see the reduced
                                // balance.
                                MyApplication.getInstance().saveUserInfo(withdrawAddWithdrawResponse.getUser());
                                Intent intent = new Intent(getActivity(), WithdrawSuccessActivity.class);
                                // Request code 1 has no case in onActivityResult; what happens
                                // next depends only on the resultCode the success screen returns.
                                startActivityForResult(intent, 1);
                            }

                            @Override
                            public void fail(WithdrawAddWithdrawResponse withdrawAddWithdrawResponse) {
                                toast(getActivity(), withdrawAddWithdrawResponse.getInfo());
                            }

                            @Override
                            public void error(String msg) {
                                toast(getActivity(), String.valueOf(msg));
                            }
                        });
                    } else {
                        RetrofitUtils.Return(RetrofitUtils.apiService().WithdrawAddWithdrawRecom(bankId, et_num.getText().toString()), new BaseCallBack<WithdrawAddWithdrawResponse>() {
                            @Override
                            public void success(WithdrawAddWithdrawResponse withdrawAddWithdrawResponse) {
                                MyApplication.getInstance().saveUserInfo(withdrawAddWithdrawResponse.getUser());
                                Intent intent = new Intent(getActivity(), WithdrawSuccessActivity.class);
                                startActivityForResult(intent, 1);
                            }

                            @Override
                            public void fail(WithdrawAddWithdrawResponse withdrawAddWithdrawResponse) {
                                toast(getActivity(), withdrawAddWithdrawResponse.getInfo());
                            }

                            @Override
                            public void error(String msg) {
                                toast(getActivity(), String.valueOf(msg));
                            }
                        });
                    }
                }
            }
        });

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    final String money = editable.toString();
                    // Net amount = amount × (1 − rate), rounded half-down to two places; for
                    // example, 100 with a rate of 0.006 shows 99.40. Unparsable text, or a rate
                    // not yet loaded, lands in the catch and shows 0.
                    final BigDecimal rateMoney = new BigDecimal(money).multiply(new BigDecimal(1).subtract(mRate)).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                    tv_fateMoeny.setText(ProjectUtils.getBigDecimalString(rateMoney));
                } catch (Exception e) {
                    tv_fateMoeny.setText("0");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled separately from requestCode, so GO_RECORD works whichever screen produced the
        // result.
        switch (resultCode) {
            case GO_RECORD:
                ((MyProfitActivity) getActivity()).goRecord();
                break;
        }

        switch (requestCode) {
            case GO_CHOOSE:
                // Runs only when the picker returns an Intent; the selected UserBank is read from
                // its "data" extra.
                if (data != null) {
                    UserBank userBank = (UserBank) data.getSerializableExtra("data");
                    bankId = userBank.getId();
                    // A null card number shows as an empty string instead of the text "null".
                    tv_bank.setText(userBank.getBankNumberStr() == null ? "" : userBank.getBankNumberStr());
                }
                break;
        }
    }
}
