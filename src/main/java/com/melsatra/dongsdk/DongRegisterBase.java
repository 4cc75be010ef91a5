/*
 * Links user registration requests to the IMobRegister object and brings its replies to the main
 * thread. queryUser, smsAuth and setSecret pass their arguments to IMobRegister and return its
 * result. Each of the four IMobRegisterSink methods wraps its reason code in a Message whose what
 * code names the reply. A main-looper Handler then passes that code to the matching
 * DongRegisterCallback method, and mSink is checked for null both when posting and when handling.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobRegister;
import com.melsatra.jnisdk.MobClientSink;

class DongRegisterBase  implements MobClientSink.IMobRegisterSink {

    /**
     * what codes for the four reply kinds. They must stay distinct for the switch in
     * handleMessage.
     */
    private static final int QUERY_USER_WHAT = 0;
    private static final int SMS_AUTH_WHAT = 1;
    private static final int SET_SECRET_WHAT = 2;
    private static final int REGISTER_ERROR_WHAT = 3;

    private DongCallback.DongRegisterCallback mSink;

    DongRegisterBase(DongCallback.DongRegisterCallback sink){
        mSink = sink;
        // mHandler is a field initializer, so it exists before IMobRegister receives this object
        // as its sink.
        mRegister = new IMobRegister(this);
    }

    void setSink(DongCallback.DongRegisterCallback sink){
        mSink = sink;
        mRegister.setSink(this);
    }

    /**
     * At garbage collection this calls destroy, which destroys IMobRegister. An exception from
     * super.finalize is only printed, so destroy still runs.
     */
    protected void finalize() {
        try {
            super.finalize ( );
        }
        catch (Throwable throwable) {
            throwable.printStackTrace ( );
        }

        destroy();
    }

    /**
     * Releases only IMobRegister. mSink and any messages already queued on mHandler are left as
     * they are, so queued replies are still delivered.
     */
    public void destroy() {
        mRegister.destroy();
    }

    int queryUser(String strParam){
        return mRegister.queryUser(strParam);
    }

    int smsAuth(String strUserName, String strParam){
        return mRegister.smsAuth(strUserName, strParam);
    }

    int setSecret(String strUserName, String strParam, String strUserMail){
        return mRegister.setSecret(strUserName, strParam, strUserMail);
    }

    @Override
    public int onQueryUser(IMobRegister mRegister, int nReason) {
        // With no sink, the reply is dropped and -1 is returned; otherwise nReason goes in arg1
        // and 0 is returned. The other three reply methods do the same.
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, QUERY_USER_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSmsAuth(IMobRegister mRegister, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, SMS_AUTH_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetSecret(IMobRegister mRegister, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_SECRET_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onRegisterError(IMobRegister mRegister, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, REGISTER_ERROR_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    private IMobRegister mRegister;

    /**
     * Runs on the main looper and reads mSink at delivery, so a sink set through setSink also
     * receives replies posted before the change.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(mSink == null){
                return;
            }
            switch (msg.what) {
                case QUERY_USER_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onQueryUser(errorCode);
                }
                break;
                case SMS_AUTH_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onSmsAuth(errorCode);
                }
                break;
                case SET_SECRET_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onSetSecret(errorCode);
                }
                break;
                case REGISTER_ERROR_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onRegisterError(errorCode);
                }
                break;
            }
        }
    };
}
