/*
 * Builds the app's dialogs: tip, unregister-confirm, frame-animation, service-agreement and
 * door-opening dialogs on a CustomDialog, one- or two-button prompts on NormalDialog, and bottom
 * list sheets on a plain Dialog. The static CustomDialog methods all store their dialog in one
 * shared field, so dissmiss closes only the most recently shown of them. Button choices reach
 * callers as integer positions through OnDialogItemClickListener. changeEnvironment builds on the
 * list sheet to switch the server environment, persist it, repoint the HTTP base URLs and force a
 * logout when the environment label changes.
 */
package com.bit.communityProperty.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.activity.trade.activity.ShopServiceWebActivity;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.flyco.dialog.widget.NormalDialog;

public class CommonDialogUtils {

    /**
     * Holds only the latest CustomDialog created by a static show method; each new call replaces
     * it, and dissmiss acts on it.
     */
    private static CustomDialog customBottomDialog;

    public static void showTipDialog(Context context
            , int img
            , String msg
            , String leftBtnText
            , String rightBtnText
            , boolean needCancel
            , View.OnClickListener onClickListener) {
        customBottomDialog = new CustomDialog(context);
        // Back press and outside touch cannot close this dialog. The right button only runs the
        // caller's listener and does not close the dialog by itself.
        customBottomDialog.setCancelable(false);
        // The layout is added after show(), and views are looked up only after addView, so this
        // order has to be kept.
        customBottomDialog.show();
        customBottomDialog.addView(R.layout.dialog_btn_with_img);
        ImageView ivTip = (ImageView) customBottomDialog.getV().findViewById(R.id.iv_tip);
        TextView tv_dialog_msg = (TextView) customBottomDialog.getV().findViewById(R.id.tv_dialog_msg);
        ivTip.setImageResource(img);
        tv_dialog_msg.setText(msg);
        // Only here is the left button made visible. When needCancel is false, leftBtnText is
        // ignored and only the right button is wired.
        if (needCancel){
            TextView btn_dia_left = (TextView) customBottomDialog.getV().findViewById(R.id.btn_dia_left);
            btn_dia_left.setText(leftBtnText);
            btn_dia_left.setVisibility(View.VISIBLE);
            // A local copy is captured so the cancel button closes this dialog even after a later
            // show call replaces the shared field.
            CustomDialog tipDialog = customBottomDialog;
            btn_dia_left.setOnClickListener(v -> tipDialog.cancel());
        }
        TextView btn_dia_right = (TextView) customBottomDialog.getV().findViewById(R.id.btn_dia_right);
        btn_dia_right.setText(rightBtnText);
        btn_dia_right.setOnClickListener(onClickListener);
    }

    /**
     * Cancelable confirm dialog with fixed cancel and confirm labels. Cancel closes it; confirm
     * only runs the caller's listener.
     */
    public static void showUnregisterHintDialog(Context context, View.OnClickListener onClickListener){
        customBottomDialog = new CustomDialog(context);
        customBottomDialog.setCancelable(true);
        customBottomDialog.show();
        customBottomDialog.addView(R.layout.dialog_unregister_hint);

        TextView tv_cancel = (TextView) customBottomDialog.getV().findViewById(R.id.btn_dia_left);
        tv_cancel.setText("取消");
        CustomDialog hintDialog = customBottomDialog;
        tv_cancel.setOnClickListener(view -> hintDialog.cancel());

        TextView tv_confirm = (TextView) customBottomDialog.getV().findViewById(R.id.btn_dia_right);
        tv_confirm.setText("确定");
        tv_confirm.setOnClickListener(onClickListener);
    }

    /**
     * animDraw must be an animation-list drawable, or the cast to AnimationDrawable throws
     * ClassCastException. The dialog is returned so the caller can close it when the work ends.
     */
    public static CustomDialog showFrameAnimDialog(Context context,int animDraw,String name) {
        customBottomDialog = new CustomDialog(context);
        customBottomDialog.show();
        customBottomDialog.addView(R.layout.dialog_frame_anim);
        ImageView ivAnim = (ImageView) customBottomDialog.findViewById(R.id.iv_anim);
        TextView tv_device_name = (TextView) customBottomDialog.findViewById(R.id.tv_device_name);
        tv_device_name.setText(name);
        ivAnim.setImageResource(animDraw);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim
                .getDrawable();
        animationDrawable.start();
        return customBottomDialog;
    }
    /**
     * A null left gives a single button reported as position 1. Otherwise left is position 0 and
     * right is position 1. Every button dismisses after notifying, and with a null listener a tap
     * just closes the dialog.
     */
    public Dialog showNormalDialog(Context context,String title, String content, String left, String right,final  OnDialogItemClickListener itemClickListener) {
        final NormalDialog dialog = new NormalDialog(context);
        if (left==null){
            dialog.btnNum(1);
            dialog.btnText(right);
            dialog.btnTextColor(Color.parseColor("#fd9152"));
        }else {
            dialog.btnText(left, right);
            dialog.btnTextColor(Color.parseColor("#666666"), Color.parseColor("#fd9152"));
        }
        dialog.content(content)
                .style(1)
                .titleTextSize(20)
                .title(title)
                .titleTextColor(Color.parseColor("#333333"))
                .contentTextColor(Color.parseColor("#666666"))
                .contentTextSize(15)

        ;
        dialog.show();
        if (left==null){
            dialog.setOnBtnClickL(() -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(1);
                }
                dialog.dismiss();
            });
        }else {
            dialog.setOnBtnClickL(() -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(0);
                }
                dialog.dismiss();
            }, () -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(1);
                }
                dialog.dismiss();
            });
        }
        return dialog;
    }

    /**
     * Inflates one row per item into ll_dialog; an empty array leaves only the cancel button.
     * Tapping a row reports its index and closes the sheet, but with a null listener the tap does
     * nothing and the sheet stays open.
     */
    public Dialog showListDilog(Context context, String[] stringItems, final OnDialogItemClickListener itemClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.layout_dialog_list);
        LinearLayout ll_dialog=dialog.findViewById(R.id.ll_dialog);
        Button button=dialog.findViewById(R.id.bnt_cancel);
        for (int i = 0; i < stringItems.length; i++) {
                View view= LayoutInflater.from(context).inflate(R.layout.item_dialog,null);
            TextView bnt_item=view.findViewById(R.id.bnt_item);
            View line=view.findViewById(R.id.line);
            int finalI=i;
            bnt_item.setOnClickListener(v -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(finalI);
                    dialog.dismiss();
                }
            });
            // Row background depends on position: the last row hides its divider and gets its own
            // background, the first gets another, and all others get a middle one. With a single
            // item, index 0 is also the last, so the last-row branch wins.
            if (i == stringItems.length - 1) {
                line.setVisibility(View.INVISIBLE);
                bnt_item.setBackgroundResource(R.drawable.shap_bg_white_dowm);

            }
            else if(i==0){
                bnt_item.setBackgroundResource(R.drawable.shap_bg_white);
            }
            else{
                bnt_item.setBackgroundResource(R.drawable.shap_bg_white_sec1);

            }
            bnt_item.setText(stringItems[i]);
         ll_dialog.addView(view);
        }
        ll_dialog.requestLayout();
        // The cancel button and the view with id view both close the sheet without calling the
        // listener.
        dialog.findViewById(R.id.bnt_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.view).setOnClickListener(view -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
    /**
     * Positions 0, 1 and 2 map to environment values 1, 2 and 3, labelled 测试, 开发 and 正式 by
     * getEnvireonment. The label is read before the sheet opens so that a change can be detected
     * after the choice.
     */
    public void changeEnvironment(Context context, OnEnviromentClickListener onEnviromentClickListener) {
        String[] stringItems = new String[]{"测试环境", "开发环境", "正式环境"};
        String preEnvireoment=getEnvireonment();
        showListDilog(context, stringItems, positon -> {
            switch (positon) {
                case 0:
                    BaseApplication.isFormalEnvironment = 1;
                    if (onEnviromentClickListener!=null){
                        onEnviromentClickListener.onEnviromentClick(getEnvireonment());
                    }
                    break;
                case 1:
                    BaseApplication.isFormalEnvironment = 2;
                    if (onEnviromentClickListener!=null){
                        onEnviromentClickListener.onEnviromentClick(getEnvireonment());
                    }
                    break;
                case 2:
                    BaseApplication.isFormalEnvironment = 3;
                    if (onEnviromentClickListener!=null){
                        onEnviromentClickListener.onEnviromentClick(getEnvireonment());
                    }
                    break;
                default:
                    break;
            }
            // Runs on every row tap, including an unmapped position, so the current value is
            // persisted and both base URLs are reset each time.
            SPUtils.getInstance("SPNAME_PUBLIC").put("environment", BaseApplication.isFormalEnvironment);
            HttpRequest.getInstance().setBaseUrl(BaseApplication.getBaseUrl(1));
            HttpRequest.getInstance().setBaseH5Url(BaseApplication.getBaseH5Url());
            // Logs out only when the label changed and the top screen is not already
            // LoginActivity. Example: the current value is 1 (测试) and the user taps position 2, so
            // the value becomes 3 (正式); the labels differ, and both server and local logout run.
            // Tapping 测试 again would leave the session alone.
            if (!getEnvireonment().equals(preEnvireoment) && !(ActivityUtils.getTopActivityOrApp() instanceof LoginActivity)) {
                ClearDateUtils.logoutNetwork();
                ClearDateUtils.outLoginLocal(context);
            }
        });
    }
    /**
     * Maps 1, 2 and 3 to their labels; any other value returns an empty label.
     */
    public static String getEnvireonment() {
        String data = "";
        switch (BaseApplication.isFormalEnvironment) {
            case 1:
                data = "测试";
                break;
            case 2:
                data = "开发";
                break;
            case 3:
                data = "正式";
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * 取消显示
     */
    public static void dissmiss(){
        if (customBottomDialog != null && customBottomDialog.isShowing()) {
            customBottomDialog.dismiss();
        }
    }

    /**
     * 服务协议或者隐私政策
     */
    public static CustomDialog showServiceAgreementDialog(Context mContext, OnAgreementListener callBack) {
        customBottomDialog = new CustomDialog(mContext);
        customBottomDialog.show();
        customBottomDialog.addView(R.layout.dialog_service_agreement_anim);
        // Each link is a ClickableSpan over the whole bracketed title that opens
        // ShopServiceWebActivity with the H5 base URL plus a fixed page path and a title extra.
        // The URL is read at tap time, so it follows the current environment.
        SpannableString userAgreement = new SpannableString("《用户协议》");
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopServiceWebActivity.class);
                intent.putExtra("url", HttpRequest.getInstance().getBaseH5Url() + "/h5/about/agreement.html");
                intent.putExtra("title", "用户协议");
                mContext.startActivity(intent);
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopServiceWebActivity.class);
                intent.putExtra("url", HttpRequest.getInstance().getBaseH5Url() + "/h5/about/privacy.html");
                intent.putExtra("title", "隐私政策");
                mContext.startActivity(intent);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv_dialog_content = customBottomDialog.getV().findViewById(R.id.tv_tips);
        tv_dialog_content.setText("为了更好的保障您的合法权益，请您阅读并同意以下协议");
        tv_dialog_content.append(userAgreement);
        tv_dialog_content.append("、");
        tv_dialog_content.append(privacyPolicy);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the links render but
        // do nothing.
        tv_dialog_content.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btn_dia_left = (TextView) customBottomDialog.findViewById(R.id.btn_dia_left);
        btn_dia_left.setClickable(true);
        btn_dia_left.setOnClickListener(v -> {
            customBottomDialog.dismiss();
            if (callBack != null) {
                callBack.disAgree();
            }
        });
        TextView btn_dia_right = (TextView) customBottomDialog.findViewById(R.id.btn_dia_right);
        btn_dia_right.setClickable(true);
        btn_dia_right.setOnClickListener(v -> {
            // Agreement is saved to preferences before the dialog closes and the callback runs.
            // Disagreeing saves nothing.
            SPUtils.getInstance("WelcomeGuideActivity").put("isAgreeService", true);
            customBottomDialog.dismiss();
            if (callBack != null) {
                callBack.agree();
            }
        });
        return customBottomDialog;
    }

    /**
     * Chooses the success or failure animation as the image background. Blank tips or building
     * text is shown as empty instead of the raw value.
     */
    public static CustomDialog showOpenElevatorDialog(Context mContext, String tips, String building,boolean isSuccess) {
        customBottomDialog = new CustomDialog(mContext);
        customBottomDialog.show();
        customBottomDialog.addView(R.layout.dialog_frame_anim);
        ImageView ivAnim = (ImageView) customBottomDialog.findViewById(R.id.iv_anim);
        if (isSuccess){
            ivAnim.setBackgroundResource(R.drawable.anim_open_doors);
        }else {
            ivAnim.setBackgroundResource(R.drawable.anim_open_doors_fail);
        }
        TextView tv_device_name = (TextView) customBottomDialog.findViewById(R.id.tv_device_name);
        TextView tv_name = (TextView) customBottomDialog.findViewById(R.id.tv_name);

        tv_device_name.setTextColor(mContext.getResources().getColor(R.color.bs_grary3));
        if (StringUtils.isBlank(tips)){
            tv_name.setText("");
        }else {
            tv_name.setText(tips);
        }

        if (StringUtils.isBlank(building)){
            tv_device_name.setText("");
        }else {
            tv_device_name.setText(building);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim
                .getDrawable();
        animationDrawable.start();
        return customBottomDialog;
    }

    /**
     * 一键开门-窗口关闭提示
     */
    public Dialog showOpenBroadDialog(Context context, final OnDialogItemClickListener itemClickListener) {
        // Not cancelable, so only its two buttons close it. Left reports 0 and right reports 1,
        // and each dismisses after the callback.
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.layout_dialog_open_broad);

        TextView view1 =  (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_left =  (TextView) dialog.findViewById(R.id.tv_left);
        TextView tv_right =  (TextView) dialog.findViewById(R.id.tv_right);

        tv_left.setOnClickListener(v -> {
            if (itemClickListener!=null){
                itemClickListener.onItemClickPositon(0);
            }
            dialog.dismiss();
        });

        tv_right.setOnClickListener(v -> {
            if (itemClickListener!=null){
                itemClickListener.onItemClickPositon(1);
            }
            dialog.dismiss();
        });

        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
    /**
     * Same button layout and positions as showNormalDialog, but back press and outside touch
     * cannot close it. With a single button, the tap reports position 1 and the dialog stays open;
     * only the returned Dialog can close it.
     */
    public Dialog showUpgradeDialog(Context context, String title, String content, String left, String right,
                                    final OnDialogItemClickListener itemClickListener) {
        final NormalDialog dialog = new NormalDialog(context);
        if (left==null){
            dialog.btnNum(1);
            dialog.btnText(right);
            dialog.btnTextColor(Color.parseColor("#fd9152"));
        }else {
            dialog.btnText(left, right);
            dialog.btnTextColor(Color.parseColor("#666666"), Color.parseColor("#fd9152"));
        }
        dialog.content(content)
                .style(1)
                .titleTextSize(20)
                .title(title)
                .titleTextColor(Color.parseColor("#333333"))
                .contentTextColor(Color.parseColor("#666666"))
                .contentTextSize(15)

        ;
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (left==null){
            dialog.setOnBtnClickL(() -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(1);
                }
            });
        }else {
            dialog.setOnBtnClickL(() -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(0);
                }
                dialog.dismiss();
            }, () -> {
                if (itemClickListener!=null){
                    itemClickListener.onItemClickPositon(1);
                }
                dialog.dismiss();
            });
        }

        return dialog;
    }
    /**
     * service agreement interface
     */
    public interface OnAgreementListener {

        /**
         * Called after the agreement flag is saved and the dialog is dismissed.
         */
        void agree();

        /**
         * Called after dismissal; nothing is stored.
         */
        void disAgree();

    }

    public interface OnEnviromentClickListener{
        void onEnviromentClick(String environment);
    }

    /**
     * Positions are zero-based. List rows report their index; two-button dialogs report 0 for left
     * and 1 for right; single-button dialogs always report 1.
     */
    public interface OnDialogItemClickListener{
        void onItemClickPositon(int positon);
    }
}
