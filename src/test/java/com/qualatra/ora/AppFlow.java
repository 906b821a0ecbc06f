package com.qualatra.ora;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.HomeActivity;
import com.qualatra.ora.view.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.test.platform.app.InstrumentationRegistry;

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

    /** As a new process would find it: the database that an earlier test left open is closed (so this test's own,
     *  empty one opens) and the session in memory is cleared. Call before startToMain in a test that must start anew. */
    public static void newProcess() throws Exception {
        Backend.start();
        Backend.seed(); // and the stand-in holds only its seed again
        com.qualatra.ora.database.base.DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).closeDataBase();
        com.qualatra.ora.database.base.DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        com.qualatra.ora.base.app.AppConfig.getInstance().UnInit();
        com.qualatra.ora.base.app.AppCache.getInstance().UnInit();
        com.qualatra.ora.service.tcp.PushConnectionManager.getInstance(null).logoutPushConection();
        MainActivity.JUMP_FROM_LOGIN = false;
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = false;
        com.qualatra.ora.view.base.BaseActivity.isShowEvaluate = false;
        com.qualatra.ora.model.message.MessageModel.IS_FIRST_LOGIN_REQUEST = true;
        java.lang.reflect.Field notices = com.qualatra.ora.service.MessageNotification.class.getDeclaredField("messageNotification");
        notices.setAccessible(true);
        notices.set(null, null);
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true); // its re-enabling post may have gone with the last test's looper
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // the last test's screens and service stay subscribed to the old bus
    }

    /** As a new process, up to MainActivity, logged in through the login screen that the message button asks for. */
    public static MainActivity startLoggedIn() throws Exception {
        newProcess();
        return startToMainLoggedIn();
    }

    /** Up to MainActivity, logged in through the login screen that the message button asks for, on what the
     *  stand-in holds now (a test that sets it up calls newProcess first). */
    public static MainActivity startToMainLoggedIn() throws Exception {
        MainActivity main = startToMain();
        login((LoginActivity) click(main, R.id.rll_message));
        return main;
    }

    /** Logs in on the login screen with the stand-in's account and password; returns the next screen. */
    public static Activity login(LoginActivity login) throws Exception {
        return login(login, Backend.PHONE);
    }

    /** The same, for another account with the seed password. */
    public static Activity login(LoginActivity login, String phone) throws Exception {
        click(login, R.id.tv_login_type);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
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

    /** Shows again a screen that another one covered, once that one closes: Android pauses and resumes it. */
    public static Activity back(Activity screen) throws Exception {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(screen);
        host.callActivityOnResume(screen);
        return AppStart.follow(screen, 1500);
    }

    /** As click, for a view inside the view inId (e.g. R.id.main_content, where a tab's ids repeat the screen's). */
    public static Activity click(Activity screen, int inId, int id) throws Exception {
        View view = screen.findViewById(inId).findViewById(id);
        assertTrue("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen, view != null);
        view.performClick();
        return AppStart.follow(screen, 1500);
    }

    /** Clicks the row or button that shows the text (its nearest clickable view); returns the screen that shows then. */
    public static Activity clickText(Activity screen, String text) throws Exception {
        View view = withText(screen.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on " + screen, view != null);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int at = list.getPositionForView(view);
            list.performItemClick(view, at, list.getItemIdAtPosition(at));
        } else {
            view.performClick();
        }
        return AppStart.follow(screen, 1500);
    }

    /** Types the PIN on the key pad that the app shows; returns the screen that shows then. */
    public static Activity typePin(Activity screen, String pin) throws Exception {
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("PIN prompt shows", prompt != null && prompt.isShowing());
        for (char digit : pin.toCharArray()) {
            withText(prompt.getContentView(), String.valueOf(digit)).performClick();
        }
        return AppStart.follow(screen, 1500);
    }

    /** The shown view whose text contains the given text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a finished screen to the screen that started it for a result, as the system does. */
    public static Activity returnTo(Activity caller, Activity finished) throws Exception {
        assertTrue(finished + " is still open", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        return AppStart.follow(caller, 1500);
    }
}
