// The host's part of a start: Robolectric creates AppContext, starts HomeActivity, lets its timers and
// threads run, follows the screens it starts and prints what shows. Run: see README ("Start the app").
package standin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.ora.view.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;



import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the app and, with -Dclicks=id1,swipe,id2, clicks those views (resource entry names) or swipes pagers in turn. */
    @Test
    public void start() throws Exception {
        Host.start();
        Activity screen = follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 5000);
        print(screen);
        String clicks = System.getProperty("clicks", "");
        for (String id : clicks.split(",")) {
            if (id.isEmpty()) continue;
            if (id.equals("swipe")) {
                System.out.println("\n> swipe");
                swipe(screen.getWindow().getDecorView());
                ShadowLooper.idleMainLooper();
                print(screen);
                continue;
            }
            int res = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
            View view = res == 0 ? null : screen.findViewById(res);
            System.out.println("\n> click " + id + (view == null ? ": not on this screen" : ""));
            if (view != null) {
                view.performClick();
                screen = follow(screen, 2000);
                print(screen);
            }
        }
    }

    /** Runs the looper and the app's threads until no new screen starts for quietMillis; returns the last. */
    public static Activity follow(Activity screen, int quietMillis) throws InterruptedException {
        for (int quiet = 0; quiet < quietMillis / 100; quiet++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Android launches a started activity by itself; here a started intent becomes a
            // screen only when it is taken from the shadow application's queue, one per 100 ms
            // tick, and a class the app's classpath lacks is printed, not opened.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    quiet = 0;
                } catch (ClassNotFoundException e) {
                    System.out.println("started outside the app: " + next);
                }
            }
        }
        return screen;
    }

    /** A swipe to the next page of every pager on the screen. */
    private static void swipe(View view) {
        // Unlike a swipe on a device, this calls setCurrentItem on each ViewPager and sends no
        // touch drag, so no MotionEvents reach the pagers or their touch listeners.
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) swipe(((ViewGroup) view).getChildAt(i));
        }
    }

    public static void print(Activity screen) {
        System.out.println("\n== screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), screen, "  ");
    }

    private static void print(View view, Activity screen, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? screen.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id) + ": " + ((TextView) view).getText());
        } else if (id != null && view.isClickable()) {
            System.out.println(indent + view.getClass().getSimpleName() + " #" + id + " (clickable)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), screen, indent);
        }
    }
}
