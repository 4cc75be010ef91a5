/*
 * Decides whether at least timeDiff milliseconds have passed since the time last stored under
 * tagKey in SPUtils, and stores the current time whenever the answer is true.
 */
package com.bit.lib.util;

import java.util.Date;

import org.xutils.common.util.LogUtil;

public class BitTimeUtil {


    /**
     * @Name: 判断距上次记录的时间是否已超过timeDiff时间间隔
     * @Parame: timeDiff 时间间隔
     * @Parame: tagKey 存储的key
    */
    public static boolean isTimeOutNow(long  timeDiff, String tagKey) {
        long timeNow = new Date().getTime();
        // A zero or negative interval always passes and only refreshes the stored time.
        if(timeDiff > 0){

            String timeStr  = SPUtils.getInstance().getString(tagKey);
            // No stored value, as on the first call for a key, counts as timed out and records
            // now.
            if(timeStr!=null&& timeStr.trim().length()!=0){

                long timeBefort = Long.parseLong(timeStr);
                long timeDes = timeNow - timeBefort;
                // Example: stored 1000, now 6000, timeDiff 5000 gives timeDes 5000, which is not
                // greater, so false is returned and the old stamp is kept.
                if(timeDes > timeDiff){
                    SPUtils.getInstance().put(tagKey, timeNow+"");
                    return true;
                }else{
                    LogUtil.e("BitTimeUtil: 时间间隔：" + timeDes + ",未到达要求" + timeDiff);
                    return false;
                }

            }else{
                SPUtils.getInstance().put(tagKey, timeNow+"");
                return true;
            }
        }else{
            SPUtils.getInstance().put(tagKey, timeNow+"");
            return true;
        }

    }

}
