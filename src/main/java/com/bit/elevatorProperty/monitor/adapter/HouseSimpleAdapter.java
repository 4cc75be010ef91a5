/*
 * ListView adapter over a list it holds by reference, highlighting the row whose index equals
 * checkPosition. setDatas and cleanDatas empty that same list in place, so the caller's list
 * changes with them. getView applies the highlight before calling convert, so subclass code sees
 * the styled text view and can still change it.
 */
package com.bit.elevatorProperty.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bit.communityProperty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区/楼栋筛选的单选列表, 选中项用主题色标出
 */
public abstract class HouseSimpleAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mDatas;
    /**
     * -1 means no row is highlighted.
     */
    private int checkPosition = -1;

    public HouseSimpleAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void cleanDatas() {
        mDatas.clear();
        // Only this method resets the highlight; setDatas keeps the old index, which then marks
        // whichever new row sits at it.
        checkPosition = -1;
        notifyDataSetChanged();
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row once and caches its holder in the view tag for reuse by recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_house_simple, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.tv_house_simple);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setSelected(position == checkPosition);
        // Theme color for the checked row and black_33 for the others, set on every bind so
        // recycled rows do not keep a stale color.
        viewHolder.textView.setTextColor(mContext.getResources().getColor(position == checkPosition ? R.color.color_theme : R.color.black_33));
        convert(viewHolder, getItem(position), position);
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
