// Stand-in for the navigation engine's route plan (com.ellaza.navi.RoutePlan): start, way points and end.
package com.ellaza.navi;

import com.ellaza.mapdal.PoiFavorite;

import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
	private PoiFavorite mStart;
	private PoiFavorite mEnd;
	private final List<PoiFavorite> mWayPoints = new ArrayList<PoiFavorite>();
	private boolean mUseTmc;

	public void setStartPoint(PoiFavorite start) {
		mStart = start;
	}

	public void addWayPoint(PoiFavorite point) {
		mWayPoints.add(point);
	}

	public void setEndPoint(PoiFavorite end) {
		mEnd = end;
	}

	/** every point of the plan, the start included */
	public int getDestinationNum() {
		return (mStart != null ? 1 : 0) + mWayPoints.size() + (mEnd != null ? 1 : 0);
	}

	public void setUseTmc(boolean useTmc) {
		mUseTmc = useTmc;
	}
}
