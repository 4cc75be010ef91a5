/*
 * Offers an app-facing singleton for unlocking doors, fetching and storing key packages, and
 * checking an encrypted string. init must run first, because it creates the database, JSON parser
 * and Bluetooth manager that the other methods use. Unlock results come back from the Bluetooth
 * manager through buleListener, and key-package responses arrive through httpRequestCallback. Both
 * fan out to the registered FVListeners and skip null entries. Keys from the last successful fetch
 * replace the stored set and stay readable offline.
 */
package com.example.administrator.bluetest.fvblue;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.example.administrator.bluetest.fvblue.Listener.FVListener;
import com.example.administrator.bluetest.fvblue.bluemanager.FVBuleManager;
import com.example.administrator.bluetest.fvblue.bluemanager.Listener.BuleListener;
import com.example.administrator.bluetest.fvblue.database.DataBase;
import com.example.administrator.bluetest.fvblue.fson.Fson;
import com.google.gson.reflect.TypeToken;
import com.example.administrator.bluetest.fvblue.http.HttpException;
import com.example.administrator.bluetest.fvblue.http.HttpRequestCallback;
import com.example.administrator.bluetest.fvblue.http.HttpRequestUtil;
import com.example.administrator.bluetest.fvblue.http.bean.Key;
import okhttp3.Call;

import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class OffalSDK {

    private DataBase dataBase;
    private Context context;
    private FVBuleManager fvBuleManager;
    /**
     * Plain list with no synchronization and no duplicate check: a listener added twice is
     * notified twice, and remove drops only its first occurrence.
     */
    private List<FVListener> fvListeners = new ArrayList<>();
    private HttpRequestUtil httpRequestUtil = null;
    private Fson fson;
    private static OffalSDK offalSDK;
    /**
     * Eight bytes, the DES block size that decryptDES needs for its CBC IV.
     */
    private byte[] rgbIVConst = {0x78, 0x34, (byte) 0x9A, (byte) 0xEB, (byte) 0x8D, (byte) 0xFC, (byte) 0xCD, (byte) 0xDA};
    private BuleListener buleListener = new BuleListener() {
        // Only type reaches the listeners: both branches call onDeviceUnLock with the same value
        // as type, and key and devicetype go unused.
        @Override
        public void UnLock(boolean type, Key key, int devicetype) {
            if (type) {
                for (int i = 0; i < fvListeners.size(); i++) {
                    if (fvListeners.get(i) != null) {
                        fvListeners.get(i).onDeviceUnLock(true);
                    }
                }
            } else {
                for (int i = 0; i < fvListeners.size(); i++) {
                    if (fvListeners.get(i) != null) {
                        fvListeners.get(i).onDeviceUnLock(false);
                    }
                }
            }
        }
    };

    /**
     * Lazy and unsynchronized, so it relies on calls from one thread; after destroy clears
     * offalSDK, the next call builds a fresh instance that needs init again.
     */
    public static OffalSDK getInstance() {
        if (offalSDK == null) {
            offalSDK = new OffalSDK();
        }
        return offalSDK;
    }

    /**
     * Keeps the application context rather than the activity and registers buleListener with the
     * Bluetooth manager, so unlock results reach fvListeners.
     */
    public void init(Activity activity) {
        context = activity.getApplication();
        fson = new Fson();
        dataBase = new DataBase(activity.getApplication());
        fvBuleManager = FVBuleManager.getInstance();
        fvBuleManager.init(activity);
        fvBuleManager.setBuleListener(buleListener);
        httpRequestUtil = HttpRequestUtil.getInstance();
    }

    public void setAccessTokenAndUrlAndTenantCode(String accessToken, String url, String tenantCode) {
        // Stored per tenant; getKeyPackage later reads both the URL and the access token back by
        // tenantCode.
        dataBase.setDataInfo(tenantCode, url, accessToken);
    }

    public void addFvListener(FVListener fvListener) {
        fvListeners.add(fvListener);
    }

    public void removeFvListener(FVListener fvListener) {
        fvListeners.remove(fvListener);
    }



    public void DoorUnLock(Key key) {
        // The formatted address picks the path: a null or empty BluetoothModuleAddress formats to
        // "", so the manager's UnLock(key) runs; otherwise the colon-separated MAC goes to
        // ImmediateUnLock.
        if (!TextUtils.isEmpty(StringToMac(key.BluetoothModuleAddress)))
            DoorUnLock(key, StringToMac(key.BluetoothModuleAddress));
        else {
            fvBuleManager.UnLock(key);
        }
    }

    public void DoorUnLock(Key key, String mac) {
        fvBuleManager.ImmediateUnLock(key, mac);
    }

    // Inserts a colon after every two characters, e.g. "AABBCC" -> "AA:BB:CC"
    public String StringToMac(String macString) {
        if (macString == null) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer(macString);
            // count is the number of colons, one fewer than the whole pairs. Each earlier insert
            // shifts later positions by one, hence i * 2 + (i - 1): for "AABBCC", i = 1 inserts at
            // 2 and i = 2 inserts at 5. With an odd length the last character joins the final
            // group, so "AABBC" gives "AA:BBC"; a string of one or zero characters stays
            // unchanged.
            int count = macString.length() / 2 - 1;
            for (int i = 1; i <= count; i++) {
                stringBuffer.insert(i * 2 + (i - 1), ":");
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Asynchronous: the result arrives in httpRequestCallback, which reads action, tenantCode and
     * PersonnelName back from the data map, so these keys must match the ones read there.
     */
    public void getKeyPackage(String tenantCode, String PersonalName) {
        String url = dataBase.getUrl(tenantCode) + "/api/userdoors?tenantcode=" + tenantCode;
        Map<String, String> data = new HashMap<>();
        data.put("action", "KeyPackageAction");
        data.put("tenantCode", tenantCode);
        data.put("PersonnelName", PersonalName);
        httpRequestUtil.getRequest(context, url, dataBase.getAccessToken(tenantCode), httpRequestCallback, data);
    }

    public List<Key> getOfflineKeyPackage() {
        return dataBase.getKeys();
    }


    /**
     * Returns 0 only if the string decrypts to JSON whose Code is exactly "samplevendor" and whose
     * Time equals today's date as yyyy-MM-dd in the default time zone; a failed decryption, a
     * missing field, or any other Code or Time gives -1.
     */
    public int decrypt(String decript, String DocName) {
        String result = decryptDES(decript, DocName);
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject dataJson = new JSONObject(result);
                if (dataJson.getString("Code").isEmpty() || !dataJson.getString("Code").equals("samplevendor")) {
                    return -1;
                }

                String Time = dataJson.getString("Time");
                Date curDate = new Date();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                if (sf.format(curDate).equals(Time)) {
                    return 0;
                } else {
                    return -1;
                }
            } catch (JSONException e) {
                return -1;
            }
        }
        return -1;
    }

    public String decryptDES(String decript, String DocName)
    {
        try {
            // Base64 text is decoded, then decrypted with DES in CBC mode, with rgbIVConst as IV
            // and the platform-default bytes of DocName as key. Each listed crypto exception, such
            // as bad padding from a wrong key, is printed and gives null.
            byte[] byteMi = Base64.decode(decript, Base64.DEFAULT);
            IvParameterSpec zeroIv = new IvParameterSpec(rgbIVConst);
            SecretKeySpec key = new SecretKeySpec(DocName.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            byte decryptedData[] = cipher.doFinal(byteMi);
            return new String(decryptedData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private HttpRequestCallback httpRequestCallback = new HttpRequestCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResponse(String result, Map<String, String> data) {
            // Dispatches on the action carried in data; only KeyPackageAction is handled.
            switch (data.get("action")) {
                case "KeyPackageAction":
                    String PersonnelName = data.get("PersonnelName");
                    String TenantCode = data.get("tenantCode");
                    Type type = new TypeToken<ArrayList<Key>>() {
                    }.getType();
                    List<Key> KeyPackage = (List) fson.fromJson(result, type);
                    // Each key is stamped with the tenant and person the request was made for, so
                    // keys read back offline carry them.
                    for (int i = 0; i < KeyPackage.size(); i++) {
                        KeyPackage.get(i).TenantCode = TenantCode;
                        KeyPackage.get(i).PersonnelName = PersonnelName;
                    }
                    // Deleting first makes each fetch a replacement rather than a merge, so keys
                    // missing from the response are gone locally too.
                    dataBase.deleteKeys();
                    dataBase.intoKeys(KeyPackage);
                    for (int i = 0; i < fvListeners.size(); i++) {
                        if (fvListeners.get(i) != null) {
                            fvListeners.get(i).onGetKeyPackage(KeyPackage);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call call, HttpException exception) {
            // Listeners receive null on failure, so onGetKeyPackage must handle a null list; the
            // stored keys are left as they were.
            switch (exception.getAction()) {
                case "KeyPackageAction":
                    for (int i = 0; i < fvListeners.size(); i++) {
                        if (fvListeners.get(i) != null) {
                            fvListeners.get(i).onGetKeyPackage(null);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Leaves this instance unusable, with fson null and the Bluetooth manager and database
     * destroyed; callers must get a new one from getInstance.
     */
    public void destroy() {
        fson = null;
        fvBuleManager.destroy();
        dataBase.destroy();
        fvListeners.clear();
        offalSDK = null;
        fvListeners.clear();
    }
}
