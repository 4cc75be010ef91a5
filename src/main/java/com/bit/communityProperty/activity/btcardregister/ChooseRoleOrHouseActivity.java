/*
 * Presents a single-choice list for one of three kinds, picked by the "type" extra: householders
 * handed over in the intent, job roles loaded from the server after a fixed first entry, or
 * employees of one job in the selected community. Each source is turned into RoleBean rows in the
 * shared mDatas list and submitted to the adapter. Any row whose name equals the "chosenName"
 * extra starts out marked. A tap leaves that row marked and, for the three known kinds, returns
 * result code 400 with the row's key and name, then finishes.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.RoleBeans;
import com.bit.communityProperty.bean.btcardregister.EmployeeBean;
import com.bit.communityProperty.bean.btcardregister.RoleBean;
import com.bit.communityProperty.bean.household.ResidentFileBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择岗位、员工或住户，并返回选中项
 */

public class ChooseRoleOrHouseActivity extends BaseCommunityActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private RoleAdapter mAdapter;
    /**
     * Holds the "type" extra. Its value picks which loader fills the list and which key
     * setReturnDatas puts in the result.
     */
    private String mChooseType = ""; //选择类别的种类
    /**
     * Backing list that each loader fills and then passes to submitList. getJob clears it first,
     * while getEmployees and the householder branch only append.
     */
    private ArrayList<RoleBean> mDatas;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_nodate;
    /**
     * Name of the entry to show as already chosen. When the extra is absent it stays null, equals
     * never matches it, and no row starts marked.
     */
    private String chosenName = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_role_or_house;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // Binding must come before initView, which uses rv_list and ll_nodate.
        ButterKnife.bind(this);
        //得到选择的类别的信息
        mChooseType = getIntent().getStringExtra("type");
        chosenName = getIntent().getStringExtra("chosenName");
        mDatas = new ArrayList<>();
        this.initView();
    }

    private void initView() {
        //初始化显示
        mAdapter = new RoleAdapter(R.layout.item_role, mDatas);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);

        //组装数据
        if (mChooseType.equals("householder")) {
            setCusTitleBar("选择住户");
            mDatas.clear();
            ArrayList<ResidentFileBean> householderList =
                    (ArrayList<ResidentFileBean>) getIntent().getSerializableExtra("householderList");
            if (householderList != null && householderList.size() > 0) {
                ll_nodate.setVisibility(View.GONE);

                for (int i = 0; i < householderList.size(); i++) {
                    RoleBean roleBean = new RoleBean(householderList.get(i).getUserName(),
                            false, householderList.get(i).getUserId(), householderList.get(i).getPhone());
                    // Pre-marks the row matching chosenName. For example, chosenName "A" with rows
                    // "A" and "B" starts with only "A" selected.
                    if (roleBean.getName().equals(chosenName)){
                        roleBean.setSelected(true);
                    }
                    mDatas.add(roleBean);

                }
                mAdapter.submitList(mDatas);
            } else {
                ll_nodate.setVisibility(View.VISIBLE);
            }
        }

        // The three type checks are independent. A type that matches none of them leaves the list
        // empty and sets no title.
        if (mChooseType.equals("job")) {
            setCusTitleBar("选择岗位");
            getJob();
        }

        if (mChooseType.equals("employee")) {
            setCusTitleBar("选择员工");
            String jobTag = getIntent().getStringExtra("jobTag");
            getEmployees(jobTag);
        }
        //点击item事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //返回对应的信息
            RoleBean data = adapter.getItem(position);

            // Clears the mark on every row whose name differs from the tapped one, so rows sharing
            // that name keep their current flag. The tapped row is marked right after.
            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                if (!mAdapter.getItems().get(i).getName().equals(data.getName())) {
                    mAdapter.getItems().get(i).setSelected(false);
                }
            }
            data.setSelected(true);
            // Rebinds all rows so the icons of the old and new selection both update before the
            // result is sent and the screen closes.
            adapter.notifyDataSetChanged();
            setReturnDatas(data);
        });
    }

    private void getJob() {
        mDatas.clear();

        // The fixed admin entry is added before the request, so it is first in the submitted list.
        // Unlike fetched roles, it is never compared with chosenName.
        mDatas.add(new RoleBean("企业管理员", "100000000000000000000001", false));
        BaseMap map = new BaseMap(1, "/v1/company/roles?page=1&size=200", 180000L, 2592000000L);
        map.setShowProgress(false);
        // With no network, retry calls getJob again, which clears mDatas and rebuilds it from the
        // fixed entry. The no-net view appears only while the adapter holds no rows.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getJob();
            }

            @Override
            public void setNoNetView() {
                if (mAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().get("/v1/company/roles?page=1&size=200", map, new DateCallBack<RoleBeans>() {
            @Override
            public void onSuccess(int code, RoleBeans data) {
                super.onSuccess(code, data);
                // Only result code 2 fills the list. Any other code leaves it as it was.
                switch (code) {
                    case 2:
                        showNoNetViewGone();
                        if (data != null && data.getRecords().size() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            for (int i = 0; i < data.getRecords().size(); i++) {
                                RoleBean roleBean = new RoleBean(data.getRecords().get(i).getName(), data.getRecords().get(i).getId(), false);
                                if (roleBean.getName().equals(chosenName)){
                                    roleBean.setSelected(true);
                                }
                                mDatas.add(roleBean);

                            }
                        } else {
                            // With no records the no-data view shows, yet mDatas is still
                            // submitted below, so the fixed admin entry is still listed.
                            ll_nodate.setVisibility(View.VISIBLE);
                        }
                        mAdapter.submitList(mDatas);

                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }

    //获取对应岗位下的员工
    private void getEmployees(final String jobTag) {
        // Without a selected community id, no request is made and the list stays empty.
        String communityId = BaseApplication.getSelectCommunityInfo().getId();
        if (communityId == null){
            return;
        }

        // The job tag goes straight into the postCode query. For example, tag "X" in community "C"
        // gives /v1/user/property/C/user-list?postCode=X after the base URL for index 1.
        String url = BaseApplication.getBaseUrl(1) + "/v1/user/property/" + communityId + "/user-list?postCode=" + jobTag;
        BaseMap map = new BaseMap(1);
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getEmployees(jobTag);
            }

            @Override
            public void setNoNetView() {
                if (mAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().get(url, map, new DateCallBack<List<EmployeeBean>>() {
            @Override
            public void onSuccess(int code, List<EmployeeBean> data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        // Same handling as the role list, except that there is no fixed entry, so
                        // an empty response submits an empty list.
                        showNoNetViewGone();
                        if (data != null && data.size() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            for (int i = 0; i < data.size(); i++) {
                                RoleBean roleBean = new RoleBean(data.get(i).getUserName(), false, data.get(i).getUserId(),data.get(i).getPhone());
                                if (roleBean.getName().equals(chosenName)){
                                    roleBean.setSelected(true);
                                }
                                mDatas.add(roleBean);

                            }
                        } else {
                            ll_nodate.setVisibility(View.VISIBLE);
                        }
                        mAdapter.submitList(mDatas);
                        break;
                }
            }
        });

    }

    //设置返回值
    private void setReturnDatas(RoleBean data) {
        // Job rows return their tag in "extra". Employee and householder rows return their id in
        // "extra" plus "phone". Both use result code 400 and finish, so the caller must read
        // "extra" according to the type it sent.
        if (mChooseType.equals("job")) {

            Intent it = new Intent();
            it.putExtra("extra", data.getTag());
            it.putExtra("name", data.getName());
            setResult(400, it);
            finish();
        }
        if (mChooseType.equals("employee") || mChooseType.equals("householder")) {
            Intent it = new Intent();
            it.putExtra("extra", data.getId());
            it.putExtra("name", data.getName());
            it.putExtra("phone", data.getPhone());
            setResult(400, it);
            finish();
        }

    }

    /**
     * Renders each RoleBean as its name plus one of two icons chosen by its selected flag. The
     * item to bind is supplied by the base adapter, not by the stored data field.
     */
    private class RoleAdapter extends BaseQuickAdapter<RoleBean, QuickViewHolder> {
        private int layoutResId;
        private List<RoleBean> data;

        public RoleAdapter(int layoutResId, List<RoleBean> data) {
            this.layoutResId = layoutResId;
            this.data = data;
        }


        @Override
        protected void onBindViewHolder(QuickViewHolder helper, int i, RoleBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setImageResource(R.id.iv_item, item.isSelected() ? R.mipmap.ic_ys : R.mipmap.ic_ws);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
            // Inflates every row from the layout id given to the constructor, whatever the view
            // type.
            return new QuickViewHolder(layoutResId, viewGroup);
        }
    }
}
