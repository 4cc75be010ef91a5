/*
 * Shows the login screen. On start it wipes the default preference store, stops JPush and logs out
 * of the DongSDK, so no earlier session survives. It then fills the phone field from the last
 * successful login and offers saved test accounts in a popup under that field. Text watchers on
 * both fields keep the login button grey and unclickable until both hold text. A click then runs
 * the agreement check, checkData and requestLogin in that order. After sign-in it opens
 * MainActivity when a remembered community and its function codes load, and otherwise
 * SelectCommunityActivity, passing on any EXTRA_BUNDLE of the launching intent and finishing this
 * screen.
 */
package com.bit.communityProperty.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.Bluetooth.yunduijiang.YunDuiJIangUtils;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.userinfo.CommunityNetUtils;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;
import com.bit.communityProperty.bean.AttachDateBean;
import com.bit.communityProperty.bean.LoginData;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.utils.JPushUtil;
import com.bit.communityProperty.utils.TestUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.view.BitAccountPopupEditText;
import com.bit.lib.base.OssManager;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.melsatra.dongsdk.DongSDKProxy;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LoginActivity
 * Describe:登录页面
 */
public class LoginActivity extends BaseCommunityActivity {

  @BindView(R.id.tv_forget)
  TextView tv_forget;                // 忘记密码按钮
  @BindView(R.id.tv_regist)
  TextView tv_regist;                // 注册按钮

  @BindView(R.id.btn_login)
  Button btn_login;                  // 登录按钮
  @BindView(R.id.ll_eye)
  LinearLayout ll_eye;
  @BindView(R.id.iv_eye)
  ImageView iv_eye;
  @BindView(R.id.et_password)
  EditText et_password;              // 密码
  @BindView(R.id.tv_change_environment)
  TextView tv_change_environment;
  @BindView(R.id.ll_delete)
  LinearLayout ll_delete;            // 文字删除

  @BindView(R.id.tv_tishi)
  TextView tv_tishi;                        // 提示

  @BindView(R.id.et_phone)
  BitAccountPopupEditText et_phone;           // 手机号

  @BindView(R.id.agreement_layout)
  AgreementPolicyLayout agreement_layout;

  @Override
  public int getLayoutId() {
    return R.layout.activity_login;
  }

  /**
   * Order matters: initView resets session state first, and initData prefills the phone before
   * initListener attaches the watchers, so that setText does not run checkPhonePsw.
   */
  @Override
  protected void initViewData(Bundle savedInstanceState) {
    initView();
    initData();
    initListener();
  }

  /**
   * initView  初始化布局
   */
  private void initView() {
    // Only the default instance is cleared; login_phone and isAgreeService are read from the
    // separate SPNAME_LOGIN instance.
    SPUtils.getInstance().clear();
    JPushInterface.stopPush(getApplicationContext());
    DongSDKProxy.loginOut();
    DongSDKProxy.requestSetPushInfo(0);
    SPUtils.getInstance().put("IS_LOGIN", false);
    tv_forget.setOnClickListener(this);
    tv_regist.setOnClickListener(this);
    tv_change_environment.setOnClickListener(this);
    // Stays unclickable until checkPhonePsw sees text in both fields.
    btn_login.setClickable(false);
    // Each entry is a String[] read as phone at index 0, password at 1 and note at 2; the length
    // checks below let shorter arrays through.
    List<String[]> strings = TestUtil.getInstance().getAccounts();
    et_phone.setShowPopupWindow(this, strings, new BitAccountPopupEditText.PopupEditTextCallBack<String[]>() {
      @Override
      public View getView(View convertView, String[] object) {
        // Reuses a recycled row and its cached child views; a new row inflates item_my_account and
        // stores its holder as the tag.
        Holder holder;
        if (convertView == null) {
          holder = new Holder();
          convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_account, null);
          holder.mText = (TextView) convertView.findViewById(R.id.tv_name);
          holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
          holder.rl_edit = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
          holder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);

          convertView.setTag(holder);

        } else {
          holder = (Holder) convertView.getTag();
        }
        if (object.length > 0) {
          holder.mText.setText(object[0]);
        }
        if (object.length > 2) {
          holder.tv_note.setText(object[2]);
        }
        // A tap fills both fields only when the entry has at least a password; a phone-only entry
        // just closes the popup.
        convertView.setOnClickListener(v -> {
          et_phone.closeListPopupWindow();
          if (object.length >= 2) {
            et_phone.setText(object[0]);
            et_password.setText(object[1]);
          }
        });
        // Opens a dialog to edit the note, prefilled with the current one when the entry has a
        // note slot.
        holder.rl_edit.setOnClickListener(v -> {
          if (object.length == 0) {
            return;
          }
          final EditText inputServer = new EditText(LoginActivity.this);
          if (object.length > 2) {
            inputServer.setText(object[2]);
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
          builder.setTitle(object[0] + "备注").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("取消", (dialog12, which) -> dialog12.dismiss());
          builder.setPositiveButton("确定", (dialog1, which) -> {

            String note = inputServer.getText().toString().trim();
            // A blank trimmed note only shows a toast and nothing is saved.
            if (note.length() == 0) {
              runOnUiThread(() -> {
                ToastUtil.showShort("备注不能为空");
              });
            } else {

              // The note is written into the entry array in place; a two-element entry has no note
              // slot, so its edit is dropped even though save() still runs.
              if (object.length > 2) {
                object[2] = note;
              }
              TestUtil.getInstance().save();
              dialog1.dismiss();
              et_phone.closeListPopupWindow();
            }
          });
          builder.show();


        });
        // After confirmation the entry is removed from the popup's list; List.remove on an array
        // matches by identity, so only this exact array goes.
        holder.rl_delete.setOnClickListener(v -> {
          if (object.length > 0) {
            DialogUtil.getInstance().centerConfirmDialog(mContext, "温馨提示", "是否移除账号" + object[0] + "!", () -> {
              strings.remove(object);
              TestUtil.getInstance().save();
              et_phone.closeListPopupWindow();
            });

          }
        });


        return convertView;
      }

      // Caches the row's child views so a recycled row skips findViewById.
      class Holder {
        private TextView mText;
        private TextView tv_note;
        private RelativeLayout rl_edit;
        private RelativeLayout rl_delete;

      }
    });
  }

  private void initData() {
    tv_change_environment.setText(CommonDialogUtils.getEnvireonment());
    // The environment switch stays in the layout but cannot be seen while this application flag is
    // set.
    if(BaseApplication.isInVisiableChangeEnvironment) {
      tv_change_environment.setVisibility(View.INVISIBLE);
    }
    // Prefills the phone saved by onLoginSuccess and shows the clear button by hand, because the
    // phone watcher is not attached yet.
    String login_phone = SPUtils.getInstance("SPNAME_LOGIN").getString("login_phone", "");
    if (!StringUtils.isBlank(login_phone)) {
      et_phone.setText(login_phone);
      ll_delete.setVisibility(View.VISIBLE);

    }
  }

  /**
   * Posts the trimmed phone and password with a progress dialog that onFinished closes. A
   * successful response with data stores the same credentials in TestUtil's account list before
   * onLoginSuccess runs. A failed response or an error shows its message in tv_tishi.
   */
  private void requestLogin() {
    BaseApplication.getInstance().appInit();
    final String url = "/v1/user/signIn";

    final Map<String, Object> map = new HashMap<>();
    map.put("phone", et_phone.getText().toString().trim());
    map.put("pwd", et_password.getText().toString().trim());
    showProgressDilog();
    HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<LoginData>>() {
      @Override
      public void onSuccess(ApiRes<LoginData> res) {
        if (res.isSuccess() && res.getData() != null) {
          TestUtil.getInstance().saveAccouts((String) map.get("phone"), (String) map.get("pwd"));

          onLoginSuccess(res.getData());
        } else {
          tv_tishi.setText(res.getMessage());
        }
      }

      @Override
      public void onError(String message) {
        tv_tishi.setText(message);
      }

      @Override
      public void onFinished() {
        dismissDialog();
      }
    });
  }

  /**
   * Marks the user as logged in and stores the login data. It then resets the OSS token state and
   * chooses the next screen from the attach field.
   */
  private void onLoginSuccess(LoginData data) {
    SPUtils.getInstance().put("IS_LOGIN", true);

    BaseApplication.setLocalUserLoginInfo(data);
    JPushUtil.getInstance().getAliasInfo(data.getId());
    OssManager.getInstance().clearOssManage(mContext);
    OssManager.getInstance().initTokenWithResume(mContext);
    // A blank attach means there is no remembered community, so the user must pick one.
    if (StringUtils.isBlank(data.getAttach())) {
      goToSelectView();
    } else {
      // attach holds JSON whose loginCommunity names the community loaded next.
      AttachDateBean attachDateBean = new Gson().fromJson(data.getAttach(), AttachDateBean.class);
      CommunityNetUtils communityNetUtils = new CommunityNetUtils(LoginActivity.this);
      // Loads the community, then its function codes; a null community at either step leads to
      // community selection.
      communityNetUtils.getCommunityData(attachDateBean.getLoginCommunity(), (type, communityBean) -> {
        if(communityBean!=null) {
          communityNetUtils.getCaidan(communityBean, (type1, functionCodes) -> {
            // The phone is remembered as soon as the function-code call returns, before its result
            // is checked, so it is kept even when the user is sent to selection.
            SPUtils.getInstance("SPNAME_LOGIN").put("login_phone", data.getPhone());
            // A null or empty code list counts as no usable community.
            if (functionCodes != null && functionCodes.size() > 0) {
              BaseApplication.setLocalSelectCommunityInfo(communityBean);
              Intent intent = new Intent();
              FunctionCodeUtils.saveFunctionCode(functionCodes);
              communityNetUtils.saveUserDetailAndRole();
              intent.setClass(LoginActivity.this, MainActivity.class);
              // Forwards the caller's EXTRA_BUNDLE so the next screen can continue where the
              // launching intent pointed.
              if(this.getIntent().getBundleExtra("EXTRA_BUNDLE")!=null) {
                intent.putExtra("EXTRA_BUNDLE", this.getIntent().getBundleExtra("EXTRA_BUNDLE"));
              }
              startActivity(intent);
              finish();
            } else {
              goToSelectView();
            }
          });
        }else{
          goToSelectView();
        }
      });

    }

  }

  private void goToSelectView() {
    Intent intent = new Intent();
    intent.setClass(LoginActivity.this, SelectCommunityActivity.class);
    if(this.getIntent().getBundleExtra("EXTRA_BUNDLE")!=null) {
      intent.putExtra("EXTRA_BUNDLE", this.getIntent().getBundleExtra("EXTRA_BUNDLE"));
    }
    startActivity(intent);
    finish();
  }

  /**
   * True while the password is shown as plain text; ll_eye flips it.
   */
  boolean eyeOpen = false;

  /**
   * btn_login '登录'
   */
  @OnClick(R.id.btn_login)
  void btn_login() {
    // Drops taps that come too soon after the last one.
    if (AppUtil.isFastClick()) {
      return;
    }

    hideSoftKeyBoard();


    // With the box unticked, the hint dialog decides. Agreeing ticks it and runs the same checks
    // and request; disagreeing leaves it unticked and sends nothing.
    if (!agreement_layout.isAgree()) {
      agreement_layout.showHint(getContext(), new CommonDialogUtils.OnAgreementListener() {
        @Override
        public void disAgree() {
          agreement_layout.setAgree(false);

        }

        @Override
        public void agree() {
          agreement_layout.setAgree(true);
          if (checkData()) {
            requestLogin();
          }
        }
      });
      return;
    }
    if (checkData()) {
      requestLogin();
    }
  }

  /**
   * Created on the first environment tap and reused after that.
   */
  private CommonDialogUtils dialogUtil;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_change_environment:
        if (dialogUtil == null) {
          dialogUtil = new CommonDialogUtils();
        }
        dialogUtil.changeEnvironment(this, new CommonDialogUtils.OnEnviromentClickListener() {
          @Override
          public void onEnviromentClick(String date) {
            // Reloads the saved accounts for the newly chosen environment and shows its name.
            TestUtil.getInstance().refreshAccountWithLocation();
            tv_change_environment.setText(date);
          }
        });
        break;

      case R.id.tv_forget:
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("phone", et_phone.getText().toString().trim());
        // The entered phone goes along so the reset screen can start from it.
        startActivityForResult(intent, 100);
        break;

      case R.id.tv_regist:
        Intent ins = new Intent(this, RegisterActivity.class);
        startActivityForResult(ins,10);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(data != null ){
      // The switch is on resultCode, not requestCode: any screen that returns result 10 with data
      // puts its phone extra into the phone field.
      switch (resultCode){
        case 10:
          et_phone.setText(data.getStringExtra("phone"));
          break;
      }
    }
  }

  /**
   * The checks run in order and only the first failure's message shows. For example phone "12"
   * with password "abc" reports the phone format, not the password length.
   */
  private boolean checkData() {
    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
      tv_tishi.setText("请输入手机号码");
      return false;
    }
    if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
      tv_tishi.setText("请输入密码");
      return false;
    }
    if (!StringUtils.isTelNumber(et_phone.getText().toString().trim())) {
      tv_tishi.setText("请输入正确的手机号码");
      return false;

    }
    // Length is counted after trimming: 5 characters are rejected, while 6 to 16 pass.
    if (!TextUtils.isEmpty(et_password.getText().toString().trim()) && (et_password.getText().toString().trim().length() < 6 || et_password.getText().toString().trim().length() > 16)) {
      tv_tishi.setText("密码设置6-16位字符,任意数字、\n字母组合");
      return false;
    }
    // Also closes any progress dialog, since no request will follow.
    if (!AppUtil.isNetworkAvailable(this)) {
      ToastUtil.showShort("请检查网络设置！");
      dismissDialog();
      return false;
    }

    return true;
  }

  /**
   * initListener  初始化事件函数
   */
  private void initListener() {
    // Judges each inserted chunk as a whole. If any character is outside ASCII letters and digits,
    // returning "" drops the entire chunk with a toast; returning null keeps it. Pasting "ab#1"
    // therefore inserts nothing.
    InputFilter inputFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(charSequence);
        if (!matcher.find()) {
          return null;
        } else {
          ToastUtil.showShort("只能输入英文，数字");
          return "";
        }
      }
    };
    // setFilters replaces the field's filter array, so this filter is the only one left on the
    // password.
    et_password.setFilters(new InputFilter[]{inputFilter});
    // Switches between hidden and visible password input, swaps the icon and puts the cursor back
    // at the end after the input type changes.
    ll_eye.setOnClickListener(v -> {
      if (eyeOpen) {
        et_password.setInputType(InputType.TYPE_CLASS_TEXT |
          InputType.TYPE_TEXT_VARIATION_PASSWORD);
        iv_eye.setImageResource(R.mipmap.icon_eye_closes);
        et_password.setSelection(et_password.getText().length());
        eyeOpen = false;
      } else {
        iv_eye.setImageResource(R.mipmap.icon_eye_opens);
        et_password.setInputType(InputType.TYPE_CLASS_TEXT |
          InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        et_password.setSelection(et_password.getText().length());
        eyeOpen = true;
      }
    });
    ll_delete.setOnClickListener(v -> et_phone.setText(""));
    et_phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button follows the text here, but the focus listener below can override it.
        if (s.toString().length() > 0) {
          ll_delete.setVisibility(View.VISIBLE);
        } else {
          ll_delete.setVisibility(View.INVISIBLE);
        }
        // Phone validity is judged on the untrimmed text, while checkData trims first.
        if (StringUtils.isTelNumber(s.toString())) {
          checkPhonePsw(true, !StringUtils.isBlank(et_password.getText().toString()));
        } else {
          checkPhonePsw(false, !StringUtils.isBlank(et_password.getText().toString()));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    et_phone.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        ll_delete.setVisibility(View.VISIBLE);
      } else {
        ll_delete.setVisibility(View.INVISIBLE);
      }
    });
    et_password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.isBlank(s.toString())) {
          checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), true);
        } else {
          checkPhonePsw(StringUtils.isTelNumber(et_phone.getText().toString()), false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }

  /**
   * checkPhonePsw  判断phone和psw是否输入数据, 有则改变布局
   */
  public void checkPhonePsw(boolean isPhone, boolean isPsw) {
    // The first branch sets the background from phone validity, but the second check overrides it
    // by non-emptiness alone. So with any text in both fields the button turns active and
    // clickable, even with a malformed phone; the format is checked later in checkData. Every edit
    // also clears tv_tishi.
    if (isPhone && isPsw) {
      btn_login.setBackgroundResource(R.drawable.bg_btn_login1);
    } else {
      btn_login.setBackgroundResource(R.drawable.shape_gray);
    }
    tv_tishi.setText("");
    if (!TextUtils.isEmpty(et_phone.getText().toString()) && !TextUtils.isEmpty(et_password.getText().toString())) {
      btn_login.setBackgroundResource(R.drawable.bg_btn_login1);
      btn_login.setClickable(true);
    } else {
      btn_login.setBackgroundResource(R.drawable.shape_gray);
      btn_login.setClickable(false);
    }

  }

  /**
   * True for 2 seconds after a first back press; a second press in that window exits.
   */
  private boolean mIsExit;
  Toast toast = null;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The first press shows the toast and opens the window. A second press inside it cancels that
    // toast and exits through outApp and exitApp. Back is consumed in both cases.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mIsExit) {
        toast.cancel();
        YunDuiJIangUtils.outApp();
        BaseApplication.getInstance().exitApp();
      } else {
        if (toast == null) {
          toast = Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT);
        }
        toast.show();
        mIsExit = true;
        new Handler().postDelayed(() -> mIsExit = false, 2000);
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Re-enables the account popup each time the window regains focus.
    if (hasFocus) {
      et_phone.setShowPopupWindow(true);

    }
  }

  @Override
  protected void onResume() {

    super.onResume();
    // The agreement tick is restored from SPNAME_LOGIN on every resume, and is unticked when never
    // saved.
    boolean isAgree = SPUtils.getInstance("SPNAME_LOGIN").getBoolean("isAgreeService", false);
    agreement_layout.setAgree(isAgree);

  }

}
