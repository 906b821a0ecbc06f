/*
 * Wraps a native search engine: the constructor obtains an opaque handle, and each public method
 * forwards to a static native function with that handle. A handle of 0 means there is no native
 * object, either because creation returned 0 or because cleanUp already destroyed it. In that
 * state setters do nothing and getters return 0, false, null or Error.otherError. Results are read
 * through count and by-index pairs for POI items, corrections, city suggestions and city
 * distributions, plus the current and former district. The native object is freed only from
 * finalize.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.navi.RouteBase;

public class PoiSearch {
	private static final String TAG = "[PoiSearch]";

	/**
	 * Codes returned by getError; getError itself returns otherError (13) when no native object
	 * exists, which sets that case apart from none (0).
	 */
	public class Error {
		public static final int none = 0;
		public static final int notInMainThread = 1;
		public static final int notInitialization = 2;
		public static final int invalidKeyword = 3;
		public static final int invalidCity = 4;
		public static final int invalidCenter = 5;
		public static final int invalidFilter = 6;
		public static final int invalidShapePoint = 7;
		public static final int isQuerying = 8;
		public static final int noResult = 9;
		public static final int httpError = 10;
		public static final int timeout = 11;
		public static final int outOfIndex = 12;
		public static final int otherError = 13;
		public static final int noSupport = 14;
		public static final int noData = 15;
	}

	/**
	 * Event codes delivered to Listener.onPoiSearch.
	 */
	public class Event {
		public static final int queryFinished = 0;
		public static final int queryFailed = 1;
		public static final int pageLoaded = 2;
		public static final int canceled = 4;
		public static final int start = 5;
	}

	/**
	 * Values for setChildrenLevel; getChildrenLevel returns 0, equal to none, when no native
	 * object exists.
	 */
	public class ChildrenLevel {
		public static final int none = 0;
		public static final int first = 1;
		public static final int second = 2;
	}

	/**
	 * itemType values for select; itemCount (8) comes right after the last type, cityNonExist (7).
	 */
	public class ItemType {
		public static final int poiItem = 0;
		public static final int correction = 1;
		public static final int cityDistribution = 2;
		public static final int citySuggestion = 3;
		public static final int currentDistrict = 4;
		public static final int originalDistrict = 5;
		public static final int overview = 6;
		public static final int cityNonExist = 7;
		public static final int itemCount = 8;
	}

	/**
	 * Handed to native code by setListener as the target for event callbacks.
	 */
	public static interface Listener {
		public void onPoiSearch(int event);
	}

	public PoiSearch() {
		// If native creation returns 0, every later call is a no-op or returns its default.
		mHandle = nativeCreate();
	}

	/**
	 * When a native object exists, center must not be null, because its x and y are read before
	 * the native call.
	 */
	public void setCenter(Point center) {
		if (mHandle != 0) {
			nativeSetCenter(mHandle, center.x, center.y);
		}
	}

	/**
	 * Takes no arguments, so the search uses whatever state the setters have already stored in the
	 * native object.
	 */
	public void startSearch() {
		if (mHandle != 0) {
			nativeSearch(mHandle);
		}
	}

	public void searchWithKeyword(String keyword) {
		if (mHandle != 0) {
			nativeSearchWithKeyword(mHandle, keyword);
		}
	}

	/**
	 * When a native object exists, routeBase must not be null; the long from its getRouteBase goes
	 * to native code.
	 */
	public void searchAlongRoute(String keyword, RouteBase routeBase) {
		if (mHandle != 0) {
			nativeSearchAlongRoute(mHandle, keyword, routeBase.getRouteBase());
		}
	}

	/**
	 * Both values go to native code with no range check here.
	 */
	public void select(int itemType, int index) {
		if (mHandle != 0) {
			nativeSelect(mHandle, itemType, index);
		}
	}

	public boolean backSearch() {
		if (mHandle != 0) {
			return nativeBack(mHandle);
		}
		return false;
	}

	/**
	 * With no native object, the listener is not registered and no error is raised.
	 */
	public void setListener(Listener listener) {
		if (mHandle != 0) {
			nativeSetCallback(mHandle, listener);
		}
	}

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

	/**
	 * Also false when no native object exists, so a false result alone does not mean the search
	 * completed.
	 */
	public boolean hasNextPage() {
		if (mHandle != 0) {
			return nativeHasNextPage(mHandle);
		}
		return false;
	}

	public void loadNextPage() {
		if (mHandle != 0) {
			nativeLoadNextPage(mHandle);
		}
	}

	public void loadNextEnroutePage() {
		if (mHandle != 0) {
			nativeLoadNextEnroutePage(mHandle);
		}
	}

	/**
	 * Native code returns a plain Object that is cast to Point; the result is null when no native
	 * object exists.
	 */
	public Point getCenter() {
		Point result = null;
		if (mHandle != 0) {
			result = (Point) nativeGetCenter(mHandle);
		}
		return result;
	}

	public void setRange(int range) {
		if (mHandle != 0) {
			nativeSetRange(mHandle, range);
		}
	}

	/**
	 * Returns 0 both when no native object exists and when the range is 0, so callers cannot tell
	 * the two apart.
	 */
	public int getRange() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetRange(mHandle);
		}
		return result;
	}

	public void setKeyword(String keyword) {
		if (mHandle != 0) {
			nativeSetKeyword(mHandle, keyword);
		}
	}

	/**
	 * Null when no native object exists.
	 */
	public String getKeyword() {
		String result = null;
		if (mHandle != 0) {
			result = nativeGetKeyword(mHandle);
		}
		return result;
	}

	public void setUrlHost(String uriHost) {
		if (mHandle != 0) {
			nativeSetUrlHost(mHandle, uriHost);
		}
	}

	public String getUrlHost() {
		String result = null;
		if (mHandle != 0) {
			result = nativeGetUrlHost(mHandle);
		}
		return result;
	}

	public void setDataPreference(int dataPreference) {
		if (mHandle != 0) {
			nativeSetDataPreference(mHandle, dataPreference);
		}
	}

	/**
	 * Returns 0 when no native object exists, as for the other int getters.
	 */
	public int getDataPreference() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetDataPreference(mHandle);
		}
		return result;
	}

	public void setCity(String city) {
		if (mHandle != 0) {
			nativeSetCity(mHandle, city);
		}
	}

	public String getCity() {
		String result = null;
		if (mHandle != 0) {
			result = nativeGetCity(mHandle);
		}
		return result;
	}

	public void forceNearBy(boolean nearBy) {
		if (mHandle != 0) {
			nativeForceNearBy(mHandle, nearBy);
		}
	}

	public boolean isNearBy() {
		boolean result = false;
		if (mHandle != 0) {
			result = nativeIsNearBy(mHandle);
		}
		return result;
	}

	public void setChildrenLevel(int childrenLevel) {
		if (mHandle != 0) {
			nativeSetChildrenLevel(mHandle, childrenLevel);
		}
	}

	public int getChildrenLevel() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetChildrenLevel(mHandle);
		}
		return result;
	}

	public void setPageSize(int pageSize) {
		if (mHandle != 0) {
			nativeSetPageSize(mHandle, pageSize);
		}
	}

	public int getPageSize() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetPageSize(mHandle);
		}
		return result;
	}

	/**
	 * Reads the native total POI count, while getCurrentPoiNum reads the native item count of the
	 * current page.
	 */
	public int getPoiItemSum() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetTotalPoiNum(mHandle);
		}
		return result;
	}

	public int getCurrentPoiNum() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetCurrentPageItemNum(mHandle);
		}
		return result;
	}

	/**
	 * No bounds check happens here; the index goes straight to native code.
	 */
	public PoiItem getPoiItemByIndex(int index) {
		PoiItem result = null;
		if (mHandle != 0) {
			result = nativeGetPoiItemByIndex(mHandle, index);
		}
		return result;
	}

	/**
	 * Count for getCorrectionInfoByIndex; 0 when no native object exists.
	 */
	public int getCorrectionNum() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetCorrectionNum(mHandle);
		}
		return result;
	}

	public String getCorrectionInfoByIndex(int index) {
		String result = null;
		if (mHandle != 0) {
			result = nativeGetCorrectionByIndex(mHandle, index);
		}
		return result;
	}

	/**
	 * Count for getCitySuggestionByIndex; 0 when no native object exists.
	 */
	public int getCitySuggestionNum() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetCitySuggestionNum(mHandle);
		}
		return result;
	}

	public CitySuggestion getCitySuggestionByIndex(int index) {
		CitySuggestion result = null;
		if (mHandle != 0) {
			result = nativeGetCitySuggestionByIndex(mHandle, index);
		}
		return result;
	}

	/**
	 * Count for getCityDistributionByIndex; 0 when no native object exists.
	 */
	public int getCityDistributionNum() {
		int result = 0;
		if (mHandle != 0) {
			result = nativeGetCityDistributionNum(mHandle);
		}
		return result;
	}

	public CityDistribution getCityDistributionByIndex(int index) {
		CityDistribution result = null;
		if (mHandle != 0) {
			result = nativeGetCityDistributionByIndex(mHandle, index);
		}
		return result;
	}

	public District getCurrentDistrict() {
		District result = null;
		if (mHandle != 0) {
			result = nativeGetCurrentDistrict(mHandle);
		}
		return result;
	}

	/**
	 * Reads the native former district, which is separate from getCurrentDistrict; null when no
	 * native object exists.
	 */
	public District getFormerDistrict() {
		District result = null;
		if (mHandle != 0) {
			result = nativeGetFormerDistrict(mHandle);
		}
		return result;
	}

	public void setMaxResultNum(int num) {
		if (mHandle != 0) {
			nativeSetMaxResultNum(mHandle, num);
		}
	}

	public void setMaxDistance(int dis) {
		if (mHandle != 0) {
			nativeSetMaxDistance(mHandle, dis);
		}
	}

	public void setMaxRadius(int radius) {
		if (mHandle != 0) {
			nativeSetMaxRadius(mHandle, radius);
		}
	}

	public void enableCompensation(boolean enable) {
		if (mHandle != 0) {
			nativeSetCompensation(mHandle, enable);
		}
	}

	/**
	 * False both when compensation is off and when no native object exists.
	 */
	public boolean isCompensationEnabled() {
		if (mHandle != 0) {
			return nativeIsCompensationEnabled(mHandle);
		}
		return false;
	}

	public void sortByDistance() {
		if (mHandle != 0) {
			nativeSortByDistance(mHandle);
		}
	}

	private void cleanUp() {
		// Zeroing the handle after destroy makes a second call do nothing and turns every public
		// method into its no-object default.
		if (mHandle != 0) {
			nativeDestroy(mHandle);
			mHandle = 0;
		}
	}

	@Override
	protected void finalize() {
		cleanUp();
		try {
			super.finalize();
		} catch (Throwable localThrowable) {
		}
	}
	
	/**
	 * Opaque native pointer; 0 is the only value treated as no object.
	 */
	private long mHandle = 0;
	private Listener mListener = null;

	/**
	 * The natives are static and take the handle as an argument instead of reading mHandle.
	 */
	private static native long nativeCreate();

	private static native void nativeDestroy(long poiSearchObj);

	private static native void nativeSetCenter(long poiSearchObj, int x, int y);

	private static native void nativeSearch(long poiSearchObj);

	private static native void nativeSearchWithKeyword(long poiSearchObj, String keyword);

	/**
	 * routeBase is the long returned by RouteBase.getRouteBase.
	 */
	private static native void nativeSearchAlongRoute(long poiSearchObj, String keyword, long routeBase);

	private static native void nativeSelect(long poiSearchObj, int itemType, int index);

	private static native boolean nativeBack(long poiSearchObj);

	private static native void nativeSetCallback(long poiSearchObj, Listener listener);

	private static native int nativeGetError(long poiSearchObj);

	private static native String nativeGetErrorInfo(long poiSearchObj);

	private static native void nativeCancel(long poiSearchObj);

	private static native boolean nativeHasNextPage(long poiSearchObj);

	private static native void nativeLoadNextPage(long poiSearchObj);

	private static native void nativeLoadNextEnroutePage(long poiSearchObj);

	private static native Object nativeGetCenter(long poiSearchObj);

	private static native void nativeSetRange(long poiSearchObj, int range);

	private static native int nativeGetRange(long poiSearchObj);

	private static native void nativeSetKeyword(long poiSearchObj, String keyword);

	private static native String nativeGetKeyword(long poiSearchObj);

	private static native void nativeSetUrlHost(long poiSearchObj, String uriHost);

	private static native String nativeGetUrlHost(long poiSearchObj);

	private static native void nativeSetDataPreference(long poiSearchObj, int dataPreference);

	private static native int nativeGetDataPreference(long poiSearchObj);

	private static native void nativeSetCity(long poiSearchObj, String cityName);

	private static native String nativeGetCity(long poiSearchObj);

	private static native void nativeForceNearBy(long poiSearchObj, boolean forceNearBy);

	private static native boolean nativeIsNearBy(long poiSearchObj);

	private static native void nativeSetChildrenLevel(long poiSearchObj, int childrenLevel);

	private static native int nativeGetChildrenLevel(long poiSearchObj);

	private static native void nativeSetPageSize(long poiSearchObj, int pageSize);

	private static native int nativeGetPageSize(long poiSearchObj);

	private static native int nativeGetTotalPoiNum(long poiSearchObj);

	private static native int nativeGetCurrentPageItemNum(long poiSearchObj);

	private static native PoiItem nativeGetPoiItemByIndex(long poiSearchObj, int index);

	private static native int nativeGetCorrectionNum(long poiSearchObj);

	private static native String nativeGetCorrectionByIndex(long poiSearchObj, int index);

	private static native int nativeGetCitySuggestionNum(long poiSearchObj);

	private static native CitySuggestion nativeGetCitySuggestionByIndex(long poiSearchObj, int index);

	private static native int nativeGetCityDistributionNum(long poiSearchObj);

	private static native CityDistribution nativeGetCityDistributionByIndex(long poiSearchObj, int index);

	private static native District nativeGetCurrentDistrict(long poiSearchObj);

	private static native District nativeGetFormerDistrict(long poiSearchObj);

	private static native void nativeSetMaxResultNum(long poiSearchObj, int num);

	private static native void nativeSetMaxDistance(long handle, int dis);

	private static native void nativeSetMaxRadius(long handle, int radius);

	private static native void nativeSetCompensation(long handle, boolean able);

	private static native void nativeSortByDistance(long handle);

	private static native boolean nativeIsCompensationEnabled(long handle);
}
