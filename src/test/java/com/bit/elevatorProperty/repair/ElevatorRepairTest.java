/*
 * Drives the elevator repair screens and the annual-check screens inside Robolectric. Each test
 * first logs in through asPropertyOfC001 as the property user of community C001, so later screens
 * use that selection. A screen is opened either by launching an Intent directly or by taking the
 * Intent the previous screen started. Its lists are then polled until the backend's data has
 * arrived. Private helpers at the end build the detail and evaluation Intents, join the check tab
 * titles and count the files in a titled group.
 */
package com.bit.elevatorProperty.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.receiver.JPushReceiver;
import com.bit.elevatorProperty.maintain.ElevatorTestBase;
import com.bit.elevatorProperty.yearcheck.YearCheckDetailActivity;
import com.bit.elevatorProperty.yearcheck.YearCheckDetailFileActivity;
import com.bit.elevatorProperty.yearcheck.YearCheckManageActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/**
 * Elevator repair orders (list, detail, records, evaluation) and annual checks (plans, records, files).
 */
public class ElevatorRepairTest extends ElevatorTestBase {

    @Test
    public void workDeskTilesOpenRepairsAndChecks() {
        // The work desk menu fills asynchronously, so the wait for 物业服务 comes before any tile
        // lookup; tile would otherwise scan an empty adapter and fail with no tile found.
        MainActivity main = launch(asPropertyOfC001());
        RecyclerView menu = main.findViewById(R.id.recycler_list);
        waitUntil(() -> texts(menu).contains("物业服务"));
        // The two tile clicks are checked in turn against the activity each one starts: repairs
        // first, then annual checks.
        clickGuarded(tile(menu, "紧急维修"));
        assertEquals(RepairActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickGuarded(tile(menu, "检验检测"));
        assertEquals(YearCheckManageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void repairOrdersListOpenAndFinishedOnesAndOpenTheDetail() {
        asPropertyOfC001();
        RepairActivity repairs = launch(new Intent(RuntimeEnvironment.getApplication(), RepairActivity.class));
        // The screen holds one RecyclerView per pager tab, all sharing one id. all returns them in
        // layout order, so index 0 is the open-orders tab and index 1 the finished-orders tab, as
        // the row statuses below confirm.
        List<RecyclerView> tabs = all(repairs.getWindow().getDecorView(), R.id.recyclerView);
        waitUntil(() -> tabs.get(0).getAdapter().getItemCount() == 2 && tabs.get(1).getAdapter().getItemCount() == 2);
        assertTrue(texts(row(tabs.get(0), 0)), texts(row(tabs.get(0), 0)).startsWith("2栋2号梯|维修中|"));
        // The in-repair order hides its signature area, while the order awaiting confirmation ends
        // with a 签名 entry.
        assertFalse(shown(row(tabs.get(0), 0).findViewById(R.id.ll_signature)));
        assertTrue(texts(row(tabs.get(0), 1)), texts(row(tabs.get(0), 1)).startsWith("1栋1号梯|待确认|"));
        assertTrue(texts(row(tabs.get(0), 1)), texts(row(tabs.get(0), 1)).endsWith("|签名|"));
        assertTrue(texts(row(tabs.get(1), 0)), texts(row(tabs.get(1), 0)).startsWith("1栋2号梯|已关闭|"));
        assertTrue(texts(row(tabs.get(1), 1)), texts(row(tabs.get(1), 1)).startsWith("3栋1号梯|已完成|"));

        ((SmartRefreshLayout) repairs.findViewById(R.id.refresh_layout)).autoLoadMore();
        // later advances the main looper one second so the delayed load-more callback runs.
        // Loading more when everything is listed must only show the end-of-data toast. The count
        // staying at 2 shows nothing was appended.
        later();
        assertEquals("数据全部加载完毕", toast());
        assertEquals(2, tabs.get(0).getAdapter().getItemCount());

        // Row 1 of the open tab is the 1栋1号梯 order awaiting confirmation; its detail Intent
        // carries the order id D001 under repair_id.
        click(row(tabs.get(0), 1));
        Intent detail = nextStarted();
        assertEquals(RepairDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D001", detail.getStringExtra("repair_id"));
    }

    @Test
    public void aRepairPushOpensItsOrderWithThePropertysAndTheTerminalsRecords() {
        asPropertyOfC001();
        // The notification-opened broadcast is handed to the receiver directly; its JSON extras
        // name order D001, and the receiver must start that order's detail screen.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":3,\"pointType\":2012,\"id\":\"D001\"}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        RepairDetailActivity detail = launch(nextStarted());
        TextView status = detail.findViewById(R.id.tv_repair_status);
        // The status text stays empty until the detail request returns, so a non-empty status
        // marks the point where the fields are filled.
        waitUntil(() -> status.getText().length() > 0);
        assertEquals("待确认", status.getText().toString());
        assertEquals("电梯困人", ((TextView) detail.findViewById(R.id.tv_property_repair)).getText().toString());
        assertEquals("门锁回路断开", ((TextView) detail.findViewById(R.id.tv_transfer_repair)).getText().toString());
        assertEquals("王师傅、刘师傅", ((TextView) detail.findViewById(R.id.tv_member)).getText().toString());
        // For an order awaiting confirmation the sign row shows and the comment row hides; the
        // D003 test below checks the reverse.
        assertTrue(shown(detail.findViewById(R.id.ll_sign)));
        assertFalse(shown(detail.findViewById(R.id.ll_comment)));

        // Both record links are clicked on the same detail activity, and each record screen
        // launched from its Intent must list two entries.
        click(detail.findViewById(R.id.tv_property_more));
        Intent property = nextStarted();
        assertEquals(PropertyRecordActivity.class.getName(), property.getComponent().getClassName());
        RecyclerView propertyRecords = launch(property).findViewById(R.id.recycler_view);
        waitUntil(() -> propertyRecords.getAdapter().getItemCount() == 2);

        click(detail.findViewById(R.id.tv_transfer_more));
        Intent terminal = nextStarted();
        assertEquals(TerminalRecordActivity.class.getName(), terminal.getComponent().getClassName());
        RecyclerView terminalRecords = launch(terminal).findViewById(R.id.recycler_view);
        waitUntil(() -> terminalRecords.getAdapter().getItemCount() == 2);

        // The sign row opens the evaluation screen for the same order id.
        click(detail.findViewById(R.id.ll_sign));
        Intent evaluation = nextStarted();
        assertEquals(RepairEvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("D001", evaluation.getStringExtra("repair_id"));
    }

    @Test
    public void aConfirmedRepairShowsThePropertysCommentAndAnUnknownOneSaysSo() {
        asPropertyOfC001();
        // Two detail screens run in one test: a confirmed order, and the id D999, which the
        // backend does not hold.
        RepairDetailActivity confirmed = launch(detailOf("D003"));
        TextView comment = confirmed.findViewById(R.id.tv_comment_details);
        waitUntil(() -> comment.getText().length() > 0);
        assertEquals("响应及时，维修专业", comment.getText().toString());
        assertTrue(shown(confirmed.findViewById(R.id.ll_comment)));
        assertFalse(shown(confirmed.findViewById(R.id.ll_sign)));

        RepairDetailActivity unknown = launch(detailOf("D999"));
        // An unknown id shows up only as the backend's message in a toast, and the status field
        // stays empty.
        waitUntil(() -> "工单不存在".equals(toast()));
        assertEquals("", ((TextView) unknown.findViewById(R.id.tv_repair_status)).getText().toString());
    }

    @Test
    public void evaluatingARepairNeedsASignatureThenConfirmsItWithTheTagsAndOpinion() {
        asPropertyOfC001();
        // Storage is granted before launch here; the next test covers opening the screen without
        // it.
        grantStorage();
        // The same order object is read again after each submit and shows the changed status, so
        // it shows what the screen sent.
        JsonObject order = backend().find("declares", "D001");
        RepairEvaluationActivity evaluation = launch(evaluationOf("D001"));
        EditText opinion = evaluation.findViewById(R.id.et_input);
        opinion.setText("处理很快");
        // The counter shows the typed length over a 200 limit. 处理很快 is four characters, which
        // gives 4/200.
        assertEquals("4/200", ((TextView) evaluation.findViewById(R.id.tv_length)).getText().toString());
        // The first tag is selected. Its text 响应及时 comes before the typed opinion in the saved
        // comment, giving 响应及时处理很快.
        click(((android.view.ViewGroup) evaluation.findViewById(R.id.flow_layout)).getChildAt(0));
        // A submit without a signature is refused with a toast, and the backend status stays at 7.
        clickGuarded(evaluation.findViewById(R.id.rl_title_right));
        assertEquals("请您签名！", toast());
        assertEquals(7, BackendServer.num(order, "status"));

        // sign sends a down, a move and an up touch event so the pad holds a stroke. The second
        // submit then finishes the screen, moves the status from 7 to 8, stores the combined
        // opinion and uploads one object.
        sign(evaluation.findViewById(R.id.signature));
        clickGuarded(evaluation.findViewById(R.id.rl_title_right));
        waitUntil(evaluation::isFinishing);
        assertEquals(8, BackendServer.num(order, "status"));
        assertEquals("响应及时处理很快", BackendServer.str(order.getAsJsonObject("comemt"), "customerOpinion"));
        assertEquals(1, backend().list("ossObjects").size());
    }

    @Test
    public void anUnsentEvaluationIsKeptAsADraftAndLeavingBeforeStorageIsGrantedDoesNotCrash() {
        asPropertyOfC001();
        // The first screen is set up and torn down before any storage permission is granted, the
        // case that must not crash.
        ActivityController<RepairEvaluationActivity> first = Robolectric.buildActivity(RepairEvaluationActivity.class,
                evaluationOf("D001")).setup();
        first.pause().stop().destroy();

        grantStorage();
        // The second run has permission; it types text and is torn down without submitting. The
        // third launch must show that text again, so the draft outlives the destroyed activity.
        ActivityController<RepairEvaluationActivity> second = Robolectric.buildActivity(RepairEvaluationActivity.class,
                evaluationOf("D001")).setup();
        ((EditText) second.get().findViewById(R.id.et_input)).setText("电梯已恢复");
        second.pause().stop().destroy();
        RepairEvaluationActivity again = launch(evaluationOf("D001"));
        assertEquals("电梯已恢复", ((EditText) again.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void repairSearchNeedsAKeyThenListsTheMatchesAndKeepsTheKey() {
        asPropertyOfC001();
        RepairSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(), RepairSearchActivity.class));
        // Opening search with no key shows the prompt toast at once.
        assertEquals("请输入电梯名称、楼盘名称", toast());
        EditText key = search.findViewById(R.id.et_search);
        key.setText("3栋");
        // The search is started through the keyboard's search action rather than a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitUntil(() -> results.getAdapter().getItemCount() == 1 && texts(results).contains("3栋1号梯"));
        click(row(results, 0));
        assertEquals("D003", nextStarted().getStringExtra("repair_id"));

        // A fresh search screen lists the earlier key as a history tag, so the key outlives the
        // first activity.
        RepairSearchActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), RepairSearchActivity.class));
        assertEquals("3栋|", texts(again.findViewById(R.id.flow_tags)));
    }

    @Test
    public void checkPlansCountPerTabAndFollowTheSearchAndTheBuildingFilter() {
        asPropertyOfC001();
        YearCheckManageActivity checks = launch(new Intent(RuntimeEnvironment.getApplication(), YearCheckManageActivity.class));
        // later lets the tabs' delayed first load run; each title carries its tab's count in
        // parentheses.
        later();
        waitUntil(() -> tabTitles(checks).equals("本月待检(2)|已超期(1)|即将到期(1)|未到期(1)"));

        EditText search = checks.findViewById(R.id.et_search_building);
        // The text search narrows every tab's count. With 3栋, the five plans drop to one due this
        // month and one due soon.
        search.setText("3栋");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        later();
        waitUntil(() -> tabTitles(checks).equals("本月待检(1)|已超期(0)|即将到期(1)|未到期(0)"));

        search.setText("9栋");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        later();
        // With no match, the first tab shows only its empty-state text.
        waitUntil(() -> tabTitles(checks).startsWith("本月待检(0)|"));
        RecyclerView firstTab = (RecyclerView) all(checks.getWindow().getDecorView(), R.id.recycler_view).get(0);
        assertEquals("暂无数据|", texts(firstTab));

        // The search text is cleared before the building filter is used, so the two filters are
        // not combined.
        search.setText("");
        click(checks.findViewById(R.id.tv_building_select));
        // The building dialog lists three buildings. Choosing the first and confirming shows 1栋 on
        // the filter. The tabs are recounted to one plan this month and one not yet due.
        RecyclerView buildings = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_right);
        waitUntil(() -> buildings.getAdapter().getItemCount() == 3);
        click(row(buildings, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_button_confirm));
        later();
        assertEquals("1栋", ((TextView) checks.findViewById(R.id.tv_building_select)).getText().toString());
        waitUntil(() -> tabTitles(checks).equals("本月待检(1)|已超期(0)|即将到期(0)|未到期(1)"));
    }

    @Test
    public void aCheckPlanShowsItsRecordsAndARecordItsFilesByTitle() {
        asPropertyOfC001();
        YearCheckManageActivity checks = launch(new Intent(RuntimeEnvironment.getApplication(), YearCheckManageActivity.class));
        later();
        // The first of the pager's lists is the this-month tab, which holds two plans.
        RecyclerView thisMonth = (RecyclerView) all(checks.getWindow().getDecorView(), R.id.recycler_view).get(0);
        waitUntil(() -> thisMonth.getAdapter().getItemCount() == 2);
        click(row(thisMonth, 0));
        YearCheckDetailActivity detail = launch(nextStarted());
        later();
        RecyclerView records = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> records.getAdapter().getItemCount() == 3);
        // The files link sits inside the second record row, and its Intent carries that record's
        // id ER001.
        click(row(records, 1).findViewById(R.id.tv_item_go_files));
        Intent files = nextStarted();
        assertEquals(YearCheckDetailFileActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("ER001", files.getStringExtra("id"));

        YearCheckDetailFileActivity fileScreen = launch(files);
        later();
        RecyclerView groups = fileScreen.findViewById(R.id.recycler_view);
        waitUntil(() -> groups.getAdapter().getItemCount() == 2);
        // The files are grouped under titles: one inspection report and two site photos are
        // expected.
        assertEquals(1, filesUnder(groups, "检验报告"));
        assertEquals(2, filesUnder(groups, "现场照片"));

        // An unknown record id must end in the not-found toast.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), YearCheckDetailFileActivity.class);
        missing.putExtra("id", "ER999");
        launch(missing);
        later();
        waitUntil(() -> "检验记录不存在".equals(toast()));
    }

    // ------------------------------------------------------------------ helpers

    private static Intent detailOf(String id) {
        // The detail and evaluation screens both read the order id from the repair_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairDetailActivity.class);
        intent.putExtra("repair_id", id);
        return intent;
    }

    private static Intent evaluationOf(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairEvaluationActivity.class);
        intent.putExtra("repair_id", id);
        return intent;
    }

    /**
     * Joins every tab title with a bar, the first one without a separator, so a whole row of
     * counts is compared as one string.
     */
    private static String tabTitles(YearCheckManageActivity checks) {
        SlidingTabLayout tabs = checks.findViewById(R.id.tab_layout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i == 0 ? "" : "|").append(tabs.getTitleView(i).getText());
        }
        return out.toString();
    }

    /** How many files the group with this title lists. */
    private static int filesUnder(RecyclerView groups, String title) {
        // Each group is laid out through row before its title is read, because off-screen
        // positions have no view. A title that no group has fails the test.
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            View group = row(groups, i);
            if (title.equals(((TextView) group.findViewById(R.id.tv_title)).getText().toString())) {
                return ((RecyclerView) group.findViewById(R.id.recycler_file)).getAdapter().getItemCount();
            }
        }
        throw new AssertionError("no group " + title);
    }
}
