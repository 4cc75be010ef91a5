/*
 * Builds the push record for a user token, with a language code taken from the device locale's
 * country.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;

import java.util.Locale;

public class PushInfo extends InfoPush{
    InfoPush mInfoPush ;
    PushInfo(int userId ,String token){
        // The record is held in mInfoPush with type 1 and the locale-derived language.
        mInfoPush = new InfoPush(userId,1,getLanguageType(),token);
    }

    /**
     * Countries ending "CN" map to 0 and "TW" or "HK" to 1. Anything else, such as "US" or an
     * empty country, maps to 2.
     */
    public static int getLanguageType(){
        String currentCountry = Locale.getDefault().getCountry();
        int language = 0;
        if(currentCountry.endsWith("CN")){
            language = 0;
        } else if(currentCountry.endsWith("TW") || currentCountry.endsWith("HK")){
            language = 1;
        } else {
            language = 2;
        }
        return language;
    }
}
