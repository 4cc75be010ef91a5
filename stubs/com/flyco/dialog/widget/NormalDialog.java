// Stand-in for FlycoDialog (com.flyco.dialog), not served by any registry: only the members this app calls.
// A Dialog with a title, a content line and one or two buttons whose taps go to setOnBtnClickL's listeners.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Builder-style Dialog whose onCreate builds one white rounded box: an optional title, the
 * content, and then at most btnNum buttons side by side, capped by the number of texts. The style
 * value is dropped, unlike FlycoDialog, which switches between its layouts by style.
 */
public class NormalDialog extends Dialog {
    private String title, content;
    private int titleTextColor = Color.BLACK, contentTextColor = Color.DKGRAY;
    private float titleTextSize = 18, contentTextSize = 15;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {Color.DKGRAY, Color.DKGRAY};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    public NormalDialog contentTextSize(float size) {
        this.contentTextSize = size;
        return this;
    }

    /** Look only: the stand-in has one look. */
    public NormalDialog style(int style) {
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        this.btnTextColors = btnTextColors;
        return this;
    }

    /** One listener per button, from left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setMinimumWidth((int) (280 * density));
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(title, titleTextColor, titleTextSize, Gravity.CENTER));
        }
        TextView tvContent = text(content, contentTextColor, contentTextSize, Gravity.CENTER);
        tvContent.setPadding(0, pad, 0, pad);
        box.addView(tvContent);
        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < btnNum && i < btnTexts.length; i++) {
            TextView btn = text(btnTexts[i], btnTextColors[Math.min(i, btnTextColors.length - 1)], 15, Gravity.CENTER);
            btn.setPadding(0, pad / 2, 0, pad / 2);
            final int index = i;
            btn.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) {
                    listeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(buttons);
        setContentView(box);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private TextView text(String s, int color, float sp, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        tv.setGravity(gravity);
        return tv;
    }
}
