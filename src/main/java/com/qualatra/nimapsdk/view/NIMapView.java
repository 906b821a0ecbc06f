/*
 * Wraps the map engine's view with SDK-level behaviour: one-time renderer setup when the GL
 * surface is first created, forwarding of clicks, long presses and drags to the registered
 * listeners, animated zoom with button state, and route planning through a RoutePlan. Camera
 * changes drive the optional scale and compass views. Zoom-limit state is posted as messages to a
 * Handler shared by every instance. Most renderer and route methods depend on onSurfaceCreated
 * having run first, since that is where the renderer is fetched and the RoutePlan created.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.map.Overlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NaviSetting;
import com.qualatra.nimapsdk.listener.NIMapAnnotationListioner;
import com.qualatra.nimapsdk.listener.NIMapLocationListener;
import com.qualatra.nimapsdk.listener.NIMapTouchListener;
import com.qualatra.nimapsdk.mamager.NINaviteEnvManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.util.NIMapUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NIMapView extends MapView {
	private boolean mInited = false;
	private static final float ZOOM_STEP = 0.5f;
	private MapRenderer			mRenderer		= null;
	/**
	 * Zoom bounds are fetched lazily from the renderer on first use and cached; X is the minimum
	 * level and Y the maximum.
	 */
	private Vector2DF 			mZoomLevelRange	= null;
	private Context mContext;
	private NIScaleView mScaleView = null;
	private NICompassView mCompassView = null;
	private NIMapTouchListener mapTouchListener=null;
	private NIMapAnnotationListioner mMapAnnotationListioner=null;
	private NIMapLocationListener mMapLocationListener =null;
	public static final int MAPVIEW_ON_FINISH = 1;
	/**
	 * Static, so the handler set through any instance receives MAPVIEW_ON_FINISH and zoom-state
	 * messages from all of them.
	 */
	public static Handler mHandler=null;
	private GestureDetector mGestureDetector;
	private RoutePlan mRoutePlan = null;
	/**
	 * Count of route slots treated as in use; it bounds the loop in removeRouteOverlay(boolean)
	 * and the check in drawRouteToMap.
	 */
	private int mRouteOverlayNumber = 0;
	/**
	 * Fixed at four slots; indexes passed to removeRouteOverlay(int) must lie in 0 to 3 or the
	 * array access throws.
	 */
	private RouteOverlay[] mRouteCollectionOverlays = null;
	private Point mStartPoint;
	private Point mEndPoint;
	private PolylineOverlay mStartLine=null;
	private PolylineOverlay mEndLine=null;
	public static Point mClickPoint;
	public NIMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NIMapView(Context context) {
		super(context);
		init(context);
	}

	public boolean isInited() {
		return mInited;
	}

	private void init(Context context){
		mContext = context.getApplicationContext();
		mRouteCollectionOverlays= new RouteOverlay[4];//暂定4条
		mGestureDetector = new GestureDetector(mContext, new GestureListener());
	}
	
	public void setOnMapTouchListener(NIMapTouchListener listener){
		mapTouchListener = listener;
	}
	
	public void setZoomHandler(Handler handler){
		mHandler=handler;
	}
	
	public NIScaleView getNIScaleView() {
		return mScaleView;
	}
	
	public void setNIScaleView(NIScaleView scaleView) {
		mScaleView = scaleView;
	}
	
	public void setNICompassView(NICompassView compassView) {
		mCompassView = compassView;
	}
	public void setMapAnnotationListioner(NIMapAnnotationListioner listene){
		this.mMapAnnotationListioner=listene;
	}
	
	public void setMapLocationListener(NIMapLocationListener listene){
		this.mMapLocationListener=listene;
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		FileUtils.saveToFile("map==onSurfaceCreated==mInited"+mInited);
		// The guard makes the setup run once per view even if the surface is created again; a null
		// renderer returns before mInited is set, so the next surface creation retries.
		if (mInited) {
			return;
		}
		mRenderer = super.getMapRenderer();
		if (mRenderer == null) {
			return;
		} else {
			FileUtils.saveToFile("map==onSurfaceCreated==mRenderer!=null");
		}

		mRenderer.setConfigBoolean(2, true);

		mRenderer.setWorldCenter(NIMapUtil.wgs2Point(MapBaseData.MAP_DEFAULT_CENTER));
		
		mRenderer.setZoomLevel(11.0f);

		// 设置比例尺
		if (mScaleView != null) {
			// Scale and compass views only get initial values here if they were attached before
			// the surface was created; afterwards onCameraChanged keeps them current.
			mScaleView.updateScale(mRenderer.getTraditionalMapScale());
		}

		// 设置指南针
		if (mCompassView != null) {
			mCompassView.setMapView(this);
			mCompassView.updateHeading(0);
		}
		// The RoutePlan is created only here, so setStartPoint, setWayPoint, setDestination and
		// startRoute fail with a null RoutePlan if called before the first successful surface
		// creation.
		mRoutePlan =  new RoutePlan();
		mInited = true;
		mRenderer.loadStyleSheet("map3_style_sheet.json");
		FileUtils.saveToFile("map==onSurfaceCreated==loadStyleSheet");
		// Code waiting on the handler learns the map is ready only after the style sheet load
		// call, through a message whose what is MAPVIEW_ON_FINISH.
		if(mHandler!=null){
			FileUtils.saveToFile("map==onSurfaceCreated==mHandler!=null");
			mHandler.sendEmptyMessage(MAPVIEW_ON_FINISH);
		}
	}

	// ////////////覆盖父类方法////////////
	@Override
	public void onAnnotationsClicked(Annotation[] annotations) {
		if(mMapAnnotationListioner!=null){
			mMapAnnotationListioner.onAnnotationClick(annotations);
			mMapAnnotationListioner.onAnnotationClick(annotations[0]);
		}
	}

	@Override
	public void onOverlayClicked(Overlay overlay, int overlayType) {
		// Only overlay type 1 is forwarded, to the location listener; other types are ignored
		// here.
		if(overlayType==1){
			if(mMapLocationListener!=null){
				mMapLocationListener.onLocationClick(overlay);
			}
		}
	}
	
	@Override
	public void onSingleClick(Point point, boolean isUnshow) {
		if(mapTouchListener!=null){
			// The click reaches the listener only when isUnshow is true and a point exists; the
			// world point is converted to WGS coordinates first.
			if(isUnshow&&point!=null){
				mapTouchListener.onMapClick(NIMapUtil.point2wgs(point));
			}
			
		}
	}

	public void mapZoomIn(ImageView mZoomInButton, ImageView mZoomOutButton) {
		float zoomLevel = mRenderer.getZoomLevel();
		if (mZoomLevelRange == null) {
			mZoomLevelRange = mRenderer.getZoomLevelRange();
		}
		
		// Steps by half a level and clamps to the maximum: with a maximum of 18, a level of 17.75
		// becomes 18.25, is clamped to 18, and the zoom-in button is disabled. The zoom-out button
		// is always re-enabled, since a step in leaves room to zoom out.
		zoomLevel += ZOOM_STEP;
		if (zoomLevel >= mZoomLevelRange.getY()) {
			zoomLevel = mZoomLevelRange.getY();
			mZoomInButton.setEnabled(false);
		}
		mZoomOutButton.setEnabled(true);
		
		// The level change is wrapped in an animation block committed over 300 ms.
		mRenderer.beginAnimations();
		mRenderer.setZoomLevel(zoomLevel);
		mRenderer.commitAnimations(300, 0);
	}

	public void mapZoomOut(ImageView mZoomInButton, ImageView mZoomOutButton) {
		float zoomLevel = mRenderer.getZoomLevel();
		if (mZoomLevelRange == null) {
			mZoomLevelRange = mRenderer.getZoomLevelRange();
		}

		// Mirrors mapZoomIn against the minimum: it clamps to X and disables zoom-out at that
		// bound, then re-enables zoom-in unconditionally.
		zoomLevel -= ZOOM_STEP;
		if (zoomLevel <= mZoomLevelRange.getX()) {
			zoomLevel = mZoomLevelRange.getX();
			mZoomOutButton.setEnabled(false);
		}
		mZoomInButton.setEnabled(true);
		
		mRenderer.beginAnimations();
		mRenderer.setZoomLevel(zoomLevel);
		mRenderer.commitAnimations(300, 0);
	}

	@Override
	public void onCameraChanged(int change) {
		// The bit with value 2 in the change mask refreshes the scale, and the bit with value 4
		// refreshes the compass heading; each is skipped when its view or the renderer is absent.
		if ((change & 2) == 2) {
			// 更新比例尺
			if (mScaleView != null && mRenderer != null) {
				mScaleView.updateScale(mRenderer.getTraditionalMapScale());
			}
		}
		if ((change & 4) == 4) {
			// 更新指南针角度
			if (mCompassView != null && mRenderer != null) {
				mCompassView.updateHeading(mRenderer.getHeading());
			}
		}
		super.onCameraChanged(change);
		//更新放大缩小按钮状态
		if (getMapRenderer() != null && change == 130) {
			zoomChange();
		}
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		// Every move that the gesture detector did not consume re-posts the zoom limits, so pinch
		// zooming keeps the buttons in step.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE) {
			zoomChange();
		} 
		return super.onTouch(v, event);
	}
	
	public void zoomChange() {
		if(mRenderer==null){
			return;
		}
		float zoomLevel = mRenderer.getZoomLevel();
		// Message 100 carries two flags that start true and are cleared at the bounds: at or below
		// the minimum zoomOut becomes false, at or above the maximum zoomIn does. Nothing is sent
		// when no handler is set.
		Message msj=new Message();
		msj.what=100;
		Bundle bl = msj.getData();
		bl.putBoolean("zoomIn", true);
		bl.putBoolean("zoomOut", true);
		if (mZoomLevelRange == null) {
			mZoomLevelRange = mRenderer.getZoomLevelRange();
		}
		if (zoomLevel <= mZoomLevelRange.getX()) {
			bl.putBoolean("zoomOut", false);
		}
		if (zoomLevel >= mZoomLevelRange.getY()) {
			bl.putBoolean("zoomIn", false);
		}
		if(mHandler!=null){
			mHandler.sendMessage(msj);
		}
	}
	
	private class GestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Long presses are ignored until SDK authorisation has succeeded.
			if(NINaviteEnvManager.getIsSdkAuthSuccess()==false){
				return;
			}
			if (e.getPointerCount() == 1) {
				// 单点触屏事件
				if (mRenderer != null) {
					// The touch position is mapped from screen to world and then to WGS before
					// being wrapped in an NIPoiInfo.
					Point point=mRenderer.screen2World(new PointF(e.getX(), e.getY()));
					if(mapTouchListener!=null){
						mapTouchListener.onMapLongClick(new NIPoiInfo(NIMapUtil.point2wgs(point)));
					}
				} 
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Drags are ignored until SDK authorisation has succeeded.
			if(NINaviteEnvManager.getIsSdkAuthSuccess()==false){
				return false;
			}
			boolean ret = false;
			if (e2.getPointerCount() == 1) { // 单点触屏事件
				// Only a single-finger step of more than 10 units on either axis notifies the
				// listener; distances of 8 and -9 do not. Returning false leaves the scroll for
				// the map to handle.
				if(distanceX>10||distanceX<-10||distanceY>10||distanceY<-10){
					if (mapTouchListener != null) {
						mapTouchListener.onTouchEvent();
					}
				}
			}
			return ret;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};
	
	public void setStartPoint(Point startPoint){
		PoiFavorite poi=new PoiFavorite(startPoint);
		
		// Keeps the point for getStartRoutePlan, while the RoutePlan receives it wrapped as a
		// PoiFavorite.
		this.mStartPoint=startPoint;
		mRoutePlan.setStartPoint(poi);
	}
	
	public void setWayPoint(Point point){
		PoiFavorite poi=new PoiFavorite(point);
		// Way points accumulate in the RoutePlan; nothing in this view clears them.
		mRoutePlan.addWayPoint(poi);
	}
	
	public void setDestination(Point point){
		PoiFavorite poi=new PoiFavorite(point);
		this.mEndPoint=point;
		mRoutePlan.setEndPoint(poi);
	}
	
	public boolean startRoute(){
		// The route is started only when the plan reports more than one destination, using the
		// traffic and route-method choices from NaviSetting; otherwise nothing is requested and
		// false is returned.
		if (mRoutePlan.getDestinationNum() > 1) {
			mRoutePlan.setUseTmc(NaviSetting.getInstance().getUseTmc());
			NaviSetting navisetting = NaviSetting.getInstance();
	        NaviSession.getInstance().startRoute(mRoutePlan, navisetting.getRouteMethod());
	        return true;
		}else{
			return false;
		}
	}
	
	public Point getStartRoutePlan() {
		return mStartPoint;
	}
	
	public Point getEndRoutePlan() {
		return mEndPoint;
	}
	
	/**
	 * true:移除全部路线图层并将计数清零
	 * false:将路线图层计数置为1
	 * @param isSync
	 */
	public void removeRouteOverlay(boolean isSync){
		for(int i=0;i<mRouteOverlayNumber;i++){
			if(isSync){
				removeRouteOverlay(i);
			}
		}
		if (isSync) {
			mRouteOverlayNumber = 0;
		} else {
			mRouteOverlayNumber = 1;
		}
	}
	
	public void setRoute(RouteBase routeBase, boolean flag){
		// Clears every counted route overlay slot and resets the count to 0.
		removeRouteOverlay(true);
	}
	
	public void removeRouteOverlay(int index){
		// Clearing any occupied slot also removes both connector lines, so they go with whichever
		// route is removed first.
		if (mRouteCollectionOverlays[index] != null && mRenderer != null) {
			mRenderer.removeOverlay(mRouteCollectionOverlays[index]);
			mRouteCollectionOverlays[index] = null;
			mRenderer.removeOverlay(mStartLine);
			mRenderer.removeOverlay(mEndLine);
			mStartLine=null;
			mEndLine=null;
		}
	}
	
	public void drawRouteToMap(int position){
		// Un-hides a stored overlay only when the position is below the current count and the slot
		// holds one.
		if (mRouteCollectionOverlays != null && position < mRouteOverlayNumber
				&& mRouteCollectionOverlays[position] != null) {
			mRouteCollectionOverlays[position].setHidden(false);
		}
	}
	
	
}
