/*
 * Checks the server for a newer app version through a lazily created shared instance. checkVersion
 * sends a GET with a client value and compares the returned version code with the installed one.
 * It then either shows a toast that the app is current or shows an upgrade dialog. Only when that
 * dialog reports position 1 does the listener receive the download url, and downloading is left to
 * the caller.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;

/**
 * 检查新版本: 服务器上的版本号比当前高时提示更新, 同意后把下载地址交给调用方
 */
public class UpgradeManager {

    private static UpgradeManager instance;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void checkVersion(Context context, OnUpgradeListener listener) {
        BaseMap baseMap = new BaseMap(1);
        baseMap.put("client", 1001);
        BaseNetUtis.getInstance().get("/v1/sys/app/version", baseMap, new DateCallBack<VersionBean>() {
            @Override
            public void onSuccess(int type, VersionBean data) {
                super.onSuccess(type, data);
                // A callback type other than 2 ends here, with no toast and no dialog.
                if (type != 2) {
                    return;
                }
                // A missing body counts as up to date. With installed code 12, a server code of 12
                // shows the toast, while 13 shows the dialog.
                if (data == null || data.getVersionCode() <= getVersionCode(context)) {
                    ToastUtil.showShort("已是最新版本");
                    return;
                }
                new CommonDialogUtils().showUpgradeDialog(context, "发现新版本" + data.getVersionName(), data.getContent(),
                        "以后再说", "立即更新", positon -> {
                            if (positon == 1 && listener != null) {
                                listener.onUpgrade(data.getUrl());
                            }
                        });
            }
        });
    }

    /**
     * Reads versionCode of the installed package and returns 0 if the lookup fails, so any
     * positive server code then offers an update.
     */
    private int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public interface OnUpgradeListener {
        void onUpgrade(String url);
    }

    /**
     * 服务器上的最新版本
     */
    public static class VersionBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
