/*
 * Holds the endpoint paths and the logic behind the approval detail screen: labels for type and
 * status, which views show for each status, and the device and building data that become the
 * approval request. A device list is first marked by filterDevices, grouped into buildings by
 * mergeBuildings and given floor lists by attachFloors. After editing, buildAuthoritiesParams
 * turns it into authority records. Several methods change the objects they are given and return
 * the same list.
 */
package com.bit.communityProperty.module.outsiderpass.repository;

import android.app.Activity;
import android.view.View;

import com.bit.communityProperty.bean.outsiderpass.BuildingItemBean;
import com.bit.communityProperty.bean.outsiderpass.DeviceFloorBean;
import com.bit.communityProperty.bean.outsiderpass.OutsiderDetailBean;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.bit.communityProperty.databinding.ActivityOutsiderDetailBinding;
import com.bit.communityProperty.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖通行审批: 接口地址、状态与类型文字、设备授权的整理与提交参数
 * 状态: 0 待审批, 1 已通过, 2 已拒绝, -1 黑名单; 设备类型 1 为门禁, 其余为梯控
 */
public class OutsiderRepository {
    public static final String LIST_URL = "/v1/outsider/page";
    /**
     * The {id} placeholder must be replaced with the record's id before use; the same holds for
     * CANCEL_URL.
     */
    public static final String DETAIL_URL = "/v1/outsider/{id}/detail";
    public static final String CANCEL_URL = "/v1/outsider/{id}/cancel";
    public static final String AUDIT_URL = "/v1/outsider/audit";
    public static final String AUTHORITIES_URL = "/v1/outsider/authorities/save";
    public static final String DEVICES_URL = "/v1/outsider/device/list";
    public static final String FLOORS_URL = "/v1/outsider/device/floors";

    public String typeName(int type) {
        // Type 1 maps to takeaway, 2 to express, and any other value to other.
        return type == 1 ? "外卖" : type == 2 ? "快递" : "其他";
    }

    public String statusName(int status) {
        switch (status) {
            case 0:
                return "待审批";
            case 1:
                return "已通过";
            case 2:
                return "已拒绝";
            default:
                // Any status other than 0, 1 and 2 is labelled blacklisted, not only -1.
                return "黑名单";
        }
    }

    /**
     * 按状态显示审批区域: 待审批默认"通过"可改选并提交; 已通过可修改授权、取消通行;
     * 已拒绝和黑名单显示原因, 黑名单可解除
     */
    public void bindDetail(ActivityOutsiderDetailBinding binding, OutsiderDetailBean data) {
        // There are three display cases: pending (0), passed (1), and any other value, which
        // covers rejected and blacklisted.
        int status = data.getStatus();
        boolean pending = status == 0;
        boolean passed = status == 1;
        // A pending record starts with "通过" as the chosen result, which is the picker's first
        // option.
        binding.statusText.setText(pending ? "通过" : statusName(status));
        binding.statusSelector.setEnabled(pending);
        // The reason box is empty and editable only while pending; otherwise it shows the stored
        // remark, read-only.
        binding.reasonInput.setText(pending ? "" : data.getRemark());
        binding.reasonInput.setEnabled(pending);
        // The reject layout shows only for records that are neither pending nor passed. The gate
        // and building sections show only for pending or passed records.
        binding.rejectLayout.setVisibility(pending || passed ? View.GONE : View.VISIBLE);
        binding.gateLayout.setVisibility(pending || passed ? View.VISIBLE : View.GONE);
        binding.buildingLayout.setVisibility(pending || passed ? View.VISIBLE : View.GONE);
        // One button submits a pending review, cancels a pass or lifts a blacklist. For status 2
        // it is hidden, so a rejected record offers only the ban button.
        binding.submitButton.setText(pending ? "提交" : passed ? "取消通行" : "解除拉黑");
        binding.submitButton.setVisibility(status == 2 ? View.GONE : View.VISIBLE);
        // The ban button is hidden only when the record is already blacklisted.
        binding.banButton.setVisibility(status == -1 ? View.GONE : View.VISIBLE);
        binding.modifyButton.setVisibility(passed ? View.VISIBLE : View.GONE);
    }

    /**
     * 待审批: 全部设备默认选中, 梯控默认全部楼层; 其余状态: 按已有授权选中并带回授权楼层
     */
    public List<OutsiderQRDeviceBean> filterDevices(int status, List<OutsiderQRDeviceBean> devices, List<OutsiderDetailBean.AuthoritiesDTO> authorities) {
        // The devices are changed in place and the same list is returned.
        for (OutsiderQRDeviceBean device : devices) {
            OutsiderDetailBean.AuthoritiesDTO auth = null;
            if (authorities != null) {
                // Every authority is checked, so if two share a device id the later one wins; a
                // device with a null id never matches.
                for (OutsiderDetailBean.AuthoritiesDTO item : authorities) {
                    if (device.getId() != null && device.getId().equals(item.getDeviceId())) {
                        auth = item;
                    }
                }
            }
            // A pending record ignores existing authorities: every device is selected and its
            // floors are set to "all".
            if (status == 0) {
                device.setSelect(true);
                device.setFloors("all");
            } else {
                // For other statuses, a device is selected only if it has an authority. Its floors
                // come from that authority, or become empty, which counts as not authorised.
                device.setSelect(auth != null);
                device.setFloors(auth == null ? "" : auth.getFloors());
            }
        }
        return devices;
    }

    /**
     * 按楼栋合并门禁和梯控; 有选中门禁或有授权楼层的梯控时楼栋为选中
     */
    public List<BuildingItemBean> mergeBuildings(List<OutsiderQRDeviceBean> doors, List<OutsiderQRDeviceBean> elevators) {
        // Insertion order is kept, so buildings appear in the order their first device was seen,
        // doors before elevators. All devices with a null building id end up in one group.
        Map<String, BuildingItemBean> map = new LinkedHashMap<>();
        for (OutsiderQRDeviceBean door : doors) {
            buildingOf(map, door).getDoorList().add(door);
        }
        for (OutsiderQRDeviceBean elevator : elevators) {
            buildingOf(map, elevator).getElevatorList().add(elevator);
        }
        for (BuildingItemBean building : map.values()) {
            // allSelect starts false for a building with no doors, so a building with only
            // elevators is never all-selected.
            boolean allSelect = !building.getDoorList().isEmpty();
            for (OutsiderQRDeviceBean door : building.getDoorList()) {
                // Any selected door makes the building selected, but allSelect needs every door
                // selected.
                building.setSelect(building.isSelect() || door.isSelect());
                allSelect = allSelect && door.isSelect();
            }
            for (OutsiderQRDeviceBean elevator : building.getElevatorList()) {
                // Elevators with floors can make a building selected but never change allSelect.
                // For example, one selected door, one unselected door and an elevator with floors
                // "3" give select true and allSelect false.
                building.setSelect(building.isSelect() || hasFloors(elevator));
            }
            building.setAllSelect(allSelect);
        }
        return new ArrayList<>(map.values());
    }

    private BuildingItemBean buildingOf(Map<String, BuildingItemBean> map, OutsiderQRDeviceBean device) {
        // Finds or creates the building for the device's building id; the name comes from the
        // first device seen with that id.
        BuildingItemBean building = map.get(device.getBuildId());
        if (building == null) {
            building = new BuildingItemBean();
            building.setBuildingId(device.getBuildId());
            building.setBuildingName(device.getBuildName());
            map.put(device.getBuildId(), building);
        }
        return building;
    }

    private static boolean hasFloors(OutsiderQRDeviceBean elevator) {
        // Null and empty strings both count as having no floors.
        return elevator.getFloors() != null && !elevator.getFloors().isEmpty();
    }

    public List<String> deviceIdsOf(List<OutsiderQRDeviceBean> devices) {
        // The ids keep the device order and include nulls and repeats as they are.
        List<String> ids = new ArrayList<>();
        for (OutsiderQRDeviceBean device : devices) {
            ids.add(device.getId());
        }
        return ids;
    }

    //把梯控的楼层按楼栋挂到楼栋上
    public List<BuildingItemBean> attachFloors(List<BuildingItemBean> buildings, List<DeviceFloorBean> deviceFloors) {
        for (BuildingItemBean building : buildings) {
            for (DeviceFloorBean floor : deviceFloors) {
                // A building takes the floors of the last matching entry. Buildings with a null
                // id, or with no match, keep their current floor list.
                if (building.getBuildingId() != null && building.getBuildingId().equals(floor.getBuildId())) {
                    building.setFloorList(floor.getFloors());
                }
            }
        }
        return buildings;
    }

    public void showStatusPicker(Activity activity, StatusListener listener) {
        String[] names = {"通过", "拒绝"};
        // The list position sets the audit status: position 0 gives 1 (pass) and any other
        // position gives 2 (reject). The chosen label is passed along with it.
        DialogUtil.getInstance().showListDialog(activity, names, (index, item) -> listener.onStatusSelected(index == 0 ? 1 : 2, item));
    }

    public Map<String, Object> buildApproveParams(String id, String outsiderId, List<OutsiderQRDeviceBean> gates, List<BuildingItemBean> buildings) {
        // Approval sends status 1 with the authority list and no remark.
        Map<String, Object> params = auditParams(id, 1);
        params.put("authorities", buildAuthoritiesParams(outsiderId, gates, buildings));
        return params;
    }

    public Map<String, Object> buildRejectParams(String id, String reason) {
        Map<String, Object> params = auditParams(id, 2);
        // Rejection sends status 2 with the reason as the remark.
        params.put("remark", reason);
        return params;
    }

    public Map<String, Object> buildBanParams(String id, String reason) {
        Map<String, Object> params = auditParams(id, -1);
        // Blacklisting sends status -1 with the reason as the remark.
        params.put("remark", reason);
        return params;
    }

    private Map<String, Object> auditParams(String id, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("status", status);
        return params;
    }

    /**
     * 选中的社区门禁、楼栋中选中的门禁、有授权楼层的梯控, 各为一条授权
     */
    public List<OutsiderDetailBean.AuthoritiesDTO> buildAuthoritiesParams(String outsiderId, List<OutsiderQRDeviceBean> gates, List<BuildingItemBean> buildings) {
        // Devices are gathered in this order: the community gates first, then each building's
        // doors followed by its elevators.
        List<OutsiderDetailBean.AuthoritiesDTO> list = new ArrayList<>();
        List<OutsiderQRDeviceBean> devices = new ArrayList<>();
        if (gates != null) devices.addAll(gates);
        if (buildings != null) {
            for (BuildingItemBean building : buildings) {
                devices.addAll(building.getDoorList());
                devices.addAll(building.getElevatorList());
            }
        }
        for (OutsiderQRDeviceBean device : devices) {
            // A device counts as an elevator only when it has a building id and its type is not 1,
            // so a gate without a building id is always judged by its select flag.
            boolean elevator = device.getBuildId() != null && device.getDeviceType() != 1;
            // Elevators are kept when they have floors, whatever their select flag; doors are kept
            // only when selected.
            if (elevator ? !hasFloors(device) : !device.isSelect()) continue;
            OutsiderDetailBean.AuthoritiesDTO auth = new OutsiderDetailBean.AuthoritiesDTO();
            auth.setOutsiderId(outsiderId);
            auth.setDeviceId(device.getId());
            auth.setDeviceType(device.getDeviceType());
            auth.setBuildId(device.getBuildId());
            // Only elevator authorities carry floors; door authorities send null. For example, an
            // elevator with floors "all" becomes one authority with floors "all".
            auth.setFloors(elevator ? device.getFloors() : null);
            list.add(auth);
        }
        return list;
    }

    /**
     * Receives the picker's result: the audit status (1 or 2) and the chosen label.
     */
    public interface StatusListener {
        void onStatusSelected(int status, String statusName);
    }
}
