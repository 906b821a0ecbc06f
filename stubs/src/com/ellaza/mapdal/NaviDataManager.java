// Stand-in for the map engine's offline data store (com.ellaza.mapdal.NaviDataManager). The online store is
// the engine's licensed service and refuses here (event 2); a saved store file is read for real (event 1).
// Applying a downloaded package moves its parts into <root>/data/<dataId>/ (event 6, or 7 on failure).
package com.ellaza.mapdal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NaviDataManager {
	public static final int EVENT_REFRESH_CANCELED = 0;
	public static final int EVENT_REFRESHED = 1;
	public static final int EVENT_REFRESH_FAILED = 2;
	public static final int EVENT_APPLY_SUCCEEDED = 6;
	public static final int EVENT_APPLY_FAILED = 7;

	public interface Listener {
		void onNaviDataManagerEvent(int eventType, Object arg);
	}

	private static final NaviDataManager INSTANCE = new NaviDataManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Listener> mListeners = new ArrayList<Listener>();
	private final List<NaviDataEntity> mEntities = new ArrayList<NaviDataEntity>();
	private boolean mInited = false;

	public static NaviDataManager getInstance() {
		return INSTANCE;
	}

	public void init() {
		mInited = true;
	}

	public boolean isInited() {
		return mInited;
	}

	public void registerListener(Listener l) {
		if (!mListeners.contains(l)) {
			mListeners.add(l);
		}
	}

	public void unregisterListener(Listener l) {
		mListeners.remove(l);
	}

	private void post(final int event, final Object arg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener l : new ArrayList<Listener>(mListeners)) {
					l.onNaviDataManagerEvent(event, arg);
				}
			}
		});
	}

	private static File root() {
		return new File(Environment.getExternalStorageDirectory(), "mapbar/app");
	}

	public void refreshDataStore() {
		post(EVENT_REFRESH_FAILED, null);
	}

	/** reads a store file: a JSON array of {dataId, downloadSize, downloads: [{url, tempPath, size}]} */
	public void refreshDatastoreFromFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			List<NaviDataEntity> list = new ArrayList<NaviDataEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				NaviDataEntity e = new NaviDataEntity();
				e.dataId = o.getString("dataId");
				e.downloadSize = o.getLong("downloadSize");
				JSONArray parts = o.getJSONArray("downloads");
				e.downloads = new NaviDataEntity.NaviDataDownload[parts.length()];
				for (int j = 0; j < parts.length(); j++) {
					JSONObject p = parts.getJSONObject(j);
					NaviDataEntity.NaviDataDownload d = new NaviDataEntity.NaviDataDownload();
					d.url = p.getString("url");
					d.tempPath = p.getString("tempPath");
					d.size = p.getLong("size");
					e.downloads[j] = d;
				}
				e.hasLocalData = new File(root(), "data/" + e.dataId).isDirectory();
				list.add(e);
			}
			mEntities.clear();
			mEntities.addAll(list);
			post(EVENT_REFRESHED, null);
		} catch (Exception e) {
			post(EVENT_REFRESH_FAILED, e.getMessage());
		}
	}

	public int getEntityNumber() {
		return mEntities.size();
	}

	public NaviDataEntity getEntityByIndex(int index) {
		return mEntities.get(index);
	}

	public void applyDataWithMoveFile(NaviDataEntity entity) {
		File dir = new File(root(), "data/" + entity.dataId);
		boolean ok = dir.isDirectory() || dir.mkdirs();
		for (NaviDataEntity.NaviDataDownload d : entity.downloads) {
			File temp = new File(root(), d.tempPath);
			ok = ok && temp.renameTo(new File(dir, temp.getName()));
		}
		entity.hasLocalData = ok;
		post(ok ? EVENT_APPLY_SUCCEEDED : EVENT_APPLY_FAILED, entity);
	}

	public void deleteLocalData(NaviDataEntity entity) {
		if (entity == null) {
			return;
		}
		File dir = new File(root(), "data/" + entity.dataId);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		dir.delete();
		entity.hasLocalData = false;
	}
}
