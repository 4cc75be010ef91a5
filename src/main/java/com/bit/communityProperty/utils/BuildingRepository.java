/*
 * Loads the building list for the community currently selected in the application. It does this
 * through a lazily created shared instance. fetchBuildings builds a GET url from the selected
 * community's id. The HTTP callback then either hands the list to the caller's listener or shows
 * the server message or error text as a short toast. When no community is selected, the call
 * returns quietly and no callback runs.
 */
package com.bit.communityProperty.utils;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.ToastUtils;

import java.util.List;

/**
 * 当前小区的楼栋列表
 */
public class BuildingRepository {

    /**
     * Holds the one instance that getInstance hands out, created on the first call and reused
     * after that.
     */
    private static BuildingRepository instance;

    public static BuildingRepository getInstance() {
        if (instance == null) {
            instance = new BuildingRepository();
        }
        return instance;
    }

    /**
     * 获取楼栋列表, 成功时回调(列表可修改)
     */
    public void fetchBuildings(BuildingsListener listener) {
        if (BaseApplication.getSelectCommunityInfo() == null) {
            return;
        }
        // The id is appended as the communityId query parameter, so id 12 gives
        // /v1/community/building/list?communityId=12.
        String url = "/v1/community/building/list?communityId=" + BaseApplication.getSelectCommunityInfo().getId();
        HttpRequest.getInstance().get(url, new HttpResponse<ApiListRes<BuildingListBean>>() {
            @Override
            public void onSuccess(ApiListRes<BuildingListBean> res) {
                // The listener runs only when the response reports success and also carries a
                // non-null list. A successful response without data falls into the toast branch
                // and shows its message.
                if (res.isSuccess() && res.getData() != null) {
                    listener.onBuildingsLoaded(res.getData());
                } else {
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public interface BuildingsListener {
        void onBuildingsLoaded(List<BuildingListBean> buildings);
    }
}
