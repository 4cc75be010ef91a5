package com.bit.elevatorProperty.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The elevator screens' tests: U001 in 阳光花园 (C001), which has every function code.
 */
@Config(shadows = ShadowInetAddresses.class)
public abstract class ElevatorTestBase extends AppTestBase {

    /** ButterKnife ignores every click until the main looper runs its re-enable task; a failed test must not leave it off. */
    @After
    public void runPendingTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** U001 logs in and chooses 阳光花园 (C001); returns the work desk. */
    protected static Intent asPropertyOfC001() {
        SelectCommunityActivity select = launch(logIn("13800000001", "abc123456"));
        ListView communities = select.findViewById(R.id.lv_list);
        waitUntil(() -> communities.getAdapter().getCount() == 2);
        for (int i = 0; i < communities.getAdapter().getCount(); i++) {
            View item = communities.getAdapter().getView(i, null, communities);
            if (texts(item).contains("阳光花园")) {
                communities.performItemClick(item, i, i);
            }
        }
        Intent main = nextStarted();
        assertEquals("C001", BaseApplication.getSelectCommunityInfo().getId());
        return main;
    }

    protected static BackendServer backend() {
        return BackendServer.start(8089);
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets delayed work run (lists that refresh themselves shortly after they open). */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (plain, or on the toast's own view). */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A stroke across a signature pad. */
    protected static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 50, 0));
    }

    /** The row view of a list item, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The work desk's tile with this name, scrolled into view. */
    protected static View tile(RecyclerView menu, String name) {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View view = find(menu, name);
            if (view != null) {
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The shown TextView with exactly this text. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view with an id, in layout order (one per tab of a pager). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, int id) {
        List<T> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
