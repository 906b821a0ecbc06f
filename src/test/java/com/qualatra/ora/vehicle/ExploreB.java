package com.qualatra.ora.vehicle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppStart;
import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreB {
    static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) { v.performClick(); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }
    @Test
    public void explore() throws Exception {
        Activity main = AppFlow.startToMain();
        Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN).put("tServiceStatus", "2");
        Activity s = AppFlow.click(main, R.id.iv_unlock);
        s = AppFlow.login((LoginActivity) s);
        AppFlow.back(main);
        AppStart.print(main);
        s = AppFlow.click(main, R.id.iv_unlock);
        System.out.println("dialog: " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("popup: " + p + " showing " + (p != null && p.isShowing()));
        for (String d : "123456".split("")) clickText(p.getContentView(), d);
        for (int i = 0; i < 5; i++) {
            AppStart.follow(main, 1000);
            System.out.println("status " + AppCache.getInstance().getControlStatusBean().getStatus() + " " + ((TextView) main.findViewById(R.id.common_control_content_tv)).getText());
        }
        System.out.println(Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("records"));
        AppStart.print(main);
    }
}
