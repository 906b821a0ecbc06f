/*
 * Tests NetManager's key storage against a Robolectric main looper: it saves a server key list for
 * two cars, reads the list back, marks one key as in use and reads that key back, then saves a
 * renewed key for that car. Each NetManager call reports through a callback that adds one item to
 * the shared results queue. next() takes those items in the order the calls were made, so every
 * asynchronous call must be followed by its own next() before the next call's result is read.
 */
package quatefen.com.kostalblekey.DBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import quatefen.com.kostalblekey.Task.QueryListSuccessfully;
import quatefen.com.kostalblekey.Task.QueryUsingKeySuccessfully;
import quatefen.com.kostalblekey.Task.taskfinish;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetManagerTest {
    /**
     * Shared by every callback in the test; each result is taken out by exactly one next(), so a
     * leftover item would be read as the answer to a later call.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    private Object next() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Idling the main looper first lets callbacks posted there run on this thread before
            // the poll; up to 1000 rounds of 10 ms gives roughly ten seconds plus idle time before
            // failing.
            shadowOf(Looper.getMainLooper()).idle();
            Object result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("task did not finish");
    }

    private final taskfinish finish = new taskfinish() {
        @Override
        public void datataskfinish(boolean result) {
            results.add(result);
        }
    };

    /**
     * The unchecked cast only holds if the list is the next queued item, so no other result may be
     * pending when this is called.
     */
    private List<GreenDaoUserKey> keys(NetManager netManager) throws InterruptedException {
        netManager.GetKeyDta(new QueryListSuccessfully() {
            @Override
            public void dataDownloadedSuccessfully(List<GreenDaoUserKey> keys) {
                results.add(keys);
            }
        });
        @SuppressWarnings("unchecked")
        List<GreenDaoUserKey> keys = (List<GreenDaoUserKey>) next();
        return keys;
    }

    @Test
    public void savesServerKeysChoosesOneAndReplacesByCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NetManager netManager = NetManager.getInstance(app);
        // The test expects 0 back for this number before any keys are saved.
        assertEquals(0, netManager.setDownLoadPlace("13800000000"));

        // Two keys for two different cars: the call's own return value must be true, and so must
        // the result its callback reports.
        assertTrue(netManager.updateAllCarKeyIntoDB("{\"enkeys\":["
                + "{\"carId\":\"VIN0000000000001\",\"blekey\":\"k1\",\"enkeyString\":\"e1\",\"expireTime\":\"2027-01-01\",\"shareId\":\"\"},"
                + "{\"carId\":\"VIN0000000000002\",\"blekey\":\"k2\",\"enkeyString\":\"e2\",\"expireTime\":\"2027-02-01\",\"shareId\":\"\"}]}", finish));
        assertEquals(true, next());
        List<GreenDaoUserKey> keys = keys(netManager);
        assertEquals(2, keys.size());

        // Index 1 is the second car's key, as the car id checked on the using key below confirms.
        GreenDaoUserKey second = keys.get(1);
        netManager.usethiskey(second, finish);
        assertEquals(true, next());
        netManager.GetUsingKey(new QueryUsingKeySuccessfully() {
            @Override
            public void GetUsingKeySuccessfully(GreenDaoUserKey key, Long keyId) {
                // Joins the car id with whether the reported id matches the key's own id, so one
                // assertEquals checks both.
                results.add(key.getCarId() + "/" + keyId.equals(key.getId()));
            }
        });
        assertEquals("VIN0000000000002/true", next());

        // a renewed key for the chosen car replaces its old one and stays chosen; the other car's key stays
        netManager.updateAllCarKeyIntoDB("{\"enkeys\":[{\"carId\":\"VIN0000000000002\",\"blekey\":\"k2new\",\"enkeyString\":\"e2\",\"expireTime\":\"2028-02-01\",\"shareId\":\"\"}]}", finish);
        assertEquals(true, next());
        keys = keys(netManager);
        // Still two rows rather than three: the renewed key for the second car replaced its old
        // row, kept its place after the first car's key and kept its in-use flag.
        assertEquals(2, keys.size());
        assertEquals("k1", keys.get(0).getBlekey());
        assertEquals("k2new", keys.get(1).getBlekey());
        assertTrue(keys.get(1).getUsing());
        netManager.close();
    }
}
