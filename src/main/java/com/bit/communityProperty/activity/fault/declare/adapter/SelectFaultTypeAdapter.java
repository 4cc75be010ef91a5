/*
 * Feeds a single-choice list from one of three sources: door entries, elevator type records or
 * building records. The type field (0, 1 or 2, as its own comment says) chooses the source.
 * setDate swaps in all three sources and the type together. getCount, getView and setSelectPositon
 * each branch on type and read only the active source. Selection is stored in each record's check
 * flag, so the getters hand callers the same objects carrying the current marks.
 */
package com.bit.communityProperty.activity.fault.declare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.bean.fault.declare.Building;

import java.util.List;

public class SelectFaultTypeAdapter extends BaseAdapter {
    private Context context;
    private int type;//1.电梯类型 ，0：门禁类型 2 楼栋
    private List<DoorOpenBean> doorOpenBeans;
    private ElevatorListTypeBean elevatorListTypeBean;
    private Building building;

    public SelectFaultTypeAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Keeps the given objects, not copies. Sources for the inactive types may be null, since only
     * the active one is read.
     */
    public void setDate(int type, List<DoorOpenBean> doorOpenBeans, ElevatorListTypeBean elevatorListTypeBean, Building building) {
        this.type = type;
        this.doorOpenBeans = doorOpenBeans;
        this.elevatorListTypeBean = elevatorListTypeBean;
        this.building = building;
        notifyDataSetChanged();
    }

    /**
     * The three getters return the held objects, whose check flags reflect the last
     * setSelectPositon call.
     */
    public List<DoorOpenBean> getDoorOpenBeans() {
        return doorOpenBeans;
    }

    public ElevatorListTypeBean getElevatorListTypeBean() {
        return elevatorListTypeBean;
    }

    public Building getBuilding() {
        return building;
    }

    @Override
    public int getCount() {
        // Each branch guards against a null source or a null record list. Any type other than 0, 1
        // or 2 gives zero rows, so the list draws nothing for it.
        if (type == 0) {//门禁
            return doorOpenBeans == null ? 0 : (doorOpenBeans.size());
        } else if (type == 1) {//电梯
            return elevatorListTypeBean == null ? 0 : (elevatorListTypeBean.getRecords() == null ? 0 : elevatorListTypeBean.getRecords().size());
        } else if (type == 2) {//楼栋
            return building == null ? 0 : (building.getRecords() == null ? 0 : building.getRecords().size());
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated and its views cached in a ViewHolder tag only when no recycled row is
        // offered. A recycled row reuses its holder, so every branch below sets both the name and
        // the icon.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_adapter_fault_type, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.iv_yiban = (ImageView) convertView.findViewById(R.id.iv_yiban);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the same source that getCount counted, so the position falls within the active
        // list.
        if (type == 0) {//门禁
            viewHolder.tv_name.setText(doorOpenBeans.get(position).getName());
            if (doorOpenBeans.get(position).isCheck()) {
                viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ys);
            } else {
                viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ws);
            }

        } else if (type == 1) {//电梯
            viewHolder.tv_name.setText(elevatorListTypeBean.getRecords().get(position).getName());
            if (elevatorListTypeBean.getRecords().get(position).isCheck()) {
                viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ys);
            } else {
                viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ws);
            }

        } else if (type == 2) {//楼栋
            viewHolder.tv_name.setText(building.getRecords().get(position).getName());
            if (building.getRecords().get(position).isCheck()) {
                viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ys);
            } else {
                viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ws);
            }
        }
        // Hides the divider on the final row: with four rows, positions 0 to 2 show it and
        // position 3 does not.
        if (position != getCount() - 1) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }


        return convertView;
    }


    public class ViewHolder {
        public TextView tv_name;
        public View line;
        public ImageView iv_yiban;

    }

    /**
     * Only the active source is updated; records in the other two keep their marks. Matching is by
     * exact name, so a name shared by several records checks all of them, and an unknown name
     * clears every mark. The refresh runs even when there was nothing to change.
     */
    public void setSelectPositon(String date) {
        if (type == 0) {
            if (doorOpenBeans != null && doorOpenBeans.size() > 0) {
                for (int i = 0; i < doorOpenBeans.size(); i++) {
                    if (doorOpenBeans.get(i).getName().equals(date)) {
                        doorOpenBeans.get(i).setCheck(true);
                    } else {
                        doorOpenBeans.get(i).setCheck(false);
                    }
                }
            }

        } else if (type == 1) {
            if (elevatorListTypeBean != null && elevatorListTypeBean.getRecords() != null && elevatorListTypeBean.getRecords().size() > 0) {
                for (int i = 0; i < elevatorListTypeBean.getRecords().size(); i++) {
                    if (elevatorListTypeBean.getRecords().get(i).getName().equals(date)) {
                        elevatorListTypeBean.getRecords().get(i).setCheck(true);
                    } else {
                        elevatorListTypeBean.getRecords().get(i).setCheck(false);
                    }
                }
            }
        } else if (type == 2) {
            if (building != null && building.getRecords() != null && building.getRecords().size() > 0) {
                for (int i = 0; i < building.getRecords().size(); i++) {
                    if (building.getRecords().get(i).getName().equals(date)) {
                        building.getRecords().get(i).setCheck(true);
                    } else {
                        building.getRecords().get(i).setCheck(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
