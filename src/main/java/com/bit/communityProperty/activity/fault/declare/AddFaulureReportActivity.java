/*
 * Screen for reporting a public fault: the user picks a category, picks the faulty device or
 * address on a second screen, types a description, optionally attaches up to three images, and
 * publishes. `selectedPositon` is the shared switch: the wheel dialog sets it, and onClick,
 * submit, onActivityResult and the request builder all branch on it. A published report either
 * posts straight to "/v1/property/fault/addFault" or first uploads the images through OssManager
 * and posts from the upload callback. When the launching intent carries an `elevatorDetailsBean`,
 * the category and device are fixed to that elevator and both selector rows stop responding to
 * taps.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.FaultRepordAddImageAdapter;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorDetailsBean;
import com.bit.communityProperty.bean.fault.declare.Building;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.utils.GlideEngine;
import com.bit.communityProperty.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.bit.communityProperty.view.wheelview.BottomDialog;
import com.bit.communityProperty.view.wheelview.WheelView;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 新增故障
 */
public class AddFaulureReportActivity extends BaseCommunityActivity {

    private static String TAG = "AddFaulureReportActivity";
    /**
     * Filled by addReson and used as the tag list of the reason flow layout.
     */
    private ArrayList resonList;
    private TagAdapter tagAdapter;
    private LinearLayout ll_fault_type;
    private BottomDialog bottomDialog;
    private TextView tv_fault_type;
    /**
     * The order matters: a list index is the value stored in `selectedPositon`, so 0 is door
     * access, 1 is elevator and 2 is other.
     */
    private ArrayList<String> faultTypeList;
    private TextView tv_type_name;
    private ImageView iv_arrow_right;
    private ImageView iv_arrow_right1;
    /**
     * The confirm handler of the wheel dialog sets this to the wheel index plus one, so choosing
     * the elevator at index 1 stores 2.
     */
    private int type = 1;//1 门禁故障  2 电梯故障 3 其他故障
    private TagFlowLayout flowlayout;
    private EditText et_dianti;
    private LinearLayout ll_main_content;
    private LinearLayout ll_dianti;
    private LinearLayout ll_fault_address;
    private ElevatorDetailsBean elevatorDetailsBean;
    private EditText et_input;
    private TextView tv_type_name_sec;

    /**
     * Placeholder item in the grid adapter's list that stands for the "add image" cell; click and
     * delete handling compare items against it to tell it apart from real image paths.
     */
    public static String ADDI_MAGE = "addimage";
    private FaultRepordAddImageAdapter addImageAdapter;
    private GridView gv_pic;
    /**
     * -1 until a category is chosen; otherwise an index into faultTypeList. It picks the
     * validation message, the picker screen, the type of the returned bean and the faultItem code
     * (11, 10 or 99).
     */
    private int selectedPositon = -1;
    /**
     * Paths currently shown in the grid, followed by the ADDI_MAGE placeholder while there are
     * fewer than three images.
     */
    private LinkedList<String> secImage = new LinkedList<>();

    /**
     * Sent as "deviceId"; comes from the picker result or from the preset elevator bean.
     */
    private String deviceId = "";//选择的地址的id

    /**
     * 图片的集合
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upload descriptor that OssManager builds up one path at a time; it is set back to null
     * whenever a new gallery selection arrives.
     */
    private OssUploadListBean ossUploadListBean;
    final ArrayList<String> imageSuccess = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_faulure_report;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The order is required: initDate creates gv_pic and addImageAdapter, and initListener
        // dereferences both, so calling initListener earlier would throw a NullPointerException.
        initView();
        initDate();
        initListener();
    }

    private void initView() {
        // The right-hand "发布" action of the title bar is the only caller of submit.
        setCusTitleBar("新增故障", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        tv_title_right.setTextColor(getResources().getColor(R.color.color_theme));


        tv_fault_type = findViewById(R.id.tv_fault_type);
        tv_type_name_sec = findViewById(R.id.tv_type_name_sec);
        tv_type_name = findViewById(R.id.tv_type_name);
        ll_fault_type = findViewById(R.id.ll_fault_type);
        et_input = findViewById(R.id.et_input);
        ll_main_content = findViewById(R.id.ll_main_content);

        ll_dianti = findViewById(R.id.ll_dianti);
        ll_fault_address = findViewById(R.id.ll_fault_address);
        flowlayout = findViewById(R.id.id_flowlayout);
        et_dianti = findViewById(R.id.et_dianti);


        // Both rows send their taps to onClick below, which dispatches on the view id.
        ll_fault_type.setOnClickListener(this);
        ll_fault_address.setOnClickListener(this);


        iv_arrow_right = findViewById(R.id.iv_arrow_right);
        iv_arrow_right1 = findViewById(R.id.iv_arrow_right1);

        //如果传递过来电梯详情，类型固定为电梯故障,故障地址显示为该电梯
        elevatorDetailsBean = (ElevatorDetailsBean) getIntent().getSerializableExtra("elevatorDetailsBean");
        // An elevator passed in from a device screen fixes the form: index 1 is the elevator
        // entry, so every later branch takes the elevator path, and deviceId is already known
        // without using the picker.
        if (elevatorDetailsBean != null) {
            //设置图标不可见，且不可点击
            iv_arrow_right.setVisibility(View.GONE);
            iv_arrow_right1.setVisibility(View.GONE);
            ll_fault_type.setClickable(false);
            ll_fault_address.setClickable(false);

            tv_type_name_sec.setText(elevatorDetailsBean.getName());
            // Set directly rather than through setShowView, so the label and name set on the next
            // lines are not cleared.
            selectedPositon = 1;
            tv_fault_type.setText("公共 电梯故障");
            tv_type_name.setText("故障电梯");
            deviceId = elevatorDetailsBean.getId();
        }

    }

    private void initDate() {
        // Builds the reason tags before the category list and the image grid are set up.
        flowDate(flowlayout);

        faultTypeList = new ArrayList<>();
        faultTypeList.add("公共 门禁故障");
        faultTypeList.add("公共 电梯故障");
        faultTypeList.add("公共 其他故障");

        gv_pic = findViewById(R.id.gv_pic);
        addImageAdapter = new FaultRepordAddImageAdapter(this);
        gv_pic.setAdapter(addImageAdapter);
        LinkedList<String> images = new LinkedList<>();
        // The grid starts with only the placeholder, so the first thing shown is a single add
        // cell.
        images.add(ADDI_MAGE);
        addImageAdapter.setDate(images);
    }


    @Override
    public void onClick(View v) {
        // The address row needs a category first because the picker screen and the type of the
        // returned bean both depend on it. Both pickers use request code 10, but their result is
        // recognised in onActivityResult by result code 101 only.
        switch (v.getId()) {
            case R.id.ll_fault_type:
                showBottomDialog(faultTypeList);
                break;
            case R.id.ll_fault_address:
                if (selectedPositon == -1) {
                    ToastUtil.showShort("请先选择故障类型！");
                    return;
                }
                //跳转到地址栏页面
                if (selectedPositon == 1) {
                    //选择电梯列表
                    Intent intent = new Intent(this, FaulureElevateTypeActivity.class);
                    intent.putExtra("selectedPositon",selectedPositon);
                    // Passes the name currently shown, which is empty if nothing has been picked,
                    // under "secDate".
                    intent.putExtra("secDate", tv_type_name_sec.getText().toString());
                    startActivityForResult(intent, 10);
                    return;
                }
                //传递 选择的故障类型位置
                Intent intent = new Intent(this, FaulureTypeActivity.class);
                intent.putExtra("selectedPositon",selectedPositon);
                intent.putExtra("secDate", tv_type_name_sec.getText().toString());
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        // A tap on the placeholder opens the gallery, limited to three images, with result code
        // 188. A tap on an image opens ImageActivity on the real paths only.
        gv_pic.setOnItemClickListener((adapterView, view, position, id) -> {

            if (addImageAdapter.getItem(position).equals(ADDI_MAGE)) {
                // 进入相册
                PictureSelector.create(AddFaulureReportActivity.this)
                        .openGallery(SelectMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .setMaxSelectNum(3)// 最大图片选择数量
                        .setMinSelectNum(1)// 最小选择数量
                        .isOpenClickSound(false)// 是否开启点击声音
                        .setSelectionMode(2)// 多选
                        .isPreviewImage(true)// 是否可预览图片
                        .isDisplayCamera(true)// 是否显示拍照按钮
                        .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                        .setSelectedData(selectList)// 是否传入已选图片
                        .forResult(188);//结果回调onActivityResult code

            } else {
                // The placeholder is always last, so the tapped position also indexes the filtered
                // list: with [a, b, ADDI_MAGE], tapping b passes position 1 and the list [a, b].
                Intent intent = new Intent(AddFaulureReportActivity.this, ImageActivity.class);
                intent.putExtra("pagerPosition", position);
                intent.putExtra("type", "2");
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < addImageAdapter.getCount(); i++) {
                    if (!addImageAdapter.getItem(i).equals(ADDI_MAGE)){
                        images.add(addImageAdapter.getItem(i));
                    }
                }
                intent.putStringArrayListExtra("imgUrls", images);
                startActivityForResult(intent, 0);
            }
        });

        //点击删除的回调
        addImageAdapter.setOnDeleteCallBackListener(new FaultRepordAddImageAdapter.OnDeleteCallBackListener() {
            @Override
            public void OnDeleteCallBack(int position) {
                selectList.remove(position);
                secImage.remove(position);
                //删除oss 上传bean 中的元素
                OssManager.getInstance().removeUploadBeanWithPosition(ossUploadListBean,position);
                if (secImage.size()<3 && !secImage.contains(ADDI_MAGE)) {
                    secImage.addLast(ADDI_MAGE);
                }
                addImageAdapter.setDate(secImage);
            }
        });
    }

    private void submit() {
       // The checks run in form order (category, then device or address, then content), and each
       // stops at the first missing field with a toast.
       if (StringUtils.isBlank(tv_fault_type.getText().toString().trim())){
           ToastUtil.showShort("请选择故障类型");
           return;
       }
        //门禁和电梯故障 需要先选择设备 , 其他故障 需要选择故障地址
        if (selectedPositon != 2){
            if (StringUtils.isBlank(tv_type_name_sec.getText().toString().trim())){
                if (selectedPositon == 0){
                    ToastUtil.showShort("请选择故障门禁");
                    return;
                }else if (selectedPositon == 1){
                    ToastUtil.showShort("请选择故障电梯");
                    return;
                }
            }
        }else {
            if (StringUtils.isBlank(tv_type_name_sec.getText().toString().trim())){
                ToastUtil.showShort("请选择故障地址");
                return;
            }
        }

        if (StringUtils.isBlank(et_input.getText().toString().trim())){
            ToastUtil.showShort("请输入故障内容");
            return;
        }

        //关键字：上传图片处理
        if (addImageAdapter.getCount() <= 1 && (addImageAdapter.getCount() != 1 || addImageAdapter.getItem(0).equals(ADDI_MAGE))) {  //没有上传图片
            if (selectedPositon == 0){//发送门禁故障
                // Every call passes an empty roomId, so the request omits it, and a faultType of
                // 2. faultItem is 11 for door access, 10 for elevator and 99 for any other index.
                addFaultOrder("", deviceId, BaseApplication.getSelectCommunityInfo().getId(), 2, 11,
                        tv_type_name_sec.getText().toString(), et_input.getText().toString().trim(), null);
            }else if (selectedPositon == 1){//发送电梯故障
                addFaultOrder("", deviceId, BaseApplication.getSelectCommunityInfo().getId(), 2, 10,
                        tv_type_name_sec.getText().toString(), et_input.getText().toString().trim(), null);
            }else {
                //其他故障
                addFaultOrder("", deviceId, BaseApplication.getSelectCommunityInfo().getId(), 2, 99,
                        tv_type_name_sec.getText().toString(), et_input.getText().toString().trim(), null);
            }
        }else{
            // Shown before the asynchronous upload, whose callback then sends the report.
            showProgressDilog();
            //先上传图片 在发送故障
            getImageHttpUrl();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery result replaces the whole selection, so the displayed paths and the
                // upload descriptor are rebuilt from scratch instead of appended to.
                case 188://图片选择的回调
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);
                    secImage.clear();
                    ossUploadListBean = null;

                    if (selectList != null) {
                        ArrayList<LocalMedia> imageMoreBig = new ArrayList<>();
                        for (int i = 0;i < selectList.size();i ++) {
                            String path;
                            //是否开启了压缩
                            if (!selectList.get(i).isCompressed()) {
                                path = selectList.get(i).getPath();
                            }else {
                                path = selectList.get(i).getCompressPath();
                            }
                            //检测上传图片的大小,过大就不传
                            boolean result = OssManager.getInstance().checkImageSizeWithPath(path);
                            if (!result) {
                                imageMoreBig.add(selectList.get(i));
                                continue;
                            }
                            secImage.add(path);
                            //设置图片路径并且 显示
                            ossUploadListBean = OssManager.getInstance().getUploadBeanWithPath(ossUploadListBean,path);
                        }

                        // With three accepted images no add cell is shown; with two the grid
                        // becomes [p1, p2, ADDI_MAGE].
                        if (secImage.size() <3) {
                            secImage.addLast(ADDI_MAGE);
                        }
                        //过大的图片 从本地选择列表去除
                        if (imageMoreBig.size() > 0) {
                            selectList.removeAll(imageMoreBig);
                            ToastUtil.showShortWithMainThread("选择的部分图片过大，不可以上传");
                        }
                    }
                    addImageAdapter.setDate(secImage);
                    break;
            }
        }

        // Both pickers answer with result code 101. The class of "backDate" follows the current
        // category: a Parcelable DoorOpenBean for 0, and serializable RecordsBean types for 1
        // (elevator) and 2 (building). Its name fills the form and its id becomes deviceId.
        if (data != null && resultCode == 101) {
            if (selectedPositon == 0) {
                DoorOpenBean doorOpenBean = data.getParcelableExtra("backDate");
                tv_type_name_sec.setText(doorOpenBean.getName());
                deviceId = doorOpenBean.getId();
            } else if (selectedPositon == 1) {
                ElevatorListTypeBean.RecordsBean recordsBean = (ElevatorListTypeBean.RecordsBean) data.getSerializableExtra("backDate");
                tv_type_name_sec.setText(recordsBean.getName());
                deviceId = recordsBean.getId();
            } else if (selectedPositon == 2) {
                Building.RecordsBean building = (Building.RecordsBean) data.getSerializableExtra("backDate");
                tv_type_name_sec.setText(building.getName());
                deviceId = building.getId();
            }
        }
    }

    /**
     * Uploads every path collected in ossUploadListBean. On success it sends the report with the
     * uploaded list as the attachments; on failure it only shows a toast, so the user can publish
     * again.
     */
    private void getImageHttpUrl() {
        //上传图片
        OssManager.getInstance().upPicList(this,ossUploadListBean, new OssManager.UpImageBackCallBack() {
            @Override
            public void OnUploadImageBack(OssUploadListBean ossUploadListBean) {
                // Uses the bean handed to the callback, which shadows the field, to read the
                // success flag and the uploaded list.
                if (ossUploadListBean.isUploadSuccess()) {//判断图片是否上传成功
                    if (selectedPositon == 0){//发送门禁故障
                        addFaultOrder("", deviceId, BaseApplication.getSelectCommunityInfo().getId(), 2, 11,
                                tv_type_name_sec.getText().toString(), et_input.getText().toString().trim(), ossUploadListBean.getUpLoadServiceList());
                    }else if (selectedPositon == 1){//发送电梯故障
                        addFaultOrder("", deviceId, BaseApplication.getSelectCommunityInfo().getId(), 2, 10,
                                tv_type_name_sec.getText().toString(), et_input.getText().toString().trim(), ossUploadListBean.getUpLoadServiceList());
                    }else {
                        //其他故障
                        addFaultOrder("", deviceId, BaseApplication.getSelectCommunityInfo().getId(), 2, 99,
                                tv_type_name_sec.getText().toString(), et_input.getText().toString().trim(), ossUploadListBean.getUpLoadServiceList());
                    }
                    return;
                }
                ToastUtils.showShort("图片上传失败，请重新上传");
            }
        });
    }

    /**
     * The three cases differ only in the label. Each case clears the previously picked name, so a
     * change of category means picking the device or address again before submit passes
     * validation.
     */
    private void setShowView(int selectedPositon) {
        this.selectedPositon = selectedPositon;
        switch (selectedPositon) {
            case 0:
                ll_main_content.setVisibility(View.VISIBLE);
                ll_dianti.setVisibility(View.GONE);
                ll_fault_address.setVisibility(View.VISIBLE);
                tv_type_name.setText("故障门禁");
                tv_type_name_sec.setText("");
                break;
            case 1:
                ll_main_content.setVisibility(View.VISIBLE);
                ll_dianti.setVisibility(View.GONE);
                ll_fault_address.setVisibility(View.VISIBLE);
                tv_type_name.setText("故障电梯");
                tv_type_name_sec.setText("");
                break;
            case 2:
                ll_main_content.setVisibility(View.VISIBLE);
                ll_dianti.setVisibility(View.GONE);
                ll_fault_address.setVisibility(View.VISIBLE);
                tv_type_name.setText("故障地址");
                tv_type_name_sec.setText("");
                break;
            default:
                break;
        }
    }

    //关键字：新增故障 接口
    private void addFaultOrder(String roomId, String deviceId, String communityId, int type, int faultItem,
                               String faultAddress, String faultContent, List pictureList) {
        // Sends the fields as given, except roomId, which is added only when non-empty. An empty
        // list of pictures reaches this method as null.
        BaseMap map = new BaseMap(1);
        if (!TextUtils.isEmpty(roomId)) {
            map.put("roomId", roomId);
        }
        map.put("communityId", communityId);
        map.put("faultType", type);
        map.put("faultItem", faultItem);
        map.put("faultAddress", faultAddress);
        map.put("faultContent", faultContent);
        map.put("faultAccessory", pictureList);
        map.put("deviceId", deviceId);

        BaseNetUtis.getInstance().post("/v1/property/fault/addFault", map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int code, FaultDetailBean data) {
                super.onSuccess(code, data);
                switch (code) {
                    // Only code 2 with a non-null body counts as success; every other code leaves
                    // the form open and unchanged.
                    case 2://请求成功
                        if (data != null) {//跳转提交成功页面
                            Intent intent = new Intent(mContext, SubmitSuccessActivity.class);
                            // The tag marks the fault as public. FaultItem repeats the code that
                            // was sent (11, 10 or 99), so the success screen can tell the three
                            // categories apart.
                            intent.putExtra("TAG","FaultReporFragmentPulic");   //表示是公共故障
                            if (selectedPositon == 0){
                                intent.putExtra("FaultItem",11);
                            }else if (selectedPositon == 1){
                                intent.putExtra("FaultItem",10);
                            }else if (selectedPositon == 2){
                                intent.putExtra("FaultItem",99);
                            }
                            AddFaulureReportActivity.this.startActivity(intent);
                            // Finishing after the success screen starts means Back does not return
                            // to the filled-in form.
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });

    }


    /**
     * The reason tags drive one rule: a tap on the last tag shows the free-text field et_dianti,
     * and a tap on any other tag hides it again.
     */
    private void flowDate(TagFlowLayout flowlayout) {
        ArrayList reasons = addReson();
        tagAdapter = new TagAdapter<String>(reasons) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(AddFaulureReportActivity.this).inflate(R.layout.tv_flow_layout_repair_evaluation, flowlayout, false);
                tv.setText(o);
                return tv;
            }
        };

        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Compares against the size of the list built here, so the "other" entry has to
                // stay last in addReson.
                if (position == (reasons.size() - 1)) {
                    et_dianti.setVisibility(View.VISIBLE);
                } else {
                    et_dianti.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }


    /**
     * 添加原因数组
     *
     * @return
     */
    public ArrayList addReson() {
        // Builds a new list on each call and keeps it in resonList; its last entry must stay "其他"
        // because the tag click listener treats the last position as free text.
        resonList = new ArrayList();
        resonList.add("门打不开了/关不上了");
        resonList.add("电梯不运行/运行异常");
        resonList.add("电梯困人了");
        resonList.add("电梯按钮不显示/无反应");
        resonList.add("其他");
        return resonList;
    }

    /**
     * Inflates a new wheel dialog on each call and keeps it in bottomDialog so both buttons can
     * close it.
     */
    public void showBottomDialog(ArrayList<String> dateList) {
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.dialog_add_cynamic, null);
        WheelView wheel_view = outerView1.findViewById(R.id.wheel_view);
        TextView tv_sure = outerView1.findViewById(R.id.tv_sure);
        TextView tv_cancel = outerView1.findViewById(R.id.tv_cancel);

        // Reopening the dialog starts on the current category; before any choice it starts on
        // index 0.
        if (selectedPositon != -1) {
            wheel_view.setItems(dateList, selectedPositon);  //显示上次点击的位置
        } else {
            wheel_view.setItems(dateList, 0);  //默认显示第一项
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming applies the layout and the stored index first, then shows the chosen
                // text, which is what submit's first check reads.
                setShowView(wheel_view.getSelectedPosition());
                type = wheel_view.getSelectedPosition() + 1;
                String selectedItem = wheel_view.getSelectedItem();
                tv_fault_type.setText(selectedItem);
                bottomDialog.dismiss();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // The button listeners read this field only when clicked, and it is assigned before show,
        // so they always close the dialog created here.
        bottomDialog = new BottomDialog(this, R.style.action_sheet_dialog_style);
        bottomDialog.setContentView(outerView1);
        bottomDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
