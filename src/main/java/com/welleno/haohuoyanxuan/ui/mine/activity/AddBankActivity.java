/*
 * Adds a new bank card or edits an existing one, depending on whether a serializable UserBank
 * arrives as the "data" extra. onCreate fills the fields from that card when present, then
 * bindEven builds a bank-name picker, a province/city/area picker, a default-card toggle and the
 * save action. The form state lives in the text views plus the province, city, area and isDef
 * fields, which the pickers and the prefill write and the save request reads. A successful save
 * shows a toast and closes the screen.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BasePickerView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserBank;
import com.welleno.haohuoyanxuan.network.AddBankResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.HaohuoPickerView;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

public class AddBankActivity extends BaseActivity
{
    
    /**
     * Null means add mode; non-null means edit mode, which changes the title, the prefill and the
     * id sent on save.
     */
    private UserBank data;
    private EditText et_name;
    private EditText et_number;
    private EditText et_bank;
    private TextView tv_right;
    private TextView tv_address;
    private TextView tv_bank;
    private LinearLayout ll_choose;
    private LinearLayout ll_selector;
    
    /**
     * province, city and area stay null until the edit prefill or the area picker sets them, and
     * they are sent to the server as they stand.
     */
    private String province; // 省
    
    private String area;
    
    private String city; // 市
    
    private BasePickerView bankPickerView;
    private HaohuoPickerView areaPicker;
    private ImageView iv_selector;
    /**
     * Default-card flag sent with the save request: 1 marks the card as default, 0 does not; the
     * selector icon is updated wherever the value changes.
     */
    private Integer isDef = 0;// 0 不是 1 是
    
    @Override
    protected void findViewByIDS()
    {
        tv_right = (TextView) findViewsById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        et_bank = (EditText) findViewById(R.id.et_bank);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        ll_selector = (LinearLayout) findViewsById(R.id.ll_selector);
        iv_selector = (ImageView) findViewsById(R.id.iv_selector);
    }
    
    @Override
    protected String titleName()
    {
        return data == null ? "新增银行卡" : "编辑银行卡";
    }
    
    @Override
    protected void getIntent(Intent intent)
    {
        data = (UserBank) intent.getSerializableExtra("data");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        initEditData();
        bindEven();
    }
    
    private void initEditData()
    {
        if (data != null)
        {
            tv_bank.setText(data.getBankName());
            et_name.setText(data.getBankUser());
            et_number.setText(data.getBankNumber());
            et_bank.setText(data.getBankAddress());
            province = data.getProvince();
            area = data.getArea();
            city = data.getCity();
            // Builds the address text in the same space-separated "province city area" form that
            // the area picker writes.
            tv_address.setText(province + " " + city + " " + area);
            isDef = data.getIsDef();
            // The isDef value picks the checked or unchecked icon, so the toggle starts in the
            // card's saved state.
            if (isDef == 1)
                iv_selector.setImageResource(R.drawable.shop_yes_icon_08);
            else
                iv_selector.setImageResource(R.drawable.shop_no_icon_07);
        }
    }
    
    private void bindEven()
    {
        // Fixed list of bank names offered by the picker; the picker's first position indexes
        // straight into it.
        final ArrayList<String> banks = new ArrayList<String>()
        {{
            add("农业银行");
            add("中国银行");
            add("工商银行");
            add("招商银行");
            add("建设银行");
            add("农村信用社");
            add("交通银行");
            add("中国民生银行");
            add("中信银行");
            add("浦发银行");
            add("平安银行");
            add("兴业银行");
            add("中国光大银行");
            add("广发银行");
            add("华夏银行");
            add("中国邮政储蓄银行");
            add("上海银行");
        }};
        // 银行选择
        bankPickerView = new BasePickerView().init(this).setData(banks).start(new BasePickerView.PickerListener()
        {
            @Override
            public void onPicked(int position1, int position2, int position3)
            {
                // Only position1 is read, and it indexes into banks; for example, a position1 of 2
                // selects the third name in the list.
                tv_bank.setText(banks.get(position1));
            }
            
            @Override
            public void onCancel()
            {
            }
        });
        // 开户银行
        ll_choose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bankPickerView.show();
            }
        });
        
        areaPicker = new HaohuoPickerView().init(this).initData(new HaohuoPickerView.PickerListener()
        {
            
            @Override
            public void onPicked(int position1, int position2, int position3)
            {
                // The three positions walk the picker's nested lists. position1 picks the province
                // in getData1(), and the same index picks that province's city list in getData2(),
                // where position2 selects the city. Both indices pick the area list in getData3(),
                // where position3 selects the area.
                province = areaPicker.getData1().get(position1);
                city = areaPicker.getData2().get(position1).get(position2);
                area = areaPicker.getData3().get(position1).get(position2).get(position3);
                
                tv_address.setText(province + " " + city + " " + area);
            }
            
            @Override
            public void onCancel()
            {
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the soft keyboard first so it does not cover the picker after the user has
                // typed in a field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                areaPicker.show();
            }
        });
        
        tv_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the length is checked: a 15-character entry is rejected with a toast, and
                // 16 or more goes through; no other field is validated before sending.
                if (et_number.getText().length() < 16)
                {
                    ToastsKt.toast(MyApplication.getInstance(), "请输入正确的卡号");
                    return;
                }
                // A new card sends an empty id string and an edit sends the existing card's id as
                // text, so one call serves both cases.
                RetrofitUtils.Return(
                        RetrofitUtils.apiService().AddBank(data == null ? "" : "" + data.getId(), tv_bank.getText().toString(), et_name.getText().toString(), et_number.getText().toString(), et_bank.getText().toString(), province, city, area, isDef),
                        new BaseCallBack<AddBankResponse>()
                        {
                            @Override
                            public void success(AddBankResponse addBankResponse)
                            {
                                // The toast text depends on add versus edit mode; either way the
                                // activity then finishes.
                                if (data == null)
                                {
                                    ToastsKt.toast(MyApplication.getInstance(),"添加成功");
                                }
                                else
                                {
                                    ToastsKt.toast(MyApplication.getInstance(),"编辑成功");
                                }
                                finish();
                            }
                            
                            @Override
                            public void fail(AddBankResponse addBankResponse)
                            {
                                // On failure the screen stays open and the server's info text
                                // appears as a toast; network errors show nothing.
                                ToastsKt.toast(MyApplication.getInstance(), addBankResponse.getInfo());
                            }
                            
                            @Override
                            public void error(String msg)
                            {
                            }
                        });
            }
        });
        
        ll_selector.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Toggles isDef between 1 and 0 and swaps the icon to match; the new value is only
                // sent when the user saves.
                if (isDef == 1)
                {
                    isDef = 0;
                    iv_selector.setImageResource(R.drawable.shop_no_icon_07);
                }
                else
                {
                    isDef = 1;
                    iv_selector.setImageResource(R.drawable.shop_yes_icon_08);
                }
            }
        });
    }
}
