/*
 * Wraps a native point-of-interest suggestion engine that is reached through a single long handle
 * made in the constructor and freed when the object is finalized. Each public method forwards to a
 * static native call only while the handle is non-zero. With no handle, setters do nothing and
 * getters return a fallback: otherError, null, -1 or 0. A caller sets the listener, city, host and
 * page size, starts a search by keyword, and then reads the error or the item count and items by
 * index.
 */
package com.ellaza.poiquery;

public class PoiSuggest {
	private static final String TAG = "[PoiSuggest]";
	
	/**
	 * Zero means the native object was never created or has been destroyed, so every method checks
	 * it before any native call.
	 */
	private long mHandle = 0;
	
	public static interface Listener {
		/**
		 * Receives an int event code from the native side, after setListener has handed this
		 * listener over with nativeSetCallback.
		 */
		void onPoiSuggest(int event);
	}
	
	/**
	 * Codes returned by getError; otherError is also the value getError gives when there is no
	 * handle.
	 */
	public class Error {
		public static final int none = 0;
		public static final int noResult = 1;
		public static final int httpError = 2;
		public static final int timeout = 3;
		public static final int otherError = 4;
	};
	
	public class Event {
		public static final int queryFinished = 0;
		public static final int queryFailed = 1;
		public static final int pageLoaded = 2;
		public static final int canceled = 3;
		public static final int start = 4;
	};
    
	public class RelationDepth {
		public static final int None = 0;
		public static final int  Two_stage = 1;
		public static final int Three_stage = 2;
	};

	public PoiSuggest() {
		mHandle = nativeCreate();
	}

	public void searchWithKeyword(String keyword) {
		if (mHandle != 0) {
			nativeSearch(mHandle, keyword);
		}
	}
	
	public void setListener(Listener listener) {
		if (mHandle != 0) {
			nativeSetCallback(mHandle, listener);
		}
	}
	
	/**
	 * Returns otherError (4) rather than none (0) when there is no handle, so a missing native
	 * object is never read as success.
	 */
	public int getError() {
		if (mHandle != 0) {
			return nativeGetError(mHandle);
		}
		return Error.otherError;
	}
	
	public String getErrorInfo() {
		if (mHandle != 0) {
			return nativeGetErrorInfo(mHandle);
		}
		return null;
	}
	
	public void cancelSearch() {
		if (mHandle != 0) {
			nativeCancel(mHandle);
		}
	}
	
	public void setUrlHost(String anotherHost) {
		if (mHandle != 0) {
			nativeSetUrlHost(mHandle, anotherHost);
		}
	}
	
	public String getUrlHost() {
		if (mHandle != 0) {
			return nativeGetUrlHost(mHandle);
		}
		return null;
	}
	
	public void setPageSize(int nSize) {
		if (mHandle != 0) {
			nativeSetPageSize(mHandle, nSize);
		}
	}
	
	public int getPageSize() {
		if (mHandle != 0) {
			return nativeGetPageSize(mHandle);
		}
		// -1 marks a missing handle, so it can be told apart from any size the native side
		// reports.
		return -1;
	}
	
	public int getPoiItemNum() {
		if (mHandle != 0) {
			return nativeGetPoiItemNum(mHandle);
		}
		// A count of 0 with no handle means a loop from 0 to getPoiItemNum() - 1 runs no times.
		return 0;
	}
	
	public PoiItem getPoiItemByIndex(int nIndex) {
		if (mHandle != 0) {
			return nativeGetPoiItemByIndex(mHandle, nIndex);
		}
		return null;
	}
	
	public void setCity(String cityname){
		if(mHandle!=0){
			nativeSetCity(mHandle,cityname);
		}
	}
	
	public String getCity(){
	  if (mHandle!=0){
		  return nativeGetCity(mHandle);
	  }
	  return null;
	}
	
	/**
	 * Frees the native handle before the superclass finalizer runs, and drops anything that
	 * finalizer throws.
	 */
	@Override
	protected void finalize() {
		cleanUp();
		try {
			super.finalize();
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Zeroing the handle makes a second call do nothing and sends every later method down its
	 * no-handle branch.
	 */
	private void cleanUp() {
		if (mHandle != 0) {
			nativeDestroy(mHandle);
			mHandle = 0;
		}
	}
	
	private native static long nativeCreate();
	private native static void nativeDestroy(long handle);
	private native static void nativeSearch(long handle, String strKeyword);
	private native static void nativeSetCallback(long handle, Listener listener);
	private native static int nativeGetError(long handle);
	private native static String nativeGetErrorInfo(long handle);
	private native static void nativeCancel(long handle);
	private native static void nativeSetUrlHost(long handle, String strHost);
	private native static String nativeGetUrlHost(long handle);
	private native static void nativeSetPageSize(long handle, int nSize);
	private native static int nativeGetPageSize(long handle);
	private native static int nativeGetPoiItemNum(long handle);
	private native static PoiItem nativeGetPoiItemByIndex(long handle, int nIndex);
	private native static void nativeSetCity(long handle,String cityname);
	private native static String nativeGetCity(long handle);
	private native static int nativeGetRelationDepth(long handle);
	private native static void nativeSetRelationDepth(long handle, int depth);
	
}
