/*
 * Checks that MainMapView creates its map manager only after its inner map view reports a created
 * surface, and that the load listener and the scale view respond to that event.
 */
package com.qualatra.nimapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.qualatra.nimapsdk.listener.NIMapViewListener;
import com.qualatra.nimapsdk.view.MainMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMapViewTest {

    /** the map view reports its surface ready; the host view then makes its manager and shows compass and scale */
    @Test
    public void mapLoadFinishHandsOutManager() {
        MainMapView view = new MainMapView(RuntimeEnvironment.getApplication());
        final int[] loaded = {0};
        view.setMapViewListener(new NIMapViewListener() {
            @Override
            public void onMapLoadFinish() {
                loaded[0]++;
            }

            @Override
            public void onMapCompass() {
            }
        });
        // The top margin is set before the surface exists.
        view.setLayoutMarginTop(10);
        // No manager exists yet at this point.
        assertNull(view.getMapManager());

        // Calling onSurfaceCreated with null arguments and then idling the main looper runs the
        // posted load work. The listener must fire exactly once, and the new manager must report a
        // center.
        view.getMapView().onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded[0]);
        assertNotNull(view.getMapManager().getCenter());
        assertEquals(View.VISIBLE, view.getMapView().getNIScaleView().getVisibility());
    }
}
