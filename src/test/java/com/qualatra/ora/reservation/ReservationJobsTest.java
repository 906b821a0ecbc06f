/*
 * Drives the service-booking screens under Robolectric and checks each outcome twice: on screen,
 * and in the backend's shared STATE JSON. Every test starts from openReservation, which reaches
 * the booking screen through the maintenance-records screen of MaintainRecordJobsTest. From there
 * it taps through the arrival-time picker, the dealer list, the city list and a dealer's detail
 * page with AppFlow. Committed bookings are read back from the orders array of the phone user in
 * Backend.STATE, so those assertions depend on what earlier steps of the same test wrote there.
 */
package com.qualatra.ora.reservation;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceTimeBean;
import com.qualatra.ora.view.serve.maintainrecord.ServerStationDetailActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;
import com.qualatra.ora.view.serve.reservation.ReservationStationActivity;
import com.qualatra.ora.view.serve.reservation.ReservationStationCityActivity;
import com.qualatra.ora.view.serve.reservation.ReservationTimeToShopActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a service, choosing a dealer and city, a dealer's detail. */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest {

    /**
     * Shared entry for every test here. The instanceof check stops the test at once if the records
     * screen's button no longer leads to the booking screen, instead of letting later clicks act
     * on the wrong activity.
     */
    static Activity openReservation() throws Exception {
        Activity booking = AppFlow.click(MaintainRecordJobsTest.openRecords(), R.id.btn_maintain_record_main_record);
        assertTrue(booking instanceof ReservationActivity);
        return booking;
    }

    /**
     * Searches the whole window's decor view rather than only the content view. Tests treat a null
     * result as "this text is not shown".
     */
    static View shown(Activity screen, String text) {
        return AppFlow.withText(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void bookServiceAppointment() throws Exception {
        Activity booking = openReservation();
        // The stand-in proposes the dealer nearest the car.
        assertNotNull(shown(booking, "北京欧拉汽车销售服务有限公司"));
        // The arrival-time row opens the time picker as its own activity, which AppFlow.click
        // hands back.
        Activity time = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_timetoshop);
        assertTrue(time instanceof ReservationTimeToShopActivity);
        AppFlow.clickText(time, "09:00-11:00");
        AppFlow.click(time, R.id.btn_reservation_timetoshop);
        // Hands the finished picker back to the booking screen; only after this is the booking
        // screen expected to show the chosen slot.
        AppFlow.returnTo(booking, time);
        assertNotNull(shown(booking, "09:00-11:00"));

        AppFlow.click(booking, R.id.reservation_commit);
        // Reads index 0, so this expects the commit above to have made the user's first order.
        JSONObject order = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("orders").getJSONObject(0);
        assertEquals("D001", order.getString("dealerCode"));
        assertEquals("09:00-11:00", order.getString("appointTime"));
        assertEquals(Backend.VIN, order.getString("vin"));
        // The screen turns to the bookings made: the first day offered, tomorrow.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.rll_reservation_orderHistory).getVisibility());
        // The first day offered is computed at run time. Adding 1 to DAY_OF_MONTH rolls over month
        // and year ends, and %tF prints it as yyyy-MM-dd before the slot text.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertNotNull(shown(booking, String.format("%tF 09:00-11:00", tomorrow)));
    }

    /** A time picked on one day is not kept for another day tapped afterwards. */
    @Test
    public void anotherDayNeedsItsOwnTime() throws Exception {
        Activity booking = openReservation();
        Activity time = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_timetoshop);
        assertTrue(time instanceof ReservationTimeToShopActivity);
        AppFlow.clickText(time, "09:00-11:00");
        // Tapping another day after choosing a slot must drop that slot, so the confirm below has
        // nothing to accept.
        AppFlow.clickText(time, "后天");
        AppFlow.click(time, R.id.btn_reservation_timetoshop);
        // The picker must stay open rather than finish, and a toast asks for a date and a time.
        assertFalse("no time is picked on the day tapped last", time.isFinishing());
        assertEquals("请选择日期与时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingNeedsATime() throws Exception {
        Activity booking = openReservation();
        // The order count is taken before the commit; a commit with no arrival time must leave it
        // unchanged and only show a toast.
        JSONArray orders = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("orders");
        int before = orders.size();
        AppFlow.click(booking, R.id.reservation_commit);
        assertEquals("请选择到店时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders.size());
    }

    @Test
    public void chooseDealerAndCity() throws Exception {
        Activity booking = openReservation();
        Activity dealers = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_serviceprovider);
        assertTrue(dealers instanceof ReservationStationActivity);
        // The dealers of the city the proposed dealer is in.
        assertNotNull(shown(dealers, "北京市朝阳区东三环北路1号"));
        // Before any city is chosen, dealers of other cities are filtered out of the list.
        assertNull(shown(dealers, "天津市河西区友谊路2号"));

        // The right-hand title control of the dealer list opens the city list.
        Activity cities = AppFlow.click(dealers, R.id.tv_title_reservation_serviceprovider_right);
        assertTrue(cities instanceof ReservationStationCityActivity);
        AppFlow.clickText(cities, "天津市");
        AppFlow.returnTo(dealers, cities);
        // After the city choice returns, the list swaps to the chosen city's dealers, and the
        // first city's dealers disappear.
        assertNotNull(shown(dealers, "天津市河西区友谊路2号"));
        assertNull(shown(dealers, "北京市朝阳区东三环北路1号"));
    }

    @Test
    public void dealerDetail() throws Exception {
        Activity booking = openReservation();
        Activity dealers = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_serviceprovider);
        // Tapping a dealer's address row opens its detail page, which AppFlow.clickText hands
        // back.
        Activity detail = AppFlow.clickText(dealers, "北京市朝阳区东三环北路1号");
        assertTrue(detail instanceof ServerStationDetailActivity);
        assertNotNull(shown(detail, "01088886666"));

        // Choosing the dealer here hands it to the booking.
        AppFlow.click(detail, R.id.btn_select_server_station);
        AppFlow.returnTo(dealers, detail);
        // Choosing from the detail page finishes the dealer list too. Its result intent carries
        // the dealer code in the serviceStationId extra, the same code a commit stores as
        // dealerCode.
        assertTrue(dealers.isFinishing());
        assertEquals("D001", shadowOf(dealers).getResultIntent().getStringExtra("serviceStationId"));
    }

    /** A day that offers afternoon slots only lists them under the afternoon header. */
    @Test
    public void dayWithAfternoonSlotsOnly() throws Exception {
        Activity booking = openReservation();
        Activity time = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_timetoshop);
        assertTrue(time instanceof ReservationTimeToShopActivity);
        // The slots of such a day, handed over as a tap on its date does.
        ((ReservationTimeToShopActivity) time).refreshTimeView(JSONArray.parseArray("[{time:'13:00-15:00',number:'5',"
                + "lastNumber:'5',discount:'0'},{time:'15:00-17:00',number:'5',lastNumber:'5',discount:'0'}]",
                ReservationServiceTimeBean.class));
        // Advances the app by 500 ms after the direct refresh call, before the list is searched
        // for headers.
        AppStart.follow(time, 500);
        assertNotNull(shown(time, "13:00-15:00"));
        assertNotNull(shown(time, "下午"));
        // Both slots given start after noon, so no morning header may appear.
        assertNull(shown(time, "上午"));
    }

    /** The city chosen last stays marked when a search narrows the city list to it. */
    @Test
    public void citySearchKeepsTheChosenCityMarked() throws Exception {
        Activity booking = openReservation();
        Activity dealers = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_serviceprovider);
        Activity cities = AppFlow.click(dealers, R.id.tv_title_reservation_serviceprovider_right);
        AppFlow.clickText(cities, "天津市");
        AppFlow.returnTo(dealers, cities);
        // The city list is opened a second time, so the mark checked below has to come from the
        // earlier choice and not from a tap in this instance.
        cities = AppFlow.click(dealers, R.id.tv_title_reservation_serviceprovider_right);
        ((TextView) cities.findViewById(R.id.et_reservation_serviceprovider_city_serch)).setText("天津");
        // Gives the search one second to narrow the list before the row is read.
        AppStart.follow(cities, 1000);
        TextView city = (TextView) AppFlow.withText(
                cities.findViewById(R.id.lv_reservation_serviceprovider_city_list), "天津市");
        // The chosen city is marked by the bg_green text colour, and the narrowed list must keep
        // that colour on its row.
        assertEquals(cities.getResources().getColor(R.color.bg_green), city.getCurrentTextColor());
    }

    /** A location fix while the dealer map is open is kept as the phone's position. */
    @Test
    public void dealerMapKeepsThePhoneLocation() throws Exception {
        Activity booking = openReservation();
        Activity dealers = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_serviceprovider);
        assertTrue(dealers instanceof ReservationStationActivity);
        Location fix = new Location("gps");
        fix.setLongitude(117.2);
        fix.setLatitude(39.1);
        // The fix is fed to the app's location manager while the dealer list is in front.
        AppContext.niMapLocationManager.addLocation(fix);
        // Only the longitude is checked: 117.2 must be stored as the string "117.2" under the
        // phone-location preference file.
        assertEquals("117.2", new PreferenceHelper(dealers, "GWEAD_CUR_PHONE_LOCATION_STR")
                .getValue("GWEAD_CUR_PHONE_LOCATION_LON"));
    }
}
