/*
 * Lists Bluetooth devices handed in as arguments, in one column or a grid. newInstance packs the
 * column count, type and device list into a Bundle, and onCreate reads them back. onCreateView
 * picks a layout manager, attaches the inner adapter and shows an empty message chosen by type.
 * Row taps go to the host context when it implements OnListFragmentInteractionListener; onAttach
 * captures that host and onDetach clears it.
 */
package com.bit.communityProperty.activity.bluetoothle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表（type 1 门禁，2 电梯），点击条目交给宿主Activity
 */
public class BleDeviceBeenFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_TYPE = "type";
    private static final String ARG_DEVICES = "devices";
    /**
     * Defaults used when the fragment has no arguments.
     */
    private int mColumnCount = 1;
    private int mType = 1;
    /**
     * Replaced by the argument list when one is present; a missing list leaves this empty list in
     * place.
     */
    private List<BleDeviceBean> mDevices = new ArrayList<>();
    private OnListFragmentInteractionListener mListener;

    public static BleDeviceBeenFragment newInstance(int columnCount, int type, ArrayList<BleDeviceBean> devices) {
        BleDeviceBeenFragment fragment = new BleDeviceBeenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt(ARG_TYPE, type);
        args.putParcelableArrayList(ARG_DEVICES, devices);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, and 0 takes the single-column branch below.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mType = getArguments().getInt(ARG_TYPE);
            ArrayList<BleDeviceBean> devices = getArguments().getParcelableArrayList(ARG_DEVICES);
            if (devices != null) {
                mDevices = devices;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bledevicebeen_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        // A count of 0 or 1 gives a linear list; 3, for example, gives a three-column grid.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), mColumnCount));
        }
        recyclerView.setAdapter(new DeviceAdapter());
        // Only type 1 gets the door text; any other type value, not just 2, shows the elevator
        // text.
        tvEmpty.setText(mType == 1 ? "暂无门禁设备" : "暂无电梯设备");
        // Visibility is set once, from the list as it is when the view is created.
        tvEmpty.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, so taps do
        // nothing.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that rows tapped after detaching do not reach the old host.
        mListener = null;
    }

    /**
     * Non-static, so it reads the fragment's mDevices and mListener directly.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bledevicebeen, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BleDeviceBean item = mDevices.get(position);
            holder.tv_name.setText(item.getName());
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The item is the one captured when this row was bound.
                    mListener.onListFragmentInteraction(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDevices.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tv_name;

            ViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
            }
        }
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(BleDeviceBean item);
    }
}
