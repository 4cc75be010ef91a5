/*
 * Binds fault repair records to RecyclerView rows. The fault item code gives each row its category
 * label and icon, and the fault type gives a household or public prefix. The fault status and the
 * evaluation flag give the status text, its colour and the action button. setDate replaces the
 * record list, addDate extends it, and getRecordsBeanList exposes it live. Row taps and action
 * button taps both go to one OnItemClickListener with the bound record, and the caller decides
 * what the action means for that status.
 */
package com.bit.communityProperty.activity.fault.declare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.lib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Repairdapter extends RecyclerView.Adapter<Repairdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, and setDate never stores null into it. After a non-null setDate it is the
     * caller's own list, so addDate appends into that list.
     */
    private List<FaultManagementBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public Repairdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live list, not a copy, so edits to it change what the adapter shows after the
     * next notify.
     */
    public List<FaultManagementBean.RecordsBean> getRecordsBeanList() {
        return recordsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repaies, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The branches in onBindViewHolder set only some view properties; for example, only the
        // awaiting-evaluation branch changes tv_do's background and text colour. Keeping holders
        // out of reuse means each row starts from the layout's defaults instead of a previous
        // record's settings.
        viewHolder.setIsRecyclable(false);//阻止RecyclerView重用view视图

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FaultManagementBean.RecordsBean recordsBean = recordsBeanList.get(position);

        holder.tv_desc.setText(recordsBean.getFaultContent());
        // A null or empty address gives empty text; otherwise the address is shown as is.
        if (TextUtils.isEmpty(recordsBean.getFaultAddress())) {
            holder.tv_address.setText("");

        } else {
            holder.tv_address.setText("" + recordsBean.getFaultAddress());
        }

        // Item codes 1, 2, 3, 9, 10 and 11 each have their own label and icon. Any other code,
        // such as 0 or 5, falls to the generic other-fault label with the same icon as code 9.
        String baoxiu_type = "";
        if (recordsBean.getFaultItem() == 1) {
            baoxiu_type = "水电燃气";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repaer_sdlm);

        } else if (recordsBean.getFaultItem() == 2) {
            baoxiu_type = "房屋结构";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repaer_fwjg);
        } else if (recordsBean.getFaultItem() == 3) {
            baoxiu_type = "安防消防";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_repaie_xiaofagn);

        } else if (recordsBean.getFaultItem() == 9) {
            baoxiu_type = "其它故障";
            holder.iv_type.setBackgroundResource(R.mipmap.icon_other);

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
        if (recordsBean.getFaultType() == 1) {
            holder.tv_type_name.setText("住户 " + baoxiu_type);
        } else {
            holder.tv_type_name.setText("公共 " + baoxiu_type);
        }

        // 报修状态(0-已取消，1-待受理，2-待分派，3-待检修，4-已通知维保/待评价/已完成，-1-被驳回)
        if (recordsBean.getFaultStatus() == 0) {
            // A cancelled record gets grey state text and a visible delete action in the bottom
            // bar.
            holder.tv_state.setText("已取消");
            holder.tv_state.setTextColor(Color.parseColor("#333333"));
            holder.tv_do.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.tv_do.setText("删除");

        } else if (recordsBean.getFaultStatus() == 1) {
            holder.tv_state.setText("待受理");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            holder.tv_do.setVisibility(View.VISIBLE);
            holder.tv_do.setText("取消申报");
            holder.ll_bottom.setVisibility(View.VISIBLE);

        } else if (recordsBean.getFaultStatus() == 2) {
            // For statuses 2 and 3 the action text is emptied and hidden, and the bottom bar is
            // removed.
            holder.tv_state.setText("待分派");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            holder.tv_do.setVisibility(View.INVISIBLE);
            holder.tv_do.setText("");
            holder.ll_bottom.setVisibility(View.GONE);

        } else if (recordsBean.getFaultStatus() == 3) {
            holder.tv_state.setText("待检修");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            holder.tv_do.setVisibility(View.INVISIBLE);
            holder.tv_do.setText("");
            holder.ll_bottom.setVisibility(View.GONE);

        } else if (recordsBean.getFaultStatus() == 4) {//已通知维保公共服务商
            if (recordsBean.getFaultItem() == 10) {//电梯故障 =10
                holder.tv_state.setText("已通知维保");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                holder.ll_bottom.setVisibility(View.GONE);
                holder.tv_do.setText("");
                holder.tv_do.setVisibility(View.INVISIBLE);
            } else {
                // The evaluate flag is compared as a string. "0" means awaiting evaluation, with
                // an evaluate action; "1" means completed. Any other value leaves the state text
                // unset and hides both the action and the bottom bar.
                if (recordsBean.getEvaluate().equals("0")) {
                    holder.tv_state.setText("待评价");
                    holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                    holder.tv_do.setVisibility(View.VISIBLE);
                    holder.tv_do.setText("评价");
                    holder.tv_do.setBackground(mContext.getResources().getDrawable(R.drawable.bg_repaire_doa));
                    holder.tv_do.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                    holder.ll_bottom.setVisibility(View.VISIBLE);

                } else if (recordsBean.getEvaluate().equals("1")) {
                    holder.tv_state.setText("已完成");
                    holder.tv_state.setTextColor(Color.parseColor("#333333"));
                    // Deleting a completed record is offered only when FunctionCodeUtils reports
                    // the "ACX" function code; otherwise the bar is removed. tv_do's visibility is
                    // not set in this branch, so it keeps the layout default.
                    if (FunctionCodeUtils.isExistFunctionCode("ACX")) {
                        holder.tv_do.setText("删除");
                        holder.ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_do.setText("");
                        holder.ll_bottom.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_do.setText("");
                    holder.tv_do.setVisibility(View.INVISIBLE);
                    holder.ll_bottom.setVisibility(View.GONE);
                }
            }

        } else if (recordsBean.getFaultStatus() == -1) {
            holder.tv_state.setText("被驳回");
            holder.tv_state.setTextColor(Color.parseColor("#333333"));
            // The text colour is set three times here and the last call wins, so a rejected record
            // ends in #333333, like a cancelled one.
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.bar_grey));
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.tv_do.setText("删除");
            holder.tv_state.setTextColor(Color.parseColor("#333333"));
        }
        // Runs for every status. A status outside 0 to 4 and -1, such as 5, skips all the state
        // handling above and keeps the layout defaults, but its time is still shown through
        // TimeUtils.dateTo.
        holder.tv_time_use.setText(TimeUtils.dateTo(recordsBean.getPlayTime()));

        // Both listeners capture the record object bound here rather than the position, so each
        // callback receives that exact record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(recordsBean);
                }
            }
        });
        holder.tv_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnDoClick(recordsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordsBeanList == null ? 0 : recordsBeanList.size();
    }

    public void setDate(List<FaultManagementBean.RecordsBean> recordsBeanList) {
        // A null argument clears the current list in place, which also empties a list the caller
        // passed earlier. A non-null argument replaces the reference without copying it.
        if (recordsBeanList == null) {
            this.recordsBeanList.clear();
        } else {
            this.recordsBeanList = recordsBeanList;
        }
        notifyDataSetChanged();
    }

    public void addDate(List<FaultManagementBean.RecordsBean> recordsBeanList) {
        // Appends to whichever list is held. A null argument changes nothing but still refreshes.
        if (recordsBeanList != null) {
            this.recordsBeanList.addAll(recordsBeanList);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_type;
        private final TextView tv_type_name;
        private final TextView tv_state;
        private final TextView tv_desc;
        private final TextView tv_address;
        private final TextView tv_time_use;
        private final TextView tv_do;
        private final LinearLayout ll_item;
        private final LinearLayout ll_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_time_use = (TextView) itemView.findViewById(R.id.tv_time_use);
            tv_do = (TextView) itemView.findViewById(R.id.tv_do);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    /**
     * OnItemClick is for the whole row and OnDoClick is for the status action button. The button
     * text is not passed, so the caller must read the record's status to know which action
     * applies.
     */
    public interface OnItemClickListener {
        void OnItemClick(FaultManagementBean.RecordsBean recordsBean);

        void OnDoClick(FaultManagementBean.RecordsBean recordsBean);
    }


}
