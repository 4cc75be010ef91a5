/*
 * Turns the permission codes granted to the logged-in user into the list of work-menu entries and
 * caches both in ASimpleCacheUtil. saveFunctionCode stores the raw code list and the derived entry
 * list as JSON under keys built from the user id and community id. isExistFunctionCode and
 * getFunctionMainWorkBeanList later read those two entries back. getMainWorkBean maps one code to
 * an entry through a fixed chain of case-sensitive prefix tests. saveFunctionCode must run for the
 * current user and community before the readers can find anything.
 */
package com.bit.communityProperty.utils;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fragment.MainWorkBean;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class FunctionCodeUtils {
    /**
     * The cache key is the user id and community id joined directly with a suffix. As a result,
     * another community selection reads and writes different entries.
     */
    public static void saveFunctionCode(ArrayList<String> strings) {
        ASimpleCacheUtil.getInstance().put(BaseApplication.getInstance(),
                BaseApplication.getUserLoginInfo().getId() + BaseApplication.getSelectCommunityInfo().getId() + "roleMenuBean_new", new Gson().toJson(strings));
        ArrayList<MainWorkBean> mainWorkBeans = new ArrayList<>();
        // A null or empty list still caches an empty entry list, so stale entries from an earlier
        // save are overwritten.
        if (strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                // A code that matches no prefix yields null and is skipped. For example, a code
                // starting with "ZZ" adds nothing.
                MainWorkBean mainWorkBean = getMainWorkBean(strings.get(i));
                if (mainWorkBean != null) {
                    boolean isExsit = false;
                    for (int j = 0; j < mainWorkBeans.size(); j++) {
                        // Removes duplicates by title, keeping the first code seen. For example,
                        // "ACB01" and "ACB02" both map to 工作排班, and only the entry for "ACB01" is
                        // kept.
                        if (mainWorkBeans.get(j).getTitle().equals(mainWorkBean.getTitle())) {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        mainWorkBeans.add(mainWorkBean);
                    }

                }
            }
            if (mainWorkBeans.size() > 0) {
                // The entries are ordered by MainWorkBean's natural ordering, and the result is
                // cached in that order for getFunctionMainWorkBeanList to return.
                Collections.sort(mainWorkBeans);
            }
        }
        ASimpleCacheUtil.getInstance().put(BaseApplication.getInstance(),
                BaseApplication.getUserLoginInfo().getId()+BaseApplication.getSelectCommunityInfo().getId()+ "MainWorkBeanList_new", new Gson().toJson(mainWorkBeans));
    }

    /**
     * Reads the raw code list stored by saveFunctionCode and returns true if any stored code
     * begins with the argument. For example, the argument "AC" matches a stored "ACB12". A blank
     * cache entry or an empty list gives false.
     */
    public static boolean isExistFunctionCode(String code) {
        boolean isFlag = false;
        String roleString = ASimpleCacheUtil.getInstance().get(BaseApplication.getInstance(),
                BaseApplication.getUserLoginInfo().getId() + BaseApplication.getSelectCommunityInfo().getId() + "roleMenuBean_new");
        if (!StringUtils.isBlank(roleString)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> codes = new Gson().fromJson(roleString, type);

            if (codes != null && codes.size() > 0) {
                for (int i = 0; i < codes.size(); i++) {
                    // The loop does not stop at the first match. Later iterations can only set the
                    // flag to true, so the result is the same either way.
                    if (codes.get(i).startsWith(code)) {
                        isFlag = true;
                    }

                }
            }
        }

        return isFlag;
    }

    /**
     * Returns the cached, already de-duplicated and sorted list without recomputing it. If
     * saveFunctionCode has not run for this user and community, the cache is blank and an empty
     * list is returned.
     */
    public static ArrayList<MainWorkBean> getFunctionMainWorkBeanList() {
        String roleString = ASimpleCacheUtil.getInstance().get(BaseApplication.getInstance(),
                BaseApplication.getUserLoginInfo().getId() + BaseApplication.getSelectCommunityInfo().getId() + "MainWorkBeanList_new");
        ArrayList<MainWorkBean> mainWorkBeans = new ArrayList<>();
        if (!StringUtils.isBlank(roleString)) {
            Type type = new TypeToken<ArrayList<MainWorkBean>>() {
            }.getType();
            mainWorkBeans = new Gson().fromJson(roleString, type);
        }
        return mainWorkBeans;
    }

    /**
     * The prefix tests are tried in sequence order, and the first test that passes fixes the
     * title, icon and sequence number; if none passes, the method returns null. The tests are
     * case-sensitive, so a code starting "ADB" becomes 提前呼梯 (26) while "ADb" becomes 数据统计 (13).
     * The code is used directly with startsWith, so it must not be null.
     */
    public static MainWorkBean getMainWorkBean(String code) {
        MainWorkBean mainWorkBean = null;

        if (isHasGongZuoJilu(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(1);
            mainWorkBean.setImgRes(R.mipmap.ic_work_gzpb);
            mainWorkBean.setTitle("工作排班");
        } else if (ishasXunLuoDaKaCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(2);
            mainWorkBean.setImgRes(R.mipmap.ic_work_xldk);
            mainWorkBean.setTitle("巡逻打卡");
        } else if (ishasBaoJieDaKaCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(3);
            mainWorkBean.setImgRes(R.mipmap.ic_work_bjdk);
            mainWorkBean.setTitle("保洁打卡");
        } else if (isHasZhuhuGuanLiCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(4);
            mainWorkBean.setImgRes(R.mipmap.ic_work_zhgl);
            mainWorkBean.setTitle("住户管理");
        } else if (isHasWuyeFakaCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(5);
            mainWorkBean.setTitle("物业发卡");
            mainWorkBean.setImgRes(R.mipmap.ic_lanyaka);
        } else if (isHasWuyeJiaofeiCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(6);
            mainWorkBean.setImgRes(R.mipmap.ic_work_wyfgl);
            mainWorkBean.setTitle("物业费管理");
        } else if (isHasAlarm(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(7);
            mainWorkBean.setTitle("报警处理");
            mainWorkBean.setImgRes(R.drawable.icon_work_alarm);
        } else if (isGuZhangShenBao(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(9);
            mainWorkBean.setImgRes(R.mipmap.ic_work_gzsb);
            mainWorkBean.setTitle("故障申报");
        } else if (isGuZhangGuanli(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(10);
            mainWorkBean.setImgRes(R.mipmap.ic_work_gzgl);
            mainWorkBean.setTitle("故障管理");
        } else if (ishasWeiXiuGongDanCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(11);
            mainWorkBean.setImgRes(R.mipmap.ic_work_wxgd);
            mainWorkBean.setTitle("维修工单");
        } else if (isHasTouSuGuanli(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(12);
            mainWorkBean.setTitle("投诉管理");
            mainWorkBean.setImgRes(R.mipmap.icon_tousu_manager);
        } else if (ishasShujiTongjiCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(13);
            mainWorkBean.setImgRes(R.mipmap.ic_work_sjtj);
            mainWorkBean.setTitle("数据统计");
        } else if (ishasOnLineZixunCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(14);
            mainWorkBean.setImgRes(R.mipmap.ic_work_zxzx);
            mainWorkBean.setTitle("在线咨询");
        } else if (ishasRichangBaoYangCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(15);
            mainWorkBean.setTitle("日常保养");
            mainWorkBean.setImgRes(R.mipmap.ic_richangbaoyang);
        } else if (ishasJinJiWeiXiuCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(16);
            mainWorkBean.setTitle("紧急维修");
            mainWorkBean.setImgRes(R.mipmap.ic_jinjiweixiu);
        } else if (ishasNianJianGUanli(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(17);
            mainWorkBean.setTitle("检验检测");
            mainWorkBean.setImgRes(R.mipmap.ic_nianjianchanpin);
        } else if (ishasDiantiJianKongCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(18);
            mainWorkBean.setTitle("电梯监控");
            mainWorkBean.setImgRes(R.mipmap.ic_diantijiankong);
        } else if (ishasDianTiBaoXiuCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(19);
            mainWorkBean.setTitle("电梯报修");
            mainWorkBean.setImgRes(R.mipmap.ic_diantibaoxiu);
        } else if (ishasFuKuanGUanli(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(20);
            mainWorkBean.setTitle("付款管理");
            mainWorkBean.setImgRes(R.mipmap.ic_fukanguanli);
        } else if (ishasPeiJianShenPi(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(21);
            mainWorkBean.setTitle("配件审批");
            mainWorkBean.setImgRes(R.mipmap.ic_peijianshenpi);
        } else if (isHasMenZhineng(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(22);
            mainWorkBean.setImgRes(R.mipmap.icon_zhinengmenjin);
            mainWorkBean.setTitle("智能门禁");
        } else if (isHaszhinengTiJin(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(23);
            mainWorkBean.setImgRes(R.mipmap.icon_dianti);
            mainWorkBean.setTitle("智能电梯");
        } else if (isShiPingJianKong(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(24);
            mainWorkBean.setImgRes(R.mipmap.ic_work_spjk);
            mainWorkBean.setTitle("视频监控");
        } else if (isHasCheLiangGuanliCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(25);
            mainWorkBean.setImgRes(R.mipmap.icon_chedaozamen);
            mainWorkBean.setTitle("车闸道闸");
        } else if (isTiainHutiCode(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(26);
            mainWorkBean.setImgRes(R.mipmap.ic_work_tiht);
            mainWorkBean.setTitle("提前呼梯");
        } else if (ishasYuanChengKaiMen(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(27);
            mainWorkBean.setImgRes(R.mipmap.ic_work_xqmj);
            mainWorkBean.setTitle("远程开门");
        } else if (ishasTiJinGuanLi(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(28);
            mainWorkBean.setImgRes(R.mipmap.icon_tijinguanli);
            mainWorkBean.setTitle("梯禁管理");
        } else if (isHasElevatorControl(code)) {
            mainWorkBean = new MainWorkBean();
            mainWorkBean.setCode(code);
            mainWorkBean.setSequence(29);
            mainWorkBean.setImgRes(R.drawable.icon_elevator_control);
            mainWorkBean.setTitle("梯控设置");
        }
        return mainWorkBean;
    }

    private static boolean isHasElevatorControl(String code) {
        // Matches only the exact three-character prefix "AC8"; "AC80" matches, while "ac8" and
        // "AC9" do not.
        return code.startsWith("AC8");
    }

    private static boolean isHasAlarm(String code) {
        // Any of four prefixes counts as an alarm code. For example, "AKk5" is true and "AKa5" is
        // false.
        if (code.startsWith("AKm") || code.startsWith("AKl") || code.startsWith("AKk") || code.startsWith("AKj")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasDiantiJianKongCode(String code) {
        if (code.startsWith("AE1")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasWeiXiuGongDanCode(String code) {
        if (code.startsWith("ACW")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasBaoJieDaKaCode(String code) {
        if (code.startsWith("AIN")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasXunLuoDaKaCode(String code) {
        if (code.startsWith("AIM")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasOnLineZixunCode(String code) {
        if (code.startsWith("AEm")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasShujiTongjiCode(String code) {
        // Nine prefixes are accepted: seven lowercase AD variants plus "AIQ". Uppercase "ADB",
        // "ADG" and "ADJ" are not accepted here; getMainWorkBean tests for those separately.
        if (code.startsWith("ADb") || code.startsWith("ADe") || code.startsWith("ADj")
                || code.startsWith("AIQ") || code.startsWith("ADm") || code.startsWith("ADo") || code.startsWith("ADq") || code.startsWith("ADr") || code.startsWith("ADg")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasDianTiBaoXiuCode(String code) {
        if (code.startsWith("AFx")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasJinJiWeiXiuCode(String code) {
        // Matches codes whose third character is a hyphen, for example "AE-3".
        if (code.startsWith("AE-")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasRichangBaoYangCode(String code) {
        // Shares the "AE" start with the "AE1", "AE-", "AEm" and "AEz" tests, so only the third
        // character decides which entry an AE code gets.
        if (code.startsWith("AE8")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasFuKuanGUanli(String code) {
        if (code.startsWith("AGc")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasNianJianGUanli(String code) {
        // "ACO" with a capital letter O; this is separate from the "ACS", "ACU" and "ACW" prefixes
        // tested earlier in the chain.
        if (code.startsWith("ACO")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasPeiJianShenPi(String code) {
        if (code.startsWith("ADX")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasYuanChengKaiMen(String code) {
        if (code.startsWith("ACv")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean ishasTiJinGuanLi(String code) {
        return false;
    }

    private static boolean isHasWuyeFakaCode(String code) {
        // In getMainWorkBean this produces 物业发卡, the only entry whose title is set before its
        // icon; the field order has no effect on the result.
        if (code.startsWith("ADL")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isShiPingJianKong(String code) {
        // Uppercase "ADG" only; lowercase "ADg" counts as 数据统计 instead.
        if (code.startsWith("ADG")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isTiainHutiCode(String code) {
        // Uppercase "ADB" only; lowercase "ADb" is accepted by the 数据统计 test, which comes earlier
        // in the chain.
        if (code.startsWith("ADB")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isHaszhinengTiJin(String code) {
        if (code.startsWith("AEz")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isHasMenZhineng(String code) {
        // "ACt" and "ACv" differ only in their third character, and they map to 智能门禁 and 远程开门
        // respectively.
        if (code.startsWith("ACt")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isHasTouSuGuanli(String code) {
        if (code.startsWith("ACZ")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isGuZhangShenBao(String code) {
        if (code.startsWith("ACS")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isGuZhangGuanli(String code) {
        if (code.startsWith("ACU")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isHasWuyeJiaofeiCode(String code) {
        // Uppercase "ACF"; because the tests are case-sensitive, "ACf" would match no entry.
        if (code.startsWith("ACF")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isHasGongZuoJilu(String groupCode) {
        // This is the first test in getMainWorkBean, so an "ACB" code always becomes 工作排班 with
        // sequence 1.
        if (groupCode.startsWith("ACB")) {
            return true;
        } else {
            return false;

        }
    }

    //判断车闸道闸code
    private static boolean isHasCheLiangGuanliCode(String code) {
        // Checked after 视频监控 ("ADG") and before 提前呼梯 ("ADB"). These three prefixes do not overlap,
        // so their order among themselves does not change the result.
        if (code.startsWith("ADJ")) {
            return true;
        } else {
            return false;

        }
    }

    private static boolean isHasZhuhuGuanLiCode(String groupCode) {
        // The only prefix in the chain that starts with "AB", and its third character is a
        // lowercase "j".
        if (groupCode.startsWith("ABj")) {
            return true;
        } else {
            return false;

        }
    }
}
