/*
 * Builds the filter dropdowns for device lists. The two status pickers share showList, which shows
 * a StatePop of fixed labels whose rows map to status codes. The building picker first fetches the
 * buildings of the selected community, puts an all-buildings entry in front, and shows a
 * PopupSelectBuildingCommunity. Each dropdown is attached below the given view through DialogUtil.
 * dismissListener is called when a popup closes, and also whenever no popup can be shown.
 */
package com.bit.communityProperty.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.ToastUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.Arrays;
import java.util.List;

/**
 * 设备列表的筛选弹窗：设备状态、楼栋
 */
public class DeviceSecPop {

    /**
     * 门禁状态：0 全部、1 在线、2 离线
     */
    public void showStatePop(Activity activity, int state, View attachView, OnStateSelectListener selectListener, OnPopDismissListener dismissListener) {
        // Labels and codes are parallel, so row 2 reports code 2. The row whose code equals state
        // is highlighted.
        showList(activity, attachView, Arrays.asList("全部状态", "在线", "离线"), new int[]{0, 1, 2}, state, selectListener, dismissListener);
    }

    /**
     * 电梯服务状态：-1 全部、1 正常、0 停用
     */
    public void showElevatorStatePop(Activity activity, int state, View attachView, OnStateSelectListener selectListener, OnPopDismissListener dismissListener) {
        // Codes are not in row order: the second row reports 1 and the third reports 0, so callers
        // get -1, 1 or 0 rather than a position.
        showList(activity, attachView, Arrays.asList("全部状态", "正常", "停用"), new int[]{-1, 1, 0}, state, selectListener, dismissListener);
    }

    /**
     * 选择楼栋，列表第一项为“全部梯禁”
     */
    public void showPop_Elevater(Activity activity, BuildingListBean current, View attachView, OnBuildSelectListener selectListener, OnPopDismissListener dismissListener) {
        // Without a selected community nothing is requested, and the dismiss callback fires at
        // once.
        if (BaseApplication.getSelectCommunityInfo() == null) {
            dismissListener.onDismiss();
            return;
        }
        String communityId = BaseApplication.getSelectCommunityInfo().getId();
        String url = BaseApplication.getBaseUrl(1) + "/v1/community/building/list?communityId=" + communityId;
        HttpRequest.getInstance().get(url, new HttpResponse<ApiListRes<BuildingListBean>>() {
            @Override
            public void onSuccess(ApiListRes<BuildingListBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    List<BuildingListBean> buildList = response.getData();
                    // Inserted at index 0 with only a name set. The loop below starts at 1, so
                    // this entry is chosen only as the fallback.
                    BuildingListBean all = new BuildingListBean();
                    all.setName("全部梯禁");
                    buildList.add(0, all);
                    // The highlight defaults to the all entry. For example, if current's id
                    // matches the building at index 3 of the new list, position becomes 3. A null
                    // current, or one with no match, keeps 0; with duplicate ids the last match
                    // wins.
                    int position = 0;
                    for (int i = 1; current != null && i < buildList.size(); i++) {
                        if (buildList.get(i).getId() != null && buildList.get(i).getId().equals(current.getId())) {
                            position = i;
                        }
                    }
                    PopupSelectBuildingCommunity popup = new PopupSelectBuildingCommunity(activity, buildList, position, new PopupSelectBuildingCommunity.OnSelectListener() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                            dismissListener.onDismiss();
                        }

                        @Override
                        public void onSelect(int position) {
                            // position indexes the list with the all entry included, so position 0
                            // hands back the name-only bean.
                            selectListener.onSelect(buildList.get(position));
                        }
                    });
                    DialogUtil.getInstance().partShadowDownList(activity, attachView, popup);
                } else {
                    // A failed response or missing data ends with the dismiss callback and shows
                    // the server's message.
                    dismissListener.onDismiss();
                    ToastUtils.showShort(response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                dismissListener.onDismiss();
                ToastUtils.showShort(error);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showList(Activity activity, View attachView, List<String> names, int[] states, int state,
                          OnStateSelectListener selectListener, OnPopDismissListener dismissListener) {
        DialogUtil.getInstance().partShadowDownList(activity, attachView, new StatePop(activity, names, states, state, selectListener, dismissListener));
    }

    /**
     * Dropdown of fixed labels; names and states are parallel and both are indexed by row.
     */
    private static class StatePop extends PartShadowPopupView {
        private final List<String> names;
        private final int[] states;
        private final int state;
        private final OnStateSelectListener selectListener;
        private final OnPopDismissListener dismissListener;

        StatePop(Context context, List<String> names, int[] states, int state, OnStateSelectListener selectListener, OnPopDismissListener dismissListener) {
            super(context);
            this.names = names;
            this.states = states;
            this.state = state;
            this.selectListener = selectListener;
            this.dismissListener = dismissListener;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            RecyclerView recyclerView = findViewById(R.id.recycler_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            BaseQuickAdapter<String, QuickViewHolder> adapter = new BaseQuickAdapter<String, QuickViewHolder>(names) {
                @Override
                protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, String item) {
                    TextView tvName = holder.getView(R.id.tv_name);
                    tvName.setText(item);
                    // Rows are highlighted by code, not by position, so the reordered elevator
                    // codes still match the right label.
                    tvName.setTextColor(states[position] == state ? getContext().getResources().getColor(R.color.color_theme) : Color.parseColor("#333333"));
                }

                @NonNull
                @Override
                protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                    return new QuickViewHolder(R.layout.item_popup_select, parent);
                }
            };
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                // Reports the code and label of the tapped row before closing the popup.
                selectListener.onSelect(states[position], names.get(position));
                dismiss();
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // Runs on every close, whether or not a row was picked, so after a tap dismissListener
            // follows selectListener.
            dismissListener.onDismiss();
        }
    }

    public interface OnStateSelectListener {
        void onSelect(int state, String name);
    }

    public interface OnBuildSelectListener {
        void onSelect(BuildingListBean buildBean);
    }

    public interface OnPopDismissListener {
        void onDismiss();
    }
}
