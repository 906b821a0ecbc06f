// The host's part that Robolectric leaves to the caller: it creates the app's bound services when an
// activity binds them, as Android would, and starts the backend stand-in.
package standin;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.qualatra.ora.service.HavalService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quatefen.com.kostalblekey.Service.BluetoothLeService;
import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private Host() {
    }

    /** Starts the backend stand-in, grants what the app asks for, as its user would, and hands each bound
     *  service's binder to whoever binds it. */
    public static void start() throws PackageManager.NameNotFoundException {
        Backend.start();
        // A new process: the last one's tick thread, which never ends by itself, ends with it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(HavalService.class.getName() + "$ThreadCalc")) {
                    thread.stop();
                    break;
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        bind(HavalService.class);
        bind(BluetoothLeService.class);
    }

    private static void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }
}
