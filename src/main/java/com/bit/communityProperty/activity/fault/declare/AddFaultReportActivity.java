/*
 * Collects a new public fault report (type, target door, elevator or building, description and up
 * to three photos) and posts it to the property fault API. The type chosen in a list dialog, or
 * preset to elevator when an ElevatorDetailsBean extra arrives, decides which picker the address
 * row opens and which fault item code (11, 10 or 99) is sent. Picker results come back through
 * three launchers and set targetId and the shown address. On publish the fields are checked, then
 * photos are uploaded through OssManager and the report is posted from its callback, or it is
 * posted at once without attachments.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.FaultRepordAddImageAdapter;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorDetailsBean;
import com.bit.communityProperty.bean.fault.declare.Building;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.bit.common.base.BaseActivity;
import com.bit.communityProperty.databinding.FaultAddBinding;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.ImageSelector;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 新增故障
 */
public class AddFaultReportActivity extends BaseActivity<FaultAddBinding> {

    /**
     * 最多3张图片，未满时末尾为添加图片的占位项。
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Paths shown in the image grid, in the same order as selectedMedia and the entries of
     * uploadBeans, so one position addresses all three; ADD_IMAGE_TAG is kept as the last entry
     * whenever fewer than three real paths are present.
     */
    private LinkedList<String> imagePaths = new LinkedList<>();
    public static String ADD_IMAGE_TAG = "addimage";
    private FaultRepordAddImageAdapter imageAdapter;
    /**
     * Id of the picked door, elevator or building, or of the preset elevator, sent as deviceId; it
     * stays empty until one of those sources sets it.
     */
    private String targetId = "";
    /**
     * Built by OssManager one accepted path at a time; set back to null on every new gallery
     * result before being rebuilt.
     */
    private OssUploadListBean uploadBeans;

    /**
     * Non-null only when the screen was opened for one specific elevator, which fixes the type and
     * address.
     */
    private ElevatorDetailsBean elevatorDetails;

    /**
     * Every caller passes an empty roomPropertyId, so roomId is never added, and reportType is
     * always 2. imageUris is null when no photo was chosen, otherwise the uploaded list returned
     * by OssManager.
     */
    private void submitFault(String roomPropertyId, String deviceId, String communityId,
                             int reportType, int faultType, String address, String content,
                             List imageUris) {
        Map<String, Object> param = new HashMap<>();
        if (!StringUtils.isEmpty(roomPropertyId)) {
            param.put("roomId", roomPropertyId);//	房屋ID(选填)
        }
        param.put("communityId", communityId);
        param.put("faultType", reportType);
        param.put("faultItem", faultType);
        param.put("faultAddress", address);//	故障地址
        param.put("faultContent", content);//	故障内容
        param.put("faultAccessory", imageUris);//	图片地址
        param.put("deviceId", deviceId);//	故障设备id

        String faultAddresUrl = BaseApplication.getApiUrl(1) + "/v1/property/fault/addFault";
        HttpRequest.getInstance().post(faultAddresUrl, param, new HttpResponse<ApiRes<FaultDetailBean>>() {
            @Override
            public void onSuccess(ApiRes<FaultDetailBean> response) {
                // Only a success flag in the response body counts as done; otherwise its message
                // is shown and the form stays open so the user can publish again.
                if (response.isSuccess()) {
                    Intent intent = new Intent(getContext(), SubmitSuccessActivity.class);
                    intent.putExtra("TAG", "FaultReporFragmentPulic");
                    // Derives the fault item from the type text with the same mapping as the
                    // submit calls, e.g. the elevator type gives 10; any other text adds no
                    // FaultItem extra.
                    if (getFaultType().equals("公共 门禁故障")) {
                        intent.putExtra("FaultItem", 11);
                    } else if (getFaultType().equals("公共 电梯故障")) {
                        intent.putExtra("FaultItem", 10);
                    } else if (getFaultType().equals("公共 其他故障")) {
                        intent.putExtra("FaultItem", 99);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置故障问题的标签。
     */
    private void setupFaultItemTags(TagFlowLayout tagFlowLayout) {
        // The same list backs both the adapter and the click listener, so the index check below
        // always refers to these five entries.
        ArrayList<String> items = getFaultItems();
        tagFlowLayout.setAdapter(new TagAdapter<String>(items) {
            @Override
            public View getView(FlowLayout parent, int position, String info) {
                TextView tv = (TextView) LayoutInflater.from(AddFaultReportActivity.this).inflate(R.layout.tv_flow_layout_repair_evaluation, tagFlowLayout, false);
                tv.setText(info);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Tapping the last tag, the catch-all entry at index 4 of five, shows the extra input
            // layout; tapping any other tag hides it again.
            if (position == items.size() - 1) {
                binding.otherFaultLayout.setVisibility(View.VISIBLE);
            } else {
                binding.otherFaultLayout.setVisibility(View.GONE);
            }
            return false;
        });
    }

    private void uploadImages() {
        // The submit runs only inside this callback, so the report is posted after the uploads
        // finish and carries the server-side list from the returned bean instead of local paths.
        OssManager.getInstance().upPicList(this, uploadBeans, bean -> {
            if (bean.isUploadSuccess()) {
                // Same type-to-code mapping as validateAndSubmit: door access gives 11, elevator
                // 10, anything else 99.
                if (getFaultType().equals("公共 门禁故障")) {
                    submitFault("", targetId, BaseApplication.getSelectCommunityInfo().getId(), 2, 11, binding.faultAddressText.getText().toString(), binding.faultContentText.getText().toString(), bean.getUpLoadServiceList());
                } else if (getFaultType().equals("公共 电梯故障")) {
                    submitFault("", targetId, BaseApplication.getSelectCommunityInfo().getId(), 2, 10, binding.faultAddressText.getText().toString(), binding.faultContentText.getText().toString(), bean.getUpLoadServiceList());
                } else {
                    submitFault("", targetId, BaseApplication.getSelectCommunityInfo().getId(), 2, 99, binding.faultAddressText.getText().toString(), binding.faultContentText.getText().toString(), bean.getUpLoadServiceList());
                }
            } else {
                ToastUtils.showToast("图片上传失败，请重新上传");
            }
        });
    }

    /**
     * The displayed type text is the only record of the current type; every branch in this class
     * compares it with the three strings offered by clickFaultType.
     */
    private String getFaultType() {
        return binding.faultTypeText.getText().toString();
    }

    private void bindListeners() {
        //网格view 图片点击监听
        binding.imageGridView.setOnItemClickListener((adapterView, view, position, l) -> {
            // The add cell opens the gallery with a limit of three and a copy of the current
            // selection so earlier picks stay checked. A real photo opens a preview at the tapped
            // position, which lines up with selectedMedia because the add cell is always last.
            if (imageAdapter.getItem(position).equals(ADD_IMAGE_TAG)) {
                //最多选择3张
                ImageSelector.openGallery(getContext(), 3, 1, new ArrayList<>(selectedMedia), new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        onImagesSelected(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                ImageSelector.previewImages(getContext(), position, new ArrayList<>(selectedMedia));
            }
        });
        //点击图片上的删除按钮
        imageAdapter.setOnDeleteCallBackListener(position -> {
            // The same index is removed from all three parallel collections to keep them aligned.
            // E.g. with three photos and no add cell, deleting index 1 leaves two paths, and the
            // add cell is then appended again.
            selectedMedia.remove(position);
            imagePaths.remove(position);
            OssManager.getInstance().removeUploadBeanWithPosition(uploadBeans, position);
            if (imagePaths.size() < 3 && !imagePaths.contains(ADD_IMAGE_TAG)) {
                imagePaths.addLast(ADD_IMAGE_TAG);
            }
            imageAdapter.setDate(imagePaths);
        });
    }

    /**
     * The address row needs a type first, because the type decides which picker screen to open and
     * how its result is parsed.
     */
    public void clickFaultAddress(View view) {
        String faultType = binding.faultTypeText.getText().toString();
        if (StringUtils.isEmpty(faultType)) {
            ToastUtils.showToast("请先选择故障类型！");
            return;
        }

        // Each type has its own launcher, so the returned JSON is always decoded with the bean
        // class matching that picker.
        switch (faultType) {
            case "公共 门禁故障":
                Intent intentFaultTypeDoor = new Intent(this, FaultTypeDoorActivity.class);
                doorLauncher.launch(intentFaultTypeDoor);
                break;
            case "公共 电梯故障":
                Intent intent = new Intent(this, FaultElevatorSelectActivity.class);
                elevatorLauncher.launch(intent);
                break;
            case "公共 其他故障":
                Intent intentFaultType = new Intent(this, FaultTypeBuildingActivity.class);
                buildingLauncher.launch(intentFaultType);
                break;
            default:
                break;
        }
    }

    public void clickFaultType(View view) {
        String[] faultTypes = {"公共 门禁故障", "公共 电梯故障", "公共 其他故障"};
        // Choosing an entry sets the type text and resets the address field through
        // onFaultTypeChosen.
        DialogUtil.getInstance().showListDialog(this, faultTypes, this::onFaultTypeChosen);
    }

    @Override
    protected FaultAddBinding createViewBinding() {
        return FaultAddBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The right-hand "publish" title button runs the whole validate-and-submit path.
        setCusTitleBar("新增故障", "发布", this::onPublishClick);

        tv_title_right.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
        elevatorDetails = (ElevatorDetailsBean) getIntent().getSerializableExtra("elevatorDetailsBean");
        // In preset elevator mode the type hint and fault item rows are hidden and both the type
        // and address rows stop responding, so type, address and targetId stay fixed for the life
        // of the screen.
        if (elevatorDetails != null) {
            binding.faultTypeHintRow.setVisibility(View.GONE);
            binding.faultItemRow.setVisibility(View.GONE);
            binding.faultTypeRow.setClickable(false);
            binding.addressRow.setClickable(false);
            binding.faultAddressText.setText(elevatorDetails.getName());
            binding.faultTypeText.setText("公共 电梯故障");
            binding.addressLabel.setText("故障电梯");
            targetId = elevatorDetails.getId();
        }
        setupFaultItemTags(binding.faultItemTagLayout);

        imageAdapter = new FaultRepordAddImageAdapter(this);
        binding.imageGridView.setAdapter(imageAdapter);
        // The grid starts with only the add cell, which is also the state validateAndSubmit reads
        // as "no photos".
        LinkedList<String> singleList = new LinkedList<>();
        singleList.add(ADD_IMAGE_TAG);
        imageAdapter.setDate(singleList);
        // Must run after imageAdapter is created, since it registers the delete listener on that
        // adapter.
        bindListeners();
    }

    private void onFaultTypeChosen(int which, String choice) {
        binding.faultTypeText.setText(choice);
        // Changing type resets the address so a target picked for the old type is not kept on
        // screen.
        refreshFaultAddressField();
    }

    private void onPublishClick(View view) {
        validateAndSubmit();
    }

    private void onImagesSelected(ArrayList<LocalMedia> result) {
        // The gallery result replaces the whole selection, so the grid and upload list are rebuilt
        // from scratch. E.g. picking three photos where one is too large keeps two paths, appends
        // the add cell and drops the large one from selectedMedia, leaving all collections at
        // matching indexes.
        selectedMedia = result;
        imagePaths.clear();
        uploadBeans = null;
        if (selectedMedia != null) {
            ArrayList<LocalMedia> bigImages = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); ++i) {
                String path;
                // Uses the compressed file when the gallery produced one, otherwise the original
                // path.
                if (!selectedMedia.get(i).isCompressed()) {
                    path = selectedMedia.get(i).getPath();
                } else {
                    path = selectedMedia.get(i).getCompressPath();
                }
                // Images OssManager rejects by size are collected instead of removed inside the
                // loop, so the index-based loop over selectedMedia is not disturbed.
                if (!OssManager.getInstance().checkImageSizeWithPath(path)) {
                    bigImages.add(selectedMedia.get(i));
                    continue;
                }
                imagePaths.add(path);
                uploadBeans = OssManager.getInstance().getUploadBeanWithPath(uploadBeans, path);
            }
            // The add cell only appears while there is room for another photo; with three accepted
            // paths the grid shows photos alone.
            if (imagePaths.size() < 3) {
                imagePaths.addLast(ADD_IMAGE_TAG);
            }
            if (!bigImages.isEmpty()) {
                selectedMedia.removeAll(bigImages);
                ToastUtils.showWarningToast("选择的部分图片过大，不可以上传");
            }
        }
        imageAdapter.setDate(imagePaths);
    }

    private void refreshFaultAddressField() {
        // All three types show the same rows and differ only in the label.
        switch (getFaultType()) {
            case "公共 门禁故障":
                binding.addressLayout.setVisibility(View.VISIBLE);
                binding.addressOptionLayout.setVisibility(View.GONE);
                binding.addressRow.setVisibility(View.VISIBLE);
                binding.addressLabel.setText("故障门禁");
                break;
            case "公共 电梯故障":
                binding.addressLayout.setVisibility(View.VISIBLE);
                binding.addressOptionLayout.setVisibility(View.GONE);
                binding.addressRow.setVisibility(View.VISIBLE);
                binding.addressLabel.setText("故障电梯");
                break;
            case "公共 其他故障":
                binding.addressLayout.setVisibility(View.VISIBLE);
                binding.addressOptionLayout.setVisibility(View.GONE);
                binding.addressRow.setVisibility(View.VISIBLE);
                binding.addressLabel.setText("故障地址");
                break;
            // An unknown type leaves the address text untouched by returning before the clear
            // below.
            default:
                return;
        }
        // Clears the shown address, so publish stays blocked until a new target is picked.
        binding.faultAddressText.setText("");
    }

    /**
     * The launchers are created as field initializers, which registers them before the activity is
     * started, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> elevatorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onElevatorPicked);

    private void onElevatorPicked(ActivityResult result) {
        // Cancelled pickers or results without data leave targetId and the address unchanged.
        if (null != result && result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                String json = result.getData().getStringExtra("result");
                Gson gson = new Gson();
                // The picker returns the chosen record as JSON in the "result" extra; its id
                // becomes the deviceId and its name the shown address.
                ElevatorListTypeBean.RecordsBean bean = gson.fromJson(json, ElevatorListTypeBean.RecordsBean.class);
                targetId = bean.getId();
                binding.faultAddressText.setText(bean.getName());
            }
        }
    }

    private final ActivityResultLauncher<Intent> doorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDoorPicked);

    private void onDoorPicked(ActivityResult result) {
        if (null != result && result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                String json = result.getData().getStringExtra("result");
                Gson gson = new Gson();
                // Same pattern as the elevator picker, decoded as a DoorOpenBean.
                DoorOpenBean bean = gson.fromJson(json, DoorOpenBean.class);
                targetId = bean.getId();
                binding.faultAddressText.setText(bean.getName());
            }
        }
    }

    private final ActivityResultLauncher<Intent> buildingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBuildingPicked);

    private void onBuildingPicked(ActivityResult result) {
        if (null != result && result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                String json = result.getData().getStringExtra("result");
                Gson gson = new Gson();
                // Same pattern again, decoded as a building record.
                Building.RecordsBean bean = gson.fromJson(json, Building.RecordsBean.class);
                targetId = bean.getId();
                binding.faultAddressText.setText(bean.getName());
            }
        }
    }

    /**
     * Checks run in form order, type, address, then content, and stop at the first gap; a toast is
     * shown only when one of those checks set a message.
     */
    private void validateAndSubmit() {
        String message = null;
        if (StringUtils.isBlank(getFaultType())) {
            message = "请选择故障类型";
        } else if (StringUtils.isEmpty(binding.faultAddressText.getText().toString())) {
            if (getFaultType().equals("公共 门禁故障")) {
                message = "请选择故障门禁";
            } else if (getFaultType().equals("公共 电梯故障")) {
                message = "请选择故障电梯";
            } else {
                message = "请选择故障地址";
            }
        } else if (StringUtils.isEmpty(binding.faultContentText.getText().toString())) {
            message = "请输入故障内容";
        } else if (imageAdapter.getCount() > 1 || (imageAdapter.getCount() == 1 && !imageAdapter.getItem(0).equals(ADD_IMAGE_TAG))) {
            // Loading is shown here because the upload and submit finish asynchronously in the
            // OssManager callback.
            showLoading();
            uploadImages();
            return;
        } else if (getFaultType().equals("公共 门禁故障")) {
            // With no photos the attachment list is passed as null.
            submitFault("", targetId, BaseApplication.getSelectCommunityInfo().getId(), 2, 11, binding.faultAddressText.getText().toString(), binding.faultContentText.getText().toString(), null);
            return;
        } else if (getFaultType().equals("公共 电梯故障")) {
            submitFault("", targetId, BaseApplication.getSelectCommunityInfo().getId(), 2, 10, binding.faultAddressText.getText().toString(), binding.faultContentText.getText().toString(), null);
            return;
        } else {
            submitFault("", targetId, BaseApplication.getSelectCommunityInfo().getId(), 2, 99, binding.faultAddressText.getText().toString(), binding.faultContentText.getText().toString(), null);
            return;
        }

        ToastUtils.showToast(message);
    }

    /**
     * The last entry is the catch-all one; setupFaultItemTags relies on its being last to show the
     * extra input layout.
     */
    public ArrayList getFaultItems() {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("门打不开了/关不上了");
        itemList.add("电梯不运行/运行异常");
        itemList.add("电梯困人了");
        itemList.add("电梯按钮不显示/无反应");
        itemList.add("其他");
        return itemList;
    }
}
