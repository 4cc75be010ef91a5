/*
 * Screen for changing the account's phone number: it collects a new phone number, a verification
 * code and a password, and submits them through LoginUtils. initViewData binds the views and then
 * installs the listeners. The text watchers on the three fields each recompute, through
 * checkPhonePsw, whether the confirm view is clickable and how it is styled. The code button asks
 * LoginUtils for a code and, on success, starts a countdown on that button. A successful change
 * shows a toast and then runs ClearDateUtils' network logout and local logout.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.util.LoginUtils;
import com.bit.communityProperty.utils.ClearDateUtils;
import com.bit.communityProperty.utils.CountDownButtonHelper;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述:变更手机号码
 */
public class ChangePhoneActivity  extends BaseCommunityActivity {
    private EditText et_phone, et_code, et_pwd;
    private Button btn_code;
    private TextView tv_change_phone;
    private RelativeLayout rl_delete, rl_eye;
    /**
     * Whether the password is currently shown as plain text; it starts false and only the rl_eye
     * branch of onClick flips it.
     */
    boolean eyeOpen = false;
    /**
     * Created in initView and used for both the code request and the phone change.
     */
    private LoginUtils loginUtils;
    private TextView tv_eye;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // initView must run first because every listener installed by initListener reads the
        // fields it assigns.
        initView();
        initListener();

    }

    private void initView() {
        setCusTitleBar("变更手机号码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (Button) findViewById(R.id.bnt_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        rl_eye = (RelativeLayout) findViewById(R.id.rl_eye);
        tv_eye = (TextView) findViewById(R.id.iv_eye);
        tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
        tv_change_phone.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        rl_eye.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        loginUtils = new LoginUtils(this);
        btn_code.setFocusable(false);
        // This must come after setOnClickListener, because setting a click listener makes a view
        // clickable again; the confirm view starts disabled until checkPhonePsw enables it.
        tv_change_phone.setClickable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_code:                      //获取验证码
                getVerCode();
                break;
            case R.id.rl_delete:                     //删除
                et_phone.setText("");
                break;
            case R.id.rl_eye:                        //查看密码
                if (eyeOpen) {
                    // Changing the input type moves the cursor, so the next line puts it back at
                    // the end of the typed password.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tv_eye.setBackgroundResource(R.mipmap.ic_byj);
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen = false;
                } else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_eye.setBackgroundResource(R.mipmap.icon_eyes);
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen = true;
                }
                break;
            case R.id.tv_change_phone:                //确认
                changePhone();
                break;

        }
    }

    // 变更手机号码
    private void changePhone() {
        // Checks run in order and stop at the first failure: blank phone, badly formed phone,
        // blank code, then password length.
        if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入新的手机号码");
            return;
        }

        if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }

        if (StringUtils.isBlank(et_code.getText().toString().trim())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // The password is checked only when it is non-empty, so an empty password passes here,
        // while "abc12" (5 characters) is rejected.
        if (!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            if (et_pwd.getText().toString().trim().length() < 6) {
                ToastUtils.showShort("登录密码格式不正确");
                return;
            }
        }

        // All three values are trimmed before sending.
        loginUtils.resetPhone(et_phone.getText().toString().trim(), et_code.getText().toString().trim()
                , et_pwd.getText().toString().trim(), new LoginUtils.OnDateCallBack<String>() {
                    @Override
                    public void onDateCallBack(int i, String mess) {

                        // Status 1 means success; status 3 shows the returned message only if it
                        // is not blank; any other status is ignored.
                        switch (i) {
                            case 1:
                                ToastUtils.showShort("修改手机号成功！");
                                ClearDateUtils.logoutNetwork();
                                ClearDateUtils.outLoginLocal(ChangePhoneActivity.this);
                                break;
                            case 3:
                                if (!StringUtils.isBlank(mess)) {
                                    ToastUtil.showShort("" + mess);
                                }
                                break;
                        }
                    }
                });
    }

    // 获取验证码
    private void getVerCode() {
        // Same phone checks as in changePhone, so no code request is made for a blank or badly
        // formed number.
        if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入新的手机号码");
            return;
        }

        if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        // Disabled while the request is in flight so repeated taps send no duplicate requests.
        btn_code.setEnabled(false);
        // The string "4" is passed as given to LoginUtils as the code type for this request.
        loginUtils.getVerificationCode(et_phone.getText().toString().trim(), "4", new LoginUtils.OnDateCallBack<String>() {
            @Override
            public void onDateCallBack(int i, String mess) {
                // Re-enabled on every callback status before the switch, so a failed request
                // leaves the button usable again.
                btn_code.setEnabled(true);
                switch (i) {
                    case 1:
                        // Only status 1 starts the countdown; the button turns gray until the
                        // finish listener restores the active background.
                        CountDownButtonHelper countDownButtonHelper = new CountDownButtonHelper(btn_code, "重新获取", 60, 1);
                        btn_code.setBackgroundResource(R.drawable.shape_gray);
                        countDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                            @Override
                            public void finish() {
                                btn_code.setBackgroundResource(R.drawable.bg_btn_login1);
                            }
                        });
                        countDownButtonHelper.start();
                        break;
                }
            }
        });
    }

    private void initListener() {
        InputFilter inputFilter = new InputFilter() {
            // Matches any single character that is not an ASCII letter or digit.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");


            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The check runs on the whole inserted text, so a paste such as "ab#1" is rejected
                // entirely, not just its "#".
                Matcher matcher = pattern.matcher(source);
                // Returning null keeps the input unchanged; returning an empty string drops it.
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtils.showShort("只能输入英文，数字");
                    return "";
                }
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set earlier on et_pwd,
        // such as one from the layout, no longer applies.
        et_pwd.setFilters(new InputFilter[]{inputFilter});

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the phone field has focus and holds non-blank
                // text.
                rl_delete.setVisibility(et_phone.hasFocus() && s.toString().trim().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // The code button gets the active background only for a valid number and only
                // while it is enabled, so it stays gray during a pending request.
                if (!StringUtils.isBlank(et_phone.getText().toString().trim()) && StringUtils.isTelNumber(et_phone.getText().toString().trim()) && btn_code.isEnabled()) {
                    btn_code.setBackgroundResource(R.drawable.bg_btn_login1);
                } else {
                    btn_code.setBackgroundResource(R.drawable.shape_gray);
                }
                //监听变化来判断按钮的shape
                if (StringUtils.isTelNumber(s.toString())) {
                    // Each watcher passes its own field's state and reads the other two fields, so
                    // the confirm view tracks changes in any of the three.
                    checkPhonePsw(true, !StringUtils.isBlank(et_pwd.getText().toString()),
                            !StringUtils.isBlank(et_code.getText().toString()));
                } else {
                    checkPhonePsw(false, !StringUtils.isBlank(et_pwd.getText().toString()),
                            !StringUtils.isBlank(et_code.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same visibility rule as the text watcher when focus changes, hiding the
        // clear button whenever the field loses focus.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (et_phone.getText().toString().trim().length() > 0) {
                        rl_delete.setVisibility(View.VISIBLE);
                    } else {
                        rl_delete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rl_delete.setVisibility(View.INVISIBLE);
                }
            }
        });

        //添加密码的监听
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank password counts as filled here; its minimum length is checked only
                // in changePhone.
                if (!StringUtils.isBlank(s.toString())) {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), true,
                            !StringUtils.isBlank(et_code.getText().toString()));
                } else {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), false,
                            !StringUtils.isBlank(et_code.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //添加验证码的监听
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the code field's own blank check and reads the phone and password fields
                // as they are now.
                if (!StringUtils.isBlank(s.toString())) {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()),
                            !StringUtils.isBlank(et_pwd.getText().toString()), true);
                } else {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), !StringUtils.isBlank(et_pwd.getText().toString()), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    /**
     * Enables the confirm view only when all three flags are true. For example, a valid phone with
     * a code but an empty password leaves it gray and not clickable, even though changePhone
     * itself would accept an empty password.
     */
    public void checkPhonePsw(boolean phone, boolean psw, boolean phoneCode) {
        if (phone && psw && phoneCode) {
            tv_change_phone.setClickable(true);
            tv_change_phone.setBackgroundResource(R.drawable.bg_btn_login1);
        } else {
            tv_change_phone.setClickable(false);
            tv_change_phone.setBackgroundResource(R.drawable.shape_gray);
        }
    }

}
