/*
 * Runs the offline property-fee collection screen: it takes a list of fee bills and a room id from
 * the launching intent and shows the bills in a list where tapping a bill's icon toggles its
 * selection and adjusts the running total. Householder names for the room load in the background
 * and feed a wheel picker for the payer; a second picker sets the receive way, and up to three
 * remark images can be added to a grid. On submit, the selected bill ids are gathered and checked.
 * If any image passed the size check, the images are uploaded first and the request is posted from
 * the upload callback; otherwise the request is posted at once. On success the screen posts
 * "update_detail" on RxBus and finishes.
 */
package com.bit.communityProperty.activity.propertyFee;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.SinglePicker;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.FaultRepordAddImageAdapter;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.household.ResidentFileBean;
import com.bit.communityProperty.bean.propertyfee.PropertyFeeDetailBean;
import com.bit.communityProperty.bean.propertyfee.PropertyFeePayBean;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.communityProperty.utils.GlideEngine;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.widget.CustomRecycleView;
import com.bit.communityProperty.widget.NoScrollGridView;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 1、选中和取消选中缴费账单，选中的账单可以缴费，已缴费的状态不能变化
 * 2、选中或取消选中数据后，底部合计数据也会同时变化
 * 3、输入物业缴费人的姓名，可通过下拉数据选择，也可手动输入
 * 4、选择收款方式
 * 5、备注信息，可输入文字或选择图片
 */


public class PropertyFeeChargeActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;
    @BindView(R.id.recycler_list)
    CustomRecycleView recyclerView;
    @BindView(R.id.ev_property_name)
    EditText evPropertyName;


    /**
     * Bills passed in through the "feeList" extra; each bean's select flag is read on submit to
     * build billIds, so the list adapter and the submit step share these same objects.
     */
    private ArrayList<PropertyFeeDetailBean> feeList = new ArrayList<>();
    /**
     * Raw sum of getTotalPrice values, formatted for display only through
     * MoneyUtils.getDivisionAmount2; it is changed by adding or subtracting single bills, never
     * recomputed from the list.
     */
    private long totalPrice;
    /**
     * Filled asynchronously by getHouseholder; if the picker is opened before the response
     * arrives, it shows whatever names have arrived so far.
     */
    private ArrayList<String> householdsList = new ArrayList<>();
    /**
     * Set by the payer picker, but overwritten from evPropertyName when submit is tapped, so
     * hand-typed text takes precedence.
     */
    private String households;
    /**
     * Zero means no receive way has been chosen and blocks submit; the picker stores list index
     * plus 2.
     */
    private int propertyFeeType;
    private String propertyFeeTypeName;
    private String roomId;
    private FaultRepordAddImageAdapter addImageAdapter;
    /**
     * Media from the picture selector; it is passed back as preselected data and must stay in the
     * same order as secImage and the upload bean, because deletes remove by a shared position.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Paths shown in the grid, followed by the ADDI_MAGE marker while there are fewer than three
     * images.
     */
    private LinkedList<String> secImage = new LinkedList<>();
    /**
     * Stays null when no image passes the size check; being non-null is what sends submit through
     * the upload path.
     */
    private OssUploadListBean ossUploadListBean;
    private ArrayList<String> upLoadServiceList = new ArrayList<>();


    /**
     * 新增的图标标示
     */
    public static String ADDI_MAGE = "addimage";
    /**
     * Rebuilt from the select flags on every submit tap.
     */
    private List<String> billIds = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_property_fee_charge;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("收费");

        // Can be null when the extra is absent; the size check below guards against that.
        feeList = getIntent().getParcelableArrayListExtra("feeList");

        roomId = getIntent().getStringExtra("roomId");
        String name = getIntent().getStringExtra("name");

        tvName.setText(name);
        if (feeList != null && feeList.size() > 0) {
            //缴费明细表
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CommonRvAdapter<PropertyFeeDetailBean> adapter = new CommonRvAdapter<PropertyFeeDetailBean>(mContext, R.layout.item_property_fee_charge, feeList) {
                @Override
                public void convert(ViewHolderRv holder, PropertyFeeDetailBean chargesBean, int position) {
                    ImageView ivSelect = holder.getView(R.id.iv_select);
                    TextView tvName = holder.getView(R.id.tv_name);
                    tvName.setText(chargesBean.getName() + "¥" + MoneyUtils.getDivisionAmount2(chargesBean.getTotalPrice()));
                    // The look is taken from the bean's select flag on each bind, so the selection
                    // survives when a row is recycled and rebound.
                    if (chargesBean.isSelect()) {
                        tvName.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                        ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_select));
                    } else {
                        tvName.setTextColor(mContext.getResources().getColor(R.color.gray_66));
                        ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_default));
                    }

                    ivSelect.setOnClickListener(v -> {
                        // Bills with status 1 are ignored, so they can never be selected or
                        // deselected and the total stays unchanged.
                        if (chargesBean.getStatus() == 1) {
                            return;
                        } else {
                            boolean select = chargesBean.isSelect();
                            if (select) {
                                chargesBean.setSelect(false);
                                tvName.setTextColor(mContext.getResources().getColor(R.color.gray_66));
                                ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_default));
                                // For example, a total of 30000 minus a deselected bill of 10000
                                // leaves 20000, which is formatted and shown.
                                totalPrice -= chargesBean.getTotalPrice();
                                tvMoney.setText(MoneyUtils.getDivisionAmount2(totalPrice));
                            } else {
                                chargesBean.setSelect(true);
                                tvName.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                                ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_select));
                                totalPrice += chargesBean.getTotalPrice();
                                tvMoney.setText(MoneyUtils.getDivisionAmount2(totalPrice));
                            }
                        }
                    });

                }
            };
            recyclerView.setAdapter(adapter);
            //总数据
            for (PropertyFeeDetailBean chargesBean : feeList
            ) {
                totalPrice += chargesBean.getTotalPrice();
            }
            tvMoney.setText(MoneyUtils.getDivisionAmount2(totalPrice));
        }
        getHouseholder(roomId);

        addImageAdapter = new FaultRepordAddImageAdapter(this);
        gvPic.setAdapter(addImageAdapter);
        //添加第一张图片
        LinkedList<String> images = new LinkedList<>();
        images.add(ADDI_MAGE);
        addImageAdapter.setDate(images);
        initListener();
    }

    private void initListener() {
        //gv中item点击事件
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the add cell opens the selector for one to three images; the result
                // returns under request code 188, which onActivityResult handles.
                if (addImageAdapter.getItem(position).equals(ADDI_MAGE)) {
                    //点击的是“+”号
                    PictureSelector.create(PropertyFeeChargeActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(3)
                            .setMinSelectNum(1)
                            .isOpenClickSound(false)
                            .setSelectionMode(2)//是否多选
                            .isPreviewImage(true)
                            .isDisplayCamera(true)
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectedData(selectList)//传递之前的选段图片对象（用于修改）
                            .forResult(188);
                } else {
                    // Because the add cell is always kept last, the tapped grid position equals
                    // the image's index in imgUrls, which is built with the marker skipped.
                    Intent intent = new Intent(PropertyFeeChargeActivity.this, ImageActivity.class);
                    //点击事件获取图片对于getView中是一致的
                    intent.putExtra("pagerPosition", position);
                    intent.putExtra("type", "2");
                    ArrayList<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < addImageAdapter.getCount(); i++) {
                        if (!addImageAdapter.getItem(i).equals(ADDI_MAGE)) {
                            imgUrls.add(addImageAdapter.getItem(i));
                        }
                    }
                    //此处传递url是一个ArrayList 直接传递的imgUrls
                    intent.putStringArrayListExtra("imgUrls", imgUrls);
                    // Request code 0 reaches the default branch of onActivityResult, so nothing is
                    // done when the viewer returns.
                    startActivityForResult(intent, 0);
                }
            }
        });

        //图片删除点击事件
        addImageAdapter.setOnDeleteCallBackListener(new FaultRepordAddImageAdapter.OnDeleteCallBackListener() {
            @Override
            public void OnDeleteCallBack(int position) {
                // One position is removed from three parallel lists; this only works while
                // selectList, secImage and the upload bean stay in the same order.
                selectList.remove(position);
                secImage.remove(position);
                OssManager.getInstance().removeUploadBeanWithPosition(ossUploadListBean, position);
                //处理界面显示，防止不足3个，显示网格的问题
                if (secImage.size() < 3 && !secImage.contains(ADDI_MAGE)) {
                    secImage.addLast(ADDI_MAGE);
                }
                addImageAdapter.setDate(secImage);
            }
        });
    }

    /**
     * 获取该房间下的业主列表
     */
    private void getHouseholder(String roomId) {
        BaseMap map = new BaseMap(1);
        BaseNetUtis.getInstance().get("/v1/user/households/list?roomId=" + roomId, map, new DateCallBack<ArrayList<ResidentFileBean>>() {
            @Override
            public void onSuccess(int id, ArrayList<ResidentFileBean> data) {
                super.onSuccess(id, data);
                // Only callback id 2 appends names; other ids are ignored.
                switch (id) {
                    case 2:
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // The list is not cleared first; this is safe because initViewData
                                // calls this method once.
                                householdsList.add(data.get(i).getUserName());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取图片上传返回的url
     */
    private void getImageHttpUrl() {
        // Uploads every queued image; the payment request is posted only from this callback and
        // only when the upload reports success, and a failure just shows a toast.
        OssManager.getInstance().upPicList(this, ossUploadListBean, new OssManager.UpImageBackCallBack() {
            @Override
            public void OnUploadImageBack(OssUploadListBean ossUploadListBean) {
                if (ossUploadListBean.isUploadSuccess()) {
                    //图片上传成功，获取后台地址
                    upLoadServiceList = ossUploadListBean.getUpLoadServiceList();
                    String remark = etInput.getText().toString().trim();
                    PropertyFeePayBean.PayRemark payRemark = new PropertyFeePayBean.PayRemark();
                    payRemark.setRemark(remark);
                    payRemark.setImages(upLoadServiceList);
                    //submit
                    submit(billIds, households, propertyFeeType, payRemark);
                } else {
                    ToastUtils.showShort("图片上传失败，请重新上传");
                }
            }
        });
    }


    /**
     * 提交费用收取
     *
     * @param billIds      账单ID集合
     * @param payUser      业主姓名
     * @param receiveWay   收款方式
     * @param payRemarkBen 支付备注
     */
    private void submit(List<String> billIds, String payUser, int receiveWay, PropertyFeePayBean.PayRemark payRemarkBen) {

        // Assembles the offline-payment body from the bill ids, payer name, receive way code and
        // remark, then posts it.
        PropertyFeePayBean propertyFeePayBean = new PropertyFeePayBean();
        propertyFeePayBean.setBillIds(billIds);
        propertyFeePayBean.setPayUser(payUser);
        propertyFeePayBean.setReceiveWay(receiveWay);
        propertyFeePayBean.setPayRemarkBean(payRemarkBen);
        BaseMap baseMap = new BaseMap(1);
        baseMap.setT(propertyFeePayBean);
        // Called without format arguments, so the string is returned unchanged.
        String url = String.format("/v1/fees/bills/pay-offline");
        BaseNetUtis.getInstance().post(url, baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int id, String data) {
                super.onSuccess(id, data);
                dismissDialog();
                switch (id) {
                    // Only callback id 2 with non-null data counts as success; "update_detail" on
                    // RxBus lets listening screens refresh before this one finishes.
                    case 2:
                        if (data != null) {
                            ToastUtil.showShort("确认缴费成功");
                            RxBus.get().post("update_detail");
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Failures only go to the base callback; the screen stays open so the user can retry.
            @Override
            public void onFailure(int id, ServiceException e) {
                super.onFailure(id, e);
            }
        });
    }

    @OnClick({R.id.rl_property_name, R.id.rl_type, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_property_name:
                // Opens the payer picker with the current name preselected when one is set.
                onTypePicker(householdsList, households, 1);
                break;
            case R.id.rl_type:
                // The order of the array resource defines the codes: entry i is sent as receive
                // way i + 2.
                List<String> propertyFeeTypeList = Arrays.asList(getResources().getStringArray(R.array.property_fee_type));
                onTypePicker(propertyFeeTypeList, propertyFeeTypeName, 2);
                break;
            case R.id.tv_btn:
                //选择收费账单
                households = evPropertyName.getText().toString().trim();
                if (feeList != null && feeList.size() > 0) {
                    // Cleared first so repeated taps do not collect duplicate ids.
                    billIds.clear();
                    for (PropertyFeeDetailBean feeDetailBean : feeList
                    ) {
                        if (feeDetailBean.isSelect()) {
                            billIds.add(feeDetailBean.getId());
                        }
                    }
                }
                // Checks run in this order, bills then payer then receive way; the first that
                // fails shows a toast and stops the submit.
                if (billIds.size() == 0) {
                    ToastUtil.showShort("请选择缴费账单");
                    return;
                }
                if (TextUtils.isEmpty(households)) {
                    ToastUtil.showShort("请选择缴费人姓名");
                    return;
                }
                if (propertyFeeType == 0) {
                    ToastUtil.showShort("请选择缴费方式");
                    return;
                }
                if (ossUploadListBean != null) {
                    //如果ossUploadListBean 不为空，先上传图片，有地址返回以后，再次调用上传
                    getImageHttpUrl();
                } else {
                    //只有备注信息，直接上传
                    String remark = etInput.getText().toString().trim();
                    PropertyFeePayBean.PayRemark payRemark = new PropertyFeePayBean.PayRemark();
                    payRemark.setRemark(remark);
                    submit(billIds, households, propertyFeeType, payRemark);
                }
                break;
        }
    }


    /**
     * 个性化配置选择器
     */
    public void onTypePicker(List<String> nameList, String selectName, int type) {
        // Type 1 updates the payer name and type 2 updates the receive way; any other value shows
        // the picker but stores nothing.
        SinglePicker<String> picker = new SinglePicker<>(this, nameList);
        picker.setCanLinkage(true);
        picker.setTitleText("");
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setTopLineHeight(0);
        picker.setCancelTextColor(getResources().getColor(R.color.gray_99));
        picker.setCancelTextSize(16);
        picker.setSubmitText("完成");
        picker.setSubmitTextColor(getResources().getColor(R.color.color_theme));
        picker.setSubmitTextSize(16);
        picker.setSelectedTextColor(getResources().getColor(R.color.black_33));
        picker.setLineVisible(false);//隐藏线
        // Preselects the previous choice only when there is one; otherwise the wheel keeps its own
        // default.
        if (!TextUtils.isEmpty(selectName)) {
            picker.setSelectedItem(selectName);
        }
        picker.setWeightEnable(true);
        picker.setOnItemPickListener((index, item) -> {
            if (type == 1) {
                //缴费人姓名
                households = item;
                evPropertyName.setText(households);
            } else if (type == 2) {
                //收款方式编号为列表下标加2
                propertyFeeType = index + 2;
                propertyFeeTypeName = item;
                tvType.setText(propertyFeeTypeName);
            }

        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the earlier images and upload queue are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // A new selection replaces the old one, because the previous choices were
                    // passed in as preselected data; the display list and the upload queue are
                    // therefore reset and rebuilt here.
                    selectList = PictureSelector.obtainSelectorList(data);
                    secImage.clear();
                    ossUploadListBean = null;
                    if (selectList != null) {
                        ArrayList<LocalMedia> imageMoreBig = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            String path;
                            // The compressed file is used when the selector made one; otherwise
                            // the original path is used.
                            if (!selectList.get(i).isCompressed()) {
                                //没有压缩
                                path = selectList.get(i).getPath();
                            } else {
                                path = selectList.get(i).getCompressPath();
                            }
                            // Oversized images are left out of both the display and the upload
                            // queue, and are then removed from selectList below, which keeps the
                            // three lists aligned by position.
                            if (!OssManager.getInstance().checkImageSizeWithPath(path)) {
                                //图片过大
                                imageMoreBig.add(selectList.get(i));
                            } else {
                                secImage.add(path);
                                //生成待上传集合
                                ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(ossUploadListBean, path);
                            }
                        }
                        //临界判断
                        if (secImage.size() < 3) {
                            secImage.addLast(ADDI_MAGE);
                        }
                        if (imageMoreBig.size() > 0) {
                            //去除图片过大的图片
                            selectList.removeAll(imageMoreBig);
                            ToastUtil.showShortWithMainThread("选择的部分图片过大，不可以上传");
                        }
                    }
                    // Refreshes the grid with the rebuilt list, even when every image was
                    // rejected.
                    addImageAdapter.setDate(secImage);
                    break;
                default:
                    break;
            }
        }
    }
}
