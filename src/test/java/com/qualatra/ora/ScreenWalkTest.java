package com.qualatra.ora;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.HomeActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.map.MapMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.Host;
import standin.backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens near the start on a 360 x 740 dp phone, followed by touch: every control they show has a size, lies
 *  on the screen (scrolled into sight) and gets the touch at its centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /** What a touch can't reach, collected over the walk. */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void screensNearTheStartAreUsableByTouch() throws Exception {
        AppFlow.newProcess();
        Host.start();
        Activity screen = AppStart.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 4000);
        ViewPager guide = screen.findViewById(R.id.main_userguide_viewpager);
        while (guide.getCurrentItem() < guide.getAdapter().getCount() - 1) {
            swipe(screen, guide);
        }
        MainActivity main = (MainActivity) touch(screen, screen.findViewById(R.id.goto_app_btn));
        ViewPager pages = main.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.custom_haval_tab_view)).getChildAt(1);
        for (int tab = tabs.getChildCount() - 1; tab >= 0; tab--) {
            touch(main, tabs.getChildAt(tab));
            assertTrue("tab " + tab + " shows its page", pages.getCurrentItem() == tab);
            checkControls(main.getWindow().getDecorView());
        }

        LoginActivity login = (LoginActivity) touch(main, pages.getChildAt(0).findViewById(R.id.rll_message));
        touch(login, login.findViewById(R.id.tv_login_type));
        checkControls(login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(Backend.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(Backend.PASSWORD);
        touch(login, login.findViewById(R.id.btn_login));
        assertTrue("logged in", login.isFinishing());
        AppFlow.back(main);
        Dialog avatar = ShadowDialog.getLatestDialog();
        checkControls(avatar.getWindow().getDecorView());
        touch(main, avatar.findViewById(R.id.license_number_dialog_cancel_rll));
        assertTrue(!avatar.isShowing());

        touch(main, main.findViewById(R.id.lnl_mine));
        checkControls(main.getWindow().getDecorView());
        Activity map = touch(main, main.findViewById(R.id.lnl_elecfence));
        assertTrue("map: " + map, map instanceof MapMainActivity);
        checkControls(map.findViewById(R.id.rll_back_map_activity));
        checkControls(map.findViewById(R.id.rll_layout_map_nodata)); // the licence refusal lies over the map's controls
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /** Every shown control in the window (on a pager, of the page in view) has a size and, scrolled into sight, lies
     *  on the screen and is what a touch at its centre reaches. */
    private void checkControls(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof EditText) {
            check(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                checkControls(child);
            }
        }
    }

    /** Notes a control that has no size, or that a touch at its centre, once a scroller has brought it up, misses. */
    private void check(View control) {
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            faults.add(name + " has no size");
            return;
        }
        int top = 0;
        for (View v = control; v.getParent() instanceof View; v = (View) v.getParent()) {
            top += v.getTop();
            if (v.getParent() instanceof ScrollView) {
                ((View) v.getParent()).scrollTo(0, top); // as far up as the page lets it go
                shadowOf(getMainLooper()).idle();
                break;
            }
        }
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        View reached = touched(root, x, y);
        for (View v = reached; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == null) {
                faults.add(name + (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight() ? " lies off the screen" : " is covered by " + reached));
                break;
            }
        }
    }

    /** The view that a touch at (x, y) goes to: the topmost child that takes touches, as the window hands it on. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Touches the view's centre (scrolled up into sight first) through its window; returns the screen that shows then. */
    private Activity touch(Activity screen, View control) throws Exception {
        View window = control.getRootView();
        int known = faults.size();
        check(control);
        assertTrue(faults.toString(), faults.size() == known);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(window);
        return AppStart.follow(screen, 1500);
    }

    /** Lets 1.5 s of frames be drawn, so that scrolls and page turns settle. */
    private static void settle(View window) {
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(frame);
        }
    }

    /** A finger drawn from right to left across the pager. */
    private static void swipe(Activity screen, ViewPager pager) {
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f, from = at[0] + pager.getWidth() * 0.9f, to = at[0] + pager.getWidth() * 0.1f;
        int before = pager.getCurrentItem();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        settle(window);
        assertTrue("the swipe turns the page", pager.getCurrentItem() == before + 1);
    }
}
