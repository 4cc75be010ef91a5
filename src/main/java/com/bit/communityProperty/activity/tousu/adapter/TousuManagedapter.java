/*
 * Binds complaint records into RecyclerView rows. Each row shows the submitter or an anonymous
 * label, the content, the formatted creation time, and a status label whose text and color depend
 * on the record's numeric status. The owning screen either replaces the list with setDate or
 * appends pages with addDate, and each call triggers a full notifyDataSetChanged. Taps on a row or
 * on its action text are forwarded, with the bound record, to a single registered
 * OnItemClickListener, which may be absent.
 */
package com.bit.communityProperty.activity.tousu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.TousuBeans;
import com.bit.lib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TousuManagedapter extends RecyclerView.Adapter<TousuManagedapter.ViewHolder> {

    private Context mContext;

    /**
     * Starts empty so that counting and clearing work before any data arrives. setDate may later
     * swap in the caller's own list object, after which addDate appends into that same object.
     */
    private List<TousuBeans.RecordsBean> recordsBeanList = new ArrayList<>();

    public TousuManagedapter(Context mContext) {

        this.mContext = mContext;
    }

    @NonNull
    @Override
    public TousuManagedapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tousu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TousuManagedapter.ViewHolder holder, int position) {

        // The record is captured as final so that both click listeners below report the record
        // bound at this position.
        final TousuBeans.RecordsBean recordsBean = recordsBeanList.get(position);

        // Anonymous records show a fixed label meaning anonymous user instead of the stored user
        // name.
        if (recordsBean.isAnonymity()) {
            holder.tv_title.setText("匿名用户");
        } else {
            holder.tv_title.setText(recordsBean.getUserName());

        }
        holder.tv_desc.setText(recordsBean.getContent());

        holder.tv_time_use.setText(TimeUtils.dateTo(recordsBean.getCreateAt()));


        // Only status 1 (awaiting handling) shows the bottom bar, and its label uses the theme
        // color. Status 2 (awaiting evaluation) and status 3 (evaluated) hide the bar and use gray
        // text. Any other value only hides the bar.
        if (recordsBean.getStatus() == 1) {
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.tv_state.setText("待处理");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else if (recordsBean.getStatus() == 2) {
            holder.ll_bottom.setVisibility(View.GONE);

            holder.tv_state.setText("待评价");
            holder.tv_state.setTextColor(Color.parseColor("#999999"));

        } else if (recordsBean.getStatus() == 3) {
            holder.ll_bottom.setVisibility(View.GONE);

            holder.tv_state.setText("已评价");
            holder.tv_state.setTextColor(Color.parseColor("#999999"));

        } else {
            holder.ll_bottom.setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind and read the listener field at click time, so
        // a listener registered after binding still receives clicks.
        holder.tv_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnDoClick(recordsBean);
                }
            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(recordsBean);
                }
            }
        });

        // The divider is shown under every row except the last. For example, with 3 records,
        // positions 0 and 1 show it and position 2 hides it.
        if (position != recordsBeanList.size() - 1) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return recordsBeanList == null ? 0 : recordsBeanList.size();
    }

    /**
     * Holds the row's views, which are looked up once at inflation so that binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_desc;
        private final TextView tv_time_use;
        private final TextView tv_do;
        private final TextView tv_state;
        private final LinearLayout ll_bottom;
        private final LinearLayout ll_item;
        private final View view_line;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_do = (TextView) itemView.findViewById(R.id.tv_do);
            tv_time_use = (TextView) itemView.findViewById(R.id.tv_time_use);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            view_line = itemView.findViewById(R.id.view_line);

        }
    }

    /**
     * Replaces the whole list, and a null argument empties it instead. The given list object is
     * kept as the backing list, not copied.
     */
    public void setDate(List<TousuBeans.RecordsBean> recordsBeanList) {
        if (recordsBeanList == null) {
            this.recordsBeanList.clear();
        } else {

            this.recordsBeanList = recordsBeanList;

        }
        notifyDataSetChanged();
    }

    /**
     * Appends another page of records. A null argument clears every row rather than leaving the
     * rows unchanged.
     */
    public void addDate(List<TousuBeans.RecordsBean> recordsBeanList) {
        if (recordsBeanList != null) {
            this.recordsBeanList.addAll(recordsBeanList);
            notifyDataSetChanged();
        } else {
            this.recordsBeanList.clear();
            notifyDataSetChanged();

        }
    }


    /**
     * Only one listener is held. Setting another one replaces it, and null stops click forwarding.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnDoClick(TousuBeans.RecordsBean recordsBean);

        void OnItemClick(TousuBeans.RecordsBean recordsBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }
}
