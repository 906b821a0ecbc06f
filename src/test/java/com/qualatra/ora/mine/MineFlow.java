package com.qualatra.ora.mine;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.mine.MineActivity;


import standin.backend.Backend;

/** Shared steps of the personal-centre tests: a fresh start, logged in, on the personal centre. */
final class MineFlow {

    private MineFlow() {
    }

    /** Each test is a new install on a new account: the stand-in's seed and what the app kept in memory go. */
    static void newInstall() throws Exception {
        AppFlow.newProcess();
    }

    /** Starts the app, logs in from the personal centre and opens it again. */
    static MineActivity loggedInMine() throws Exception {
        Activity main = AppFlow.startToMain();
        Activity mine = AppFlow.click(main, R.id.rll_user);
        AppFlow.login((LoginActivity) AppFlow.click(mine, R.id.rll_fragment_mine_data));
        return (MineActivity) AppFlow.click(main, R.id.rll_user);
    }

    static Activity open(int... ids) throws Exception {
        Activity screen = loggedInMine();
        for (int id : ids) screen = AppFlow.click(screen, id);
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static JSONObject user() {
        return Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE);
    }

    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }
}
