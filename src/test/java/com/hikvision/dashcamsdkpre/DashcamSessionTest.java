/*
 * Drives the dashcam SDK against a DashcamDevice listening on loopback. Before each test a fresh
 * device is started, the API singleton is pointed at its control port, and a connection and
 * session are opened; after each test the session is closed and then the device is stopped. Every
 * SDK request goes through call, which passes a listener that stores either the success object or
 * the failure BaseBO in an AtomicReference. await then idles the Robolectric main looper until
 * that reference fills or five seconds pass. Because failures are returned rather than thrown, a
 * test reads an error's code and text straight from the returned object.
 */
package com.hikvision.dashcamsdkpre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.TextureView;

import com.hikvision.dashcamsdkpre.api.ControlApi;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SessionApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.api.CapabilityApi;
import com.hikvision.dashcamsdkpre.enums.ChannelType;
import com.hikvision.dashcamsdkpre.enums.ImageType;
import com.hikvision.dashcamsdkpre.enums.MediaType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.VideoResolutionType;
import com.hikvision.dashcamsdkpre.listener.ConnectListener;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.playerlibrary.HikPreviewPlayer;
import com.hikvision.playerlibrary.HikVideoCallBack;
import com.hikvision.playerlibrary.HikVideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dashcam.device.DashcamDevice;

/**
 * The SDK's session calls against the stand-in device on 127.0.0.1: connect and session, a get, a
 * set read back, a capture and the file list, an error reply, and the live preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DashcamSessionTest {
    /**
     * A new device for each test, created and started in connect and stopped in disconnect once
     * the session has been closed.
     */
    private DashcamDevice device;

    @Before
    public void connect() throws Exception {
        device = new DashcamDevice("127.0.0.1", 0, 0, 0);
        device.start();
        // DashcamApi comes from getInstance, so the address and port are set again in every setUp
        // to point at the device just started.
        DashcamApi api = DashcamApi.getInstance();
        api.setDeviceAddress("127.0.0.1");
        // The control port is read from the device after start, and it must be set before connect
        // is called.
        api.setPort(device.getControlPort());
        // Receives true or false from the listener. await treats null as no answer yet, so either
        // outcome ends the wait, and assertEquals then requires the success case.
        final AtomicReference<Object> connected = new AtomicReference<>();
        api.connect(new ConnectListener() {
            @Override
            public void onConnectSuccess() {
                connected.set(true);
            }

            @Override
            public void onConnectFailed() {
                connected.set(false);
            }
        });
        assertEquals(true, await(connected));
        // The session reply is checked only for the length of its AES key string, which must be 16
        // characters.
        StartSessionBO session = call(new Request<StartSessionBO>() {
            @Override
            public void send(DashcamResponseListener<StartSessionBO> l) {
                SessionApi.startSession(new StartSessionDTO(), l);
            }
        });
        assertEquals(16, session.getAESKey().length());
    }

    @After
    public void disconnect() throws Exception {
        // Runs after every test, including one that failed, while the session is still open.
        // stopSession must report result 0 before the device is stopped, because stopping it first
        // would leave the request unanswered.
        BaseBO stopped = call(new Request<BaseBO>() {
            @Override
            public void send(DashcamResponseListener<BaseBO> l) {
                SessionApi.stopSession(l);
            }
        });
        assertEquals(0, stopped.getResult());
        device.stop();
    }

    @Test
    public void getSetReadBackCaptureAndFileList() throws Exception {
        GetDeviceInfoBO info = call(new Request<GetDeviceInfoBO>() {
            @Override
            public void send(DashcamResponseListener<GetDeviceInfoBO> l) {
                GettingApi.getDeviceInfo(l);
            }
        });
        // The serial number comes from the device's reply to the get.
        assertEquals("S1000001", info.getSerialNum());

        // Sets the resolution on channel 1 and discards the reply, then reads all settings back.
        // The first per-channel entry must show RESOLUTION_1, which shows that the set reached the
        // device.
        final SetSettingDTO set = new SetSettingDTO();
        set.setChanNo(1);
        set.setVideoResolution(VideoResolutionType.RESOLUTION_1);
        call(new Request<BaseBO>() {
            @Override
            public void send(DashcamResponseListener<BaseBO> l) {
                SettingApi.setParam(set, l);
            }
        });
        GetAllCurrentSettingsBO settings = call(new Request<GetAllCurrentSettingsBO>() {
            @Override
            public void send(DashcamResponseListener<GetAllCurrentSettingsBO> l) {
                GettingApi.getAllCurrentSettings(l);
            }
        });
        assertEquals(VideoResolutionType.RESOLUTION_1, settings.getAllParamWithChanBOList().get(0).getResolution());

        final TakePhotoDTO photo = new TakePhotoDTO();
        photo.setChannelType(ChannelType.FRONT);
        // The capture reply's file path is kept so that it can be matched against the file list
        // below.
        TakePhotoBO taken = call(new Request<TakePhotoBO>() {
            @Override
            public void send(DashcamResponseListener<TakePhotoBO> l) {
                ControlApi.takePhoto(photo, l);
            }
        });
        // Lists driver 1's USER_DATA files starting from an empty last-file name with
        // setPageNumber(10). Exactly one file must be listed, and its name must equal the path the
        // capture returned.
        final GetFileListDTO list = new GetFileListDTO();
        list.setDriver(1);
        list.setLastFileName("");
        list.setPageNumber(10);
        list.setMediaType(MediaType.USER_DATA);
        GetFileListBO files = call(new Request<GetFileListBO>() {
            @Override
            public void send(DashcamResponseListener<GetFileListBO> l) {
                GettingApi.getFileList(list, l);
            }
        });
        assertEquals(1, files.getTotalFileNumber());
        assertEquals(taken.getFilePath(), files.getFileList().get(0).getFileName());
    }

    @Test
    public void errorReplyGoesToFailureWithItsText() throws Exception {
        // An unknown setting type makes the device answer with an error. call hands back that
        // failure's BaseBO, so result 306 and the error text are read from it rather than from a
        // GetSettingBO.
        final GetSettingDTO get = new GetSettingDTO();
        get.setType("noSuchSetting");
        BaseBO failure = call(new Request<GetSettingBO>() {
            @Override
            public void send(DashcamResponseListener<GetSettingBO> l) {
                GettingApi.getSetting(get, l);
            }
        });
        assertEquals(306, failure.getResult());
        assertEquals("请求类型值错误", failure.getErrorMsg());
    }

    @Test
    public void alertAndTimedImageCodesDecodeToTheirOwnTypes() {
        // Each image type is passed through its own numeric code and back, so the two codes must
        // not map to the same enum value.
        assertEquals(ImageType.ALERT_IMAGE, ImageType.getValue(ImageType.ALERT_IMAGE.getType()));
        assertEquals(ImageType.TIME_IMAGE, ImageType.getValue(ImageType.TIME_IMAGE.getType()));
    }

    @Test
    public void livePreviewShowsFrames() throws Exception {
        // The first RTSP server URL from the basic capability reply is the address used for the
        // preview below.
        GetBasicCapabilitiesBO basic = call(new Request<GetBasicCapabilitiesBO>() {
            @Override
            public void send(DashcamResponseListener<GetBasicCapabilitiesBO> l) {
                CapabilityApi.getBasicCapabilities(l);
            }
        });
        // codes records every success code in arrival order. shown fills on success code 216 or on
        // any failure code, so a failure also ends the wait early and then fails the check for
        // 216.
        final List<Integer> codes = new ArrayList<>();
        final AtomicReference<Object> shown = new AtomicReference<>();
        HikPreviewPlayer player = new HikPreviewPlayer();
        player.setVideoCallBack(new HikVideoCallBack() {
            @Override
            public void onVideoSuccess(int code, String msg) {
                codes.add(code);
                if (code == 216) {
                    shown.set(code);
                }
            }

            @Override
            public void onVideoFailure(int code, String msg, int errorCode) {
                shown.set(code);
            }
        });
        HikVideoModel model = new HikVideoModel();
        model.setUrl(basic.getRTSPServerList().get(0).getUrl());
        // The player needs a TextureView, which is built on the Robolectric application context.
        model.setTextureView(new TextureView(RuntimeEnvironment.getApplication()));
        player.startPreview(model);
        assertEquals(216, await(shown));
        // Code 105 must also have been reported on the way to 216.
        assertTrue(codes.contains(105));
        // Preview is stopped before the player is released.
        player.stopPreview();
        player.release();
    }

    /**
     * Each test implements this once per SDK request. T fixes the listener type, so call can
     * supply a listener that fills its own reply reference.
     */
    private interface Request<T extends BaseBO> {
        void send(DashcamResponseListener<T> listener);
    }

    /**
     * Sends the request and runs the main looper until the reply arrives; a failure reply is
     * returned as its BaseBO.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseBO> T call(Request<T> request) throws InterruptedException {
        // Holds either the typed success object or a failure BaseBO. Both are stored in the same
        // slot, so call returns whichever arrives first.
        final AtomicReference<Object> reply = new AtomicReference<>();
        request.send(new DashcamResponseListener<T>() {
            @Override
            public void onDashcamResponseSuccess(T bo) {
                reply.set(bo);
            }

            @Override
            public void onDashcamResponseFailure(BaseBO bo) {
                reply.set(bo);
            }
        });
        // The cast is unchecked: on a failure reply the object is a plain BaseBO rather than a T,
        // which is why the error test stores the result in a BaseBO variable.
        return (T) await(reply);
    }

    /**
     * Polls for up to 5000 ms. Each round idles the main looper so posted callbacks can run, then
     * sleeps 10 ms so network threads can progress. A value still null at the deadline fails the
     * assertNotNull with its message.
     */
    private static Object await(AtomicReference<Object> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply from the stand-in device", value.get());
        return value.get();
    }
}
