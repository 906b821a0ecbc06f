package com.qualatra.ora.message;

import android.app.Activity;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExploreFTest {
    @Test
    public void explore() throws Exception {
        Activity s = AppFlow.startToMain();
        AppStart.print(s);
        s = AppFlow.click(s, R.id.rll_message);
        AppStart.print(s);
        if (s instanceof LoginActivity) s = AppFlow.login((LoginActivity) s);
        AppStart.print(s);
        s = AppFlow.click(s, R.id.rll_message);
        AppStart.print(s);
    }
}
