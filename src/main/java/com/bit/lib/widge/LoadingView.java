/*
 * A loading dialog that inflates layout_loading with an optional remark line and shows itself as
 * soon as it is constructed. show() lets the user cancel it with the back key or a touch outside.
 * show(false) keeps it open until code dismisses it. tag is a free string that callers can attach.
 */
package com.bit.lib.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.lib.util.StringUtils;
import com.example.lib.R;

public class LoadingView extends Dialog {

    private Context context;

    private TextView tv_remark;

    public LoadingView(Context context) {
        // The one-argument constructor applies the LoadingDialog style.
        super(context, R.style.LoadingDialog);
        this.context = context;

        initeView(context);
    }

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initeView(context);
    }

    private void initeView(Context mContext) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading, null);
        RelativeLayout mRelWaitv = mView.findViewById(R.id.rl_waitview);

        tv_remark = mView.findViewById(R.id.tv_load_dialog);

        // show() then sets cancelability again, so this value does not last.
        setCancelable(true);//可按返回键取消
        setContentView(mView);

        // Constructing the dialog also displays it, so the context must be able to host a window
        // at that moment; a later show(false) only changes whether the open dialog can be
        // cancelled.
        show();
    }

    @Override
    public void show() {
        show(true);
    }

    public void show(boolean isCancel) {


        setCancelable(isCancel);//是否可按返回键取消
        setCanceledOnTouchOutside(isCancel);//点击其他地方可消失
        super.show();

    }

    public String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTvRemark(String content){
        // Blank content leaves the remark's visibility and text as they were.
        if (!StringUtils.isBlank(content)) {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(content);
        }
    }

}
