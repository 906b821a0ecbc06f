/*
 * Checks the launch twice in one process without a reset between. After AppFlow.newProcess the
 * first HomeActivity launch must end on WelcomeGuideActivity. The second must end on MainActivity
 * with a visible HavalFragment. The test then switches to the lnl_mine tab, expects a visible
 * MoreFragment, and expects the lnl_elecfence button to open MapMainActivity.
 */
package com.qualatra.ora;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.qualatra.ora.view.haval.HavalFragment;
import com.qualatra.ora.view.main.HomeActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.main.WelcomeGuideActivity;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.serve.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppStart;
import standin.Host;

import static org.junit.Assert.assertTrue;

/** The start: the guide on a first run, MainActivity with its tabs and the map button on a later one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsGuideLaterRunShowsMainTabsAndMap() throws Exception {
        // newProcess comes before Host.start, as AppFlow requires, so this launch counts as a
        // first run.
        AppFlow.newProcess();
        Host.start();
        Activity first = AppStart.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 4000);
        assertTrue("first run: " + first, first instanceof WelcomeGuideActivity);

        // No newProcess here, so this second launch sees whatever the first launch left in this
        // process.
        Activity later = AppStart.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 4000);
        assertTrue("later run: " + later, later instanceof MainActivity);
        MainActivity main = (MainActivity) later;
        assertTrue(shown(main, HavalFragment.class));

        AppFlow.click(main, R.id.lnl_mine);
        assertTrue(shown(main, MoreFragment.class));
        assertTrue(AppFlow.click(main, R.id.lnl_elecfence) instanceof MapMainActivity);
    }

    /**
     * Only a fragment of the given type that is also visible counts, so a tab fragment that was
     * added but is hidden does not make this true. No match gives false.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
