/*
 * Form for creating or editing one delivery address. getIntent takes a UserAddress from the "data"
 * extra, or starts a blank one, and setActivityType fills the title and fields from it. The
 * default toggle and region picker write straight into that same object, and saveAddress copies
 * the text fields in, checks them and sends everything to the server. The save button's background
 * colour acts as a busy flag: it turns gray while a save is in flight and back to the theme colour
 * on failure, and taps save only when it matches the theme colour. With type 1 a successful save
 * returns the new id with result code 999; otherwise success, like a delete, just closes the
 * screen.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.base.IdResponse;
import com.welleno.haohuoyanxuan.bean.UserAddress;
import com.welleno.haohuoyanxuan.network.ParamsAboutUsResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.HaohuoPickerView;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

/**
 * Desc     :编辑地址
 */
public class EditAddressActivity extends BaseActivity {
    private TextView top_tv_title, tv_save, tv_tips;
    private RelativeLayout rl_save, rl_delete;
    private ImageView iv_selector;
    private LinearLayout ll_selector;
    /**
     * Never null once getIntent has run; every handler reads and writes this one object.
     */
    private UserAddress userAddress;
    private EditText et_name, et_phone, et_address2, et_card;
    private TextView tv_address1;
    private HaohuoPickerView timePick;
    // 0:普通添加 1:添加后回调id
    private int type;

    @Override
    protected void findViewByIDS() {
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_name = (EditText) findViewsById(R.id.address_et_name);
        et_phone = (EditText) findViewsById(R.id.address_et_phone);
        tv_address1 = (TextView) findViewsById(R.id.address_tv_address1);
        et_address2 = (EditText) findViewsById(R.id.address_et_address2);
        iv_selector = (ImageView) findViewsById(R.id.address_iv_selector);
        rl_delete = (RelativeLayout) findViewsById(R.id.address_rl_delete);
        et_card = (EditText) findViewsById(R.id.address_et_idCard);
        rl_save = (RelativeLayout) findViewsById(R.id.address_rl_save);
        ll_selector = (LinearLayout) findViewsById(R.id.address_ll_selector);
        iv_selector = (ImageView) findViewsById(R.id.address_iv_selector);
        ll_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null flag counts as "not default", so the first tap on a fresh address makes
                // it the default.
                if (userAddress.getDefAddress() == null || userAddress.getDefAddress() == 0) {
                    userAddress.setDefAddress(1);
                    iv_selector.setImageResource(R.drawable.shop_yes_icon_08);
                } else {
                    userAddress.setDefAddress(0);
                    iv_selector.setImageResource(R.drawable.shop_no_icon_07);
                }
            }
        });
        // The picker reports three indices into parallel nested lists: province, city within that
        // province, and area within that city. Display names and codes are read at the same
        // positions. For example, (2, 0, 3) reads getData1()[2], getData2()[2][0] and
        // getData3()[2][0][3], and the matching value lists give the codes.
        timePick = new HaohuoPickerView(). init(this).initData(new HaohuoPickerView.PickerListener() {
            @Override
            public void onPicked(int options1, int options2, int options3) {
                userAddress.setProvince(timePick.getData1().get(options1));
                userAddress.setCity(timePick.getData2().get(options1).get(options2));
                userAddress.setArea(timePick.getData3().get(options1).get(options2).get(options3));
                tv_address1.setText(userAddress.getProvince() + " " + userAddress.getCity() + " " + userAddress.getArea());
                userAddress.setProvinceCode(timePick.getData1value().get(options1));
                userAddress.setCityCode(timePick.getData2value().get(options1).get(options2));
                userAddress.setAreaCode(timePick.getData3value().get(options1).get(options2).get(options3));
            }

            @Override
            public void onCancel() {

            }
        });
        findViewById(R.id.address_rl_chooseAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                timePick.show();
            }
        });
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only when the background is the theme colour. While a request is pending
                // it is gray, so repeated taps do not send duplicate saves.
                if (((ColorDrawable) tv_save.getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {
                    saveAddress();
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((ColorDrawable) tv_save.getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {
                    saveAddress();
                }
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delAddress();
            }
        });
        tv_tips = (TextView) findViewsById(R.id.tv_tips);
    }

    private void delAddress() {
        // Deletes by the address id. The delete row is hidden for new addresses, so it is only
        // reachable when an id exists.
        RetrofitUtils.Return(RetrofitUtils.apiService().AddressDelAddress(userAddress.getId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse) {
                finish();
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                ToastsKt.toast(EditAddressActivity.this, baseResponse.getInfo());
            }

            @Override
            public void error(String msg) {
                ToastsKt.toast(EditAddressActivity.this, msg);
            }
        });
    }

    @Override
    protected String titleName() {
        return null;
    }

    private void saveAddress() {
        // The fields are copied into userAddress before the checks, so a rejected attempt still
        // leaves the typed values on the object.
        userAddress.setAddress(et_address2.getText().toString());
        // The label joins the parts without separators. For example, province "A", city "B", area
        // "C" and detail "Rm 5" give "ABCRm 5".
        userAddress.setAddressLabel(userAddress.getProvince() + userAddress.getCity() + userAddress.getArea() + et_address2.getText().toString());
        userAddress.setTelephone(et_phone.getText().toString());
        userAddress.setIdCard(et_card.getText().toString());
        userAddress.setName(et_name.getText().toString());
        if (StringUtils.isBlank(et_name.getText().toString())) {
            ToastsKt.toast(MyApplication.getContext(), "请输入姓名");
            return;
        }
        if (StringUtils.isBlank(et_phone.getText().toString())) {
            ToastsKt.toast(MyApplication.getContext(), "请输入手机号");
            return;
        }
        // Checks only the length: exactly 11 characters.
        if (et_phone.getText().length() != 11) {
            ToastsKt.toast(MyApplication.getInstance(), "手机号必须是11位");
            return;
        }
        // An empty province means no region has been picked yet.
        if (StringUtils.isBlank(userAddress.getProvince())) {
            ToastsKt.toast(MyApplication.getContext(), "请选择地址");
            return;
        }
        if (StringUtils.isBlank(et_address2.getText().toString())) {
            ToastsKt.toast(MyApplication.getContext(), "请输入详细地址");
            return;
        }
        // Gray marks the request as in flight, which blocks further taps through the colour check
        // in the click handlers.
        tv_save.setBackgroundColor(getResources().getColor(R.color.colorGray));
        RetrofitUtils.Return(RetrofitUtils.apiService().saveMyAddress(userAddress.getId(), userAddress.getUserId(), userAddress.getName(), userAddress.getPost(), userAddress.getTelephone(), userAddress.getPhone(), userAddress.getProvince(), userAddress.getProvinceCode(), userAddress.getArea(), userAddress.getAreaCode(), userAddress.getCity(), userAddress.getCityCode(), userAddress.getAddress(), userAddress.getDefAddress(), userAddress.getIdCard(), userAddress.getIsDel(), userAddress.getAddressLabel()), new BaseCallBack<IdResponse>() {
            @Override
            public void success(IdResponse baseResponse) {
                // Type 1 returns the server's new id as "id" with result 999, which
                // DeliveryAddressActivity stores as its resetId.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", baseResponse.getId());
                    setResult(999, intent);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void fail(IdResponse baseResponse) {
                tv_save.setBackgroundColor(getResources().getColor(R.color.themeColor));
                ToastsKt.toast(EditAddressActivity.this, baseResponse.getInfo());
            }

            // Restores the theme colour so the user can retry; no message is shown for this case.
            @Override
            public void error(String msg) {
                tv_save.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        });
    }

    @Override
    protected void getIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        // An edit passes the existing address in "data". Without it a blank UserAddress with no id
        // is created, which setActivityType treats as a new address.
        userAddress = (UserAddress) intent.getSerializableExtra("data");
        if (userAddress == null) {
            userAddress = new UserAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Needs the views from findViewByIDS and userAddress from getIntent to be set already,
        // because setActivityType reads both.
        setActivityType();
        getTips();
    }

    private void getTips() {
        // Loads a remark text from the server into tv_tips. Failures and errors leave the tips
        // text as it is.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryAboutUs(5, "idCardRemark"), new BaseCallBack<ParamsAboutUsResponse>() {
            @Override
            public void success(ParamsAboutUsResponse paramsAboutUsResponse) {
                tv_tips.setText(paramsAboutUsResponse.getParams().getValue());
            }

            @Override
            public void fail(ParamsAboutUsResponse paramsAboutUsResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    void setActivityType() {
        // An address without an id is treated as new: the delete row is hidden and the fields stay
        // empty.
        if (userAddress == null || userAddress.getId() == null) { //新增收货地址
            tv_save.setVisibility(View.VISIBLE);
            top_tv_title.setText("新建收货地址");
            rl_delete.setVisibility(View.GONE);
        } else { //编辑收货地址
            top_tv_title.setText("编辑收货地址");
            et_name.setText(userAddress.getName());
            et_phone.setText(userAddress.getTelephone());
            tv_address1.setText(userAddress.getProvince() + " " + userAddress.getCity() + " " + userAddress.getArea());
            et_address2.setText(userAddress.getAddress());
            et_card.setText(userAddress.getIdCard());
            // Only switches to the "yes" icon. A non-default address keeps the icon the layout
            // already shows.
            if (userAddress.getDefAddress() != null && userAddress.getDefAddress() == 1) {//1:是默认收货地址
                iv_selector.setImageResource(R.drawable.shop_yes_icon_08);
            }
        }
    }

}
