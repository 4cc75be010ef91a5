/*
 * Shows one elevator's annual inspection records as a dated list. onAttach takes the elevator id
 * from the hosting DeviceInfoActivity, and init finds the empty-state layout. The first time the
 * fragment becomes visible, it builds a CommonAdapter over an empty list and calls
 * getYearCheckList. That request posts the id for the first page of up to 100 records. On result
 * code 2 it hands any records to the adapter, and if there are none it shows the empty-state
 * layout instead.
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
import com.bit.communityProperty.bean.devicemanagement.YearCheckListPar;
import com.bit.communityProperty.bean.devicemanagement.bean.YearCheckListBean;
import com.bit.communityProperty.net.Url;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnnualInspectionFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<YearCheckListBean.RecordsBean> adapter;
    private String elevatorId;
    /**
     * The empty-state layout is looked up by hand in init rather than bound, and is shown when the
     * server returns no records.
     */
    private LinearLayout ll_nodate;

    public static AnnualInspectionFragment newInstance() {
        return new AnnualInspectionFragment();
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
        List<YearCheckListBean.RecordsBean> dataList = new ArrayList<>();
        // The adapter starts on an empty list, so the screen shows no rows until getYearCheckList
        // delivers data through setData.
        adapter = new CommonAdapter<YearCheckListBean.RecordsBean>(getActivity(), R.layout.work_item_elevator_details_annual_inspection_list, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, YearCheckListBean.RecordsBean item, int position) {
                // The planned start time is shown with year, month and day markers, followed by a
                // 24-hour time such as 14:05.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                Date d = new Date(item.getPlanStartTime());
                viewHolder.setText(R.id.tv_date, sf.format(d));
                View firstLine =viewHolder.getView(R.id.view_first_line);

                View firstPadingTop = viewHolder.getView(R.id.view_first_pading_top);

                // Only row 0 hides the connecting line and shows the top spacer. INVISIBLE keeps
                // the line's space, while GONE removes the spacer entirely. Both branches set both
                // views because a recycled holder may carry the other row's settings.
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
        getYearCheckList();
    }

    public void getYearCheckList() {

        YearCheckListPar par = new YearCheckListPar();
        par.setElevatorId(elevatorId);
        // Only page 1 with a size of 100 is requested and no later page is fetched, so at most 100
        // inspections appear.
        par.setPage(1);
        par.setSize(100);
        BaseMap<YearCheckListPar> map = new BaseMap<>(2);
        map.setT(par);
        BaseNetUtis.getInstance().post(Url.YEAR_CHECK_LIST, map, new DateCallBack<YearCheckListBean>() {
            @Override
            public void onSuccess(int code, YearCheckListBean data) {
                super.onSuccess(code, data);
                // Only code 2 changes the screen. Any other code, like a null body, leaves the
                // list empty and the empty-state layout hidden.
                switch (code) {
                    case 2:
                        if (data != null) {
                            List<YearCheckListBean.RecordsBean> records = data.getRecords();
                            if (records != null && records.size() > 0) {
                                // The records are copied into a new list, so the adapter receives
                                // a separate ArrayList rather than the response's own list.
                                List<YearCheckListBean.RecordsBean> listComplete = new ArrayList<>();
                                for (int i = 0; i < records.size(); i++) {
                                    listComplete.add(records.get(i));
                                }
                                if (listComplete.size()>0) {
                                    adapter.setData(listComplete);
                                }else {
                                    ll_nodate.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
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
                // A failure only reaches the base callback. The fragment changes no view, so the
                // list stays empty.
                super.onFailure(code, e);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be DeviceInfoActivity, or this cast throws ClassCastException. Attachment
        // comes before the view exists, so elevatorId is set by the time getYearCheckList reads
        // it.
        elevatorId = ((DeviceInfoActivity)activity).getElevatorId();

    }
}
