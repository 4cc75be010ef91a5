/*
 * Feeds an ExpandableListView from a list of check items: each group is one check item and its
 * children are that item's child items. Group rows show the name, a result coloured by check
 * status and an arrow that follows the expand state. Child rows show number plus name, a coloured
 * result, the first before-check and after-check image, and a divider under the last child. Both
 * row kinds reuse convertView, with a holder kept in its tag to avoid repeated view lookups.
 */
package com.bit.elevatorProperty.yearcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailsBean;
import com.bit.lib.util.GlideUtil;

import java.util.List;

public class YearCheckItemExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The list given to the constructor, read again on every callback; each entry's
     * getChildItems() must be non-null, because the child count and child lookups call it
     * directly.
     */
    private List<YearCheckDetailsBean.CheckItem> CheckItemList;

    public YearCheckItemExpandableAdapter(Context mContext, List<YearCheckDetailsBean.CheckItem> CheckItemList) {
        super();
        this.mContext = mContext;
        this.CheckItemList = CheckItemList;
    }

    @Override
    public int getGroupCount() {
        return CheckItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return CheckItemList.get(groupPosition).getChildItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return CheckItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return CheckItemList.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: the group id is the list index and the child id is the index
        // inside its group.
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

    //得到子item需要关联的数据
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A layout is inflated and its views looked up only when no recycled row is passed in;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ChildHolder();
            // 导入布局并赋值给convertview
            convertView = LayoutInflater.from(mContext).inflate(R.layout.maintain_expand_children, null);
            holder.flBefore = convertView.findViewById(R.id.fl_before);
            holder.flAfter = convertView.findViewById(R.id.fl_after);
            holder.tvInfo = convertView.findViewById(R.id.tv_info);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.ivBefore = convertView.findViewById(R.id.iv_before);
            holder.ivAfter = convertView.findViewById(R.id.iv_after);
            holder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The child is fetched by position again here rather than through getChild, and cast to
        // the child item type.
        YearCheckDetailsBean.CheckItem.ChildItems childItems = (YearCheckDetailsBean.CheckItem.ChildItems) CheckItemList.get(groupPosition).getChildItems().get(childPosition);
        if (childItems != null) {
            // Number and name are joined with no separator, so "3.1" and "Door" show as "3.1Door".
            holder.tvInfo.setText(childItems.getItemNo() + childItems.getItemName());
            holder.tvStatus.setText(childItems.getCheckResult());
            // Status 0 uses black_33 and status 2 uses gray_99; any other value, 1 included, falls
            // to red_66.
            if (childItems.getCheckStatus() == 0) {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_33));
            } else if (childItems.getCheckStatus() == 2) {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_99));
            } else {
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_66));
            }

            // Only the first image is shown. The frame is hidden when the list is null or empty,
            // and each branch sets visibility either way so a recycled row does not keep the last
            // row's state.
            if (childItems.getBeforeCheckImages() != null && childItems.getBeforeCheckImages().size() > 0) {
                GlideUtil.loadImageMiddle(mContext, childItems.getBeforeCheckImages().get(0), holder.ivBefore);
                holder.flBefore.setVisibility(View.VISIBLE);
            } else {
                holder.flBefore.setVisibility(View.GONE);
            }

            if (childItems.getAfterCheckImages() != null && childItems.getAfterCheckImages().size() > 0) {
                GlideUtil.loadImageMiddle(mContext, childItems.getAfterCheckImages().get(0), holder.ivAfter);
                holder.flAfter.setVisibility(View.VISIBLE);
            } else {
                holder.flAfter.setVisibility(View.GONE);
            }

            // The divider shows only under a group's last child: with 3 children, only
            // childPosition 2 gets it.
            if (childPosition == CheckItemList.get(groupPosition).getChildItems().size() - 1) {
                holder.vLine.setVisibility(View.VISIBLE);
            } else {
                holder.vLine.setVisibility(View.GONE);
            }
        } else {
            // When the child entry is null, only the divider is reset.
            holder.vLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.maintain_expand_group, null);
            holder.tvGroupName = convertView.findViewById(R.id.tv_group_name);
            holder.tvGroupStatus = convertView.findViewById(R.id.tv_group_status);
            holder.ivMore = convertView.findViewById(R.id.iv_more);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The arrow icon follows the list's expand state: ic_zk while collapsed, ic_zk_02 while
        // expanded.
        if (!isExpanded) {
            holder.ivMore.setImageResource(R.mipmap.ic_zk);
        } else {
            holder.ivMore.setImageResource(R.mipmap.ic_zk_02);
        }
        holder.tvGroupName.setText(CheckItemList.get(groupPosition).getItemName());
        holder.tvGroupStatus.setText(CheckItemList.get(groupPosition).getCheckResult());
        // Group colours match the child rules except status 0, which is gray_66 here instead of
        // black_33.
        if (CheckItemList.get(groupPosition).getCheckStatus() == 0) {
            holder.tvGroupStatus.setTextColor(mContext.getResources().getColor(R.color.gray_66));
        } else if (CheckItemList.get(groupPosition).getCheckStatus() == 2) {
            holder.tvGroupStatus.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        } else {
            holder.tvGroupStatus.setTextColor(mContext.getResources().getColor(R.color.red_66));
        }
        return convertView;
    }

    /**
     * View caches stored in each row's tag so rebinding skips findViewById.
     */
    private class GroupHolder {
        private TextView tvGroupName;
        private TextView tvGroupStatus;
        private ImageView ivMore;
    }

    private class ChildHolder {
        private FrameLayout flBefore;
        private FrameLayout flAfter;
        private TextView tvInfo;
        private TextView tvStatus;
        private ImageView ivBefore;
        private ImageView ivAfter;
        private View vLine;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the list.
        return true;
    }
}
