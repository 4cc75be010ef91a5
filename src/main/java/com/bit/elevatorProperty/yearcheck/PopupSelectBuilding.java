/*
 * Shows a drop-down popup listing the buildings of the currently selected community, letting the
 * user tick any number of them and hand back the ticked ones. onCreate wires the reset and confirm
 * buttons, shows the community name, attaches the adapter and only then starts the building
 * request, whose response fills the adapter through submitList. Selection is stored as a flag on
 * each BuildingListBean, so item taps, reset and confirm all read or write that shared flag on the
 * adapter's items.
 */
package com.bit.elevatorProperty.yearcheck;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectBuilding extends PartShadowPopupView {
    /**
     * Receives the ticked buildings on confirm. It may be null, in which case confirm only closes
     * the popup.
     */
    private ConfirmListener listener;

    /**
     * Set by getAdapter inside onCreate; the button and item click handlers rely on it already
     * being assigned.
     */
    private BuildingAdapter  adapter;

    public PopupSelectBuilding(Context cxt, ConfirmListener listener) {
        super(cxt);
        this.listener = listener;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_building;
    }

    // 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Reset clears every flag in place and redraws the whole list, but the popup stays open.
        findViewById(R.id.tv_button_reset).setOnClickListener(v -> {
            List<BuildingListBean> list = adapter.getItems();
            for(BuildingListBean bean : list){
                if(bean.isSelect()) bean.setSelect(false);
            }
            adapter.notifyDataSetChanged();
        });

        // Confirm copies the flagged items into a new list in adapter order. With buildings A, B
        // and C where C and A are ticked, the listener gets [A, C]; with nothing ticked it gets an
        // empty list.
        findViewById(R.id.tv_button_confirm).setOnClickListener(v -> {
            if(listener != null){
                List<BuildingListBean> list = new ArrayList<>();
                for (BuildingListBean bean : adapter.getItems()) {
                    if (bean.isSelect()) list.add(bean);
                }
                listener.onConfirm(list);
            }
            dismiss();
        });

        TextView tv_community_name = (TextView) findViewById(R.id.tv_community_name);
        tv_community_name.setText(BaseApplication.getSelectCommunityInfo().getName());

        RecyclerView buildingList = (RecyclerView) findViewById(R.id.recycler_right);
        // The adapter is attached before getBuildingData runs because the response callback writes
        // straight into it.
        buildingList.setAdapter(adapter = getAdapter());
        getBuildingData();
    }

    private void getBuildingData(){
        // The selected community id is substituted into the path placeholder, and no parameters
        // are put into the map.
        String url = "/v1/community/building/list?communityId={communityId}".replace("{communityId}",BaseApplication.getSelectCommunityInfo().getId());
        BaseMap<Object> map = new BaseMap<>(1);
        BaseNetUtis.getInstance().get(url,map,new DateCallBack<List<BuildingListBean>>(){
            @Override
            public void onSuccess(int status, List<BuildingListBean> buildBeans) {
                super.onSuccess(status, buildBeans);
                // Only status 2 with a non-empty list replaces the adapter's data. Any other
                // status, or a null or empty response, leaves the current list unchanged.
                if (status == 2) {
                    if (buildBeans != null && buildBeans.size() > 0) {
                        adapter.submitList(buildBeans);
                    }
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private BuildingAdapter getAdapter(){
        // Reusing an existing adapter avoids registering a second click listener and keeps items
        // already loaded.
        if (adapter == null) {
            adapter = new BuildingAdapter();
            // A tap flips that building's flag. The lambda's own adapter parameter shadows the
            // field, so the field is reached through this.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                BuildingListBean bean = this.adapter.getItem(position);
                bean.setSelect(!bean.isSelect());
                this.adapter.notifyDataSetChanged();
            });
        }
        return adapter;
    }

    /**
     * Draws each building's name with a ticked or unticked icon, in theme or dark text, according
     * to its selection flag. getResources resolves against the enclosing popup view.
     */
    private class BuildingAdapter extends BaseQuickAdapter<BuildingListBean, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(QuickViewHolder viewHolder, int i, BuildingListBean bean) {
            TextView tv_name = viewHolder.getView(R.id.tv_name);
            ImageView iv_select = viewHolder.getView(R.id.iv_select);
            tv_name.setText(bean.getName());
            if(bean.isSelect()){
                iv_select.setImageResource(R.mipmap.ic_ys);
                tv_name.setTextColor(getResources().getColor(R.color.color_theme));
            }else{
                iv_select.setImageResource(R.mipmap.ic_ws);
                tv_name.setTextColor(getResources().getColor(R.color.black_33));
            }
        }
        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
            return new QuickViewHolder(R.layout.popup_item_building_select, viewGroup);
        }
    }

    /**
     * Called with the buildings that are ticked at the moment confirm is pressed.
     */
    public interface ConfirmListener{
        void onConfirm(List<BuildingListBean> list);
    }

}
