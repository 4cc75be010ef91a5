/*
 * Shows the room records of a RoomListBean as a list of names with a single highlighted choice,
 * using the same mechanism as the building list. upDataItem stores the chosen index and redraws
 * the list. convert gives that row an orange outlined background and a theme-colored title, and
 * gives every other row a gray background and a gray title.
 */
package com.bit.communityProperty.activity.propertyFee.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.RoomListBean;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;

import java.util.List;

/**
 * 缴费
 */
public class PropertyFeeRightAdapter extends CommonRvAdapter<RoomListBean.RecordsBean> {
    /**
     * 记录点击条目
     */
    private int selectPosition = -1;

    public PropertyFeeRightAdapter(Context context, int layoutId, List<RoomListBean.RecordsBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    public void convert(final ViewHolderRv holder, RoomListBean.RecordsBean roomBean, final int position) {
        holder.setText(R.id.tv_title, roomBean.getName());

        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llLayout = holder.getView(R.id.ll_layout);

        // Both branches reset the background and text color, so a recycled row never carries the
        // highlight to a position that is not selected.
        if (selectPosition == position) {
            llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.horn_orange_line_0dp));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else {
            llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.horn_gray_f6_line_0dp));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        }

    }

    /**
     * Stores the index without checking it; -1 or any index past the end leaves every row
     * unhighlighted.
     */
    public void upDataItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

}
