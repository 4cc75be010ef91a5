/*
 * Obtains an access token for a developer code and user name, then uses it to fetch and store that
 * user's SIP accounts. accessToken remembers both values and starts a background task;
 * doAccessToken sends a GET with Basic authorization and keeps access_token and token_type in
 * fields. On the main thread, a non-empty token is committed to the default shared preferences and
 * a WebSipAccount is started with this object as its listener, so the caller's onPostAccessToken
 * fires with the SIP account response. Without a token, it fires with the token response instead.
 */
package com.syronor.sdk.access;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WebUserApi implements WebSipAccount.onSipAccountListener {

	public interface onAccessTokenListener{
		
		public void onPostAccessToken(WebReponse reponse);
	}
	
	private Context mContext;
	private SharedPreferences mPreferences;
	private String mAccessToken;
	private String mTokenType;
	
	private String mUUID;
	private String mUserName;
	private onAccessTokenListener mAccessTokenListener;

	public WebUserApi(Context context) {
		mContext = context;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	public void setOnAccessTokenListener(onAccessTokenListener listener){
		mAccessTokenListener = listener;
	}
	
	/**
	 * Get AccessToken 
	 * 
	 * 
	 * @param uuid
	 * 				the developer code
	 * @param username
	 * 				the username
	 */
	public void accessToken(String uuid, String username) {
		// Kept for the follow-up SIP account request, which starts only after the token arrives; a
		// second call made before then overwrites them.
		mUUID = uuid;
		mUserName = username;
		new AsynAccessTokenTask().execute(uuid, username);
	}

	private WebReponse doAccessToken(String uuid, String username) {
		
		WebReponse mWebReponse = null;
		InputStream mIs = null;
		HttpURLConnection mConnection = null;
		// Clearing the token first makes onPostExecute see null after any failure, rather than a
		// token left from an earlier call.
		mAccessToken = null;
		mTokenType = null;
		try {
			// Uses port 9700, unlike the SIP account request on 21664; both values are
			// URL-encoded, so a space becomes '+'.
			String mAccessTokenUrl = new StringBuilder(WebApiConstants.getHttpServer()).append(":9700/api/appaccesstoken").append("?")
					.append("developerCode=").append(URLEncoder.encode(uuid, "UTF-8"))
					.append("&devUserName=").append(URLEncoder.encode(username, "UTF-8")).toString();

			URL mUrl = new URL(mAccessTokenUrl);
			mConnection = (HttpURLConnection) mUrl.openConnection();
			mConnection.setReadTimeout(10000 /* milliseconds */);
			mConnection.setConnectTimeout(15000 /* milliseconds */);
			mConnection.setRequestMethod("GET");
			mConnection.setDoInput(true);
			mConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			String auth = "YOUR_API_USER:YOUR_API_PASSWORD";
			// Basic credentials are the Base64 of user:password; NO_WRAP keeps the encoded value
			// on one line, because a line break inside a header value would break the request.
			mConnection.setRequestProperty("Authorization", "Basic "+ Base64.encodeToString(auth.getBytes(),Base64.NO_WRAP));
			mConnection.connect();
			int statusCode = mConnection.getResponseCode();
			Log.e("doAccessToken", "statusCode = " + statusCode);

			if (statusCode == 200) {
				mIs = mConnection.getInputStream();
				String result = readResult(mIs);
				JSONObject mObject = new JSONObject(result);
				// getString throws if the key is absent, so a 200 response without access_token
				// ends in the -1 branch with mAccessToken still null.
				mAccessToken = mObject.getString("access_token");
				mTokenType = mObject.getString("token_type");
				mWebReponse = new WebReponse(statusCode, "successfully!");
				
			}else{
				Log.e("doAccessToken", " failed.");
				// The phrase is the server's reason text, for example "Unauthorized" for 401, and
				// may be null.
				mWebReponse = new WebReponse(statusCode, mConnection.getResponseMessage());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			mWebReponse = new WebReponse(-1, e.toString());
		} finally {
			if (mIs != null) {
				try {
					mIs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (mConnection != null) {
				mConnection.disconnect();
			}
		}

		return mWebReponse;
	}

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
	
	private class AsynAccessTokenTask extends AsyncTask<String, Integer, WebReponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WebReponse doInBackground(String... params) {
			WebReponse mReponse = doAccessToken(params[0],params[1]);
			return mReponse;
		}

		@Override
		protected void onPostExecute(WebReponse result) {
			super.onPostExecute(result);
			// Success is judged by the token field rather than by result, so an empty token string
			// counts as failure even with status 200.
			if (mAccessToken != null && mAccessToken.length() > 0) {
				SharedPreferences.Editor mEditor = mPreferences.edit();
				// Must be committed before the WebSipAccount below is built, because its
				// constructor reads pref_access_token_key only once.
				mEditor.putString("pref_access_token_key", mAccessToken);
				mEditor.putString("pref_access_token_type", mTokenType);
				mEditor.commit();
				
				WebSipAccount mWebSipAccount = new WebSipAccount(mContext);
				// This object receives the SIP result through onPostSipAccount, which passes it to
				// the caller in place of the token response.
				mWebSipAccount.setOnSipAccountListener(WebUserApi.this);
				mWebSipAccount.userSipAccount(mUUID, mUserName);
			}else{
				if (mAccessTokenListener != null) {
					mAccessTokenListener.onPostAccessToken(result);
				}
			}
		}
	}

	@Override
	public void onPreSipAccount() {
		
	}

	/**
	 * Completes the chain started in onPostExecute; the caller sees the SIP account response, so
	 * its status code comes from /api/usersipaccounts and not from the token request.
	 */
	@Override
	public void onPostSipAccount(WebReponse reponse) {
		if (mAccessTokenListener != null) {
			mAccessTokenListener.onPostAccessToken(reponse);
		}
	}
}
