/*
 * Shows one urgent repair record in detail. The record id comes from the "repair_id" intent extra
 * and is fetched from the declare detail endpoint. A response with code 2 is stored in
 * repairDetail and rendered by bindData, which hands the part-replacement proposals to
 * setPartDataView. The activity registers with EventBus when it is set up and unregisters in
 * onDestroy, and a successful RepairEvaluationEvent triggers a refetch that re-renders everything.
 * The click handlers read the stored repairDetail, so they act only after a fetch has succeeded.
 */
package com.bit.elevatorProperty.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.adapter.lvadapter.CommonAdapter;
import com.bit.elevatorProperty.adapter.lvadapter.ViewHolder;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.repair.PartReplaceBean;
import com.bit.elevatorProperty.bean.repair.RepairDetailsBean;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.elevatorProperty.repair.eventbus.RepairEvaluationEvent;
import com.bit.elevatorProperty.repair.utils.RepairUtils;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
import com.bit.elevatorProperty.utils.StringFormatUtil;
import com.bit.elevatorProperty.view.CustomListView;
import com.bit.elevatorProperty.view.CustomRecyclerView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维修详情
 */
public class RepairDetailActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_elevator_name)
    TextView tvElevatorName;
    @BindView(R.id.tv_repair_status)
    TextView tvRepairStatus;
    @BindView(R.id.tv_result_date)
    TextView tvResultDate;
    @BindView(R.id.tv_repair_source)
    TextView tvRepairSource;
    @BindView(R.id.tv_elevator_type)
    TextView tvElevatorType;
    @BindView(R.id.tv_elevator_register_code)
    TextView tvElevatorRegisterCode;
    @BindView(R.id.tv_elevator_project_name)
    TextView tvElevatorProjectName;
    @BindView(R.id.tv_elevator_location)
    TextView tvElevatorLocation;
    @BindView(R.id.tv_close_reason)
    TextView tvCloseReason;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;
    @BindView(R.id.tv_fault_reason)
    TextView tvFaultReason;
    @BindView(R.id.tv_happen_time)
    TextView tvHappenTime;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.rv_imge)
    RecyclerView rvImge;
    @BindView(R.id.tv_property_repair)
    TextView tvPropertyRepair;
    @BindView(R.id.tv_transfer_repair)
    TextView tvTransferRepair;
    @BindView(R.id.tv_scene_description)
    TextView tvSceneDescription;
    @BindView(R.id.tv_actual_case)
    TextView tvActualCase;
    @BindView(R.id.tv_actual_cause)
    TextView tvActualCause;
    @BindView(R.id.tv_actual_result)
    TextView tvActualResult;
    @BindView(R.id.starsview_quality)
    StarsView starsViewQuality;
    @BindView(R.id.starsview_server)
    StarsView starsViewServer;
    @BindView(R.id.tv_property_more)
    TextView tvPropertyMore;
    @BindView(R.id.tv_transfer_more)
    TextView tvTransferMore;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.iv_signature_first)
    ImageView ivSignatureFirst;
    @BindView(R.id.iv_signature_second)
    ImageView ivSignatureSecond;
    @BindView(R.id.tv_comment_details)
    TextView tvCommentDetails;
    @BindView(R.id.iv_my_signature)
    ImageView ivMySignature;

    @BindView(R.id.ll_signature)
    LinearLayout llSignature;
    @BindView(R.id.ll_maintenance_person)
    LinearLayout llMaintenancePerson;
    @BindView(R.id.ll_actual_case)
    LinearLayout llActualCase;
    @BindView(R.id.ll_actual_cause)
    LinearLayout llActualCause;
    @BindView(R.id.ll_actual_result)
    LinearLayout llActualResult;
    @BindView(R.id.ll_imge)
    LinearLayout llImge;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.iv_sign_src)
    ImageView ivSignSrc;
    @BindView(R.id.ll_close_reason)
    LinearLayout llCloseReason;
    @BindView(R.id.ll_close_time)
    LinearLayout llCloseTime;
    @BindView(R.id.ll_result_date)
    LinearLayout llResultDate;
    @BindView(R.id.tv_building_name)
    TextView tv_building_name;

    @BindView(R.id.lv_change_part)
    CustomListView lvChangePart;

    /**
     * Latest bean from a successful fetch; it stays null until the first code-2 response, which is
     * why onViewClicked checks it before use.
     */
    private RepairDetailsBean repairDetail;
    /**
     * Set once from the intent and reused for every refetch, for the evaluation screen and for the
     * property record screen.
     */
    private String repairId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        repairId = getIntent().getStringExtra("repair_id");
        setCusTitleBar("急修详情");
        // Registration here pairs with the unregister in onDestroy, so the activity gets
        // RepairEvaluationEvent for its whole lifetime.
        EventBus.getDefault().register(this);
        // With an empty or missing id no request is made, and the views keep their layout
        // defaults.
        if(!TextUtils.isEmpty(repairId)){
            getRepairDetailData(repairId);
        }
        // The listener is attached whatever the id is, so the click itself re-checks it; the sign
        // area is only made visible by bindData when the status is 7.
        llSign.setOnClickListener(v->{
            if(!TextUtils.isEmpty(repairId)){
                Intent intent=new Intent(mContext,RepairEvaluationActivity.class);
                intent.putExtra("repair_id",repairId);
                startActivity(intent);
            }
        });
    }

    /**
     * 急修详情
     */
    private void getRepairDetailData(String id) {
        // The id is substituted into the path as it is, with no encoding applied here.
        String url = "/v1/declare/{id}/detail".replace("{id}", id);
        BaseMap baseMap = new BaseMap(2);
        // On a no-network failure, the retry calls this method again with the same id, and
        // setNoNetView shows the no-network view bound to this same proxy.
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getRepairDetailData(id);
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get(url, baseMap, new DateCallBack<RepairDetailsBean>() {
            @Override
            public void onSuccess(int code, RepairDetailsBean data) {
                super.onSuccess(code, data);
                // The no-network view is hidden for any successful callback, whatever the code.
                showNoNetViewGone();
                // Only code 2 renders data; any other code leaves the previous repairDetail and
                // views unchanged.
                switch (code) {
                    case 2:
                        // The field is stored before binding so the "more" click handlers can see
                        // the new lists.
                        repairDetail = data;
                        bindData(data);
                        break;
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, so the lambdas below capture this call's
     * bean.
     */
    private void bindData(RepairDetailsBean repairDetail) {
        tvElevatorName.setText(repairDetail.getElevatorName());
        tvRepairStatus.setText(RepairUtils.getStatuStr(repairDetail.getStatus()));
        // Status colour rule: 4 is red, any other value below 8 uses the theme colour, and 8 or
        // above is gray. For example, status 7 is theme-coloured and status 9 is gray.
        if (repairDetail.getStatus() == 4) {//停梯
            tvRepairStatus.setTextColor(mContext.getResources().getColor(R.color.text_stop_red));
        } else if (repairDetail.getStatus() < 8) {
            //处理中或未处理
            tvRepairStatus.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else {
            tvRepairStatus.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        }


        tvElevatorRegisterCode.setText(repairDetail.getRegisterCode());
        tvElevatorType.setText(repairDetail.getTypeName());
        tvElevatorProjectName.setText(repairDetail.getCommunityName());
        tvElevatorLocation.setText(repairDetail.getAddress());
        // The close-reason row appears only for a non-empty reason.
        if (!TextUtils.isEmpty(repairDetail.getCancelReason())) {
            tvCloseReason.setText(repairDetail.getCancelReason());
            llCloseReason.setVisibility(View.VISIBLE);
        } else {
            llCloseReason.setVisibility(View.GONE);
        }
        // A cancel time of 0 is treated as "not cancelled" and hides the close-time row.
        if (repairDetail.getCancelTime() != 0) {
            tvCloseTime.setText(TimeUtils.stampToDateWithHm(repairDetail.getCancelTime()));
            llCloseTime.setVisibility(View.VISIBLE);
        } else {
            llCloseTime.setVisibility(View.GONE);
        }
        tv_building_name.setText(repairDetail.getBuildName());//楼宇名称
        // The result-date row depends on whether TimeUtils returns a non-empty string for the
        // end-repair stamp.
        String stringEnd = TimeUtils.stampToDateWithHms(repairDetail.getEndRepairTime());
        if (!TextUtils.isEmpty(stringEnd)) {
            tvResultDate.setText(stringEnd);
            llResultDate.setVisibility(View.VISIBLE);
        } else {
            llResultDate.setVisibility(View.GONE);
        }

        // Highlights each match of the keyword "困人" in the fault cause with the red_ff33 colour.
        SpannableString spannableStringBuilder = StringFormatUtil.matcherSearchTitle(mContext, repairDetail.getCauseFailure(), "困人", R.color.red_ff33);
        tvFaultReason.setText(spannableStringBuilder);
        tvRepairSource.setText(RepairUtils.getSourceStr(repairDetail.getSource()));
        tvHappenTime.setText(TimeUtils.stampToDateWithHms(repairDetail.getFaultDate()));
        tvUpdateTime.setText(TimeUtils.stampToDateWithHms(repairDetail.getModifiTime()));

        // Only the first property declare item is shown inline; the "more" link is visible only
        // when the list has items. Otherwise "无" is shown in gray.
        if (repairDetail.getDeclareItems() != null && repairDetail.getDeclareItems().size() > 0) {
            SpannableString faultName=StringFormatUtil.matcherSearchTitle(mContext,repairDetail.getDeclareItems().get(0).getFaultName(), "困人", R.color.red_ff33);
            tvPropertyRepair.setText(faultName);//物业报修
            tvPropertyMore.setVisibility(View.VISIBLE);
        } else {
            tvPropertyRepair.setText("无");
            tvPropertyRepair.setTextColor(getResources().getColor(R.color.gray_99));
            tvPropertyMore.setVisibility(View.GONE);
        }
        // Same pattern for elevator-side declarations, except that the first item's failure cause
        // is shown and its text is not highlighted.
        if (repairDetail.getElevatorDeclareItems() != null && repairDetail.getElevatorDeclareItems().size() > 0) {
            tvTransferRepair.setText(repairDetail.getElevatorDeclareItems().get(0).getCauseFailure());
            tvTransferMore.setVisibility(View.VISIBLE);
        } else {
            tvTransferRepair.setText("无");
            tvTransferRepair.setTextColor(getResources().getColor(R.color.gray_99));
            tvTransferMore.setVisibility(View.GONE);
        }
        tvSceneDescription.setText(repairDetail.getFaultDescription());//故障描述
        tvActualCase.setText(repairDetail.getActualFaultDescription());//实际情况
        tvActualCause.setText(repairDetail.getActualCauseFailure());//实际故障原因
        tvActualResult.setText(repairDetail.getDealWithDescription());//处理结果

        int status = repairDetail.getStatus();
        //维修中和已维修的状态
        if (status >= 1 || status == 0) {
            List<RepairDetailsBean.DealWithUser> dealWithUsers = repairDetail.getDealWithUsers();
            if(dealWithUsers!=null&&dealWithUsers.size()>0) {
                // Names are joined with "、" and the trailing separator is then cut off. For
                // example, users A and B give "A、B、", which becomes "A、B".
                StringBuilder sb = new StringBuilder();
                for (RepairDetailsBean.DealWithUser dealWithUser : dealWithUsers) {
                    sb.append(dealWithUser.getUserName()).append("、");
                }
                if (sb.length() > 0) {
                    tvMember.setText(sb.toString().substring(0, sb.length() - 1));
                }
            }else{
                // A null or empty user list shows "等待指派" instead of names.
                tvMember.setText("等待指派");
            }
            llMaintenancePerson.setVisibility(View.VISIBLE);
        } else {
            llMaintenancePerson.setVisibility(View.GONE);
        }

        // The images are shown as a horizontal strip; a new layout manager and adapter are created
        // on every bind, so a refetch replaces the old strip.
        if (repairDetail.getImages() != null && repairDetail.getImages().size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvImge.setLayoutManager(linearLayoutManager);
            CommonRvAdapter commonRvAdapter = new CommonRvAdapter<String>(mContext, R.layout.layout_imageview_72dp, repairDetail.getImages()) {
                @Override
                protected void convert(ViewHolderRv holder, String s, int position) {
                    ImageView imageView = holder.getView(R.id.image_view);
                    GlideUtil.loadImageMiddle(mContext, s, imageView);
                    // Tapping an image opens ImageActivity at that position with type "1" and a
                    // new ArrayList holding all image URLs, so the viewer can page through them.
                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, ImageActivity.class);
                        intent.putExtra("pagerPosition", position);
                        intent.putExtra("type", "1");
                        ArrayList<String> imgUrls = new ArrayList<>();
                        if (repairDetail.getImages() != null && repairDetail.getImages().size() > 0) {
                            imgUrls.addAll(repairDetail.getImages());

                        }
                        intent.putStringArrayListExtra("imgUrls", imgUrls);
                        mContext.startActivity(intent);
                    });
                }
            };
            rvImge.setAdapter(commonRvAdapter);
            llImge.setVisibility(View.VISIBLE);
        } else {
            llImge.setVisibility(View.GONE);
        }
        //签署完成状态
        if (repairDetail.getEmployeeSign() != null && repairDetail.getEmployeeSign().size() > 0) {
            if (repairDetail.getEmployeeSign().size() > 0 && !TextUtils.isEmpty(repairDetail.getEmployeeSign().get(0))) {
                GlideUtil.loadImageMiddle(mContext, repairDetail.getEmployeeSign().get(0), ivSignatureFirst);
                ivSignatureFirst.setOnClickListener(v -> {
                    ShowPictureUtils.showPicture(mContext, repairDetail.getEmployeeSign().get(0));
                });
            }
            if (repairDetail.getEmployeeSign().size() > 1 && !TextUtils.isEmpty(repairDetail.getEmployeeSign().get(1))) {
                GlideUtil.loadImageMiddle(mContext, repairDetail.getEmployeeSign().get(1), ivSignatureSecond);
                ivSignatureSecond.setOnClickListener(v -> {
                    ShowPictureUtils.showPicture(mContext, repairDetail.getEmployeeSign().get(1));
                });
            }
            llSignature.setVisibility(View.VISIBLE);
        } else {
            llSignature.setVisibility(View.GONE);
        }
        // Part proposals are bound before the comment section, and independently of the status.
        setPartDataView(repairDetail);
        // The customer comment appears only for status 8 or above with a comment whose sign flag
        // is true. Both star views are rated out of 5.
        if (status >= 8 && repairDetail.getComemt() != null && repairDetail.getComemt().isSignBoolean()) {
            RepairDetailsBean.Comment commentRecord = repairDetail.getComemt();
            // View.setPadding takes pixels, so these insets are 8 px, not dp.
            starsViewQuality.setPadding(8, 8, 8, 8);
            starsViewServer.setPadding(8, 8, 8, 8);
            starsViewQuality.setmStarsNum(commentRecord.getQualityScore(), 5);
            starsViewServer.setmStarsNum(commentRecord.getAttitudeScore(), 5);
            tvCommentDetails.setText(commentRecord.getCustomerOpinion());

            // The customer signature image is optional within a shown comment, and is loaded and
            // made tappable only when its URL is non-empty.
            if (repairDetail.getComemt() != null && !TextUtils.isEmpty(repairDetail.getComemt().getSignPic())) {
                GlideUtil.loadImageMiddle(mContext, repairDetail.getComemt().getSignPic(), ivMySignature);
                ivMySignature.setOnClickListener(v -> {
                    ShowPictureUtils.showPicture(mContext, repairDetail.getComemt().getSignPic());
                });
            }
            llComment.setVisibility(View.VISIBLE);
            ivSignSrc.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.GONE);
            ivSignSrc.setVisibility(View.GONE);
        }
        // The sign entry that opens RepairEvaluationActivity is offered only at status 7.
        if (status == 7) {
            llSign.setVisibility(View.VISIBLE);
        } else {
            llSign.setVisibility(View.GONE);
        }

    }

    /**
     * A null bean changes nothing, so the list keeps its earlier visibility.
     */
    private void setPartDataView(RepairDetailsBean bean){
        if(bean!=null){
            List<PartReplaceBean> replaceProposeList=bean.getReplaceProposeList();
            if(replaceProposeList!=null&&replaceProposeList.size()>0){
                // Each proposal becomes one ListView row, and each row holds its own nested
                // RecyclerView of parts.
                CommonAdapter commonAdapter= new CommonAdapter<PartReplaceBean>(mContext, R.layout.maintenance_part_list_item ,replaceProposeList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, PartReplaceBean item, int position) {
                        TextView tvStatus=viewHolder.getView(R.id.tv_status);
                        LinearLayout ll0therFreeMoney = viewHolder.getView(R.id.ll_other_free_money);
                        // The other-discount row appears only when that price is above zero. It is
                        // shown as a negative amount formatted by MoneyUtils.getDivisionAmount.
                        if(item.getOtherPreferentialPrice()>0.00){
                            viewHolder.setText(R.id.tv_other_free_money, "-¥" + MoneyUtils.getDivisionAmount(item.getOtherPreferentialPrice()));
                            ll0therFreeMoney.setVisibility(View.VISIBLE);
                        }else {
                            ll0therFreeMoney.setVisibility(View.GONE);
                        }

                        // RepairUtils sets the proposal status text on tvStatus from the propose
                        // status.
                        RepairUtils.setPartOrderStatuStr(mContext,item.getProposeStatus(),tvStatus);
                        //设置总数量
                        viewHolder.setText(R.id.tv_all_num, "共" + item.getTotalNum() + "件");
                        //设置总价格
                        viewHolder.setText(R.id.tv_all_money, "总价：" + "¥" + MoneyUtils.getDivisionAmount(item.getTotalPrice()));
                        List<PartReplaceBean.Part> partGoodList = item.getItems();
                        // The nested parts list is filled only when the proposal has part items.
                        if (partGoodList != null && partGoodList.size() > 0) {
                            //配件商品
                            CustomRecyclerView rvGood = viewHolder.getView(R.id.rv_good);
                            // Turning off nested scrolling lets the outer list handle scrolling
                            // instead of the inner parts list.
                            rvGood.setNestedScrollingEnabled(false);//设置没有滑动效果
                            rvGood.setLayoutManager(new LinearLayoutManager(mContext));
                            rvGood.setAdapter(new CommonRvAdapter<PartReplaceBean.Part>(mContext, R.layout.item_parts_good, partGoodList) {
                                @Override
                                protected void convert(ViewHolderRv holder, PartReplaceBean.Part itemGoods, int position) {
                                    View viewLine = holder.getView(R.id.view_line);
                                    // The divider is hidden under the last part, so a list of 3
                                    // parts shows lines under positions 0 and 1 only.
                                    if (partGoodList.size() - 1 == position) {
                                        viewLine.setVisibility(View.GONE);
                                    } else {
                                        viewLine.setVisibility(View.VISIBLE);
                                    }
                                    TextView tvFreeStr = holder.getView(R.id.tv_free_str);
                                    TextView tvMoney = holder.getView(R.id.tv_money);
                                    // The displayed price is the preferential price, not the
                                    // total, formatted by MoneyUtils.getDivisionAmount.
                                    String priceStr = "¥" + MoneyUtils.getDivisionAmount(itemGoods.getPreferentialPrice());
                                    tvMoney.setText(priceStr);
                                    int preferentialType = itemGoods.getPreferentialType();
                                    // The free label appears only for preferential type 1; every
                                    // other type hides it.
                                    if (preferentialType == 1) {
                                        tvFreeStr.setVisibility(View.VISIBLE);
                                    } else {
                                        tvFreeStr.setVisibility(View.GONE);
                                    }
                                    holder.setText(R.id.tv_parts_name, itemGoods.getUnitName());
                                    holder.setText(R.id.tv_num, "x" + itemGoods.getNumber());
                                    ImageView ivIcon = holder.getView(R.id.iv_icon);
                                    // The thumbnail is loaded only for a non-empty URL; otherwise
                                    // the icon view is left as it is.
                                    if (!TextUtils.isEmpty(itemGoods.getThumbnail())) {
                                        GlideUtil.loadImageMiddle(mContext, itemGoods.getThumbnail(), ivIcon);
                                    }
                                }
                            });
                        }
                    }
                };
                lvChangePart.setAdapter(commonAdapter);
                lvChangePart.setVisibility(View.VISIBLE);
            }else{
                lvChangePart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each "more" link works only after a successful fetch, and only while its list has items. The
     * property link passes repairId, and the transfer link passes the bean's elevatorDeclareId.
     */
    @OnClick({R.id.tv_property_more, R.id.tv_transfer_more})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_property_more:
                if (repairDetail != null && repairDetail.getDeclareItems() != null && repairDetail.getDeclareItems().size() > 0) {
                    intent.setClass(mContext, PropertyRecordActivity.class);
                    intent.putExtra("repair_id",repairId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_transfer_more:
                if (repairDetail != null && repairDetail.getElevatorDeclareItems() != null && repairDetail.getElevatorDeclareItems().size() > 0) {
                    intent.setClass(mContext, TerminalRecordActivity.class);
                    intent.putExtra("elevatorDeclareId", repairDetail.getElevatorDeclareId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the refetch and the view updates it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void repairComment(RepairEvaluationEvent evaluationEvent) {
        // Only a successful evaluation refetches, which re-runs bindData and updates the status,
        // comment and sign sections.
        if(evaluationEvent.isSuccess()){
            getRepairDetailData(repairId);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViewData, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
