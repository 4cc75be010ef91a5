/*
 * Bottom-sheet popup that lists buildings, each with a tick icon, and lets the user toggle any
 * number of them before confirming. The constructor stores the title, the list and the listener.
 * onCreate builds a divided RecyclerView around an inline adapter, sends row taps to
 * toggleBuildingSelection and sends confirm to onConfirmClicked. Selection state lives only in the
 * flags on the BuildingItemBean objects. Confirm therefore reports the adapter's whole list,
 * ticked and unticked, and the listener must filter by isSelect.
 */
package com.bit.communityProperty.module.outsiderpass.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.BuildingItemBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class BuildingSelectDialog extends BottomPopupView {
    private String title;
    private List<BuildingItemBean> buildings;
    private BuildingSelectListener listener;

    public BuildingSelectDialog(Context context) {
        super(context);
    }

    public BuildingSelectDialog(Context context, String title, List<BuildingItemBean> buildings, BuildingSelectListener listener) {
        super(context);
        this.title = title;
        this.buildings = buildings;
        this.listener = listener;
    }
    
    /**
     * Here ownAdapter is the dialog's own adapter, captured in onCreate; the other adapter and the view
     * argument are not read.
     */
    private static void toggleBuildingSelection(BaseQuickAdapter ownAdapter, BaseQuickAdapter clickedAdapter, View v1, int position) {
        BuildingItemBean building = (BuildingItemBean) ownAdapter.getItem(position);
        if (building == null) return;
        building.setSelect(!building.isSelect());
        // Ticking a building also sets its allSelect flag to true. Unticking leaves allSelect as
        // it was, so a building that is ticked and then unticked still has allSelect true.
        if (building.isSelect()) {
          building.setAllSelect(true);
        }
        // Redraws every row, which lets onBindViewHolder switch between the ic_ys and ic_ws icons.
        ownAdapter.notifyDataSetChanged();
    }

    private void onConfirmClicked(BaseQuickAdapter adapter, View v1) {
        if (this.listener != null) {
            // Passes every item, not only the selected ones.
            this.listener.onBuildingsSelected(adapter.getItems());
        }
        this.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_outsider_gate_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = this.findViewById(R.id.tv_title);
        titleView.setText(this.title);

        RecyclerView recycler_list = this.findViewById(R.id.recycler_list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.getContext(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.base_divider));
        recycler_list.addItemDecoration(itemDecoration);

        BaseQuickAdapter<BuildingItemBean, QuickViewHolder> adapter = new BaseQuickAdapter<BuildingItemBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, BuildingItemBean item) {
              if (item == null) return;
              ImageView ivSelect = holder.getView(R.id.iv_select);
              // The icon depends only on isSelect, so after a refresh each row matches its bean.
              ivSelect.setImageResource(item.isSelect() ? R.mipmap.ic_ys : R.mipmap.ic_ws);
              TextView tvName = holder.getView(R.id.tv_name);
              tvName.setText(item.getBuildingName());
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context mContext, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_outsider_gate_device, parent);
            }
        };
        recycler_list.setAdapter(adapter);
        // Items are supplied after the adapter is attached to the RecyclerView.
        adapter.setItems(this.buildings);
        adapter.setOnItemClickListener((clickedAdapter, v, position) -> toggleBuildingSelection(adapter, clickedAdapter, v, position));
        this.findViewById(R.id.tv_button_cancel).setOnClickListener(v -> this.dismiss());
        this.findViewById(R.id.tv_button_confirm).setOnClickListener(v1 -> this.onConfirmClicked(adapter, v1));
    }

    public interface BuildingSelectListener {
        void onBuildingsSelected(List<BuildingItemBean> devices);
    }
}
