/*
 * Collects a hand-drawn signature, an agree or refuse choice and a remark for a part-replacement
 * approval, then submits them. On submit the drawing is saved as a PNG and uploaded through
 * OssManager. Its first returned URL, the part id from the intent and the remark are posted to the
 * accept or the reject endpoint. On success a YearlyCheckEvaluationEvent is broadcast and the
 * screen closes.
 */
package com.bit.elevatorProperty.yearcheck;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.config.Config;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.bit.elevatorProperty.yearcheck.eventbus.YearlyCheckEvaluationEvent;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.BitLogUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：配件评估审批
 *
 */

public class YearCheckPartResultActivity extends BaseCommunityActivity {

    @BindView(R.id.signature)
    HandWriteView signature;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @BindView(R.id.rb_agree)
    RadioButton rbAgree;

    @BindView(R.id.rb_refuse)
    RadioButton rbRefuse;


    private OssUploadListBean ossUploadListBean;
    private String imageSignUrl;
    /**
     * Read from the "yearly_check_part_id" extra in initViewData(); it is null if the caller did
     * not supply it.
     */
    private String id;
    /**
     * A fixed file name, so each submit overwrites the previous signature image.
     */
    private String PATH = Config.getPicturePath() + "yearly_check_part_signature.png";

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_check_part_result;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("yearly_check_part_id");
        setCusTitleBar("配件审批");
    }

    @OnClick({R.id.btn_clear, R.id.btn_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                //清空
                signature.clear();
                break;
            case R.id.btn_submit:
                //保存签名并提交
                if (signature.isSign()) {
                    try {
                        // Saving can throw IOException, which skips the upload and shows a
                        // save-failure toast instead.
                        signature.save(PATH);
                        ossUploadListBean = null;
                        // Builds the upload request from the single saved file path.
                        ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(ossUploadListBean, PATH);
                        OssManager.getInstance().upPicList(this, ossUploadListBean, new OssManager.UpImageBackCallBack() {
                            @Override
                            public void OnUploadImageBack(OssUploadListBean uploadListBean) {
                                if (uploadListBean.isUploadSuccess()) {
                                    for (int i = 0; i < uploadListBean.getUpLoadServiceList().size(); i++) {
                                        BitLogUtil.e("YearCheckPartResultActivity", "图片：" + i + "张= " + uploadListBean.getUpLoadServiceList().get(i));
                                    }
                                    // Only one file was queued, so the first service URL is the
                                    // signature image.
                                    imageSignUrl = uploadListBean.getUpLoadServiceList().get(0);
                                    // If neither radio button is checked, no request is sent and
                                    // no message is shown.
                                    if (rbAgree.isChecked()){
                                        agree(imageSignUrl,id,etRemark.getText().toString());
                                    }else if (rbRefuse.isChecked()){
                                        refuse(imageSignUrl,id,etRemark.getText().toString());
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
                    ToastUtil.showShort("请您签名!");
                }
                break;
        }
    }

    /**
     * 同意
     */
    private void agree(String path,String id,String reply) {
        // Sends the signature URL as customerAutograph, along with the part id and the remark as
        // reply.
        BaseMap baseMap=new BaseMap(2);
        baseMap.put("customerAutograph",path);
        baseMap.put("id",id);
        baseMap.put("reply",reply);
        BaseNetUtis.getInstance().post("/v1/unitReplace/accept", baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String string) {
                super.onSuccess(code, string);
                // Code 2 is treated as success: an event carrying true is posted so listeners can
                // react, then the activity finishes. Code 5 only shows a failure toast, and any
                // other code is ignored here.
                switch (code) {
                    case 2:
                        EventBus.getDefault().post(new YearlyCheckEvaluationEvent(true));
                        ToastUtil.showShort("提交成功");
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
     * 拒绝
     */
    private void refuse(String path,String id,String reply) {
        BaseMap baseMap=new BaseMap(2);
        baseMap.put("customerAutograph",path);
        baseMap.put("id",id);
        baseMap.put("reply",reply);
        // Same payload and result handling as agree(); only the endpoint differs.
        BaseNetUtis.getInstance().post("/v1/unitReplace/reject", baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String string) {
                super.onSuccess(code, string);
                switch (code) {
                    case 2:
                        EventBus.getDefault().post(new YearlyCheckEvaluationEvent(true));
                        ToastUtil.showShort("提交成功");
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
