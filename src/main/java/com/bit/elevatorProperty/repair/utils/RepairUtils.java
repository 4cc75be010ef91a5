/*
 * Maps integer codes from repair records to Chinese display labels: repair-order status to text,
 * spare-part order status to text plus a colour applied directly to a TextView, and order source
 * to the channel that raised it. Each method is a standalone switch with no shared state, so they
 * can be called in any order.
 */
package com.bit.elevatorProperty.repair.utils;

import android.content.Context;
import android.widget.TextView;

import com.bit.communityProperty.R;

public class RepairUtils {
    /**
     * Covers repair status codes 0 to 10. Any other code, including negatives, matches no case and
     * returns the empty string, so the caller shows a blank label rather than failing. For
     * example, 3 yields "维修中" and 11 yields "".
     */
    public static String getStatuStr(int statu) {
        String mStatuStr = "";
        switch (statu) {
            case 0:
                mStatuStr = "未处理";
                break;
            case 1:
                mStatuStr = "已派工";
                break;
            case 2:
                mStatuStr = "已出发";
                break;
            case 3:
                mStatuStr = "维修中";
                break;
            case 4:
                mStatuStr = "暂停维修";
                break;
            case 5:
                mStatuStr = "重启维修";
                break;
            case 6:
                mStatuStr = "故障跟踪处理";
                break;
            case 7:
                mStatuStr = "待确认";
                break;
            case 8:
                mStatuStr = "已完成";
                break;
            case 9:
                mStatuStr = "已恢复";
                break;
            case 10:
                mStatuStr = "已关闭";
                break;
        }
        return mStatuStr;
    }


    /**
     * @param status  0='已申请'   1='物业同意'   2='物业拒绝'   3='已撤销'   4='上级同意'   5='上级拒绝'  6='已关闭'
     */
    public static void setPartOrderStatuStr(Context context, int status, TextView mtv) {

        // Codes outside 0 to 6 match no case, so the TextView keeps whatever text and colour it
        // already had. This matters when the same view is reused for another row. Each colour is
        // resolved through the given Context's resources on every call.
        switch (status) {
            case 0:
                mtv.setText("已申请");
                mtv.setTextColor(context.getResources().getColor(R.color.color_theme));
                break;
            case 1:
                mtv.setText("物业同意");
                mtv.setTextColor(context.getResources().getColor(R.color.cyan_50));
                break;
            case 2:
                mtv.setText("物业拒绝");
                mtv.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 3:
                mtv.setText("已撤销");
                mtv.setTextColor(context.getResources().getColor(R.color.cyan_50));
                break;
            case 4:
                mtv.setText("上级同意");
                mtv.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 5:
                mtv.setText("上级拒绝");
                mtv.setTextColor(context.getResources().getColor(R.color.gray_cc));
                break;
            case 6:
                mtv.setText("已关闭");
                mtv.setTextColor(context.getResources().getColor(R.color.gray_cc));
                break;
        }
    }

    /**
     * 获取来源
     *
     * @param sourceCode 来源类型（1：C端用户   2:物业APP  3：维保APP    4：终端上报   5：维保PC  ）
     */
    public static String getSourceStr(int sourceCode) {
        // Codes outside 1 to 5, including 0, return the empty string. For example, 4 gives "终端上报"
        // and 6 gives "".
        String mSource = "";
        switch (sourceCode) {
            case 1:
                mSource = "C端用户";
                break;
            case 2:
                mSource = "物业APP";
                break;
            case 3:
                mSource = "维保APP";
                break;
            case 4:
                mSource = "终端上报";
                break;
            case 5:
                mSource = "维保PC";
                break;
        }
        return mSource;
    }


}
