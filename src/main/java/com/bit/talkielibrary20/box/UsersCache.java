/*
 * Holds one shared user list in a static volatile field; setUserInfos stores the given reference
 * itself, and MultiSurface reads it when unbinding remote canvases.
 */
package com.bit.talkielibrary20.box;

import com.bit.talkielibrary20.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

/*
* 存储用户信息
* */
public class UsersCache {
    static volatile List<UserInfo> userInfos = new ArrayList<UserInfo>();

    public static List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public static void setUserInfos(List<UserInfo> userInfos) {
        UsersCache.userInfos = userInfos;
    }
}
