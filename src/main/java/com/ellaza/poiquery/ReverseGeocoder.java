/*
 * Wraps a native reverse geocoder, which turns a map point into a ReverseGeocoderDetail, behind a
 * long handle. The constructor gives the native side an internal callback, and that callback adds
 * this object and the stored user data before calling the caller's EventHandler. Each live handle
 * is recorded in a static map of weak references to its owner. This lets cleanupAllInternalHandles
 * destroy all of them at once. Both that method and finalize destroy a handle only when they
 * themselves remove it from the map, so each handle is destroyed once. start checks the point with
 * WorldManager before it calls native code.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.WorldManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReverseGeocoder {
	private static final String TAG = "[ReverseGeocoder]";

	
	/**
	 * Zero means allocation failed or the handle was released, possibly by
	 * cleanupAllInternalHandles rather than by this object.
	 */
	private long mHandle = 0;
	/**
	 * Handed back unchanged with every callback and read at callback time.
	 */
	private Object mUserData = null;
	private EventHandler mEventHandler = null;
	/**
	 * This is the object given to nativeAlloc, kept in a field for as long as this geocoder
	 * exists.
	 */
	private InternalEventHandler mInternalEventHandler = null;

	
	/**
	 * The form the native side calls, with no sender or user data; the constructor's anonymous
	 * instance adds both.
	 */
	private static interface InternalEventHandler {
		public void onReverseGeoRequest(int mode, int errorCode);
	}
	
	public static interface EventHandler {
		public void onReverseGeoRequest(ReverseGeocoder sender, int mode, int errorCode, Object userData);
	}

	
	public class Mode {
		public static final int online = 0;
		public static final int offline = 1;
	};

	public class Event {
		public static final int none = 0;
		public static final int started = 1;
		public static final int succeeded = 2;
		public static final int failed = 3;
		public static final int canceled = 4;
	};

	/**
	 * invalidPoint is also raised by start itself, without any native call.
	 */
	public class Error {
		public static final int none = 0;
		public static final int noResult = 2;
		public static final int noData = 3;
		public static final int netError = 4;
		public static final int noPermission = 5;
		public static final int invalidPoint = 6;
	};

	
	// Native handles that are still alive, so they can be released all at once.
	private static class SingletonHolder {
		/**
		 * Maps each handle to its owner, so releasing a handle can also clear the owner's copy.
		 */
		static ConcurrentHashMap<Long, WeakReference<ReverseGeocoder>> mInternalHandleMap = new ConcurrentHashMap<Long, WeakReference<ReverseGeocoder>>();
	}
	
	
	/**
	 * Same as passing null user data.
	 */
	public ReverseGeocoder (EventHandler eventHandler) {
		this(eventHandler, null);
	}

	public ReverseGeocoder(EventHandler eventHandler, Object userData) {
		mEventHandler = eventHandler;
		mInternalEventHandler = new InternalEventHandler() {
            public void onReverseGeoRequest(int mode, int errorCode) {
                if (null != mEventHandler) {
                    mEventHandler.onReverseGeoRequest(ReverseGeocoder.this, mode, errorCode, mUserData);
                }
            }
        };
        mHandle = nativeAlloc(mInternalEventHandler);
        mUserData = userData;
        
        // A handle of 0 is not registered; the object then does nothing on any call and reports
        // fallbacks.
        if (0 != mHandle) {
            SingletonHolder.mInternalHandleMap.put(mHandle, new WeakReference<ReverseGeocoder>(this));
        }
	}
	
	public void setMode(int mode) {
		if (mHandle != 0) {
			nativeSetMode(mHandle, mode);
		}
	}

	/**
	 * The fallback 0 equals Mode.online, so with no handle the result cannot be told apart from a
	 * real online mode.
	 */
	public int getMode() {
		return (mHandle != 0) ? nativeGetMode(mHandle) : 0;
	}

	public ReverseGeocoderDetail getResult() {
		return (mHandle != 0) ? nativeGetResult(mHandle) : null;
	}

	/**
	 * If WorldManager rejects the point, the handler is called twice, right away and in order:
	 * started, then failed. Both carry invalidPoint, with the Event code in the mode slot, and
	 * native code is skipped. With a null handler the call just returns.
	 */
	public void start(Point geoPoint) {
		if (!WorldManager.getInstance().isAvailablePoint(geoPoint)) {
			if (null != mEventHandler) {
				mEventHandler.onReverseGeoRequest(this, Event.started, Error.invalidPoint, mUserData);
				mEventHandler.onReverseGeoRequest(this, Event.failed, Error.invalidPoint, mUserData);
			}
			
			return;
		}

		if (mHandle != 0) {
			nativeStart(mHandle, geoPoint.x, geoPoint.y);
		}
	}

	public void cancel() {
		if (mHandle != 0) {
			nativeCancel(mHandle);
		}
	}

	public void setHostUrl(String hostUrl) {
		if (mHandle != 0) {
			nativeSetHostUrl(mHandle, hostUrl);
		}
	}

	public String getHostUrl() {
		return (mHandle != 0) ? nativeGetHostUrl(mHandle) : null;
	}

	/**
	 * Static, so it needs no instance or handle.
	 */
	public static String getDefaultHostUrl() {
		return nativeGetDefaultHostUrl();
	}
	

	/**
	 * Walks a ConcurrentHashMap, which allows entries to be removed while it is being walked; the
	 * final clear leaves the map empty.
	 */
	static void cleanupAllInternalHandles() {
	    for (Map.Entry<Long, WeakReference<ReverseGeocoder>> entry : SingletonHolder.mInternalHandleMap.entrySet()) {
            long handle = entry.getKey();
            // The handle is removed before it is destroyed, so a later finalize finds it gone and
            // does not destroy it twice. A live owner is cleared too, so its later calls take the
            // no-handle branch.
            WeakReference<ReverseGeocoder> owner = SingletonHolder.mInternalHandleMap.remove(handle);
            // remove returns null if finalize already took this handle, and then the handle is not
            // destroyed here.
            if (null != owner) {
                ReverseGeocoder geocoder = owner.get();
                // The owner may already have been collected, but the handle is still destroyed.
                if (null != geocoder) {
                    geocoder.mHandle = 0;
                }
                nativeDestory(handle);
            }
        }
        SingletonHolder.mInternalHandleMap.clear();
    }
	
	@Override
	protected void finalize() throws Throwable {
		try {
			if (mHandle != 0) {
			    // Only the caller whose remove succeeds destroys the handle, which keeps this from
			    // clashing with cleanupAllInternalHandles.
			    if (null != SingletonHolder.mInternalHandleMap.remove(mHandle)) {
	                nativeDestory(mHandle);
			    }
			    
			    mHandle = 0;
			}
		} finally {
			// Runs even if the native destroy throws.
			super.finalize();
		}
	}
	

	private static native long nativeAlloc(InternalEventHandler internalEventHandler);
	private static native void nativeDestory(long handle);
	private static native void nativeSetMode(long handle, int mode);
	private static native int nativeGetMode(long handle);
	private static native void nativeSetHostUrl(long handle, String hostUrl);
	private static native String nativeGetHostUrl(long handle);
	private static native String nativeGetDefaultHostUrl();
	private static native void nativeStart(long handle, int x, int y);
	private static native void nativeCancel(long handle);
	private static native ReverseGeocoderDetail nativeGetResult(long handle);
	
}
