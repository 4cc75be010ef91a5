/*
 * Lists one elevator's repair records, each showing its creation time and a cause-of-failure line.
 * The elevator id is read from DeviceInfoActivity when the fragment attaches. On first visibility,
 * the fragment sets up the list and adapter and then calls requestRepairList. The request posts
 * that id to the repair list endpoint, asking for one page of 100. A code 2 reply with records
 * replaces the adapter's data, and an empty or missing list reveals the empty-state layout.
 */
package com.bit.communityProperty.activity.devicemanagement.elevatorinfo.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.activity.devicemanagement.base.BaseFragment;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter.CommonAdapter;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter.ViewHolder;
import com.bit.communityProperty.bean.devicemanagement.ElevatorRepiarListPar;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorRepairBean;
import com.bit.communityProperty.net.Url;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmergencyRepairFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is kept as a field so the network callback can reach the instance created in
     * onFragmentFirstVisible.
     */
    private CommonAdapter<ElevatorRepairBean.Records> adapter;
    private LinearLayout ll_nodate;

    /**
     * This id is filled in onAttach and sent as the filter for the repair list request.
     */
    private String elevatorId;
    public static EmergencyRepairFragment newInstance() {
        return new EmergencyRepairFragment();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_maintain;
    }

    @Override
    protected void init(View view) {
        ll_nodate = (LinearLayout) view.findViewById(R.id.ll_no_date);
    }
    @Override
    protected void onFragmentFirstVisible() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final List<ElevatorRepairBean.Records> dataList = new ArrayList<>();
        adapter = new CommonAdapter<ElevatorRepairBean.Records>(getActivity(), R.layout.work_item_elevator_details_repair_list, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, ElevatorRepairBean.Records item, int position) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                // Unlike the other record lists, which use a planned start time, repair rows are
                // dated by their creation time.
                Date d = new Date(item.getCreateTime());
                viewHolder.setText(R.id.tv_date, sf.format(d));

                // The cause is joined to a fixed label by string concatenation, so a null cause is
                // shown as the text "null".
                viewHolder.setText(R.id.tv_reason,"召修原因："+item.getCauseFailure());

                View firstLine =viewHolder.getView(R.id.view_first_line);

                View firstPadingTop = viewHolder.getView(R.id.view_first_pading_top);

                // The first row keeps the line's space but hides it, and shows the top spacer.
                // Every other row shows the line and removes the spacer. Both views are set on
                // each bind because holders are recycled across positions.
                if (position == 0){
                    firstLine.setVisibility(View.INVISIBLE);
                    firstPadingTop.setVisibility(View.VISIBLE);
                }else {
                    firstLine.setVisibility(View.VISIBLE);
                    firstPadingTop.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        requestRepairList();
    }

    public void requestRepairList() {
        ElevatorRepiarListPar par = new ElevatorRepiarListPar();
        par.setElevatorId(elevatorId);
        par.setPage(1);
        // A single request for page 1 with size 100 is the only fetch, so an elevator with more
        // repairs shows only the first 100.
        par.setSize(100);
        BaseMap<ElevatorRepiarListPar> map = new BaseMap<>(2);
        map.setT(par);
        BaseNetUtis.getInstance().post(Url.ELEVATOR_REPAIR_LIST, map, new DateCallBack<ElevatorRepairBean>() {
            @Override
            public void onSuccess(int code, ElevatorRepairBean data) {
                super.onSuccess(code, data);
                // Replies with any code other than 2 fall through the switch without touching the
                // list or the empty-state layout.
                switch (code) {
                    case 2:
                        if (data != null) {
                            List<ElevatorRepairBean.Records> records = data.getRecords();
                            // A null record list and an empty one are treated alike: both show the
                            // empty-state layout, and the adapter keeps its empty list.
                            if (records != null && records.size() > 0) {
                                List<ElevatorRepairBean.Records> listComplete = new ArrayList<>();
                                for (int i = 0; i < records.size(); i++) {
                                    listComplete.add(records.get(i));
                                }
                                if (listComplete.size()>0) {
                                    adapter.setData(listComplete);
                                }else {
                                    ll_nodate.setVisibility(View.VISIBLE);
                                }
                            }else {
                                ll_nodate.setVisibility(View.VISIBLE);
                            }

                        }

                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                // Failure handling is left entirely to DateCallBack; no view in this fragment
                // reacts.
                super.onFailure(code, e);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The id is cast out of the host activity, so this fragment only works inside
        // DeviceInfoActivity. Any other host throws ClassCastException during attach.
        elevatorId = ((DeviceInfoActivity)activity).getElevatorId();

    }
}
