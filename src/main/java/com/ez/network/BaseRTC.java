/*
 * Holds shared settings (version, access token, app id) in one lazily created instance and
 * supplies a per-install hardware code. The code is looked up in three tiers: the in-memory field,
 * then a value loaded from SPUtils by initHardwareCode, then a file under the app's external
 * Documents directory. That file is filled with a fresh random value when it is absent or empty.
 * Whatever getHardwareCode settles on is saved back to SPUtils under HARDWARE_CODE.
 */
package com.ez.network;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ez.baselib.utils.SPUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class BaseRTC {
    private static final String TAG = "BaseRTC";
    private static BaseRTC inst = null;

    private String version;
    private String accessToken;
    private String appId;
    private static final String HARDWARE_CODE = "hardwareCode";


    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the in-memory code when it is non-empty. Otherwise it falls back to the file-backed
     * value, keeps it in memory, and saves it to SPUtils, so only the first such call touches the
     * file.
     */
    public String getHardwareCode(Context context) {
        if (!TextUtils.isEmpty(mHardwareCodeString)) {
            return mHardwareCodeString;
        }
        mHardwareCodeString = getHardwareCodeFromwareCacheUUID(context);
        SPUtils.getInstance().saveDate(HARDWARE_CODE, mHardwareCodeString);
        return mHardwareCodeString;
    }

    /**
     * Returns the first line of <external Documents dir>/<package name>/HardwareCode. If that line
     * is empty or unreadable, or the file was just created empty, a new value is generated and
     * written there. Later calls then return the same string for as long as the file survives. I/O
     * failures are only printed, and the generated value is returned even if writing it failed.
     */
    private String getHardwareCodeFromwareCacheUUID(Context context){
        // 随机UUID，只生成一次，以后不再变化
        String cacheUUID = "";
        //SD卡UUID实际存储路径
        File sdCardUUIDDir = null;
        File sdCardUUID = null;

        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;

        sdCardUUIDDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                , context.getPackageName());
        sdCardUUID = new File(sdCardUUIDDir, "HardwareCode");

        // 文件夹不存在时先创建
        if (!sdCardUUIDDir.isDirectory() && !sdCardUUIDDir.exists()) {
            sdCardUUIDDir.mkdir();
        }
        // Reading or creating the file happens only when the directory exists at this point;
        // otherwise cacheUUID stays empty and a new value is generated below.
        if (sdCardUUIDDir.exists() && sdCardUUIDDir.isDirectory()) {
            // 新建文件夹，或者已经存在的文件夹，返回true
            if (sdCardUUID.exists() && sdCardUUID.isFile()) {
                // 判断改路径是否已经存在，他是一个文件，返回true
                try {
                    bufferedReader = new BufferedReader(new FileReader(sdCardUUID));
                    // 已经有了，就读取这个UUID值的String值，赋给节点
                    cacheUUID = bufferedReader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            // 关闭bufferedStream
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    // 文件不存在时先创建空文件
                    sdCardUUID.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(cacheUUID)) {
            // 如果读取的到的值为空，那么我们生成一个UUID去进行赋值
            cacheUUID = UUID.randomUUID().toString().replaceAll("\\-", "");

            try {
                bufferedWriter = new BufferedWriter(new FileWriter(sdCardUUID));
                bufferedWriter.write(cacheUUID, 0, cacheUUID.length());
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cacheUUID;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Loads the stored code into memory; run this before getHardwareCode so the stored value is
     * used instead of the file.
     */
    public void initHardwareCode() {
        mHardwareCodeString = SPUtils.getInstance().getDataWithAes(HARDWARE_CODE);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static synchronized BaseRTC getInstance() {
        if (inst == null) {
            inst = new BaseRTC();
        }
        return inst;
    }

    private String mHardwareCodeString;

}
