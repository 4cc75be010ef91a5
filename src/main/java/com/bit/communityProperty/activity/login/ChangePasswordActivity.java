/*
 * Screen for changing the login password, with a current-password field and a new-password field.
 * Each field has an eye button that switches between hidden and visible text. An input filter
 * limits both fields to ASCII letters and digits. Text watchers keep two non-blank flags, and
 * checkPhonePsw enables the submit button only when both are set. On submit, changePassword checks
 * length and difference and calls LoginUtils, and a success logs the user out both on the server
 * and on the device.
 */
package com.bit.communityProperty.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.common.base.BaseLaunchActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.util.LoginUtils;
import com.bit.communityProperty.utils.ClearDateUtils;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseLaunchActivity {

    private EditText et_pwd;
    private EditText et_new_pwd;

    private TextView tv_change_psw;
    private TextView tv_eye;
    private TextView tv_eye2;


    private RelativeLayout rl_eye;
    private RelativeLayout rl_eye2;

    /**
     * true while the matching field shows plain text. Each click on its eye button flips the flag.
     */
    boolean eyeOpen = false;
    boolean eyeNewOpen = false;

    private LoginUtils loginUtils;

    /**
     * Set by the text watchers. Each is true when its field holds any non-blank text.
     */
    boolean et_pwdChange = false;
    boolean et_new_pwdChange = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("修改登录密码");

        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        rl_eye = (RelativeLayout) findViewById(R.id.rl_eye);
        tv_eye = (TextView) findViewById(R.id.iv_eye);

        rl_eye2 = (RelativeLayout) findViewById(R.id.rl_eye2);
        tv_eye2 = (TextView) findViewById(R.id.tv_eye2);

        tv_change_psw = (TextView) findViewById(R.id.tv_change_psw);
        tv_change_psw.setOnClickListener(this);
        rl_eye.setOnClickListener(this);
        rl_eye2.setOnClickListener(this);

        // Must follow setOnClickListener, which makes the view clickable, so the button starts out
        // disabled until both fields have text.
        tv_change_psw.setClickable(false);

        loginUtils = new LoginUtils(ChangePasswordActivity.this);

        initListener();

        //初始化，显示密码为星号
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tv_eye.setBackgroundResource(R.mipmap.icon_eye_closes);
        eyeOpen=false;

        et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tv_eye2.setBackgroundResource(R.mipmap.icon_eye_closes);
        eyeNewOpen=false;
    }

    private void initListener() {
        android.text.InputFilter inputFilter = new android.text.InputFilter() {
            // Matches any character that is not an ASCII letter or digit. If an inserted chunk
            // contains even one, the whole chunk is rejected; pasting "ab c" drops all four
            // characters and shows the toast.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

            @Override
            public CharSequence filter(CharSequence source,int start,int end,Spanned dest,int dstart,int dend) {

                Matcher matcher = pattern.matcher(source);
                if(matcher.find()){
                    ToastUtils.showShort("只能输入英文，数字");
                    // Returning "" discards the inserted text, while null below keeps it
                    // unchanged.
                    return "";
                }else {
                    return null;
                }

            }
        };

        et_pwd.setFilters(new android.text.InputFilter[]{inputFilter});
        et_new_pwd.setFilters(new android.text.InputFilter[]{inputFilter});
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as blank, so the button stays disabled for it.
                if(!StringUtils.isBlank(s.toString())){
                    et_pwdChange = true;
                }else {
                    et_pwdChange = false;
                }
                checkPhonePsw();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!StringUtils.isBlank(s.toString())){
                    et_new_pwdChange = true;
                }else {
                    et_new_pwdChange = false;
                }
                checkPhonePsw();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both flags must be true to enable the button and give it the login style; otherwise the
     * button is disabled and grey.
     */
    public void checkPhonePsw(){
        if(et_pwdChange && et_new_pwdChange){
            tv_change_psw.setClickable(true);
            tv_change_psw.setBackgroundResource(R.drawable.bg_btn_login1);
        }else {
            tv_change_psw.setClickable(false);
            tv_change_psw.setBackgroundResource(R.drawable.shape_gray);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses, using et_pwd as the view passed to
        // AppUtil.
        AppUtil.forceHideKeyboard(this, et_pwd);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_eye://密码可见
                if(eyeOpen){
                    //功能已开启，还原功能
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tv_eye.setBackgroundResource(R.mipmap.icon_eye_closes);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen=false;

                }else{
                    //功能未开启
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_eye.setBackgroundResource(R.mipmap.icon_eye_opens);
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen=true;
                }
                break;
            case R.id.rl_eye2://密码可见
                if(eyeNewOpen){
                    //功能已开启，还原功能
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tv_eye2.setBackgroundResource(R.mipmap.icon_eye_closes);
                    et_new_pwd.setSelection(et_new_pwd.getText().length());
                    eyeNewOpen=false;

                }else{
                    //功能未开启
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_eye2.setBackgroundResource(R.mipmap.icon_eye_opens);
                    et_new_pwd.setSelection(et_new_pwd.getText().length());
                    eyeNewOpen=true;
                }
                break;
            case R.id.tv_change_psw:
                changePassword();
                break;
        }
    }

    /**
     * Validation runs in order on trimmed text: the old password must be non-blank and 6 to 16
     * characters, the new one the same, and the two must differ. For example, "abc12" fails on
     * length 5. Only the first failing rule's message is shown.
     */
    private void changePassword() {
        if (StringUtils.isBlank(et_pwd.getText().toString().trim())) {
            ToastUtils.showShort("请输入登录密码");
            return;
        } else if (!TextUtils.isEmpty(et_pwd.getText().toString().trim()) && (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 16)) {
            ToastUtils.showShort("登录密码6-16位字符，任意数字、字母组合");
            return;
        }
        if (StringUtils.isBlank(et_new_pwd.getText().toString().trim())) {
            ToastUtils.showShort("请设置新登录密码");
            return;
        } else if (!TextUtils.isEmpty(et_new_pwd.getText().toString().trim()) && (et_new_pwd.getText().toString().trim().length() < 6 || et_new_pwd.getText().toString().trim().length() > 16)) {
            ToastUtils.showShort("新密码设置6-16位字符，任意数字、字母组合");
            return;
        }else if (et_new_pwd.getText().toString().trim().equals(et_pwd.getText().toString().trim())) {
            ToastUtils.showShort("新密码与旧密码不能一致");
            return;
        }

        // Only isOk 1 is handled. It clears the server session and the local login data, so the
        // user must sign in again with the new password.
        loginUtils.changePassword(et_pwd.getText().toString().trim(), et_new_pwd.getText().toString().trim(),
                (isOk, data) -> {
                    switch (isOk) {
                        case 1:
                            ToastUtils.showShort("修改密码成功！");
                            ClearDateUtils.logoutNetwork();
                            ClearDateUtils.outLoginLocal(this);
                            break;
                    }
                });


    }
}
