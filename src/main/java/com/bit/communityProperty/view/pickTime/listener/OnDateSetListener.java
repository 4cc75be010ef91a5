/*
 * Callback that receives the date picked in a TimePickerDialog as milliseconds.
 */
package com.bit.communityProperty.view.pickTime.listener;

import com.bit.communityProperty.view.pickTime.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
