/*
 * Tracks the app's activities through Application lifecycle callbacks: init stores the Application
 * and registers mCallbacks, after which created, started and resumed activities are appended to
 * listActivity and destroyed ones are removed. A counter of started-but-not-stopped activities
 * drives the optional foreground/background listener, which fires when the count moves between 0
 * and 1. getTopActivity reads the last list entry and, only when the list is empty, falls back to
 * reflection over the framework's activity records. init must run first, because getApp throws
 * until sApplication is set and everything else depends on getApp.
 */
package com.bit.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bit.lib.net.BaseNetUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ActivityUtils {

    /**
     * Ordered record of live activities whose last entry is treated as the top one. The same
     * activity can appear more than once, and LinkedList.remove(Object) in onActivityDestroyed
     * drops only its first occurrence. getListActivity hands out this same list object, not a
     * copy.
     */
    private static final LinkedList<Activity> listActivity=new LinkedList<>();

    private static final String TAG = ActivityUtils.class.getSimpleName();

    public static LinkedList<Activity> getListActivity() {
        return listActivity;
    }

    // 前后台切换回调
    private static ActivityUtilsCallBace activityUtilsCallBace;

    /**
     * Throwing keeps the class static-only even if the private constructor is reached through
     * reflection.
     */
    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param context context
     */
    public static void init(final Context context) {
        // The application context is cast to Application, so a context whose application context
        // is not an Application instance throws ClassCastException here.
        init((Application) context.getApplicationContext());
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app application
     */
    public static void init(final Application app) {
        sApplication = app;
        // The counter starts from zero at registration, so activities started before init are
        // never counted.
        activityCount = 0;
        sApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApp() {
        // Throws NullPointerException with this message when init has not been called.
        Objects.requireNonNull(sApplication, "u should init first");
        return sApplication;
    }

    private static Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A step from 0 to 1 means the first activity became visible, i.e. the app came to the
            // foreground.
            activityCount++;
            // app 从后台唤醒，进入前台
            if (activityCount == 1 && activityUtilsCallBace != null)
                activityUtilsCallBace.intoFrontDesk();
            setTopActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A step from 1 to 0 means no activity is visible any more, i.e. the app went to the
            // background.
            activityCount--;
            // app 从前台切换到后台
            if (activityCount == 0 && activityUtilsCallBace != null)
                activityUtilsCallBace.intoBackground();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity closes the shared BaseNetUtils loading dialog if it is
            // showing, whichever activity opened it.
            if (BaseNetUtils.loadingDialog != null && BaseNetUtils.loadingDialog.isShowing()) {
                BaseNetUtils.loadingDialog.dismiss();
            }
            listActivity.remove(activity);
        }
    };


    private static void setTopActivity(Activity activity) {
        // An activity already in the list is moved to the end, so each activity appears once;
        // for example [A, B] becomes [B, A] when A resumes.
        listActivity.remove(activity);
        listActivity.addLast(activity);
    }

    /**
     * Return the top activity.
     *
     * @return the top activity
     */
    static Activity getTopActivity() {

        // Fast path: the last tracked activity; the null check covers a null appended by the
        // reflection path below.
        if (!listActivity.isEmpty()) {
            Activity topActivity = listActivity.getLast();
            if (topActivity != null) return topActivity;
        }
        try {

            // Fallback when nothing is tracked: reads ActivityThread.currentActivityThread() and
            // its private mActivities map by reflection and returns the first record whose paused
            // flag is false, also appending it to listActivity. Map iteration order decides which
            // record wins if several are unpaused; any reflection failure is printed and the
            // method returns null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            if (activities == null) return null;

            for (Object activityRecord : activities.values()) {

                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    setTopActivity(activity);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the top activity only while isAppForeground is true, otherwise the Application, so the
     * result is non-null as long as init has run.
     */
    public static Context getTopActivityOrApp() {
        if (isAppForeground()) {
            Activity topActivity = getTopActivity();
            return topActivity == null ? getApp() : topActivity;
        } else {
            return getApp();
        }
    }

    /**
     * 判断应用是否前台运行
     */
    public static boolean isAppForeground() {
        // Uses only the first process with IMPORTANCE_FOREGROUND and compares its name with this
        // package; a foreground process of another name returns false without checking later
        // entries, and a null or empty list also returns false.
        ActivityManager am = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
        if (runningAppProcessInfos == null || runningAppProcessInfos.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return info.processName.equals(getApp().getPackageName());
            }
        }
        return false;
    }

    // 统计activity的数量
    private static int activityCount;

    /**
     * Listener for the 0→1 start transition (intoFrontDesk) and the 1→0 stop transition
     * (intoBackground).
     */
    public interface ActivityUtilsCallBace {
        void intoBackground();

        void intoFrontDesk();
    }

    /**
     * Only one listener is held; each call replaces the previous one, and null turns both
     * notifications off.
     */
    public static void setActivityUtilsCallBace(ActivityUtilsCallBace activityUtilsCallBace) {
        ActivityUtils.activityUtilsCallBace = activityUtilsCallBace;
    }
}
