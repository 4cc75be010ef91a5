/*
 * Wraps the XPopup library behind one lazily created instance: confirm dialogs, an attached
 * drop-down, custom popups, time pickers, a loading popup and a list picker that delegates to
 * CommonDialogUtils. Each method builds and shows its popup at once, except getLoading, which
 * returns the popup unshown. Choices come back through the small listener interfaces declared
 * here.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.bit.communityProperty.BaseApplication;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.popup.TimePickerPopup;

import java.util.Calendar;
import java.util.Date;

public class DialogUtil {

    private static DialogUtil instance;

    /**
     * Created on the first call and reused after that.
     */
    public static DialogUtil getInstance() {
        if (instance == null){
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 动态权限未授予，引导去系统设置列表
     *
     */
    public void showPermissionSystemDialog(Context context){
        new XPopup.Builder(context)
                .asConfirm("提示", "当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限",
                        () -> {
                            // Confirm opens this app's system details page through a package: URI
                            // built from the application id, where the user can grant the missing
                            // permission.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + BaseApplication.getApplicationId())); // 根据包名打开对应的设置界面
                            context.startActivity(intent);
                        })
                .show();
    }

    public void customViewDialog(Context context,BasePopupView convertView){
        new XPopup.Builder(context).asCustom(convertView).show();
    }

    public void partShadowDownList(Context context,View attachView, PartShadowPopupView convertView){
        new XPopup.Builder(context)
                .atView(attachView)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .isViewMode(true)
                .popupPosition(PopupPosition.Bottom)//手动指定位置，有可能被遮盖
                .asCustom(convertView)
                .show();
    }

    public void centerConfirmDialog(Context context,String title, String content, OnConfirmListener listener){
        new XPopup.Builder(context)
                .asConfirm(title, content, listener)
                .show();
    }

    /**
     * Custom button labels with only a confirm listener; no cancel callback is passed.
     */
    public void centerConfirmDialog(Context context,String title, String content,String cancel,String confirm,
                                    OnConfirmListener listener){
        new XPopup.Builder(context)
                .asConfirm(title, content,cancel,confirm,
                        listener,null,false)
                .show();
    }

    /**
     * Empty cancel text and a final true give a confirm-only dialog; only the 确认 button reports,
     * through listener.
     */
    public void centerJustConfirmDialog(Context context,String title, String content,OnConfirmListener listener){
        new XPopup.Builder(context)
                .asConfirm(title, content,"","确认",
                        listener,null,true)
                .show();
    }


    public void timePickerDialog(Context context, TimePickerPopup.Mode mode
            , final TimeSelectListener listener){
        // Both calendars hold the current moment. The picker starts at now, and its range has no
        // lower bound and ends at now, so future dates cannot be chosen.
        Calendar calendar = Calendar.getInstance();
        Calendar current = Calendar.getInstance();

        TimePickerPopup timePickerPopup = new TimePickerPopup(context)
                .setMode(mode)
                .setDefaultDate(current)
                .setDateRange(null, calendar)
                .setTimePickerListener(new TimePickerListener() {
                    @Override
                    public void onTimeChanged(Date date) {

                    }

                    @Override
                    public void onTimeConfirm(Date date, View view) {
                        // Only confirm reports, as epoch milliseconds from Date.getTime; changes
                        // and cancel are ignored. listener must not be null.
                        listener.getTime(date.getTime());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        customViewDialog(context,timePickerPopup);
    }

    /**
     * Same as the mode overload, but uses the app's own TimePickerPopup subclass with its default
     * mode.
     */
    public void timePickerDialog(Context context,final TimeSelectListener listener){
        Calendar calendar = Calendar.getInstance();
        Calendar current = Calendar.getInstance();

        com.bit.communityProperty.view.pickTime.TimePickerPopup timePickerPopup =
                (com.bit.communityProperty.view.pickTime.TimePickerPopup) new com.bit.communityProperty.view.pickTime.TimePickerPopup(context)
                .setDefaultDate(current)
                .setDateRange(null, calendar)
                .setTimePickerListener(new TimePickerListener() {
                    @Override
                    public void onTimeChanged(Date date) {

                    }

                    @Override
                    public void onTimeConfirm(Date date, View view) {
                        listener.getTime(date.getTime());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        customViewDialog(context,timePickerPopup);
    }

    /**
     * Returned without being shown; the caller has to show and dismiss it.
     */
    public LoadingPopupView getLoading(Context context,String title){
        return new XPopup.Builder(context).asLoading(title);
    }

    public interface TimeSelectListener{
        void getTime(long time);
    }

    /**
     * 列表选择弹窗, 回调选中的位置和文字
     */
    public void showListDialog(Context context, String[] items, ListSelectListener listener) {
        // Passes both the index and items[index] to the listener. A new CommonDialogUtils is
        // created because showListDilog is an instance method. The wrapping lambda is never null,
        // so each row tap closes the sheet.
        new CommonDialogUtils().showListDilog(context, items, position -> listener.onSelect(position, items[position]));
    }

    public interface ListSelectListener {
        void onSelect(int index, String item);
    }
}
