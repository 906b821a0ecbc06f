package com.qualatra.ora.map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.ellaza.mapdal.NaviDataEntity;
import com.ellaza.offline.OfflineDataManager;
import com.ellaza.offline.bean.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.Host;
import standin.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline navigation data; nothing in the app calls it, so it runs in its host. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataJobsTest {

    private static final byte[] DATA = "天津市 导航数据".getBytes(StandardCharsets.UTF_8);

    @Test
    public void offlineDataDownload() throws Exception {
        Host.start();
        Backend.STATE.getJSONObject("files").put("navi-120000.dat", Base64.getEncoder().encodeToString(DATA));
        downloadAndApply(listed(false));
    }

    /** Every part is already on disk (a restart before the data was applied): the start applies it. */
    @Test
    public void downloadedPartsAreAppliedAfterRestart() throws Exception {
        Host.start();
        downloadAndApply(listed(true));
    }

    /** Removed and started again before the removed download has ended: the new download runs to the end. */
    @Test
    public void packageStartedAgainRightAfterRemoveDownloads() throws Exception {
        Host.start();
        Backend.STATE.getJSONObject("files").put("navi-120000.dat", Base64.getEncoder().encodeToString(DATA));
        NaviDataEntity entity = listed(false);
        OfflineDataManager.getInstance().start(entity);
        OfflineDataManager.getInstance().remove(entity);
        Thread.sleep(500); // the removed download stops; its end waits on the main looper
        downloadAndApply(entity);
    }

    /** A part the server does not hold (HTTP 404): the download is reported failed. */
    @Test
    public void missingPartIsReportedFailed() throws Exception {
        Host.start();
        Backend.STATE.getJSONObject("files").remove("navi-120000.dat");
        List<Integer> states = download(listed(false));
        assertEquals(OfflineDataManager.Status.FAIL, (int) states.get(states.size() - 1));
    }

    /**
     * Lists the package from the store file saved before (no network), its one part already in temp/ when
     * partOnDisk.
     */
    private static NaviDataEntity listed(boolean partOnDisk) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File root = new File(Environment.getExternalStorageDirectory(), "mapbar/app");
        File store = new File(root, "other/datastore_download.json");
        assertTrue(store.getParentFile().mkdirs());
        Files.write(store.toPath(), ("[{dataId:'120000',downloadSize:" + DATA.length + ",downloads:[{url:'http://test.telematics.example"
                + "/tsp/DownloadService?file=navi-120000.dat',tempPath:'temp/navi-120000.dat',size:" + DATA.length + "}]}]")
                .getBytes(StandardCharsets.UTF_8));
        if (partOnDisk) {
            File temp = new File(root, "temp/navi-120000.dat");
            assertTrue(temp.getParentFile().mkdirs());
            Files.write(temp.toPath(), DATA);
        }

        List<Object> lists = new ArrayList<>();
        OfflineDataManager.getInstance().init(app, (event, error, list) -> lists.add(list), root.getPath() + "/");
        ShadowLooper.idleMainLooper();
        NaviDataEntity entity = ((List<NaviDataEntity>) lists.get(0)).get(0);
        assertEquals("120000", entity.dataId);
        return entity;
    }

    /** Starts the package and runs until its task has ended; returns the states reported. */
    private static List<Integer> download(NaviDataEntity entity) throws Exception {
        OfflineDataManager manager = OfflineDataManager.getInstance();
        List<Integer> states = new ArrayList<>();
        manager.registerDownAsyncTaskInfoCallback(info -> states.add(info.status));
        manager.start(entity);
        for (int i = 0; i < 50 && manager.containTask(entity.dataId); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        return states;
    }

    /** Downloads the package and checks that the data ends up applied. */
    private static void downloadAndApply(NaviDataEntity entity) throws Exception {
        List<Integer> states = download(entity);
        assertEquals(OfflineDataManager.Status.COMPLETED, (int) states.get(states.size() - 1));
        File root = new File(Environment.getExternalStorageDirectory(), "mapbar/app");
        assertArrayEquals(DATA, Files.readAllBytes(new File(root, "data/120000/navi-120000.dat").toPath()));
        assertTrue(entity.hasLocalData);
    }
}
