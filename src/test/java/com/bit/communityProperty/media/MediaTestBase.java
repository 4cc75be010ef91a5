/*
 * Logs in as a fixed account, makes sure the work desk is showing community C001, and drives views
 * by their visible text, for the media tests. workDeskOfSunnyGarden goes through login and, only
 * when needed, the community picker. openTile scrolls the desk's list to a tile and taps it.
 * clickText relies on find, a depth-first search for a TextView with exactly the given text, and
 * then clicks its nearest ancestor that has a listener. The clicking helpers idle the main looper
 * so that posted work runs before the caller reads any result.
 */
package com.bit.communityProperty.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * U001 (张经理, every function code) on the work desk of 阳光花园 (C001), whichever community the last login kept.
 */
abstract class MediaTestBase extends AppTestBase {

    /** The backend stand-in the test base started. */
    protected static BackendServer backend() {
        // Each use asks for port 8089 again, so every helper and test reaches the server on that
        // same port.
        return BackendServer.start(8089);
    }

    protected static MainActivity workDeskOfSunnyGarden() {
        // logIn yields the Intent of the screen started after login, which is either the work desk
        // or some other screen.
        Intent next = logIn("13800000001", "abc123456");
        // The picker is needed when login led anywhere but MainActivity, or when the community
        // kept from the last login is not C001.
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())
                || !"C001".equals(BaseApplication.getCommunityId())) {
            SelectCommunityActivity select = launch(
                    new Intent(RuntimeEnvironment.getApplication(), SelectCommunityActivity.class));
            ListView list = select.findViewById(R.id.lv_list);
            // The community list loads asynchronously, and this account is expected to see exactly
            // two rows before one is picked.
            waitUntil(() -> list.getAdapter().getCount() == 2);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Calling getView with a null convertView builds a fresh row, used only to read
                // its texts and to pass it to the click.
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains("阳光花园")) {
                    // Every row whose texts contain the name is clicked, not just the first; the
                    // screen this starts is read after the loop.
                    list.performItemClick(row, i, i);
                }
            }
            next = nextStarted();
        }
        // Both paths must end at MainActivity with C001 as the current community, or the test
        // fails here.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", BaseApplication.getCommunityId());
        return launch(next);
    }

    /** Taps a tile of the work desk (scrolling to it) and returns what it started. */
    protected static Intent openTile(MainActivity main, String title) {
        RecyclerView desk = main.findViewById(R.id.recycler_list);
        // Waiting for the first section heading makes sure the desk's tiles are bound before the
        // search begins.
        waitUntil(() -> texts(desk).contains("物业服务"));
        // Scrolls 500 pixels at a time until a bound row shows the title or the list can scroll no
        // further; idling lets the RecyclerView lay out the rows it just exposed.
        while (!texts(desk).contains(title) && desk.canScrollVertically(1)) {
            desk.scrollBy(0, 500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickText(desk, title);
        return nextStarted();
    }

    /** Clicks the nearest view with a click listener around the given text. */
    protected static void clickText(View root, String text) {
        // If no TextView matches, find returns null and the call below throws, so an absent text
        // fails the test.
        View view = find(root, text);
        // The text view is usually not the clickable one, so the loop climbs parents until it
        // reaches the container that holds the listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the string, or null if none matches.
     */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
