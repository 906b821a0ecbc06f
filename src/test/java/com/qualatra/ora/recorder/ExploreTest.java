package com.qualatra.ora.recorder;

import android.app.Activity;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dashcam.device.DashcamDevice;
import standin.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        new DashcamDevice("127.0.0.2", 7878, 80, 554).start();
        Activity s = AppFlow.startToMain();
        s = AppFlow.click(s, R.id.lnl_mine);
        s = AppFlow.click(s, R.id.id_recoder);
        AppStart.print(s);
    }
}
