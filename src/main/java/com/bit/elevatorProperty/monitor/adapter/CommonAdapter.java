/*
 * Passes context, row layout id and data list unchanged to CommonRvAdapter and adds no behavior;
 * concrete subclasses supply the row binding.
 */
package com.bit.elevatorProperty.monitor.adapter;

import android.content.Context;

import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;

import java.util.List;

/**
 * 监控列表的通用 RecyclerView 适配器, 子类在 convert 中填充条目
 */
public abstract class CommonAdapter<T> extends CommonRvAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
