/*
 * An EditText that opens a non-modal drop-down list of accounts, anchored below itself, on click.
 * setShowPopupWindow(Activity, List, callback) builds the adapter and popup and installs the click
 * listener. The boolean overload decides whether a click actually shows the list; it starts false,
 * so both calls are needed before anything appears. The adapter reads the caller's list directly,
 * and each show refreshes it, so edits to that list appear on the next open.
 */
package com.bit.communityProperty.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

/**
 * 账号输入框: 点击时在下方弹出保存过的账号列表, 列表项由调用方生成
 */
public class BitAccountPopupEditText extends AppCompatEditText {

    private ListPopupWindow listPopupWindow;
    private BaseAdapter adapter;
    /**
     * Holds the same list the adapter reads; the show check uses it to skip a null or empty list.
     */
    private List<?> accounts;
    private boolean showPopupWindow;

    public BitAccountPopupEditText(Context context) {
        super(context);
    }

    public BitAccountPopupEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitAccountPopupEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置账号列表和列表项的生成方式
     */
    public <T> void setShowPopupWindow(Activity activity, List<T> list, PopupEditTextCallBack<T> callBack) {
        accounts = list;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero rows instead of failing in size().
                return list == null ? 0 : list.size();
            }

            @Override
            public T getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return callBack.getView(convertView, getItem(position));
            }
        };
        listPopupWindow = new ListPopupWindow(activity);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(this);
        listPopupWindow.setModal(false);
        // Replaces any click listener set earlier on this view.
        setOnClickListener(v -> showListPopupWindow());
    }

    /**
     * 是否允许弹出账号列表
     */
    public void setShowPopupWindow(boolean showPopupWindow) {
        this.showPopupWindow = showPopupWindow;
    }

    private void showListPopupWindow() {
        // Nothing opens until the flag is enabled and a non-empty list has been set.
        if (!showPopupWindow || listPopupWindow == null || accounts == null || accounts.isEmpty()) {
            return;
        }
        // Rebinds rows so changes made to the caller's list since the last show are picked up.
        adapter.notifyDataSetChanged();
        // The width is read at click time, so the popup matches the field's current laid-out
        // width.
        listPopupWindow.setWidth(getWidth());
        listPopupWindow.show();
    }

    /**
     * If the popup or adapter was never created, that part is skipped, so this can be called
     * before configuration.
     */
    public void closeListPopupWindow() {
        if (listPopupWindow != null && listPopupWindow.isShowing()) {
            listPopupWindow.dismiss();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface PopupEditTextCallBack<T> {
        View getView(View convertView, T object);
    }
}
