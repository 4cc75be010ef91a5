/*
 * Robolectric tests of the main screen: the me page and the screens it opens, the notice list, the
 * message centre's unread counts, switching community on the work desk and switching environment.
 * Most tests log in as the same seeded staff account through the real login screen, then click
 * views and wait on the main looper until backend answers have been shown. Started Intents are
 * checked by class and then launched by hand. Tests that need other data add a user to the backend
 * or reset process-wide caches first.
 */
package com.bit.communityProperty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.company.CompanyInfo;
import com.bit.communityProperty.activity.houseinfo.HouseInfoActivity;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.activity.maillist.ContractActivity;
import com.bit.communityProperty.activity.newsdetail.NewsDetailActivity;
import com.bit.communityProperty.activity.userinfo.PersonInfoActivity;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.module.main.news.MainNewsFragment;
import com.bit.communityProperty.module.message.MessageActivity;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.bit.communityProperty.network.cache.ASimpleCache;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.lib.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;

/**
 * The main screen's me page, notices, messages and the community switch.
 */
public class MePageTest extends AppTestBase {

    /**
     * Logs in as the seeded staff account, waits for the stored profile and role that the me page
     * reads, then switches to the me tab.
     */
    private static MainActivity mePage() {
        MainActivity main = launch(logIn("13800000002", "123456"));
        // the user's profile and role names the log-in stores for the me page
        waitUntil(() -> !SPUtils.getInstance().getString("LOGINUSERINFODetail").isEmpty()
                && !SPUtils.getInstance().getString("UserRole").isEmpty());
        main.findViewById(R.id.tv_tab_mine).performClick();
        return main;
    }

    /**
     * Clicks a view on the main screen, checks that the started Activity is the expected class and
     * launches it.
     */
    private static <T extends android.app.Activity> T open(MainActivity main, int id, Class<T> screen) {
        main.findViewById(id).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void mePageOpensProfileHouseContactsAndCompany() {
        MainActivity main = mePage();
        assertEquals("李保安", text(main, R.id.username));
        assertEquals("保安", text(main, R.id.nickName));

        PersonInfoActivity person = open(main, R.id.personinfo, PersonInfoActivity.class);
        // The profile screen fills its fields after its own request returns, so both must be
        // non-empty before the asserts.
        waitUntil(() -> text(person, R.id.tv_en_name).length() > 0 && text(person, R.id.tv_job).length() > 0);
        assertEquals("李保安", text(person, R.id.tv_en_name));
        assertEquals("保安", text(person, R.id.tv_job));

        HouseInfoActivity house = open(main, R.id.houseinfo, HouseInfoActivity.class);
        waitUntil(() -> text(house, R.id.tv_name).length() > 0);
        assertEquals("阳光花园", text(house, R.id.tv_name));

        ContractActivity contacts = open(main, R.id.maillist, ContractActivity.class);
        ListView list = contacts.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder rows = new StringBuilder();
        // Each row is built with no reused view, so every adapter position is rendered; rows end
        // in a newline, role headers show only a name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        // The list begins with the first role group and its member, then the next header, and a
        // role with no members in this community does not appear.
        assertTrue(rows.toString(), rows.toString().startsWith("物业经理|\n张经理|13800000001|\n保安|\n"));
        assertTrue(rows.toString(), rows.toString().contains("李保安|13800000002|"));
        assertFalse(rows.toString(), rows.toString().contains("维修工"));

        CompanyInfo company = open(main, R.id.ll_update, CompanyInfo.class);
        waitUntil(() -> text(company, R.id.tv_name).length() > 0);
        assertEquals("安居物业服务有限公司", text(company, R.id.tv_name));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void newsTabListsThePublishedNoticesNewestFirstAndOpensOne() {
        MainActivity main = launch(logIn("13800000002", "123456"));
        main.findViewById(R.id.tv_tab_news).performClick();
        View news = null;
        // The news fragment is found by type among the fragments the manager holds, not by tag or
        // position.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainNewsFragment) {
                news = tab.getView();
            }
        }
        RecyclerView notices = news.findViewById(R.id.recycler_list);
        // the list loads when the pull-to-refresh animation it starts with has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> texts(notices).contains("端午节活动通知"));
        String shown = texts(notices);
        // The three positions in the joined text must rise in this order, showing the newest
        // notice first.
        int n1 = shown.indexOf("关于小区停水的通知");
        int n2 = shown.indexOf("电梯年检安排");
        int n3 = shown.indexOf("端午节活动通知");
        assertTrue(shown, n1 >= 0 && n1 < n2 && n2 < n3);
        // Two other seeded notices must not appear in this list.
        assertFalse(shown, shown.contains("消防演练通知"));
        assertFalse(shown, shown.contains("翠湖苑绿化养护通知"));

        NewsDetailActivity detail = openNotice(notices, "电梯年检安排");
        // The row carries the notice id as the "id" extra of the detail Intent.
        assertEquals("N002", detail.getIntent().getStringExtra("id"));
        assertEquals("电梯年检安排", text(detail, R.id.tv_title));
        // each notice is read (and cached) on its own
        assertEquals("关于小区停水的通知", text(openNotice(notices, "关于小区停水的通知"), R.id.tv_title));
    }

    private static NewsDetailActivity openNotice(RecyclerView notices, String title) {
        // Every laid-out row whose text contains the title is clicked; the Intent started next is
        // then expected to be a notice detail.
        for (int i = 0; i < notices.getChildCount(); i++) {
            View row = notices.getChildAt(i);
            if (texts(row).contains(title)) {
                row.performClick();
            }
        }
        Intent next = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = launch(next);
        waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void messageCentreCountsUnreadAlarmsUntilAllRead() throws Exception {
        // the message store is a process-wide singleton: start from an empty one as a fresh install does
        ASimpleCacheUtil.instance = null;
        // The message cache also keeps its own private static instance, reset by reflection so
        // both caches start empty.
        Field cache = ASimpleCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        MainActivity main = mePage();
        MessageBean.MessageDetail alarm = new MessageBean.MessageDetail();
        alarm.setTitle("报警");
        alarm.setLocation("1栋1单元");
        alarm.setDesc("发出在线报警求援");
        alarm.setTime(System.currentTimeMillis());
        MessageUtil.addMessage(RuntimeEnvironment.getApplication(), alarm);
        // The same alarm is added twice, so the alarm row must show an unread count of 2.
        MessageUtil.addMessage(RuntimeEnvironment.getApplication(), alarm);

        MessageActivity messages = open(main, R.id.iv_title_message, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.message_recycler);
        // Two rows are expected: system notices first, then alarms.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).startsWith("系统通知|"));
        View alarms = list.getChildAt(1);
        assertTrue(texts(alarms), texts(alarms).contains("报警通知|"));
        assertTrue(texts(alarms), texts(alarms).contains("1栋1单元发出在线报警求援"));
        assertEquals("2", ((TextView) alarms.findViewById(R.id.tv_item_read)).getText().toString());
        // The title button shows the total unread count in brackets; after marking all as read the
        // brackets go.
        assertEquals("全部已读(2)", text(messages, R.id.tv_title_right));

        // The mark-all-read button ignores taps that come fast, so the guarded click waits before
        // tapping.
        clickGuarded(messages.findViewById(R.id.rl_title_right));
        waitUntil(() -> !shown(list.getChildAt(1).findViewById(R.id.tv_item_read)));
        assertEquals("全部已读", text(messages, R.id.tv_title_right));
    }

    @Test
    public void switchingCommunityOnTheWorkDeskShowsTheNewOne() {
        // Adds a copy of U002 that belongs to two communities, so the picker has something to
        // switch to.
        BackendServer server = BackendServer.start(8089);
        JsonObject staff = server.find("users", "U002").deepCopy();
        staff.addProperty("id", "U13700000201");
        staff.addProperty("phone", "13700000201");
        JsonArray both = new JsonArray();
        both.add("C001");
        both.add("C002");
        staff.add("communityIds", both);
        server.list("users").add(staff);

        MainActivity main = launch(logIn("13700000201", "123456"));
        TextView local = main.findViewById(R.id.tv_local);
        // At login the first community of the two is the current one.
        assertEquals("阳光花园", local.getText().toString());
        main.findViewById(R.id.ll_select_community).performClick();
        Intent next = nextStarted();
        assertEquals("MainWorkFragment", next.getStringExtra("from"));
        SelectCommunityActivity select = launch(next);
        ListView list = select.findViewById(R.id.lv_list);
        // With two communities and the first one current, the picker lists exactly one row, the
        // other community.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row), texts(row).contains("翠湖苑"));
        list.performItemClick(row, 0, 0);
        waitUntil(select::isFinishing);
        // The work desk label changes only after the picker finishes and the main screen reacts,
        // so the test waits for it.
        waitUntil(() -> "翠湖苑".equals(local.getText().toString()));
    }

    @Test
    public void switchingEnvironmentOnTheMePageSignsOut() {
        MainActivity main = mePage();
        main.findViewById(R.id.tv_change_environment).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog);
        // Picking the first item stores environment 1 and signs out, which starts the login
        // screen.
        items.getChildAt(0).findViewById(R.id.bnt_item).performClick();
        assertEquals(1, SPUtils.getInstance("SPNAME_PUBLIC").getInt("environment", 3));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
