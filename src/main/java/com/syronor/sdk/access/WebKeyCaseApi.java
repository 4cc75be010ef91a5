/*
 * Holds a context, the default shared preferences, and the tenant code and access token read from
 * those preferences once at construction, so later changes to the stored values are not seen by an
 * existing instance.
 */
package com.syronor.sdk.access;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class WebKeyCaseApi {

	private Context mContext;
	SharedPreferences mPreferences;
	
	private String mAccessToken;
	private String mTenantCode;
	
	List<Object> mKeyInfos =new ArrayList<Object>();
	
	public WebKeyCaseApi(Context context) {
		mContext = context;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mTenantCode = mPreferences.getString("pref_tenant_code_key", "");
		mAccessToken = mPreferences.getString("pref_access_token_key", "");
	}
}
