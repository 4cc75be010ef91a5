/*
 * Owns a DongRegisterBase, passes register calls to it, and destroys it when destroyed or
 * finalized.
 */
package com.melsatra.dongsdk;

class DongRegister {

    private DongRegisterBase mRegister;

    DongRegister(DongCallback.DongRegisterCallback sink){
        mRegister = new DongRegisterBase(sink);
    }

    public void setSink(DongCallback.DongRegisterCallback sink){mRegister.setSink(sink);}

    protected void finalize() {
        try {
            super.finalize ( );
        }
        catch (Throwable throwable) {
            throwable.printStackTrace ( );
        }

        destroy();
    }

    public void destroy() {
        mRegister.destroy();
    }

    int queryUser(String strParam){
        return mRegister.queryUser(strParam);
    }

    int smsAuth(String strUserName, String strParam){
        return mRegister.smsAuth(strUserName, strParam);
    }

    int setSecret(String strParam, String strUserName){
        // The user name is prefixed with "dd" for the first argument and passed plain as the
        // third. For user "abc" the call becomes setSecret("ddabc", strParam, "abc").
        return mRegister.setSecret("dd" + strUserName, strParam, strUserName);
    }

}
