/*
 * Confirmation screen shown after a fault report. It reads the report's type and fault item from
 * the intent extras "Type" and "FaultItem" (both 0 when absent) and turns them into display
 * labels. Its check button opens RepairRecordActivity and closes this screen.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;

public class SubmitSuccessActivity extends BaseCommunityActivity {
    private Context mContext;
    private TextView tvStatus;
    private Button btCheck;
    private String faultItemStr = "";
    private int type;
    private int faultItem;
    private String typeStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_success;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        mContext = this;
        type = getIntent().getIntExtra("Type", 0);
        faultItem = getIntent().getIntExtra("FaultItem", 0);
        initView();

        initData();
    }


    private void initView() {
        setCusTitleBar("故障报修");
        tvStatus = (TextView) findViewById(R.id.tv_status);
        btCheck = (Button) findViewById(R.id.bt_check);
        btCheck.setOnClickListener(new MyOnClickListener());
    }

    private void initData() {

        // Type 1 is labelled personal; any other value, including the default 0, is labelled
        // public.
        if (type == 1)
            typeStr = "个人";
        else typeStr = "公共";
        getFaultItemStr(faultItem);
    }

    /**
     * Stores the label for a fault item code in faultItemStr and returns it. Codes 9 and 99 share
     * the same label, and a code without a case keeps the previous value, which is the empty
     * string at first.
     */
    private String getFaultItemStr(int faultItem) {
        switch (faultItem) {
            case 1:
                faultItemStr = "水电燃气";
                break;
            case 2:
                faultItemStr = "房屋结构";
                break;
            case 3:
                faultItemStr = "安防消防";
                break;
            case 9:
                faultItemStr = "其它故障";
                break;
            case 10:
                faultItemStr = "电梯故障";
                break;
            case 11:
                faultItemStr = "门禁故障";
                break;
            case 99:
                faultItemStr = "其它故障";
                break;
        }
        return faultItemStr;
    }

    /**
     * Finishing right after starting the record list keeps this screen out of the back stack.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_check:
                    startActivity(new Intent(mContext, RepairRecordActivity.class));
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

}
