/*
 * Drives an ExpandableListView of maintenance check content. Each group is a MaintainContentBean
 * with a name and status, and its children are check items, each shown with its result and
 * optional before and after photo grids. Group and child rows reuse recycled views through holder
 * objects stored in the view tag. Each photo grid gets a fresh GridImageAdapter, and tapping a
 * thumbnail opens ImageActivity on that grid's full URL list at the tapped index. Children are
 * read from getChildrenList and cast to MaintainDetailsBean.CheckItem, so every child in those
 * lists must be of that type.
 */
package com.bit.elevatorProperty.maintain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.elevatorProperty.bean.maintain.MaintainContentBean;
import com.bit.elevatorProperty.bean.maintain.MaintainDetailsBean;
import com.bit.elevatorProperty.maintain.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MaintainCheckItemExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<MaintainContentBean> beanList;

    public MaintainCheckItemExpandableAdapter(Context mContext, List<MaintainContentBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }


    @Override
    public int getGroupCount() {
        // Each bean in beanList becomes one group, so the list must be non-null.
        return beanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from the group's children list, so getChildrenList must return a
        // non-null list for every group.
        return beanList.get(groupPosition).getChildrenList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return beanList.get(groupPosition).getChildrenList().get(childPosition);
    }

    /**
     * IDs are the positions themselves, e.g. group 2 has ID 2 and its third child has ID 2.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A null convertView means no recycled row is available. The layout is then inflated, its
        // views are looked up once and cached in a GroupHolder through setTag, and recycled rows
        // reuse that holder.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.maintain_expand_group, null);
            groupHolder.tvGroupName = convertView.findViewById(R.id.tv_group_name);
            groupHolder.tvGroupStatus = convertView.findViewById(R.id.tv_group_status);
            groupHolder.ivMore = convertView.findViewById(R.id.iv_more);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The arrow is ic_zk when collapsed and ic_zk_02 when expanded; both branches set it
        // because a recycled row may carry the other state.
        if (!isExpanded) {
            groupHolder.ivMore.setImageResource(R.mipmap.ic_zk);
        } else {
            groupHolder.ivMore.setImageResource(R.mipmap.ic_zk_02);
        }
        groupHolder.tvGroupName.setText(beanList.get(groupPosition).getGroupName());
        groupHolder.tvGroupStatus.setText(beanList.get(groupPosition).getStautStr());
        // Status 0 is drawn in gray_99; any other value, e.g. 1 or 5, is drawn in text_stop_red.
        if (beanList.get(groupPosition).getStauts() == 0) {
            groupHolder.tvGroupStatus.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        } else {
            groupHolder.tvGroupStatus.setTextColor(mContext.getResources().getColor(R.color.text_stop_red));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.maintain_expand_children, null);
            childHolder.flBefore = convertView.findViewById(R.id.fl_before);
            childHolder.flAfter = convertView.findViewById(R.id.fl_after);
            childHolder.tvInfo = convertView.findViewById(R.id.tv_info);
            childHolder.tvStatus = convertView.findViewById(R.id.tv_status);
            childHolder.vLine = convertView.findViewById(R.id.v_line);
            childHolder.item_images_list_before = convertView.findViewById(R.id.item_images_list_before);
            childHolder.item_images_list_after = convertView.findViewById(R.id.item_images_list_after);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The child object is cast to CheckItem; a child of another type throws ClassCastException
        // here.
        MaintainDetailsBean.CheckItem item = (MaintainDetailsBean.CheckItem)
                (beanList.get(groupPosition).getChildrenList().get(childPosition));
        if (item != null) {
            // Items are numbered from 1 within their group, so child position 0 named "X" shows
            // "1.X".
            childHolder.tvInfo.setText((childPosition + 1) + "." + item.getItemName());
            childHolder.tvStatus.setText(item.getCheckResult());
            // Check status 1 shows the result in red; every other value shows gray.
            if (item.getCheckStatus() == 1) {
                childHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_stop_red));
            } else {
                childHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_99));
            }
            //前
            if (item.getBeforeCheckImages() != null && item.getBeforeCheckImages().size() > 0){
                // The before-photo grid is shown only for a non-empty list and is hidden
                // otherwise, so a recycled row does not keep another item's photos visible.
                childHolder.item_images_list_before.setVisibility(View.VISIBLE);
                // Four columns, vertical, with scrolling turned off so the grid does not scroll on
                // its own inside the expandable list row.
                FullyGridLayoutManager manager1=new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL,false);
                manager1.setScrollEnabled(false);
                childHolder.item_images_list_before.setLayoutManager(manager1);
                // A new layout manager and adapter are set on every bind, so the grid shows the
                // current item's photos even when the row view is reused.
                GridImageAdapter adapter1 = new GridImageAdapter(mContext, item.getBeforeCheckImages());
                adapter1.setOnItemClick(position -> {
                    Intent intent = new Intent(mContext, ImageActivity.class);
                    // ImageActivity receives the tapped index as pagerPosition, the string "1" as
                    // type, and the URLs copied into an ArrayList because putStringArrayListExtra
                    // takes an ArrayList. With three photos and a tap on the second, pagerPosition
                    // is 1.
                    intent.putExtra("pagerPosition", position);
                    intent.putExtra("type", "1");
                    intent.putStringArrayListExtra("imgUrls", new ArrayList<>(item.getBeforeCheckImages()));
                    mContext.startActivity(intent);
                });
                childHolder.item_images_list_before.setAdapter(adapter1);
            }else {
                childHolder.item_images_list_before.setVisibility(View.GONE);
            }
            //后
            if (item.getAfterCheckImages() != null && item.getAfterCheckImages().size() > 0){
                // Mirrors the before grid for the after-photo list, with the same four-column,
                // non-scrolling setup and the same viewer extras.
                childHolder.item_images_list_after.setVisibility(View.VISIBLE);
                FullyGridLayoutManager manager2 = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
                manager2.setScrollEnabled(false);
                childHolder.item_images_list_after.setLayoutManager(manager2);
                GridImageAdapter adapter2 = new GridImageAdapter(mContext, item.getAfterCheckImages());
                adapter2.setOnItemClick(position -> {
                    Intent intent = new Intent(mContext, ImageActivity.class);
                    intent.putExtra("pagerPosition", position);
                    intent.putExtra("type", "1");
                    intent.putStringArrayListExtra("imgUrls", new ArrayList<>(item.getAfterCheckImages()));
                    mContext.startActivity(intent);
                });
                childHolder.item_images_list_after.setAdapter(adapter2);
            }else {
                childHolder.item_images_list_after.setVisibility(View.GONE);
            }
            // The divider vLine shows only under the last child of a group; e.g. with 4 children,
            // only child position 3 shows it.
            if (childPosition == beanList.get(groupPosition).getChildrenList().size() - 1){
                childHolder.vLine.setVisibility(View.VISIBLE);
            }else {
                childHolder.vLine.setVisibility(View.GONE);
            }
        } else {
            // A null child leaves the texts as they were and only hides the divider.
            childHolder.vLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }

    //ChildHolder
    private class ChildHolder {
        /**
         * Views of one child row, found once in getChildView and reused when the row is recycled.
         */
        private TextView tvInfo;
        private TextView tvStatus;
        private FrameLayout flBefore;
        private FrameLayout flAfter;
        private View vLine;
        private RecyclerView item_images_list_before;
        private RecyclerView item_images_list_after;
    }

    //GroupHolder
    private class GroupHolder {
        /**
         * Views of one group row, cached the same way by getGroupView.
         */
        private TextView tvGroupName;
        private TextView tvGroupStatus;
        private ImageView ivMore;
    }
}
