/*
 * Fetches the SIP accounts for a developer's user and stores them in the default shared
 * preferences. userSipAccount starts a background task that calls doSipAccounnt, which sends a GET
 * authorized with the stored access token and turns each JSON array element into a SipAccountInfo
 * in the shared list. Back on the main thread, the task writes that list out with saveAccounts and
 * passes the response to the listener. The access token is read once in the constructor, so it
 * must already be committed to preferences before an instance is created.
 */
package com.syronor.sdk.access;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WebSipAccount {

	private Context mContext;
	SharedPreferences mPreferences;
	private String mAccessToken;
	
	/**
	 * Filled by doSipAccounnt on the worker thread and read by saveAccounts on the main thread
	 * afterwards; AsyncTask orders these two steps, so no locking is used.
	 */
	List<SipAccountInfo> mSipAccountInfos = new ArrayList<SipAccountInfo>();
	private onSipAccountListener mListener;
	
	
	/**
	 * Both callbacks run on the main thread: onPreSipAccount before the request, and
	 * onPostSipAccount with the response after any accounts have been saved.
	 */
	interface onSipAccountListener {
		public void onPreSipAccount();
		public void onPostSipAccount(WebReponse reponse);
	}
	
	WebSipAccount(Context context) {
		mContext = context;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mAccessToken = mPreferences.getString("pref_access_token_key", "");
	}
	
	void setOnSipAccountListener(onSipAccountListener listener){
		mListener = listener;
	}
	
	/**
	 * Each call runs a new task; the arguments go in as uuid then username, matching params[0] and
	 * params[1] in doInBackground.
	 */
	void userSipAccount(String uuid ,String username){
		new AsynSipAccountTask().execute(uuid,username);
	}
	
	private WebReponse doSipAccounnt(String uuid,String username) {
		 
		WebReponse mWebReponse = null;
		InputStream mIs = null;
		HttpURLConnection mConnection = null;
		// Clearing first keeps accounts from an earlier call on this instance out of this result
		// and out of saveAccounts.
		mSipAccountInfos.clear();
		try {
			String mSipAccountUrl = new StringBuilder(WebApiConstants.getHttpServer()).append(":21664/api/usersipaccounts").append("?")
					.append("developerCode=").append(URLEncoder.encode(uuid, "UTF-8"))
					.append("&userName=").append(URLEncoder.encode(username, "UTF-8")).toString();

			URL mUrl = new URL(mSipAccountUrl);
			mConnection = (HttpURLConnection) mUrl.openConnection();
			// Connecting may take up to 15 s and each read up to 10 s; a timeout throws and ends
			// in the -1 response below.
			mConnection.setReadTimeout(10000 /* milliseconds */);
			mConnection.setConnectTimeout(15000 /* milliseconds */);
			mConnection.setRequestMethod("GET");
			mConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			// An empty token, meaning none was stored, still sends the header with nothing after
			// the Bearer prefix.
			mConnection.setRequestProperty("Authorization", "Bearer "+mAccessToken);
			mConnection.connect();
			int statusCode = mConnection.getResponseCode();
			Log.e("doSipAccounnt", "statusCode = " + statusCode);

			// Only 200 counts as success; any other code, including other 2xx codes, yields
			// "failed" and leaves the list empty.
			if (statusCode == 200) {
				mIs = mConnection.getInputStream();
				String result = readResult(mIs);
				JSONArray mJsonArray = new JSONArray(result);
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONObject mObject = mJsonArray.getJSONObject(i);
					SipAccountInfo mAccountInfo = new SipAccountInfo();
					mAccountInfo.setDisplayName(mObject.getString("DisplayName"));
					mAccountInfo.setAccount(mObject.getString("Account"));
					mAccountInfo.setPassword(mObject.getString("Password"));
					// Each element needs DisplayName, Account, Password and a SipServer object
					// with Domain, SipServerIP, SipServerPort and OpenSwitchCode; a missing key
					// throws JSONException and the -1 branch is taken. The proxy server and try
					// count are never set here, so they stay null and 0.
					JSONObject mServerObject = mObject.getJSONObject("SipServer");
					mAccountInfo.setDomain(mServerObject.getString("Domain"));
					mAccountInfo.setSipServerIP(mServerObject.getString("SipServerIP"));
					mAccountInfo.setSipServerPort(mServerObject.getInt("SipServerPort"));
					mAccountInfo.setServerCode(mServerObject.getLong("OpenSwitchCode"));
					
					mSipAccountInfos.add(mAccountInfo);
				}
				
				mWebReponse = new WebReponse(statusCode, "");
			}else{
				mWebReponse = new WebReponse(statusCode, "failed");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// -1 marks a local failure (bad URL, I/O, timeout or JSON), and the phrase carries the
			// exception text, so callers can tell it apart from an HTTP status.
			mWebReponse = new WebReponse(-1, e.toString());
		} finally {
			// Runs on every path: the stream is closed if it was opened and the connection is
			// released, and a close failure is only logged.
			try {
				if (mIs != null) {
					mIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mConnection != null) {
				mConnection.disconnect();
			}
		}

		return mWebReponse;
	}
	
	/**
	 * Reads the whole body with the platform default charset and adds '\n' after each line, so
	 * non-empty text always ends in a newline; the JSON parser ignores that trailing whitespace.
	 */
	private String readResult(InputStream is) throws IOException{
		
		InputStreamReader mInputStreamReader = new InputStreamReader(is);
		BufferedReader mBufferedReader = new BufferedReader(mInputStreamReader);
		
		StringBuilder mBuilder = new StringBuilder();
		String inputLine; 
		while((inputLine = mBufferedReader.readLine()) != null) {
			mBuilder.append(inputLine);
			mBuilder.append('\n');
		}
		mBufferedReader.close();
		mInputStreamReader.close();
		return mBuilder.toString();
	}
	
	/**
	 * Writes a count plus one set of keys per account, each key suffixed with its index; for
	 * example, two accounts give pref_account_username0 and pref_account_username1. Readers must
	 * loop up to pref_account_count_key using these exact key names.
	 */
	private void saveAccounts(){
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putInt("pref_account_count_key", mSipAccountInfos.size());
		for (int i = 0; i < mSipAccountInfos.size(); i++) {
			mEditor.putString("pref_account_username" + i , mSipAccountInfos.get(i).getAccount());
			mEditor.putString("pref_account_passowrd" + i , mSipAccountInfos.get(i).getPassword());
			mEditor.putString("pref_account_displayname" + i , mSipAccountInfos.get(i).getDisplayName());
			mEditor.putString("pref_account_domain" + i , mSipAccountInfos.get(i).getDomain());
			mEditor.putString("pref_account_sip_server_ip" + i , mSipAccountInfos.get(i).getSipServerIP());
			mEditor.putInt("pref_account_sip_server_port" + i , mSipAccountInfos.get(i).getSipServerPort());
			// The proxy IP is null here because parsing never sets it, and passing null to
			// putString removes that key instead of storing a value.
			mEditor.putString("pref_account_proxy_server_ip" + i , mSipAccountInfos.get(i).getProxyServerIP());
			mEditor.putInt("pref_account_proxy_server_port" + i , mSipAccountInfos.get(i).getProxyServerPort());
			mEditor.putInt("pref_account_try_time" + i , mSipAccountInfos.get(i).getTryTime());
			mEditor.putLong("pref_account_open_switch_code" + i , mSipAccountInfos.get(i).getServerCode());
		}
		// commit writes synchronously before the listener is called, so the listener can read the
		// saved accounts at once.
		mEditor.commit();
	}
	
	private class AsynSipAccountTask extends AsyncTask<String, Integer, WebReponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mListener != null) {
				mListener.onPreSipAccount();
			}
		}

		@Override
		protected WebReponse doInBackground(String... params) {
			WebReponse mReponse = doSipAccounnt(params[0],params[1]);
			return mReponse;
		}

		@Override
		protected void onPostExecute(WebReponse result) {
			super.onPostExecute(result);
			// doSipAccounnt returns a non-null response on every path, so saving depends only on
			// the list having entries; a call that parsed no account leaves previously stored
			// accounts untouched.
			if (result != null && mSipAccountInfos.size() > 0) {
				saveAccounts();
			}
			
			if (mListener != null) {
				mListener.onPostSipAccount(result);
			}
		}
	}
}
