package com.qualatra.ora.reservation;

import android.app.Activity;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        Activity main = AppFlow.startToMain();
        Activity s = AppFlow.click(main, R.id.lnl_mine);
        s = AppFlow.click(s, R.id.lnl_reservation);
        AppStart.print(s);
        if (s instanceof LoginActivity) s = AppFlow.login((LoginActivity) s);
        AppStart.print(s);
        System.out.println("finished " + s.isFinishing() + " token " + com.qualatra.ora.base.app.AppConfig.getInstance().getTokenId());
        s = AppFlow.click(main, R.id.lnl_reservation);
        AppStart.print(s);
    }
}
