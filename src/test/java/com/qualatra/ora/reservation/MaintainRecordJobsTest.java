/*
 * Drives the maintenance-record screens from the app's start under Robolectric, using
 * Backend.STATE, the app's backend data as JSON, both to set up cases and to check what the app
 * sent. openRecords starts a new process, opens the reservation entry and logs in when asked, so
 * each test begins on the records list. The tests then follow a visit to its dealer on the map, to
 * its detail, report and rating screens, or to the bookings page, and compare what they show or
 * send with the backend data.
 */
package com.qualatra.ora.reservation;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.serve.maintainrecord.DetectionReportActivity;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordDetailActivity;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordEvaluateInfoActivity;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Maintenance records, a visit's detail, inspection report and rating. */
@RunWith(RobolectricTestRunner.class)
public class MaintainRecordJobsTest {

    /** Main → serve tab → reservation (login on the way) → the maintenance records screen. */
    static Activity openRecords() throws Exception {
        AppFlow.newProcess(); // on the stand-in's seed, whatever the last test left
        Activity main = AppFlow.startToMain();
        // The reservation entry sits inside the mine page's content. When the app asks for a login
        // first, the test logs in and clicks the same entry again.
        AppFlow.click(main, R.id.lnl_mine);
        Activity login = AppFlow.click(main, R.id.main_content, R.id.lnl_reservation);
        if (login instanceof LoginActivity) {
            AppFlow.login((LoginActivity) login);
            login = AppFlow.click(main, R.id.main_content, R.id.lnl_reservation);
        }
        assertTrue("showing: " + login, login instanceof MaintainRecordMainActivity);
        return login;
    }

    @Test
    public void maintainRecordsAndBookings() throws Exception {
        Activity records = openRecords();
        assertNotNull(AppFlow.withText(records.getWindow().getDecorView(), "首次保养"));
        assertNotNull(AppFlow.withText(records.getWindow().getDecorView(), "5012 km"));
        // The visit's dealer opens on the map, which shows its licence refusal.
        Activity map = AppFlow.click(records, R.id.lly_maintain_record_station);
        assertTrue(map instanceof MapMainActivity);
        // The visit's dealer code, D001, reaches the map as the DealerCode intent extra.
        assertEquals("D001", map.getIntent().getStringExtra("DealerCode"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.rll_layout_map_nodata).getVisibility());

        AppFlow.click(records, R.id.tv_maintain_record_main_title_rightcontent);
        // The bookings list is on the second page of the records pager, which the title's right
        // button brings up.
        RecyclerView bookings = (RecyclerView) ((ViewGroup) records.findViewById(R.id.vp_maintain_record_main_content))
                .getChildAt(1).findViewById(R.id.rcv_maintain_record_list);
        // The expected count is the number of orders held for the logged-in phone in the backend
        // state.
        int orders = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("orders").size();
        assertEquals(orders, bookings.getAdapter().getItemCount());
    }

    @Test
    public void visitDetailReportAndRating() throws Exception {
        Activity records = openRecords();
        Activity detail = AppFlow.clickText(records, "首次保养");
        assertTrue(detail instanceof MaintainRecordDetailActivity);
        assertNotNull(AppFlow.withText(detail.getWindow().getDecorView(), "机油滤清器"));

        Activity report = AppFlow.click(detail, R.id.btn_maintain_record_detail_view_reports);
        assertTrue(report instanceof DetectionReportActivity);
        assertNotNull(AppFlow.withText(report.getWindow().getDecorView(), "含水量偏高"));

        Activity rate = AppFlow.click(detail, R.id.btn_maintain_record_detail_evaluate);
        assertTrue(rate instanceof MaintainRecordEvaluateInfoActivity);
        // The check runs before each rating is set, so it covers zero to three ratings. Only
        // rb_maintain_2 gets 4; the others get 5.
        for (int id : new int[]{R.id.rb_maintain_1, R.id.rb_maintain_2, R.id.rb_maintain_3, R.id.rb_maintain_4}) {
            // Sending waits for all four ratings.
            assertFalse(rate.findViewById(R.id.btn_submit).isEnabled());
            ((RatingBar) rate.findViewById(id)).setRating(id == R.id.rb_maintain_2 ? 4 : 5);
        }
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("服务周到");
        AppFlow.click(rate, R.id.btn_submit);
        // Finds the feedback entry for visit W202403150001. The scores are sent in bar order, so
        // ratings of 5, 4, 5 and 5 give "5,4,5,5".
        JSONObject sent = (JSONObject) Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE)
                .getJSONArray("feedback").stream().filter(f -> "W202403150001".equals(((JSONObject) f).getString("wtsNo")))
                .findFirst().orElse(null);
        assertNotNull(sent);
        assertEquals("5,4,5,5", sent.getString("evaluateScore"));
        assertEquals("服务周到", sent.getString("evaluateContent"));
    }

    /** A report with no remark still shows its repair suggestion. */
    @Test
    public void reportWithoutRemarkShowsTheSuggestion() throws Exception {
        Activity records = openRecords();
        // The remark is removed after openRecords has started a new process but before the detail
        // is opened, so the report screen gets the visit without a remark.
        Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN).getJSONArray("_visits")
                .getJSONObject(0).getJSONObject("report").remove("remark");
        Activity report = AppFlow.click(AppFlow.clickText(records, "首次保养"), R.id.btn_maintain_record_detail_view_reports);
        assertTrue(report instanceof DetectionReportActivity);
        assertNotNull(AppFlow.withText(report.getWindow().getDecorView(), "维修建议：下次保养里程 10000 km"));
    }
}
