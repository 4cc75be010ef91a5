/*
 * Wraps five account requests (verification code, registration, password reset, password change
 * and phone change). Each one posts form parameters through the shared BaseNetUtis instance and
 * reports the outcome through OnDateCallBack. Every method except addUser first checks
 * connectivity; when offline it shows a toast and reports type 2 without sending anything. The
 * result code given to onSuccess is translated the same way in each method: code 2 becomes type 1,
 * codes 5 and 3 become type 2 (resetPhone maps code 5 to type 3), and onFailure becomes type 2. A
 * null callback is allowed, because every report is guarded.
 */
package com.bit.communityProperty.activity.login.util;

import android.content.Context;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.LoginData;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.blankj.utilcode.util.ToastUtils;

public class LoginUtils {

    public LoginUtils(Context context) {

    }
    /**
     * Requests a verification code for phone under bizCode. Type 1 carries the response string.
     * Type 2 carries getErrorMsg() for code 5 and null in every other failure case. A code other
     * than 2, 5 or 3 matches no case, so no callback is made at all.
     */
    public void getVerificationCode(String phone, String bizCode,final OnDateCallBack<String> onDateCallBack) {
        // Offline path: it toasts and reports type 2 with null, then returns before any parameters
        // are built or a request is sent.
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("连接网络异常，请检查网络");
            if (onDateCallBack != null) {
                onDateCallBack.onDateCallBack(2, null);
            }
            return;
        }
        BaseMap<String> param = new BaseMap<>(1);
        param.put("phone", phone);
        param.put("bizCode", bizCode);
        BaseNetUtis.getInstance().post("/v1/user/getVerificationCode", param, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String date) {
                super.onSuccess(code, date);
                switch (code) {
                    case 2:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(1, date);
                        }
                        break;
                    case 5:
                        if (onDateCallBack != null) {
                            // getErrorMsg() is inherited from DateCallBack; for code 5 it is the
                            // only detail handed on to the caller.
                            onDateCallBack.onDateCallBack(2, getErrorMsg());
                        }
                        break;
                    case 3:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, null);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
                if (onDateCallBack != null) {
                    onDateCallBack.onDateCallBack(2, null);
                }
            }
        });
    }

    /**
     * Single listener shared by every request here. type is 1 on code 2; 2 on offline, failure,
     * code 3 or code 5; and 3 only from resetPhone on code 5. data is the payload or message and
     * is null in several failure paths.
     */
    public interface OnDateCallBack<T> {


        void onDateCallBack(int type, T data);
    }
    /**
     * Registers a user from phone, password and verification code. Unlike the other requests it
     * skips the connectivity check, so an offline attempt goes straight to the network layer and
     * can only be reported through onFailure.
     */
    public void addUser(String phone, String password, String code,final OnDateCallBack<String> onDateCallBack) {


        BaseMap<String> param = new BaseMap<>(1);
        param.put("phone", phone);
        param.put("password", password);
        param.put("code", code);
        BaseNetUtis.getInstance().post("/v1/user/add", param, new DateCallBack<String>() {

            @Override
            public void onSuccess(int code, String s) {
                super.onSuccess(code, s);
                switch (code) {
                    case 2:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(1, s);
                        }
                        break;
                    case 5:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, getErrorMsg());
                        }
                        break;
                    case 3:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, null);
                        }
                        break;
                }
            }


            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
                if (onDateCallBack != null) {
                    onDateCallBack.onDateCallBack(2, null);
                }
            }
        });
    }
    /**
     * Resets the password using phone plus verification code. The response body is typed as
     * LoginData, but the caller's callback is String-typed, so on code 2 it receives getErrorMsg()
     * instead of the body.
     */
    public void resetPassword(String phone, String code, String newPass, final OnDateCallBack<String> onDateCallBack) {
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("连接网络异常，请检查网络");
            if (onDateCallBack != null) {
                onDateCallBack.onDateCallBack(2, null);
            }
            return;
        }
        BaseMap<String> param = new BaseMap<>(1);
        param.put("phone", phone);
        param.put("code", code);
        param.put("newPass", newPass);
        BaseNetUtis.getInstance().post("/v1/user/resetPassword", param, new DateCallBack<LoginData>() {
            @Override
            public void onSuccess(int code, LoginData loginData) {
                super.onSuccess(code, loginData);
                switch (code) {
                    case 2:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(1, getErrorMsg());
                            // The success toast sits inside the null check, so it appears only
                            // when a callback was supplied.
                            ToastUtils.showShort("重置密码成功！");

                        }
                        break;
                    case 5:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, getErrorMsg());
                        }
                        break;
                    case 3:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, null);
                        }
                        break;

                }
            }

            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
                if (onDateCallBack != null) {
                    onDateCallBack.onDateCallBack(2, null);
                }
            }
        });
    }
    /**
     * Sends only the old and new password, with no phone or code. On code 5 the response string
     * itself, not getErrorMsg(), is passed with type 2.
     */
    public void changePassword(String oldPass, String newPass, final OnDateCallBack<String> onDateCallBack) {
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("连接网络异常，请检查网络");
            if (onDateCallBack != null) {
                onDateCallBack.onDateCallBack(2, null);
            }
            return;
        }

        BaseMap<String> param = new BaseMap<>(1);
        param.put("oldPass", oldPass);
        param.put("newPass", newPass);
        BaseNetUtis.getInstance().post("/v1/user/changePassword", param, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String date) {
                super.onSuccess(code, date);
                switch (code) {
                    case 2:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(1, date);

                        }
                        break;
                    case 5:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, date);
                        }
                        break;
                    case 3:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, null);
                        }
                        break;

                }
            }

            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
                if (onDateCallBack != null) {
                    onDateCallBack.onDateCallBack(2, null);
                }
            }
        });
    }
    /**
     * The phone argument is sent as newPhone and pwd as password. This is the only request that
     * reports type 3, used for code 5 with the response string, so callers can tell that case
     * apart from type 2.
     */
    public void resetPhone(String phone, String code, String pwd, final OnDateCallBack<String> onDateCallBack) {
        if (!NetWorkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("连接网络异常，请检查网络");
            if (onDateCallBack != null) {
                onDateCallBack.onDateCallBack(2, null);
            }
            return;
        }
        BaseMap<String> param = new BaseMap<>(1);
        param.put("newPhone", phone);
        param.put("code", code);
        param.put("password", pwd);
        BaseNetUtis.getInstance().post("/v1/user/changePhone", param, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String date) {
                super.onSuccess(code, date);
                switch (code) {
                    case 2:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(1, date);

                        }
                        break;
                    case 5:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(3, date);
                        }
                        break;
                    case 3:
                        if (onDateCallBack != null) {
                            onDateCallBack.onDateCallBack(2, null);
                        }
                        break;

                }
            }

            @Override
            public void onFailure(int code, ServiceException serviceException) {
                super.onFailure(code, serviceException);
                if (onDateCallBack != null) {
                    onDateCallBack.onDateCallBack(2, null);
                }
            }
        });
    }
}
