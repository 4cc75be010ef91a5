/*
 * Shows a safety-check report form built from a JSON template passed in the starting intent, lets
 * the user fill it in, and posts it to the server. initViewData parses the "data" extra into items
 * for WriteReportDetailAdapter and places a cached info header before them and a submit button
 * after them. Adapter callbacks open the camera, remark and signature screens; their result
 * launchers write the returned values back into the matching adapter item and refresh that row.
 * Submitting checks the chosen time range and the content, uploads any pending pictures through
 * OssManager, and only after that calls submitAdd to post the report.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ControlReportTemplate;
import com.bit.communityProperty.bean.securitycontrol.ReportInfoBean;
import com.bit.communityProperty.bean.securitycontrol.SubmitBean;
import com.bit.communityProperty.module.securityControl.ControlUtil;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.FileUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.ToastUtils;
import com.chad.library.adapter4.BaseSingleItemAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Screen that holds the whole report state: template items in the adapter plus the id, type and
 * time range read at submit time.
 */
public class WriteReportDetailActivity extends BaseCommunityActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Chooses the title and is sent unchanged as templateType when the report is posted.
     */
    private int type;           //1 每日  2 每周 3 每月
    private WriteReportDetailAdapter adapter;
    private BaseSingleItemAdapter<ReportInfoBean, QuickViewHolder> infoAdapter;
    private BaseSingleItemAdapter<String, QuickViewHolder> submitAdapter;


    /**
     * Template id from the "data_id" extra, sent as templateId; it stays null if the extra is
     * absent.
     */
    private String id;
    /**
     * Filled only by the adapter's time callback; both stay 0 until a range is picked, and submit
     * refuses to continue while either is 0.
     */
    private long startTime, endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_control_report;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // A missing extra falls back to 1, the daily report.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("data_id");
        // There is no default branch, so a type outside 1 to 3 leaves the title unset but is still
        // posted as templateType.
        switch (type) {
            case 1:
                setCusTitleBar("每日安全检查记录");
                break;
            case 2:
                setCusTitleBar("每周电梯质量安全检查记录");
                break;
            case 3:
                setCusTitleBar("每月电梯质量安全检查记录");
                break;
        }

        String data = getIntent().getStringExtra("data");
        // Without a template there is nothing to show, so the screen closes; the return is needed
        // because finish() does not stop this method.
        if (data == null || TextUtils.isEmpty(data)) {
            finish();
            return;
        }

        // The extra must be a JSON array of ContentDTO objects; Arrays.asList wraps the parsed
        // array in a fixed-size list that becomes the adapter's items.
        List<ControlReportTemplate.ContentDTO> content = Arrays.asList(new Gson().fromJson(data, ControlReportTemplate.ContentDTO[].class));


        adapter = new WriteReportDetailAdapter();
        // The camera result carries no position, so the tapped row is kept in addPicture and read
        // back in cameraLauncher.
        adapter.setAddPictureListener(position -> {
            addPicture = position;
            openCamera();
        });
        adapter.setSelectTimeListener((start, end) -> {
            startTime = start;
            endTime = end;
        });

        // Position and checkPosition travel out to AddRemarkActivity and are expected back in its
        // result, which is how addRemarkLauncher finds the check entry to update.
        adapter.setAddRemarkListener((position, checkPosition) -> {
            Intent intent = new Intent(getContext(), AddRemarkActivity.class);
            intent.putExtra("remark", adapter.getItem(position).getValue().get(checkPosition).getRemark());
            intent.putExtra("position", position);
            intent.putExtra("checkPosition", checkPosition);
            addRemarkLauncher.launch(intent);
        });

        // Only the row position is passed; addSignatureLauncher reads it back from the result to
        // place the signature.
        adapter.setAddSignatureListener((position) -> {
            Intent intent = new Intent(getContext(), AddSignatureActivity.class);
            intent.putExtra("position", position);
            addSignatureLauncher.launch(intent);
        });


        // Header row; its item is null until getInfoData finds cached data, so binding skips all
        // fields in that case.
        infoAdapter = new BaseSingleItemAdapter<ReportInfoBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, ReportInfoBean item) {
                if (item == null) return;
                TextView tv_item_property = holder.getView(R.id.tv_item_property);
                tv_item_property.setText(item.getPropertyName());

                TextView tv_item_maintenance_company = holder.getView(R.id.tv_item_maintenance_company);
                tv_item_maintenance_company.setText(item.getCompanyName());

                TextView tv_item_project = holder.getView(R.id.tv_item_project);
                tv_item_project.setText(item.getCommunityName());

                TextView tv_item_person = holder.getView(R.id.tv_item_person);
                tv_item_person.setText(item.getUserName());

                TextView tv_item_elevator_count = holder.getView(R.id.tv_item_elevator_count);
                // Appending "" makes the count a String, so setText shows the number as text.
                tv_item_elevator_count.setText(item.getElevatorNums() + "");

            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_control_report_info, parent);
            }
        };

        // Footer row holding the submit button; its String item is not used, and the click
        // listener is set again on each bind.
        submitAdapter = new BaseSingleItemAdapter<String, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, String item) {
                TextView tv_button_submit = holder.getView(R.id.tv_button_submit);
                tv_button_submit.setOnClickListener(view -> {
                    submit();
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_report_submit_button, parent);
            }
        };


        // The helper joins the three adapters in order: info header, template items, submit
        // button.
        QuickAdapterHelper helper = new QuickAdapterHelper.Builder(adapter).build();
        helper.addBeforeAdapter(infoAdapter);
        helper.addAfterAdapter(submitAdapter);
        recycler_view.setAdapter(helper.getAdapter());

        // Items are shown first and then the header is filled from cache, after which the list
        // scrolls back to the top.
        adapter.submitList(content);
        getInfoData();
        recycler_view.smoothScrollToPosition(0);
    }


    private void getInfoData() {
        // Info comes only from the local cache under this key; if nothing is cached, the header
        // stays empty.
        String data = ASimpleCacheUtil.getInstance().get(getContext(), "SECURITY_CONTROL_KEY");
        if (data != null && !TextUtils.isEmpty(data)) {
            ReportInfoBean infoBean = new Gson().fromJson(data, ReportInfoBean.class);
            infoAdapter.setItem(infoBean);
        }
    }


    @SuppressLint("CheckResult")
    private void openCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // From Android 13 (TIRAMISU) only the camera permission is requested; older versions also
        // request storage read and write.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
        rxPermissions
                .request(permissions)
                .subscribe(aBoolean -> {
                    // RxPermissions emits true only when every requested permission is granted;
                    // any denial shows the system permission dialog instead.
                    if (aBoolean) {
                        //相机（及所需的读写文件）权限已经获取，可以拍照
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Lets the camera app write the photo into the FileProvider URI given as
                        // EXTRA_OUTPUT.
                        openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // If no app can handle the capture intent, nothing happens and no message
                        // is shown.
                        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
                            File imageFile = FileUtil.createFile(getContext(), "image");
                            // The path is stored in a field because the result callback gets no
                            // file reference and must decode the photo from this path.
                            photoPath = imageFile.getAbsolutePath();
                            // FileProvider needs a provider declared with exactly this authority,
                            // the package name plus ".fileprovider", or it throws.
                            Uri imageUri = FileProvider.getUriForFile(this, BaseApplication.getInstance().getPackageName() + ".fileprovider", imageFile);
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            cameraLauncher.launch(openCameraIntent);
                        }
                    } else {
                        //被拒绝
                        DialogUtil.getInstance().showPermissionSystemDialog(getContext());
                    }
                });
    }


    /**
     * Row index that receives the next photo; it defaults to the first template item.
     */
    private int addPicture = 0;
    private String photoPath;       //拍照图片路径

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    //拍照返回单张
                    boolean canShow = true;
                    try {
                        // Decoding only proves the file holds a readable image; the bitmap itself
                        // is then discarded.
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                        if (bitmap == null) {
                            canShow = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        canShow = false;
                    } finally {
                        // Runs after any caught exception, so a failed decode always ends in the
                        // error toast rather than adding an entry.
                        if (canShow) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(photoPath);
                            // The photo is appended to the image list of the row saved in
                            // addPicture, with an upload name produced by ControlUtil.
                            adapter.getItem(addPicture).getImageList().add(new ControlReportTemplate.ImageBean(media, ControlUtil.getUploadName(photoPath)));
                            adapter.notifyItemChanged(addPicture);
                        } else {
                            ToastUtil.showShort("获取照片失败");
                        }
                    }
                }
            });


    private final ActivityResultLauncher<Intent> addRemarkLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // On RESULT_OK the returned Intent is read without a null check.
                    String remark = result.getData().getStringExtra("remark");
                    int position = result.getData().getIntExtra("position", -1);
                    int checkPosition = result.getData().getIntExtra("checkPosition", -1);
                    // An empty remark or a missing position leaves the existing remark unchanged,
                    // so this path cannot clear a remark.
                    if (remark == null || TextUtils.isEmpty(remark) || position < 0 || checkPosition < 0) {
                        //发生错误
                    } else {
                        adapter.getItem(position).getValue().get(checkPosition).setRemark(remark);
                        adapter.notifyItemChanged(position);
                    }

                }
            });

    private final ActivityResultLauncher<Intent> addSignatureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String signature = result.getData().getStringExtra("signature");
                    int position = result.getData().getIntExtra("position", -1);
                    if (signature == null || TextUtils.isEmpty(signature) || position < 0) {
                        //发生错误
                    } else {
                        // The signature string becomes the row's result and also goes through
                        // getUploadName, the same as camera photo paths.
                        adapter.getItem(position).setResult(signature);
                        adapter.getItem(position).setSignatureUpload(ControlUtil.getUploadName(signature));
                        adapter.notifyItemChanged(position);
                    }

                }
            });


    private void submit() {
        // Checked first so that no validation or upload happens until a time range has been
        // picked.
        if (startTime == 0 || endTime == 0) {
            ToastUtil.showShort("未选择时间");
            return;
        }
        //1 检查内容
        SubmitBean submitBean = ControlUtil.filterSubmit(adapter.getItems());
        if (submitBean == null) {
            ToastUtil.showShort("解析错误");
            return;
        }
        if (!TextUtils.isEmpty(submitBean.getMessage())) {
            ToastUtil.showShort(submitBean.getMessage());
            return;
        }

        // Built from the same adapter items; if it holds any files, they are uploaded before the
        // report is posted.
        OssUploadListBean upListBean = ControlUtil.getUploadBean(adapter.getItems());

        if (upListBean.getUploadList() != null && upListBean.getUploadList().size() > 0) {
            // The report is posted only after every picture uploads; each uploaded entry is logged
            // first.
            OssManager.getInstance().upPicList(this, upListBean, upListResultBean -> {
                if (upListResultBean.isUploadSuccess()) {
                    for (int m = 0; m < upListResultBean.getUpLoadServiceList().size(); m++) {
                        BitLogUtil.e("upload", "图片：" + m + "张= " + upListResultBean.getUpLoadServiceList().get(m));
                    }
                    submitAdd(submitBean);
                } else {
                    // Nothing is posted on failure; pressing submit again rebuilds the upload list
                    // and retries all pictures.
                    ToastUtils.showShort("图片没有上传成功，请重新上传");
                }
            });
        } else {
            submitAdd(submitBean);
        }
    }

    private void submitAdd(SubmitBean controlReportTemplate){
        String path = "/v1/controlReport/add";
        BaseMap<Object> baseMap = new BaseMap<Object>(1);
        baseMap.put("templateId", id);
        baseMap.put("templateType", type);
        baseMap.put("reportStartTime", startTime);
        baseMap.put("reportEndTime", endTime);
        // Only the filtered content from SubmitBean is sent, together with the template id, type
        // and time range.
        baseMap.put("content", controlReportTemplate.getContent());


        BaseNetUtis.getInstance().postDate(path, baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int tag, String message) {
                super.onSuccess(tag, message);
                // The screen closes only when the callback reports tag 2; for any other tag, only
                // the base callback runs.
                if (tag == 2) {
                    ToastUtil.showShort("提交成功");
                    WriteReportDetailActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int tag, ServiceException e) {
                super.onFailure(tag, e);
                // Shows the server's error message and keeps the form open, so the user can submit
                // again.
                ToastUtils.showShort(e.getMsg());
            }
        });
    }
}
