/*
 * Grid adapter that shows a list of image locations, loading each one at small size through
 * GlideUtil into item_show_image. setDate replaces the whole list, and a null list becomes an
 * empty one.
 */
package com.bit.communityProperty.activity.fault.declare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bit.communityProperty.R;
import com.bit.lib.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 只展示网络图片的网格适配器
 */
public class ShowImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> images = new ArrayList<>();

    public ShowImageAdapter(Context context) {
        this.context = context;
    }

    public void setDate(List<String> images) {
        // A null list becomes an empty one, so getCount and getView need no null checks.
        this.images = images == null ? new ArrayList<>() : images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an image after setDate.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show_image, parent, false);
        }
        ImageView iv_image = convertView.findViewById(R.id.iv_image);
        // Loaded on every call, so a recycled image view gets the picture for its new position.
        GlideUtil.loadImageSmall(context, images.get(position), iv_image);
        return convertView;
    }
}
