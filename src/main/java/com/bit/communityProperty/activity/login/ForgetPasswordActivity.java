/*
 * Runs the forgot-password screen, where the user enters a phone number, an SMS code and a new
 * password. initView binds the views, pre-fills the phone from the launching Intent and installs
 * the listeners. The watchers on all three fields feed checkPhonePsw, which makes the submit view
 * clickable only when the phone is valid and the code and password are non-blank. onClick routes
 * to getVerCode, which requests a code through LoginUtils and starts a countdown, and to
 * changePassword, which validates the fields, calls LoginUtils.resetPassword and returns the phone
 * to the caller. loginUtils is created in initView, so it exists before any click can reach it.
 */
package com.bit.communityProperty.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.common.base.BaseLaunchActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.util.LoginUtils;
import com.bit.communityProperty.utils.CountDownButtonHelper;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseLaunchActivity {
    private EditText et_phone, et_code, et_pwd;//手机号，验证码，密码
    private Button bnt_code;//发送验证码
    private RelativeLayout rl_eye, rl_delete;
    private TextView tv_eye, tv_tishi;
    private ImageView iv_delete_code;
    private TextView tv_change_psw;//完成
    /**
     * Whether the password is currently shown in plain text. onClick flips it together with the
     * input type and the eye icon; initView resets it to false to match the masked input type.
     */
    boolean eyeOpen = false;
    private LoginUtils loginUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {

        initView();
    }

    private void initView() {
        setCusTitleBar("");
        // The "phone" extra may be absent, so the code below checks isBlank before isTelNumber.
        String phone = getIntent().getStringExtra("phone");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        bnt_code = findViewById(R.id.bnt_code);
        et_pwd = findViewById(R.id.et_pwd);
        rl_eye = findViewById(R.id.rl_eye);
        tv_eye = findViewById(R.id.iv_eye);
        rl_delete = findViewById(R.id.rl_delete);
        iv_delete_code = findViewById(R.id.iv_delete_code);
        tv_tishi = findViewById(R.id.tv_tishi);
        tv_change_psw = findViewById(R.id.tv_change_psw);
        // The text watchers are attached later in initListener, so this setText does not run them;
        // that is why the delete button and code button styles are set by hand just below.
        et_phone.setText(phone);
        tv_change_psw.setOnClickListener(this);
        bnt_code.setOnClickListener(this);
        rl_eye.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable again; the submit
        // view starts inactive until checkPhonePsw sees all three fields filled.
        tv_change_psw.setClickable(false);
        rl_delete.setOnClickListener(this);
        if (!StringUtils.isBlank(phone) && StringUtils.isTelNumber(phone)) {
            et_phone.setText(phone);
            rl_delete.setVisibility(View.VISIBLE);
            bnt_code.setTextColor(getResources().getColor(R.color.black));
            bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode));
        } else {
            bnt_code.setTextColor(getResources().getColor(R.color.grary1));
            bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode_gray));
            rl_delete.setVisibility(View.INVISIBLE);
        }
        loginUtils = new LoginUtils(this);
        initListener();
        // Starts masked, consistent with eyeOpen being false and the closed-eye icon.
        et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        tv_eye.setBackgroundResource(R.mipmap.icon_eye_closes);//闭眼
        eyeOpen = false;
    }

    private void initListener() {
        //密码只能输入数字英文
        InputFilter inputFilter = new InputFilter() {
            // Matches any single character outside ASCII letters and digits.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");// 匹配字母和数字以外的字符
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is tested. If it holds any bad character, returning ""
                // drops the entire insertion; for example, pasting "ab#1" inserts nothing.
                // Returning null keeps the input unchanged.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastUtils.showShort("只能输入英文，数字");
                    return "";                        //过滤掉不符合规则的输入
                } else {
                    return null;
                }
            }
        };
        // setFilters replaces any filters the field already had with just this one.
        et_pwd.setFilters(new InputFilter[]{inputFilter});

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    rl_delete.setVisibility(View.VISIBLE);
                } else {
                    rl_delete.setVisibility(View.INVISIBLE);
                }
                // Recomputes the submit state from the new phone text plus the current password
                // and code contents.
                if (StringUtils.isTelNumber(s.toString())) {
                    checkPhonePsw(true, !StringUtils.isBlank(et_pwd.getText().toString()), !StringUtils.isBlank(et_code.getText().toString()));
                } else {
                    checkPhonePsw(false, !StringUtils.isBlank(et_pwd.getText().toString()), !StringUtils.isBlank(et_code.getText().toString()));
                }
                //判斷是否可以點擊發送短信驗證碼
                if (StringUtils.isBlank(et_phone.getText().toString().trim()) || !StringUtils.isTelNumber(et_phone.getText().toString().trim()) || !bnt_code.isEnabled()) {
                    // Grey when the phone is blank or invalid, or while the button is disabled.
                    // The isEnabled check keeps a pending request's button grey while the user
                    // keeps typing.
                    bnt_code.setTextColor(getResources().getColor(R.color.grary1));
                    bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode_gray));
                } else {
                    bnt_code.setTextColor(getResources().getColor(R.color.black));
                    bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //如果EditText获取焦点,并且et_phone不为空，显示删除按钮，否则不显示
        et_phone.setOnFocusChangeListener((v, hasFocus) -> {
            // Unlike onTextChanged, this trims first, so a field holding only spaces hides the
            // delete button when it gains focus.
            if (hasFocus && et_phone.getText().toString().trim().length() > 0) {
                rl_delete.setVisibility(View.VISIBLE);

            } else {
                rl_delete.setVisibility(View.INVISIBLE);
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isBlank decides whether the password counts as filled; length is only checked
                // later, in changePassword.
                if (!StringUtils.isBlank(s.toString())) {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), true, !StringUtils.isBlank(et_code.getText().toString()));
                } else {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), false, !StringUtils.isBlank(et_code.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    iv_delete_code.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_code.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isBlank(s.toString())) {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), !StringUtils.isBlank(et_pwd.getText().toString()), true);
                } else {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), !StringUtils.isBlank(et_pwd.getText().toString()), false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.setOnFocusChangeListener((v, hasFocus) -> {

            // The code's delete icon follows focus alone, so an empty focused field still shows
            // it.
            if (hasFocus) {
                iv_delete_code.setVisibility(View.VISIBLE);
            } else {
                iv_delete_code.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only setClickable is toggled, not setEnabled, so changePassword re-validates every field on
     * its own. Any failed condition also clears the hint text, so an error message disappears as
     * soon as an edit leaves the form incomplete.
     */
    public void checkPhonePsw(boolean phone, boolean psw, boolean code) {
        if (phone && psw && code) {
            tv_change_psw.setClickable(true);
            tv_change_psw.setBackgroundResource(R.drawable.bg_btn_login1);
        } else {
            tv_change_psw.setClickable(false);
            tv_change_psw.setBackgroundResource(R.drawable.shape_gray);
            tv_tishi.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //退出Activity隐藏软键盘
        AppUtil.forceHideKeyboard(this, et_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_code://发送验证码
                // Same checks as the phone watcher, but they show a hint instead of only greying
                // the button.
                if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
                    tv_tishi.setText("请输入手机号码");
                    return;
                } else if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
                    tv_tishi.setText("请输入正确的手机号码");
                    return;
                }
                getVerCode();
                break;
            case R.id.iv_delete_code://删除验证码
                et_code.setText("");
                break;
            case R.id.rl_delete://删除手机号
                et_phone.setText("");
                break;
            case R.id.rl_eye://显示隐藏密码
                // After each setInputType, setSelection moves the cursor back to the end of the
                // text, and eyeOpen is updated to match.
                if (eyeOpen) {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    tv_eye.setBackgroundResource(R.mipmap.icon_eye_closes);//闭眼
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen = false;
                } else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_eye.setBackgroundResource(R.mipmap.icon_eye_opens);//睁眼
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen = true;
                }
                break;
            case R.id.tv_change_psw://修改密码
                changePassword();
                break;
        }
    }

    /**
     * 忘记密码
     * 規則：6-16位字符，任意數字、字母組合
     */
    private void changePassword() {
        // Checks run in this order: phone blank, phone format, code blank, password blank, then
        // password length of 6–16 after trimming. The first failure writes its message to tv_tishi
        // and stops. For example, "abc12" (5 chars) is rejected, while "abc123" passes.
        if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
            tv_tishi.setText("请输入手机手机号码");
            return;
        } else if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
            tv_tishi.setText("请输入正确的手机号");
            return;
        } else if (StringUtils.isBlank(et_code.getText().toString().trim())) {
            tv_tishi.setText("请输入短信验证码");
            return;
        } else if (StringUtils.isBlank(et_pwd.getText().toString().trim())) {
            tv_tishi.setText("请设置新登录密码");
            return;
        } else if (!(TextUtils.isEmpty(et_pwd.getText().toString().trim()))) {
            if (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 16) {
                tv_tishi.setText("密码设置6-16位字符，任意数字、字母组合");
                return;
            }
        }
        // Disabled to block repeat submissions while the request is pending; the callback
        // re-enables it whatever the outcome.
        tv_change_psw.setEnabled(false);
        loginUtils.resetPassword(et_phone.getText().toString().trim(), et_code.getText().toString().trim(), et_pwd.getText().toString().trim(), new LoginUtils.OnDateCallBack<String>() {
            @Override
            public void onDateCallBack(int type, String s) {
                tv_change_psw.setEnabled(true);
                switch (type) {
                    // On success, the trimmed phone goes back to the caller with result code 10
                    // before this screen finishes.
                    case 1://修改密码成功
                        Intent intent = new Intent();
                        intent.putExtra("phone", et_phone.getText().toString().trim());
                        setResult(10, intent);
                        finish();
                        break;
                    case 2://异常
                        // Appending "" turns a null message into the text "null" rather than
                        // passing null.
                        tv_tishi.setText(s + "");
                        break;
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // Checked before the button is disabled, so with no network the button stays usable and
        // only a toast is shown.
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("连接网络异常，请检查网络");
            return;
        }
        // Disabled while the request is in flight; the phone watcher's isEnabled check keeps this
        // grey style if the phone text changes meanwhile.
        bnt_code.setEnabled(false);
        bnt_code.setTextColor(getResources().getColor(R.color.grary1));
        bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode_gray));
        //发送验证码
        loginUtils.getVerificationCode(et_phone.getText().toString().trim(), "3", new LoginUtils.OnDateCallBack<String>() {
            @Override
            public void onDateCallBack(int type, String s) {
                // Re-enabled on both outcomes; on success the countdown helper then takes over the
                // button.
                bnt_code.setEnabled(true);
                switch (type) {
                    case 1://成功
                        // The countdown's finish listener restores the black, active style so a
                        // new code can be requested.
                        CountDownButtonHelper helper = new CountDownButtonHelper(bnt_code, "重新获取", 60, 1);
                        helper.setOnFinishListener(() -> {
                            bnt_code.setTextColor(getResources().getColor(R.color.black));
                            bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode));
                        });
                        helper.setType(2);
                        helper.start();
                        break;
                    case 2://异常
                        // On failure the active style is restored at once, and a null message
                        // becomes an empty hint.
                        bnt_code.setTextColor(getResources().getColor(R.color.black));
                        bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode));
                        tv_tishi.setText(s == null ? "" : s);
                        break;
                }
            }
        });

    }
}
