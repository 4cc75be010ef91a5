/*
 * Shows one elevator maintenance order. initViewData reads the order id and status from the
 * intent, may add a "more" title action, and requests the order detail from the server. A reply
 * with code 2 goes through setViewData, which fills the text fields, signature images, abnormal
 * check items and part-replacement proposals, and shows or hides sections by the order status. The
 * loaded bean is kept in maintainDetails, and the more dialog forwards it to the comment and
 * content screens. Tapping the sign entry opens the evaluation screen for a result, and a returned
 * result code of 200 reloads the detail.
 */
package com.bit.elevatorProperty.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.lvadapter.CommonAdapter;
import com.bit.elevatorProperty.adapter.lvadapter.ViewHolder;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.maintain.MaintainDetailsBean;
import com.bit.elevatorProperty.dialog.DialogFragmentBottom;
import com.bit.elevatorProperty.maintain.utils.MaintainUtils;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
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

public class MaintainDetailActivity extends BaseCommunityActivity {
   @BindView(R.id.ll_sign)
   LinearLayout llSign;
   @BindView(R.id.tv_progect_name)
   TextView tvProgectName;
   @BindView(R.id.tv_elevator_name)
   TextView tvElevatorName;
   @BindView(R.id.tv_elevator_register_code)
   TextView tvElevatorRegisterCode;
   @BindView(R.id.tv_elevator_type)
   TextView tvElevatorType;
   @BindView(R.id.tv_maintain_type)
   TextView tvMaintainType;
   @BindView(R.id.tv_elevator_location)
   TextView tvElevatorLocation;
   @BindView(R.id.tv_maintain_module)
   TextView tvMaintainModule;
   @BindView(R.id.tv_elevator_repairer)
   TextView tvElevatorRepairer;
   @BindView(R.id.tv_plan_time)
   TextView tvPlanTime;
   @BindView(R.id.tv_complete_time)
   TextView tvCompleteTime;
   @BindView(R.id.tv_repair_advice)
   TextView tvRepairAdvice;
   @BindView(R.id.lv_error_list)
   CustomListView lvErrorList;
   @BindView(R.id.ll_signature_complete)
   LinearLayout llSignatureComplete;
   @BindView(R.id.iv_signature)
   ImageView ivSignature;
   @BindView(R.id.tv_status)
   TextView tvStatus;
   @BindView(R.id.iv_sign_first)
   ImageView ivSignFirst;
   @BindView(R.id.iv_sign_second)
   ImageView ivSignSecond;
   @BindView(R.id.ll_error_view)
   LinearLayout llErrorView;
   @BindView(R.id.lv_change_part)
   CustomListView lvChangePart;
   private DialogFragmentBottom dialogBottom;
   private String maintainId;
   private MaintainDetailsBean maintainDetails;
   /**
    * Looked up by hand in initViewData before the detail request is sent, so it is set by the time
    * setViewData writes the building number.
    */
   private TextView tv_loudong;

   @Override
   public int getLayoutId() {
      return R.layout.activity_maintain_detail;
   }

   @Override
   public void initViewData(Bundle savedInstanceState) {
      tv_loudong = findViewById(R.id.tv_loudong);
      maintainId = getIntent().getStringExtra("RoutineMaintainActivity_Maintain_Order_ID");
      // The status defaults to 3 when the extra is absent. Since 3 exceeds 2, the more action is
      // then shown.
      int status = getIntent().getIntExtra("RoutineMaintainActivity_Maintain_Order_Status", 3);
      setCusTitleBar("保养详情");
      if (status > 2) {
         // Taps on the more action do nothing until maintainDetails has been filled by a
         // successful reply.
         setCusTitleBar("保养详情", "更多", v -> {
            if (maintainDetails != null) {
               //弹框提示
               showBootomMoreDialog();
            }
         });
      }
      getMaintainDetails(maintainId);
   }

   private void getMaintainDetails(String id) {
      // A null or empty id sends no request, so every field stays empty.
      if (!TextUtils.isEmpty(id)) {
         // For example, id "abc" gives the path "/v1/maintenance/abc/detail".
         String url = "/v1/maintenance/{id}/detail".replace("{id}", id);
         BaseMap map = new BaseMap(2);
         // When there is no network, this proxy shows the no-network view, and its reload callback
         // repeats the same request with the same id.
         map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
               getMaintainDetails(id);
            }

            @Override
            public void setNoNetView() {
               showNoNetViewVisiable(this);
            }
         });
         BaseNetUtis.getInstance().get(url, map, new DateCallBack<MaintainDetailsBean>() {
            @Override
            public void onSuccess(int code, MaintainDetailsBean data) {
               super.onSuccess(code, data);
               showNoNetViewGone();
               // The no-network view is hidden on every reply. Only code 2 fills the page; any
               // other code leaves the page as it was.
               if (code == 2) {
                  setViewData(data);
               }
            }
         });
      }
   }

   private void setViewData(MaintainDetailsBean msg) {
      this.maintainDetails = msg;
      tvElevatorName.setText(msg.getElevatorName());
      tvStatus.setText(MaintainUtils.getStatuStr(msg.getStatus()));
      // Status colour: below 4 uses the theme colour, exactly 4 uses gray, and above 4 uses red.
      if (msg.getStatus() < 4) {
         tvStatus.setTextColor(getResources().getColor(R.color.color_theme));
      } else if (msg.getStatus() == 4) {
         tvStatus.setTextColor(getResources().getColor(R.color.gray_66));
      } else {
         tvStatus.setTextColor(getResources().getColor(R.color.text_stop_red));
      }
      tvElevatorRegisterCode.setText(msg.getRegisterCode());
      // The elevator type text is set only when the nested elevator object is present.
      if (msg.getElevator() != null) {
         tvElevatorType.setText(msg.getElevatorTitle());
      }
      tvProgectName.setText(msg.getHouseName());
      tv_loudong.setText(msg.getBuildNum());
      tvElevatorLocation.setText(msg.getElevatorAddress());
      tvMaintainType.setText(MaintainUtils.getMintenanceLevel(msg.getMaintenanceLevel()));
      tvMaintainModule.setText(MaintainUtils.getModuleListStr(msg.getModuleList()));
      tvElevatorRepairer.setText(MaintainUtils.getGroupMembersNameStr2(msg.getGroupMembers()));
      // The start time is formatted with date and hour-minute, but the end time only with
      // hour-minute. Both are joined by " - ".
      String planTime = TimeUtils.stampToDateWithHm(msg.getPlanStartTime()) + " - " + TimeUtils.dateToHourMinute(msg.getPlanEndTime());
      tvPlanTime.setText(planTime);
      // The finish time, maintenance content, signatures and abnormal items are filled only for
      // status above 2. Otherwise the signature-complete section is hidden.
      if (msg.getStatus() > 2) {
         tvCompleteTime.setText(TimeUtils.stampToDateWithHm(msg.getFinishTime()));
         tvRepairAdvice.setText(msg.getMaintenanceContent());
         // At most two employee signatures are shown: the first when the list is non-empty, the
         // second when it has more than one entry. Further entries are ignored. Tapping either
         // image opens it full size.
         if (msg.getEmpAutograph() != null && !msg.getEmpAutograph().isEmpty()) {
            GlideUtil.loadImageMiddle(mContext, msg.getEmpAutograph().get(0), ivSignFirst);
            ivSignFirst.setOnClickListener(view -> ShowPictureUtils.showPicture(mContext, msg.getEmpAutograph().get(0)));
         }
         if (msg.getEmpAutograph() != null && msg.getEmpAutograph().size() > 1) {
            GlideUtil.loadImageMiddle(mContext, msg.getEmpAutograph().get(1), ivSignSecond);
            ivSignSecond.setOnClickListener(view -> ShowPictureUtils.showPicture(mContext, msg.getEmpAutograph().get(1)));
         }
         llSignatureComplete.setVisibility(View.VISIBLE);
         setErrorView(msg);
      } else {
         llSignatureComplete.setVisibility(View.GONE);
      }
      //换件信息
      setPartDataView(msg);

      // The sign entry appears only at status 3 and the signature image only at status 4. At any
      // other status both are hidden.
      if (msg.getStatus() == 3) {
         llSign.setVisibility(View.VISIBLE);
      } else {
         llSign.setVisibility(View.GONE);
      }

      if (msg.getStatus() == 4) {
         ivSignature.setVisibility(View.VISIBLE);
      } else {
         ivSignature.setVisibility(View.GONE);
      }
   }

   private void setPartDataView(MaintainDetailsBean msg) {
      if (msg != null) {
         List<MaintainDetailsBean.ReplacePropose> replaceProposeList = msg.getReplaceProposeList();
         // The part list is hidden when there are no proposals. A null bean changes nothing at
         // all.
         if (replaceProposeList != null && !replaceProposeList.isEmpty()) {
            lvChangePart.setAdapter(new CommonAdapter<MaintainDetailsBean.ReplacePropose>(mContext, R.layout.maintenance_part_list_item, replaceProposeList) {
               @Override
               protected void convert(ViewHolder viewHolder, MaintainDetailsBean.ReplacePropose replacePropose, int position) {
                  TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_status);
                  LinearLayout ll0therFreeMoney = (LinearLayout) viewHolder.getView(R.id.ll_other_free_money);
                  // The other-discount row appears only when that price is above zero. The amount
                  // is passed through MoneyUtils.getDivisionAmount and shown with a minus and a
                  // yen sign.
                  if (replacePropose.getOtherPreferentialPrice() > 0) {
                     //其他优惠金额
                     viewHolder.setText(R.id.tv_other_free_money, "-\u00A5" + MoneyUtils.getDivisionAmount(replacePropose.getOtherPreferentialPrice()));
                     ll0therFreeMoney.setVisibility(View.VISIBLE);
                  } else {
                     ll0therFreeMoney.setVisibility(View.GONE);
                  }
                  MaintainUtils.setPartOrderStatusStr(mContext, replacePropose.getProposeStatus(), tvStatus);
                  viewHolder.setText(R.id.tv_all_num, "共" + replacePropose.getTotalNum() + "件");
                  viewHolder.setText(R.id.tv_all_money, "总价：\u00A5" + MoneyUtils.getDivisionAmount(replacePropose.getTotalPrice()));
                  //设置商品数据
                  List<MaintainDetailsBean.ReplacePropose.Part> partGoodList = replacePropose.getItems();
                  CustomRecyclerView rvGood = (CustomRecyclerView) viewHolder.getView(R.id.rv_good);
                  // The nested part list is shown only when the proposal has items. Its visibility
                  // is set on each bind, so a proposal without items hides it.
                  rvGood.setVisibility(partGoodList != null && !partGoodList.isEmpty() ? View.VISIBLE : View.GONE);
                  if (partGoodList != null && !partGoodList.isEmpty()) {
                     rvGood.setNestedScrollingEnabled(false);
                     rvGood.setLayoutManager(new LinearLayoutManager(mContext));
                     rvGood.setAdapter(new CommonRvAdapter<MaintainDetailsBean.ReplacePropose.Part>(mContext, R.layout.item_parts_good, partGoodList) {
                        @Override
                        protected void convert(ViewHolderRv holder, MaintainDetailsBean.ReplacePropose.Part goods, int position) {
                           View viewLine = holder.getView(R.id.view_line);
                           // Only the last part hides its divider. With 3 parts, positions 0 and 1
                           // show the line and position 2 hides it.
                           if (partGoodList.size() - 1 == position) {
                              viewLine.setVisibility(View.GONE);
                           } else {
                              viewLine.setVisibility(View.VISIBLE);
                           }
                           TextView tvFreeStr = holder.getView(R.id.tv_free_str);
                           TextView tvMoney = holder.getView(R.id.tv_money);
                           String priceStr = "\u00A5" + MoneyUtils.getDivisionAmount(goods.getPrice());
                           tvMoney.setText(priceStr);
                           // The tv_free_str label shows only for preferential type 1.
                           if (goods.getPreferentialType() == 1) {
                              tvFreeStr.setVisibility(View.VISIBLE);
                           } else {
                              tvFreeStr.setVisibility(View.GONE);
                           }
                           holder.setText(R.id.tv_parts_name, goods.getUnitName());
                           holder.setText(R.id.tv_num, "x" + goods.getNumber());
                           ImageView ivIcon = holder.getView(R.id.iv_icon);
                           // The thumbnail is loaded only when its URL is non-empty.
                           if (!TextUtils.isEmpty(goods.getThumbnail())) {
                              GlideUtil.loadImageMiddle(mContext, goods.getThumbnail(), ivIcon);
                           }
                        }
                     });
                  }
               }
            });
            lvChangePart.setVisibility(View.VISIBLE);
         } else {
            lvChangePart.setVisibility(View.GONE);
         }
      }
   }

   private void setErrorView(MaintainDetailsBean msg) {
      List<MaintainDetailsBean.CheckItem> errorList = new ArrayList<>();
      List<MaintainDetailsBean.CheckItem> checkItems = msg.getCheckItems();
      if (checkItems != null && !checkItems.isEmpty()) {
         for (int i = 0; i < checkItems.size(); i++) {
            // Only status 1 counts as an error here. MaintainContentActivity, by contrast, treats
            // every status other than 0 or 2 as abnormal.
            if (checkItems.get(i).getCheckStatus() == 1) {
               errorList.add(checkItems.get(i));
            }
         }
      }
      // The error section is shown only when at least one item has status 1; otherwise it is
      // hidden.
      if (!errorList.isEmpty()) {
         llErrorView.setVisibility(View.VISIBLE);
         lvErrorList.setAdapter(new CommonAdapter<MaintainDetailsBean.CheckItem>(mContext, R.layout.maintain_error_list_item, errorList) {
            @Override
            protected void convert(ViewHolder viewHolder, MaintainDetailsBean.CheckItem item, int position) {
               viewHolder.setText(R.id.tv_error_key, item.getItemName());
               viewHolder.setText(R.id.tv_error_value, item.getCheckResult());
            }
         });
      } else {
         llErrorView.setVisibility(View.GONE);
      }
   }

   /**
    * Builds a bottom dialog with two options. Position 0 opens MaintainCommentActivity and
    * position 1 opens MaintainContentActivity, both passing the loaded bean under
    * "Maintain_Detail_bean". dialogBottom is assigned before show, so the cancel and item
    * listeners can dismiss it.
    */
   private void showBootomMoreDialog() {
      dialogBottom = new DialogFragmentBottom.Builder(mContext)
              .setAddViewId(R.layout.dialog_select)
              .setIsVisitCancel(false)
              .setDialogSetDateInterface(inflaterView -> {
                 List<String> listStr = new ArrayList<>();
                 listStr.add("评价签名");
                 listStr.add("保养记录");
                 ListView listView = inflaterView.findViewById(R.id.lv_dialog_select_listview);
                 //设置adapter
                 listView.setAdapter(new com.bit.communityProperty.utils.CommonAdapter<String>(mContext, listStr, R.layout.lv_dialog_select_listview_item) {
                    @Override
                    public void convert(com.bit.communityProperty.utils.ViewHolder viewHolder, String item, int position, View convertView) {
                       viewHolder.setText(R.id.tv_dialog_select_item, listStr.get(position));
                    }
                 });
                 TextView tvCancel = inflaterView.findViewById(R.id.tv_dialog_select_cancel);
                 tvCancel.setOnClickListener(v -> dialogBottom.dismiss());

                 //设置listView点击事件
                 listView.setOnItemClickListener((parent, view, position, id) -> {

                    if (position == 0) {
                       Intent intent = new Intent(mContext, MaintainCommentActivity.class);
                       intent.putExtra("Maintain_Detail_bean", maintainDetails);
                       startActivity(intent);
                    } else if (position == 1) {
                       Intent intent = new Intent(mContext, MaintainContentActivity.class);
                       intent.putExtra("Maintain_Detail_bean", maintainDetails);
                       startActivity(intent);
                    }
                    // The dialog closes after any item tap, including positions that start
                    // nothing.
                    dialogBottom.dismiss();
                 });
              }).build();
      dialogBottom.show(getSupportFragmentManager(), "MaintainDetailActivity");
   }

   @OnClick({R.id.ll_sign})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.ll_sign:
            Intent intent = new Intent(mContext, MaintenanceEvaluationActivity.class);
            intent.putExtra("maintenance_id", maintainId);
            // Request code 101 ties the evaluation result to the reload in onActivityResult.
            startActivityForResult(intent, 101);
            break;
         default:
            break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only result code 200 reloads. Request codes 100 and 101 both fetch the detail again with
      // maintainId, which refreshes the status and the visible sections.
      if (resultCode == 200) {
         switch (requestCode) {
            case 100:
               getMaintainDetails(maintainId);
               break;
            case 101:
               getMaintainDetails(maintainId);
               break;
            default:
               break;
         }
      }
   }
}
