/*
 * Turns numeric codes from maintenance data into Chinese display text and joins lists into a
 * single display string. Each lookup is a plain switch. A code outside the handled cases gives an
 * empty string, or for setPartOrderStatusStr leaves the TextView untouched. The three join methods
 * share one pattern: the first element starts the string, and each later one is appended after a 、
 * separator.
 */
package com.bit.elevatorProperty.maintain.utils;

import android.content.Context;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.maintain.MaintainDetailsBean;
import com.bit.elevatorProperty.bean.maintain.MaintainListBean;

import java.util.List;

public class MaintainUtils {

    /**
     * Maps maintenance order status 0 to 9 to a label, e.g. 0 gives 未开始 (not started) and 3 gives
     * 已完成 (completed); any other value, including negatives, returns "".
     */
    public static String getStatuStr(int status){

        String str = "";

        switch (status) {
            case 0:
                str = "未开始";
                break;
            case 1:
                str = "已出发";
                break;
            case 2:
                str = "保养中";
                break;
            case 3:
                str = "已完成";
                break;
            case 4:
                str = "物业签字";
                break;
            case 5:
                str = "已超期";
                break;
            case 6:
                str = "已安排";
                break;
            case 7:
                str = "已暂停";
                break;
            case 8:
                str = "已重启";
                break;
            case 9:
                str = "已关闭";
                break;
        }
        return str;
    }
    /**
     * Maps maintenance level 1 to 5 to a period label, from 半月保 (half-monthly) for 1 up to 年保
     * (yearly) for 5; 0 and any other value return "".
     */
    public static String getMintenanceLevel(int status){

        String str = "";

        switch (status) {
            case 1:
                str = "半月保";
                break;
            case 2:
                str = "月保";
                break;
            case 3:
                str = "季保";
                break;
            case 4:
                str = "半年保";
                break;
            case 5:
                str = "年保";
                break;
        }
        return str;
    }
    /**
     * Sets both label and colour for part order statuses 0 to 6. Agreed states use cyan_57,
     * refused ones red_fd, revoked and closed gray_cc, and the applied state color_theme. Any
     * other status changes neither, so a reused TextView keeps its previous text and colour.
     */
    public static void setPartOrderStatusStr(Context mContext, int status, TextView tv){
        switch (status) {
            case 0:
                tv.setText("已申请");
                tv.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                break;
            case 1:
                tv.setText("物业同意");
                tv.setTextColor(mContext.getResources().getColor(R.color.cyan_57));
                break;
            case 2:
                tv.setText("物业拒绝");
                tv.setTextColor(mContext.getResources().getColor(R.color.red_fd));
                break;
            case 3:
                tv.setText("已撤销");
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_cc));
                break;
            case 4:
                tv.setText("上级同意");
                tv.setTextColor(mContext.getResources().getColor(R.color.cyan_57));
                break;
            case 5:
                tv.setText("上级拒绝");
                tv.setTextColor(mContext.getResources().getColor(R.color.red_fd));
                break;
            case 6:
                tv.setText("已关闭");
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_cc));
                break;
        }
    }
    /**
     * Joins the members' user names with 、, e.g. members A, B and C give "A、B、C"; a null or empty
     * list gives "".
     */
    public static String getGroupMembersNameStr(List<MaintainListBean.Records.GroupMembersBean> list){
        String membersNameStr = "";
        if (list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                // Assigning the first name instead of appending keeps the result from starting
                // with a separator.
                if (i==0){
                    membersNameStr = list.get(i).getUserName();
                }else {
                    membersNameStr+="、"+list.get(i).getUserName();
                }
            }
        }
        return membersNameStr;
    }

    /**
     * Same join as getGroupMembersNameStr, applied to the member type used in maintenance details.
     */
    public static String getGroupMembersNameStr2(List<MaintainDetailsBean.GroupMember> list){
        String membersNameStr = "";
        if (list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    membersNameStr = list.get(i).getUserName();
                }else {
                    membersNameStr+="、"+list.get(i).getUserName();
                }
            }
        }
        return membersNameStr;
    }

    /**
     * Same join over plain strings, e.g. ["a"] gives "a" and ["a","b"] gives "a、b".
     */
    public static String getModuleListStr(List<String> list){
        String moduleListStr = "";
        if (list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    moduleListStr = list.get(i);
                }else {
                    moduleListStr+="、"+list.get(i);
                }
            }
        }
        return moduleListStr;
    }
}
