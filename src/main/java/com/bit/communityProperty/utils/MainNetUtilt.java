/*
 * Signs the current user in to the WebUserApi service and records the login values. loginQST reads
 * the user id, UUID and tenant code from BaseApplication and the server address from the
 * sip_server string. It sets that address as the SDK's HTTP server and then requests an access
 * token. When the token callback fires, the four values are written to the default shared
 * preferences.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.syronor.sdk.access.WebApiConstants;
import com.syronor.sdk.access.WebReponse;
import com.syronor.sdk.access.WebUserApi;

public class MainNetUtilt {

    private String mUUID;

    private String mTenantCode;

    private String mHttpServer;

    private String mUsername;

    private WebUserApi mWebUserApi;

    private SharedPreferences mPreferences;//获取系统偏好设置

    private Context context;
    public MainNetUtilt(Context context){

        this.context = context;
    }
    public void loginQST(){
        mUsername = BaseApplication.getUserLoginInfo().getId();
        mUUID = BaseApplication.MUUID;
        mTenantCode = BaseApplication.MTENANTCODE;
        mHttpServer = context.getString(R.string.sip_server);
        // The server address is set globally before the API object is created and the token is
        // requested.
        WebApiConstants.setHttpServer(mHttpServer);

        mWebUserApi = new WebUserApi(context);
        mWebUserApi.setOnAccessTokenListener(new WebUserApi.onAccessTokenListener() {
            @Override
            public void onPostAccessToken(WebReponse webReponse) {
                // The callback does not inspect webReponse, so the values are stored whenever the
                // listener is invoked. commit() writes synchronously.
                mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                mEditor.putString("UserName", mUsername);
                mEditor.putString("UUID", mUUID);
                mEditor.putString("TenantCode", mTenantCode);
                mEditor.putString("HttpServer", mHttpServer);
                mEditor.commit();
            }
        });
        // The UUID and user id read above form the token request; the callback registered before
        // this call is what persists them.
        mWebUserApi.accessToken(mUUID, mUsername);
    }
}
