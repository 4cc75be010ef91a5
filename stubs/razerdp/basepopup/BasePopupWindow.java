// Stand-in for BasePopup (razerdp.basepopup), not served by any registry: only the members this app calls.
// A PopupWindow whose content is the layout given to setContentView.
package razerdp.basepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(int layoutResId) {
        popupWindow.setContentView(LayoutInflater.from(context).inflate(layoutResId, null));
    }
}
