/*
 * Shows building entries as a list of names in which at most one row is highlighted. The adapter
 * keeps the highlighted index itself. Calling upDataItem stores that index and redraws every row.
 * convert then gives the chosen row a gray background, a visible divider line and a theme-colored
 * title, and resets every other row to white with the line hidden and a dark title.
 */
package com.bit.communityProperty.activity.propertyFee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;

import java.util.List;

/**
 * 缴费
 */
public class PropertyFeeLeftAdapter extends CommonRvAdapter<BuildingListBean> {
    /**
     * 记录点击条目
     */
    private int selectPosition = -1;

    public PropertyFeeLeftAdapter(Context context, int layoutId, List<BuildingListBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    public void convert(final ViewHolderRv holder, BuildingListBean buildingListBean, final int position) {
        holder.setText(R.id.tv_title, buildingListBean.getName());

        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llLayout = holder.getView(R.id.ll_layout);
        View view = holder.getView(R.id.line);

        // Both branches set all three views because rows are recycled, and a row reused from the
        // highlighted position would otherwise keep its gray background and visible line.
        if (selectPosition == position) {
            llLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f6));
            view.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else {
            llLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            view.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black_33));
        }

    }


    /**
     * Any index is accepted: one outside the list, like the starting value of -1, highlights no
     * row. The whole list is redrawn, not just the old and new rows.
     */
    public void upDataItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

}
