/*
 * Checks the remote diagnosis page of the vehicle tabs and its report history under Robolectric,
 * starting from the app's launch with the Backend running. diagnosePage signs in through the login
 * that the diagnosis button opens. page finds the DiagnoseFragment's view among MainActivity's
 * fragments, and click taps a view on it and follows the app to the screen that results. The car's
 * JSON is saved as text before each test and put back after it, because one test edits the car's
 * service status. The last test drives the detail list adapter directly, without any screen.
 */
package com.qualatra.ora.diagnose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.haval.diagnose.DiagnoseDetailAnimAdapter;
import com.qualatra.ora.view.haval.diagnose.DiagnoseDetailData;
import com.qualatra.ora.view.haval.diagnose.DiagnoseFragment;
import com.qualatra.ora.view.haval.diagnose.DiagnoseListActivity;
import com.qualatra.ora.view.haval.diagnose.DiagnoseSubData;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The remote diagnosis (the vehicle pages' tab 诊断) and its history, from the app's start on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseJobsTest {

    private String saved;

    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }

    @Before
    public void keepCar() throws Exception {
        AppFlow.newProcess();
        Backend.start();
        // A text snapshot of the seeded car, taken after start, so later edits to the live object
        // leave it alone.
        saved = JSON.toJSONString(car());
    }

    @After
    public void restoreCar() {
        Backend.STATE.getJSONObject("vehicles").put(Backend.VIN, JSON.parseObject(saved));
    }

    /** The diagnosis page of the vehicle pages (tab 诊断), signed in through the login its button opens. */
    static MainActivity diagnosePage() throws Exception {
        MainActivity main = AppFlow.startToMain();
        // The tab is found by its label text; follow then lets the switch finish before the page's
        // button is looked up.
        AppFlow.withText(main.findViewById(R.id.custom_haval_tab_view), "诊断").performClick();
        AppStart.follow(main, 300);
        Activity login = click(main, R.id.rll_diagnose);
        assertTrue("logged out, diagnosis opens login: " + login, login instanceof LoginActivity);
        AppFlow.login((LoginActivity) login);
        AppFlow.back(main);
        return main;
    }

    static View page(MainActivity main) {
        // Only a DiagnoseFragment's view counts; if none is attached, the AssertionError below
        // fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiagnoseFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no diagnosis page");
    }

    static Activity click(MainActivity main, int id) throws Exception {
        page(main).findViewById(id).performClick();
        return AppStart.follow(main, 1500);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app keeps only CH141E cars (the login's vehicle list), and the diagnosis serves no CH141E car. */
    @Test
    public void diagnosisOfTheCarIsRefusedAsUnsupported() throws Exception {
        // Changed before the page opens, so the app reads this status when it loads the car after
        // sign-in.
        car().put("tServiceStatus", "2");
        MainActivity main = diagnosePage();
        click(main, R.id.rll_diagnose);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        assertNotNull(AppFlow.withText(dialog.getWindow().getDecorView(), "当前车辆不支持该功能"));
        // The button keeps its start label, and the local report table stays empty.
        assertEquals("开始诊断", text(page(main), R.id.tv_diagnose));
        assertNull("no report stored", new DiagnoseReportTableMgr(main).getLastReport());
    }

    @Test
    public void expiredServiceAsksForRenewal() throws Exception {
        MainActivity main = diagnosePage();
        // With the seeded status, the app offers renewal instead, and the diagnosing flag in
        // AppCache stays off.
        click(main, R.id.rll_diagnose);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RenewOutDialog);
        assertFalse(AppCache.getInstance().isDiagnosing());
    }

    /** Reports are stored only by a diagnosis run (refused above), and the history button shows only with one: the
     *  host starts the history by its Intent, signed in. */
    @Test
    public void diagnosisHistoryWithoutReportsShowsItsEmptyState() throws Exception {
        MainActivity main = diagnosePage();
        // buildActivity with setup starts the history while signed in, and follow gives it time to
        // load.
        Activity history = AppStart.follow(Robolectric.buildActivity(DiagnoseListActivity.class,
                new Intent(main, DiagnoseListActivity.class)).setup().get(), 500);
        // With no stored report, the empty-state image shows and the list is hidden.
        assertEquals(View.VISIBLE, history.findViewById(R.id.iv_activity_diagnose_list).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.recyclerView_diagnose_list).getVisibility());
    }

    /** While a diagnosis runs, each group found so far is listed expanded, with its findings under it (the stand-in
     *  serves no run, so the list is handed such a group). */
    @Test
    public void runningDiagnosisListsTheFindingsOfAGroup() {
        DiagnoseSubData finding = new DiagnoseSubData();
        finding.setSubItemName("胎压低");
        DiagnoseDetailAnimAdapter adapter = new DiagnoseDetailAnimAdapter(RuntimeEnvironment.getApplication());
        // Expanding before the data is set lays out the one group with its finding shown: a group
        // row plus a finding row make the count of 2.
        adapter.setExpand();
        adapter.setData(Collections.singletonList(new DiagnoseDetailData("轮胎", Collections.singletonList(finding))));
        assertEquals(2, adapter.getItemCount());
        // A plain FrameLayout serves as parent, and the view type at position 1 selects the
        // finding row, which is bound and read.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("胎压低", text(row.itemView, R.id.tv_item_diagnose_detail_sub_left));
    }
}
