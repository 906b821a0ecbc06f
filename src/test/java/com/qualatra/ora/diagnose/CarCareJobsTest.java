/*
 * Exercises the serve tab's maintenance guides, dashboard lights, owner's manual and parts search
 * under Robolectric, driving the app from its start and checking both screens and the Backend's
 * JSON. Each test starts a new process and the Backend, then signs in through the login that a
 * serve entry opens. It then works from the main screen that serveTab returns. The car's JSON is
 * saved as text before each test and put back after it, because the mileage correction writes to
 * that car.
 */
package com.qualatra.ora.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.serve.dashboard.DashBoardDetailActivity;
import com.qualatra.ora.view.serve.maintenanceguide.MaintenanceGuideActivity;
import com.qualatra.ora.view.serve.maintenanceguide.NewMaintenanceGuideActivity;
import com.qualatra.ora.view.serve.vehicledesc.VehicleDescPdfActivity;
import com.qualatra.ora.view.serve.vehicletype.VehicleTypeActivity;

import java.io.FileInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance guides and the car-care knowledge of the serve tab, from the app's start on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarCareJobsTest {

    /**
     * The seeded car as JSON text; unlike the live object, a string cannot be changed by the test.
     */
    private String saved;

    @Before
    public void newProcess() throws Exception {
        AppFlow.newProcess();
        Backend.start();
        // Taken after start, so it holds the car as seeded.
        saved = JSON.toJSONString(Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN));
    }

    /** The corrected mileage is the car's: the next test finds the car as it was. */
    @After
    public void restoreCar() {
        // Parsing builds a fresh object, which replaces whatever the test left under the VIN.
        Backend.STATE.getJSONObject("vehicles").put(Backend.VIN, JSON.parseObject(saved));
    }

    /** The serve tab, signed in through the login its first entry opens. */
    static MainActivity serveTab() throws Exception {
        MainActivity main = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        // While signed out, a serve entry opens login instead of its own screen; after login, back
        // returns to the main screen, and later taps on an entry open it.
        Activity login = AppFlow.click(main, R.id.main_content, R.id.lnl_dashboard);
        assertTrue("logged out, the serve entries open login: " + login, login instanceof LoginActivity);
        AppFlow.login((LoginActivity) login);
        AppFlow.back(main);
        return main;
    }

    /** Picks the first car type on the picker and hands it back to the screen that asked. */
    static Activity pickType(Activity caller, int rowId) throws Exception {
        Activity types = AppFlow.click(caller, rowId);
        assertTrue(types.toString(), types instanceof VehicleTypeActivity);
        ListView list = types.findViewById(R.id.lv_vehicle_type);
        // performItemClick needs a row view, which the adapter builds here for position 0, passed
        // with position and id both 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // returnTo brings the caller back to the top, where the picked type is then shown.
        return AppFlow.returnTo(caller, types);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void maintenanceGuideShowsNextServiceAndTakesCorrectedMileage() throws Exception {
        Activity guide = AppFlow.click(serveTab(), R.id.main_content, R.id.lnl_maintain);
        assertTrue(guide.toString(), guide instanceof NewMaintenanceGuideActivity);
        // The seeded car's next service and the distance left to it.
        assertEquals("15000", text(guide, R.id.tv_serve_maintenanceguide_maintainnext));
        assertEquals("2655", text(guide, R.id.tv_serve_maintenanceguide_maintainnext_diatance));
        // The blue button is tapped before and after the mileage is typed; the second tap submits
        // the typed 19800.
        AppFlow.click(guide, R.id.rll_serve_maintenanceguide_bluebtn);
        ((EditText) guide.findViewById(R.id.et_serve_maintenanceguide_lichengtianxie)).setText("19800");
        AppFlow.click(guide, R.id.rll_serve_maintenanceguide_bluebtn);
        // 20000 − 19800 = 200: the next service and its distance follow the corrected mileage, as
        // 15000 and 2655 did for the seeded one.
        assertEquals("20000", text(guide, R.id.tv_serve_maintenanceguide_maintainnext));
        assertEquals("200", text(guide, R.id.tv_serve_maintenanceguide_maintainnext_diatance));
        assertEquals("制动液、空调滤芯", text(guide, R.id.tv_maintenance_changeitem_content));
        assertEquals("刹车制动液", text(guide, R.id.tv_serve_maintenain_guide_abnormal_item_name));
        Activity abnormal = AppFlow.click(guide, R.id.rll_serve_maintenain_guide_abnormal_content);
        WebView page = abnormal.findViewById(R.id.iv_maintenance_guide_abnor_detail_);
        // The abnormal item's page loads the explanation URL for its id.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/t/maintence/explorePage.xhtml?id=BRAKE_FLUID"));
    }

    /** Nothing starts the older guide: the host starts it by its Intent, signed in. */
    @Test
    public void olderMaintenanceGuideShowsTheChosenProject() throws Exception {
        MainActivity main = serveTab();
        // buildActivity with setup takes the guide through create, start and resume with this
        // intent, and follow then lets it load while signed in.
        Activity guide = AppStart.follow(Robolectric.buildActivity(MaintenanceGuideActivity.class,
                new Intent(main, MaintenanceGuideActivity.class)).setup().get(), 1500);
        assertEquals("5000km 首次保养", text(guide, R.id.tv_serve_maintenanceguide_project_content));
        Activity projects = AppFlow.click(guide, R.id.rll_serve_maintenanceguide_project_content);
        ListView list = projects.findViewById(R.id.lv_fragment_serve_maintenanceguide_project);
        // Row 1, the second project, is picked; the guide then shows its name and change items.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppFlow.returnTo(guide, projects);
        assertEquals("10000km 二次保养", text(guide, R.id.tv_serve_maintenanceguide_project_content));
        assertEquals("制动液、空调滤芯", text(guide, R.id.maintenance_changeitem_content_tv));
    }

    @Test
    public void dashboardLightOfThePickedCarType() throws Exception {
        Activity board = AppFlow.click(serveTab(), R.id.main_content, R.id.lnl_dashboard);
        pickType(board, R.id.ll_fragment_serve_dashboard_vehicletype);
        assertEquals("好猫", text(board, R.id.tv_fragment_serve_dashboard_vehicletype));
        // The light is found by its name on the board of the picked type, and the detail shows its
        // description.
        Activity detail = AppFlow.clickText(board, "胎压报警灯");
        assertTrue(detail.toString(), detail instanceof DashBoardDetailActivity);
        assertEquals("轮胎气压异常，请尽快检查胎压", text(detail, R.id.dashboard_detail_introl_tv));
    }

    @Test
    public void ownerManualDownloadsAndOpens() throws Exception {
        Activity desc = AppFlow.click(serveTab(), R.id.main_content, R.id.lnl_specification);
        pickType(desc, R.id.lly_fragment_serve_vehicledesc_vehicletype);
        AppFlow.click(desc, R.id.btn_fragment_serve_vehicledesc_download);
        // While external storage is not mounted, the download is refused with a toast; the state
        // is set to mounted before the next tap.
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFlow.click(desc, R.id.btn_fragment_serve_vehicledesc_download);
        // After the download the button shows the view label, and the next tap asks with a dialog
        // whose left button opens the PDF viewer.
        assertEquals("查看", text(desc, R.id.btn_fragment_serve_vehicledesc_download));
        AppFlow.click(desc, R.id.btn_fragment_serve_vehicledesc_download);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_left).performClick();
        Activity pdf = AppStart.follow(desc, 1500);
        assertTrue(pdf.toString(), pdf instanceof VehicleDescPdfActivity);
        byte[] head = new byte[5];
        // The viewer's intent carries the file path; a PDF file starts with the five bytes %PDF-.
        try (FileInputStream in = new FileInputStream(pdf.getIntent().getStringExtra("pdfPath"))) {
            in.read(head);
        }
        assertEquals("the manual downloaded from the stand-in", "%PDF-", new String(head, "US-ASCII"));
    }

    @Test
    public void partsSearchFindsPriceByName() throws Exception {
        Activity parts = AppFlow.click(serveTab(), R.id.main_content, R.id.lnl_fittings);
        pickType(parts, R.id.ll_fragment_serve_fitting_search_vehicletype);
        AppFlow.click(parts, R.id.serve_fitting_search_rly);
        // An empty search key is refused with a toast.
        assertEquals("请输入配件编码或配件名称", ShadowToast.getTextOfLatestToast());
        ((EditText) parts.findViewById(R.id.serve_fitting_search_key_et)).setText("制动");
        AppFlow.click(parts, R.id.serve_fitting_search_rly);
        // Searching by part of a name finds the part and its price per set.
        assertEquals("前制动片", text(parts, R.id.tv_fittings_searchresult_list_name));
        assertEquals("420.00/套", text(parts, R.id.tv_fittings_searchresult_list_price));
    }

    /** A guide with no items due hides its project block; a corrected mileage whose service has items shows them. */
    @Test
    public void correctedMileageShowsTheItemsOfItsService() throws Exception {
        MainActivity main = serveTab();
        // Both item lists of the first guide are blanked before the guide opens, so nothing is due
        // and the project block is hidden.
        Backend.STATE.getJSONArray("guides").getJSONObject(0).put("checkItems", "");
        Backend.STATE.getJSONArray("guides").getJSONObject(0).put("changeItems", "");
        Activity guide = AppFlow.click(main, R.id.main_content, R.id.lnl_maintain);
        assertEquals(View.GONE, guide.findViewById(R.id.rll_maintenance_maintain_project).getVisibility());
        AppFlow.click(guide, R.id.rll_serve_maintenanceguide_bluebtn);
        ((EditText) guide.findViewById(R.id.et_serve_maintenanceguide_lichengtianxie)).setText("19800");
        AppFlow.click(guide, R.id.rll_serve_maintenanceguide_bluebtn);
        // After the 19800 correction, the block shows again with the items asserted for the
        // service it now names.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rll_maintenance_maintain_project).getVisibility());
        assertEquals("制动液、空调滤芯", text(guide, R.id.tv_maintenance_changeitem_content));
    }
}
