/*
 * Remembers up to five username and password pairs per value of
 * BaseApplication.isFormalEnvironment. Each list is stored as Gson JSON in the "SPNAME_LOGIN"
 * SPUtils store under the key "<environment>_TestUtil_accounts". getAccounts loads the list on
 * first use and reloads it when the environment value changes. saveAccouts moves the given account
 * to the front, trims the list and writes it back through save. Nothing is saved when the
 * environment value is 3.
 */
package com.bit.communityProperty.utils;

import com.bit.communityProperty.BaseApplication;
import com.bit.lib.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试工具类，提供一些测试时需要使用的功能
 */
public class TestUtil {

    private static volatile TestUtil singleton;

    private TestUtil() {
    }

    public static TestUtil getInstance() {
        if (singleton == null) {
            synchronized (TestUtil.class) {
                if (singleton == null) {
                    singleton = new TestUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * Each entry holds the username at index 0 and the password at index 1. A new entry also gets
     * three placeholder strings.
     */
    private List<String[]> accounts;
    private final String save_accounts = "TestUtil_accounts";

    /**
     * The environment value whose list is currently in accounts, compared in getAccounts to detect
     * a switch.
     */
    private int lastEnvironment;
    public List<String[]> getAccounts(){
        if (accounts == null){
            accounts = new ArrayList<>();
            refreshAccountWithLocation();
        }
        if (lastEnvironment != BaseApplication.isFormalEnvironment){
            refreshAccountWithLocation();
        }
        return accounts;
    }

    /**
     * accounts must already exist, since clear() runs first; getAccounts creates it before calling
     * here.
     */
    public void refreshAccountWithLocation(){
        accounts.clear();
        String temp = BaseApplication.isFormalEnvironment+"_"+save_accounts;
        // A missing key yields "", which Gson parses to null, so the list stays empty.
        String result = SPUtils.getInstance("SPNAME_LOGIN").getString(temp,"");
        if (result!=null){
            Type type = new TypeToken<List<String[]>>(){}.getType();
            List<String[]> retemp = new Gson().fromJson(result, type);
            if(retemp!=null&&retemp.size()>0){
                accounts.addAll(retemp);
            }
        }
        lastEnvironment = BaseApplication.isFormalEnvironment;
    }

    public void saveAccouts(String userName,String passWord){
        if (accounts == null){
            getAccounts();
        }
        if (userName==null||userName.length()==0||passWord==null||passWord.length()==0){
            return;
        }
        if (BaseApplication.isFormalEnvironment == 3){
            return;
        }
        String[] tempStrings = null;
        // Walking backwards keeps indices valid while removing. With duplicates, tempStrings ends
        // as the entry nearest the front, whose extra fields are kept.
        for (int i=accounts.size()-1;i>=0;i--){
            if (accounts.get(i)[0].equals(userName)){
                tempStrings = accounts.remove(i);
            }
        }
        if (tempStrings == null ){
            //新账号
            tempStrings = new String[]{userName,passWord,"暂无","暂无","暂无"};
        }else{
            if (tempStrings.length>0)tempStrings[0]=userName;
            if (tempStrings.length>1)tempStrings[1]=passWord;
        }
        // The newest account goes first. With five stored, adding another makes six, and the
        // subList clear drops index 5, the oldest.
        accounts.add(0,tempStrings);
        if (accounts.size()>5){
            accounts.subList(5,accounts.size()).clear();
        }
        //保存
        save();
    }

    public void save(){
        if (accounts == null){
            getAccounts();
        }
        String temp = BaseApplication.isFormalEnvironment+"_"+save_accounts;
        String saveString = new Gson().toJson(accounts);
        SPUtils.getInstance("SPNAME_LOGIN").put(temp,saveString);
    }



}
