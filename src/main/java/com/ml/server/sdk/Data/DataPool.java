/*
 * Keeps one shared, in-memory copy of session and reference data: token and user info, city and
 * service lists, a trade record, the latest license and version, and the cached communities with
 * the selected one. Communities form a tree that the setters fill by id: setBuildingList hangs
 * buildings on a community, and setRoomList then hangs rooms on one of those buildings, so that
 * order is required. Only getInstance is synchronized; the getters and setters read and write
 * plain fields with no locking.
 */
package com.ml.server.sdk.Data;

import com.ml.server.sdk.entity.BasicTradeEntity;
import com.ml.server.sdk.entity.BuildingEntity;
import com.ml.server.sdk.entity.CommunityEntity;
import com.ml.server.sdk.entity.LicenseEntity;
import com.ml.server.sdk.entity.UserInfoEntity;
import com.ml.server.sdk.entity.UserTokenEntity;
import com.ml.server.sdk.entity.VersionEntity;

import java.util.List;

public class DataPool {

    private static final String TAG = DataPool.class.getSimpleName();

    /**
     * Assigned only inside getInstance, and never replaced once set.
     */
    private static DataPool INSTANCE;

    private String imei;
    private String packageName;
    private String versionName;

    private UserTokenEntity userToken;//用户交互Token
    private UserInfoEntity userInfo;//用户信息

    private List<Object> cityList;//城市列表
    private List<Object> serviceList;//服务项目列表
    private BasicTradeEntity basicTrade;
    private LicenseEntity lastLicense;

    private VersionEntity newVersion;//最新版本信息

    private boolean isLogin = false;//是否登录

    private List<CommunityEntity> communityList;//小区列表
    private CommunityEntity currentCommunity;//当前选中的小区

    /**
     * Locks on the class object on every call, so two threads cannot both see null and build
     * separate instances; the lock also makes the first write visible to later callers.
     */
    public static DataPool getInstance() {
        synchronized (DataPool.class) {
            if (INSTANCE == null) {
                INSTANCE = new DataPool();
            }
            return INSTANCE;
        }
    }

    public String getImei() {
        return imei;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public UserTokenEntity getUserToken() {
        return userToken;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserToken(UserTokenEntity userToken) {
        this.userToken = userToken;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The old list is emptied in place before the reference moves, so any caller still holding it
     * sees an empty list; a null argument leaves cityList null.
     */
    public void setCityList(List<Object> cityList) {
        if (this.cityList != null) {
            this.cityList.clear();
        }
        this.cityList = cityList;
    }

    /**
     * Same clear-then-replace rule as setCityList.
     */
    public void setServiceList(List<Object> serviceList) {
        if (this.serviceList != null) {
            this.serviceList.clear();
        }
        this.serviceList = serviceList;
    }

    public BasicTradeEntity getBasicTrade() {
        return basicTrade;
    }

    public void setBasicTrade(BasicTradeEntity basicTrade) {
        this.basicTrade = basicTrade;
    }

    public void setNewVersion(VersionEntity newVersion) {
        this.newVersion = newVersion;
    }

    public List<CommunityEntity> getCommunityList() {
        return communityList;
    }

    /**
     * Empties the old list in place, so buildings and rooms hung on its communities are no longer
     * reachable through DataPool.
     */
    public void setCommunityList(List<CommunityEntity> communityList) {
        if (this.communityList != null) {
            this.communityList.clear();
        }
        this.communityList = communityList;
    }

    public CommunityEntity getCurrentCommunity() {
        return currentCommunity;
    }

    public void setCurrentCommunity(CommunityEntity currentCommunity) {
        this.currentCommunity = currentCommunity;
    }

    /**
     * Matches by id and stops at the first hit; with no cached communities or no match the list is
     * silently dropped. Example: cached ids [3, 7] and communityId 7 update the second entry.
     */
    public void setBuildingList(long communityId, List<BuildingEntity> buildingList) {
        if (communityList == null || communityList.size() <= 0) {
            return;
        }

        for (CommunityEntity tempCommunity : communityList) {//遍历社区列表
            if (tempCommunity != null && tempCommunity.getId() == communityId) {//如果找到该小区
                tempCommunity.setBuildingList(buildingList);//则更新楼宇列表并返回
                return;
            }
        }
    }

    /**
     * Unlike setBuildingList, the scan does not stop: every building with buildingId inside every
     * community with communityId gets the same list object. Nothing is stored unless
     * setBuildingList attached buildings first.
     */
    public void setRoomList(long communityId, long buildingId, List<Object> roomList) {
        if (communityList == null || communityList.size() <= 0) {
            return;
        }

        //遍历社区列表
        for (CommunityEntity tempCommunity : communityList) {
            if (tempCommunity == null || tempCommunity.getId() != communityId) {//如果未找到该小区, 则继续查找
                continue;
            }

            //如果找到该小区, 则遍历楼宇列表
            if (tempCommunity.getBuildingList() == null || tempCommunity.getBuildingList().size() <= 0) {
                continue;
            }
            // Each matching building gets the room list through a raw List cast, so the
            // List<Object> passes into setRoom with no element check.
            for (BuildingEntity tempBuilding : tempCommunity.getBuildingList()) {
                if (tempBuilding == null || tempBuilding.getId() != buildingId) {//如果未找到该楼宇, 则继续查找
                    continue;
                }

                //如果找到该楼宇, 则更新房间列表
                tempBuilding.setRoom((List) roomList);
            }
        }
    }

    public void setLastLicense(LicenseEntity lastLicense) {
        this.lastLicense = lastLicense;
    }
}
