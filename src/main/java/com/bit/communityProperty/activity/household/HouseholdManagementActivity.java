/*
 * Lists pending household applications for one community and lets the user approve or reject each
 * from a dialog. The community id comes from the "id" extra or, if that is absent, from the
 * community selected in BaseApplication. loadAuditingList fills the list through HouseholdUtil;
 * tapping a row fetches its details and opens showAuditDialog, whose buttons call audit. audit
 * sends owners and other relationships to different HouseholdUtil calls, and on success closes the
 * dialog and reloads the list.
 */
package com.bit.communityProperty.activity.household;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.household.util.HouseholdUtil;
import com.bit.communityProperty.bean.household.AuditedUserBean;
import com.bit.communityProperty.bean.household.HouseholdAuditInfoBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 住户管理：待审核的住户申请，查看审核详情后通过或驳回
 */
public class HouseholdManagementActivity extends BaseCommunityActivity {

    /**
     * 审核状态：0-待审核，1-通过，-1-驳回
     */
    private static final int AUDIT_WAIT = 0;
    private static final int AUDIT_PASS = 1;
    private static final int AUDIT_REJECT = -1;

    private RecyclerView rv_household;
    private LinearLayout ll_nodate;
    private HouseholdUtil householdUtil;
    private BaseQuickAdapter<AuditedUserBean.RecordsBean, QuickViewHolder> adapter;
    private String communityId;
    /**
     * Holds the most recently built dialog so the audit callback can dismiss it; each
     * showAuditDialog replaces it.
     */
    private Dialog auditDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_household_management;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("住户管理");
        // 推送进入时带有小区 id
        communityId = getIntent().getStringExtra("id");
        // Falls back only when the extra is null; if no community is selected either, the id stays
        // null.
        if (communityId == null && BaseApplication.getSelectCommunityInfo() != null) {
            communityId = BaseApplication.getSelectCommunityInfo().getId();
        }
        householdUtil = new HouseholdUtil(this);
        rv_household = findViewById(R.id.rv_household);
        ll_nodate = findViewById(R.id.ll_no_date);
        rv_household.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AuditedUserBean.RecordsBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, AuditedUserBean.RecordsBean item) {
                holder.setText(R.id.tv_name, item.getUserName());
                holder.setText(R.id.tv_relationship, getRelationship(item.getRelationship()));
                holder.setText(R.id.tv_phone, item.getPhone());
                holder.setText(R.id.tv_room, item.getRoomLocation());
                holder.setText(R.id.tv_time, TimeUtils.dateTo(item.getCreateAt()));
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_household_audit, parent);
            }
        };
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // getItem can return null, so a tap with no backing item is ignored.
            AuditedUserBean.RecordsBean item = baseQuickAdapter.getItem(position);
            if (item != null) {
                showAuditInfo(item);
            }
        });
        rv_household.setAdapter(adapter);
        loadAuditingList();
    }

    private void loadAuditingList() {
        // Passes AUDIT_WAIT with the community id; the callback treats isOk of 1 as success.
        householdUtil.getAuditingList(communityId, 0, AUDIT_WAIT, 1, 100, (isOk, data) -> {
            // A success with records shows them, a success without records clears the list, and a
            // failure keeps whatever was already shown.
            if (isOk == 1 && data != null && data.getRecords() != null) {
                adapter.submitList(data.getRecords());
            } else if (isOk == 1) {
                adapter.submitList(null);
            }
            // Worked out after either branch, so the empty view also matches a failed load on a
            // list that was already empty.
            boolean empty = adapter.getItemCount() == 0;
            ll_nodate.setVisibility(empty ? View.VISIBLE : View.GONE);
            rv_household.setVisibility(empty ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * 查看审核详情
     */
    private void showAuditInfo(AuditedUserBean.RecordsBean item) {
        // Fetches the full details for the tapped record; the dialog opens only when this succeeds
        // with data.
        householdUtil.getAuditingInfo(new BaseMap(1), item.getId(), (isOk, data) -> {
            if (isOk == 1 && data != null) {
                showAuditDialog(item, data);
            }
        });
    }

    private void showAuditDialog(AuditedUserBean.RecordsBean item, HouseholdAuditInfoBean info) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_household_audit, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(info.getUserName());
        ((TextView) view.findViewById(R.id.tv_phone)).setText(info.getPhone());
        ((TextView) view.findViewById(R.id.tv_identity)).setText(info.getIdentityCard());
        ((TextView) view.findViewById(R.id.tv_room)).setText(info.getRoomLocation());
        ((TextView) view.findViewById(R.id.tv_relationship)).setText(getRelationship(info.getRelationship()));
        EditText et_remark = view.findViewById(R.id.et_remark);
        auditDialog = new Dialog(this);
        auditDialog.setContentView(view);
        // The remark is read and trimmed at click time and may be empty; both buttons pass the
        // relationship from the fetched details, not from the list row.
        view.findViewById(R.id.btn_pass).setOnClickListener(v -> audit(item.getId(), info.getRelationship(), AUDIT_PASS, et_remark.getText().toString().trim()));
        view.findViewById(R.id.btn_reject).setOnClickListener(v -> audit(item.getId(), info.getRelationship(), AUDIT_REJECT, et_remark.getText().toString().trim()));
        auditDialog.show();
    }

    /**
     * 业主由物业审核，家属和租客走成员审核
     */
    private void audit(String id, int relationship, int auditStatus, String remark) {
        // Shared by both audit paths; only isOk of 1 shows the toast, closes the dialog and
        // reloads, so a failure leaves the dialog open for another try.
        HouseholdUtil.OnAuditingHouseCallBackListener callBack = isOk -> {
            if (isOk == 1) {
                ToastUtil.showShort(auditStatus == AUDIT_PASS ? "已通过" : "已驳回");
                if (auditDialog != null) {
                    auditDialog.dismiss();
                }
                loadAuditingList();
            }
        };
        // Relationship 1 is the value getRelationship labels "业主"; every other value, including
        // unknown ones, goes to auditingHouseUserTenants.
        if (relationship == 1) {
            householdUtil.auditingHouseUser(id, auditStatus, remark, callBack);
        } else {
            householdUtil.auditingHouseUserTenants(id, auditStatus, remark, callBack);
        }
    }

    /**
     * Maps 1 to 3 to owner, family and tenant labels; any other value gives an empty string.
     */
    private String getRelationship(int relationship) {
        switch (relationship) {
            case 1:
                return "业主";
            case 2:
                return "家属";
            case 3:
                return "租客";
            default:
                return "";
        }
    }
}
