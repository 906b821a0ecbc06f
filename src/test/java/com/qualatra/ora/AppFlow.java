package com.qualatra.ora;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.HomeActivity;
import com.qualatra.ora.view.main.MainActivity;

import org.robolectric.Robolectric;

import standin.AppStart;
import standin.Host;
import standin.backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app from its start the way a user does; shared by the job tests. */
public final class AppFlow {

    private AppFlow() {
    }

    /** Starts the host and the app from HomeActivity, passes the first-run guide, and returns MainActivity. */
    public static MainActivity startToMain() throws Exception {
        Host.start();
        Activity screen = AppStart.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 4000);
        if (!(screen instanceof MainActivity)) {
            ViewPager guide = screen.findViewById(R.id.main_userguide_viewpager);
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            shadowOf(getMainLooper()).idle();
            screen = click(screen, R.id.goto_app_btn);
        }
        assertTrue("not on MainActivity: " + screen, screen instanceof MainActivity);
        return (MainActivity) screen;
    }

    /** Logs in on the login screen with the stand-in's account and password; returns the next screen. */
    public static Activity login(LoginActivity login) throws Exception {
        click(login, R.id.tv_login_type);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(Backend.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(Backend.PASSWORD);
        ((CheckBox) login.findViewById(R.id.check_agreement)).setChecked(true);
        return click(login, R.id.btn_login);
    }

    /** Clicks a view of the screen, lets the app run, and returns the screen that shows then. */
    public static Activity click(Activity screen, int id) throws Exception {
        View view = screen.findViewById(id);
        assertTrue("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen, view != null);
        view.performClick();
        return AppStart.follow(screen, 1500);
    }

    /** As click, for a view inside the view inId (e.g. R.id.main_content, where a tab's ids repeat the screen's). */
    public static Activity click(Activity screen, int inId, int id) throws Exception {
        View view = screen.findViewById(inId).findViewById(id);
        assertTrue("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen, view != null);
        view.performClick();
        return AppStart.follow(screen, 1500);
    }
}
