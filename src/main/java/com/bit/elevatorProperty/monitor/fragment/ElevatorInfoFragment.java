/*
 * Shows fixed details of one elevator as plain text, with no network calls or updates. newInstance
 * packs nine strings into the fragment's argument Bundle under fixed keys. initViewAndData reads
 * each key back and writes it into the matching TextView field. Those fields are the @BindView
 * views, so they must already be bound when initViewAndData runs. The keys written and read must
 * match exactly, because a mismatched key just shows an empty string.
 */
package com.bit.elevatorProperty.monitor.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;

public class ElevatorInfoFragment extends BaseCommunityFragment {

    @BindView(R.id.tv_control_system)
    TextView tv_control_system;
    @BindView(R.id.tv_elevator_name)
    TextView tv_elevator_name;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_housing_info)
    TextView tv_housing_info;
    @BindView(R.id.tv_elevator_type)
    TextView tv_elevator_type;
    @BindView(R.id.tv_elevator_brand)
    TextView tv_elevator_brand;
    @BindView(R.id.tv_elevator_model)
    TextView tv_elevator_model;
    @BindView(R.id.tv_elevator_number)
    TextView tv_elevator_number;

    /**
     * The keys here are the only link to initViewAndData. elevatorNumber is stored under
     * ELEVATOR_ID, the same key RealTimeStateFragment uses for the device number it filters on.
     */
    public static ElevatorInfoFragment newInstance(String controlSystem, String elevatorName, String projectName, String area, String housingInfo, String elevatorType, String brandName, String modelName, String elevatorNumber) {
        Bundle args = new Bundle();
        args.putString("CONTROL_SYSTEM_NAME", controlSystem);
        args.putString("ELEVATOR_NAME", elevatorName);
        args.putString("PROJECT_NAME", projectName);
        args.putString("AREA", area);
        args.putString("HOUSING_INFO", housingInfo);
        args.putString("ELEVATOR_TYPE", elevatorType);
        args.putString("BRAND_NAME", brandName);
        args.putString("MODEL_NAME", modelName);
        args.putString("ELEVATOR_ID", elevatorNumber);
        ElevatorInfoFragment fragment = new ElevatorInfoFragment();
        // Putting the values in the arguments rather than in fields keeps them when the system
        // re-creates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elevator_info;
    }

    @Override
    protected void initViewAndData() {
        // When there are no arguments, no view is touched, so each keeps the text its layout gives
        // it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString with a default returns "" both for a missing key and for a null value
            // passed to newInstance, so setText never receives null here.
            String controlSystem = arguments.getString("CONTROL_SYSTEM_NAME", "");
            tv_control_system.setText(controlSystem);

            String elevatorName = arguments.getString("ELEVATOR_NAME", "");
            tv_elevator_name.setText(elevatorName);

            String projectName = arguments.getString("PROJECT_NAME", "");
            tv_project_name.setText(projectName);

            String area = arguments.getString("AREA", "");
            tv_area.setText(area);

            String housingName = arguments.getString("HOUSING_INFO", "");
            tv_housing_info.setText(housingName);

            String elevatorType = arguments.getString("ELEVATOR_TYPE", "");
            tv_elevator_type.setText(elevatorType);

            String brandName = arguments.getString("BRAND_NAME", "");
            tv_elevator_brand.setText(brandName);

            String modelName = arguments.getString("MODEL_NAME", "");
            tv_elevator_model.setText(modelName);

            String elevatorNumber = arguments.getString("ELEVATOR_ID", "");
            tv_elevator_number.setText(elevatorNumber);

        }
    }
}
