/*
 * Binds fault records into item_fault_management rows: an icon and label from faultItem, a
 * resident or public prefix from faultType, and a coloured status from faultStatus, with an action
 * bar shown only for status 1. Taps on the row, the action button and the reject button go to a
 * single OnItemClickListener together with that row's record; the adapter itself takes no action.
 * setDate replaces the list, or clears it on null, and addDate appends a page; both redraw every
 * row.
 */
package com.bit.communityProperty.activity.fault.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.lib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障管理列表：待受理的故障可受理(电梯故障为通知维保)或驳回
 */
public class RepairManagedapter extends RecyclerView.Adapter<RepairManagedapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so counting and addDate work before the first setDate.
     */
    private List<FaultManagementBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RepairManagedapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live list held by the adapter, so changes made through it appear only after a
     * notify call.
     */
    public List<FaultManagementBean.RecordsBean> getRecordsBeanList() {
        return recordsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fault_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FaultManagementBean.RecordsBean recordsBean = recordsBeanList.get(position);

        holder.tv_desc.setText(recordsBean.getFaultContent());
        // A null address shows as an empty string; the description is set as received.
        holder.tv_address.setText(recordsBean.getFaultAddress() == null ? "" : recordsBean.getFaultAddress());

        String baoxiu_type;
        // Each item code sets both the label and the icon; codes other than 1, 2, 3, 10 and 11
        // fall through to the "other" icon and label.
        if (recordsBean.getFaultItem() == 1) {
            baoxiu_type = "水电燃气";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repaer_sdlm);
        } else if (recordsBean.getFaultItem() == 2) {
            baoxiu_type = "房屋结构";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repaer_fwjg);
        } else if (recordsBean.getFaultItem() == 3) {
            baoxiu_type = "安防消防";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repaie_xiaofagn);
        } else if (recordsBean.getFaultItem() == 10) {
            baoxiu_type = "电梯故障";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repare_dianti);
        } else if (recordsBean.getFaultItem() == 11) {
            baoxiu_type = "门禁故障";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_door_open);
        } else {
            baoxiu_type = "其他故障";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_other);
        }
        // 类型(1-住户，其它-公共)
        holder.tv_type_name.setText((recordsBean.getFaultType() == 1 ? "住户 " : "公共 ") + baoxiu_type);

        // 报修状态(0-已取消，1-待受理，2-待分派，3-待检修，4-已完成，-1-被驳回)
        holder.ll_bottom.setVisibility(View.GONE);
        // Recycled holders keep their old colour and bar visibility, so both are reset to grey and
        // hidden before the switch; otherwise a row reused from a pending item would still show
        // its buttons.
        holder.tv_state.setTextColor(Color.parseColor("#333333"));
        switch (recordsBean.getFaultStatus()) {
            case 0:
                holder.tv_state.setText("已取消");
                break;
            case 1:
                holder.tv_state.setText("待受理");
                // Statuses 1 to 3 use the theme colour, while 0, 4, -1 and unknown values keep the
                // grey set above.
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                holder.ll_bottom.setVisibility(View.VISIBLE);
                // Item 10 reads "通知维保" and others "受理", the same split the detail screen uses.
                holder.tv_do.setText(recordsBean.getFaultItem() == 10 ? "通知维保" : "受理");
                break;
            case 2:
                holder.tv_state.setText("待分派");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                break;
            case 3:
                holder.tv_state.setText("待检修");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                break;
            case 4:
                // Status 4 on item 10 reads as maintenance notified rather than completed.
                holder.tv_state.setText(recordsBean.getFaultItem() == 10 ? "已通知维保" : "已完成");
                break;
            case -1:
                holder.tv_state.setText("被驳回");
                break;
            default:
                holder.tv_state.setText("");
                break;
        }
        holder.tv_time_use.setText(TimeUtils.dateTo(recordsBean.getPlayTime()));

        // Listeners are set again on each bind so they capture this row's record; with no listener
        // registered, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(recordsBean);
            }
        });
        holder.tv_do.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnDoClick(recordsBean);
            }
        });
        holder.tv_bohui.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnBoHui(recordsBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, returning 0 rows.
        return recordsBeanList == null ? 0 : recordsBeanList.size();
    }

    /**
     * Keeps the caller's list instance rather than copying it, so a later addDate appends into
     * that same list; null clears the held list instead of storing null.
     */
    public void setDate(List<FaultManagementBean.RecordsBean> recordsBeanList) {
        if (recordsBeanList == null) {
            this.recordsBeanList.clear();
        } else {
            this.recordsBeanList = recordsBeanList;
        }
        notifyDataSetChanged();
    }

    /**
     * A null page adds nothing but still triggers a full redraw.
     */
    public void addDate(List<FaultManagementBean.RecordsBean> recordsBeanList) {
        if (recordsBeanList != null) {
            this.recordsBeanList.addAll(recordsBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once at creation so onBindViewHolder only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_type;
        private final TextView tv_type_name;
        private final TextView tv_state;
        private final TextView tv_desc;
        private final TextView tv_address;
        private final TextView tv_time_use;
        private final TextView tv_do;
        private final TextView tv_bohui;
        private final LinearLayout ll_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time_use = itemView.findViewById(R.id.tv_time_use);
            tv_do = itemView.findViewById(R.id.tv_do);
            tv_bohui = itemView.findViewById(R.id.tv_bohui);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One callback each for the row tap, the accept or notify button, and the reject button, each
     * given the bound record.
     */
    public interface OnItemClickListener {
        void OnItemClick(FaultManagementBean.RecordsBean recordsBean);

        void OnDoClick(FaultManagementBean.RecordsBean recordsBean);

        void OnBoHui(FaultManagementBean.RecordsBean recordsBean);
    }
}
