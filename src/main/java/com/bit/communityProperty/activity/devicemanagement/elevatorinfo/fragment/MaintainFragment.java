/*
 * Shows one elevator's maintenance records. Each row has a planned start time, the joined names of
 * the group members and a label for the maintenance level. onAttach stores the elevator id from
 * DeviceInfoActivity, and init finds the empty-state layout. On first visibility, the fragment
 * builds the adapter over an empty list and calls requestMaintainList. That request posts the id
 * for page 1 of size 100. A code 2 reply with records feeds setData, and no records shows the
 * empty-state layout.
 */
package com.bit.communityProperty.activity.devicemanagement.elevatorinfo.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.activity.devicemanagement.base.BaseFragment;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter.CommonAdapter;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter.ViewHolder;
import com.bit.communityProperty.bean.devicemanagement.MaintainListPar;
import com.bit.communityProperty.bean.devicemanagement.bean.MaintainDataBean;
import com.bit.communityProperty.net.Url;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintainFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is created in onFragmentFirstVisible and used later by the request callback, so
     * the request must not run before that setup.
     */
    private CommonAdapter<MaintainDataBean.Records> adapter;
    private LinearLayout ll_nodate;
    /**
     * This id is set from the host in onAttach and used as the filter for the maintenance request.
     */
    private String elevatorId;

    public static MaintainFragment newInstance() {
        return new MaintainFragment();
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
        final List<MaintainDataBean.Records> dataList = new ArrayList<>();
        adapter = new CommonAdapter<MaintainDataBean.Records>(getActivity(), R.layout.work_item_elevator_details_maintain_list, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, MaintainDataBean.Records item, int position) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                Date d = new Date(item.getPlanStartTime());
                // The planned start time goes into the date view, formatted with year, month and
                // day markers and a 24-hour time.
                viewHolder.setText(R.id.tv_elevator_maintain_date, sf.format(d));
                View firstLine =viewHolder.getView(R.id.view_first_line);

                View firstPadingTop = viewHolder.getView(R.id.view_first_pading_top);

                // Row 0 keeps the line's space but hides it, and shows the top spacer. Later rows
                // show the line and drop the spacer with GONE. Both views are set every time
                // because holders are reused.
                if (position == 0){
                    firstLine.setVisibility(View.INVISIBLE);
                    firstPadingTop.setVisibility(View.VISIBLE);
                }else {
                    firstLine.setVisibility(View.VISIBLE);
                    firstPadingTop.setVisibility(View.GONE);
                }
                List<MaintainDataBean.Records.GroupMembersBean>  groupMembers =item.getGroupMembers();
                // The member text is cleared first, so a recycled row whose item has no members
                // does not keep the previous item's names.
                viewHolder.setText(R.id.tv_elevator_maintain_member, "");
                if (groupMembers!=null && groupMembers.size()>0){
                    StringBuilder sb = new StringBuilder();
                    // Each name is followed by the separator 、, so members A and B build "A、B、".
                    for (MaintainDataBean.Records.GroupMembersBean membersBean:groupMembers){
                        sb.append(membersBean.getUserName()).append("、");
                    }
                    if (sb.length()>0) {
                        // Cutting off the last character removes the trailing separator, turning
                        // "A、B、" into "A、B".
                        viewHolder.setText(R.id.tv_elevator_maintain_member, sb.toString().substring(0,sb.length()-1));
                    }
                }

                TextView tvLevel = (TextView)viewHolder.getView(R.id.tv_maintain_type);
                int maintenanceLevel=item.getMaintenanceLevel();
                // Levels 1 through 5 each set one fixed label. Any other value leaves the label's
                // text as it was.
                switch (maintenanceLevel){
                    case 1:
                        tvLevel.setText("半月保");
                        break;
                    case 2:
                        tvLevel.setText("月保");
                        break;
                    case 3:
                        tvLevel.setText("季度保");
                        break;
                    case 4:
                        tvLevel.setText("半年保");
                        break;
                    case 5:
                        tvLevel.setText("年保");
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        requestMaintainList();
    }

    public void requestMaintainList() {
        MaintainListPar par = new MaintainListPar();
        par.setElevatorId(elevatorId);
        par.setPage(1);
        // Only the first 100 records are requested, and no later page is loaded.
        par.setSize(100);
        BaseMap<MaintainListPar> map = new BaseMap<>(2);
        map.setT(par);
        BaseNetUtis.getInstance().post(Url.MAINTAIN_LIST, map, new DateCallBack<MaintainDataBean>() {
            @Override
            public void onSuccess(int code, MaintainDataBean data) {
                super.onSuccess(code, data);
                // The list changes only when the code is 2. Other codes leave the empty adapter
                // and the hidden empty-state layout as they are.
                switch (code) {
                    case 2:
                        if (data != null) {
                           List<MaintainDataBean.Records> records = data.getRecords();
                           // A null or empty record list shows the empty-state layout but leaves
                           // the RecyclerView in place.
                           if (records!=null && records.size()>0){
                               List<MaintainDataBean.Records> listComplete = new ArrayList<>();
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
                // The fragment adds nothing on failure beyond DateCallBack's own handling.
                super.onFailure(code, e);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to DeviceInfoActivity, and any other host throws
        // ClassCastException here. Attach happens before the view is created, so the id is ready
        // before requestMaintainList sends it.
        elevatorId = ((DeviceInfoActivity)activity).getElevatorId();

    }
}
