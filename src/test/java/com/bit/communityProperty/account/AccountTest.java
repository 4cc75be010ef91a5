/*
 * End-to-end account tests run under Robolectric: each test types into the real screens, clicks,
 * waits on the main looper and checks the Activity that gets started, the result code, a toast or
 * a hint. Each test then tries the new credentials with the real login flow. Tests that change a
 * password or phone first add a staff account of their own to the backend's users list, so seeded
 * accounts used by other tests stay as they are. SMS codes are read back from AccountRoutes by
 * phone and code type rather than typed from a fixed value.
 */
package com.bit.communityProperty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.login.ChangePasswordActivity;
import com.bit.communityProperty.activity.login.ChangePhoneActivity;
import com.bit.communityProperty.activity.login.ForgetPasswordActivity;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.activity.login.RegisterActivity;
import com.bit.communityProperty.activity.trade.activity.ShopServiceWebActivity;
import com.bit.communityProperty.activity.userinfo.AboutUsActivity;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;
import com.bit.communityProperty.activity.userinfo.SettingActivity;
import com.bit.lib.util.SPUtils;
import com.bit.lib.widge.LoadingView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;
import backend.BackendServer;

/**
 * Account: register, reset / change password, change phone, settings and about.
 */
public class AccountTest extends AppTestBase {

    /** A staff account of its own (like U002: 阳光花园 only), so password and phone changes touch nobody else. */
    private static void newStaff(String phone, String password) {
        // Gets a handle on the server at port 8089, the port the base class starts, so the users
        // list can be edited directly.
        BackendServer server = BackendServer.start(8089);
        // Deep copy, so setting the id, phone and password below leaves the U002 record itself
        // unchanged.
        JsonObject staff = server.find("users", "U002").deepCopy();
        // The id is built from the phone, for example "U13700000102", so every test phone gives a
        // distinct user.
        staff.addProperty("id", "U" + phone);
        staff.addProperty("phone", phone);
        staff.addProperty("password", password);
        server.list("users").add(staff);
    }

    /** The latest toast's text (Toaster toasts carry it, utilcode toasts show it in their own view). */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null) {
            return null;
        }
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // A toast with text set on it returns that text; otherwise the TextViews in its custom
        // view are joined and the '|' separators removed.
        return text != null ? text.toString() : texts(latest.getView()).replace("|", "");
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in and opens the settings screen from the me tab's title bar. */
    private static SettingActivity openSettings(String phone, String password) {
        // logIn returns the Intent the login screen started, and launch turns it into a running
        // MainActivity.
        MainActivity main = launch(logIn(phone, password));
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(R.id.iv_title_right).performClick();
        // The first click switches to the me tab, whose title bar right icon then opens settings;
        // the Intent started next is for settings.
        return launch(nextStarted());
    }

    @Test
    public void registerWithTheSmsCodeThenTheNewAccountLogsIn() {
        // Marks the service agreement as accepted so the login screen accepts taps.
        SPUtils.getInstance("SPNAME_LOGIN").put("isAgreeService", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = launch(next);
        // a phone already registered: the server refuses the code and the button can be tapped again
        type(register, R.id.et_phone, "13800000001");
        clickGuarded(register.findViewById(R.id.bnt_code));
        // Waiting for the button to be enabled again marks the end of the refused request; no code
        // recorded for type "1" proves the server issued none.
        waitUntil(() -> register.findViewById(R.id.bnt_code).isEnabled());
        assertNull(AccountRoutes.lastSmsCode("13800000001", "1"));
        String phone = "13700000101";
        type(register, R.id.et_phone, phone);
        clickGuarded(register.findViewById(R.id.bnt_code));
        // Type "1" is the code kind used by registration; the wait ends once AccountRoutes has
        // recorded a code for this phone.
        waitUntil(() -> AccountRoutes.lastSmsCode(phone, "1") != null);
        String code = AccountRoutes.lastSmsCode(phone, "1");
        type(register, R.id.et_pwd, "reg123456");

        // Picks a code that cannot match: "111111" if the real one is "000000", otherwise
        // "000000".
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        clickGuarded(register.findViewById(R.id.btn_regist));
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong code only shows a toast and leaves the register screen open.
        assertFalse(register.isFinishing());

        type(register, R.id.et_code, code);
        clickGuarded(register.findViewById(R.id.btn_regist));
        waitUntil(register::isFinishing);
        // Registration ends by finishing with result code 10 and returning the phone as an extra
        // to the login screen.
        assertEquals(10, shadowOf(register).getResultCode());
        assertEquals(phone, shadowOf(register).getResultIntent().getStringExtra("phone"));

        // The new account's first login opens the community picker, while the staff accounts in
        // the later tests open MainActivity.
        assertEquals(SelectCommunityActivity.class.getName(),
                logIn(phone, "reg123456").getComponent().getClassName());
    }

    @Test
    public void resetPasswordWithTheSmsCodeReplacesTheOldOne() {
        newStaff("13700000102", "old12345");
        SPUtils.getInstance("SPNAME_LOGIN").put("isAgreeService", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13700000102");
        login.findViewById(R.id.tv_forget).performClick();
        Intent next = nextStarted();
        // The phone typed on the login screen is passed on to the reset screen as the "phone"
        // extra.
        assertEquals("13700000102", next.getStringExtra("phone"));
        ForgetPasswordActivity forget = launch(next);
        clickGuarded(forget.findViewById(R.id.bnt_code));
        // Type "3" is the code kind used by password reset.
        waitUntil(() -> AccountRoutes.lastSmsCode("13700000102", "3") != null);
        type(forget, R.id.et_code, AccountRoutes.lastSmsCode("13700000102", "3"));

        type(forget, R.id.et_pwd, "new12");
        forget.findViewById(R.id.tv_change_psw).performClick();
        // Checked straight after the click with no wait, so the 6 to 16 character rule is applied
        // on the screen before any request; "new12" has 5.
        assertEquals("密码设置6-16位字符，任意数字、字母组合", text(forget, R.id.tv_tishi));

        type(forget, R.id.et_pwd, "new123456");
        forget.findViewById(R.id.tv_change_psw).performClick();
        waitUntil(forget::isFinishing);
        assertEquals(10, shadowOf(forget).getResultCode());

        assertEquals(MainActivity.class.getName(), logIn("13700000102", "new123456").getComponent().getClassName());
        // A fresh login screen is used so the old password is typed from a clean state; it must
        // now be refused with the hint.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_phone, "13700000102");
        type(again, R.id.et_password, "old12345");
        clickGuarded(again.findViewById(R.id.btn_login));
        // The hint is filled in only when the server answers, so the test waits for any text
        // before comparing.
        waitUntil(() -> text(again, R.id.tv_tishi).length() > 0);
        assertEquals("密码错误，请重新输入", text(again, R.id.tv_tishi));
    }

    @Test
    public void changePasswordFromSettingsSignsOutAndTheNewPasswordLogsIn() {
        newStaff("13700000103", "old12345");
        SettingActivity setting = openSettings("13700000103", "old12345");
        setting.findViewById(R.id.ll_change_password).performClick();
        ChangePasswordActivity change = launch(nextStarted());

        type(change, R.id.et_pwd, "old12345");
        // The new password equals the old one, so the screen must refuse it with a toast and send
        // no change.
        type(change, R.id.et_new_pwd, "old12345");
        change.findViewById(R.id.tv_change_psw).performClick();
        waitUntil(() -> "新密码与旧密码不能一致".equals(toast()));

        type(change, R.id.et_new_pwd, "new123456");
        change.findViewById(R.id.tv_change_psw).performClick();
        // A successful change opens the login screen without an extra tap; nextStarted waits for
        // that Intent.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), logIn("13700000103", "new123456").getComponent().getClassName());
    }

    @Test
    public void changePhoneFromSettingsSignsOutAndTheNewPhoneLogsIn() {
        newStaff("13700000104", "pwd12345");
        SettingActivity setting = openSettings("13700000104", "pwd12345");
        setting.findViewById(R.id.ll_change_phone).performClick();
        ChangePhoneActivity change = launch(nextStarted());

        type(change, R.id.et_phone, "13700000105");
        clickGuarded(change.findViewById(R.id.bnt_code));
        // Type "4" is the code kind used by phone change, and the code goes to the new phone.
        waitUntil(() -> AccountRoutes.lastSmsCode("13700000105", "4") != null);
        type(change, R.id.et_code, AccountRoutes.lastSmsCode("13700000105", "4"));
        type(change, R.id.et_pwd, "wrong1234");
        change.findViewById(R.id.tv_change_phone).performClick();
        // The code is right but the login password is wrong, so the change is refused with a
        // toast.
        waitUntil(() -> "登录密码错误".equals(toast()));

        type(change, R.id.et_pwd, "pwd12345");
        change.findViewById(R.id.tv_change_phone).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The same password now logs in under the new phone.
        assertEquals(MainActivity.class.getName(), logIn("13700000105", "pwd12345").getComponent().getClassName());
    }

    @Test
    public void aboutChecksForAnUpgradeAndOpensThePrivacyPage() {
        // A seeded account is enough here because nothing in the account is changed.
        SettingActivity setting = openSettings("13800000002", "123456");
        setting.findViewById(R.id.ll_about).performClick();
        Intent next = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = launch(next);

        about.findViewById(R.id.check_update_view).performClick();
        // the request's loading view shows first, then the answer's dialog
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingView));
        // Collects every visible text in the dialog window so the version line can be found
        // wherever it sits.
        String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("发现新版本1.0.1"));

        about.findViewById(R.id.privacy_view).performClick();
        next = nextStarted();
        assertEquals(ShopServiceWebActivity.class.getName(), next.getComponent().getClassName());
        // The privacy link only fixes the path end, so the test holds for any server address in
        // use.
        assertTrue(next.getStringExtra("url").endsWith("/h5/about/privacy.html"));
        ShopServiceWebActivity web = launch(next);
        assertEquals("隐私政策", text(web, R.id.tv_title_center));
    }

    @Test
    public void environmentChoiceFromLoginPersists() {
        SPUtils.getInstance("SPNAME_LOGIN").put("isAgreeService", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_change_environment).performClick();
        TextView test = null;
        android.view.ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog);
        // The environment item is found by its label, not by its position in the dialog.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = items.getChildAt(i).findViewById(R.id.bnt_item);
            if ("测试环境".equals(item.getText().toString())) {
                test = item;
            }
        }
        assertNotNull(test);
        test.performClick();
        // The default of 3 passed to getInt shows that 1 was actually written, not just read back
        // as a default.
        assertEquals(1, SPUtils.getInstance("SPNAME_PUBLIC").getInt("environment", 3));
        assertEquals("测试", text(login, R.id.tv_change_environment));
    }
}
