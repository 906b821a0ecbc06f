/*
 * Keeps map annotations in step with the caller's POI records, forwards touch, click and
 * reverse-geocode events to the caller's listeners, and drives the renderer's camera and circle
 * overlay. Callers wire a view through initMapView or setMapView, which caches the renderer and
 * installs the callbacks. The callbacks then find POI records again by the annotation tag. addPoi
 * appends to two parallel lists: the NIPoiInfo records and their CustomAnnotation items. Removal
 * walks the record list and uses the same index in the annotation list, so both lists must grow
 * and shrink together. Most methods return quietly while no view or renderer is set.
 */
package com.qualatra.nimapsdk.mamager;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ellaza.map.Annotation;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2DF;
import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;
import com.qualatra.nimapsdk.R;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapAnnotationListioner;
import com.qualatra.nimapsdk.listener.NIMapGeoCoderListener;
import com.qualatra.nimapsdk.listener.NIMapPopListener;
import com.qualatra.nimapsdk.listener.NIMapTouchListener;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.util.NIMapUtil;
import com.qualatra.nimapsdk.view.NIMapView;

import java.util.ArrayList;
import java.util.List;

public class NIMapManager {
	/**
	 * Lazily created shared instance for getInstance. getNewInstance does not touch it.
	 */
	private static NIMapManager mapManager = null;
	/**
	 * Label counter of this manager. Each added POI takes the next value, and the
	 * annotation tag is set to it, which is how clicks and restyling find the matching NIPoiInfo.
	 */
	private int poiLable = 10;
	private String TAG = "NIMapManager";

	private Context mContext = null;
	private NIMapView mMapView = null;
	private MapRenderer mMapRenderer = null;
	private ReverseGeocoder mReverseGeocoder = null;
	/**
	 * Holds at most one circle. drawCircle removes the previous one before adding a new one.
	 */
	private CircleOverlay mCircle = null;

	private NIMapPopListener mMapPopListener = null;
	private NIMapTouchListener mMapTouchListener = null;
	private NIMapGeoCoderListener mMapGeoCoderListener = null;

	/**
	 * Parallel to mOverlayItems: entry i here describes annotation i there, and removePoi and
	 * removePoiByPoiType rely on that pairing.
	 */
	private ArrayList<NIPoiInfo> mPoiInfoList = null;
	/**
	 * Annotations that addPoiToMap created and added to the renderer, in the same order as
	 * mPoiInfoList.
	 */
	private ArrayList<CustomAnnotation> mOverlayItems = null;
	private View viewCache = null;
	private Vector2DF pivot = new Vector2DF(0.5f, 1.0f); //仅针对CustomAnnotation的图片放置方式，即以图片（底部中心点）为基准放置在标注坐标

	private NIMapManager() {
		mOverlayItems = new ArrayList<CustomAnnotation>();
        mPoiInfoList = new ArrayList<NIPoiInfo>();
        // Each instance starts its own label counter at 10.
        poiLable = 10;
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards. The
	 * check is not synchronized.
	 */
	public static NIMapManager getInstance() {
		if (mapManager == null) {
			mapManager = new NIMapManager();
		}

		return mapManager;
	}

	/**
	 * Returns an independent manager with its own empty lists and a label counter starting at 10.
	 * MapBaseData.ANNOTATION_ICON_INDEX is static, so icon indexes stay shared across all
	 * managers.
	 */
	public static NIMapManager getNewInstance() {
		return new NIMapManager();
	}

	/**
	 * 初始化一个NIMapView（MapView的子类）视图
	 * 
	 * @param context
	 *            用于创建NIMapView的上下文
	 * @param mapView
	 *            mapView为null则手动创建一个NIMapView，不为null则用参数作为地图视图
	 */
	public void initMapView(Context context, NIMapView mapView) {
		// The context is stored even when it is null. With a null context the view is left
		// unchanged and init does not run. With a null mapView a new NIMapView is built from the
		// context.
		this.mContext = context;
		if (mapView == null && context != null) {
			mMapView = new NIMapView(context);
			init();
		} else if (mapView != null && context != null) {
			mMapView = mapView;
			init();
		}

	}

	/**
	 * @param mapView
	 *            初始化地图视图（避免手动加载NIMapView的步骤）
	 */
	public void setMapView(NIMapView mapView) {
		if (mapView != null) {
			mMapView = mapView;
			init();
		}
	}

	/**
	 * 获取地图视图
	 * 
	 * @return
	 */
	// 用于外部手动添加NIMapView（MapView的子类）
	public NIMapView getMapView() {
		return this.mMapView;
	}

	/**
	 * Fetches the renderer from the view at most once. The cached renderer is kept until
	 * destroyMapView releases it.
	 */
	protected MapRenderer getMapRenderer() {
		if (mMapRenderer != null) {
			return mMapRenderer;
		}
		if (mMapView != null) {
			mMapRenderer = mMapView.getMapRenderer();
		}

		return mMapRenderer;
	}

	/**
	 * Needs mMapView to be set. It caches the renderer, replaces the view's annotation and touch
	 * listeners with forwarders, and builds a new reverse geocoder, so calling it again rewires
	 * everything.
	 */
	private void init() {
		if (null == mMapView) {
			return;
		}
		if (mMapRenderer == null) {
			mMapRenderer = getMapRenderer();
		}
		mMapView.setMapAnnotationListioner(new NIMapAnnotationListioner() {

            @Override
            public void onAnnotationClick(Annotation[] annotations) {
                Annotation annotation = annotations[0];

                // Rebuilds a POI record for each clicked annotation from the annotation's own text
                // and position. The stored fields are then merged in by matching the annotation
                // tag against the POI labels.
                List<NIPoiInfo> list = new ArrayList<NIPoiInfo>();
                for (int i = 0, annotationslen = annotations.length; i < annotationslen; i++) {
                    NIPoiInfo poiInfo = new NIPoiInfo();
                    if (annotations[i] != null) {
                        poiInfo.setTitle(annotations[i].getTitle());
                        poiInfo.setAddress(annotations[i].getSubtitle());
                        poiInfo.setWgs84Pos(NIMapUtil.point2wgs(annotations[i]
                                .getPosition()));
                        poiInfo.setNumber(annotations[i].getZLevel() - 10);
                        poiInfo.setPoiLable(annotations[i].getTag());

                        // combPoiInfoList returns a blank NIPoiInfo when no stored label matches,
                        // so the copied fields are then defaults.
                        NIPoiInfo infoData = combPoiInfoList(poiInfo);
                        poiInfo.setPoiId(infoData.getPoiId());
                        poiInfo.setImageResId(infoData.getImageResId());
                        // Number is derived from the stored priority. For example, priority 15
                        // gives 15 - 10 - 1 = 4.
                        poiInfo.setNumber(infoData.getPriority() - 10 - 1);

                        poiInfo.setPhone(infoData.getPhone());
                        poiInfo.setDescribe(infoData.getDescribe());
                        poiInfo.setPoiType(infoData.getPoiType());
                        poiInfo.setDescribe(infoData.getDescribe());

                        list.add(poiInfo);
                    }
                }

                // Collects each clicked annotation's z-level in click order. These values are
                // handed to the listener together with the list.
                int[] ids = new int[annotations.length];
                for (int i = 0, annotationslen = annotations.length; i < annotationslen; i++) {
                    ids[i] = annotations[i].getZLevel();
                }

                if (null == mMapPopListener) {
                    return;
                }
                // The listener gets two calls: first the first record alone, then the whole list
                // with the z-levels and index 0.
                mMapPopListener.onPoiPopClick(list.get(0));
                mMapPopListener.onPoiPopClick(list, ids, 0);

            }

            @Override
            public void onAnnotationClick(Annotation annotation) {

            }
        });
		// Each event is forwarded only while a caller listener is registered. Map clicks without a
		// position are dropped.
		mMapView.setOnMapTouchListener(new NIMapTouchListener() {

			@Override
			public void onTouchEvent() {
				if (null == mMapTouchListener) {
					return;
				}
				mMapTouchListener.onTouchEvent();
			}

			@Override
			public void onMapLongClick(NIPoiInfo info) {
				if (null == mMapTouchListener) {
					return;
				}
				// Long-click results are tagged with the fixed id "CUSTOM_ID" so callers can tell
				// them apart from stored POIs.
				info.setPoiId("CUSTOM_ID");
				mMapTouchListener.onMapLongClick(info);
			}

			@Override
			public void onMapClick(NIWGS84 niWGS84) {
				if (null == niWGS84 || null == mMapTouchListener) {
					return;
				}
				mMapTouchListener.onMapClick(niWGS84);
			}
		});

		// Error code 0 and 1 are ignored. Code 2 means a result is ready and is turned into an
		// address. Code 3 reports a null result, but only for error types 2 to 5.
		mReverseGeocoder = new ReverseGeocoder(new ReverseGeocoder.EventHandler() {

			@Override
			public void onReverseGeoRequest(ReverseGeocoder reverGeo, int errorCode, int errorType, Object extra) {
				if (errorCode != 0 && errorCode != 1) {
					switch (errorCode) {
					case 2:
						if (mReverseGeocoder == null) {
							break;
						}
						// Reads the finished result from the geocoder field, so the request was
						// started through mReverseGeocoder.start in reverseGeoCode.
						ReverseGeocoderDetail detail = mReverseGeocoder.getResult();
						NIPoiInfo info = null;
						if (detail != null) {
							info = new NIPoiInfo();
							String address = "";
							
							// 返回给的结果省份是直辖市就直接显示市
							if ("\u76f4\u8f96\u5e02".equals(detail.province)) {
								// When the province equals the fixed escaped string, only the city
								// is used. Otherwise province and city are joined.
								address = detail.poiCity;
							}else{
								address = detail.province + detail.poiCity;
							}
							
							// Removes the city text from the area text before appending it, so the
							// city is not written twice.
							if (detail.poiArea.contains(detail.poiCity)) {
								address += detail.poiArea.replaceAll(
										detail.poiCity, "");
							}else{
								address += detail.poiArea;
							}
							
							// A non-blank street address wins. Otherwise the POI name is used with
							// province, city and area text removed. The direction is appended, and
							// then a distance with a fixed suffix when the distance is non-zero.
							if (!"".equals(detail.poiAddress) && !" ".equals(detail.poiAddress)) {
								address += detail.poiAddress;
							} else if(!"".equals(detail.poiName)&& !" ".equals(detail.poiName)){
								String dName=detail.poiName;
								if(dName.contains(detail.province)){
									dName=dName.replaceAll(detail.province, "");
								}
								if(dName.contains(detail.poiCity)){
									dName=dName.replaceAll(detail.poiCity, "");
								}
								if(dName.contains(detail.poiArea)){
									dName=dName.replaceAll(detail.poiArea, "");
								}
								address += dName;
								if (detail.poiDirection != null) {
									address += detail.poiDirection;
									if (detail.distance != 0) {
										address += detail.distance + "\u7c73";
									}
								}
							}
							// Caps the address at 60 characters plus "...". For example, a
							// 75-character address becomes its first 60 characters followed by
							// "...", which is 63 in all.
							if(address.length()>60){
								address=address.substring(0, 60)+"...";
							}
							info.setWgs84Pos(NIMapUtil.point2wgs(detail.pos));
							info.setAddress(address);
							info.setTitle(detail.poiName);
							// Uses one index for both parallel lists. The annotation sitting
							// exactly at the result position gets the new address as its subtitle,
							// and the reported title switches to that POI's stored title.
							int i = 0;
							for (NIPoiInfo poiInfo : mPoiInfoList) {
								if(mOverlayItems.get(i).getPosition().equals(detail.pos)){
									mOverlayItems.get(i).setSubtitle(address);
									info.setTitle(mPoiInfoList.get(i).getTitle());
									break;
								}
								i++;
							}
						}

						if (mMapGeoCoderListener == null) {
							break;
						}
						mMapGeoCoderListener.onGetReverseGeoCodeResult(info, errorCode);
						break;
					case 3:
						String errorStr = null;
						switch (errorType) {
						case 2:
							errorStr = "\u65e0\u641c\u7d22\u7ed3\u679c";
							break;
						case 3:
							errorStr = "\u6ca1\u6709\u672c\u5730\u79bb\u7ebf\u6570\u636e";
							break;
						case 4:
							errorStr = "\u7f51\u7edc\u9519\u8bef";
							break;
						case 5:
							errorStr = "\u6ca1\u6709\u6743\u9650";
							break;
						default:
							break;
						}
						if (errorStr != null && mMapGeoCoderListener != null)
							mMapGeoCoderListener.onGetReverseGeoCodeResult(
									null, errorCode);
					}
				}
			}
		});
        // Sets the geocoder mode before any request can be started.
        mReverseGeocoder.setMode(0);
	}

    /**
     * Finds a stored record by annotation label. When several match, the last one wins, and when
     * none match a new empty record is returned, so the result is never null.
     */
    private NIPoiInfo combPoiInfoList(NIPoiInfo info) {
        NIPoiInfo infoData = new NIPoiInfo();

        for (NIPoiInfo poiInfo : mPoiInfoList) {
            if (poiInfo.getPoiLable() == info.getPoiLable()) {
                infoData = poiInfo;
            }
        }

        return infoData;
    }

	/**
	 * 取消反编码请求
	 */
	public void cancelReverseGeocoder() {
		if (mReverseGeocoder != null) {
			mReverseGeocoder.cancel();
		}
	}

	/**
	 * 更新标注的图标、层级和选中状态
	 * 
	 * @param:infoData
	 *            待添加的数据
	 * @param:viewId
	 *            待更新的标注图的id（当前未使用）
	 */
	public void updatePoi(NIPoiInfo infoData, int viewId) {
		// Requires a view and a context. The viewId argument is not read.
		if (infoData == null || mMapView == null || mContext == null) {
			return;
		}

        // Matches a stored record by poiId, by number, and by a poiType of exactly 5. When nothing
        // matches it gets a blank record, and then only annotations whose tag equals that blank
        // record's label are restyled.
        NIPoiInfo poiInfo = getPoiInfoByPoiId(infoData);
        for (CustomAnnotation item : mOverlayItems) {
            // Restyles every annotation tagged with the record's label. It uses the caller's
            // image, or the default focus pin when getImageResId() is 0 or less.
            if (poiInfo.getPoiLable() == item.getTag()) {
                item.setCustomIcon(pivot, NIMapUtil.drawableToBitmap(mContext
                        .getResources().getDrawable(infoData.getImageResId() > 0
                                ? infoData.getImageResId() : R.drawable.map_icon_pin_focus)));
                item.setClickable(true);
                item.setZLevel(infoData.getPriority());
                // Only the maximum priority marks the annotation as selected. Any other priority
                // clears the selection.
                if (infoData.getPriority() == MapBaseData.POI_PRIORITY_MAX) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
	}

    /**
     * Returns the last stored record whose poiId, number and poiType 5 all match, or a new empty
     * record. It never returns null.
     */
    private NIPoiInfo getPoiInfoByPoiId(NIPoiInfo infoData) {
        NIPoiInfo info = new NIPoiInfo();
        for (NIPoiInfo item : mPoiInfoList) {
            if (item.getPoiId().equals(infoData.getPoiId()) && item.getPoiType()==5 && item.getNumber() == infoData.getNumber()) {
                info = item;
            }
        }

        return info;
    }

	/**
	 * 修改指定poi类型的poi点的样式
	 * 
	 * @param infoData
	 *            poi类型
	 * @param isFous
	 *            true 选中态 false非选中态
	 */
	public void setCustomPoiLable(int infoData, Boolean isFous) {
		if (mMapView == null || mContext == null) {
			return;
		}

        // Uses the last stored POI of that type. With no such POI, poiInfo is null and no
        // annotation changes.
        NIPoiInfo poiInfo = getPoiByPoiType(infoData);
        for (CustomAnnotation item : mOverlayItems) {
            // Both states keep the annotation clickable and reset its z-level from the stored
            // priority. Only the icon and the selected flag differ.
            if (poiInfo != null && item.getTag() == poiInfo.getPoiLable()) {
                if (isFous) {
                    item.setCustomIcon(
                            pivot,
                            NIMapUtil
                                    .drawableToBitmap(mContext.getResources()
                                            .getDrawable(
                                                    R.drawable.map_9_icon_11_bigger)));
                    item.setClickable(true);
                    item.setZLevel(poiInfo.getPriority());
                    item.setSelected(true);
                } else {
                    item.setCustomIcon(pivot, NIMapUtil
                            .drawableToBitmap(mContext.getResources()
                                    .getDrawable(R.drawable.map_9_icon_11)));
                    item.setClickable(true);
                    item.setZLevel(poiInfo.getPriority());
                    item.setSelected(false);
                }
            }
        }
	}

    /**
     * Linear scan that keeps the last match, so with several POIs of one type the most recently
     * added one is returned. Returns null when none match.
     */
    public NIPoiInfo getPoiByPoiType(int poiType) {
        NIPoiInfo poiInfoData = null;

        for (NIPoiInfo item : mPoiInfoList) {
            if (poiType == item.getPoiType()) {
                poiInfoData = item;
            }
        }

        return poiInfoData;
    }

	/**
	 * 设置地图中心点
	 * 
	 * @param infoData
	 *            将要设置成地图中心点的经纬度位置
	 */
	public void setCenter(NIWGS84 infoData) {
		// Does nothing before a renderer is cached.
		if (mMapRenderer != null && (infoData != null)) {
			mMapRenderer.setWorldCenter(NIMapUtil.wgs2Point(infoData));
		}
	}

	/**
	 * 获取地图中心点
	 * 
	 * @return
	 */
	public NIWGS84 getCenter() {
		NIWGS84 position = null;

		if (mMapView != null && mMapRenderer != null) {
			Point point = mMapRenderer.getWorldCenter();
			position = NIMapUtil.point2wgs(point);
		}

		return position;
	}

	public void setMapTouchListener(NIMapTouchListener listener) {
		// 地图触摸事件
		mMapTouchListener = listener;
	}

	public void removeMapTouchListener() {
		mMapTouchListener = null;
	}

	/**
	 * 地图反地理编码事件
	 * 
	 * @param listener
	 */
	public void setMapGeoCoderListener(NIMapGeoCoderListener listener) {
		mMapGeoCoderListener = listener;
	}

	public void removeMapGeoCoderListener() {
		mMapGeoCoderListener = null;
	}

	/**
	 * 添加标注点击事件 ，返回点击事件的标注点集合
	 * 
	 * @param listener
	 */
	public void setMapPopListener(NIMapPopListener listener) {
		mMapPopListener = listener;
	}

	/**
	 * 添加标注
	 * 
	 * @param infoData
	 *            NIPoiInfo类的JavaBean对象
	 */
	public void addPoi(final NIPoiInfo infoData) {
		// Requires a view and a context. A null argument is ignored rather than rejected.
		if (infoData == null || mMapView == null || mContext == null) {
			return;
		}
		// Resolves the icon bitmap up front. Because an icon is always set here, addPoiToMap
		// always creates an annotation, and the two parallel lists stay aligned.
		if (infoData.getImageResId() > 0) {
			infoData.setIcon(NIMapUtil.drawableToBitmap(mContext
					.getResources().getDrawable(infoData.getImageResId())));
		}else{
			infoData.setIcon(NIMapUtil.drawableToBitmap(mContext
					.getResources().getDrawable(R.drawable.map_icon_pin_focus)));
		}
		// Starts the reverse geocode before the label is assigned. The result later finds the
		// annotation by position, not by label.
		if (infoData.isAutoGetLocation()) {
			reverseGeoCode(infoData);
		}
        // Labels count up per manager. The first POI gets 10, the next 11, and so on, until clear
        // resets the counter.
        infoData.setPoiLable(poiLable++);
		// The annotation goes on the map before the record is stored, and both are appended so
		// that their indexes match.
		addPoiToMap(infoData);
        addToPoiList(infoData);
	}

    private void addToPoiList(NIPoiInfo infoData) {
        if (mPoiInfoList != null && infoData != null) {
            mPoiInfoList.add(infoData);
        }
    }

	private void addPoiToMap(final NIPoiInfo infoData) {
        if (null == infoData) {
            return;
        }

        CustomAnnotation item = null;

        // Pre-increments a static counter, so each annotation gets a distinct index even across
        // several managers.
        int i = ++MapBaseData.ANNOTATION_ICON_INDEX;

        Point point = NIMapUtil.wgs2Point(infoData.getWgs84Pos());

        // Without an icon, no annotation is created and nothing is added to mOverlayItems.
        if (null != infoData.getIcon()) {
            item = new CustomAnnotation(2, point, i, pivot, infoData.getIcon());
            item.setTitle(infoData.getTitle());
            item.setSubtitle(infoData.getAddress());
            item.setClickable(true);
            item.setSelected(infoData.isEnable());
            item.setZLevel(infoData.getPriority());
            // The tag carries the POI label. Click handling and restyling use it to find the
            // stored record again.
            item.setTag(infoData.getPoiLable());
            item.showCallout(infoData.isCallout());

            if (mMapRenderer != null) {
                mMapRenderer.addAnnotation(item);
            }

            // The annotation is kept even when no renderer exists yet, which keeps the list
            // aligned with mPoiInfoList.
            mOverlayItems.add(item);
        }

    }

	/**
	 * 通过ID删除标注
	 * 
	 * @param poiID
	 *            需要删除的标注
	 */
	public void removePoi(String poiID) {

        // Collects matches first and removes them after the loop, because removing from a list
        // while iterating over it with for-each would throw ConcurrentModificationException.
        // Records with an empty poiId never match.
        List<NIPoiInfo> tPoiInfoList = new ArrayList<NIPoiInfo>();
		List<CustomAnnotation> tOverlayItemsList = new ArrayList<CustomAnnotation>();
        int index = 0;
        for (NIPoiInfo infocData : mPoiInfoList) {
            if (!TextUtils.isEmpty(infocData.getPoiId())
                    && infocData.getPoiId().equals(poiID)) {
                if (mOverlayItems.get(index) != null) {
                    tPoiInfoList.add(infocData);
                    tOverlayItemsList.add(mOverlayItems.get(index));
                    if (mMapRenderer != null) {
                        mMapRenderer.removeAnnotation(mOverlayItems.get(index));
                    }
                }
            }
            index++;
        }

		// removeAll drops every element equal to a collected one, so all records sharing the id
		// are removed together.
		mOverlayItems.removeAll(tOverlayItemsList);
        mPoiInfoList.removeAll(tPoiInfoList);
	}
	/**
     * 通过poiType删除标注
     *
     * @param poiType
     */
    public void removePoiByPoiType(int poiType) {

        List<NIPoiInfo> tPoiInfoList = new ArrayList<NIPoiInfo>();
        List<CustomAnnotation> tOverlayItemsList = new ArrayList<CustomAnnotation>();
        int index = 0;
        // Same collect-then-remove pattern as removePoi, matching on poiType instead of id.
        for (NIPoiInfo infocData : mPoiInfoList) {
            if (infocData.getPoiType()==poiType) {
                if (mOverlayItems.get(index) != null) {
                    tPoiInfoList.add(infocData);
                    tOverlayItemsList.add(mOverlayItems.get(index));
                    if (mMapRenderer != null) {
                        mMapRenderer.removeAnnotation(mOverlayItems.get(index));
                    }
                }
            }
            index++;
        }

        mOverlayItems.removeAll(tOverlayItemsList);
        mPoiInfoList.removeAll(tPoiInfoList);
    }

	/**
	 * 清空地图所有的标注
	 */
	public void clear() {
        // The counter and the lists are reset only when a renderer exists.
		if (mMapRenderer != null) {
            // Labels restart at 10, so labels handed out after a clear can repeat earlier ones.
            poiLable = 10;

            mMapRenderer.removeAllAnnotations();

            mPoiInfoList.clear();
            mOverlayItems.clear();
		}
	}

	/**
	 * 通过ID获取POI
	 * 
	 * @param poiID
	 * @return infoData
	 */
	public NIPoiInfo getPoi(final String poiID) {
		// Returns a new record holding only the address, title and position of the last POI with
		// that id. It returns null when the id is null or nothing matches.
		NIPoiInfo info = null;

        for (NIPoiInfo infoData : mPoiInfoList) {
            if (poiID != null && poiID.equals(infoData.getPoiId())) {
                info = new NIPoiInfo();
                info.setAddress(infoData.getAddress());
                info.setTitle(infoData.getTitle());
                info.setWgs84Pos(infoData.getWgs84Pos());
            }
        }

		return info;
	}

	/**
	 * 获取所有的poi
	 * 
	 * @return
	 */
	public List<NIPoiInfo> getPois() {
		// Returns the internal list itself, so changes made by the caller also change what this
		// manager sees.
		return mPoiInfoList;
	}

	/**
	 * 地图画圆圈
	 * 
	 * @param info
	 *            需要画圆的点的信息
	 * @param radius
	 *            半径
	 */
	@SuppressWarnings("deprecation")
	public void drawCircle(NIPoiInfo info, int radius) {
		// Uses the same colour value for fill and border.
		drawCircle(info, radius, 0x8087cefa, 0x8087cefa);
	}

	/**
	 * 地图画圆圈
	 * 
	 * @param info
	 *            需要画圆的点的信息
	 * @param radius
	 *            半径
	 */
	public void drawCircle(NIPoiInfo info, int radius, int color, int bordercolor) {
		// Needs both a view and a cached renderer.
		if (mMapView == null || mMapRenderer == null || info == null) {
			return;
		}
		// Sets the renderer's elevation before the circle is drawn and the camera is fitted.
		mMapRenderer.setElevation(90.0f);
		// 获取中心点，定位点
		// 将wgs坐标转换为平面坐标
		Point point = NIMapUtil.wgs2Point(info.getWgs84Pos());
		// 添加圆
		if (mCircle != null) {
			// Replaces any previous circle, so only one is ever on the map.
			mMapRenderer.removeOverlay(mCircle);
		}
		// The overlay radius is the given radius divided by 1.11. For example, 1000 becomes about
		// 900.9. The zoom box below uses the undivided radius.
		mCircle = new CircleOverlay(point, (float) (radius / 1.11));
		mCircle.setColor(color);
		mCircle.setBorderColor(bordercolor);
		mCircle.setLayer(2);
		mMapRenderer.addOverlay(mCircle);

		// 设置地图中心点和缩放级别
		PointF centerPoint = mMapRenderer.world2screen(point);// 圆心的屏幕位置
		// 圆外接正方形左下角位置
		Point leftPoint = mMapRenderer.screen2World(new PointF(centerPoint.x
				- mMapRenderer.meter2Pixel(radius), centerPoint.y
				+ mMapRenderer.meter2Pixel(radius)));
		// 圆外接正方形右上角位置
		Point rightPoint = mMapRenderer.screen2World(new PointF(centerPoint.x
				+ mMapRenderer.meter2Pixel(radius), centerPoint.y
				- mMapRenderer.meter2Pixel(radius)));

		// 设置地图缩放
		NIWGS84 leftWGS84 = NIMapUtil.point2wgs(leftPoint);
		// The corners come from the circle's bounding square in screen space: centre x minus and
		// plus meter2Pixel(radius), with y plus for the lower-left corner because screen y grows
		// downward. They are converted back to WGS84 and passed to zoomToSpan.
		NIWGS84 rightWGS84 = NIMapUtil.point2wgs(rightPoint);
		// This moves and zooms the camera so the whole circle is shown.
		zoomToSpan(leftWGS84, rightWGS84);
	}

	/**
	 * 清除画布，去除覆盖物（如画的圈圈等）
	 */
	public void clearGraphicsOverlay() {
		if (mMapRenderer != null && mCircle != null) {
			mMapRenderer.removeOverlay(mCircle);
		}

	}

	/**
	 * 获取当前地图缩放层级
	 * 
	 * @return
	 */
	public float getZoom() {
		// Falls back to 10 without a renderer, while getZoomLevel falls back to 11.
		return mMapRenderer != null ? mMapRenderer.getZoomLevel() : 10;
	}

	/**
	 * 地图缩放方法
	 * 
	 * @param zoomLevel
	 */
	public void setZoom(float zoomLevel) {
		if (mMapRenderer != null) {
			mMapRenderer.setZoomLevel(zoomLevel);
		}
	}

	public void zoomIn() {
		if (mMapView != null) {
			mMapView.mapZoomIn(null, null);
		}
	}

	public void zoomOut() {
		if (mMapView != null) {
			mMapView.mapZoomOut(null, null);
		}
	}

	/**
	 * 坐标转为地址
	 * 
	 * @param infoData
	 * @return
	 */
	public Boolean reverseGeoCode(NIPoiInfo infoData) {
		if (mReverseGeocoder == null || infoData == null
				|| infoData.getWgs84Pos() == null) {
			return false;
		}

		// Any pending request is cancelled first, because the result handler reads a single shared
		// geocoder result. When the auth check fails, the listener gets a null result with code 3,
		// the same code the geocoder error path uses.
		if (NINaviteEnvManager.getIsSdkAuthSuccess()) {
			cancelReverseGeocoder();
			mReverseGeocoder.start(NIMapUtil.wgs2Point(infoData.getWgs84Pos()));
		} else {

			if (mMapGeoCoderListener != null) {
				mMapGeoCoderListener.onGetReverseGeoCodeResult(null, 3);
			}
		}

		// Returns true whenever the input was usable, including when the auth check failed and no
		// request was started.
		return true;
	}

	/**
	 * 地图缩放至合适的级别，并显示出所指定的两个点，用于显示有关的全部地点
	 * 
	 * @param leftPos
	 *            左上角或左下角经纬度位置
	 * @param rightPos
	 *            右上角或右下角经纬度位置
	 */
	public void zoomToSpan(NIWGS84 leftPos, NIWGS84 rightPos) {

		// Wraps the two corners as temporary records so the same fitting path used for POI lists
		// can be reused.
		List<NIPoiInfo> list = new ArrayList<NIPoiInfo>();

		NIPoiInfo leftinfo = new NIPoiInfo();
		leftinfo.setWgs84Pos(leftPos);
		NIPoiInfo rightinfo = new NIPoiInfo();
		rightinfo.setWgs84Pos(rightPos);

		list.add(leftinfo);
		list.add(rightinfo);

		setBestZoomAndPosition(list);
	}

	public void setBestZoomAndPosition(final List<NIPoiInfo> pois) {
		if (null == pois || pois.size() == 0)
			return;

		// Positions that are null or fail conversion are skipped. A single point gives a box of
		// zero size.
		Rect bbox = new Rect();
		// Starts from an inverted box so the first point sets all four edges.
		resetBoundingBox(bbox);

		for (NIPoiInfo poi : pois) {
			if (poi == null || poi.getWgs84Pos() == null) continue;
			Point point = NIMapUtil.wgs2Point(poi.getWgs84Pos());
			if (point == null) continue;
			bbox = combinePointIntoBoundingBox(bbox, point);
		}

		if (mMapRenderer != null)
			mMapRenderer.fitWorldArea(bbox);

		adjustMapLevel();
	}

	/**
	 * Left and bottom start at the largest int and right and top at the smallest, so any real
	 * coordinate replaces them.
	 */
	private void resetBoundingBox(Rect bbox) {
		bbox.left = Integer.MAX_VALUE;
		bbox.right = Integer.MIN_VALUE;
		bbox.bottom = Integer.MAX_VALUE;
		bbox.top = Integer.MIN_VALUE;
	}

	/**
	 * Widens the box to include the point. For example, (100,200) and then (300,50) give left 100,
	 * right 300, bottom 50 and top 200.
	 */
	private Rect combinePointIntoBoundingBox(Rect bbox, Point point) {
		bbox.left = Math.min(bbox.left, point.x);
		bbox.right = Math.max(bbox.right, point.x);
		bbox.bottom = Math.min(bbox.bottom, point.y);
		bbox.top = Math.max(bbox.top, point.y);
		return bbox;
	}

	private void adjustMapLevel() {
		if (mMapRenderer != null) {
			// Zooms out by 0.6 after fitting, so the fitted points are not on the very edge, and
			// never goes below 0. For example, 12.3 becomes 11.7 and 0.4 becomes 0.
			float level = mMapRenderer.getZoomLevel() - 0.6f;
			if (level < 0)
				level = 0;
			mMapRenderer.setZoomLevel(level);
		}
	}
	
	/**
	 * 获取当前地图缩放层级
	 * @return
	 */
	public float getZoomLevel(){
		// Falls back to 11 when no renderer is cached.
		return mMapRenderer!=null?mMapRenderer.getZoomLevel():11;
	}
	/**
	 * 地图缩放至指定级别
	 * @param zoomLevel 缩放层级
	 */
	public void setZoomLevel(float zoomLevel){
		if(mMapRenderer!=null){
			mMapRenderer.setZoomLevel(zoomLevel);
		}
	}
	
	public boolean isPoiVisible(NIWGS84 pos){
		Point point = NIMapUtil.wgs2Point(pos);
		// Without a renderer the point is reported as not visible.
		return mMapRenderer!=null?mMapRenderer.isPointVisible(point):false;
	}
	
	//##### Life cycle for MapView
	public void destroyMapView(){
		if(mMapView!=null){
			mMapView.onDestroy();
			// After this call, view-dependent methods do nothing until a new view is set. The
			// cached renderer is released too.
			mMapView=null;
			mMapRenderer=null;
		}
	}
	
	/**
	 * Lifecycle calls are forwarded only while a view is set, so they do nothing after
	 * destroyMapView.
	 */
	public void resumeMapView(){
		if(mMapView!=null){
			mMapView.onResume();
		}
	}
	public void pauseMapView(){
		if(mMapView!=null){
			mMapView.onPause();
		}
	}
	
	public void refreshMapView(){
		if(mMapView!=null){
			mMapView.onNeedsDisplay();
		}
	}
	
	
}
