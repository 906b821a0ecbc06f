/*
 * Drives the app's dash-cam screens end to end under Robolectric, from the app's start through the
 * recorder's preview, album, download manager and settings, against a DashcamDevice listening on
 * 127.0.0.2. The static helpers chain clicks: each tap or tab click is followed by
 * AppStart.follow, whose returned activity the tests treat as the screen now in front, and results
 * are read from toasts, dialogs and views afterwards. One device is shared by every test in the
 * JVM through a static field. Tests that switch it off also clear the field and drop the SDK's
 * link, so the next openRecorder or startDevice brings up a fresh device and link.
 */
package com.qualatra.ora.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.hikvision.dashcamsdkpre.DashcamApi;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.serve.recorder.ConnectActivity;
import com.qualatra.ora.view.serve.recorder.GlobalInfo;
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop.FullReviewActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop.NewReviewActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop.ReviewActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager.MineFullVideoActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager.MineVideoActvity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.PhotoViewActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager.DownloadVideoActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.preview.FullScreenActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.preview.NoLinkDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.net.URL;

import ch.ielse.view.SwitchView;
import dashcam.device.DashcamDevice;
import standin.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {
    /**
     * Shared by all tests in the JVM; null means no device is running, and startDevice creates one
     * only then. Any test that stops the device must set this back to null, or startDevice would
     * skip the restart and later tests would find nothing on the address.
     */
    private static DashcamDevice device;

    /** The stand-in dash-cam on 127.0.0.2 (where -Ddashcam.address points the SDK), once per JVM. */
    static void startDevice() throws Exception {
        if (device == null) {
            // Port 7878 is the one recorderHomeTabsAndTakeover opens its second socket on, and 80
            // is the one httpStatus reaches through a plain http URL.
            device = new DashcamDevice("127.0.0.2", 7878, 80, 554);
            device.start();
        }
    }

    /** From the app's start: MoreFragment's recorder entry, connected to the device. */
    static RecoderHomeActivity openRecorder() throws Exception {
        startDevice();
        // Opens the mine tab, then its recorder entry. Each tap returns the screen in front after
        // its click, so the outer tap runs on whatever the first one led to.
        Activity screen = tap(tap(AppFlow.startToMain(), R.id.lnl_mine), R.id.id_recoder);
        // With no device answering, the app shows ConnectActivity here instead, as
        // connectToDashcam expects; this assertion then fails and names the screen it found.
        assertTrue("not on the recorder: " + screen, screen instanceof RecoderHomeActivity);
        return (RecoderHomeActivity) screen;
    }

    /** A tap on a view; the device answers on loopback, so a short quiet time is enough. */
    static Activity tap(Activity screen, int id) throws Exception {
        View view = screen.findViewById(id);
        // getResourceEntryName turns the id into its resource name, so a missing view reports both
        // the id and the screen it was looked for on.
        assertTrue("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen, view != null);
        view.performClick();
        // Every helper passes 700 ms to AppStart.follow. Screens that need longer pass a larger
        // figure directly, as the full-screen tests do with 1500.
        return AppStart.follow(screen, 700);
    }

    /**
     * Clicks the tab bar's child at index and follows from the home screen. Index 1 is the album
     * and 2 the mine page, as recorderHomeTabsAndTakeover checks by the views each shows. There is
     * no existence check as in tap: an index past the bar's children makes getChildAt return null
     * and the click throw a NullPointerException.
     */
    static Activity tab(RecoderHomeActivity home, int index) throws Exception {
        ((ViewGroup) home.findViewById(R.id.id_recorder_tab)).getChildAt(index).performClick();
        return AppStart.follow(home, 700);
    }

    /** The album's event-video list, after a recording is taken so that it holds a clip. */
    static RecyclerView urgentList(RecoderHomeActivity home) throws Exception {
        // A recording is taken first, so the event list has at least one clip when the album
        // opens.
        tap(home, R.id.id_preview_takeradio);
        tab(home, 1);
        ((ViewPager) home.findViewById(R.id.id_album_viewpager)).setCurrentItem(0);
        AppStart.follow(home, 700);
        // Returned without a layout pass; callers get row views through row.
        return home.findViewById(R.id.id_album_urgent_recycler);
    }

    /**
     * The device switched on anew, so its card holds the one loop clip it records at power-on (an earlier test may
     * have formatted it); on the album's loop list, in edit mode, that clip is checked.
     */
    static RecoderHomeActivity loopClipCheckedOnNewDevice() throws Exception {
        if (device != null) {
            // Stopping and clearing the device makes openRecorder start a new one, so its card
            // again holds only the clip it records at power-on.
            device.stop();
            device = null;
        }
        // Drops the SDK's link to the stopped device at once, so openRecorder links anew to the
        // new device.
        DashcamApi.getInstance().disconnect(null);
        RecoderHomeActivity home = openRecorder();
        tab(home, 1);
        // Turns on the album's edit mode, where a row click checks the clip instead of opening it.
        tap(home, R.id.id_album_quxiao_text);
        // On a fresh card row 0 is the only loop clip, so checking it checks the whole list.
        row((RecyclerView) home.findViewById(R.id.id_album_loop_recycler), 0).performClick();
        return home;
    }

    /**
     * Sends a GET to port 80 on the device and returns the status. albumBrowseDeletePlay uses it
     * to see whether a clip is on the card: 200 before the delete, 404 after. The path must begin
     * with a slash, for example "/SD0/EVENT/" followed by a clip name.
     */
    static int httpStatus(String path) throws Exception {
        return ((HttpURLConnection) new URL("http://127.0.0.2" + path).openConnection()).getResponseCode();
    }

    /**
     * The first openRecorder starts a time-lapse and leaves the recorder with it still running.
     * The second visit then gets the failure toast. The stop that follows must still succeed.
     */
    @Test
    public void refusedTimelapseStartIsNotReportedStarted() throws Exception {
        // a time-lapse still runs from an earlier visit: the device refuses a second start
        tap(openRecorder(), R.id.id_preview_taketimeradio_on);
        RecoderHomeActivity home = openRecorder();
        tap(home, R.id.id_preview_taketimeradio_on);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.id_preview_taketimeradio_off);
        assertEquals("停止缩时录像成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void narrowBeforeStreamStartsLeavesFullScreen() throws Exception {
        // the full-screen stream has not come up yet when the user shrinks it back
        RecoderHomeActivity home = openRecorder();
        // The small preview gets its surface, so its player is running when the full-screen button
        // is pressed.
        surface(home, R.id.tv_radio);
        home.findViewById(R.id.id_quanping).performClick();
        Activity full = AppStart.follow(home, 1500);
        assertTrue("not full screen: " + full, full instanceof FullScreenActivity);
        // The full-screen view is never given a surface here, so its stream cannot have started
        // before this tap. The screen must finish all the same.
        tap(full, R.id.id_full_video_narrow);
        assertTrue(full.isFinishing());
    }

    @Test
    public void connectToDashcam() throws Exception {
        // no device on the phone's Wi-Fi: the instructions screen; the device comes up: retry links
        startDevice();
        // The device is started only so that it can be stopped. Clearing the field and the SDK's
        // link leaves nothing answering when the app checks for a device.
        device.stop();
        device = null;
        DashcamApi.getInstance().disconnect(null);
        Activity screen = tap(tap(AppFlow.startToMain(), R.id.lnl_mine), R.id.id_recoder);
        assertTrue("not on the instructions: " + screen, screen instanceof ConnectActivity);
        // The device comes up again before the retry, so the link button can reach it and lead on
        // to the recorder.
        startDevice();
        Activity home = tap(screen, R.id.id_link_button);
        assertTrue("not on the recorder: " + home, home instanceof RecoderHomeActivity);
        // The success message is read from the snackbar on the recorder's home screen.
        assertEquals("记录仪连接成功！", ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());
        // GlobalInfo keeps, in a static field, the address the app linked to.
        assertEquals("127.0.0.2", GlobalInfo.sDeviceIp);
    }

    @Test
    public void lostLinkRelinksFromDialog() throws Exception {
        RecoderHomeActivity home = openRecorder();
        device.stop();
        device = null;
        // the SDK's keep-alive watchdog lets go of a silent link after 10 s; the test lets go at once
        DashcamApi.getInstance().disconnect(null);
        // Switching tabs on a lost link opens the relink prompt as an activity of its own.
        Activity dialog = tab(home, 1);
        assertTrue("no relink prompt: " + dialog, dialog instanceof NoLinkDialogActivity);
        startDevice();
        tap(dialog, R.id.id_nolink_dialog_relink);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        // The prompt closes after the relink, and the SDK reports the link as up again.
        assertTrue(DashcamApi.getInstance().isConnected());
    }

    @Test
    public void deviceClosingLinkShowsRelinkPrompt() throws Exception {
        // the dash-cam goes off: the SDK lets go of the closed link at once
        RecoderHomeActivity home = openRecorder();
        device.stop();
        device = null;
        // The SDK is not told to disconnect here. Only the follow step runs, so the SDK must see
        // the link closed by the device stopping.
        AppStart.follow(home, 700);
        assertFalse(DashcamApi.getInstance().isConnected());
        Activity dialog = tab(home, 1);
        assertTrue("no relink prompt: " + dialog, dialog instanceof NoLinkDialogActivity);
    }

    @Test
    public void previewPhotoRecordTimelapse() throws Exception {
        RecoderHomeActivity home = openRecorder();
        tap(home, R.id.id_preview_take_photo);
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.id_preview_takeradio);
        assertEquals("录像成功", ShadowToast.getTextOfLatestToast());
        // The preview image opens a review of the clip just recorded. The name it shows is the
        // file name under /SD0/EVENT/ on the device, which is then checked over HTTP.
        Activity review = tap(home, R.id.id_preview_image);
        assertTrue(review instanceof NewReviewActivity);
        String name = ((TextView) review.findViewById(R.id.id_id_review_name)).getText().toString();
        assertEquals(200, httpStatus("/SD0/EVENT/" + name));
        tap(home, R.id.id_preview_taketimeradio_on);
        // A time-lapse is started and stopped, so the stop finds one running and reports success.
        tap(home, R.id.id_preview_taketimeradio_off);
        assertEquals("停止缩时录像成功", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.id_fenbianlv_text);
        // In the resolution dialog, the negative button picks 720P, the value the text view then
        // shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.follow(home, 700);
        assertEquals("720P", ((TextView) home.findViewById(R.id.id_fenbianlv_text)).getText().toString());
    }

    @Test
    public void deviceRefusalShowsReason() throws Exception {
        // stopping a time-lapse that is not running: the device answers an error code, the SDK the failure
        RecoderHomeActivity home = openRecorder();
        // No time-lapse was started in this test, so the device refuses the stop.
        tap(home, R.id.id_preview_taketimeradio_off);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    /** Lays a list out on the phone's screen, as the window would, so that its rows exist. */
    static View row(RecyclerView list, int position) {
        // Measures the list at exactly 1080 by 1920 and lays it out at that size, so the
        // RecyclerView creates views for the rows that fit. getChildAt counts laid-out children
        // from the top, so a position matches the adapter position only while the list is not
        // scrolled. A position past the rows that fit gives null. Each call lays the list out
        // again, which also picks up changes to the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void recorderHomeTabsAndTakeover() throws Exception {
        RecoderHomeActivity home = openRecorder();
        tab(home, 1);
        assertTrue(home.findViewById(R.id.id_album_viewpager).isShown());
        tab(home, 2);
        // Tab 2 shows the mine page, whose parameter entry must now be on screen.
        assertTrue(home.findViewById(R.id.id_crcodermine_parameter).isShown());
        // another phone starts a session on the device: this one is told and must leave
        try (Socket other = new Socket("127.0.0.2", 7878)) {
            // The second session's message goes out on the device's port 7878. It is framed as the
            // four ASCII bytes FAAB, then two big-endian ints from DataOutputStream, the second
            // being the body's length, then the JSON body. Every character of this body is one
            // UTF-8 byte, so the length written is 36.
            byte[] body = "{\"msgId\":1,\"param\":{\"clientType\":1}}".getBytes("UTF-8");
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            out.writeBytes("FAAB");
            out.writeInt(1);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            // The socket stays open until the assertions are done; try-with-resources closes it at
            // the end.
            AppStart.follow(home, 700);
            // ShadowDialog keeps the most recently shown dialog. The takeover notice is the common
            // dialog, and its right button leaves the recorder.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("其它手机已连接", ((TextView) dialog.findViewById(R.id.tv_dialog_common_content)).getText().toString());
            dialog.findViewById(R.id.rll_dialog_common_right).performClick();
            AppStart.follow(home, 700);
            assertTrue(home.isFinishing());
            // After leaving, the home screen is finishing and the SDK's link is down.
            assertFalse(DashcamApi.getInstance().isConnected());
        }
    }

    @Test
    public void albumBrowseDeletePlay() throws Exception {
        RecoderHomeActivity home = openRecorder();
        // One recording and one photo, so the event list and the photo grid each have at least one
        // entry.
        tap(home, R.id.id_preview_takeradio);
        tap(home, R.id.id_preview_take_photo);
        tab(home, 1);
        ((ViewPager) home.findViewById(R.id.id_album_viewpager)).setCurrentItem(0);
        AppStart.follow(home, 700);
        RecyclerView list = home.findViewById(R.id.id_album_urgent_recycler);
        // Outside edit mode, a row click opens the clip's review.
        row(list, 0).performClick();
        Activity review = AppStart.follow(home, 700);
        assertTrue(review instanceof NewReviewActivity);
        String name = "/SD0/EVENT/" + ((TextView) review.findViewById(R.id.id_id_review_name)).getText();
        assertEquals(200, httpStatus(name));
        // The count is taken before the delete, to check that exactly one row goes.
        int before = list.getAdapter().getItemCount();
        tap(home, R.id.id_album_quxiao_text);
        // In edit mode the same row click checks the clip for deletion.
        row(list, 0).performClick();
        tap(home, R.id.id_album_urgent_delete);
        // Confirms the delete in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.follow(home, 700);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // The clip is gone from the device's card, not only from the list.
        assertEquals(404, httpStatus(name));
        assertEquals(before - 1, list.getAdapter().getItemCount());
        ((ViewPager) home.findViewById(R.id.id_album_viewpager)).setCurrentItem(2);
        AppStart.follow(home, 700);
        // Page 2 of the pager is the photo grid; its first row opens the viewer.
        row((RecyclerView) home.findViewById(R.id.id_album_images_recycler), 0).performClick();
        Activity photo = AppStart.follow(home, 700);
        assertTrue("not the photo viewer: " + photo, photo instanceof PhotoViewActivity);
        // The index reads "1/" followed by the number of photos, so the first photo is the one
        // shown.
        assertTrue(((TextView) photo.findViewById(R.id.tv_photo_view_index)).getText().toString().startsWith("1/"));
    }

    @Test
    public void downloadClipAndManage() throws Exception {
        // the phone's media store takes the row as a device's does (Robolectric's own refuses any _data path)
        final List<ContentValues> media = new ArrayList<>();
        // Registers a provider under the media authority, so the app's MediaStore insert lands
        // here. Each insert appends its values and returns the uri with an id equal to the list's
        // size, so the first row gets id 1. Query returns null, and delete and update change
        // nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { media.add(values); return ContentUris.withAppendedId(uri, media.size()); }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        RecoderHomeActivity home = openRecorder();
        tap(home, R.id.id_preview_takeradio);
        Activity review = tap(home, R.id.id_preview_image);
        String name = ((TextView) review.findViewById(R.id.id_id_review_name)).getText().toString();
        tap(review, R.id.id_review_dowmload);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The app saves the download under recoder/ in external storage, using the name the review
        // showed.
        File file = new File(Environment.getExternalStorageDirectory(), "recoder/" + name);
        assertTrue(file.exists());
        // The DATA column of the first insert must hold the saved file's absolute path.
        assertEquals(file.getAbsolutePath(), media.get(0).getAsString(MediaStore.Video.Media.DATA));
        tab(home, 2);
        Activity manager = tap(home, R.id.id_crcodermine_download);
        // The download manager on the mine page lists the saved file; its first row opens the
        // player.
        row((RecyclerView) manager.findViewById(R.id.id_recoder_download_recyclerview), 0).performClick();
        Activity player = AppStart.follow(manager, 700);
        assertTrue(player instanceof DownloadVideoActivity);
        // The player receives the local file's path in its "extra" extra.
        assertEquals(file.getAbsolutePath(), player.getIntent().getStringExtra("extra"));
    }

    @Test
    public void olderPlayersStartedByIntent() throws Exception {
        // nothing in the app starts these two players: the host starts them by intent
        RecoderHomeActivity home = openRecorder();
        tap(home, R.id.id_preview_takeradio);
        String url = tap(home, R.id.id_preview_image).getIntent().getStringExtra("extra");
        // Robolectric.buildActivity(...).setup() runs create, start, resume and visible on an
        // activity built from the intent, as a launch would. follow then lets its startup work
        // run.
        Activity review = AppStart.follow(Robolectric.buildActivity(ReviewActivity.class,
                new Intent(home, ReviewActivity.class).putExtra("extra", url)).setup().get(), 700);
        Activity full = tap(review, R.id.id_loopreview_match);
        assertTrue("not full screen: " + full, full instanceof FullReviewActivity);
        // The review passes its url on to the full player as the videoUrl extra.
        assertEquals(url, full.getIntent().getStringExtra("videoUrl"));
        // No file is written at this path; the test checks only that the path is passed on to the
        // full player.
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ch1_local.mp4");
        Activity mine = AppStart.follow(Robolectric.buildActivity(MineVideoActvity.class,
                new Intent(home, MineVideoActvity.class).putExtra("videoPath", clip.getPath())).setup().get(), 700);
        Activity mineFull = tap(mine, R.id.id_mine_video_match);
        assertTrue("not full screen: " + mineFull, mineFull instanceof MineFullVideoActivity);
        assertEquals(clip.getPath(), mineFull.getIntent().getStringExtra("videoPath"));
    }

    @Test
    public void dashcamSettings() throws Exception {
        RecoderHomeActivity home = openRecorder();
        tab(home, 2);
        Activity settings = tap(home, R.id.id_crcodermine_parameter);
        SwitchView sound = settings.findViewById(R.id.id_param_soundrecording_view);
        // The switch is flipped from whatever state the device reports, so the test does not
        // depend on an earlier test's setting.
        boolean was = sound.isOpened();
        tap(settings, R.id.id_param_soundrecording_view);
        // The parameter screen is opened again from home, so the switch shows the state read
        // afresh.
        Activity again = tap(home, R.id.id_crcodermine_parameter);
        assertEquals(!was, ((SwitchView) again.findViewById(R.id.id_param_soundrecording_view)).isOpened());
        Activity info = tap(again, R.id.id_devicemessage_layout);
        // The hardware text and the firmware text, joined by a space, must read "0x1 V1.0.0".
        assertEquals("0x1 V1.0.0", ((TextView) info.findViewById(R.id.id_devicemsg_yingjian_text)).getText() + " "
                + ((TextView) info.findViewById(R.id.id_devicemsg_gujian_text)).getText());
        Activity firmware = tap(again, R.id.id_firmware_layout);
        assertEquals("V1.0.0", ((TextView) firmware.findViewById(R.id.id_firmware_version)).getText().toString());
        Activity sd = tap(again, R.id.id_sdcard_layout);
        assertEquals("30436MB", ((TextView) sd.findViewById(R.id.id_sdcard_all_capacity)).getText().toString());
        tap(sd, R.id.id_sdcard_clear_bt);
        // Confirms the format in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.follow(sd, 700);
        assertEquals("格式化成功", ShadowToast.getTextOfLatestToast());
        // the card is empty again: all its space is free
        assertEquals("30436MB", ((TextView) sd.findViewById(R.id.id_sdcard_residual_capacity)).getText().toString());
    }

    @Test
    public void wifiPasswordNeedsEightCharacters() throws Exception {
        RecoderHomeActivity home = openRecorder();
        tab(home, 2);
        Activity wifi = tap(tap(home, R.id.id_crcodermine_parameter), R.id.id_wifi_layout);
        assertEquals("DashCam_S1000001", ((TextView) wifi.findViewById(R.id.id_wifi_name)).getText().toString());
        ((EditText) wifi.findViewById(R.id.id_wifi_password)).setText("1234567");
        tap(wifi, R.id.right_tv);
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
        ((EditText) wifi.findViewById(R.id.id_wifi_password)).setText("87654321");
        tap(wifi, R.id.right_tv);
        assertEquals("设置成功,请重新连接wifi。", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isFinishing());
    }

    /** The window hands a preview its surface, as a device's display does; the player then runs. */
    static void surface(Activity screen, int id) throws Exception {
        TextureView view = screen.findViewById(id);
        // Calls the TextureView's listener directly with a new SurfaceTexture(0) at 1080 by 608. A
        // view with no listener set would fail here with a NullPointerException.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        AppStart.follow(screen, 700);
    }

    @Test
    public void livePreviewToFullScreen() throws Exception {
        RecoderHomeActivity home = openRecorder();
        surface(home, R.id.tv_radio);
        home.findViewById(R.id.id_quanping).performClick();
        Activity full = AppStart.follow(home, 1500); // the switch waits a second after the player stops
        assertTrue("not full screen: " + full, full instanceof FullScreenActivity);
        // The full-screen view gets its own surface, so its stream is running when the photo
        // button is tapped.
        surface(full, R.id.full_tv_radio);
        tap(full, R.id.id_takt_phont_img);
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        full.findViewById(R.id.id_full_video_narrow).performClick();
        // The narrow button gets the same 1500 ms as the switch to full screen before the screen
        // is checked for finishing.
        AppStart.follow(full, 1500);
        assertTrue(full.isFinishing());
    }

    @Test
    public void fullPlayerPauseTappedBeforeStart() throws Exception {
        // the pause button is tapped before the start button: no player yet, the screen stays
        RecoderHomeActivity home = openRecorder();
        // The url names a clip under /SD0/NORMAL/ that no step here records; the screen must cope
        // with a pause tap before any player exists.
        Activity full = AppStart.follow(Robolectric.buildActivity(FullReviewActivity.class, new Intent(home,
                FullReviewActivity.class).putExtra("videoUrl", "http://127.0.0.2/SD0/NORMAL/ch1_x.mp4")).setup().get(), 700);
        tap(full, R.id.ib_full_play);
        assertFalse(full.isFinishing());
        // The start button is still visible, so playback was never begun.
        assertEquals(View.VISIBLE, full.findViewById(R.id.id_review_full_start).getVisibility());
    }

    @Test
    public void managerDeselectOneAfterAll() throws Exception {
        // all entries selected one by one, then one tapped again: only that one is deselected
        File dir = new File(Environment.getExternalStorageDirectory(), "recoder");
        // Two empty files in the recordings folder give the manager at least two entries.
        dir.mkdirs();
        new File(dir, "ch1_a.mp4").createNewFile();
        new File(dir, "ch1_b.mp4").createNewFile();
        RecoderHomeActivity home = openRecorder();
        tab(home, 2);
        Activity manager = tap(home, R.id.id_crcodermine_download);
        // Turns on the manager's edit mode, so row clicks select and deselect.
        tap(manager, R.id.id_recoder_bianjitext);
        RecyclerView list = manager.findViewById(R.id.id_recoder_download_recyclerview);
        int count = list.getAdapter().getItemCount();
        // Each row is clicked once, selecting all; then row 0 is clicked again.
        for (int i = 0; i < count; i++) {
            row(list, i).performClick();
        }
        row(list, 0).performClick();
        // The selection count is shown in parentheses: with two entries, the label reads (1).
        assertEquals("(" + (count - 1) + ")", ((TextView) manager.findViewById(R.id.id_tv_select_num)).getText().toString());
    }

    @Test
    public void urgentListBesideOtherLocalFile() throws Exception {
        // the phone's recordings folder also holds a file not named after a clip; the storage lies at a phone's
        // kind of path (Robolectric's own ends in "external-cache", whose "ch" the app would cut at)
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
        File dir = new File(Environment.getExternalStorageDirectory(), "recoder");
        dir.mkdirs();
        // A file name without the ch1_ form the clip files use.
        new File(dir, "video.mp4").createNewFile();
        RecoderHomeActivity home = openRecorder();
        RecyclerView list = urgentList(home);
        // The event list still fills despite the odd file.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void urgentListEmptiedByDeletingAll() throws Exception {
        // every event clip checked and deleted: the device then answers an empty list, so no row may stay shown
        RecoderHomeActivity home = openRecorder();
        RecyclerView list = urgentList(home);
        tap(home, R.id.id_album_quxiao_text);
        // The loop bound reads getItemCount afresh on each pass.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            row(list, i).performClick();
        }
        tap(home, R.id.id_album_urgent_delete);
        row(list, 0); // the grid laid out on the screen again, under the dialog
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.follow(home, 700);
        assertTrue(ShadowToast.showedToast("事件录像没数据"));
        // getChildCount counts laid-out row views, so rows left over from the deleted clips would
        // show up here.
        assertEquals("rows of deleted clips still shown", 0, list.getChildCount());
    }

    @Test
    public void loopSelectionKeptWhenScreenResumes() throws Exception {
        // a clip is checked in edit mode, the phone's home button is pressed and the app brought back
        RecoderHomeActivity home = loopClipCheckedOnNewDevice();
        // Calls Activity's own lifecycle steps by reflection, so the same instance is paused and
        // resumed with its fields intact instead of being recreated.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "back"));
        AppStart.follow(home, 700);
        tap(home, R.id.id_album_loop_delete);
        // No "no file selected yet" toast and a showing confirm dialog together show that the
        // checked clip survived the resume.
        assertFalse(ShadowToast.showedToast("还未选择文件"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loopRowGoesWhenDeleteEmptiesTheList() throws Exception {
        // the one loop clip is checked and deleted and the device then lists none. The grid is laid out as on a phone
        // (here the window gives it no height) while the prompt is up: no row may stay
        RecoderHomeActivity home = loopClipCheckedOnNewDevice();
        RecyclerView list = home.findViewById(R.id.id_album_loop_recycler);
        tap(home, R.id.id_album_loop_delete);
        row(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.follow(home, 700);
        // After the device lists no loop clips, the grid must hold no row views.
        assertEquals("rows of the deleted clip", 0, list.getChildCount());
    }

    @Test
    public void photoGridScrolledWhileRefreshing() throws Exception {
        // the photo grid, shorter than its rows as on a phone, is pulled down and scrolled before the device answers
        RecoderHomeActivity home = openRecorder();
        // Three photos, so the grid has more rows than fit in its 60 px height.
        for (int i = 0; i < 3; i++) {
            tap(home, R.id.id_preview_take_photo);
        }
        tab(home, 1);
        ((ViewPager) home.findViewById(R.id.id_album_viewpager)).setCurrentItem(2);
        AppStart.follow(home, 700);
        RecyclerView list = home.findViewById(R.id.id_album_images_recycler);
        // Only 60 px tall, so the grid is shorter than a row and a scroll has room to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60);
        View pull = home.findViewById(R.id.id_album_images_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 over 100 ms, a 390 px pull down from the top, starts the
        // refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The scroll happens before follow lets the device's answer arrive.
        list.scrollBy(0, 1000);
        AppStart.follow(home, 700);
        // At least the three photos taken above must be listed.
        assertTrue(list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void reviewVideoIsOnlyPausedWhileAnotherScreenIsOver() throws Exception {
        // the download screen opens over the review: its video is paused, so that it goes on when the review shows again
        RecoderHomeActivity home = openRecorder();
        tap(home, R.id.id_preview_takeradio);
        Activity review = tap(home, R.id.id_preview_image);
        // The player view's first child is the VideoView that plays the clip.
        VideoView video = (VideoView) ((ViewGroup) review.findViewById(R.id.detail_player)).getChildAt(0);
        ReflectionHelpers.callInstanceMethod(Activity.class, review, "performPause");
        // Only performPause ran, so the video must be in the paused state; ShadowVideoView records
        // the last state the video was put in.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }
}
