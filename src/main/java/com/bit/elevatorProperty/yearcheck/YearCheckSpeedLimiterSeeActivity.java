/*
 * Shows one yearly check's overspeed-limiter test results, read-only. The whole detail bean
 * arrives serialized in the "yearly_check_detail_entity" extra, and its limiter section is copied
 * into labelled text views. If the bean or its limiter section is missing, the layout's default
 * text stays.
 */
package com.bit.elevatorProperty.yearcheck;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailsBean;

/**
 * 描述：限速器校验查看
 *
 */

public class YearCheckSpeedLimiterSeeActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_model_num)
    TextView tvModelNum;
    @BindView(R.id.tv_safe_type)
    TextView tvSafeType;
    @BindView(R.id.tv_rated_speed)
    TextView tvRatedSpeed;
    @BindView(R.id.tv_test_model_num)
    TextView tvTestModelNum;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_detection_result)
    TextView tvDetectionResult;
    @BindView(R.id.tv_up_electrical_speed)
    TextView tvUpElectricalSpeed;
    @BindView(R.id.tv_up_mechanics_speed)
    TextView tvUpMechanicsSpeed;
    @BindView(R.id.tv_down_electrical_speed)
    TextView tvDownElectricalSpeed;
    @BindView(R.id.tv_down_mechanics_speed)
    TextView tvDownMechanicsSpeed;
    /**
     * Set once in initViewData() from the intent and only read after that.
     */
    private YearCheckDetailsBean detailEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearcheck_speed_limiter_see;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // The cast assumes the extra holds a YearCheckDetailsBean; a missing extra gives null,
        // which the check below handles.
        detailEntity = (YearCheckDetailsBean) getIntent().getSerializableExtra("yearly_check_detail_entity");
        setCusTitleBar("限速器校验");
        if (detailEntity != null) {
            setDataView(detailEntity.getOverspeedLimiterCheck());
        }
    }


    /**
     * Copies each field straight into its text view; a null bean leaves the whole screen
     * unchanged.
     */
    private void setDataView(YearCheckDetailsBean.OverspeedLimiterCheckBean bean) {
        if (bean != null) {
            tvCompany.setText(bean.getLimiterManufactureCompany());
            tvModelNum.setText(bean.getLimiterModel());
            tvSafeType.setText(bean.getSafetyGearType());
            tvRatedSpeed.setText(bean.getNominalSpeed());
            tvTestModelNum.setText(bean.getTesterModel());
            tvDeviceNum.setText(bean.getLimiterNo());
            // A conclusion of 1 shows a pass in cyan and 2 shows a fail in red; any other value
            // leaves the result view's text and colour as set in the layout.
            if (bean.getCheckConclusion() == 1) {
                tvDetectionResult.setText("合格");
                tvDetectionResult.setTextColor(getResources().getColor(R.color.cyan_50));
            } else if (bean.getCheckConclusion() == 2) {
                tvDetectionResult.setText("不合格");
                tvDetectionResult.setTextColor(getResources().getColor(R.color.red));
            }
            // Upstream and downstream speeds are shown for both the electrical and the mechanical
            // trip.
            tvUpElectricalSpeed.setText(bean.getUpstreamElectricalSpeed());
            tvUpMechanicsSpeed.setText(bean.getUpstreamMechanicalSpeed());
            tvDownElectricalSpeed.setText(bean.getDowntreamElectricalSpeed());
            tvDownMechanicsSpeed.setText(bean.getDowntreamMechanicalSpeed());
        }

    }
}
