// Stand-in for the map engine's offline data entity (com.ellaza.mapdal.NaviDataEntity): one data package
// and the parts it is downloaded in.
package com.ellaza.mapdal;

public class NaviDataEntity {
	public String dataId;
	public long downloadSize;
	public boolean hasLocalData;
	public NaviDataDownload[] downloads;

	public static class NaviDataDownload {
		public String url;
		/** path of the part's temporary file, relative to the data root */
		public String tempPath;
		public long size;
	}
}
