package com.qualatra.ora.recorder;

import android.app.Activity;

import com.qualatra.ora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity home = RecorderJobsTest.openRecorder();
        RecorderJobsTest.tab(home, 2);
        Activity fw = RecorderJobsTest.tap(RecorderJobsTest.tap(home, R.id.id_crcodermine_parameter), R.id.id_firmware_layout);
        try {
            AppStart.print(RecorderJobsTest.tap(fw, R.id.id_firmware_green_update_text));
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
