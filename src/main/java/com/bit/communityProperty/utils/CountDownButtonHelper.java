/*
 * Disables a button and counts down on its label, then re-enables it, restores the default text
 * and notifies an optional listener. Build it, optionally set the type and listener, then call
 * start.
 */
package com.bit.communityProperty.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.bit.lib.util.BitLogUtil;

public class CountDownButtonHelper {

    private Button button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    /**
     * 0 shows 重新获取(n) and 2 shows ns; any other value leaves the label unchanged during ticks.
     */
    private int type = 0;

    public CountDownButtonHelper(final Button button
            , final String defaultString
            , int max
            , int interval) {
        this.button = button;

        // max and interval are seconds, and the tick period is 10 ms short of a whole interval.
        // Example: max 60 and interval 1 give 60000 ms, with a tick every 990 ms.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long time) {
                if (type == 0) {
                    // Adding 15 ms before the integer division keeps a reading just under a whole
                    // second on that second. For example, 58990 becomes 59005/1000 = 59.
                    button.setText("重新获取(" + (time + 15) / 1000 + ")");
                }
                if (type == 2){
                    button.setText((time + 15) / 1000 + "s");
                }
                BitLogUtil.d("CountDownButtonHelper","time = "+time+" text = "+(time + 15) / 1000);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setType(int type){
        this.type = type;
    }

    public void start() {
        button.setEnabled(false);

        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
