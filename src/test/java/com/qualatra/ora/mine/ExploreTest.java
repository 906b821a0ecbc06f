package com.qualatra.ora.mine;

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
        Activity s = AppFlow.startToMain();
        AppStart.print(s);
        s = AppFlow.click(s, R.id.rll_user);
        AppStart.print(s);
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) continue;
            if (id.equals("LOGIN")) { s = AppFlow.login((LoginActivity) s); AppStart.print(s); continue; }
            if (id.contains("=")) { String[] kv = id.split("="); ((android.widget.TextView) s.findViewById(s.getResources().getIdentifier(kv[0], "id", s.getPackageName()))).setText(kv.length > 1 ? kv[1] : ""); continue; }
            int res = s.getResources().getIdentifier(id, "id", s.getPackageName());
            System.out.println("> click " + id);
            s = AppFlow.click(s, res);
            AppStart.print(s);
        }
    }
}
