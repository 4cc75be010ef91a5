/*
 * Holds one user's push-notification registration: user ID, client OS push channel, language and
 * push token, with integer constants for language, push provider and push operation kind. Nothing
 * in this class checks that the fields hold one of these constants, and only toString reads the
 * fields.
 */
package com.melsatra.jnisdk;

/**
 * 推送用户信息
 */
public class InfoPush {
	public static final int LANGUAGETYPE_SIMPLIFIEDCHINESE = 0;	//简体中文
	public static final int LANGUAGETYPE_TRADITIONALCHINESE = 1;	//繁体中文
	public static final int LANGUAGETYPE_ENGLISH = 2;	//英文

	public static final int PUSH_TYPE_IOS = 1;		//IOS
	public static final int PUSH_TYPE_ANDROID_BAIDU = 2;	//ANDROID 百度推送
	public static final int PUSH_TYPE_IOS_GT = 3;	   //IOS 个推
	public static final int PUSH_TYPE_ANDROID_GT = 4;	//安卓 个推
	public static final int PUSH_TYPE_IOS_BAIDU = 5;	//IOS 百度
	public static final int PUSH_TYPE_IOS_JIGUANG = 6;	//极光推送IOS
	public static final int PUSH_TYPE_ANDROID_JIGUANG = 7;	//极光推送Android
	public static final int PUSH_TYPE_ANDROID_XIAOMI = 8;	//小米
	public static final int PUSH_TYPE_ANDROID_HUAWEI = 9;	//华为
    public static final int PUSH_TYPE_ANDROID_MEIZU = 10;	//魅族

    public static final int PUSHTYPE_DEL = 0;	//删除
    public static final int PUSHTYPE_FORCE_ADD = 1;	//确定添加
    public static final int PUSHTYPE_KEEP = 2;	//保持
    public static final int PUSHTYPE_TRY_ADD = 3;	//尝试添加
    public int dwUserID;	//用户ID
    public int pushOS;		//客户端的OS类型
    public int language;	//语言
    public String token;		//推送ID

    public InfoPush(){

    }
    /**
     * Copies the arguments straight into the fields; the token reference is kept as given.
     */
    public InfoPush(int userId, int pushOS, int language, String token) {
        dwUserID = userId;
        this.pushOS = pushOS;
        this.language = language;
        this.token = token;
    }

    /**
     * Prints only pushOS and token, so records for different users or languages can print alike.
     */
    public String toString(){
        String if_string = "(pushOS:"+pushOS+",token:"+token+")";
        return if_string;
    }
}
