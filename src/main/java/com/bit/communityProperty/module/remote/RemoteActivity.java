/*
 * Shows the remote door-opening list for the selected community and opens a door when an item is
 * tapped. The list is fetched on pull-to-refresh and reordered by the door ID order saved in the
 * login attach data. Items can be rearranged by dragging, and onStop sends the new ID order back
 * so the next load keeps it. A tap on a brand 2 or 5 door calls the remote-open endpoint directly.
 * Other taps go through a permission check, and brand 1 doors are then matched against the cloud
 * intercom device list before the video screen starts.
 */
package com.bit.communityProperty.module.remote;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.Bluetooth.util.OpenResultFeedBack;
import com.bit.communityProperty.Bluetooth.yunduijiang.YunDuiJIangUtils;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.access.VideoOpenActivity;
import com.bit.communityProperty.bean.AttachDateBean;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.DoorOpenHistoryRequst;
import com.bit.communityProperty.bean.LoginData;
import com.bit.communityProperty.module.remote.adapter.ItemDragAdapter;
import com.bit.communityProperty.module.remote.bean.RemoteDoorBean;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.CustomDialog;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.PermissionUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.ToastUtils;
import com.bit.lib.util.nonet.ClickProxy;
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe;
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DeviceInfo;
import com.gViewerX.util.LogUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smarthome.yunintercom.sdk.IntercomSDKProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 远程开门
 */
public class RemoteActivity extends BaseCommunityActivity {
    private static final String TAG = RemoteActivity.class.getSimpleName();
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_nodate;
    /**
     * Holds the door list in display order; dragging reorders its items, and onStop reads that
     * order back.
     */
    private ItemDragAdapter mAdapter;
    private YunDuiJIangUtils yunDuiJIangUtils;
    /**
     * These permissions are checked together before any tap on a door that is not brand 2 or 5.
     * The same array is re-requested with request code 6, which is the code
     * onRequestPermissionsResult matches.
     */
    private final String[] locPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Adapter position of the last tapped item, kept because the permission check may finish later
     * and itemClick reads it then. It is -1 until the first tap.
     */
    private int clickPositionItem = -1;
    /**
     * Cloud intercom devices, replaced as a whole by the SDK listener and by the cache read in
     * onResume. itemClick matches a brand 1 door against dwDeviceID here.
     */
    private ArrayList<DeviceInfo> remoteDuiJiangJiItemBeans = new ArrayList<>();
    /**
     * Timestamp in milliseconds used by itemClick's 5-second gate; while it is 0 the gap always
     * exceeds 5000, so the gate does not block.
     */
    public static long duiJiangJiCloseTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setCusTitleBar("远程开门");
        mAdapter = new ItemDragAdapter();
        mRecyclerView.setAdapter(mAdapter);
        //拖拽辅助类。
        QuickDragAndSwipe helper = new QuickDragAndSwipe().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        // setDataCallback lets the helper reorder the adapter's own item list, so the dragged
        // order is what onStop later reads from getItems; the end callback only redraws.
        helper.attachToRecyclerView(mRecyclerView).setDataCallback(mAdapter)
                .setItemDragListener(new OnItemDragListener() {
                    @Override
                    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                    }

                    /**
                     * 当拖拽item移动或交换位置时调用此方法
                     */
                    @Override
                    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                    }

                    /**
                     * 当拖拽完成时调用此方法
                     */
                    @Override
                    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                        //拖拽结束，刷新适配器
                        mAdapter.notifyDataSetChanged();
                    }
                });

        // Brand 2 and 5 skip the permission check and go straight to the server open request.
        // Every other brand stores the position and goes through requestPermissions, after which
        // itemClick acts only on brand 1.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RemoteDoorBean remoteItemBean = adapter.getItem(position);
            assert remoteItemBean != null;
            if (remoteItemBean.getBrandNo() == 2) {
                openDialog(remoteItemBean);
            } else if (remoteItemBean.getBrandNo() == 5) {
                openDialog(remoteItemBean);
            } else {
                clickPositionItem = position;
                requestPermissions();
            }
        });

        // Each pull-to-refresh re-fetches the whole door list from the server.
        refresh_layout.setOnRefreshListener(refreshLayout -> getReMoteDoorList());

        initYunDuiJiang();

        // autoRefresh fires the refresh listener after 500 ms, so the first load also runs through
        // getReMoteDoorList.
        refresh_layout.setEnableRefresh(true);
        //刚进入界面，自动的进行下拉刷新
        refresh_layout.autoRefresh(500);
    }

    /**
     * The utility is created and logged in before its listener is set, and each device list it
     * delivers replaces the stored one.
     */
    private void initYunDuiJiang() {
        //一定要记得初始化
        yunDuiJIangUtils = new YunDuiJIangUtils(this);
        //再次一定要记得登录
        yunDuiJIangUtils.login();

        yunDuiJIangUtils.setOnYunDuiJIangListener(YunDuiJIangList -> {
            //这里拿到数据以后，应该在缓存本地中中
            addDuiJiangjiDeviceList(YunDuiJIangList);
        });
    }

    /**
     * Clears then copies, so the field keeps the same list object and holds only the latest
     * devices. An empty input leaves it empty, which itemClick reports as device not found.
     */
    private void addDuiJiangjiDeviceList(ArrayList<DeviceInfo> YunDuiJIangList) {
        remoteDuiJiangJiItemBeans.clear();
        remoteDuiJiangJiItemBeans.addAll(YunDuiJIangList);
    }

    /**
     * Posts the selected community ID and fills the adapter only when the callback code is 2. Any
     * other code, or a failure, just stops the refresh spinner and keeps the current items.
     */
    public void getReMoteDoorList() {
        BaseMap<Object> map = new BaseMap<>(1);
        CommunityBean bean = BaseApplication.getSelectCommunityInfo();
        assert bean != null;
        map.put("communityId", bean.getId());
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getReMoteDoorList();
            }

            @Override
            public void setNoNetView() {
                // The no-network view replaces the screen only when nothing is shown yet, so a
                // list loaded earlier stays visible; its retry click calls this method again.
                if (mAdapter.getItemCount() == 0) {
                    RemoteActivity.this.showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/communityIoT/property/door/remote/auth/list", map, new DateCallBack<List<RemoteDoorBean>>() {
            @Override
            public void onSuccess(int code, List<RemoteDoorBean> remoteDoorBeans) {
                super.onSuccess(code, remoteDoorBeans);
                // Refresh is finished before the code is checked, so the spinner stops on every
                // answer.
                if (refresh_layout != null) refresh_layout.finishRefresh();
                if (code == 2) {
                    RemoteActivity.this.showNoNetViewGone();
                    /*数据之前先要对 apk服务器获得的 数据根据之前的排序进行判断*/
                    mAdapter.submitList(sortById(remoteDoorBeans));

                    //UI开始显示，
                    if (mAdapter.getItemCount() > 0) {
                        // A non-empty list shows the RecyclerView and hides the empty-data view;
                        // an empty one does the reverse.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ll_nodate.setVisibility(View.GONE);
                    } else {
                        ll_nodate.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int code, ServiceException s) {
                super.onFailure(code, s);
                if (refresh_layout != null) refresh_layout.finishRefresh();
            }
        });
    }

    /**
     * Reorders the given list in place by each door ID's position in the saved doorSortArray and
     * returns that same list. With no login, no attach data, or an empty or missing array, the
     * list comes back unchanged.
     */
    private List<RemoteDoorBean> sortById(List<RemoteDoorBean> data) {
        LoginData tokenBean = BaseApplication.getUserLoginInfo();
        if (tokenBean == null) {
            return data;
        }
        AttachDateBean attachDateBean = new Gson().fromJson(tokenBean.getAttach(), AttachDateBean.class);
        if (attachDateBean != null) {
            List<String> stringList = attachDateBean.getDoorSortArray();
            if (stringList != null && !stringList.isEmpty()) {
                //按已保存的顺序排序
                Collections.sort(data, (o1, o2) -> {
                    int index1 = stringList.indexOf(o1.getId());
                    int index2 = stringList.indexOf(o2.getId());
                    // IDs missing from the saved order map to Integer.MAX_VALUE and go last, and
                    // Collections.sort is stable, so they keep the server order. Example: saved
                    // [B, A] with data [A, B, C] gives indices 1, 0, MAX and the result [B, A, C].
                    if (index1 < 0) index1 = Integer.MAX_VALUE;
                    if (index2 < 0) index2 = Integer.MAX_VALUE;
                    return Integer.compare(index1, index2);
                });
                return data;
            }
        }
        return data;
    }

    /**
     * Runs once permissions are granted, for the position stored at tap time. Only brand 1 doors
     * are handled, by finding the intercom device whose dwDeviceID equals the door's yunDeviceId.
     */
    private void itemClick() {
        RemoteDoorBean remoteItemBean = mAdapter.getItem(clickPositionItem);
        assert remoteItemBean != null;
        if (remoteItemBean.getBrandNo() == 1) {
            if (remoteDuiJiangJiItemBeans.isEmpty()) {
                ToastUtils.showShort("没有发现该设备");
                return;
            }
            DeviceInfo deviceInfo = null;
            for (int i = 0; i < remoteDuiJiangJiItemBeans.size(); i++) {
                if (remoteDuiJiangJiItemBeans.get(i).dwDeviceID == remoteItemBean.getYunDeviceId()) {
                    deviceInfo = remoteDuiJiangJiItemBeans.get(i);
                    break;
                }
            }
            if (deviceInfo == null) {
                ToastUtils.showShort("没有发现该设备");
                return;
            }
            // An offline device is recorded as a failed open (result 0) before returning.
            if (!deviceInfo.isOnline) {
                storeLocalDate(remoteItemBean, 0);
                ToastUtils.showShort("该设备暂时不在线!");
                return;
            }
            BitLogUtil.i("", "ListActivity.clazz--->>>onItemClick.....2222...deviceInfo:" + remoteItemBean);
            //两次开门之间的间隔限制
            if (new Date().getTime() - duiJiangJiCloseTime < 5000) {
                ToastUtils.showShort("亲，两次开门要间隔5秒！");
                return;
            }
            // The open is recorded as successful before the video screen starts. The matched
            // device is handed over through the static DongConfiguration.mDeviceInfo, and the door
            // bean through the intent extra.
            storeLocalDate(remoteItemBean, 1);
            DongConfiguration.mDeviceInfo = deviceInfo;
            Intent intent = new Intent(this, VideoOpenActivity.class);
            intent.putExtra("RemoteDoorBean", remoteItemBean);
            startActivity(intent);
        }
    }


    /**
     * 请求多个权限
     */
    private void requestPermissions() {
        // If the user refused before, an explanation dialog appears and its OK button re-requests.
        // If they chose not to be asked again, the request is made directly, and the answer
        // arrives in onRequestPermissionsResult.
        PermissionUtils.checkMorePermissions(mContext, locPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //默认权限
                itemClick();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showExplainDialog(permission, (dialog, which) ->
                        PermissionUtils.requestMorePermissions(mContext, locPermissions, 6));
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestMorePermissions(mContext, locPermissions, 6);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 6, used by this screen's permission requests, is handled. A grant
            // leads to itemClick for the stored position, and a permanent refusal leads to the
            // settings dialog.
            case 6:
                //接受返回来的结果
                PermissionUtils.onRequestMorePermissionsResult(mContext, permissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        itemClick();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showExplainDialog(permission, (dialog, which) ->
                                PermissionUtils.requestMorePermissions(mContext, locPermissions, 6));
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        showToAppSettingDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 显示说明的对话框
     */
    private void showExplainDialog(final String[] permissions, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext)
                .setTitle("申请权限")
                .setMessage("APP需要相关的权限才能正常运行")
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * 显示一个提示用户去系统权限设置的对话框
     */
    private void showToAppSettingDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (dialog, which) -> PermissionUtils.toAppSetting(mContext))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Brand 2 and brand 5 doors both use the same remote-open request.
     */
    private void openDialog(RemoteDoorBean remoteItemBean) {
        openTianJinDoor(remoteItemBean);
    }

    /**
     * Sends the door ID to the remote-open endpoint. With code 2, a non-null body counts as
     * success (animation plus record 1) and a null body as failure (record 0). Other codes and
     * failures record nothing.
     */
    private void openTianJinDoor(RemoteDoorBean remoteItemBean) {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("id", remoteItemBean.getId());
        BaseNetUtis.getInstance().post("/v1/communityIoT/door/remoteOpenDoor", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String s) {
                super.onSuccess(code, s);
                if (code == 2) {
                    if (s != null) {
                        ToastToSuccessAnim(remoteItemBean);
                        storeLocalDate(remoteItemBean, 1);
                    } else {
                        storeLocalDate(remoteItemBean, 0);
                    }
                }
            }

            @Override
            public void onFailure(int code, ServiceException s) {
                super.onFailure(code, s);
            }
        });
    }

    /**
     * 生成一条开门记录并上报
     */
    public void storeLocalDate(RemoteDoorBean remoteItemBean, int resultcode) {
        // A null door produces no record.
        if (remoteItemBean == null) return;
        DoorOpenHistoryRequst.DoorOpenRecord recordsBean = new DoorOpenHistoryRequst.DoorOpenRecord();
        recordsBean.setCommunityId(BaseApplication.getSelectCommunityInfo().getId());
        recordsBean.setUserId(BaseApplication.getUserLoginInfo().getId() + "");
        // The key number comes from the per-community user preference, falling back to a
        // twelve-zero string when none is saved.
        recordsBean.setKeyNo(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no"), "000000000000"));
        recordsBean.setTime(System.currentTimeMillis() + "");
        // Any resultcode other than 1 is recorded as a failure, in both the text and the numeric
        // result code.
        recordsBean.setResult(resultcode == 1 ? "开门成功" : "开门失败 ");
        recordsBean.setUseStyle("2");
        recordsBean.setResultCode(resultcode == 1 ? 1 : 0);
        recordsBean.setUserStatus("2");
        recordsBean.setDoorId(remoteItemBean.getId());
        OpenResultFeedBack.getInstance().upLoadOpenDoor(recordsBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the intercom device list from the SDK cache, replacing whatever the
        // listener delivered before.
        if (yunDuiJIangUtils != null) {
            yunDuiJIangUtils.onResume();
            //用云对讲的缓存数据刷新设备列表
            ArrayList<DeviceInfo> deviceList = IntercomSDKProxy.requestGetDeviceListFromCache(this);
            addDuiJiangjiDeviceList(deviceList);
            LogUtils.e("ListActivity.clazz--->>>onResume.....deviceList:" + deviceList);
            BitLogUtil.d(TAG, "onResume: ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (yunDuiJIangUtils != null) yunDuiJIangUtils.onPause();
        BitLogUtil.d(TAG, "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        //把变更的排序 记录下来！
        List<RemoteDoorBean> dataBefore = mAdapter.getItems();
        List<String> dataAfter = new ArrayList<>();
        for (RemoteDoorBean bean : dataBefore) {
            dataAfter.add(bean.getId());
        }
        if (!dataAfter.isEmpty()) {
            upLoginAttach(dataAfter);
        }
    }

    /**
     * 上传用户的最新attach信息
     */
    public void upLoginAttach(List<String> dataAfter) {
        // Stops without a message when no user is logged in, the network is unavailable, or the
        // attach JSON parses to null. Otherwise only doorSortArray is replaced, and the whole
        // attach object is posted without a progress dialog.
        LoginData tokenBean = BaseApplication.getUserLoginInfo();
        if (tokenBean == null) {
            return;
        }
        AttachDateBean attachDateBean = new Gson().fromJson(tokenBean.getAttach(), AttachDateBean.class);
        if (!AppUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            return;
        }
        if (attachDateBean == null) {
            return;
        }
        attachDateBean.setDoorSortArray(dataAfter);
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("attach", new Gson().toJson(attachDateBean));
        map.setShowProgress(false);
        map.setShowToastType(3);
        BaseNetUtis.getInstance().post("/v1/user/editAttach", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                // Only after the server accepts with code 2 is the new attach stored in the local
                // login data, which sortById reads on the next load.
                if (code == 2) {
                    tokenBean.setAttach(new Gson().toJson(attachDateBean));
                    BaseApplication.setLocalUserLoginInfo(tokenBean);
                    BitLogUtil.d(TAG, "onSuccess: 更新钥匙信息成功");
                }
            }

            @Override
            public void onFailure(int code, ServiceException s) {
                super.onFailure(code, s);
                BitLogUtil.d(TAG, "onSuccess: 更新钥匙信息失败");
            }
        });
    }

    /**
     * 开门成功后显示开门动画
     */
    public void ToastToSuccessAnim(RemoteDoorBean remoteItemBean) {
        CustomDialog progressDialog = null;
        // Brand 1 doors are labelled by device name and others by name; the frame animation dialog
        // is dismissed after 1500 ms if it is still showing.
        if (remoteItemBean.getBrandNo() == 1) {
            progressDialog = CommonDialogUtils.showFrameAnimDialog(mContext, R.drawable.anim_open_door, remoteItemBean.getDeviceName());
        } else {
            progressDialog = CommonDialogUtils.showFrameAnimDialog(mContext, R.drawable.anim_open_door, remoteItemBean.getName());
        }

        final CustomDialog finalProgressDialog = progressDialog;
        new Handler().postDelayed(() -> {
            if (finalProgressDialog != null && finalProgressDialog.isShowing()) {
                finalProgressDialog.dismiss();
            }
        }, 1500);
    }

}
