/*
 * Lists the modules of an annual inspection record by short name and opens a detail screen for the
 * tapped one. The detail bean from the intent feeds the list and is forwarded to the next
 * activity. The module code NJ-OVERSPEED opens YearCheckSpeedLimiterSeeActivity with the bean
 * only. Every other code opens YearCheckContentActivity with the bean, code and name, which that
 * screen uses to filter its check items and set its title.
 */
package com.bit.elevatorProperty.yearcheck;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.lvadapter.CommonAdapter;
import com.bit.elevatorProperty.adapter.lvadapter.ViewHolder;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailsBean;

public class YearCheckContentModuleActivity extends BaseCommunityActivity {
    @BindView(R.id.module_list)
    ListView moduleList;

    private YearCheckDetailsBean detailEntity;
    @Override
    public int getLayoutId() {
        return R.layout.activity_year_check_content_module;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        Intent intent=getIntent();
        detailEntity= (YearCheckDetailsBean) intent.getSerializableExtra("yearly_check_detail_entity");
        setCusTitleBar("年检记录");
        // Rows follow the order of getModuleObjList, which the click handler relies on when it
        // indexes the same list by position.
        moduleList.setAdapter(new CommonAdapter<YearCheckDetailsBean.ModuleObjList>(mContext,R.layout.activity_year_check_content_module_item,detailEntity.getModuleObjList()) {
            @Override
            protected void convert(ViewHolder holder, YearCheckDetailsBean.ModuleObjList info, int position) {
                holder.setText(R.id.tv_name,info.getShortName());
            }
        });

        moduleList.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped position indexes the bean's module list again, and a null entry there
            // ignores the tap.
            if (detailEntity!=null&&detailEntity.getModuleObjList()!=null&&detailEntity.getModuleObjList().get(i)!=null){
                String moduleCode=detailEntity.getModuleObjList().get(i).getModuleCode();
                String moduleName=detailEntity.getModuleObjList().get(i).getShortName();
                // Putting the constant first means a null module code takes the else branch
                // instead of throwing.
                if ("NJ-OVERSPEED".equals(moduleCode)){
                    Intent intentNJ=new Intent(mContext,YearCheckSpeedLimiterSeeActivity.class);
                    intentNJ.putExtra("yearly_check_detail_entity",detailEntity);
                    startActivity(intentNJ);
                }else{
                    // These extra keys must match the ones YearCheckContentActivity reads in its
                    // initViewData.
                    Intent intenOther=new Intent(mContext,YearCheckContentActivity.class);
                    intenOther.putExtra("yearly_check_detail_entity",detailEntity);
                    intenOther.putExtra("yearcheck_module_code",moduleCode);
                    intenOther.putExtra("yearcheck_module_name",moduleName);
                    startActivity(intenOther);
                }
            }
        });

    }
}
