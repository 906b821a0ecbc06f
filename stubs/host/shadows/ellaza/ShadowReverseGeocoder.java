// Robolectric shadow standing in for the map engine's native reverse geocoder behind the natives of
// com.ellaza.poiquery.ReverseGeocoder. The engine is not authorised, so every request reports
// started, then failed with noPermission, on the main thread; no result is ever made.
package shadows.ellaza;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.ellaza.poiquery.ReverseGeocoder", isInAndroidSdk = false)
public class ShadowReverseGeocoder {
	private static final int EVENT_STARTED = 1;
	private static final int EVENT_FAILED = 3;
	private static final int ERROR_NO_PERMISSION = 5;
	private static final AtomicLong sNextHandle = new AtomicLong(1);
	private static final Map<Long, Geocoder> sGeocoders = new ConcurrentHashMap<Long, Geocoder>();

	private static class Geocoder {
		Object handler;
		int mode;
		String hostUrl;
	}

	@Implementation
	protected static long nativeAlloc(
			@ClassName("com.ellaza.poiquery.ReverseGeocoder$InternalEventHandler") Object handler) {
		Geocoder g = new Geocoder();
		g.handler = handler;
		long handle = sNextHandle.getAndIncrement();
		sGeocoders.put(handle, g);
		return handle;
	}

	@Implementation
	protected static void nativeDestory(long handle) {
		Geocoder g = sGeocoders.remove(handle);
		if (g != null) {
			new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(g);
		}
	}

	@Implementation
	protected static void nativeSetMode(long handle, int mode) {
		Geocoder g = sGeocoders.get(handle);
		if (g != null) {
			g.mode = mode;
		}
	}

	@Implementation
	protected static int nativeGetMode(long handle) {
		Geocoder g = sGeocoders.get(handle);
		return g != null ? g.mode : 0;
	}

	@Implementation
	protected static void nativeSetHostUrl(long handle, String hostUrl) {
		Geocoder g = sGeocoders.get(handle);
		if (g != null) {
			g.hostUrl = hostUrl;
		}
	}

	@Implementation
	protected static String nativeGetHostUrl(long handle) {
		Geocoder g = sGeocoders.get(handle);
		return g != null ? g.hostUrl : null;
	}

	@Implementation
	protected static void nativeStart(long handle, int x, int y) {
		final Geocoder g = sGeocoders.get(handle);
		if (g == null) {
			return;
		}
		Handler main = new Handler(Looper.getMainLooper());
		main.postAtTime(new Runnable() {
			@Override
			public void run() {
				report(g, EVENT_STARTED, 0);
				report(g, EVENT_FAILED, ERROR_NO_PERMISSION);
			}
		}, g, SystemClock.uptimeMillis());
	}

	@Implementation
	protected static void nativeCancel(long handle) {
		Geocoder g = sGeocoders.get(handle);
		if (g != null) {
			new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(g);
		}
	}

	private static void report(Geocoder g, int event, int error) {
		try {
			Method m = g.handler.getClass().getDeclaredMethod("onReverseGeoRequest", int.class, int.class);
			m.setAccessible(true);
			m.invoke(g.handler, event, error);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Resetter
	public static void reset() {
		sGeocoders.clear();
	}
}
