/*
 * Shows the check items of one maintenance order grouped by module in an expandable list. It reads
 * a serialized details bean from the launching intent and walks its module list. For each module
 * it collects the check items whose module name equals that entry, counts normal and abnormal
 * statuses, and labels the group. The groups then go to an expandable list adapter. If the bean,
 * its module list or its check items are null, or the module list is empty, the no-data layout is
 * shown instead and no adapter is set.
 */
package com.bit.elevatorProperty.maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.maintain.MaintainContentBean;
import com.bit.elevatorProperty.bean.maintain.MaintainDetailsBean;
import com.bit.elevatorProperty.maintain.adapter.MaintainCheckItemExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaintainContentActivity extends BaseCommunityActivity {
   @BindView(R.id.expandable_list_view)
   ExpandableListView mExpandableListView;
   private MaintainDetailsBean maintainDetails;
   private LinearLayout ll_nodate;

   @Override
   public int getLayoutId() {
      return R.layout.activity_maintain_content;
   }

   @Override
   public void initViewData(Bundle savedInstanceState) {
      ll_nodate = findViewById(R.id.ll_no_date);
      // The key "Maintain_Detail_bean" matches the extra that MaintainDetailActivity puts when its
      // more dialog opens this screen.
      maintainDetails = (MaintainDetailsBean) getIntent().getSerializableExtra("Maintain_Detail_bean");
      setCusTitleBar("保养明细");
      try {
         List<MaintainContentBean> beanList = new ArrayList<>();
         if (maintainDetails == null || maintainDetails.getModuleList() == null || maintainDetails.getModuleList().size() <= 0
               || maintainDetails.getCheckItems() == null) {
            ll_nodate.setVisibility(View.VISIBLE);
            return;
         }
         for (int i = 0; i < maintainDetails.getModuleList().size(); i++) {
            MaintainContentBean bean = new MaintainContentBean();
            List<MaintainDetailsBean.CheckItem> CheckItemList = new ArrayList<>();
            int normal=0;
            int abnormal=0;
            for (int j = 0; j < maintainDetails.getCheckItems().size(); j++) {
               // Items are matched to a module by equals on the name. An item whose module name
               // matches no entry lands in no group. A module name listed twice yields two groups
               // holding the same items.
               if (maintainDetails.getModuleList().get(i).equals(maintainDetails.getCheckItems().get(j).getModuleName())) {
                  CheckItemList.add(maintainDetails.getCheckItems().get(j));
                  // Statuses 0 and 2 count as normal and any other value as abnormal. For example,
                  // statuses 0, 2 and 1 give normal 2 and abnormal 1, so the group gets status 1.
                  if (maintainDetails.getCheckItems().get(j).getCheckStatus()==0||maintainDetails.getCheckItems().get(j).getCheckStatus()==2){
                     normal+=1;
                  }else {
                     abnormal+=1;
                  }
               }
            }
            bean.setChildrenList(CheckItemList);
            bean.setGroupName(maintainDetails.getModuleList().get(i));
            // A single abnormal item marks the whole group abnormal. A module with no matching
            // items keeps abnormal at 0 and is shown as normal.
            if (abnormal>0){
               bean.setStautStr("不正常");
               bean.setStauts(1);
            }else {
               bean.setStautStr("正常");
               bean.setStauts(0);
            }
            beanList.add(bean);
         }
         MaintainCheckItemExpandableAdapter adapter = new MaintainCheckItemExpandableAdapter(mContext, beanList);
         mExpandableListView.setAdapter(adapter);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
