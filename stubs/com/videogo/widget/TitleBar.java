// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: a title bar with views on the left
// and a centred title.
package com.videogo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final LinearLayout left;
    private final TextView title;
    private Drawable buttonBackground;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new LinearLayout(context);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Title colour, bar background, and the background given to added buttons that have none. */
    public void setStyle(int textColor, Drawable background, Drawable buttonBackground) {
        title.setTextColor(textColor);
        setBackground(background);
        this.buttonBackground = buttonBackground;
    }

    public void addLeftView(android.view.View view) {
        if (view.getBackground() == null && buttonBackground != null) {
            view.setBackground(buttonBackground);
        }
        left.addView(view);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
