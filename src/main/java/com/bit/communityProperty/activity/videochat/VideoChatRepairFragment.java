/*
 * Shows one elevator repair order's details inside the video chat screen. The layout supplies the
 * bound text views, and a caller pushes data in through setRepairDetailsBean, which fills every
 * field in one pass. initViewAndData loads nothing, so the views stay blank until that setter
 * runs. The setter writes straight into the @BindView fields, so it needs the views bound before
 * it is called.
 */
package com.bit.communityProperty.activity.videochat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.repair.RepairDetailsBean;
import com.bit.elevatorProperty.repair.utils.RepairUtils;
import com.bit.lib.util.TimeUtils;

@SuppressLint("NonConstantResourceId")
public class VideoChatRepairFragment extends BaseCommunityFragment {
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_community)
    TextView tv_community;
    @BindView(R.id.tv_building)
    TextView tv_building;

    @BindView(R.id.tv_fault)
    TextView tv_fault;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_fault_new)
    TextView tv_fault_new;
    @BindView(R.id.tv_time_new)
    TextView tv_time_new;

    private RepairDetailsBean repairDetailsBean;

    /**
     * No data travels in the arguments Bundle; details arrive later through setRepairDetailsBean.
     */
    public static VideoChatRepairFragment newInstance() {
        VideoChatRepairFragment fragment = new VideoChatRepairFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_chat_repair;
    }

    @Override
    protected void initViewAndData() {

    }

    public void setRepairDetailsBean(RepairDetailsBean repairDetailsBean) {
        // The bean is stored even when null, but a null bean leaves whatever the views already
        // show.
        this.repairDetailsBean = repairDetailsBean;

        if (repairDetailsBean == null) return;
        tv_name.setText(repairDetailsBean.getElevatorName());

        // The numeric status is turned into display text by RepairUtils rather than shown raw.
        tv_status.setText(RepairUtils.getStatuStr(repairDetailsBean.getStatus()));
        tv_code.setText(repairDetailsBean.getRegisterCode());
        tv_type.setText(repairDetailsBean.getTypeName());
        tv_community.setText(repairDetailsBean.getCommunityName());
        tv_building.setText(repairDetailsBean.getBuildName());

        // The fault and time labels are made visible here, so they stay in their layout state
        // until a non-null bean arrives.
        tv_fault_new.setVisibility(View.VISIBLE);
        tv_fault.setText(repairDetailsBean.getCauseFailure());
        tv_time_new.setVisibility(View.VISIBLE);
        // The fault date is a timestamp, formatted by TimeUtils as a date with hours, minutes and
        // seconds.
        tv_time.setText(TimeUtils.stampToDateWithHms(repairDetailsBean.getFaultDate()));

    }
}
