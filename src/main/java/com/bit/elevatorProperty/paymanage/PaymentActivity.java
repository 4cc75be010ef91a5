/*
 * Screen for recording a payment against a maintenance bill. It takes the bill id, bill number and
 * amount due from the launching intent, shows the amount due, and lets the user enter an amount,
 * pick a payment method, attach one photo and add a remark. The photo is uploaded through
 * OssManager as soon as it is picked, and only its resulting URL is kept for later. Submitting
 * checks the amount, asks for confirmation, then posts everything to the payment-log endpoint; on
 * success it sets result 101 and closes.
 */
package com.bit.elevatorProperty.paymanage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.PicSelectUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.paymanage.utils.CashierInputFilterUtils;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseCommunityActivity {

    @BindView(R.id.et_payment_money)
    EditText etMoney;
    @BindView(R.id.tv_payment_payable_money)
    TextView tvPayableMoney;
    @BindView(R.id.iv_payment_type)
    TextView ivType;
    @BindView(R.id.iv_payment_more)
    ImageView ivMore;
    @BindView(R.id.et_payment_hint)
    EditText etHint;
    @BindView(R.id.bt_payment_submit)
    Button btSubmit;
    private ImageView ivAddPicture;

    /**
     * Amount due in the caller's unit; it is only shown and compared after
     * MoneyUtils.getDivisionAmount, and the entered amount goes back through
     * getMultiplicationAmount before sending.
     */
    private double receivables;
    private String billNum;
    private String billId;
    /**
     * Stays null until an upload succeeds; each later successful upload replaces it, and billAdd
     * sends whatever it holds.
     */
    private String imageUrl;
    /**
     * Index into the method labels {"转账", "支票", "现金"}, sent as payType; 0 (the first label) unless
     * the user picks another.
     */
    private int selectPosition = 0;
    @BindView(R.id.rl_pay) RelativeLayout rl_pay;
    private OssUploadListBean ossUploadListBean;
    private RxPermissions rxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        billId = getIntent().getStringExtra("billId");
        // Falls back to 0 when the extra is missing.
        receivables = getIntent().getDoubleExtra("receivables", 0);
        billNum = getIntent().getStringExtra("billNum");
        setCusTitleBar(getResources().getString(R.string.payment_manage_payment));
        rxPermissions = new RxPermissions(this);
        ivAddPicture = findViewById(R.id.iv_payment_add_picture);
        StringBuffer money = new StringBuffer("应付金额");
        money.append(MoneyUtils.getDivisionAmount(receivables));
        money.append("元");
        tvPayableMoney.setText(money);
        // The amount field is given a CashierInputFilterUtils configured with the bound 999999.99.
        InputFilter[] inputFilters = {new CashierInputFilterUtils(999999.99)};
        etMoney.setFilters(inputFilters);
        // When the field loses focus with text in it, the value is rewritten with two decimals,
        // e.g. "12.5" becomes "12.50".
        etMoney.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus &&  !TextUtils.isEmpty(etMoney.getText().toString())){
                double moneyPay=Double.parseDouble(etMoney.getText().toString().trim());
                String format = new DecimalFormat("0.00").format(moneyPay);
                etMoney.setText(format);
            }
        });
    }

    /**
     * One handler serves the method row, the add-picture image and the submit button, chosen by
     * view id.
     */
    @OnClick({R.id.bt_payment_submit, R.id.iv_payment_add_picture,R.id.rl_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay: //选择付款方式
                String[] strings = {"转账", "支票", "现金"};
                CommonDialogUtils dialogUtil = new CommonDialogUtils();
                // The chosen index is both stored for payType and used to show its label, so the
                // two cannot drift apart.
                dialogUtil.showListDilog(this, strings, positon->{
                        selectPosition = positon;
                        ivType.setText(strings[positon]);
                    });
                break;
            case R.id.iv_payment_add_picture: //上传图片
                // The picker opens only if camera permission is granted; a denial leaves the
                // screen unchanged.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                PicSelectUtils.startPhoto(this, 1, 1);
                            }
                        });
                break;
            case R.id.bt_payment_submit: //点击进行支付
                // Checks run in order: empty, more than due, not positive. With a due of "100.00",
                // "150" stops at the second check, while "0" passes it and stops at the third.
                String paymentMoney = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(paymentMoney)) {
                    ToastUtils.showShort("请输入金额！");
                    break;
                }
                // The due amount is compared in the divided form the user sees, so it shares a
                // unit with the typed amount.
                String s = MoneyUtils.getDivisionAmount(receivables);
                if (Double.parseDouble(s) < Double.parseDouble(paymentMoney)) {
                    ToastUtils.showShort("超出应付额");
                    break;
                }
                if(Double.parseDouble(paymentMoney) <= 0){
                    ToastUtils.showShort("输入金额应大于0");
                    break;
                }
                // Amount and remark are read at click time; the dialog callback uses these
                // captured values, not later edits.
                String paymentHint = etHint.getText().toString().trim();
                CommonDialogUtils dialogUti = new CommonDialogUtils();
                dialogUti.showNormalDialog(this, "温馨提示", "确认向维保公司付款\n¥"+paymentMoney+"元？", "取消", "确认", positon -> {
                    // Only position 1, the second button ("确认") by argument order, calls billAdd.
                    if (positon==1) {
                        billAdd(paymentMoney, selectPosition, paymentHint);
                        CommonDialogUtils.dissmiss();
                    }
                });
                break;
            default:
        }
    }

    /**
     * 提交界面
     */
    private void billAdd(String payments, int payType, String payRemark){
        // Converts the typed amount back into the unit receivables arrived in.
        double multiplicationAmount = MoneyUtils.getMultiplicationAmount(Double.parseDouble(payments));
        ArrayList<String> imagePathList = new ArrayList<>();
        // The server receives a list holding exactly one entry, the current imageUrl.
        imagePathList.add(imageUrl);

        BaseMap map = new BaseMap(2);
        map.put("billId",billId);
        map.put("billNum",billNum);
        map.put("payments", multiplicationAmount);
        map.put("payType", payType);
        map.put("payRemark", payRemark);
        map.put("imagePath", imagePathList);

        // Result code 2 reports success, sets result 101 and closes; 3 reports failure and closes
        // without a result; any other code leaves the screen open.
        BaseNetUtis.getInstance().post("/v1/maintenanceBill/paymentLog/add", map, new DateCallBack<String>(){
            @Override
            public void onSuccess(int code, String string) {
                super.onSuccess(code, string);
                switch (code){
                    case 2:
                        ToastUtil.showShort("提交成功");
                        setResult(101);
                        finish();
                        break;
                    case 3:
                        ToastUtil.showShort("提交失败");
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    String filePathStr;
                    if (!selectList.get(0).isCompressed()) {
                        filePathStr = selectList.get(0).getPath();
                    } else {
                        filePathStr = selectList.get(0).getCompressPath();
                    }
                    // An oversized image stops here without uploading, so any earlier imageUrl
                    // stays in place.
                    if (!OssManager.getInstance().checkImageSizeWithPath(filePathStr)) {
                        selectList.remove(0);
                        ToastUtil.showShortWithMainThread("选择的部分图片过大，不可以上传");
                        return;
                    }
                    if (!StringUtils.isBlank(filePathStr)) {
                        // The bean is cleared before being passed to getUploadBeanWithPath, so the
                        // previous pick's bean is not handed in.
                        ossUploadListBean = null;
                        ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(ossUploadListBean, filePathStr);
                        // The local path is what gets shown in the image view; the uploaded URL is
                        // only sent to the server.
                        String picKey=filePathStr;
                        OssManager.getInstance().upPicList(this, ossUploadListBean, ossUploadListBean1 -> {
                            if (ossUploadListBean1.isUploadSuccess()) {
                                for(int i=0;i<ossUploadListBean1.getUpLoadServiceList().size();i++){
                                    BitLogUtil.e("PaymentActivity", "图片：" + i + "张= " + ossUploadListBean1.getUpLoadServiceList().get(i));
                                }
                                // Only the first uploaded URL is kept.
                                imageUrl = ossUploadListBean1.getUpLoadServiceList().get(0);
                                // The image update is posted to the UI thread instead of running
                                // on the thread the upload callback arrives on.
                                runOnUiThread(() -> {
                                    GlideUtil.loadLocationImage(this, picKey, ivAddPicture);
                                });
                            } else {
                                // On a failed upload imageUrl keeps its earlier value.
                                com.bit.lib.util.ToastUtils.showShort("图片没有上传成功，重新上传");
                            }
                        });
                    }
                    break;
            }
        }
    }
}
