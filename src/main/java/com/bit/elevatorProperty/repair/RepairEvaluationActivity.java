/*
 * Lets a user rate a finished repair, pick preset remarks, type an opinion and sign by hand, then
 * uploads the signature image and posts the evaluation to the server. initViewData reads the
 * repair id and wires the star views, the text counter and the tag list. It then checks storage
 * permissions and, once they are held, restores a per-repair draft from SignPropertyCacheUtils.
 * Whenever the screen is left without a successful submit, onPause writes the current stars, text
 * and tag selection back to that draft. Submitting runs in order: build the opinion text, save the
 * signature to a file, upload it, then post the form with the first uploaded URL. A success
 * response clears the draft and finishes the activity.
 */
package com.bit.elevatorProperty.repair;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.config.Config;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.bean.maintain.SignPropertyCacheBean;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.bit.elevatorProperty.maintain.utils.SignPropertyCacheUtils;
import com.bit.elevatorProperty.repair.eventbus.RepairEvaluationEvent;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.PermissionUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class RepairEvaluationActivity extends BaseCommunityActivity {

    @BindView(R.id.starsview_quality)
    StarsView starsViewQuality;
    @BindView(R.id.starsview_server)
    StarsView starsViewServer;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_length)
    TextView tvLength;
    /**
     * Used only as the limit shown in the character counter; for example, 37 typed characters
     * display as 37/200.
     */
    private int maxLines = 200;
    /**
     * Current ratings, from 1 to allStarsNum. They default to full marks until a star tap or a
     * restored draft changes them, and they are the values both sent and cached.
     */
    private int starsNumQuality = 5;
    private int starsNumServer = 5;
    private int allStarsNum = 5;
    private String repairId;
    String customerOpinionStr;
    String imageSignUrl;
    /**
     * Set only when the server answers with code 2. It stops onPause from writing the draft back
     * after the draft has been removed.
     */
    private boolean isSubmitSuccess;

    /**
     * Preset remark texts from the repair_evaluation array. Tag positions from the flow layout
     * index into this array.
     */
    private String[] repairEvaluations;
    private TagAdapter tagAdapter;
    /**
     * Draft for this repair id. It is null if nothing was stored and userCache has not run, and in
     * that case onPause saves nothing.
     */
    private SignPropertyCacheBean cachePar;

    private OssUploadListBean ossUploadListBean;
    @BindView(R.id.signature)
    HandWriteView signature;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    /**
     * A fixed file path, so each submit overwrites the previous signature image before uploading
     * it.
     */
    private String PATH = Config.getPicturePath() + "repair_evaluation_signature.png";

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_evaluation;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // Serves as the key for the draft cache and as the sourceId sent to the server.
        repairId = getIntent().getStringExtra("repair_id");
        btnClear.setOnClickListener(v -> signature.clear());
        cachePar = SignPropertyCacheUtils.getInstance((Activity) mContext).getSignPropertyPar(repairId);
        setCusTitleBar("服务评价", "提交",
                v -> submitComment());
        // initInput must run before the permission check, because userCache, which the check may
        // call, uses tagAdapter and sets the text that the counter watches. initStars draws the
        // default ratings, which a restored draft then overwrites.
        initInput();
        initStars();

        //签字
        String[] String_List_permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // When the permissions are already held, userCache runs from here. After a refusal the
        // user sees a confirm dialog and is asked again with request code 0, which
        // onRequestPermissionsResult handles.
        PermissionUtils.checkMorePermissions(RepairEvaluationActivity.this, String_List_permission, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                userCache();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {//拒绝后回调
                DialogUtil.getInstance().centerConfirmDialog(getContext(), "", "", () -> {
                    PermissionUtils.requestMorePermissions(getContext(), String_List_permission, 0);
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {//取消询问回调
                PermissionUtils.requestMorePermissions(getContext(), String_List_permission, 0);
            }
        });

    }

    /**
     * 初始化用户评论缓存
     */
    private void userCache() {
        // Restores the scores, opinion text and selected tags from the draft. Setting the text
        // also fires the counter watcher.
        if (cachePar != null) {
            starsNumQuality = cachePar.getQualityScore();
            starsNumServer = cachePar.getAttitudeScore();
            starsViewQuality.setmStarsNum(starsNumQuality, allStarsNum);
            starsViewServer.setmStarsNum(starsNumServer, allStarsNum);
            etInput.setText(cachePar.getCustomerOpinion());
            if (cachePar.getSelectPoistion() != null) {
                tagAdapter.setSelectedList(cachePar.getSelectPoistion());
            }
        } else {
            // A new empty draft lets onPause save state even when nothing was cached before.
            cachePar = new SignPropertyCacheBean();
        }
    }

    @Override
    protected void onPause() {
        // Saves the draft before super.onPause, and only if no submit has succeeded, so a finished
        // evaluation is not cached again.
        if (!isSubmitSuccess && cachePar != null) {
            cachePar.setAttitudeScore(starsNumServer);
            cachePar.setQualityScore(starsNumQuality);
            cachePar.setCustomerOpinion(etInput.getText().toString());
            cachePar.setSelectPoistion(flowLayout.getSelectedList());
            SignPropertyCacheUtils.getInstance((Activity) mContext).putSignPropertyPar(repairId, cachePar);
        }
        super.onPause();

    }

    /**
     * 初始化星星
     */
    private void initStars() {
        starsViewQuality.setmStarsNum(starsNumQuality, allStarsNum);
        starsViewServer.setmStarsNum(starsNumServer, allStarsNum);
        starsViewQuality.setPadding(8, 8, 8, 8);
        starsViewServer.setPadding(8, 8, 8, 8);
        // position is zero-based, so tapping the third star stores and draws 3 of 5.
        starsViewQuality.setOnMyItemClickListener((view, position) -> {
            starsViewQuality.setmStarsNum(position + 1, allStarsNum);
            starsNumQuality = position + 1;
        });
        starsViewServer.setOnMyItemClickListener((view, position) -> {
            starsViewServer.setmStarsNum(position + 1, allStarsNum);
            starsNumServer = position + 1;
        });
    }

    /**
     * 初始化输入框内容监听器
     */
    private void initInput() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length over maxLines; for example, 12 characters give 12/200,
                // and a null Editable shows 0/200.
                tvLength.setText((s == null ? "0/" : s.length() + "/") + maxLines);
            }
        });
        repairEvaluations = getResources().getStringArray(R.array.repair_evaluation);

        // Each tag view is inflated without attaching it to flowLayout, which adds the view
        // itself. The adapter's list comes straight from repairEvaluations, so the positions match
        // that array.
        tagAdapter = new TagAdapter<String>(Arrays.asList(repairEvaluations)) {
            @Override
            public View getView(FlowLayout parent, int position, String repairEvaluation) {
                TextView tvEvaluation = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_flow_layout_repair_evaluation, flowLayout, false);
                tvEvaluation.setText(repairEvaluation);
                return tvEvaluation;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        // The layout keeps the tag selection itself, and this listener does nothing else. The
        // selection is read back through getSelectedList in submitComment and onPause.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            return true;
        });
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        customerOpinionStr = etInput.getText().toString().trim();
        imageSignUrl = "";
        // Selected tag texts go in front of the typed text. Each tag is followed by a full-width
        // comma, the last comma is dropped, and the typed text is appended with no separator: tags
        // A and C with the text "ok" give "A，Cok". Tag order follows the set's iteration order.
        Set<Integer> selectedList = flowLayout.getSelectedList();
        if (selectedList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer index : selectedList) {
                sb.append(repairEvaluations[index]);
                sb.append("，");
            }
            if (sb.length() > 0) {
                customerOpinionStr = sb.toString().substring(0, sb.length() - 1) + customerOpinionStr;
            }
        }
        // A signature is required; without one, nothing is uploaded or sent.
        if (signature.isSign()) {
            try {
                signature.save(PATH);
                // Reset so that a bean from an earlier submit is not passed into
                // getUploadBeanWithPath.
                ossUploadListBean = null;
                ossUploadListBean = OssManager.getInstance()
                        .getUploadBeanWithPath(ossUploadListBean
                                , PATH);
                OssManager.getInstance().upPicList(this, ossUploadListBean, uploadResult -> {
                    if (uploadResult.isUploadSuccess()) {
                        for (int i = 0; i < uploadResult.getUpLoadServiceList().size(); i++) {
                            BitLogUtil.e("RepairEvaluationActivity", "图片：" + i + "张= " + uploadResult.getUpLoadServiceList().get(i));
                        }
                        // Only the first returned URL is used as the signature picture and passed
                        // on to the request.
                        imageSignUrl = uploadResult.getUpLoadServiceList().get(0);
                        submitRepairEvaluation(repairId, imageSignUrl, starsNumQuality, starsNumServer, customerOpinionStr);

                    } else {
                        ToastUtils.showShort("图片没有上传成功，重新上传");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShort("签名保存失败，请重试");
            }
        } else {
            ToastUtil.showShort("请您签名！");
        }
    }

    /**
     * 请求对于的接口
     *
     * @param repairId
     * @param imageSignUrl
     * @param starsNumQuality
     * @param starsNumServer
     * @param customerOpinionStr
     */
    private void submitRepairEvaluation(String repairId, String imageSignUrl, Integer starsNumQuality, Integer starsNumServer, String customerOpinionStr) {
        // The parameters shadow the fields of the same names, and the caller passes those fields.
        // insteadConfirm is always sent as 0. position is added only when a non-empty UserRole is
        // stored.
        BaseMap param = new BaseMap(2);
        param.put("attitudeScore", starsNumServer);
        param.put("qualityScore", starsNumQuality);
        param.put("signPic", imageSignUrl);
        param.put("customerOpinion", customerOpinionStr);
        param.put("sourceId", repairId);
        param.put("insteadConfirm", 0);
        String roleString = SPUtils.getInstance().getString("UserRole");
        if (roleString != null && !TextUtils.isEmpty(roleString)) {
            param.put("position", roleString);
        }
        BaseNetUtis.getInstance().post("/v1/declare/confirmEndRepair", param, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String back) {
                super.onSuccess(code, back);
                // Code 2 is handled as success. The flag is set first so that onPause skips
                // caching during finish, then the draft is removed, listeners get a
                // RepairEvaluationEvent, and result 100 goes back to the caller.
                switch (code) {
                    case 2:
                        isSubmitSuccess = true;
                        SignPropertyCacheUtils.getInstance((Activity) mContext).removeSignPropertyPar(RepairEvaluationActivity.this.repairId);
                        EventBus.getDefault().post(new RepairEvaluationEvent(true));
                        ToastUtil.showShort("提交成功");
                        setResult(100);
                        finish();
                        break;
                    case 3:
                        ToastUtil.showShort("提交失败");
                        break;
                    // For code 5, only the server code 6030004 closes the screen, and it posts the
                    // same event. isSubmitSuccess stays false on this path, so onPause writes the
                    // draft again as the activity finishes.
                    case 5:
                        if (getCode() == 6030004) {
                            EventBus.getDefault().post(new RepairEvaluationEvent(true));
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, used by both requests in initViewData, is handled. If the user has
        // chosen not to be asked again, a dialog offers to open the app's settings.
        // onHasPermission is empty here, so the draft is restored only from the initial check.
        if (requestCode == 0) {
            PermissionUtils.onRequestMorePermissionsResult(getContext(), permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {

                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {

                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // 在这里，引导用户跳转到系统设置给APP授权
                    DialogUtil.getInstance().centerConfirmDialog(getContext(), "需要权限", "我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。", () -> PermissionUtils.toAppSetting(getContext()));
                }
            });
        }
    }
}
