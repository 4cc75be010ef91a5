/*
 * A building list with single selection, backed by BuildingListBean items that carry their own
 * select flag. Tapping a row first tells the registered listener which building was tapped. It
 * then clears every flag, marks the tapped row and redraws. getSelectBulder reads the current
 * choice back, and setSelectBulder presets it by matching building id.
 */
package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.lib.util.ActivityUtils;

import java.util.List;

public class BuildeAdapter extends RecyclerView.Adapter<BuildeAdapter.MyViewHolder> {

    private List<BuildingListBean> buildBeans;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    /**
     * The inflation context is taken from the top activity (or the application) here, not in a
     * constructor. Rows exist only once a non-null list is set, so mContext is filled before
     * onCreateViewHolder needs it.
     */
    public void setDate(List<BuildingListBean> buildBeans) {
        this.buildBeans = buildBeans;
        mContext = ActivityUtils.getTopActivityOrApp();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.communtiy_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //获取当前位置
        BuildingListBean buildBean = buildBeans.get(position);
        //设置文字
        holder.tv_name.setText(buildBean.getName());

        if (buildBean.isSelect()) {
            holder.iv_sec.setBackgroundResource(R.mipmap.ic_ys);
        } else {
            holder.iv_sec.setBackgroundResource(R.mipmap.ic_ws);
        }

        //绑定监听器
        holder.rl_item.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                //把点击的楼栋传递给监听者
                onItemClickListener.onItemClick(buildBean);
            }
            // Clearing all flags before setting one keeps at most one building selected after a
            // tap.
            for (BuildingListBean buildBeanItem : buildBeans) {
                buildBeanItem.setSelect(false);
            }
            //当前选中
            buildBeans.get(position).setSelect(true);
            //刷新页面
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return buildBeans == null ? 0 : buildBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the first building whose flag is set, or null when the list is null or nothing is
     * selected.
     */
    public BuildingListBean getSelectBulder() {
        if (buildBeans != null) {
            for (BuildingListBean buildBean : buildBeans) {
                if (buildBean.isSelect()) {
                    return buildBean;
                }
            }
        }
        return null;
    }

    /**
     * Selects the building whose id equals the given one and clears all others; buildBeanSec must
     * not be null. It does not redraw the list.
     */
    public void setSelectBulder(BuildingListBean buildBeanSec) {
        if (buildBeans != null) {
            for (BuildingListBean buildBean : buildBeans) {
                if (buildBean.getId().equals(buildBeanSec.getId())) {
                    buildBean.setSelect(true);
                } else {
                    buildBean.setSelect(false);
                }
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_item;
        private final TextView tv_name;
        private final ImageView iv_sec;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            //找到控件
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_sec = itemView.findViewById(R.id.iv_sec);
        }
    }

    /**
     * Receives the tapped building; it is only called when a listener has been set.
     */
    public interface OnItemClickListener {
        void onItemClick(BuildingListBean buildBean);
    }
}
