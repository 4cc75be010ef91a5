/*
 * Collects a customer's rating of an annual elevator check and posts it to the server: two star
 * scores, chosen preset phrases, free text and a handwritten signature. initViewData reads the
 * order id and comment type from the intent, restores any draft cached under that order id, then
 * wires up the input and the stars. onPause writes the current draft back unless a submit has
 * succeeded. submitComment builds the opinion text, saves the signature to a file and uploads it
 * through OssManager. Only the upload callback calls one of the two post methods, chosen by the
 * comment type; on a success code either one clears the draft, posts a YearlyCheckEvaluationEvent
 * and closes the screen.
 */
package com.bit.elevatorProperty.yearcheck;

import android.app.Activity;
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
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.PropertyFeeListBean;
import com.bit.communityProperty.bean.devicemanagement.YearCheckEvaluationPar;
import com.bit.communityProperty.config.Config;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.bean.maintain.SignPropertyCacheBean;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.bit.elevatorProperty.maintain.utils.SignPropertyCacheUtils;
import com.bit.elevatorProperty.yearcheck.eventbus.YearlyCheckEvaluationEvent;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.SPUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class YearCheckEvaluationActivity extends BaseCommunityActivity {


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
     * Created in initInput; userCache calls setSelectedList on it, so initInput must run before
     * userCache.
     */
    private TagAdapter tagAdapter;
    /**
     * Preset phrases loaded from resources; the tag positions selected in flowLayout index into
     * this array when the opinion text is built.
     */
    private String[] repairEvaluations;

    private String yearlyCheckId;
    /**
     * Fixed local file that the signature is saved to before upload; each submit overwrites it.
     */
    private String PATH = Config.getPicturePath() + "yearly_check_evaluation_signature.png";
    private OssUploadListBean ossUploadListBean;
    /**
     * Used only as the denominator of the length counter shown in tvLength.
     */
    private int maxLines = 200;
    /**
     * Both scores start at the full 5 of allStarsNum unless a cached draft replaces them in
     * userCache.
     */
    private int starsNumQuality = 5;
    private int starsNumServer = 5;
    private int allStarsNum = 5;
    /**
     * Draft keyed by yearlyCheckId; userCache leaves it non-null, which onPause depends on when it
     * fills and stores it.
     */
    private SignPropertyCacheBean cachePar;
    /**
     * Set only on a success reply, so onPause does not write back a draft that was just removed.
     */
    private boolean isSubmitSuccess;
    String imageSignUrl = "";
    String customerOpinionStr = "";
    private int YearcheckCommentType;// 年检 评价:0；再次评价：1


    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_evaluation;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        yearlyCheckId = getIntent().getStringExtra("yearly_check_order_id");
        // Defaults to -1 when the extra is missing; in that case the signature still uploads, but
        // submitComment then only shows an error toast.
        YearcheckCommentType = getIntent().getIntExtra("Yearcheck_Comment_Type", -1);// 年检 评价:0；再次评价：1

        // Looks up a previously saved draft for this order; null when none was cached.
        cachePar = SignPropertyCacheUtils.getInstance((Activity) mContext).getSignPropertyPar(yearlyCheckId);
        setCusTitleBar("服务评价", "提交", v -> {
            submitComment();
        });
        // Order matters: initInput creates tagAdapter and the watcher, userCache fills them from
        // the draft, and initStars then draws the restored scores.
        initInput();
        userCache();
        initStars();
    }

    private void userCache() {
        if (cachePar != null) {
            // These fields take effect only because initStars runs after this method and reads
            // them.
            starsNumQuality = cachePar.getQualityScore();
            starsNumServer = cachePar.getAttitudeScore();
            // setText fires the TextWatcher added in initInput, so the length counter matches the
            // restored text.
            etInput.setText(cachePar.getCustomerOpinion());
            if (cachePar.getSelectPoistion() != null) {
                tagAdapter.setSelectedList(cachePar.getSelectPoistion());
            }
        } else {
            // A fresh empty bean gives onPause something to fill when no draft existed.
            cachePar = new SignPropertyCacheBean();
        }

    }

    @Override
    protected void onPause() {
        // Saves the draft whenever the screen leaves the foreground, for example while the app is
        // switched away, so the input survives until a successful submit.
        if (!isSubmitSuccess) {
            cachePar.setAttitudeScore(starsNumServer);
            cachePar.setQualityScore(starsNumQuality);
            cachePar.setCustomerOpinion(etInput.getText().toString());
            cachePar.setSelectPoistion(flowLayout.getSelectedList());
            SignPropertyCacheUtils.getInstance((Activity) mContext).putSignPropertyPar(yearlyCheckId, cachePar);
        }
        super.onPause();
    }

    private void initStars() {
        // The first argument is the filled count and the second the total, so 5 and 5 shows all
        // stars filled.
        starsViewQuality.setmStarsNum(starsNumQuality, allStarsNum);
        starsViewServer.setmStarsNum(starsNumServer, allStarsNum);
        starsViewQuality.setPadding(8, 8, 8, 8);
        starsViewServer.setPadding(8, 8, 8, 8);
        starsViewQuality.setOnMyItemClickListener((view, position) -> {
            // position is zero-based, so tapping the third star gives position 2 and stores a
            // score of 3.
            starsViewQuality.setmStarsNum(position + 1, allStarsNum);
            starsNumQuality = position + 1;
        });
        starsViewServer.setOnMyItemClickListener((view, position) -> {
            starsViewServer.setmStarsNum(position + 1, allStarsNum);
            starsNumServer = position + 1;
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
                // For example, 12 characters typed shows "12/200".
                tvLength.setText((s == null ? "0/" : s.length() + "/") + maxLines);
            }
        });
        repairEvaluations = getResources().getStringArray(R.array.repair_evaluation);
        tagAdapter = new TagAdapter<String>(Arrays.asList(repairEvaluations)) {
            @Override
            public View getView(FlowLayout parent, int position, String repairEvaluation) {
                // Each preset phrase is inflated into its own TextView chip inside the flow
                // layout.
                TextView tvEvaluation = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_flow_layout_repair_evaluation, flowLayout, false);
                tvEvaluation.setText(repairEvaluation);
                return tvEvaluation;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener((view, position, parent) -> true);
    }

    private void submitComment() {
        // Typed text is trimmed first; selected phrases are then prefixed to it.
        customerOpinionStr = etInput.getText().toString().trim();
        Set<Integer> selectedList = flowLayout.getSelectedList();
        if (selectedList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer integer : selectedList) {
                // Each selected position picks its phrase, followed by a full-width comma.
                sb.append(repairEvaluations[integer]);
                sb.append("，");
            }
            if (sb.length() > 0) {
                // Drops the trailing comma and prepends the phrases: tags "A" and "B" with typed
                // "ok" give "A，B" + "ok" = "A，Bok".
                customerOpinionStr = sb.toString().substring(0, sb.length() - 1) + customerOpinionStr;
            }
        }
        // Nothing is uploaded or posted until the signature view reports a drawing.
        if (signature.isSign()) {
            try {
                signature.save(PATH);
                // Cleared before each submit, so the bean from a previous upload is not passed
                // back in.
                ossUploadListBean = null;
                ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(ossUploadListBean, PATH);
                OssManager.getInstance().upPicList(this, ossUploadListBean, new OssManager.UpImageBackCallBack() {
                    @Override
                    public void OnUploadImageBack(OssUploadListBean uploadBean) {
                        if (uploadBean.isUploadSuccess()) {
                            for (int i = 0; i < uploadBean.getUpLoadServiceList().size(); i++) {
                                BitLogUtil.e("YearCheckEvaluationActivity", "图片：" + i + "张= " + uploadBean.getUpLoadServiceList().get(i));
                            }
                            // Only the one signature file was queued, so the first returned URL is
                            // the signature's.
                            imageSignUrl = uploadBean.getUpLoadServiceList().get(0);
                            List<String> imageSignList = new ArrayList<>();
                            imageSignList.add(imageSignUrl);
                            // Type 0 posts a first evaluation and type 1 a repeat one; each is
                            // sent only after the upload succeeds.
                            if (YearcheckCommentType == 0) {
                                submitRepairEvaluation(yearlyCheckId, imageSignList, starsNumQuality, starsNumServer, customerOpinionStr);
                            } else if (YearcheckCommentType == 1) {
                                submitRepairReEvaluation(yearlyCheckId, imageSignList, starsNumQuality, starsNumServer, customerOpinionStr);//提交评价之后的 再次评价
                            } else {
                                ToastUtil.showShort("签名类型有误");
                            }
                        } else {
                            ToastUtil.showShort("签名上传失败，请重新提交！");
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShort("签名保存失败，请重新提交！");
            }
        } else {
            ToastUtil.showShort("请您签名！");
        }

    }

    /**
     * Builds the request bean from the order id, the signature URL list, both scores and the
     * opinion, and posts it to the confirm endpoint; the reply is handled asynchronously in
     * onSuccess.
     */
    private void submitRepairEvaluation(String id,
                                        List<String> imageSignUrl,
                                        Integer starsNumQuality,
                                        Integer starsNumServer,
                                        String customerOpinionStr) {

        YearCheckEvaluationPar par = new YearCheckEvaluationPar();

        YearCheckEvaluationPar.Comment comment = new YearCheckEvaluationPar.Comment();
        // Math.round on a small int returns the same value, so a score of 4 is sent as 4.
        comment.setQualityScore(Math.round(starsNumQuality));
        comment.setAttitudeScore(Math.round(starsNumServer));
        comment.setCustomerOpinion(customerOpinionStr);
        par.setCustomerAutograph(imageSignUrl);
        par.setComment(comment);
        par.setOrderId(id);
        par.setInsteadConfirm(0);
        // The stored user role is attached only when it is non-empty; otherwise position stays
        // unset.
        String roleString = SPUtils.getInstance().getString("UserRole");
        if (roleString != null && !TextUtils.isEmpty(roleString)) {
            par.setPosition(roleString);
        }

        BaseMap<YearCheckEvaluationPar> map = new BaseMap<>(2);
        // The evaluation bean is carried as the map's payload through setT.
        map.setT(par);
        BaseNetUtis.getInstance().post("/v1/annualExamine/confirm", map, new DateCallBack<PropertyFeeListBean>() {
            @Override
            public void onSuccess(int code, PropertyFeeListBean indexMsg) {
                super.onSuccess(code, indexMsg);
                // Only code 2 is acted on; any other code leaves the screen open and the draft
                // cached for another try.
                switch (code) {
                    case 2:
                        isSubmitSuccess = true;
                        // Removes the draft before finish, and isSubmitSuccess stops onPause from
                        // saving it again.
                        SignPropertyCacheUtils.getInstance((Activity) mContext).removeSignPropertyPar(yearlyCheckId);
                        EventBus.getDefault().post(new YearlyCheckEvaluationEvent(true));
                        ToastUtil.showShort("提交成功");
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Same request as submitRepairEvaluation but posted to the reconfirm endpoint; submitComment
     * calls it when the comment type is 1.
     */
    private void submitRepairReEvaluation(String id,
                                          List<String> imageSignUrl,
                                          Integer starsNumQuality,
                                          Integer starsNumServer,
                                          String customerOpinionStr) {

        YearCheckEvaluationPar par = new YearCheckEvaluationPar();

        YearCheckEvaluationPar.Comment comment = new YearCheckEvaluationPar.Comment();
        comment.setQualityScore(Math.round(starsNumQuality));
        comment.setAttitudeScore(Math.round(starsNumServer));
        comment.setCustomerOpinion(customerOpinionStr);
        par.setCustomerAutograph(imageSignUrl);
        par.setComment(comment);
        par.setOrderId(id);
        par.setInsteadConfirm(0);
        String roleString = SPUtils.getInstance().getString("UserRole");
        if (roleString != null && !TextUtils.isEmpty(roleString)) {
            par.setPosition(roleString);
        }

        BaseMap<YearCheckEvaluationPar> map = new BaseMap<>(2);
        map.setT(par);
        BaseNetUtis.getInstance().post("/v1/annualExamine/reconfirm", map, new DateCallBack<PropertyFeeListBean>() {
            @Override
            public void onSuccess(int code, PropertyFeeListBean indexMsg) {
                super.onSuccess(code, indexMsg);
                // As in the first post, only code 2 clears the draft and closes the screen.
                switch (code) {
                    case 2:
                        isSubmitSuccess = true;
                        SignPropertyCacheUtils.getInstance((Activity) mContext).removeSignPropertyPar(yearlyCheckId);
                        EventBus.getDefault().post(new YearlyCheckEvaluationEvent(true));
                        ToastUtil.showShort("提交成功");
                        finish();
                        break;
                }
            }
        });
    }


    /**
     * The clear button only erases the signature drawing; scores, tags and text are kept.
     */
    @OnClick({R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                signature.clear();
                break;
            default:
                break;
        }
    }
}
