/*
 * Lets the user pick one of three urgency levels for a fault passed in the intent, then files a
 * repair order for that fault's device and, once the order succeeds, changes the fault's status.
 * initView fills the address and content from whichever bean was passed and clears the selection.
 * onClick records the chosen level in secState, and submit maps it to an order type.
 * addRepairOrder posts the order and chains into handleFault, which posts status 4 and closes the
 * screen with result 101.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.AddRepairOrderPar;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;

public class NoticeWeiBaoActivity extends BaseCommunityActivity {


    /**
     * Selected urgency: 1, 2 or 3 for the three rows, -1 for none. The starting 1 is overwritten
     * by setAllUnsec during initView, so the user must tap a row before submit sends anything.
     */
    private int secState = 1;

    private ImageView iv_yiban;
    private ImageView iv_jinji;
    private ImageView iv_kunren;

    private TextView tv_yiban;
    private TextView tv_jinji;
    private TextView tv_kunren;
    private TextView et_content;
    private TextView tv_guzhang;

    /**
     * Fault passed by the caller under "recordsBean". When it is non-null, both requests take
     * their device id and fault id from it.
     */
    private FaultManagementBean.RecordsBean recordsBean;


    /**
     * Fault passed under "mFaultDetailBean". submit and handleFault read its ids only when
     * recordsBean is null.
     */
    private FaultDetailBean mFaultDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_wei_bao;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {

        // The title bar's right-hand action is the submit button.
        setCusTitleBar("通知维保", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        tv_title_right.setTextColor(getResources().getColor(R.color.color_theme));
        recordsBean = (FaultManagementBean.RecordsBean) getIntent().getSerializableExtra("recordsBean");
        mFaultDetailBean = (FaultDetailBean) getIntent().getSerializableExtra("mFaultDetailBean");

        tv_guzhang = findViewById(R.id.tv_guzhang);
        et_content = findViewById(R.id.et_content);
        if (recordsBean != null) {
            tv_guzhang.setText(recordsBean.getFaultAddress());
            et_content.setText(recordsBean.getFaultContent());
        }

        // This runs after the recordsBean block, so when both beans are passed the detail bean's
        // address and content are shown. submit still takes ids from recordsBean first.
        if (mFaultDetailBean != null) {
            tv_guzhang.setText(mFaultDetailBean.getFaultAddress());
            et_content.setText(mFaultDetailBean.getFaultContent());
        }

        LinearLayout ll_yiban = findViewById(R.id.ll_yiban);
        LinearLayout ll_jinji = findViewById(R.id.ll_jinji);
        LinearLayout ll_kunren = findViewById(R.id.ll_kunren);


        iv_yiban = findViewById(R.id.iv_yiban);
        iv_jinji = findViewById(R.id.iv_jinji);
        iv_kunren = findViewById(R.id.iv_kunren);

        tv_yiban = findViewById(R.id.tv_yiban);
        tv_jinji = findViewById(R.id.tv_jinji);
        tv_kunren = findViewById(R.id.tv_kunren);

        // The activity itself handles the three row clicks in onClick below.
        ll_yiban.setOnClickListener(this);
        ll_jinji.setOnClickListener(this);
        ll_kunren.setOnClickListener(this);


        // Starts with no level selected, which also resets secState to -1.
        setAllUnsec();

    }

    @Override
    public void onClick(View v) {
        // Each case first greys out all three rows, then marks the tapped one with the ic_ys
        // background and dark text and stores its level. This way exactly one row looks selected.
        switch (v.getId()) {
            case R.id.ll_yiban:
                setAllUnsec();
                secState = 1;
                iv_yiban.setBackgroundResource(R.mipmap.ic_ys);
                tv_yiban.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.ll_jinji:
                setAllUnsec();
                secState = 2;
                iv_jinji.setBackgroundResource(R.mipmap.ic_ys);
                tv_jinji.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.ll_kunren:
                setAllUnsec();
                secState = 3;
                iv_kunren.setBackgroundResource(R.mipmap.ic_ys);
                tv_kunren.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }


    /**
     * Resets the three rows to the ic_ws icon and grey text and clears secState to -1. It needs
     * the views already looked up in initView.
     */
    public void setAllUnsec() {
        secState = -1;
        iv_yiban.setBackgroundResource(R.mipmap.ic_ws);
        iv_jinji.setBackgroundResource(R.mipmap.ic_ws);
        iv_kunren.setBackgroundResource(R.mipmap.ic_ws);

        tv_yiban.setTextColor(Color.parseColor("#999999"));
        tv_jinji.setTextColor(Color.parseColor("#999999"));
        tv_kunren.setTextColor(Color.parseColor("#999999"));
    }


    /**
     * Maps the selected level to the order's faultType in reverse: level 1 sends 3, level 2 sends
     * 2 and level 3 sends 1. The trimmed content text is passed as both cause and description. The
     * device id comes from recordsBean, or from mFaultDetailBean when recordsBean is null.
     */
    private void submit() {
        if (secState == -1) {
            ToastUtil.showShort("请选择紧急程度");
        } else if (secState == 1) {//普通
            addRepairOrder(recordsBean == null ? mFaultDetailBean.getDeviceId() : recordsBean.getDeviceId(), 3, et_content.getText().toString().trim(), et_content.getText().toString().trim());
        } else if (secState == 2) {
            addRepairOrder(recordsBean == null ? mFaultDetailBean.getDeviceId() : recordsBean.getDeviceId(), 2, et_content.getText().toString().trim(), et_content.getText().toString().trim());
        } else if (secState == 3) {
            addRepairOrder(recordsBean == null ? mFaultDetailBean.getDeviceId() : recordsBean.getDeviceId(), 1, et_content.getText().toString().trim(), et_content.getText().toString().trim());
        }
    }


    /**
     * Builds an order with source 2 and posts it. Only a response code of 2 continues to
     * handleFault(4), so the fault status changes only after the order was created. Any other code
     * stops here, with only the superclass callback handling it.
     */
    private void addRepairOrder(String elevatorId, int faultType, String causeFailure, String faultDescription) {
        AddRepairOrderPar par = new AddRepairOrderPar();
        par.setFaultType(faultType);
        par.setCauseFailure(causeFailure);
        par.setFaultDescription(faultDescription);
        par.setSource(2);

        par.setElevatorId(elevatorId);

        BaseMap map = new BaseMap(2);
        map.setT(par);
        BaseNetUtis.getInstance().post("/v1/declare/add", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        handleFault(4);
                        break;
                }
            }
        });

    }

    /**
     * Posts the new status for the same fault, taking the id from recordsBean first and otherwise
     * from mFaultDetailBean. On code 2 it returns result 101 to the caller, shows a success toast
     * and closes the screen; on any other code the screen stays open.
     */
    private void handleFault(int faultStatus) {
        BaseMap map = new BaseMap(1);
        map.put("id", recordsBean == null ? mFaultDetailBean.getId() : recordsBean.getId());
        map.put("faultStatus", faultStatus);
        BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int code, FaultDetailBean data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        setResult(101);
                        ToastUtil.showShort("提交成功");
                        finish();
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }

}
