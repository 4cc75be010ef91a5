/*
 * Shows one outsider pass request, lets staff approve, reject, ban or cancel it, and edits its
 * gate and building permissions. The flow runs in order: initViewData reads the "id" extra,
 * loadDetail fetches the record, fillDetail shows it, and then, only for status 0 or 1,
 * loadDevices and loadFloors build the permission lists. The fields detail, gates, buildings and
 * the three adapters are filled by these callbacks and read later by the dialogs, the building
 * edit page result and the submit paths. The submit button approves, rejects or cancels, the ban
 * button bans, and the modify button saves permissions.
 */
package com.bit.communityProperty.module.outsiderpass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bit.communityProperty.bean.outsiderpass.BuildingItemBean;
import com.bit.communityProperty.bean.outsiderpass.DeviceFloorBean;
import com.bit.communityProperty.bean.outsiderpass.OutsiderDetailBean;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.bit.communityProperty.module.outsiderpass.view.BanReasonDialog;
import com.bit.communityProperty.module.outsiderpass.view.BuildingSelectDialog;
import com.bit.communityProperty.module.outsiderpass.view.GateSelectDialog;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.bean.BaseResponseBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.TimeUtils;
import com.google.gson.Gson;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.ActivityOutsiderDetailBinding;

import com.bit.communityProperty.module.outsiderpass.repository.OutsiderRepository;

import com.bit.communityProperty.module.outsiderpass.adapter.BuildingAdapter;
import com.bit.communityProperty.module.outsiderpass.adapter.BuildingItemAdapter;
import com.bit.communityProperty.module.outsiderpass.adapter.GateDeviceAdapter;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖权限详情Activity
 * 说明：该页面负责展示外卖人员详情、状态调整、通行权限配置、提交审核与修改授权。
 */
public class OutsiderDetailActivity extends BaseActivity<ActivityOutsiderDetailBinding> {

    /**
     * Taken from the "id" extra and put into the detail, cancel and audit requests; may be null,
     * in which case nothing is loaded.
     */
    private String outsiderId;
    /**
     * Set only when the detail request succeeds with data; fillDevices and the submit paths read
     * its status, authorities and outsider id.
     */
    private OutsiderDetailBean detail;
    private OutsiderRepository repository;
    private GateDeviceAdapter gateAdapter;
    private BuildingAdapter buildingAdapter;
    private BuildingItemAdapter buildingItemAdapter;
    /**
     * Holds every gate left after filtering, selected or not, so the gate dialog can offer all of
     * them while gateAdapter shows only the selected ones.
     */
    private List<OutsiderQRDeviceBean> gates;
    /**
     * First set to the merged building list, then replaced with floors attached when the floor
     * request returns a non-empty list; it is the full building list the building dialog opens with.
     */
    private List<BuildingItemBean> buildings;

    // 从楼栋页返回后，用返回结果替换对应位置的楼栋项。
    private final ActivityResultLauncher<Intent> buildingLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onBuildingResult);

    @Override
    protected ActivityOutsiderDetailBinding createViewBinding() {
        return ActivityOutsiderDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The repository must exist before loadDetail, because fillDetail and every later step
        // call into it.
        repository = new OutsiderRepository();
        setCusTitleBar("外卖通行审批");
        outsiderId = getIntent().getStringExtra("id");
        if (outsiderId != null) {
            loadDetail();
        }
        binding.statusSelector.setOnClickListener(this::showStatusDialog);
        binding.submitButton.setOnClickListener(this::onSubmit);
        binding.banButton.setOnClickListener(this::showBanDialog);
        binding.modifyButton.setOnClickListener(this::onModifyClick);
    }

    private void loadDetail() {
        // The id replaces the "{id}" placeholder in the detail URL template.
        String url = OutsiderRepository.DETAIL_URL.replace("{id}", outsiderId);
        showLoading();
        HttpRequest.getInstance().get(url, new HttpResponse<ApiRes<OutsiderDetailBean>>() {
            @Override
            public void onSuccess(ApiRes<OutsiderDetailBean> response) {
                // On failure detail stays unset, so no device or floor request follows and the
                // page shows only the message.
                if (response.isSuccess() && response.getData() != null) {
                    detail = response.getData();
                    fillDetail(detail);
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the loading indicator started above is always
                // hidden.
                hideLoading();
            }
        });
    }

    private void fillDetail(OutsiderDetailBean data) {
        binding.nameText.setText(data.getOutsiderName());
        binding.idcardText.setText(data.getIdcard());
        binding.phoneText.setText(data.getPhone());
        // The numeric type is turned into a display name by the repository rather than shown raw.
        binding.typeText.setText(repository.typeName(data.getType()));
        binding.companyText.setText(data.getCompanyName());
        binding.createTimeText.setText(TimeUtils.timeFormat(data.getCreateAt(), "yyyy-MM-dd HH:mm"));
        // The repository fills the remaining views from the same bean.
        repository.bindDetail(binding, data);
        int status = data.getStatus();
        // 只有状态为 0 或 1 时才允许继续配置门禁和楼栋。
        if (status == 0 || status == 1) {
            // For any other status these rows get no click listener and no device request is sent,
            // so the permission lists stay unfilled.
            binding.gateLayout.setOnClickListener(this::onGateClick);
            binding.buildingLayout.setOnClickListener(this::onBuildingClick);
            loadDevices();
        }
    }

    private void loadDevices() {
        // Posts with a null body and shows no loading indicator; errors only show a toast.
        HttpRequest.getInstance().post(OutsiderRepository.DEVICES_URL, null, new HttpResponse<ApiListRes<OutsiderQRDeviceBean>>() {
            @Override
            public void onSuccess(ApiListRes<OutsiderQRDeviceBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    fillDevices(response.getData());
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void fillDevices(List<OutsiderQRDeviceBean> devices) {
        // The gates field is replaced on every call, so a repeated load never keeps stale gates.
        gates = new ArrayList<>();
        List<OutsiderQRDeviceBean> indoorList = new ArrayList<>();
        List<OutsiderQRDeviceBean> outdoorList = new ArrayList<>();

        // With no devices at all both permission sections are hidden and no floor request is made.
        if (devices == null || devices.isEmpty()) {
            binding.gateLayout.setVisibility(View.GONE);
            binding.buildingLayout.setVisibility(View.GONE);
            return;
        }

        // 设备分为三组：无楼栋的社区门禁、类型为 1 的楼栋设备、其余楼栋设备。
        for (OutsiderQRDeviceBean item : devices) {
            if (item.getBuildId() == null) {
                gates.add(item);
            } else if (item.getDeviceType() == 1) {
                indoorList.add(item);
            } else {
                outdoorList.add(item);
            }
        }

        // The same existing authorities are used to filter the gates and both building device
        // groups.
        List<OutsiderDetailBean.AuthoritiesDTO> auth = detail.getAuthorities();
        if (!gates.isEmpty()) {
            // 按当前状态和已有授权决定门禁是否默认选中。
            gates = repository.filterDevices(detail.getStatus(), gates, auth);
            // For example, if filtering marks two of five gates selected, the gate row lists those
            // two while the gates field keeps all five for the dialog.
            List<OutsiderQRDeviceBean> selected = new ArrayList<>();
            for (OutsiderQRDeviceBean item : gates) {
                if (item.isSelect()) {
                    selected.add(item);
                }
            }
            gateAdapter = new GateDeviceAdapter();
            binding.gateRecycler.setAdapter(gateAdapter);
            gateAdapter.submitList(selected);
        } else {
            binding.gateLayout.setVisibility(View.GONE);
        }

        if (!indoorList.isEmpty() || !outdoorList.isEmpty()) {
            // Type 1 devices and the rest are filtered separately, then mergeBuildings combines
            // both groups into one building item list.
            List<OutsiderQRDeviceBean> inFiltered = repository.filterDevices(detail.getStatus(), indoorList, auth);
            List<OutsiderQRDeviceBean> outFiltered = repository.filterDevices(detail.getStatus(), outdoorList, auth);
            List<BuildingItemBean> merged = repository.mergeBuildings(inFiltered, outFiltered);
            buildings = merged;

            buildingAdapter = new BuildingAdapter();
            binding.buildingRecycler.setAdapter(buildingAdapter);
            // The building adapter first gets every merged building; loadFloors later replaces
            // this with only the selected ones.
            buildingAdapter.submitList(merged);

            buildingItemAdapter = new BuildingItemAdapter();
            // Clicking a row in this list opens the building edit page for that row.
            buildingItemAdapter.setOnItemClickListener(this::onBuildingItemClick);
            binding.buildingItemRecycler.setAdapter(buildingItemAdapter);

            // 详情页只展示已选楼栋，弹窗里打开的是全部楼栋。
            List<BuildingItemBean> selectedBuildings = new ArrayList<>();
            for (BuildingItemBean item : merged) {
                if (item.isSelect()) {
                    selectedBuildings.add(item);
                }
            }
            buildingItemAdapter.submitList(selectedBuildings);

            // 楼栋数据填充后再加载楼层。
            loadFloors(outFiltered);
        } else {
            binding.buildingLayout.setVisibility(View.GONE);
        }
    }

    private void loadFloors(List<OutsiderQRDeviceBean> buildingDevices) {
        // 楼层按设备 ID 查询。
        Map<String, Object> params = new HashMap<>();
        // The repository turns the device list into the id collection the floor endpoint receives.
        params.put("deviceIds", repository.deviceIdsOf(buildingDevices));
        HttpRequest.getInstance().post(OutsiderRepository.FLOORS_URL, params, new HttpResponse<ApiListRes<DeviceFloorBean>>() {
            @Override
            public void onSuccess(ApiListRes<DeviceFloorBean> response) {
                // On failure, error or an empty list nothing changes: buildings keeps the merged
                // list without floors and the building adapter keeps the full merged list.
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    // attachFloors takes the adapter's current items, which at this point are
                    // still the full merged list, so buildings becomes every building with floors
                    // attached.
                    buildings = repository.attachFloors(buildingAdapter.getItems(), response.getData());
                    // 只把已选楼栋重新提交给楼栋列表。
                    List<BuildingItemBean> selected = new ArrayList<>();
                    for (BuildingItemBean item : buildings) {
                        if (item.isSelect()) {
                            selected.add(item);
                        }
                    }
                    // After this the adapter shows only selected buildings, while buildings still
                    // holds all of them for the dialog.
                    buildingAdapter.submitList(selected);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void onGateClick(View v) {
        showGateDialog();
    }

    private void onBuildingClick(View v) {
        showBuildingDialog();
    }

    private void onBuildingItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 点击楼栋项时跳转楼栋页编辑。
        BuildingItemBean item = buildingItemAdapter.getItem(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, OutsiderBuildingActivity.class);
        intent.putExtra("title", item.getBuildingName());
        intent.putExtra("data", new Gson().toJson(item));
        intent.putExtra("position", position);
        buildingLauncher.launch(intent);
    }

    private void showStatusDialog(View v) {
        // The picker calls updateStatus with the chosen code and display name.
        repository.showStatusPicker(this, this::updateStatus);
    }

    private void updateStatus(int status, String statusName) {
        // 选择“通过”时显示门禁和楼栋配置，否则显示拒绝区域。
        binding.statusText.setText(statusName);
        // The choice is made by comparing the display name, not the numeric status, so any name
        // other than "通过" counts as rejection.
        if (statusName.equals("通过")) {
            binding.rejectLayout.setVisibility(View.GONE);
            binding.gateLayout.setVisibility(View.VISIBLE);
            binding.buildingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rejectLayout.setVisibility(View.VISIBLE);
            binding.gateLayout.setVisibility(View.GONE);
            binding.buildingLayout.setVisibility(View.GONE);
        }
    }

    private void onSubmit(View v) {
        // 按钮文字为“提交”时提交审核，否则走取消接口。
        if (binding.submitButton.getText().toString().equals("提交")) {
            Map<String, Object> params;
            String message;
            // Reads the status as shown on screen, so it reflects the last picker choice or
            // whatever text the detail binding put there.
            if (binding.statusText.getText().toString().equals("通过")) {
                // 通过时带上已选的门禁和楼栋。
                params = repository.buildApproveParams(outsiderId, detail.getOutsiderId(),
                        gateAdapter != null ? gateAdapter.getItems() : new ArrayList<OutsiderQRDeviceBean>(),
                        buildingItemAdapter != null ? buildingItemAdapter.getItems() : new ArrayList<BuildingItemBean>());
                message = "已通过";
            } else {
                // The rejection reason is taken as typed, including an empty string.
                params = repository.buildRejectParams(outsiderId, binding.reasonInput.getText().toString());
                message = "已拒绝";
            }
            submitAudit(params, message);
        } else {
            cancelOutsider();
        }
    }

    private void showBanDialog(View v) {
        // The dialog passes the entered reason to submitBan.
        BanReasonDialog dialog = new BanReasonDialog(this, this::submitBan);
        DialogUtil.getInstance().customViewDialog(this, dialog);
    }

    private void submitBan(String reason) {
        // Banning goes through the same audit request as approve and reject, only with different
        // parameters and toast text.
        submitAudit(repository.buildBanParams(outsiderId, reason), "已拉黑");
    }

    private void showGateDialog() {
        // The dialog gets the full gates list, so unselected gates can be turned on again.
        GateSelectDialog dialog = new GateSelectDialog(this, "社区门禁", gates, this::onGateSelected);
        DialogUtil.getInstance().customViewDialog(this, dialog);
    }

    private void onGateSelected(List<OutsiderQRDeviceBean> selected) {
        // 只把选中的门禁提交给门禁列表。
        List<OutsiderQRDeviceBean> onlySelect = new ArrayList<>();
        // The dialog may return unselected items too; only those marked selected reach the visible
        // gate list.
        for (OutsiderQRDeviceBean item : selected) {
            if (item.isSelect()) {
                onlySelect.add(item);
            }
        }
        gateAdapter.submitList(onlySelect);
        gateAdapter.notifyDataSetChanged();
    }

    private void showBuildingDialog() {
        BuildingSelectDialog dialog = new BuildingSelectDialog(this, "楼栋权限", buildings, this::onBuildingSelected);
        DialogUtil.getInstance().customViewDialog(this, dialog);
    }

    private void onBuildingSelected(List<BuildingItemBean> selected) {
        List<BuildingItemBean> onlySelect = new ArrayList<>();
        // Both building lists end up with the same selected buildings, replacing any earlier
        // floor-based list in buildingAdapter.
        for (BuildingItemBean item : selected) {
            if (item.isSelect()) {
                // 选中的楼栋默认放开全部门禁和全部楼层。
                for (OutsiderQRDeviceBean door : item.getDoorList()) {
                    door.setSelect(true);
                }
                for (OutsiderQRDeviceBean lift : item.getElevatorList()) {
                    // Every elevator in a newly selected building is reset to the "all" floor
                    // value, dropping any earlier floor choice.
                    lift.setFloors("all");
                }
                onlySelect.add(item);
            }
        }
        buildingAdapter.submitList(onlySelect);
        buildingAdapter.notifyDataSetChanged();
        buildingItemAdapter.submitList(onlySelect);
        buildingItemAdapter.notifyDataSetChanged();
    }

    private void onBuildingResult(ActivityResult result) {
        // 用楼栋页返回的数据替换对应位置的楼栋项。
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String data = result.getData().getStringExtra("data");
        // A missing position defaults to -1, so the parsed item is then ignored.
        int position = result.getData().getIntExtra("position", -1);
        if (data == null || TextUtils.isEmpty(data)) {
            return;
        }
        BuildingItemBean item = new Gson().fromJson(data, BuildingItemBean.class);
        if (position >= 0) {
            // Only buildingItemAdapter gets the edited item; buildingAdapter and buildings keep
            // their earlier copies.
            buildingItemAdapter.set(position, item);
        }
    }

    private void cancelOutsider() {
        // Cancelling uses a GET on the cancel URL with the id in place of "{id}"; on success the
        // page closes.
        String url = OutsiderRepository.CANCEL_URL.replace("{id}", outsiderId);
        showLoading();
        HttpRequest.getInstance().get(url, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> response) {
                if (response.isSuccess()) {
                    finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    private void saveAuthorities() {
        // 提交当前门禁和楼栋列表中的授权。
        String url = OutsiderRepository.AUTHORITIES_URL;
        // Sends the outsider id from the loaded detail, not the "id" extra, together with what the
        // gate and building lists currently show.
        Map<String, Object> params = new HashMap<>();
        params.put("outsiderId", detail.getOutsiderId());
        params.put("authorities", repository.buildAuthoritiesParams(detail.getOutsiderId(),
                gateAdapter != null ? gateAdapter.getItems() : new ArrayList<OutsiderQRDeviceBean>(),
                buildingItemAdapter != null ? buildingItemAdapter.getItems() : new ArrayList<BuildingItemBean>()));
        // No loading indicator is shown; a failed or rejected response shows its message.
        HttpRequest.getInstance().post(url, params, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> response) {
                if (response.isSuccess()) {
                    // On success the page shows a toast and closes.
                    ToastUtils.showToast("已修改");
                    finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void onModifyClick(View v) {
        saveAuthorities();
    }

    /**
     * Shared by approve, reject and ban; each caller passes its own params and success toast. On
     * success the page closes, otherwise the server message or error is shown and the user stays
     * on the page.
     */
    private void submitAudit(Map<String, Object> params, String toastText) {
        // 通过、拒绝和拉黑共用这一提交请求。
        String url = OutsiderRepository.AUDIT_URL;
        showLoading();
        HttpRequest.getInstance().post(url, params, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> response) {
                if (response.isSuccess()) {
                    ToastUtils.showToast(toastText);
                    finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }
}
