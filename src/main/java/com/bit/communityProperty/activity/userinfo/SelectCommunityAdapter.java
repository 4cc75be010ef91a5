/*
 * Feeds a ListView with community rows. Each row shows the community name, a check icon when that
 * bean is flagged as checked, and a divider under every row except the last. The adapter keeps the
 * list it is given rather than a copy. The selection lives on the beans themselves as their
 * checked flag, which setSelectPositon sets.
 */
package com.bit.communityProperty.activity.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.lib.util.StringUtils;

import java.util.List;

public class SelectCommunityAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityBean> recordsBeans;

    public SelectCommunityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing the list and notifying makes the ListView redraw at once; a null list makes the
     * adapter report zero rows.
     */
    public void setDate(List<CommunityBean> recordsBeans) {
        this.recordsBeans = recordsBeans;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return recordsBeans == null ? 0 : recordsBeans.size();
    }

    @Override
    public CommunityBean getItem(int i) {
        // Indexes straight into the held list, so a list must be set and the position must lie
        // within it.
        return recordsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view carries its ViewHolder in its tag, so the child views are looked up
        // only when a row is first inflated.
        SelectCommunityAdapter.ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new SelectCommunityAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_adapter_commutiy, null);
            viewHolder.iv_sec = (ImageView) view.findViewById(R.id.iv_sec);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.line = view.findViewById(R.id.line);
            view.setTag(viewHolder);

        } else {
            viewHolder = (SelectCommunityAdapter.ViewHolder) view.getTag();
        }
        CommunityBean recordsBean = recordsBeans.get(i);
        // A blank name sets an empty label, so text left over from a recycled row is not shown.
        if (!StringUtils.isBlank(recordsBean.getName())) {
            viewHolder.tv_name.setText(recordsBean.getName());
        } else {
            viewHolder.tv_name.setText("");
        }
        if (recordsBean.isChecked()) {
            viewHolder.iv_sec.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_sec.setVisibility(View.GONE);
        }
        // The divider is hidden only on the final row; e.g. with three items, rows 0 and 1 show it
        // and row 2 does not.
        if (i != (recordsBeans.size() - 1)) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Only the bean at positon is checked and all others are cleared; a position out of range,
     * such as -1, clears every flag. Nothing happens while the list is null or empty.
     */
    public void setSelectPositon(int positon) {
        if (recordsBeans != null && recordsBeans.size() > 0) {
            for (int x = 0; x < recordsBeans.size(); x++) {
                if (x == positon) {
                    recordsBeans.get(x).setChecked(true);
                } else {
                    recordsBeans.get(x).setChecked(false);
                }

            }
            notifyDataSetChanged();
        }
    }


    public class ViewHolder {
        public TextView tv_name;
        public ImageView iv_sec;
        public View line;
    }
}
