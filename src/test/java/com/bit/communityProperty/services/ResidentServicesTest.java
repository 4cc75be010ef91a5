/*
 * Runs complaint handling, household audits, property fee charging and notifying, and
 * scan-to-release through their screens as one signed-in user, checking what the backend stores
 * after each step. Tests open activities with Robolectric, locate rows by text, follow started
 * intents with nextStarted and launch, and wait for toasts or status text before reading records
 * with backend().find. Three private helpers support them: pick chooses an item in a list dialog
 * and confirms it, openScanner launches CaptureActivity with camera permission, and qrFrame draws
 * a QR code into an NV21 preview frame that is handed to onPreviewFrame as if the camera had
 * produced it.
 */
package com.bit.communityProperty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bit.communityProperty.R;
import com.bit.communityProperty.Zxing.CaptureActivity;
import com.bit.communityProperty.activity.household.HouseholdManagementActivity;
import com.bit.communityProperty.activity.propertyFee.PropertyFeeActivity;
import com.bit.communityProperty.activity.propertyFee.PropertyFeeChargeActivity;
import com.bit.communityProperty.activity.propertyFee.PropertyFeeDetailActivity;
import com.bit.communityProperty.activity.releasepass.ReleasePassDetailsActivity;
import com.bit.communityProperty.activity.tousu.activity.TouSuManagerActivity;
import com.bit.communityProperty.activity.tousu.activity.TousuDoActivity;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

/**
 * Property services I: complaints, households, property fees, scan to release.
 */
public class ResidentServicesTest extends ServicesTestBase {

    /**
     * Handling complaint TS001 from the waiting tab needs a non-blank result; the stored complaint
     * gets status 2 with that result, and it then appears on the done tab.
     */
    @Test
    public void aComplaintIsHandledWithAResult() {
        signInC001();
        TouSuManagerActivity manager = Robolectric.buildActivity(TouSuManagerActivity.class).setup().get();
        RecyclerView waiting = page(manager, f -> f.getArguments().getInt("position") == 0).findViewById(R.id.lv_fault_management);
        View item = row(waiting, "楼道灯坏了好几天没人修。");
        assertFalse(lists(waiting, "夜间装修噪音太大。"));
        item.findViewById(R.id.tv_do).performClick();
        Intent handle = nextStarted();
        TousuDoActivity form = launch(handle);
        TextView submit = form.findViewById(R.id.btn_submit);
        ((TextView) form.findViewById(R.id.et_content)).setText("   ");
        assertFalse(submit.isEnabled());
        ((TextView) form.findViewById(R.id.et_content)).setText("已更换楼道灯");
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil(form::isFinishing);
        JsonObject ts001 = backend().find("complaints", "TS001");
        assertEquals(2, BackendServer.num(ts001, "status"));
        assertEquals("已更换楼道灯", BackendServer.str(ts001, "result"));

        ((ViewPager) manager.findViewById(R.id.container)).setCurrentItem(1);
        RecyclerView done = page(manager, f -> f.getArguments().getInt("position") == 1).findViewById(R.id.lv_fault_management);
        row(done, "楼道灯坏了好几天没人修。");
    }

    /**
     * Opening an applicant's row shows the application in a dialog; passing it stores auditStatus
     * 1 for UR001 and removes the row from the list.
     */
    @Test
    public void anOwnersApplicationIsApproved() {
        signInC001();
        HouseholdManagementActivity households = Robolectric.buildActivity(HouseholdManagementActivity.class).setup().get();
        RecyclerView list = households.findViewById(R.id.rv_household);
        row(list, "王女士").performClick();
        // The dialog is used only once its content has loaded, which shows as the applicant's ID
        // number appearing in it.
        waitUntil(() -> texts(dialog()).contains("440305199001011234"));
        dialog().findViewById(R.id.btn_pass).performClick();
        waitUntil(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BackendServer.num(backend().find("userToRooms", "UR001"), "auditStatus"));
        waitUntil(() -> !lists(list, "王女士"));
    }

    /**
     * Two manager screens open the same application UR002; once the second rejects it (auditStatus
     * -1), passing it from the first dialog raises 该申请已审核 and leaves auditStatus at -1.
     */
    @Test
    public void anApplicationAuditedMeanwhileIsNotAuditedAgain() {
        signInC001();
        // two staff have the same application open
        HouseholdManagementActivity first = Robolectric.buildActivity(HouseholdManagementActivity.class).setup().get();
        row(first.findViewById(R.id.rv_household), "赵先生").performClick();
        waitUntil(() -> texts(dialog()).contains("13900000012"));
        View firstDialog = dialog();
        HouseholdManagementActivity second = Robolectric.buildActivity(HouseholdManagementActivity.class).setup().get();
        row(second.findViewById(R.id.rv_household), "赵先生").performClick();
        // The wait requires a dialog other than firstDialog, so the reject below goes to the
        // second screen's dialog.
        waitUntil(() -> dialog() != firstDialog && texts(dialog()).contains("13900000012"));
        dialog().findViewById(R.id.btn_reject).performClick();
        waitUntil(() -> "已驳回".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ur002 = backend().find("userToRooms", "UR002");
        assertEquals(-1, BackendServer.num(ur002, "auditStatus"));

        // The first dialog was loaded before the reject, so its pass click shows that a stale
        // dialog cannot overwrite the stored audit.
        firstDialog.findViewById(R.id.btn_pass).performClick();
        waitUntil(() -> "该申请已审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, BackendServer.num(ur002, "auditStatus"));
    }

    /**
     * Bill BL001, 2024年5月物业费 of room 1单元1201 in 1栋, is charged at 350.00; the form asks first for
     * a payer and then for a payment way, and a cash charge stores status 1, receiveWay 2 and the
     * payer as payUser.
     */
    @Test
    public void aBillIsChargedInCash() {
        signInC001();
        PropertyFeeActivity fees = Robolectric.buildActivity(PropertyFeeActivity.class).setup().get();
        // The building row must be present before the room is clicked; the room click then fills
        // the bill list.
        row(fees.findViewById(R.id.rv_left), "1栋");
        row(fees.findViewById(R.id.rv_right), "1单元1201").performClick();
        RecyclerView bills = fees.findViewById(R.id.rv_bill);
        row(bills, "2024年6月物业费");
        row(bills, "2024年4月物业费");
        row(bills, "2024年5月物业费").performClick();
        PropertyFeeDetailActivity detail = launch(nextStarted());
        TextView charge = detail.findViewById(R.id.tv_btn_2);
        // The detail's second button reads 确认收费 only after the bill has loaded, so it is awaited
        // before the click.
        waitUntil(() -> "确认收费".equals(charge.getText().toString()));
        charge.performClick();
        PropertyFeeChargeActivity form = launch(nextStarted());
        assertEquals("350.00", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());

        form.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择缴费人姓名", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.rl_property_name), "钱先生");
        assertEquals("钱先生", ((TextView) form.findViewById(R.id.ev_property_name)).getText().toString());
        form.findViewById(R.id.tv_btn).performClick();
        assertEquals("请选择缴费方式", ShadowToast.getTextOfLatestToast());
        // Picking 现金 is the choice the stored receiveWay 2 is checked against.
        pick(form.findViewById(R.id.rl_type), "现金");
        form.findViewById(R.id.tv_btn).performClick();
        waitUntil(form::isFinishing);
        JsonObject bl001 = backend().find("bills", "BL001");
        assertEquals(1, BackendServer.num(bl001, "status"));
        assertEquals(2, BackendServer.num(bl001, "receiveWay"));
        assertEquals("钱先生", BackendServer.str(bl001, "payUser"));
    }

    /**
     * Bill BL003 opens with a 通知 button; notifying keeps its status at 0 and turns the button into
     * 确认收费.
     */
    @Test
    public void anUnnotifiedBillIsNotified() {
        signInC001();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PropertyFeeDetailActivity.class);
        open.putExtra("id", "BL003");
        PropertyFeeDetailActivity detail = launch(open);
        TextView notify = detail.findViewById(R.id.tv_btn_2);
        waitUntil(() -> "通知".equals(notify.getText().toString()));
        notify.performClick();
        waitUntil(() -> "通知缴费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BackendServer.num(backend().find("bills", "BL003"), "status"));
        waitUntil(() -> "确认收费".equals(notify.getText().toString()));
    }

    /** Opens a picker row and chooses the item that shows the text. */
    private static void pick(View opener, String item) {
        // A dialog still showing from an earlier step would be taken for the picker, so this waits
        // until the latest one has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        opener.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = picker.getListView();
        // Items are matched by String.valueOf of each adapter item, and every match is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        // The choice takes effect through the positive button; idling the main looper then runs
        // the work the click posted, so the form shows the pick before the caller checks it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scanning RP001 opens its unused pass; its one photo opens in ImageActivity with a single
     * page, and confirming releases it, showing 已使用 and storing releaseStatus 1.
     */
    @Test
    public void aScannedPassIsReleased() {
        signInC001();
        CaptureActivity scan = openScanner();
        // The frame goes straight into the preview callback with a null camera; the decoded text
        // is what selects the pass.
        scan.onPreviewFrame(qrFrame("RP001"), null);
        Intent next = nextStarted();
        assertEquals(ReleasePassDetailsActivity.class.getName(), next.getComponent().getClassName());
        ReleasePassDetailsActivity pass = launch(next);
        assertEquals("王女士", ((TextView) pass.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未使用", ((TextView) pass.findViewById(R.id.tv_status)).getText().toString());
        // the pass's photo opens in the image viewer
        GridView photos = pass.findViewById(R.id.gv_pic);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent viewer = nextStarted();
        // The viewer receives the photo's URL list, and only the ending path of the first URL is
        // checked.
        assertTrue(viewer.getStringArrayListExtra("imgUrls").get(0).endsWith("/files/rpass_rp001.png"));
        ImageActivity image = launch(viewer);
        assertEquals(1, ((ViewPager) image.findViewById(R.id.pager)).getAdapter().getCount());

        pass.findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> "放行成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已使用", ((TextView) pass.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(1, BackendServer.num(backend().find("releasePasses", "RP001"), "releaseStatus"));
    }

    /**
     * An unknown code RP999 gives 放行条不存在 and keeps the scanner open; expired RP003 opens but
     * refuses release and stays at releaseStatus 0; used RP002 shows 已使用 with the confirm button
     * hidden.
     */
    @Test
    public void anUnknownCodeKeepsScanningAndAnExpiredOrUsedPassIsNotReleased() {
        signInC001();
        CaptureActivity scan = openScanner();
        scan.onPreviewFrame(qrFrame("RP999"), null);
        waitUntil(() -> "放行条不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        scan.onPreviewFrame(qrFrame("RP003"), null);
        ReleasePassDetailsActivity pass = launch(nextStarted());
        pass.findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> "放行条已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BackendServer.num(backend().find("releasePasses", "RP003"), "releaseStatus"));

        // a used pass that is still valid shows as used, with nothing to confirm
        openScanner().onPreviewFrame(qrFrame("RP002"), null);
        ReleasePassDetailsActivity used = launch(nextStarted());
        assertEquals("已使用", ((TextView) used.findViewById(R.id.tv_status)).getText().toString());
        assertFalse(shown(used.findViewById(R.id.bt_confirm)));
    }

    /** The scanner as the work desk's 扫码放行 tile opens it, with the camera allowed. */
    private static CaptureActivity openScanner() {
        // CAMERA is granted on the application shadow before launch, so the scanner can start
        // without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        open.putExtra("type", "1");
        return launch(open);
    }

    /** A camera preview frame (NV21) that shows the text as a QR code. */
    private static byte[] qrFrame(String text) {
        // The camera is opened only to read its preview size, so the frame matches the size
        // onPreviewFrame expects, and it is released at once.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        int width = size.width;
        int height = size.height;
        // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane,
        // hence width * height * 3 / 2 bytes; a 640 by 480 preview gives 307200 + 153600 = 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 0xFF paints the whole image white; chroma 0x80 from width * height to the end is
        // neutral, so the frame carries no color.
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        try {
            // The code is a square 40 pixels smaller than the shorter side; drawn at offset 20 it
            // leaves a 20-pixel white margin, for example 440 pixels inside a 480-pixel height.
            int side = Math.min(width, height) - 40;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Each dark module sets only the luma byte at row y + 20, column x + 20 to
                        // 0, black; chroma stays neutral.
                        frame[(y + 20) * width + x + 20] = 0;
                    }
                }
            }
        } catch (Exception e) {
            // An encoding failure ends the test as an assertion failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        return frame;
    }
}
