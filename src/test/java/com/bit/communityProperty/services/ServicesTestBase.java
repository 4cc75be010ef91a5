package com.bit.communityProperty.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.Predicate;

import backend.BackendServer;

/**
 * What the property-service tests share: signing in to 阳光花园, finding rows, pages and texts.
 */
public abstract class ServicesTestBase extends AppTestBase {

    private TimeZone zone;

    /** The seeded dates are the community's days in China. */
    @Before
    public void chinaTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void ownTime() {
        TimeZone.setDefault(zone);
    }

    /** U001 signed in (first login, so the community choice opens) with 阳光花园 (C001) chosen; the work desk it opens. */
    protected static Intent signInC001() {
        SelectCommunityActivity select = launch(logIn("13800000001", "abc123456"));
        ListView list = select.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent main = nextStarted();
        assertEquals("C001", BaseApplication.getCommunityId());
        return main;
    }

    /** The row of a list that shows the text, once the list has it. */
    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = rowNow(list, text)) != null);
        return found[0];
    }

    /** Whether a row of the list shows the text now. */
    protected static boolean lists(RecyclerView list, String text) {
        return rowNow(list, text) != null;
    }

    /** Lets the looper's clock run on (pull-to-refresh animations), then looks for the row. */
    private static View rowNow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (!nested(list) && list.getWidth() > 0) {
            tall(list);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isShown() && texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Makes a screen's list tall enough to hold every row, so that every row is laid out and stays. */
    private static void tall(RecyclerView list) {
        ViewGroup.LayoutParams params = list.getLayoutParams();
        if (params.height != TALL) {
            params.height = TALL;
            list.setLayoutParams(params);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(TALL, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + TALL);
    }

    private static final int TALL = 30000;

    private static boolean nested(View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** The view of the fragment that the test picks, among the screen's fragments and theirs. */
    protected static View page(FragmentActivity activity, Predicate<Fragment> which) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = page(activity.getSupportFragmentManager(), which);
        if (view == null) {
            throw new AssertionError("no such page");
        }
        return view;
    }

    private static View page(FragmentManager manager, Predicate<Fragment> which) {
        for (Fragment f : manager.getFragments()) {
            if (which.test(f)) {
                return f.getView();
            }
            View child = page(f.getChildFragmentManager(), which);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's repeat guard among it). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root that shows exactly this text (or the nearest one around it that takes clicks). */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The backend stand-in AppTestBase started. */
    protected static BackendServer backend() {
        return BackendServer.start(0);
    }

    /** What the latest dialog shows. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
