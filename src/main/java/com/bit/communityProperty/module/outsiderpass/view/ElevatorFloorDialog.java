/*
 * Bottom-sheet popup that shows floors as a five-column grid of round labels and lets the user
 * toggle any number of them. onCreate builds the grid and an inline adapter whose onBindViewHolder colours
 * a label orange when its FloorInfoBean is selected and gray otherwise. A tap goes to
 * toggleFloorSelection, which flips that bean's flag and redraws the grid. Confirm goes to
 * onConfirmClicked, which hands the whole list to the FloorSelectListener; cancel dismisses
 * without calling it.
 */
package com.bit.communityProperty.module.outsiderpass.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.FloorInfoBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class ElevatorFloorDialog extends BottomPopupView {
    private String title;
    private List<FloorInfoBean> floors;
    private FloorSelectListener listener;

    public ElevatorFloorDialog(Context context) {
        super(context);
    }

    public ElevatorFloorDialog(Context context, String title, List<FloorInfoBean> floors, FloorSelectListener listener) {
        super(context);
        this.title = title;
        this.floors = floors;
        this.listener = listener;
    }
    
    /**
     * ownAdapter is the grid's adapter, and a null item from getItem is ignored. Unlike in the building
     * dialog, no second flag is touched.
     */
    private static void toggleFloorSelection(BaseQuickAdapter ownAdapter, BaseQuickAdapter clickedAdapter, View v1, int position) {
        FloorInfoBean floor = (FloorInfoBean) ownAdapter.getItem(position);
        if (floor == null) return;
        floor.setSelect(!floor.isSelect());
        ownAdapter.notifyDataSetChanged();
    }

    /**
     * The listener receives every floor with its current flag and must pick out the selected ones
     * itself.
     */
    private void onConfirmClicked(BaseQuickAdapter adapter, View v1) {
        if (this.listener != null) {
            this.listener.onFloorsSelected(adapter.getItems());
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
        // Five spans laid out vertically; with labels of equal height, twelve floors fill three
        // rows of 5, 5 and 2.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(layoutManager);

        BaseQuickAdapter<FloorInfoBean, QuickViewHolder> adapter = new BaseQuickAdapter<FloorInfoBean, QuickViewHolder>(){
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, FloorInfoBean item) {
                TextView tvFloorName = holder.getView(R.id.tv_floor_name);
                // Unlike the building adapter, this binding has no null check, so the floor list
                // must not contain null entries.
                tvFloorName.setText(item.getName());
                tvFloorName.setBackgroundResource(item.isSelect()?R.drawable.circle_orange:R.drawable.circle_gray);
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context mContext, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_build_floor_select, parent);
            }
        };
        adapter.setOnItemClickListener((clickedAdapter, v, position) -> toggleFloorSelection(adapter, clickedAdapter, v, position));
        recycler_list.setAdapter(adapter);
        adapter.setItems(this.floors);
        this.findViewById(R.id.tv_button_cancel).setOnClickListener(v -> this.dismiss());
        this.findViewById(R.id.tv_button_confirm).setOnClickListener(v1 -> this.onConfirmClicked(adapter, v1));
    }

    public interface FloorSelectListener {
        void onFloorsSelected(List<FloorInfoBean> floors);
    }
}
