/*
 * Carries one user's ID, name, password bytes and URL path as public fields.
 */
package com.melsatra.jnisdk;

public class InfoUser {
    public int userID;
    public String userName;
    public byte[] pwd;
    public String urlPath;


    /**
     * Keeps the caller's pwd array itself, so later changes to that array show here.
     */
    public InfoUser(int id, String name, byte[] pwd, String urlpath) {
        this.userID = id;
        this.userName = name;
        this.pwd = pwd;
        this.urlPath = urlpath;
    }

    /**
     * The password bytes are left out of the printed text.
     */
    public String toString(){
        String if_string = "(dwUserID:"+userID+",UserName:"+userName+",Url:"+urlPath+")";
        return if_string;
    }
}
