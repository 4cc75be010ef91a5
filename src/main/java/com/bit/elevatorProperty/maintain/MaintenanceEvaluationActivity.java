/*
 * Collects a service evaluation for one maintenance order and submits it. The user scores quality
 * and service with two star bars, may pick preset evaluation tags and type an opinion, and must
 * draw a signature. On submit, the tags and text are merged into one opinion string, and the
 * signature is saved as a PNG and uploaded through OssManager. Only after the upload succeeds is
 * the confirm request posted with the returned image URL. On a successful reply the activity
 * returns the order id to its caller and closes.
 */
package com.bit.elevatorProperty.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.config.Config;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.bean.BaseResponseBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.beanpar.maintain.MaintainConfirmPar;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class MaintenanceEvaluationActivity extends BaseCommunityActivity {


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
    @BindView(R.id.signature)
    HandWriteView signature;
    /**
     * One fixed file name is used, so every submit writes its signature to the same path before
     * uploading it.
     */
    private String PATH = Config.getPicturePath() + "maintenance_evaluation_signature.png";
    private OssUploadListBean ossUploadListBean;
    private String imageSignUrl;
    /**
     * Used only as the denominator of the length counter; nothing in this class stops input beyond
     * it.
     */
    private int maxLines = 200;
    /**
     * Both scores start at the full 5 stars, so a user who taps no star submits 5 and 5.
     */
    private int starsNumQuality = 5;
    private int starsNumServer = 5;
    private int allStarsNum = 5;
    private String[] repairEvaluations;
    private TagAdapter tagAdapter;
    private String customerOpinionStr;
    private String maintenanceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_evaluation;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        maintenanceId = intent.getStringExtra("maintenance_id");
        // The order id comes from the "maintenance_id" extra and is sent back in the result on
        // success, so the caller can tell which order was confirmed.
        setCusTitleBar("服务评价", "提交", view -> submitComment());
        initInput();
        initStars();
    }

    private void initStars() {
        starsViewQuality.setmStarsNum(starsNumQuality, allStarsNum);
        starsViewServer.setmStarsNum(starsNumServer, allStarsNum);
        starsViewQuality.setPadding(8,8,8,8);
        starsViewServer.setPadding(8,8,8,8);
        // The listener gets a zero-based star index, so tapping the third star gives position 2,
        // which redraws three stars and stores a score of 3.
        starsViewQuality.setOnMyItemClickListener((view, position) -> {
            starsViewQuality.setmStarsNum(position+1, allStarsNum);
            starsNumQuality = position+1;
        });
        starsViewServer.setOnMyItemClickListener((view, position) -> {
            starsViewServer.setmStarsNum(position+1, allStarsNum);
            starsNumServer = position+1;
        });
    }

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
                // Shows the current length against maxLines, for example "37/200" after 37
                // characters, and "0/200" when the Editable is null.
                tvLength.setText(s == null ? "0/" + maxLines : s.length() + "/" + maxLines);
            }
        });

        // The tag texts come from the repair_evaluation string array, and submitComment maps
        // selected positions back into this same array, so the adapter and the array must stay in
        // the same order.
        repairEvaluations = getResources().getStringArray(R.array.repair_evaluation);
        tagAdapter = new TagAdapter<String>(Arrays.asList(repairEvaluations)) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvEvaluation = (TextView) LayoutInflater.from(MaintenanceEvaluationActivity.this).inflate(R.layout.tv_flow_layout_repair_evaluation, flowLayout, false);
                tvEvaluation.setText(s);
                return tvEvaluation;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener((view, position, parent) -> true);
    }

    private void submitComment() {
        // The typed opinion is trimmed, so input that is only spaces counts as empty.
        customerOpinionStr = etInput.getText().toString().trim();
        Set<Integer> selectedList = flowLayout.getSelectedList();
        //如果标签选中了选项并且用户也输入了意见，就展示拼接的字符串，否则就选项，或意见
        if (!selectedList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Integer i : selectedList) {
                // Each selected position picks its preset text, followed by a full-width comma.
                sb.append(repairEvaluations[i]);
                sb.append("，");
            }
            if (sb.length() > 0) {
                // Drops the trailing comma and appends the typed text with no separator; for tags
                // "A" and "C" and the text "ok", the result is "A，Cok".
                customerOpinionStr = sb.toString().substring(0, sb.length() - 1) + customerOpinionStr;
            }
        }
        // Nothing is uploaded or posted until a signature has been drawn; otherwise the user only
        // sees a prompt.
        if (signature.isSign()) {
            //保存文件图片
            try {
                // If writing the image fails, the IOException is caught below and the user is
                // asked to try again, so no request goes out.
                signature.save(PATH);
                //上传用的一个实体类
                ossUploadListBean = null;
                ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(null, PATH);
                //上传签名图片
                OssManager.getInstance().upPicList(MaintenanceEvaluationActivity.this, ossUploadListBean, bean -> {
                    if (bean.isUploadSuccess()) {
                        //获得上传后的链接
                        for (int i = 0; i < bean.getUpLoadServiceList().size(); i++) {
                            BitLogUtil.e("MaintenanceEvaluationActivity", "图片：" + i + "张= " + bean.getUpLoadServiceList().get(i));
                        }
                        // Only the first uploaded URL is used, since only one signature image is
                        // uploaded.
                        imageSignUrl = bean.getUpLoadServiceList().get(0);
                        List<String> imageSignList = new ArrayList<>();
                        imageSignList.add(imageSignUrl);
                        confirmMaintenance(maintenanceId, imageSignList, starsNumQuality, starsNumServer, customerOpinionStr);
                    } else {
                        ToastUtils.showShort("图片没有上传成功，重新上传");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("签名保存失败，请重试");
            }
        } else {
            ToastUtil.showShort("请您签名！");
        }
    }

    private void confirmMaintenance(String id, List<String> imageSignUrl, Integer starsNumQuality, Integer starsNumServer, String customerOpinionStr) {
        MaintainConfirmPar maintainConfirmPar = new MaintainConfirmPar();
        // The stored "UserRole" value is sent as the position only when it is non-empty; otherwise
        // the field is left unset.
        String position = SPUtils.getInstance().getString("UserRole");
        if (position != null && !TextUtils.isEmpty(position)) {
            maintainConfirmPar.setPosition(position);
        }
        maintainConfirmPar.setOrderId(id);
        maintainConfirmPar.setCustomerAutograph(imageSignUrl);
        MaintainConfirmPar.CommentBean comment = new MaintainConfirmPar.CommentBean();
        comment.setQualityScore(starsNumQuality);
        comment.setAttitudeScore(starsNumServer);
        comment.setCustomerOpinion(customerOpinionStr);
        maintainConfirmPar.setComment(comment);
        // Always sent as 0, so this screen never marks the confirmation as made on someone else's
        // behalf.
        maintainConfirmPar.setInsteadConfirm(0);
        String url = BaseApplication.getBaseUrl(2) + "/v1/maintenance/confirm";
        // The progress dialog opened here is closed in onFinished, which runs after both the
        // success and the error path.
        showProgressDilog();
        HttpRequest.getInstance().post(url, maintainConfirmPar, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> bean) {
                if (bean.isSuccess()){
                    ToastUtil.showShort("提交成功");
                    Intent intent = new Intent();
                    intent.putExtra("maintenance_id", maintenanceId);
                    // On success the caller gets result code 200 with the same "maintenance_id"
                    // extra that opened this screen.
                    setResult(200, intent);
                    finish();

                }else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    /**
     * Only btn_clear is bound to this method; clearing the pad means a new signature must be drawn
     * before isSign allows a submit again.
     */
    @OnClick(R.id.btn_clear)
    public void onViewClicked(View view) {
        //清空签名区域
        switch (view.getId()) {
            case R.id.btn_clear:
                signature.clear();
                break;
        }
    }
}
