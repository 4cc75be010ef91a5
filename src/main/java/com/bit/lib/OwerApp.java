/*
 * Holds process-wide settings behind a lazily created singleton: the Application passed to init, a
 * login token, two cached key strings and a fromApp flag chosen from the package name. The getters
 * and setters work on static fields, so every caller sees the same values. Setters return the
 * singleton so calls can be chained after getInstance. ousign clears the token and both cached
 * strings.
 */
package com.bit.lib;

import android.app.Application;

import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.OnOverallNetCallBackListener;
import com.bit.lib.util.ActivityUtils;

public class OwerApp {
    /**
     * volatile, together with the second null check inside the lock, means only one instance is
     * ever created and other threads see it fully built.
     */
    private volatile static OwerApp singleton = null;

    private OwerApp() {
    }

    public static OwerApp getInstance() {
        if (singleton == null) {
            synchronized (OwerApp.class) {
                if (singleton == null) {
                    singleton = new OwerApp();
                }
            }
        }
        return singleton;
    }

    private Application owerApp;

    public Application getApplication() {
        return owerApp;
    }

    /**
     * Static and shared by the whole process, so it is read and written without any instance.
     */
    private static String token = "";
    /**
     * Defaults to 1. init sets it to 1 or 2 when the Application's package name matches one of two
     * known names, and leaves it unchanged for any other name.
     */
    public static int fromApp = 1;

    public String getCashUserIdNetKey() {
        return cashNetUserIdKey;
    }

    public OwerApp setCashUserIdNetKey(String cashNetKey) {
        this.cashNetUserIdKey = cashNetKey;
        return singleton;
    }

    private static String cashNetUserIdKey = "";


    public String getCashKeyNetDetail() {
        return cashKeyNetDetail;
    }

    public OwerApp setCashKeyNetDetail(String cashKeyNetDetail) {
        this.cashKeyNetDetail = cashKeyNetDetail;
        return singleton;
    }




    private static String cashKeyNetDetail = "";

    /**
     * Call once at startup, before anything needs getApplication or ActivityUtils.
     */
    public OwerApp init(Application owerApp) {
        this.owerApp = owerApp;
        ActivityUtils.init(owerApp);
        if (owerApp.getApplicationInfo().packageName.equals("com.bit.communityOwner")) {
            //业主
            fromApp = 1;
        } else if (owerApp.getApplicationInfo().packageName.equals("com.bit.officeBuildingOwner")) {
            fromApp = 2;
        }
        return singleton;
    }



    public static String getToken() {
        return token;
    }

    public static OwerApp setToken(String tokenValue) {
        token = tokenValue;
        return singleton;
    }

    public OwerApp setOnOverallNetCallBackListener(OnOverallNetCallBackListener onOverallNetCallBackListener) {
        BaseNetUtis.getInstance().setOnOverallNetCallBackListener(onOverallNetCallBackListener);
        return singleton;
    }


    /**
     * Resets the token and both cached keys to empty strings but keeps the Application and
     * fromApp.
     */
    public void ousign() {
        token = "";
        cashKeyNetDetail = "";
        cashNetUserIdKey = "";

    }




}
