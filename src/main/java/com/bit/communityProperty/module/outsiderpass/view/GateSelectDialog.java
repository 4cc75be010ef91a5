/*
 * Bottom-sheet popup that lists gate devices for selection, drawing its rows with
 * GateDeviceAdapter rather than an inline adapter. A tap flips the tapped OutsiderQRDeviceBean's
 * select flag through toggleDeviceSelection and redraws the list. Confirm passes the adapter's
 * full item list to the DeviceSelectListener and dismisses, while cancel only dismisses. The
 * building and floor dialogs use the same popup layout, so all three rely on the tv_title,
 * recycler_list and two button ids.
 */
package com.bit.communityProperty.module.outsiderpass.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.lxj.xpopup.core.BottomPopupView;

import com.bit.communityProperty.module.outsiderpass.adapter.GateDeviceAdapter;

import java.util.List;

import com.chad.library.adapter4.BaseQuickAdapter;

public class GateSelectDialog extends BottomPopupView {
    private String title;
    private List<OutsiderQRDeviceBean> devices;
    private DeviceSelectListener listener;

    public GateSelectDialog(Context context) {
        super(context);
    }

    public GateSelectDialog(Context context, String title, List<OutsiderQRDeviceBean> devices, DeviceSelectListener listener) {
        super(context);
        this.title = title;
        this.devices = devices;
        this.listener = listener;
    }
    
    /**
     * The parameter is typed as GateDeviceAdapter, so getItem returns the bean without a cast; a
     * null item is skipped.
     */
    private static void toggleDeviceSelection(GateDeviceAdapter ownAdapter, BaseQuickAdapter clickedAdapter, View v1, int position) {
        OutsiderQRDeviceBean device = ownAdapter.getItem(position);
        if (device == null) return;
        device.setSelect(!device.isSelect());
        ownAdapter.notifyDataSetChanged();
    }

    private void onConfirmClicked(GateDeviceAdapter adapter, View v1) {
        if (this.listener != null) {
            // Unselected devices are included, and the listener decides by isSelect.
            this.listener.onDevicesSelected(adapter.getItems());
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

        GateDeviceAdapter adapter = new GateDeviceAdapter();
        recycler_list.setAdapter(adapter);
        // devices is still null when the one-argument constructor was used, and it is passed on
        // unchanged.
        adapter.setItems(this.devices);
        adapter.setOnItemClickListener((clickedAdapter, v, position) -> toggleDeviceSelection(adapter, clickedAdapter, v, position));
        this.findViewById(R.id.tv_button_cancel).setOnClickListener(v -> this.dismiss());
        this.findViewById(R.id.tv_button_confirm).setOnClickListener(v1 -> this.onConfirmClicked(adapter, v1));
    }

    public interface DeviceSelectListener {
        void onDevicesSelected(List<OutsiderQRDeviceBean> devices);
    }
}
