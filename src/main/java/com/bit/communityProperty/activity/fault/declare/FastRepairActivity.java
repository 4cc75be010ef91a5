/*
 * Lets the user file an urgent elevator repair in two chained requests. The elevator either comes
 * in through the launching intent, which locks the address row, or is picked in
 * FaultElevatorSelectActivity and returned as JSON. The user then chooses trapped or not trapped
 * and one or more fault tags. The last tag also needs typed text. On submit, validateAndSubmit
 * joins the tag texts into faultDescription and calls submitRepairOrder to post a declare. Only
 * after that succeeds does submitFault post a matching fault record. The declare's item count then
 * decides whether the screen closes after a toast or after a confirmation dialog.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.AddRepairOrderPar;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorDetailsBean;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.bit.elevatorProperty.bean.repair.RepairDetailsBean;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.FastRepairBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bit.communityProperty.utils.MessageDialog;
import com.bit.lib.util.ToastUtils;

/**
 * 快速发起电梯报修
 */
public class FastRepairActivity extends BaseActivity<FastRepairBinding> {

    /**
     * Registered in the constructor, before the activity is created, because the result API
     * requires registration before the STARTED state. Every picker result is routed to
     * onElevatorPicked.
     */
    private final ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Set from the "elevatorDetailsBean" intent extra. When present it always takes precedence
     * over selectedRecord, and the address row cannot be changed.
     */
    private ElevatorDetailsBean elevatorDetails;

    /**
     * Elevator chosen in the picker, rebuilt from the JSON it returns. Used only while
     * elevatorDetails is null.
     */
    private ElevatorListTypeBean.RecordsBean selectedRecord;

    /**
     * 报修类型，1表示困人报修，2表示未困人报修
     */
    private int repairType;

    /**
     * 故障描述
     */
    private String faultDescription;

    /**
     * 故障项
     */
    private List<String> faultOptions;

    /**
     * 提交故障单
     * @param isSingle 申报单中的申报项不超过一项
     * @param deviceRoomId 设备所在房屋id
     * @param deviceId  电梯id
     * @param communityId   小区id
     * @param faultType 故障类型
     * @param faultItem 故障项
     * @param faultAddress 故障地址
     * @param faultContent 故障描述
     * @param accessories 故障附件
     */
    private void submitFault(boolean isSingle,String deviceRoomId, String deviceId,String communityId ,int faultType,
                             int faultItem,String faultAddress,String faultContent,List accessories){
        // Only roomId is optional, and it is left out when the room id is empty. Every other key
        // is always put, and faultAccessory is put even when accessories is null.
        Map<String, Object> par = new HashMap<>();
        if(!TextUtils.isEmpty(deviceRoomId)){
            par.put("roomId", deviceRoomId);
        }
        par.put("communityId", communityId);
        par.put("faultType", faultType);
        par.put("faultItem", faultItem);
        par.put("faultAddress", faultAddress);
        par.put("faultContent", faultContent);
        par.put("faultAccessory", accessories);
        // 设备id
        par.put("deviceId", deviceId);
        // The fault goes to server index 1, while the declare in submitRepairOrder goes to index
        // 2.
        String url=BaseApplication.getServerUrl(1)+"/v1/property/fault/addFault";
        showLoading();
        HttpRequest.getInstance().post(url, par , new HttpResponse<ApiRes<FaultDetailBean>>(){
            @Override
            public void onSuccess(ApiRes<FaultDetailBean> res) {
                // Success needs both the success flag and a non-null body. Otherwise the server
                // message is shown and the screen stays open so the user can retry.
                if (res.isSuccess() && res.getData() != null) {
                    if(isSingle){
                        ToastUtils.show("提交成功");
                        // The 1000 ms delay keeps the toast visible briefly before the activity
                        // closes.
                        new Handler().postDelayed(FastRepairActivity.this::finishActivity,1000);
                    }else{
                        // More than one declare item means the report was merged into an existing
                        // urgent order. Here the screen closes only through the dialog callback.
                        new MessageDialog().show(getContext(), null, "该电梯已存在急修单，\n该信息已更新到急修单中", null, "好的", (dialog) -> {
                            onDialogConfirm(dialog);
                        });
                    }
                } else {
                    ToastUtils.show(res.getMessage());
                }
            }
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
            @Override
            public void onFinished() {
                // Hides the loader shown before the request, so it does not stay on screen after
                // an error.
                hideLoading();
            }
        });
    }
    private void onDialogConfirm(int dialog) {
        // Only a callback value of 1 closes the screen. Any other value leaves it open.
        if (dialog == 1) {
            finishActivity();
        }
    }
    private void finishActivity() {
        finish();
    }
    private void submitRepairOrder(){
        ElevatorDetailsBean em=elevatorDetails;
        // selectedRecord is dereferenced only when elevatorDetails is null. validateAndSubmit
        // guarantees that at least one of the two is set before this runs.
        String id=em!=null?em.getId():selectedRecord.getId();
        AddRepairOrderPar par = new AddRepairOrderPar();
        // 电梯id
        par.setElevatorId(id);
        // 报修类型
        par.setRepairType(repairType);
        // The same joined tag text fills both the cause and the description.
        par.setCauseFailure(faultDescription);
        //默认填充的是故障描述
        par.setFaultDescription(faultDescription);
        //申报来源
        par.setSource(2);

        String url=BaseApplication.getServerUrl(2)+"/v1/declare/add";
        showLoading();

        // The fault record is filed only from this success branch, so a rejected declare never
        // produces one.
        HttpRequest.getInstance().post(url, par , new HttpResponse<ApiRes<RepairDetailsBean>>(){
            @Override
            public void onSuccess(ApiRes<RepairDetailsBean> res) {
                if (res.isSuccess() && res.getData() != null) {
                    RepairDetailsBean bean=res.getData();
                    int itemSize = 1;
                    // For example, null or one declare item gives isSingle true. Two items give
                    // false, which leads to the merged-order dialog.
                    boolean isSingle=(bean.getDeclareItems()==null||bean.getDeclareItems().size()<=itemSize);
                    // The empty room id keeps roomId out of the request. The address sent is the
                    // text shown in the address row, which is the elevator name.
                    submitFault(isSingle,"",id, BaseApplication.getCommunity().getId(),2,10,binding.tvFaultAddress.getText().toString(),faultDescription,null);
                } else {
                    ToastUtils.show(res.getMessage());
                }
            }
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }
    public FastRepairActivity() {
        // The lambda defers to onElevatorPicked, which reads binding and selectedRecord only when
        // a result actually arrives.
        resultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onElevatorPicked(result));
    }
    @Override
    protected FastRepairBinding createViewBinding() {
        return FastRepairBinding.inflate(getLayoutInflater());
    }

    /**
     * Takes a View parameter so it can serve as a layout click handler. The chosen elevator comes
     * back through resultLauncher.
     */
    public void clickLLFaultAddress(View view) {
        Intent intent=new Intent(this, FaultElevatorSelectActivity.class);
        resultLauncher.launch(intent);
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // The right title button runs validation and submission.
        setCusTitleBar("电梯报修", "提交", this::onSubmit);
        tv_title_right.setTextColor(getResources().getColor(R.color.color_theme));

        ImageView ivRight=findViewById(R.id.iv_arrow_right);

        binding.etFaultDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates only the counter label, for example 35 characters shows "35/200". No
                // input limit is set by this listener.
                String content=binding.etFaultDetail.getText().toString();
                int len = 200;
                binding.tvCount.setText(content.length()+"/"+len);
            }
        });

        // Must run before any submit, because it fills faultOptions, which validateAndSubmit
        // indexes into.
        initTagLayout(binding.tagFlowLayout);

        Intent intent=getIntent();
        elevatorDetails = (ElevatorDetailsBean) intent.getSerializableExtra("elevatorDetailsBean");
        if (elevatorDetails != null) {
            // Hiding the arrow and disabling clicks keeps the preset elevator from being replaced.
            ivRight.setVisibility(View.GONE);
            binding.llFaultAddress.setClickable(false);
            binding.tvFaultAddress.setText(elevatorDetails.getName());
        }
    }

    public void clickTrapped(View view) {
        // 0 means nothing chosen yet. The two handlers swap icons so only the chosen option shows
        // ic_ys.
        repairType = 1;
        binding.tvTrapped.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ys, 0, 0, 0);
        binding.tvUnTrapped.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ws, 0, 0, 0);
    }

    public void clickUnTrapped(View view) {
        // 2 is the not-trapped type, as documented on the field.
        repairType = 2;
        binding.tvTrapped.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ws, 0, 0, 0);
        binding.tvUnTrapped.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ys, 0, 0, 0);
    }

    private void initTagLayout(TagFlowLayout tagLayout) {
        // The same list instance is stored in faultOptions, so positions checked here and in
        // validateAndSubmit refer to the same items.
        List<String> list=buildFaultOptions();
        tagLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LayoutInflater inflater = LayoutInflater.from(FastRepairActivity.this);
                TextView tv = (TextView) inflater.inflate(
                        R.layout.tv_flow_layout_repair_evaluation, tagLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // 选中最后一项“其他”时显示自定义描述输入框
        tagLayout.setOnTagClickListener((view, position, parent) -> {
            // Position 4 of 5 is "其他", the free-text option. The input shows while it is
            // selected and hides when it is not, but its text is kept.
            if (tagLayout.getSelectedList().contains(list.size() - 1)) {
                binding.etFaultDetail.setVisibility(View.VISIBLE);
                binding.tvCount.setVisibility(View.VISIBLE);
            } else {
                binding.etFaultDetail.setVisibility(View.GONE);
                binding.tvCount.setVisibility(View.GONE);
            }
            return false;
        });
    }

    private void onSubmit(View view) {
        validateAndSubmit();
    }

    private void onElevatorPicked(ActivityResult result) {
        // A cancelled or non-OK result leaves any earlier selection unchanged.
        if (result == null || result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent intent = result.getData();
        if (intent == null) {
            return;
        }
        String json = intent.getStringExtra("result");
        // The JSON is produced by Gson in the picker's onItemClick, so both sides must use the
        // same RecordsBean type.
        selectedRecord = (new Gson()).fromJson(json, ElevatorListTypeBean.RecordsBean.class);
        binding.tvFaultAddress.setText(selectedRecord.getName());
    }

    private void validateAndSubmit() {
        // The set holds positions into faultOptions.
        Set<Integer> faultKeys = binding.tagFlowLayout.getSelectedList();
        StringBuilder sb = new StringBuilder();
        for (Integer key : faultKeys) {
            String item;
            // For example, tags 0 and 4 with typed text "异响" give "门打不开了/关不上了异响". Items are joined
            // in the order the set yields them, with no separator.
            if (key == faultOptions.size() - 1) {
                // Blank custom text stops the submit before any other check runs.
                if (StringUtils.isBlank(binding.etFaultDetail.getText().toString())) {
                    ToastUtils.show("请描述故障详情");
                    return;
                }
                item = binding.etFaultDetail.getText().toString();
            } else {
                item = faultOptions.get(key);
            }
            sb.append(item);
        }
        // faultDescription is replaced only when some tag is selected. With no tags, the emptiness
        // check below blocks the submit anyway.
        if (sb.length() > 0) {
            faultDescription = sb.toString();
        }

        String msg;
        // Checks run in order: elevator, then repair type, then tags. Only the first failure is
        // shown.
        if (elevatorDetails == null && selectedRecord == null) {
            msg="请选择故障电梯";
        } else if (repairType == 0) {
            msg="请选择维修类型";
        } else if (faultKeys.isEmpty()) {
            msg="请输入故障描述";
        } else {
            submitRepairOrder();
            return;
        }
        ToastUtils.show(msg);
    }
    /**
     * Each call replaces faultOptions with a new list. "其他" must stay last, because the tag
     * listener and validateAndSubmit both treat the last index as the free-text item.
     */
    public List<String> buildFaultOptions() {
        faultOptions = new ArrayList<>();
        faultOptions.add("门打不开了/关不上了");
        faultOptions.add("电梯不运行/运行异常");
        faultOptions.add("电梯困人了");
        faultOptions.add("电梯按钮不显示/无反应");
        faultOptions.add("其他");
        return faultOptions;
    }
}
