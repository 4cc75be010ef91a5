/*
 * Wraps one private SharedPreferences file in a process-wide singleton. init builds it once from a
 * Context; after that getInstance returns it, and callers read or write plain ints and strings, or
 * AES-wrapped strings. Before init runs, getInstance returns null, which is why NetLineConfigUtils
 * calls init first. saveDate and getDataWithAes derive the same cipher key from the package name,
 * so only getDataWithAes reads back what saveDate wrote.
 */
package com.ez.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * shared preferences
 *
 */
public class SPUtils {

    private static String TAG = "SPUtils";

    private final static String SETTING_PREFERENCES = "EZ_ERTC";

    private static SPUtils instance;
    private Context context;
    private SharedPreferences mSharePref;

    private SPUtils(Context context) {
        this.context = context;
        mSharePref = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return instance;
    }


    /**
     * Later calls keep the first instance and ignore their Context. Being synchronized stops two
     * threads from both creating one.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
    }

    /**
     * 以加密方式保存到本地存储中
     *
     * @param key   --以加密方式保存到sp本地
     * @param value --待保存的value
     */
    public void saveDate(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "setDataWithAes: invalid key!");
            return;
        }

        // A null or empty value is stored as an encrypted empty string rather than removing the
        // entry.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        try {
            // The key material is the first 16 characters of AESCipher.parseByte2HexStr applied to
            // the package name with its dots removed. If that string is shorter than 16, substring
            // throws, the catch swallows it, and nothing is stored.
            String aesKey = AESCipher.parseByte2HexStr(context.getPackageName().replace(".", "").getBytes()).substring(0, 16);

            // The preference name itself is the encrypted key, so getDataWithAes finds the entry
            // only when encrypting the same key yields the same name.
            String encry_key = AESCipher.encrypt(aesKey, key);
            String encry_value = AESCipher.encrypt(aesKey, value);

            mSharePref.edit().putString(encry_key, encry_value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取
     *
     * @param key --unencrypted key
     * @return --原始数据
     */
    public String getDataWithAes(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getDataWithAes: invalid key!");
            return null;
        }

        try {
            String aesKey = AESCipher.parseByte2HexStr(context.getPackageName().replace(".", "").getBytes()).substring(0, 16);
            String encry_key = AESCipher.encrypt(aesKey, key);

            String encry_value = mSharePref.getString(encry_key, "");
            // A missing entry gives the default "" and the method ends with null. That is the same
            // result as a bad key or a failed decrypt, so callers cannot tell these cases apart.
            if (!TextUtils.isEmpty(encry_value)) {
                return AESCipher.decrypt(aesKey, encry_value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 放入Integer类型
     *
     * @param key
     * @param value
     */
    public void setIntValue(String key, int value) {
        if (null == mSharePref) {
            return;
        }
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 获取Integer类型数据
     *
     * @param key
     * @param defaultVale 默认值
     * @return
     */
    public int getIntValue(String key, int defaultVale) {
        // Without preferences this returns -1, not defaultVale.
        if (null == mSharePref) {
            return -1;
        }
        return mSharePref.getInt(key, defaultVale);
    }

    /**
     * 获取String类型数据
     *
     * @param key
     * @param defaultValue 默认值
     * @return
     */
    public String getStringValue(String key, String defaultValue) {
        if (null == mSharePref) {
            return null;
        }
        return mSharePref.getString(key, defaultValue);
    }

    /**
     * 设置String类型数据
     *
     * @param key
     * @param value
     */
    public void setStringValue(String key, String value) {
        if (null == mSharePref) {
            return;
        }
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
