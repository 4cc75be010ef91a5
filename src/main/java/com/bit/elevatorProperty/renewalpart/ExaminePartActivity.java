/*
 * Screen for approving or rejecting a part renewal with a remark and a handwritten signature. On
 * submit, the signature is saved to a local PNG and uploaded through OssManager. Its first
 * returned URL, the id and the remark are then posted to the accept or reject endpoint, chosen by
 * examineType. Once the storage permissions are granted, an unsent draft of the choice and remark
 * is restored from ExaminPartCacheUtils. The draft is written back on every pause until a submit
 * succeeds.
 */
package com.bit.elevatorProperty.renewalpart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.config.Config;
import com.bit.communityProperty.net.Url;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.bean.renewalpart.ExamineParCache;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.bit.elevatorProperty.renewalpart.eventbus.ExamineEvent;
import com.bit.elevatorProperty.renewalpart.utils.ExaminPartCacheUtils;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 部件翻新审批
 */

public class ExaminePartActivity extends BaseCommunityActivity {


    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.rb_refuse)
    RadioButton rbRefuse;
    @BindView(R.id.signature)
    HandWriteView signature;
    @BindView(R.id.btn_clear)
    ImageButton btnClear;
    /**
     * Taken from the intent extra "id"; it keys both the cached draft and the request body.
     */
    private String id;
    private String imageSignUrl;
    private OssUploadListBean ossUploadListBean;
    //本地签名图片路径
    private String PATH = Config.getPicturePath() + "examine_part_signature.png";
    /**
     * Starts at 0, so the agree request is sent unless refuse was picked or restored.
     */
    private int examineType; //0 通过  1 拒绝
    /**
     * Set only on success code 2, so onPause stops re-saving a draft that has been submitted.
     */
    private boolean isSubimtSuccess;
    /**
     * Loaded only on the permission-granted path; while it is null, onPause saves nothing.
     */
    private ExamineParCache parCache;
    //动态权限请求
    private String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_examine_part;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        setCusTitleBar(getResources().getString(R.string.part_examination_and_approval), "提交", v -> {
            String remark = etRemark.getText().toString().trim();
            // A remark is required only for a refusal; agreeing accepts an empty remark.
            if (rbRefuse.isChecked() && remark.isEmpty()) {
                ToastUtils.showShort("请输入备注！");
                return;
            }
            if (signature.isSign()) {
                try {
                    signature.save(PATH);
                    // Cleared first so a bean from an earlier submit is not passed to
                    // getUploadBeanWithPath.
                    ossUploadListBean = null;
                    ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(ossUploadListBean, PATH);
                    OssManager.getInstance().upPicList(this,ossUploadListBean,
                            ossUploadListBean1 -> {
                                if (ossUploadListBean1.isUploadSuccess()) {
                                    for (int i = 0; i < ossUploadListBean1.getUpLoadServiceList().size(); i++) {
                                        BitLogUtil.e("ExaminePartActivity", "图片：" + i + "张= " + ossUploadListBean1.getUpLoadServiceList().get(i));
                                    }
                                    // Only one path was added, so the first uploaded URL is the
                                    // signature.
                                    imageSignUrl = ossUploadListBean1.getUpLoadServiceList().get(0);
                                    // The reply is read again, untrimmed, when the upload
                                    // finishes; an examineType other than 0 or 1 sends nothing.
                                    if(examineType==0){
                                        agree(imageSignUrl,id,etRemark.getText().toString());
                                    }else if(examineType==1){
                                        refuse(imageSignUrl,id,etRemark.getText().toString());
                                    }
                                } else {
                                    com.bit.lib.util.ToastUtils.showShort("图片没有上传成功，重新上传");
                                }
                            });
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showShort("签名保存失败，请重试");
                }
            } else {
                ToastUtil.showShort("请您签名！");
            }

        });

        tv_title_right.setTextColor(getResources().getColor(R.color.red_fd66));
        // Also fires when intoPermission checks a restored choice, which keeps examineType in step
        // with the radios.
        radioGroup.setOnCheckedChangeListener((group, checkId) -> {
            switch (checkId) {
                case R.id.rb_agree:
                    examineType = 0;
                    break;
                case R.id.rb_refuse:
                    examineType = 1;
                    break;
            }
        });
        // The draft is restored only from onHasPermission; the denial branches request the
        // permissions again with request code 1.
        PermissionUtils.checkMorePermissions(this, permissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() { //权限通过
                intoPermission();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) { //权限拒绝
                new AlertDialog.Builder(mContext)
                        .setTitle("申请权限")
                        .setMessage("APP需要相关的权限才能正常运行")
                        .setPositiveButton("确定", (dialog, which) ->
                                PermissionUtils.requestMorePermissions(mContext, permissions, 1))
                        .show();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) { //权限拒绝并且不再询问
                PermissionUtils.requestMorePermissions(mContext, permissions, 1);
            }
        });
    }

    private void intoPermission() {
        // Returns null when no draft is cached for this id.
        parCache = ExaminPartCacheUtils.getInstance((Activity) mContext).getExamineParCache(id);
        if (parCache != null) {
            //审批回复填充
            etRemark.setText(parCache.getReply());
            examineType = parCache.getExamineType();
            //通过或驳回选择填充
            switch (examineType){
                case 0:
                    rbAgree.setChecked(true);
                    break;
                case 1:
                    rbRefuse.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current choice and remark are stored on each pause, so leaving the screen keeps an
        // unsent draft.
        if (!isSubimtSuccess && parCache != null) {
            parCache.setExamineType(examineType);
            parCache.setReply(etRemark.getText().toString());
            ExaminPartCacheUtils.getInstance((Activity) mContext).putSuggestPar(id, parCache);
        }
    }


    @OnClick({R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                signature.clear();
                break;
        }
    }

    /**
     * 同意翻新
     */
    private void agree(String customerAutograph,String id,String reply){
        // On code 2 the draft is removed, an ExamineEvent(true) is posted and the screen closes;
        // code 5 shows a failure toast, and other codes get no handling here.
        BaseMap map = new BaseMap(2);
        map.put("customerAutograph", customerAutograph);
        map.put("id", id);
        map.put("reply", reply);
        BaseNetUtis.getInstance().post(Url.UNIT_REPLACE_ACCEPT, map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String TData) {
                super.onSuccess(code, TData);
                switch (code){
                    case 2:
                        // Set before finish so the pause during closing does not write back the
                        // draft removed on the next line.
                        isSubimtSuccess = true;
                        ExaminPartCacheUtils.getInstance((Activity) mContext).removeExamineParCache(id);
                        EventBus.getDefault().post(new ExamineEvent(true));
                        finish();
                        break;
                    case 5:
                        ToastUtil.showShort("提交失败");
                        break;
                }
            }
        });
    }

    /**
     * 拒绝翻新
     */
    private void refuse(String customerAutograph,String id,String reply){
        // Same flow as agree but sent to the reject endpoint, with an extra success toast.
        BaseMap map = new BaseMap(2);
        map.put("customerAutograph", customerAutograph);
        map.put("id", id);
        map.put("reply", reply);
        BaseNetUtis.getInstance().post(Url.UNIT_REPLACE_REJECT, map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String TData) {
                super.onSuccess(code, TData);
                switch (code){
                    case 2:
                        isSubimtSuccess = true;
                        ExaminPartCacheUtils.getInstance((Activity) mContext).removeExamineParCache(id);
                        ToastUtil.showShort("提交成功");
                        EventBus.getDefault().post(new ExamineEvent(true));
                        finish();
                        break;
                    case 5:
                        ToastUtil.showShort("提交失败");
                        break;
                }
            }
        });
    }
}
