/*
 * Feedback form that caps the entry at 10 displayed lines and reports how many of the 100 allowed
 * characters remain. initEdit attaches a watcher to et_content, which findViewByIDS must already
 * have looked up, so onCreate calls it after setContentView. Saving uses the button's background
 * colour as an enabled flag. Only the theme colour lets a submission start, and gray marks a
 * request in flight. Fail or error restore the theme colour so the user can retry, while success
 * closes the screen.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;

import org.jetbrains.anko.ToastsKt;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_save;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_content;
    private TextView tv_tips;

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        initEdit();
    }

    @Override
    protected void findViewByIDS() {
        tv_save=(TextView) findViewById(R.id.tv_save);
        et_content=(EditText) findViewById(R.id.et_content);
        ((TextView) findViewById(R.id.top_tv_title)).setText("意见反馈");
        tv_save.setOnClickListener(this);
        tv_tips=(TextView) findViewsById(R.id.tv_tips);
    }
    private void initEdit(){
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getLineCount counts displayed lines, so wrapped text counts too. At 11 lines one
                // character is removed, and the setText below runs this watcher again, repeating
                // until the text fits in 10 lines.
                if (et_content.getLineCount() > 10) {
                    String text = s.toString();
                    int cursorStart = et_content.getSelectionStart();
                    int cursorEnd = et_content.getSelectionEnd();
                    // With a collapsed cursor inside the text, the character just before it is
                    // removed: for 20 characters with the cursor at 5, index 4 is dropped. A
                    // cursor at 0 or at the end, or a selection, falls back to dropping the last
                    // character.
                    if(cursorStart == cursorEnd && cursorStart < text.length() && cursorStart >= 1) {
                        text = text.substring(0, cursorStart-1) + text.substring(cursorStart);
                    } else {
                        text = text.substring(0, s.length() - 1);
                    }
                    et_content.setText(text);
                    // setText resets the cursor, so it is moved to the end of the shortened text.
                    et_content.setSelection(et_content.getText().length());
                    // Returns so the counter is not updated from the old Editable; the nested
                    // watcher call triggered by setText updates it instead.
                    return;
                }
                if (s.length() <= 100) {
                    // Counts raw characters including whitespace: 30 typed leaves 70, exactly 100
                    // leaves 0, and 101 shows the over-limit text.
                    tv_tips.setText("还可以输入" + (100 - s.length()) + "字");
                } else {
                    tv_tips.setText("超出字数限制");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // The background must be a ColorDrawable for this cast; its colour decides whether
                // a click is accepted.
                int titleColor=((ColorDrawable)tv_save.getBackground()).getColor();
                if(titleColor==getResources().getColor(R.color.themeColor)) {
                    // The checks use the trimmed text, so surrounding spaces neither count toward
                    // the 100 limit nor let blank input pass.
                    String s = et_content.getText().toString().trim();
                    if (s.length() > 100) {
                        ToastsKt.toast(MyApplication.getInstance(), "超出字数限制");
                        break;
                    }
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.shortToast(this, "请填写反馈信息");
                        break;
                    }
                    // Turned gray before sending, so further taps fail the colour check until a
                    // callback restores the theme colour.
                    tv_save.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    RetrofitUtils.Return(RetrofitUtils.apiService().addUserSuggest(s),
                            new BaseCallBack<BaseResponse>() {


                                @Override
                                public void success(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(), "反馈意见成功");
                                    // Success closes the form; the button is left gray because the
                                    // screen is finishing.
                                    finish();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    tv_save.setBackgroundColor(getResources().getColor(R.color.themeColor));
                                }

                                @Override
                                public void error(String msg) {
                                    tv_save.setBackgroundColor(getResources().getColor(R.color.themeColor));
                                }
                            });
                }
                break;
        }
    }
}
