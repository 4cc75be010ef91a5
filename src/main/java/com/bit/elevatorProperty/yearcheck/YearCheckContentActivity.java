/*
 * Lists the annual-inspection check items of one module in an expandable list. The detail bean,
 * module code and module name come from the intent. The name becomes the title, and items whose
 * module code equals the passed code go to YearCheckItemExpandableAdapter. The no-data view is
 * shown only when the bean has no check items at all.
 */
package com.bit.elevatorProperty.yearcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailsBean;
import com.bit.elevatorProperty.yearcheck.adapter.YearCheckItemExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class YearCheckContentActivity extends BaseCommunityActivity {


    @BindView(R.id.expandable_list_view)
    ExpandableListView mExpandableListView;

    /**
     * Found by hand with findViewById rather than through a binding.
     */
    private LinearLayout ll_nodate;
    private YearCheckDetailsBean detailEntity;
    private String moduleCode;
    private String moduleName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_check_content;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        Intent intent=getIntent();
        detailEntity= (YearCheckDetailsBean) intent.getSerializableExtra("yearly_check_detail_entity");
        moduleCode=getIntent().getStringExtra("yearcheck_module_code");
        moduleName=getIntent().getStringExtra("yearcheck_module_name");
        ll_nodate=(LinearLayout)findViewById(R.id.ll_no_date);
        setCusTitleBar(moduleName);
        // With no bean, the title is still set but no adapter is attached and the no-data view
        // stays as laid out.
        if (detailEntity==null) return;
        try {
            // A null or empty item list shows the no-data view and stops before any adapter is
            // built.
            if (detailEntity.getCheckItems()==null||detailEntity.getCheckItems().size()<=0){
                ll_nodate.setVisibility(View.VISIBLE);
                return;
            }
            if (detailEntity!=null&&detailEntity.getCheckItems()!=null&&detailEntity.getCheckItems().size()>0){
                try {
                    List<YearCheckDetailsBean.CheckItem> CheckItemList=new ArrayList<>();
                    for(int i=0;i<detailEntity.getCheckItems().size();i++){
                        // equals is called on the item's code, so a null moduleCode from the
                        // intent simply matches nothing. When no item matches, the list gets an
                        // adapter with no groups and the no-data view is not shown.
                        if (detailEntity.getCheckItems().get(i).getModuleCode().equals(moduleCode)){
                            CheckItemList.add(detailEntity.getCheckItems().get(i));
                        }
                    }

                    YearCheckItemExpandableAdapter expandableAdapter=new YearCheckItemExpandableAdapter(mContext,CheckItemList);
                    mExpandableListView.setAdapter(expandableAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
