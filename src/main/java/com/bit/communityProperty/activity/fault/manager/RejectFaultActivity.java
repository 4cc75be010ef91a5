/*
 * Collects a rejection reason for the fault whose id arrives in the "id" extra and posts it with
 * status -1 to the same endpoint used for accepting. The title bar's submit action runs submit,
 * which refuses blank input. On reply code 2 it sets result 101 and closes, which makes
 * FaultDetailsActivity reload.
 */
package com.bit.communityProperty.activity.fault.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.StringUtils;

/**
 * 驳回故障：填写驳回原因
 */
public class RejectFaultActivity extends BaseCommunityActivity {

    private EditText et_reason;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reject_fault;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        setCusTitleBar("驳回", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        et_reason = findViewById(R.id.et_reason);
    }

    private void submit() {
        // Trimmed first, so input of only spaces counts as blank and sends no request.
        String reason = et_reason.getText().toString().trim();
        if (StringUtils.isBlank(reason)) {
            ToastUtil.showShort("请填写驳回原因");
            return;
        }
        BaseMap map = new BaseMap(1);
        map.put("id", id);
        // -1 is the status the detail and list screens show as "被驳回".
        map.put("faultStatus", -1);
        map.put("rejectReason", reason);
        BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int code, FaultDetailBean data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    ToastUtil.showShort("您已驳回");
                    // Any reply code other than 2 leaves this screen open with the typed reason
                    // kept.
                    setResult(101);
                    finish();
                }
            }
        });
    }
}
