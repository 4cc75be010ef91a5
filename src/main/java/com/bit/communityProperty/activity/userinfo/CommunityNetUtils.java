/*
 * Loads the selected community's details and the login user's list of function codes, keeps both
 * for local use, and turns the stored function entries and roles into workbench lists and role
 * labels. saveCommunityDate is the entry point: it returns early if the detail response was cached
 * under five seconds ago. Otherwise it starts getCommunityData and getCaidan, stores the community
 * in BaseApplication and saves the codes through FunctionCodeUtils before notifying its listener.
 * The request methods report back through the listener interfaces with 1 for success and 2 for
 * failure. upLoginAttatch posts the chosen community to the server, and saveUserDetailAndRole
 * writes the user's profile and role names to SPUtils.
 */
package com.bit.communityProperty.activity.userinfo;

import android.content.Context;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.AttachDateBean;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.LoginData;
import com.bit.communityProperty.bean.PropertyMenberBean;
import com.bit.communityProperty.bean.RoleBeans;
import com.bit.communityProperty.bean.RoleMenuBean;
import com.bit.communityProperty.bean.fragment.MainWorkBean;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.SaveResponceDate;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 社区信息、权限菜单相关的网络请求工具
 */
public class CommunityNetUtils {

    /**
     * Used only by getCaidan, to check whether a network connection is available.
     */
    private final Context context;

    public CommunityNetUtils(Context context) {
        this.context = context;
    }

    /**
     * 保存用户关联的社区和该社区的权限信息,以提供本地使用
     */
    public void saveCommunityDate(CommunityNetUtils.OnRoleMenuCallBackListener onRoleMenuCallBackListener) {
        //先判断缓存是否过期,5秒内已请求过则不再重复请求
        SaveResponceDate saveResponceDate = BaseNetUtis.getCash(String.format("/v1/community/%s/detail", BaseApplication.getSelectCommunityInfo().getId()),null);
        // The timestamps are in milliseconds. If the response was cached at 1,000,000, a call at
        // 1,003,000 returns here and a call at 1,006,000 goes on. The URL is built the same way as
        // in getCommunityData so that both look up the same cache entry.
        if (saveResponceDate != null && new Date().getTime()<saveResponceDate.getCreateTime()+5000){
            return;
        }
        // Nothing orders this request against getCaidan below. A failed or empty result leaves the
        // community info already stored in BaseApplication unchanged.
        getCommunityData(BaseApplication.getSelectCommunityInfo().getId(), (type, data) -> {
            if (data != null) {
                BaseApplication.setLocalSelectCommunityInfo(data);
            }
        });

        // getCaidan receives the community currently selected in BaseApplication, not the detail
        // returned by the request above.
        getCaidan(BaseApplication.getSelectCommunityInfo(), (type, data) -> {
            if (data != null && data.size() > 0) {
                // With no top activity or application, the codes are neither saved nor reported.
                if(ActivityUtils.getTopActivityOrApp()==null){
                    return;
                }
                FunctionCodeUtils.saveFunctionCode(data);
                // This is reached only with a non-empty list, so an empty or failed load produces
                // no callback. The listener is not null-checked here, so callers must pass one.
                onRoleMenuCallBackListener.onCallBack(1, data);
            }
        });
    }

    /**
     * 根据用户选择的社区Id获取社区相关信息
     */
    public void getCommunityData(String id, CommunityNetUtils.OnCommuityCallBackListener onCallBackListener) {
        String url = String.format("/v1/community/%s/detail", id);
        // The last argument is 30 days in milliseconds, 2,592,000,000. The long literal keeps that
        // product from overflowing int.
        BaseMap baseMap = new BaseMap(1, url, 3000, 1000L * 60 * 60 * 24 * 30);
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().get(url, baseMap, new DateCallBack<CommunityBean>() {
            @Override
            public void onSuccess(int type, CommunityBean data) {
                super.onSuccess(type, data);
                // Type 2 forwards the data with code 1 and type 5 reports code 2 with null. Any
                // other type produces no callback.
                switch (type) {
                    case 2:
                        if (onCallBackListener != null)
                            onCallBackListener.onCallBack(1, data);
                        break;
                    case 5:
                        if (onCallBackListener != null)
                            onCallBackListener.onCallBack(2, null);
                        break;
                }
            }

            @Override
            public void onFailure(int type, ServiceException e) {
                super.onFailure(type, e);
                if (onCallBackListener != null)
                    onCallBackListener.onCallBack(2, null);
            }
        });
    }


    /**
     * 根据用户选择的社区Id,获取改社区下用户的角色权限信息
     */
    public void getCaidan(CommunityBean communityBean, CommunityNetUtils.OnRoleMenuCallBackListener onCallBackListener) {
        String url = BaseApplication.getBaseUrl(1) + "/v1/user/funcs";
        // The community id and the user id are appended to the URL with no separator, so each user
        // and community pair gets its own cache key.
        String cashUrl = url + communityBean.getId() + BaseApplication.getUserLoginInfo().getId();
        BaseMap baseMap = new BaseMap(1, cashUrl, 500, 1000L * 60 * 60 * 24 * 30);
        baseMap.setShowProgress(false);
        // The cached list is read first, and the callback type decides whether the network is used
        // at all.
        BaseNetUtis.getInstance().getCashFromCashKey(baseMap.getCashKey(), new DateCallBack<ArrayList<String>>() {
            @Override
            public void onCashBack(int type, ArrayList<String> data) {
                super.onCashBack(type, data);
                switch (type) {
                    // The cached list is delivered as is, with no request made.
                    case 2:
                        onCallBackListener.onCallBack(1,data);
                        break;
                    case 3:
                        loadCaidan();
                        //以前保存有数据,并且没有网络,那么加载本机数据
                        break;
                    // Offline with cached data, the cache is used. Online, or with no cached data,
                    // the list is fetched again. In this branch and in type 2 the listener is
                    // called without a null check.
                    case 7:
                        if (!NetWorkUtils.isNetworkAvailable(context) && data!=null) {
                            onCallBackListener.onCallBack(1, data);
                        } else{
                            loadCaidan();
                        }
                        break;
                }

            }


            // Reuses the enclosing url, baseMap and community, so a fresh response goes through
            // the same cache key built above. The request parameters carry the community id and
            // the property id.
            private void loadCaidan() {
                RequestParams params = BaseApplication.createRequestParams(url, 1, communityBean.getId(), communityBean.getPropertyId());
                BaseNetUtis.getInstance().getDate(url, baseMap, params, new DateCallBack<ArrayList<String>>() {
                    @Override
                    public void onSuccess(int type, ArrayList<String> data) {
                        super.onSuccess(type, data);
                        switch (type) {
                            case 2:
                                if (onCallBackListener != null)
                                    onCallBackListener.onCallBack(1, data);
                                break;
                            case 5:
                                if (onCallBackListener != null)
                                    onCallBackListener.onCallBack(2, null);
                                break;
                        }

                    }

                    @Override
                    public void onFailure(int type, ServiceException e) {
                        super.onFailure(type, e);
                        if (onCallBackListener != null)
                            onCallBackListener.onCallBack(2, null);
                    }
                });
            }

        });

    }


    /**
     * 根据社区更新用户当前登录位置
     * @param recordsBean
     * @param onCallBackListener
     */
    public void upLoginAttatch(CommunityBean recordsBean, CommunityNetUtils.OnCallBackListener onCallBackListener) {
        // Only the community id and name go into the attach JSON, which is sent as a single string
        // field named attach.
        AttachDateBean attachDateBean = new AttachDateBean();
        attachDateBean.setLoginCommunity(recordsBean.getId());
        attachDateBean.setLoginCommunityName(recordsBean.getName());
        BaseMap baseMap = new BaseMap(1);
        baseMap.setShowProgress(false);
        baseMap.setShowToastType(2);
        baseMap.put("attach", new Gson().toJson(attachDateBean));
        BaseNetUtis.getInstance().post("/v1/user/editAttach", baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int type, String data) {
                super.onSuccess(type, data);
                switch (type) {
                    case 2:
                        if (onCallBackListener != null)
                            onCallBackListener.onCallBack(1);
                        break;
                    case 5:
                        if (onCallBackListener != null)
                            onCallBackListener.onCallBack(2);
                        break;
                }

            }

            @Override
            public void onFailure(int type, ServiceException e) {
                super.onFailure(type, e);
                if (onCallBackListener != null)
                    onCallBackListener.onCallBack(2);
            }
        });
    }




    /**
     * Type 1 returns the device entries and type 3 the maintenance entries. Type 2 returns
     * everything in neither group, plus a fixed security entry. Any other type returns an empty
     * list. Grouping is by exact title match, so every entry must have a non-null title.
     */
    public List<MainWorkBean> getWorkBeanList(int type) {
        List<MainWorkBean> list =  FunctionCodeUtils.getFunctionMainWorkBeanList();
        List<MainWorkBean> mainWorkBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            if (type == 1 && isZhiNengShebei(list.get(i))) {
                mainWorkBeans.add(list.get(i));
            }
            if (type == 2 && !isWeiBaoSevicesWorkBean(list.get(i)) && !isZhiNengShebei(list.get(i))){
                mainWorkBeans.add(list.get(i));
            }
            if (type == 3 && isWeiBaoSevicesWorkBean(list.get(i))){
                mainWorkBeans.add(list.get(i));
            }
        }

       // This entry is added unconditionally and always last, with sequence 99, whatever the
       // stored function codes contain.
       if (type == 2){
           //安全管控入口固定添加,此处写死
           MainWorkBean mb = new MainWorkBean();
           mb.setCode("securityControl");
           mb.setSequence(99);
           mb.setTitle("安全管控");
           mb.setImgRes(R.drawable.icon_security_control);
           mainWorkBeans.add(mb);
       }
        return mainWorkBeans;
    }


    /**
     * True for exactly seven maintenance-related titles. Titles with extra spaces or other wording
     * fall into the general group.
     */
    private boolean isWeiBaoSevicesWorkBean(MainWorkBean bean) {
        if (bean.getTitle().equals("日常保养"))
            return true;
        if (bean.getTitle().equals("紧急维修"))
            return true;
        if (bean.getTitle().equals("检验检测"))
            return true;
        if (bean.getTitle().equals("电梯监控"))
            return true;
        if (bean.getTitle().equals("付款管理"))
            return true;
        if (bean.getTitle().equals("配件审批"))
            return true;
        return bean.getTitle().equals("电梯报修");
    }

    /**
     * True for exactly eight device-related titles. The two title lists share no entry, so no bean
     * lands in both type 1 and type 3.
     */
    private boolean isZhiNengShebei(MainWorkBean bean) {
        if (bean.getTitle().equals("智能门禁"))
            return true;
        if (bean.getTitle().equals("智能电梯"))
            return true;
        if (bean.getTitle().equals("视频监控"))
            return true;
        if (bean.getTitle().equals("车闸道闸"))
            return true;
        if (bean.getTitle().equals("远程开门"))
            return true;
        if (bean.getTitle().equals("提前呼梯"))
            return true;
        if (bean.getTitle().equals("梯控设置"))
            return true;
        return bean.getTitle().equals("梯禁管理");
    }

    /**
     * 角色缓存
     */
    public RoleMenuBean getRoleMenuBean() {
        // Returns null when no user is logged in or when nothing is stored. The key joins the user
        // id, the selected community id and a fixed suffix, so a selected community is required.
        if (BaseApplication.getUserLoginInfo()==null){
            return null;
        }
        String json = SPUtils.getInstance().getString(BaseApplication.getUserLoginInfo().getId() + BaseApplication.getSelectCommunityInfo().getId() + "roleMenuBean", "");
        RoleMenuBean roleMenuBean = null;
        if (!StringUtils.isBlank(json)) {
            roleMenuBean = new Gson().fromJson(json, RoleMenuBean.class);
        }
        return roleMenuBean;
    }


    /**
     * 角色名称
     */
    public String getRoleName() {
        RoleMenuBean roleMenuBean = getRoleMenuBean();
        StringBuffer stringBuffer = new StringBuffer();
        if (roleMenuBean != null && roleMenuBean.getRoles() != null && roleMenuBean.getRoles().size() > 0) {
            for (int i = 0; i < roleMenuBean.getRoles().size(); i++) {
                // HOUSEHOLD is matched only to be skipped. It adds no label, just like any role
                // code not listed below.
                if (roleMenuBean.getRoles().get(i).equals("HOUSEHOLD")) {

                } else if (roleMenuBean.getRoles().get(i).equals("CLEANER")) {
                    stringBuffer.append("保洁|");
                } else if (roleMenuBean.getRoles().get(i).equals("MANAGER")) {
                    stringBuffer.append("物业管理员|");
                } else if (roleMenuBean.getRoles().get(i).equals("SERVICEMAN")) {
                    stringBuffer.append("维修工|");
                } else if (roleMenuBean.getRoles().get(i).equals("CM_ADMIN")) {
                    stringBuffer.append("社区管理员|");
                } else if (roleMenuBean.getRoles().get(i).equals("SECURITY")) {
                    stringBuffer.append("保安|");
                } else if (roleMenuBean.getRoles().get(i).equals("SUPPORTSTAFF")) {
                    stringBuffer.append("客服人员|");
                } else if (roleMenuBean.getRoles().get(i).equals("COMPANY_ADMIN")) {
                    stringBuffer.append("企业管理员|");
                }
            }
        }
        // Drops the trailing separator. For roles MANAGER and SECURITY the buffer holds
        // "物业管理员|保安|" and the result is "物业管理员|保安". A list with only HOUSEHOLD gives "".
        if (stringBuffer.length()>0){
            return stringBuffer.toString().substring(0,stringBuffer.toString().length()-1);
        }else {
            return "";
        }

    }



    /**
     * 保存登录用户的档案(LOGINUSERINFODetail)和角色名称(UserRole), 供我的页面和评价时的职位读取
     */
    public void saveUserDetailAndRole() {
        // The two requests below are independent. Each one writes its own SPUtils key only when it
        // succeeds with type 2 and non-null data.
        BaseMap detailMap = new BaseMap(2);
        detailMap.setShowProgress(false);
        BaseNetUtis.getInstance().get("/v1/user/property/detail", detailMap, new DateCallBack<PropertyMenberBean>() {
            @Override
            public void onSuccess(int code, PropertyMenberBean memberBean) {
                super.onSuccess(code, memberBean);
                if (code == 2 && memberBean != null) {
                    SPUtils.getInstance().put("LOGINUSERINFODetail", new Gson().toJson(memberBean));
                }
            }
        });
        BaseMap roleMap = new BaseMap(2);
        roleMap.setShowProgress(false);
        BaseNetUtis.getInstance().get("/v1/company/roles?page=1&size=200", roleMap, new DateCallBack<RoleBeans>() {
            @Override
            public void onSuccess(int code, RoleBeans data) {
                super.onSuccess(code, data);
                LoginData loginData = BaseApplication.getUserLoginInfo();
                // Any missing piece skips the write, so the previously stored UserRole is kept.
                if (code != 2 || data == null || data.getRecords() == null || loginData == null || loginData.getRoles() == null) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Either of these two role ids in the login roles puts the company-admin label
                // first, before any matched company role names.
                if (loginData.getRoles().contains("000000000000000000000001") || loginData.getRoles().contains("100000000000000000000001")) {
                    stringBuilder.append("企业管理员,");
                }
                // Company roles are matched by id against the user's role ids. Their names are
                // appended in the order the server returned them.
                for (RoleBeans.RecordsBean record : data.getRecords()) {
                    if (loginData.getRoles().contains(record.getId())) {
                        stringBuilder.append(record.getName()).append(",");
                    }
                }
                // Drops the trailing comma, so "企业管理员,保安," becomes "企业管理员,保安". If nothing matched,
                // UserRole is not overwritten.
                if (stringBuilder.length() > 0) {
                    SPUtils.getInstance().put("UserRole", stringBuilder.substring(0, stringBuilder.length() - 1));
                }
            }
        });
    }

    /**
     * The code is 1 when the attach update succeeds and 2 when it fails.
     */
    public interface OnCallBackListener {
        void onCallBack(int code);
    }

    public interface OnCommuityCallBackListener {
        void onCallBack(int code, CommunityBean communityBean);
    }

    /**
     * The list holds the strings that saveCommunityDate passes to
     * FunctionCodeUtils.saveFunctionCode. It is null when the code is 2.
     */
    public interface OnRoleMenuCallBackListener {
        void onCallBack(int code, ArrayList<String> roleMenuBean);
    }

}
