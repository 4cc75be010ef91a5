/*
 * Shows one fault report and, for a property user, lets them accept or reject it while it awaits
 * acceptance. initViewData reads the fault id and the TYPE extra, wires the views and calls
 * getFaultDetail. On success that call stores the bean in mFaultDetailBean and passes it to
 * setViewDate, which fills the labels, the reject reason, the photo grid and the action bar.
 * Accepting a fault with item 10 opens NoticeWeiBaoActivity instead of posting; other items post
 * status 2 through acceptFault. Result 101 from acceptFault or a child screen is passed on to this
 * screen's caller and also triggers a reload of the detail.
 */
package com.bit.communityProperty.activity.fault.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.NoticeWeiBaoActivity;
import com.bit.communityProperty.activity.fault.declare.adapter.ShowImageAdapter;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;

/**
 * 故障详情：物业人员(TYPE 为 1)可对待受理的故障受理或驳回，电梯故障受理即通知维保
 */
public class FaultDetailsActivity extends BaseCommunityActivity {

    private TextView tv_status;
    private TextView tv_type;
    private TextView tv_user;
    private TextView tv_phone;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_content;
    private TextView tv_reject_reason;
    private LinearLayout ll_reject;
    private LinearLayout ll_bottom;
    private Button btn_accept;
    private Button btn_bohui;
    private GridView gv_pic;
    private ShowImageAdapter imageAdapter;

    /**
     * Taken from the "FaultID" extra; used in the detail URL, in the accept request and as the id
     * handed to RejectFaultActivity.
     */
    private String faultId;
    /**
     * Falls back to 1 when the extra is missing; setViewDate shows the accept/reject bar only when
     * this is 1.
     */
    private int TYPE;
    /**
     * Stays null until the first successful detail load; the photo click handler and the accept
     * button both read it.
     */
    private FaultDetailBean mFaultDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fault_details;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("故障详情");
        faultId = getIntent().getStringExtra("FaultID");
        TYPE = getIntent().getIntExtra("TYPE", 1);

        tv_status = findViewById(R.id.tv_status);
        tv_type = findViewById(R.id.tv_type);
        tv_user = findViewById(R.id.tv_user);
        tv_phone = findViewById(R.id.tv_phone);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        tv_content = findViewById(R.id.tv_content);
        tv_reject_reason = findViewById(R.id.tv_reject_reason);
        ll_reject = findViewById(R.id.ll_reject);
        ll_bottom = findViewById(R.id.ll_bottom);
        btn_accept = findViewById(R.id.btn_accept);
        btn_bohui = findViewById(R.id.btn_bohui);
        gv_pic = findViewById(R.id.gv_pic);
        imageAdapter = new ShowImageAdapter(this);
        gv_pic.setAdapter(imageAdapter);
        // Opens the image viewer at the tapped index, copying the loaded bean's photo URLs into an
        // ArrayList as putStringArrayListExtra requires.
        gv_pic.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("pagerPosition", position);
            intent.putExtra("type", "1");
            intent.putStringArrayListExtra("imgUrls", new ArrayList<>(mFaultDetailBean.getFaultAccessory()));
            startActivity(intent);
        });
        btn_accept.setOnClickListener(this);
        btn_bohui.setOnClickListener(this);
        // Runs after the listeners are attached, so the first response fills views that are
        // already wired.
        getFaultDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                // Item 10 is the code setViewDate labels as an elevator fault; the whole bean goes
                // to NoticeWeiBaoActivity as an extra rather than this screen posting a status
                // change.
                if (mFaultDetailBean.getFaultItem() == 10) {
                    //电梯故障通知维保
                    Intent intent = new Intent(this, NoticeWeiBaoActivity.class);
                    intent.putExtra("mFaultDetailBean", mFaultDetailBean);
                    startActivityForResult(intent, 100);
                } else {
                    acceptFault();
                }
                break;
            case R.id.btn_bohui:
                // Rejection only needs the id; it shares request code 100 with the accept path,
                // and onActivityResult checks just the result code.
                Intent intent = new Intent(this, RejectFaultActivity.class);
                intent.putExtra("id", faultId);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the detail for faultId; on success it replaces the cached bean and redraws the whole
     * screen.
     */
    private void getFaultDetail() {
        BaseMap map = new BaseMap(1);
        // Retry hook for the no-network case: the base screen shows its no-net view, and the
        // reload tap calls this method again.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getFaultDetail();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        // The id is placed in the path, e.g. id "abc" gives "/v1/property/fault/abc/detail".
        BaseNetUtis.getInstance().get(String.format("/v1/property/fault/%s/detail", faultId), map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int code, FaultDetailBean data) {
                super.onSuccess(code, data);
                // Hidden on any success callback, before the code check, so a reply with another
                // code still clears the no-net view.
                showNoNetViewGone();
                // Only code 2 with a non-null body updates the bean and views; any other reply
                // leaves the last loaded detail on screen.
                if (code == 2 && data != null) {
                    mFaultDetailBean = data;
                    setViewDate(data);
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }

    /**
     * Turns the numeric item, type and status fields into Chinese labels and sets which optional
     * sections are visible.
     */
    private void setViewDate(FaultDetailBean data) {
        String item;
        switch (data.getFaultItem()) {
            case 1:
                item = "水电燃气";
                break;
            case 2:
                item = "房屋结构";
                break;
            case 3:
                item = "安防消防";
                break;
            case 10:
                item = "电梯故障";
                break;
            case 11:
                item = "门禁故障";
                break;
            default:
                item = "其它故障";
                break;
        }
        // faultType 1 gives the "住户 " prefix and any other value gives "公共 "; e.g. type 2 with
        // item 3 shows "公共 安防消防".
        tv_type.setText((data.getFaultType() == 1 ? "住户 " : "公共 ") + item);

        String status;
        switch (data.getFaultStatus()) {
            case 0:
                status = "已取消";
                break;
            case 1:
                status = "待受理";
                break;
            case 2:
                status = "待分派";
                break;
            case 3:
                status = "待检修";
                break;
            case 4:
                // Status 4 reads "notified maintenance" for item 10 and "completed" for every
                // other item.
                status = data.getFaultItem() == 10 ? "已通知维保" : "已完成";
                break;
            case -1:
                status = "被驳回";
                break;
            default:
                // An unlisted status leaves the label blank instead of keeping an older one.
                status = "";
                break;
        }
        tv_status.setText(status);
        tv_user.setText(data.getUserName());
        tv_phone.setText(data.getContact());
        tv_time.setText(TimeUtils.dateTo(data.getPlayTime()));
        tv_address.setText(data.getFaultAddress());
        tv_content.setText(data.getFaultContent());

        // The reject-reason row appears only for status -1 and is hidden again on reloads with any
        // other status.
        if (data.getFaultStatus() == -1) {
            ll_reject.setVisibility(View.VISIBLE);
            tv_reject_reason.setText(data.getRejectReason());
        } else {
            ll_reject.setVisibility(View.GONE);
        }

        // A null or empty photo list hides the grid; otherwise the adapter gets the same list the
        // image viewer later copies.
        if (data.getFaultAccessory() != null && data.getFaultAccessory().size() > 0) {
            gv_pic.setVisibility(View.VISIBLE);
            imageAdapter.setDate(data.getFaultAccessory());
        } else {
            gv_pic.setVisibility(View.GONE);
        }

        // 物业人员处理待受理的故障
        if (TYPE == 1 && data.getFaultStatus() == 1) {
            // The button text uses the same item-10 split as onClick, so its label matches the
            // action the click takes.
            ll_bottom.setVisibility(View.VISIBLE);
            btn_accept.setText(data.getFaultItem() == 10 ? "通知维保" : "受理");
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 受理
     */
    private void acceptFault() {
        BaseMap map = new BaseMap(1);
        map.put("id", faultId);
        // Status 2 is the value shown as "待分派", so an accepted fault goes from 1 to 2.
        map.put("faultStatus", 2);
        BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int code, FaultDetailBean data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    ToastUtil.showShort("已受理！");
                    // 101 tells the caller that the fault changed; the reload then hides the bar
                    // because the status is no longer 1.
                    setResult(101);
                    getFaultDetail();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens set 101 only on success; the request code is not checked, and other
        // result codes do nothing.
        if (resultCode == 101) {
            setResult(101);
            getFaultDetail();
        }
    }
}
