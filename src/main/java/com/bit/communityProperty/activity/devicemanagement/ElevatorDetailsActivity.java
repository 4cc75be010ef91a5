/*
 * Shows the read-only details of one elevator, passed in the launching Intent as a serialized
 * ElevatorDetailsBean. initViewData reads the bean once and fills every bound view. It picks which
 * type-specific sections are visible from the bean's type, and turns numeric codes into Chinese
 * labels through placeName and inline branches. Measurements stored as whole numbers go through
 * getDivisionNumber, which scales them by 1000 and adds a unit. Five checkboxes, all routed to
 * onCheckedChanged, each expand or collapse one section. The @BindView fields must already be
 * bound when initViewData runs, because it uses them without null checks.
 */
package com.bit.communityProperty.activity.devicemanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorDetailsBean;
import com.bit.elevatorProperty.adapter.lvadapter.CommonAdapter;
import com.bit.elevatorProperty.adapter.lvadapter.ViewHolder;
import com.bit.elevatorProperty.view.CustomListView;
import com.bit.lib.util.TimeUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

//电梯详情
public class ElevatorDetailsActivity extends BaseCommunityActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_elevator_number)
    TextView tvElevatorNumber;
    @BindView(R.id.tv_elevator_register)
    TextView tvElevatorRegister;
    @BindView(R.id.tv_elevator_type)
    TextView tvElevatorType;
    @BindView(R.id.tv_elevator_place)
    TextView tvElevatorPlace;
    @BindView(R.id.tv_elevator_brand)
    TextView tvElevatorBrand;
    @BindView(R.id.tv_elevator_model)
    TextView tvElevatorModel;
    @BindView(R.id.tv_hoisting_height)
    TextView tvHoistingHeight;
    @BindView(R.id.tv_rated_speed)
    TextView tvRatedSpeed;
    @BindView(R.id.tv_yearcheck_next_date)
    TextView tvYearcheckNextDate;
    @BindView(R.id.tv_manufacture_date)
    TextView tvManufactureDate;
    @BindView(R.id.tv_elevator_age)
    TextView tvElevatorAge;
    @BindView(R.id.tv_manufacture_number)
    TextView tvManufactureNumber;
    @BindView(R.id.tv_inspection_unit)
    TextView tvInspectionUnit;
    @BindView(R.id.ll_elevator_type1)
    LinearLayout llElevatorType1;
    @BindView(R.id.tv_elevator_port)
    TextView tvElevatorPort;
    @BindView(R.id.tv_walkway_length)
    TextView tvWalkwayLength;
    @BindView(R.id.tv_tilt_angle)
    TextView tvTiltAngle;
    @BindView(R.id.tv_old_elevator_type)
    TextView tvOldElevatorType;
    @BindView(R.id.rl_walkway_length)
    RelativeLayout rlWalkwayLength;
    @BindView(R.id.ll_elevator_type2)
    LinearLayout llElevatorType2;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.tv_house_building)
    TextView tvHouseBuilding;
    @BindView(R.id.tv_geography_address)
    TextView tvGeographyAddress;
    @BindView(R.id.tv_computer_room_type)
    TextView tvComputerRoomType;
    @BindView(R.id.tv_yearcheck_date)
    TextView tvYearcheckDate;
    @BindView(R.id.tv_floors_number)
    TextView tvFloorsNumber;
    @BindView(R.id.tv_elevator_floor)
    TextView tvElevatorFloor;
    @BindView(R.id.tv_door_open_way)
    TextView tvDoorOpenWay;
    @BindView(R.id.tv_door_open_size)
    TextView tvDoorOpenSize;
    @BindView(R.id.tv_elevator_load)
    TextView tvElevatorLoad;
    @BindView(R.id.tv_top_height)
    TextView tvTopHeight;
    @BindView(R.id.tv_bottom_height)
    TextView tvBottomHeight;
    @BindView(R.id.tv_work_environment)
    TextView tvWorkEnvironment;
    @BindView(R.id.listview)
    CustomListView listview;
    @BindView(R.id.tv_maintain_next)
    TextView tvMaintainNext;
    @BindView(R.id.tv_yearcheck_next)
    TextView tvYearcheckNext;
    @BindView(R.id.cb_elevator_info)
    CheckBox cbElevatorInfo;
    @BindView(R.id.ll_elevator_info)
    LinearLayout llElevatorInfo;
    @BindView(R.id.cb_elevator_info_maintain)
    CheckBox cbElevatorInfoMaintain;
    @BindView(R.id.ll_elevator_maintain)
    LinearLayout llElevatorMaintain;
    @BindView(R.id.cb_elevator_info_other)
    CheckBox cbElevatorInfoOther;
    @BindView(R.id.ll_elevator_other)
    LinearLayout llElevatorOther;
    @BindView(R.id.cb_elevator_info_project)
    CheckBox cbElevatorInfoProject;
    @BindView(R.id.ll_elevator_project)
    LinearLayout llElevatorProject;
    @BindView(R.id.cb_elevator_info_union)
    CheckBox cbElevatorInfoUnion;
    @BindView(R.id.ll_elevator_union)
    LinearLayout llElevatorUnion;
    @BindView(R.id.tv_bluetooth_brand)
    TextView tvBluetoothBrand;
    @BindView(R.id.tv_bluetooth_address)
    TextView tvBluetoothAddress;
    @BindView(R.id.tv_ic_card)
    TextView tvIcCard;
    @BindView(R.id.tv_terminal_code)
    TextView tvTerminalCode;
    /**
     * Holds the bean read from the Intent. It stays null when the extra is absent, and then every
     * view keeps its layout text.
     */
    private ElevatorDetailsBean elevatorDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_details;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("电梯详情");
        // Each of the five checkboxes is routed to onCheckedChanged, which tells them apart by
        // view id.
        cbElevatorInfo.setOnCheckedChangeListener(this);
        cbElevatorInfoOther.setOnCheckedChangeListener(this);
        cbElevatorInfoMaintain.setOnCheckedChangeListener(this);
        cbElevatorInfoProject.setOnCheckedChangeListener(this);
        cbElevatorInfoUnion.setOnCheckedChangeListener(this);
        // The caller must put the bean under the key "elevatorDetails". A missing extra yields
        // null, and the whole fill block below is skipped.
        elevatorDetails = (ElevatorDetailsBean) getIntent().getSerializableExtra("elevatorDetails");
        if (elevatorDetails != null) {
            tvElevatorNumber.setText(elevatorDetails.getName());
            tvElevatorRegister.setText(elevatorDetails.getRegisterCode());
            tvElevatorType.setText(elevatorDetails.getElevatorTitle());
            tvElevatorPlace.setText(placeName(elevatorDetails.getPlace()));
            tvElevatorBrand.setText(elevatorDetails.getBrandName());
            tvElevatorModel.setText(elevatorDetails.getElevatorTypeName());
            // A zero height is skipped so the view keeps its layout text. getDivisionNumber would
            // return an empty string for 0 anyway. The fields set further down without such a
            // check are cleared to empty when their value is 0.
            if (elevatorDetails.getLiftHeight() != 0L) {
                tvHoistingHeight.setText(getDivisionNumber(elevatorDetails.getLiftHeight(), "m"));
            }
            if (elevatorDetails.getRatedSpeed() != 0L) {
                tvRatedSpeed.setText(getDivisionNumber(elevatorDetails.getRatedSpeed(), "m/s"));
            }
            tvYearcheckNextDate.setText(TimeUtils.stampToDate(elevatorDetails.getNextAnnualExamineDate()));
            tvManufactureDate.setText(TimeUtils.stampToDate(elevatorDetails.getInstallationTime()));
            // An age of 0 or below shows the "under one year" label; a positive age shows the
            // number followed by the year character.
            if (elevatorDetails.getLiftAge() > 0) {
                tvElevatorAge.setText(elevatorDetails.getLiftAge() + "年");
            } else {
                tvElevatorAge.setText("未满一年");
            }
            tvManufactureNumber.setText(elevatorDetails.getOutSerialNumber());
            tvInspectionUnit.setText(elevatorDetails.getQualityInspectionUnit());
            // Type 1 shows the first section. Type 2 shows the second section with the
            // walkway-length row hidden, and type 3 shows it with that row visible. Any other type
            // leaves both sections as the layout declares them.
            switch (elevatorDetails.getType()) {
                case 1:
                    llElevatorType1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llElevatorType2.setVisibility(View.VISIBLE);
                    rlWalkwayLength.setVisibility(View.GONE);
                    break;
                case 3:
                    llElevatorType2.setVisibility(View.VISIBLE);
                    rlWalkwayLength.setVisibility(View.VISIBLE);
                    break;
            }
            tvYearcheckDate.setText(TimeUtils.stampToDate(elevatorDetails.getSpeedLimiterAnnualExamineDate()));
            // Only the value 1 shows "有" (present); every other value shows "无" (absent).
            if (elevatorDetails.getEngineRoom() == 1) {
                tvComputerRoomType.setText("有");
            } else {
                tvComputerRoomType.setText("无");
            }
            // Joins floor, stop and door counts with their unit characters. For example, 18, 18
            // and 2 give "18层18站2门". Any null element is appended as the text "null".
            String floor = getStringBuilder(new Object[]{elevatorDetails.getFloor(), "层", elevatorDetails.getStation(), "站", elevatorDetails.getDoor(), "门"});
            tvElevatorFloor.setText(floor);
            tvDoorOpenWay.setText(elevatorDetails.getOpenTypeName());
            tvDoorOpenSize.setText(getDivisionNumber(elevatorDetails.getOpenSize(), "mm"));
            tvElevatorLoad.setText(getDivisionNumber(elevatorDetails.getRatedLoad(), "kg"));
            tvTopHeight.setText(getDivisionNumber(elevatorDetails.getTopHigh(), "m"));
            tvBottomHeight.setText(getDivisionNumber(elevatorDetails.getBottomHigh(), "m"));
            // This value is a boxed Integer and can be null. Null, or any value other than 0
            // (indoor) and 1 (outdoor), leaves the view's text unchanged.
            Integer useEnvironment = elevatorDetails.getUseEnvironment();
            if (useEnvironment != null) {
                if (useEnvironment == 0) {
                    tvWorkEnvironment.setText("室内");
                } else if (useEnvironment == 1) {
                    tvWorkEnvironment.setText("室外");
                }
            }
            // Walkway length and slope are filled whatever the type; the visibility set in the
            // type switch decides whether they appear.
            tvWalkwayLength.setText(getDivisionNumber(elevatorDetails.getSidewalkLength(), "m"));
            tvTiltAngle.setText(getDivisionNumber(elevatorDetails.getSlope(), "°"));
            tvOldElevatorType.setText(elevatorDetails.getOriginalModel());
            List<ElevatorDetailsBean.MaintenanceWorkersBean> maintenanceWorkers = elevatorDetails.getMaintenanceWorkers();
            // The adapter is attached only for a non-empty worker list. Otherwise the list view
            // has no adapter and shows no rows.
            if (maintenanceWorkers != null && maintenanceWorkers.size() != 0) {
                // CommonAdapter inflates item_elevator_details for each worker and calls convert
                // to fill that row.
                listview.setAdapter(new CommonAdapter<ElevatorDetailsBean.MaintenanceWorkersBean>(mContext, R.layout.item_elevator_details, maintenanceWorkers) {
                    @Override
                    protected void convert(ViewHolder viewHolder, ElevatorDetailsBean.MaintenanceWorkersBean item, int position) {
                        // Each row shows the worker's name and mobile number.
                        viewHolder.setText(R.id.tv_maintain_members, item.getUserName());
                        viewHolder.setText(R.id.tv_maintain_phone, item.getMobile());
                    }
                });
            }
            tvMaintainNext.setText(TimeUtils.stampToDate(elevatorDetails.getNextMaintenanceDate()));
            // Uses the same next-annual-exam timestamp already shown in the basic-info section, so
            // both places always agree.
            tvYearcheckNext.setText(TimeUtils.stampToDate(elevatorDetails.getNextAnnualExamineDate()));
            tvProjectName.setText(elevatorDetails.getHouseName());
            tvHouseName.setText(elevatorDetails.getCommunityName());
            tvHouseBuilding.setText(elevatorDetails.getBuildName());
            tvGeographyAddress.setText(elevatorDetails.getAddress());
            // String.valueOf is needed because setText with a bare int would be read as a string
            // resource id.
            tvFloorsNumber.setText(String.valueOf(elevatorDetails.getTotalFloor()));
            tvTerminalCode.setText(elevatorDetails.getDeviceCode());
            tvElevatorPort.setText(elevatorDetails.getDevicePort());
            // Codes 1 and 2 map to two fixed Bluetooth brand labels; any other code shows "未知"
            // (unknown).
            int macType = elevatorDetails.getMacType();
            if (macType == 1) {
                tvBluetoothBrand.setText("金博");
            } else if (macType == 2) {
                tvBluetoothBrand.setText("康途");
            } else {
                tvBluetoothBrand.setText("未知");
            }
            tvBluetoothAddress.setText(elevatorDetails.getMacAddress());
            // Only 1 shows "是" (yes); any other value shows "否" (no).
            int icCard = elevatorDetails.getIcCard();
            if (icCard == 1) {
                tvIcCard.setText("是");
            } else {
                tvIcCard.setText("否");
            }
        }
    }

    /**
     * A checked box shows its section and an unchecked box collapses it with GONE. Calling
     * setChecked with the state the box already has does not fire this listener again, because
     * CompoundButton ignores a setChecked that does not change the state, so there is no
     * recursion.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case pairs one checkbox id with the layout it controls. Ids not listed here are
        // ignored.
        switch (buttonView.getId()) {
            case R.id.cb_elevator_info:
                if (isChecked) {
                    llElevatorInfo.setVisibility(View.VISIBLE);
                    cbElevatorInfo.setChecked(true);
                } else {
                    llElevatorInfo.setVisibility(View.GONE);
                    cbElevatorInfo.setChecked(false);
                }
                break;
            case R.id.cb_elevator_info_maintain:
                if (isChecked) {
                    llElevatorMaintain.setVisibility(View.VISIBLE);
                    cbElevatorInfoMaintain.setChecked(true);
                } else {
                    llElevatorMaintain.setVisibility(View.GONE);
                    cbElevatorInfoMaintain.setChecked(false);
                }
                break;
            case R.id.cb_elevator_info_other:
                if (isChecked) {
                    llElevatorOther.setVisibility(View.VISIBLE);
                    cbElevatorInfoOther.setChecked(true);
                } else {
                    llElevatorOther.setVisibility(View.GONE);
                    cbElevatorInfoOther.setChecked(false);
                }
                break;
            case R.id.cb_elevator_info_project:
                if (isChecked) {
                    llElevatorProject.setVisibility(View.VISIBLE);
                    cbElevatorInfoProject.setChecked(true);
                } else {
                    llElevatorProject.setVisibility(View.GONE);
                    cbElevatorInfoProject.setChecked(false);
                }
                break;
            case R.id.cb_elevator_info_union:
                if (isChecked) {
                    llElevatorUnion.setVisibility(View.VISIBLE);
                    cbElevatorInfoUnion.setChecked(true);
                } else {
                    llElevatorUnion.setVisibility(View.GONE);
                    cbElevatorInfoUnion.setChecked(false);
                }
                break;
        }
    }

    /**
     * Maps place codes 1 to 11 to labels: office building, hospital, hotel, school, public
     * institution, residence, villa, factory, shopping mall, airport and subway. Any other code
     * returns an empty string, which leaves the place view blank.
     */
    public String placeName(int place) {
        String s = "";
        switch (place) {
            case 1:
                s = "写字楼";
                break;
            case 2:
                s = "医院";
                break;
            case 3:
                s = "酒店";
                break;
            case 4:
                s = "学校";
                break;
            case 5:
                s = "事业单位";
                break;
            case 6:
                s = "住宅";
                break;
            case 7:
                s = "别墅";
                break;
            case 8:
                s = "工厂";
                break;
            case 9:
                s = "商场";
                break;
            case 10:
                s = "机场";
                break;
            case 11:
                s = "地铁";
                break;
        }
        return s;
    }

    // Divides by 1000, drops trailing zeros of the two decimals and appends the unit
    public static String getDivisionNumber(long number1, String string) {
        // Zero always returns an empty string, so a missing measurement shows nothing instead of
        // "0" plus a unit.
        if (number1 != 0) {
            try {
                // Both operands go through Double.toString, so 1500 becomes the BigDecimal 1500.0
                // and 1000 becomes 1000.0.
                BigDecimal b1 = new BigDecimal(Double.toString(number1));
                BigDecimal b2 = new BigDecimal(Double.toString(1000));
                // Keeps two decimals and truncates toward zero. For example, 1234 / 1000 gives
                // 1.23 and -1555 gives -1.55, never -1.56.
                double number2 = b1.divide(b2, 2, BigDecimal.ROUND_DOWN).doubleValue();
                // The "0.00" pattern forces exactly two decimals, so 1.5 is printed as "1.50" and
                // 2 as "2.00" before the trimming below.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String format = decimalFormat.format(number2);
                // A whole value loses its whole fraction. For example, 2000 gives "2.00", then "2"
                // plus the unit, and 100000 gives "100".
                if (format.contains(".00")) {
                    format = format.replace(".00", "");
                } else if ('0' == format.charAt(format.length() - 1)) {
                    format = format.substring(0, format.length() - 1);
                }
                return format + string;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
    /**
     * Concatenates the string form of each element in array order with no separator. An empty
     * array returns an empty string.
     */
    public String getStringBuilder(Object[] objects){
        StringBuilder floorBuilder = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            floorBuilder.append(objects[i]);
        }
        return floorBuilder.toString();
    }
}
