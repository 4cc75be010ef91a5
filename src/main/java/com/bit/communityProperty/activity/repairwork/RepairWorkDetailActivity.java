/*
 * Loads one repair work order from the server using the "id" Intent extra and shows its details,
 * letting the assignee mark it finished. initViewData creates the photo-grid adapter before
 * fetching, so the response can be poured into it. getFaultDetail sends a GET for the detail, and
 * setViewDate turns the numeric type, item and status codes into labels and decides whether the
 * finish button and finish-time block appear. Confirming the finish dialog posts status 4 for the
 * same id, and on success fetches the detail again, so the screen redraws from the server's state.
 * Both the title back button and the hardware Back key post "refresh_repair" on RxBus when
 * leaving.
 */
package com.bit.communityProperty.activity.repairwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.HomeMenuBean;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.communityProperty.utils.CommonAdapter;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.utils.ViewHolder;
import com.bit.communityProperty.widget.NoScrollGridView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class RepairWorkDetailActivity extends BaseCommunityActivity {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_finishh)
    Button btnFinishh;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ns_grid)
    NoScrollGridView nsGrid;
    @BindView(R.id.tv_fault_describe)
    TextView tvFaultDescribe;
    @BindView(R.id.tv_repair_user)
    TextView tvRepairUser;
    @BindView(R.id.tv_repair_time)
    TextView tvRepairTime;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    /**
     * Holds the most recent detail received; it is replaced on each successful fetch, including
     * the one after finishing.
     */
    private FaultDetailBean mFaultDetailBean;
    CommonAdapter mAdapter;
    /**
     * Order id from the Intent. It is used for the first fetch, the finish request and the refetch
     * after finishing.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_work_detail;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("工单详情");
        // Must run before getFaultDetail, because setViewDate calls setDatas on mAdapter when the
        // response arrives.
        setPicData();
        id = getIntent().getStringExtra("id");
        getFaultDetail(id);
    }

    @OnClick({R.id.rl_title_back, R.id.btn_finishh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                // Posts the same event as onKeyDown, so leaving through either exit notifies RxBus
                // subscribers.
                finish();
                RxBus.get().post("refresh_repair");
                break;
            case R.id.btn_finishh:
                final CommonDialogUtils dialogUtil = new CommonDialogUtils();
                // Position 0 of the dialog callback does nothing, and position 1 calls handleFault
                // with the order id.
                dialogUtil.showNormalDialog(mContext, "检修完成", "确认已完成该维修工单？", "取消", "确认", new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                handleFault(id);
                                break;
                        }

                    }
                });
                break;

        }
    }

    private void setPicData() {
        mAdapter = new CommonAdapter<HomeMenuBean>(mContext, R.layout.picture_comment_item) {
            @Override
            public void convert(ViewHolder holder, HomeMenuBean homeMenuBean, final int position, View convertView) {
                holder.setImageResource(R.id.iv_icon, homeMenuBean.getmImageUrl());
            }
        };
        nsGrid.setAdapter(mAdapter);
        // Collects the image URL of every adapter item on each tap, so ImageActivity can page
        // through all photos starting at the tapped one.
        nsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RepairWorkDetailActivity.this, ImageActivity.class);
                intent.putExtra("pagerPosition", position);
                intent.putExtra("type", "1");
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    images.add(((HomeMenuBean) mAdapter.getItem(i)).getmImageUrl());
                }
                intent.putStringArrayListExtra("imgUrls", images);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取故障详情
     */
    private void getFaultDetail(final String faultID) {
        BaseMap map = new BaseMap(1);
        String url = String.format("/v1/property/fault/%s/detail", faultID);
        // When there is no network, the no-net view is shown with this proxy. Its reload callback
        // calls getFaultDetail again with the same id.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getFaultDetail(faultID);
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get(url, map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int what, FaultDetailBean entity) {
                super.onSuccess(what, entity);
                dismissDialog();
                // Only code 2 with a non-null body stores and displays the detail; otherwise the
                // screen keeps its previous content.
                switch (what) {
                    case 2:
                        if (entity != null) {
                            mFaultDetailBean = entity;
                            setViewDate(mFaultDetailBean);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int what, ServiceException e) {
                super.onFailure(what, e);
                dismissDialog();

            }
        });
    }

    private void setViewDate(FaultDetailBean faultDetailBean) {
        // Type 1 shows the resident label, and every other value shows the public label.
        if (faultDetailBean.getFaultType() == 1) {
            tvType.setText("住户");
        } else {
            tvType.setText("公共");
        }

        // Item codes 1, 2, 3, 10 and 11 have their own labels. Code 9 and any unlisted code, such
        // as 4, both show the other-fault label.
        if (faultDetailBean.getFaultItem() == 1) {
            tvReason.setText("水电燃气");
        } else if (faultDetailBean.getFaultItem() == 2) {
            tvReason.setText("房屋结构");
        } else if (faultDetailBean.getFaultItem() == 3) {
            tvReason.setText("安防消防");
        } else if (faultDetailBean.getFaultItem() == 9) {
            tvReason.setText("其它故障");
        } else if (faultDetailBean.getFaultItem() == 10) {
            tvReason.setText("电梯故障");
        } else if (faultDetailBean.getFaultItem() == 11) {
            tvReason.setText("门禁故障");
        } else {
            tvReason.setText("其它故障");
        }


        // The finish block is hidden first, so that only status 4 reveals it, even when a refetch
        // follows an earlier status-4 display.
        llFinish.setVisibility(View.GONE);
        // Only status 3 shows the finish button. A status outside 0 to 4 and -1 leaves the status
        // text and button as they were before this call.
        if (faultDetailBean.getFaultStatus() == 0) {
            tvStatus.setText("已取消");
            btnFinishh.setVisibility(View.GONE);
        } else if (faultDetailBean.getFaultStatus() == 1) {
            tvStatus.setText("待受理");
            btnFinishh.setVisibility(View.GONE);
        } else if (faultDetailBean.getFaultStatus() == 2) {
            tvStatus.setText("待分派");
            btnFinishh.setVisibility(View.GONE);
        } else if (faultDetailBean.getFaultStatus() == 3) {
            tvStatus.setText("待检修");
            btnFinishh.setVisibility(View.VISIBLE);
        } else if (faultDetailBean.getFaultStatus() == 4) {
            llFinish.setVisibility(View.VISIBLE);
            // When function code "ACW" is absent, status 4 depends on evaluate: 0 shows the
            // awaiting-evaluation label, and any other value shows completed in dark text. When
            // the code is present, the order is always shown as completed.
            if (!FunctionCodeUtils.isExistFunctionCode("ACW")) {
                if (faultDetailBean.getEvaluate() == 0) {
                    tvStatus.setText("待评价");
                } else {
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(getResources().getColor(R.color.tv_black_33));
                }
            } else {
                tvStatus.setText("已完成");
                tvStatus.setTextColor(getResources().getColor(R.color.tv_black_33));
            }
            btnFinishh.setVisibility(View.GONE);
        } else if (faultDetailBean.getFaultStatus() == -1) {
            tvStatus.setText("被驳回");
            btnFinishh.setVisibility(View.GONE);
        }
        tvName.setText(faultDetailBean.getUserName());
        tvPhone.setText(faultDetailBean.getContact());
        // The report time goes through dateTo, while the accept and finish times are formatted as
        // timestamps down to the minute.
        tvTime.setText(TimeUtils.dateTo(faultDetailBean.getPlayTime()));
        tvAddress.setText(faultDetailBean.getFaultAddress());
        tvFaultDescribe.setText(faultDetailBean.getFaultContent());
        tvRepairUser.setText(faultDetailBean.getRepairName());
        tvRepairTime.setText(TimeUtils.stampToDateWithHm(faultDetailBean.getAcceptTime()));
        tvFinishTime.setText(TimeUtils.stampToDateWithHm(faultDetailBean.getFinishTime()));

        // A null accessory list leaves the grid's current items, while an empty list clears it.
        // Each URL is wrapped in a HomeMenuBean, because the grid adapter and its click handler
        // read items of that type.
        if (faultDetailBean.getFaultAccessory() != null) {
            List<HomeMenuBean> mainWorkBeanList = new ArrayList<>();
            for (int i = 0; i < faultDetailBean.getFaultAccessory().size(); i++) {
                HomeMenuBean mHomeMenuBean = new HomeMenuBean();
                mHomeMenuBean.setmImageUrl(faultDetailBean.getFaultAccessory().get(i));
                mainWorkBeanList.add(mHomeMenuBean);
            }
            mAdapter.setDatas(mainWorkBeanList);
        }


    }

    /**
     * On Back, the refresh event is posted before finishing. The method returns false for every
     * key code, including Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.get().post("refresh_repair");
            finish();
        }
        return false;
    }


    /**
     * 处理
     */
    private void handleFault(String faultID) {
        BaseMap map = new BaseMap(1);
        map.put("id", faultID);
        // Sends status 4, the code that setViewDate displays as finished.
        map.put("faultStatus", 4);
        BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int what, FaultDetailBean entity) {
                super.onSuccess(what, entity);
                switch (what) {
                    case 2:
                        if (entity != null) {
                            // Refetches with the id field, which is the same value passed in as
                            // faultID from the dialog, so the screen shows the status the server
                            // now holds.
                            getFaultDetail(id);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int what, ServiceException e) {
                super.onFailure(what, e);
            }
        });
    }
}
