/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS verification code and a
 * password, asks for the code, and then registers through LoginUtils. Text watchers on the three
 * fields call checkPhonePsw to decide whether the register button is clickable. The phone field
 * also recolors the get-code button. On submit, btn_regist first requires the service agreement to
 * be accepted. checkDate then writes the first failing rule into tv_tishi, or register sends the
 * request. A successful registration hands the phone number back to the caller and closes the
 * screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.util.LoginUtils;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.CountDownButtonHelper;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseCommunityActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    @BindView(R.id.bnt_code)
    Button bnt_code;
    @BindView(R.id.btn_regist)
    Button btn_regist;
    @BindView(R.id.iv_delete_code)
    ImageView iv_delete_code;
    @BindView(R.id.ll_eye)
    LinearLayout ll_eye;
    @BindView(R.id.ll_delete_phone)
    LinearLayout ll_delete_phone;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.agreement_layout)
    AgreementPolicyLayout agreement_layout;

    /**
     * Created in initView and shared by the code request and registration; both callbacks pass
     * back an int type and a message string.
     */
    private LoginUtils loginUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("");
        initView();
        initListener();
    }

    private void initView() {
        bnt_code.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        ll_eye.setOnClickListener(this);
        ll_delete_phone.setOnClickListener(this);
        // Starts unclickable; only checkPhonePsw makes it clickable, once phone, password and code
        // all pass.
        btn_regist.setClickable(false);
        loginUtils = new LoginUtils(this);
        //默认就是隐藏
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        iv_eye.setImageResource(R.mipmap.icon_eye_closes);
        // Kept in step with the hidden-password input type set just above, so the first eye tap
        // reveals the password.
        eyeOpen = false;
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grey means the code cannot be requested yet: the trimmed phone is blank or fails
                // isTelNumber, or bnt_code is disabled while a request is pending. Otherwise it
                // shows black text on the normal background.
                if(StringUtils.isBlank(et_phone.getText().toString().trim()) || !StringUtils.isTelNumber(et_phone.getText().toString().trim()) ||!bnt_code.isEnabled()){
                    bnt_code.setTextColor(getResources().getColor(R.color.grary1));
                    bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode_gray));
                }else{
                    bnt_code.setTextColor(getResources().getColor(R.color.black));
                    bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode));
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // Restores the last agreement choice from the "SPNAME_LOGIN" preferences; if nothing is
        // stored, it defaults to not agreed.
        boolean isAgree = SPUtils.getInstance("SPNAME_LOGIN").getBoolean("isAgreeService",false);
        agreement_layout.setAgree(isAgree);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen loses the foreground, so it does not stay open
        // over the next screen.
        AppUtil.forceHideKeyboard(this, et_phone);
    }

    //密码是否明文显示
    boolean eyeOpen = false;
    //注册
    @OnClick(R.id.btn_regist)
    void btn_regist(){
        hideSoftKeyBoard();
        // If the agreement is not ticked, a dialog asks for it; registration then continues only
        // from the agree callback.
        if(!agreement_layout.isAgree()){
            agreement_layout.showHint(getContext(), new CommonDialogUtils.OnAgreementListener() {
                @Override
                public void disAgree() {
                    agreement_layout.setAgree(false);
                }

                @Override
                public void agree() {
                    agreement_layout.setAgree(true);
                    // Accepting in the dialog both ticks the agreement and goes straight on to
                    // validation and registration, so the user need not tap again.
                    if(checkDate()){
                        register();
                    }
                }
            });
            // Stops here so the checks below do not run while the dialog is still open.
            return;
        }
        if(checkDate()){
            register();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.bnt_code:
                // The same first two checks as checkDate, so a code is only requested for a
                // non-blank phone number that passes isTelNumber.
                if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
                    tv_tishi.setText("请输入手机号码");
                    return;
                }
                if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
                    tv_tishi.setText("请输入正确的手机号码");
                    return;
                }
               getVerCode();
                break;
            //清空验证码
            case R.id.iv_delete_code:
                et_code.setText("");
                break;
            //手机号清空
            case R.id.ll_delete_phone:
                et_phone.setText("");
                break;
            //小眼睛
            case R.id.ll_eye:
                if (eyeOpen) {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_eye.setImageResource(R.mipmap.icon_eye_closes);
                    // Moves the cursor back to the end of the text after the input type changes,
                    // so typing carries on where it left off.
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.icon_eye_opens);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_pwd.setSelection(et_pwd.getText().length());
                    eyeOpen = true;
                }
                break;
        }
    }

    private void register(){
        // All three values are trimmed. The callback handles only type 1 (success) and type 2
        // (shows the message); any other type is ignored.
        loginUtils.addUser(et_phone.getText().toString().trim(),
                et_pwd.getText().toString().trim(),
                et_code.getText().toString().trim(),
                (type, s) -> {
                    switch (type){
                        case 1:
                            Intent intent = new Intent();
                            intent.putExtra("phone",et_phone.getText().toString().trim());
                            ToastUtil.showShort("注册成功！");
                            // Returns result code 10 with the phone under the "phone" extra, so
                            // the calling screen can prefill it.
                            setResult(10, intent);
                            finish();
                            break;
                        case 2:
                            // Shows the server message only if it is non-blank and not the literal
                            // text "null".
                            if (!StringUtils.isBlank(s)
                                    && !"null".equals(s)) {
                                tv_tishi.setText(s + "");
                            }
                            break;
                    }
                });
    }

    /**
     * Returns true only if every field passes; otherwise it returns at the first failing rule,
     * leaving that rule's prompt in tv_tishi. The order is: phone present, phone valid, code
     * present, password present, password length.
     */
    private boolean checkDate() {
        if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
            tv_tishi.setText("请输入手机号码");
            return false;
        }
        if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
            tv_tishi.setText("请输入正确的手机号码");
            return false;
        }
        if (StringUtils.isBlank(et_code.getText().toString().trim())) {
            tv_tishi.setText("请输入验证码");
            return false;
        }
        if (StringUtils.isBlank(et_pwd.getText().toString().trim())) {
            tv_tishi.setText("请输入密码");
            return false;
        }
        if (!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            // The length is counted after trimming, so it must fall within 6 to 16. For example,
            // "abc12" (5) fails, and "abc123" (6) passes.
            if ((et_pwd.getText().toString().trim().length() < 6) || (et_pwd.getText().toString().trim().length() > 16)) {
                tv_tishi.setText("密码设置6-16位字符，任意数字、字母组合");
                return false;
            }
        }

        return true;
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // Checks the network before touching the button, so a failed check leaves the button
        // enabled.
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("连接网络异常，请检查网络");
            return;
        }
        // Disabling the button blocks repeat requests until the callback answers. The phone
        // watcher also keeps it grey while it is disabled.
        bnt_code.setEnabled(false);
        bnt_code.setTextColor(getResources().getColor(R.color.grary1));
        bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode_gray));
        loginUtils.getVerificationCode(et_phone.getText().toString().trim(),"1",(type, s) -> {
            // Re-enabled for every result type, but only type 1 starts the countdown below.
            bnt_code.setEnabled(true);
            switch (type) {
                case 1:
                    // The helper drives the countdown on bnt_code. When it finishes, the listener
                    // restores the black, normal style.
                    CountDownButtonHelper helper= new CountDownButtonHelper(bnt_code,"重新获取",60,1);
                    helper.setType(2);
                    helper.setOnFinishListener(() -> {
                        bnt_code.setTextColor(getResources().getColor(R.color.black));
                        bnt_code.setBackground(getResources().getDrawable(R.drawable.shape_bnt_vercode));
                    });
                    helper.start();
                    break;
            }
        });
    }

    private void initListener(){
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear-code icon shows only while the field has text. The focus listener
                // below can override this.
                if (charSequence.toString().length() > 0) {
                    iv_delete_code.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_code.setVisibility(View.INVISIBLE);
                }
                // Every code edit passes the current state of all three fields to checkPhonePsw.
                // The phone and password are checked untrimmed here, unlike in checkDate.
                if (!StringUtils.isBlank(charSequence.toString())) {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()),
                            !StringUtils.isBlank(et_pwd.getText().toString()), true);
                } else {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()),
                            !StringUtils.isBlank(et_pwd.getText().toString()), false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
        // Focus alone shows the clear icon, even when the field is empty, and losing focus hides
        // it.
        et_code.setOnFocusChangeListener((view, b) -> {
            if (b) {
                iv_delete_code.setVisibility(View.VISIBLE);
            } else {
                iv_delete_code.setVisibility(View.INVISIBLE);
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    ll_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    ll_delete_phone.setVisibility(View.INVISIBLE);
                }
                // This is a second watcher on et_phone, next to the one added in initView. This
                // one manages the clear icon and the register button state.
                if (StringUtils.isTelNumber(charSequence.toString())) {
                    checkPhonePsw(true,!StringUtils.isBlank(et_pwd.getText().toString()),
                            !StringUtils.isBlank(et_code.getText().toString()));
                } else {
                    checkPhonePsw(false, !StringUtils.isBlank(et_pwd.getText().toString()),
                            !StringUtils.isBlank(et_code.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Unlike the code field, the phone clear icon shows on focus only if the trimmed phone is
        // non-empty.
        et_phone.setOnFocusChangeListener((view, b) -> {
            if (b && et_phone.getText().toString().trim().length() > 0) {
                ll_delete_phone.setVisibility(View.VISIBLE);
            } else {
                ll_delete_phone.setVisibility(View.INVISIBLE);
            }
        });
        // The whole inserted chunk is rejected if any character is not an ASCII letter or digit.
        // For example, pasting "ab#1" inserts nothing, because find() hits '#'. "ab12" passes,
        // because null keeps the input as typed.
        InputFilter inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

            public CharSequence filter(CharSequence s, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(s);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtil.showShort("只能输入英文，数字");
                    return "";
                }
            }
        };
        // This filter array becomes the password field's full filter list.
        et_pwd.setFilters(new InputFilter[]{inputFilter});
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isBlank(charSequence.toString())) {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), true,
                            !StringUtils.isBlank(et_code.getText().toString()));
                } else {
                    checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), false,
                            !StringUtils.isBlank(et_code.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    /**
     * Enables the button only when all three flags are true. Any other mix greys it out and also
     * clears tv_tishi, so an old prompt disappears once the user edits.
     */
    public void checkPhonePsw(boolean statePhone, boolean statePsw, boolean code) { //更新注册按钮的状态
        if (statePhone && statePsw && code) {
            btn_regist.setClickable(true);
            btn_regist.setBackgroundResource(R.drawable.bg_btn_login1);
        } else {
            btn_regist.setClickable(false);
            btn_regist.setBackgroundResource(R.drawable.shape_gray);
            tv_tishi.setText("");
        }
    }
}
