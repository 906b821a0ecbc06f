/*
 * Robolectric test of the offline data manager. It writes a saved download list to fake external
 * storage, initialises the manager with no active network, and checks the listed entry. It then
 * downloads that entry's two parts from a local HTTP server. Progress arrives through the download
 * callback while the test polls, idling the main looper so posted callbacks run. The final checks
 * cover the status sequence, the local-data flag, the size of the first part written under the
 * data directory, and the latest toast text.
 */
package com.ellaza.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.ellaza.mapdal.NaviDataEntity;
import com.ellaza.offline.bean.DownloadInfo;
import com.ellaza.offline.listener.DownAsyncTaskInfoCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineDataManagerTest {

    /** offline, the saved data store is listed; a package downloads part by part from the server and is applied */
    @Test
    public void storedListIsLoadedAndPackageIsDownloadedAndApplied() throws Exception {
        // Binding port 0 lets the system choose a free port, which getAddress reads back when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // A path ending in 1 gets 3000 zero bytes and any other path gets 500, matching
                // the two part sizes in the saved list.
                byte[] body = new byte[ex.getRequestURI().getPath().endsWith("1") ? 3000 : 500];
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // With no active network, the manager sees the device as offline.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            File root = new File(Environment.getExternalStorageDirectory(), "mapbar/app");
            new File(root, "other").mkdirs();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/beijing_";
            FileWriter w = new FileWriter(new File(root, "other/datastore_download.json"));
            // downloadSize 3500 is the sum of the two parts, 3000 and 500, and each part has its
            // own URL and temporary path.
            w.write("[{\"dataId\":\"beijing\",\"downloadSize\":3500,\"downloads\":["
                    + "{\"url\":\"" + url + "1\",\"tempPath\":\"/download/beijing_1.tmp\",\"size\":3000},"
                    + "{\"url\":\"" + url + "2\",\"tempPath\":\"/download/beijing_2.tmp\",\"size\":500}]}]");
            w.close();

            final List<Object> lists = new ArrayList<>();
            OfflineDataManager manager = OfflineDataManager.getInstance().init(context,
                    new OfflineDataManager.OfflineDataManagerListener() {
                        @Override
                        public void onOfflineDataEvent(int eventType, int errorCode, Object obj) {
                            // Only INIT events are expected during init; any other type fails the
                            // test from inside the listener.
                            assertEquals(OfflineDataManager.Event.INIT, eventType);
                            lists.add(obj);
                        }
                    }, root.getPath());
            // Idling the main looper runs any listener call posted to the main thread before the
            // size check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, lists.size());
            NaviDataEntity entity = ((List<NaviDataEntity>) lists.get(0)).get(0);
            assertEquals("beijing", entity.dataId);
            assertEquals(2, entity.downloads.length);

            final List<Integer> statuses = new ArrayList<>();
            manager.registerDownAsyncTaskInfoCallback(new DownAsyncTaskInfoCallback() {
                @Override
                public void updateDownloadInfo(DownloadInfo info) {
                    statuses.add(info.status);
                }
            });
            manager.start(entity);
            // Polls for up to ten seconds, idling the looper every 20 ms so callbacks posted to
            // the main thread reach the status list.
            long end = System.currentTimeMillis() + 10000;
            while (!statuses.contains(OfflineDataManager.Status.COMPLETED) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(OfflineDataManager.Status.START, (int) statuses.get(0));
            assertTrue(statuses.contains(OfflineDataManager.Status.COMPLETED));
            assertTrue(entity.hasLocalData);
            // Only the first part's size is checked: its 3000-byte body must be fully written
            // under data/beijing.
            assertEquals(3000, new File(root, "data/beijing/beijing_1.tmp").length());
            assertEquals("applySucceed", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
