/*
 * Checks the app's first screens in the order a user meets them: the agreement dialog, the login
 * form and its refusals, the community choice after login, the work desk, and log out. The tests
 * that go past the login screen start from logIn with a phone and a password. The next screen is
 * read from the started intent, not from a running activity.
 */
package com.bit.communityProperty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.WelcomeGuideActivity;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;
import com.bit.communityProperty.activity.userinfo.SettingActivity;
import com.bit.lib.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launcher, log in, community choice, the work desk and log out.
 */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksForTheAgreementThenOpensLogin() {
        // With no agreement stored, the welcome screen opens the agreement dialog; its right
        // button agrees, and agreeing starts the login screen.
        Robolectric.buildActivity(WelcomeGuideActivity.class).setup();
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dia_right);
        assertTrue(shown(agree));
        agree.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The agreement is stored as already accepted, as after a first start, before the login
        // screen opens.
        SPUtils.getInstance("SPNAME_LOGIN").put("isAgreeService", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((TextView) login.findViewById(R.id.et_password)).setText("654321");
        clickGuarded(login.findViewById(R.id.btn_login));
        TextView hint = login.findViewById(R.id.tv_tishi);
        // The server's message arrives after the login request returns, so the hint is awaited
        // before it is compared.
        waitUntil(() -> hint.getText().length() > 0);
        assertEquals("密码错误，请重新输入", hint.getText().toString());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() {
        SPUtils.getInstance("SPNAME_LOGIN").put("isAgreeService", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        clickGuarded(login.findViewById(R.id.btn_login));
        // The empty phone is caught on the screen itself, so the hint is set at once and is read
        // without waiting.
        assertEquals("请输入手机号码", ((TextView) login.findViewById(R.id.tv_tishi)).getText().toString());
    }

    @Test
    public void aUserWithOneStoredCommunityGoesStraightToTheWorkDeskWithItsMenu() {
        // This phone has one stored community, so login skips the choice and starts MainActivity
        // directly.
        Intent next = logIn("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        TextView community = main.findViewById(R.id.tv_local);
        waitUntil(() -> texts(main.findViewById(R.id.recycler_list)).contains("物业服务"));
        assertEquals("阳光花园", community.getText().toString());
        String menu = texts(main.findViewById(R.id.recycler_list));
        // The menu holds the staff tiles in this order and leaves out 住户管理.
        assertTrue(menu, menu.contains("工作排班|巡逻打卡|故障申报|投诉管理|安全管控|"));
        assertFalse(menu, menu.contains("住户管理"));

        // recreated (as a font-size change does): the restored page goes, one work desk shows
        controller.recreate();
        // Counting the fragments in fl_main_content shows that the restored page was not kept
        // alongside a new one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.getId() == R.id.fl_main_content).count());
    }

    @Test
    public void aUserWithSeveralCommunitiesChoosesOne() {
        Intent next = logIn("13800000001", "abc123456");
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        SelectCommunityActivity select = launch(next);
        android.widget.ListView list = select.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 1 is 翠湖苑. performItemClick passes 1 as both position and id, and the choice becomes
        // the app's selected community before the work desk starts.
        android.view.View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("翠湖苑", BaseApplication.getSelectCommunityInfo().getName());
    }

    @Test
    public void logOutReturnsToLogin() {
        launch(logIn("13800000002", "123456"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Log out clears the stored login info as well as returning to the login screen.
        assertEquals(null, BaseApplication.getUserLoginInfo());
    }
}
