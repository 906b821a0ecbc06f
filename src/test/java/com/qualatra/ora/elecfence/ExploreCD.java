package com.qualatra.ora.elecfence;

import android.app.Activity;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppStart;
import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExploreCD {
    @Test
    public void explore() throws Exception {
        Activity s = AppFlow.startToMain();
        s = AppFlow.click(s, R.id.lnl_mine);
        s = AppFlow.click(s, R.id.main_content, R.id.lnl_elecfence);
        if (s instanceof LoginActivity) s = AppFlow.login((LoginActivity) s);
        AppStart.print(s);
        Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN).put("tServiceStatus","2");
        s = AppFlow.click(s, R.id.main_content, R.id.lnl_elecfence);
        AppStart.print(s);
    }
}
