// Stand-in for AndroidPicker (cn.addapp.pickers), not served by any registry: only the members this app calls.
// Shows the items as a single-choice list in a dialog; the submit button reports the chosen item.
// The look setters (colours, sizes, padding, lines, wheel mode, loop) are accepted and not drawn.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;

/**
 * Unlike the library, which shows a wheel in a bottom popup, this stub lists the items in an
 * AlertDialog. Submitting without a choice reports index 0, and setSelectedItem with an item the
 * list lacks keeps the earlier choice.
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private CharSequence titleText = "";
    private CharSequence submitText = "确定";
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setSubmitText(CharSequence submitText) {
        this.submitText = submitText;
    }

    public void setCanLinkage(boolean canLinkage) {
    }

    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setTopPadding(int padding) {
    }

    public void setTopLineHeight(int height) {
    }

    public void setCancelTextColor(int color) {
    }

    public void setCancelTextSize(int size) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setSubmitTextSize(int size) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setLineVisible(boolean visible) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setSingleChoiceItems(labels, selectedIndex, (dialog, which) -> selectedIndex = which)
                .setNegativeButton("取消", null)
                .setPositiveButton(submitText, (dialog, which) -> {
                    if (onItemPickListener != null && selectedIndex < items.size()) {
                        onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                    }
                })
                .show();
    }
}
