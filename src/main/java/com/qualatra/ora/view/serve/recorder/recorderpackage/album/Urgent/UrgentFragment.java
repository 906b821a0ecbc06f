/*
 * Shows the dashcam's event videos in a two-column grid, with pull-to-refresh and page-by-page
 * loading. In edit mode the user checks items and deletes them on the device; outside edit mode a
 * tap opens a player for that item. Loading waits until the view exists and the fragment is
 * visible: setUserVisibleHint calls isCanLoadData, which calls initView; initView builds the
 * adapter, fetches the first page through getData and wires the refresh and load-more listeners.
 * mList is the shared state: getData and refreshData rebuild it, loadMore appends to it, and the
 * checks, deletion and download marks all read it. Every success callback posts its work to the
 * activity's UI thread before it touches mList, the adapter or any view.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Urgent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DeleteFileListDTO;
import com.hikvision.dashcamsdkpre.FileInfoBO;
import com.hikvision.dashcamsdkpre.GetFileListBO;
import com.hikvision.dashcamsdkpre.GetFileListDTO;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.enums.MediaType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.serve.recorder.GlobalInfo;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop.NewReviewActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.AlbumItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UrgentFragment extends BaseFragment {


    RecyclerView idAlbumUrgentRecycler;
    TextView idAlbumUrgentSeletedText;
    TextView idAlbumUrgentSeletedNumber;
    ImageView idAlbumUrgentDelete;
    RelativeLayout idAlbumUrgentView;
    SmartRefreshLayout idAlbumUrgentRefreshLayout;
    /**
     * Set to true when getData or refreshData receives at least one file and to false when either
     * receives none; loadMore never changes it.
     */
    public boolean urgentHaveData = false;
    TextView idAlbumUrgentMoveTo;
    /**
     * Host activity, cast in onAttach. It is used for UI-thread posting, toasts, the progress
     * dialog and the delete dialog.
     */
    RecoderHomeActivity homeActivity;
    private boolean isPrepared;
    /**
     * Created again on each initView. Only a successful getData puts it on the recycler, so
     * refreshData and loadMore compare the recycler's adapter with it to learn whether the first
     * load has succeeded.
     */
    private UrgentNewAdapter urgentNewAdapter;

    /**
     * Sent in every list request, so only this media type is listed.
     */
    MediaType mMediaType = MediaType.EVENT_VIDEO;
    //待获取文件时使用
    private String mLastFileName;

    //承载AlbumItem的LIST集合
    private List<AlbumItem> mList = null;

    /**
     * Count of checked items shown as "(n)". It is recounted from the checked items on resume, and
     * reset to 0 on any edit-mode change, on refresh and after a delete, because each of those
     * clears or replaces the checks.
     */
    private int itemIndex = 0;
    /**
     * Set in onCreateView once the views are bound; isCanLoadData does nothing until then because
     * initView uses those views.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;

    public UrgentFragment() {
        // Allocating here means onResume and the edit-mode loop can run before any fetch without a
        // null list.
        mList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RecoderHomeActivity, or this cast throws ClassCastException.
        homeActivity = (RecoderHomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_urgent_layout, null);
        // Binding fills the view fields and routes clicks on the move-to view, the delete view and
        // the selection bar to onViewClicked; the returned Unbinder is stored in the base class
        // field.
        unbinder = ButterKnife.bind(this, view);
        isInit = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        itemIndex = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).ismChecked()) {
                itemIndex++;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Before view creation this returns at once; when visible it loads; when hidden it takes no
     * action.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            initView();
            isLoad = true;
        } else {
            if (isLoad) {

            }
        }
    }

    /**
     * If the device is not connected, nothing is created or wired, so no list is loaded and no
     * refresh or load-more listener is set.
     */
    public void initView() {
        if (mDashcamApi.isConnected()) {
            // The new adapter is not on the recycler until getData succeeds; until then the guards
            // in refreshData and loadMore send every gesture back to getData.
            urgentNewAdapter = new UrgentNewAdapter(homeActivity);
            getData();
            idAlbumUrgentRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    loadMore();
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    refreshData();
                }
            });
        }
    }

    //下拉刷新
    private void refreshData() {
        // The recycler holds this adapter only after a successful getData. Otherwise the spinner
        // is stopped and the first load is tried again instead of refreshing.
        if (idAlbumUrgentRecycler.getAdapter() != urgentNewAdapter) {
            idAlbumUrgentRefreshLayout.finishRefresh();
            getData();
            return;
        }
        // The list is emptied before the request, so the grid is blank while waiting and stays
        // blank if the response is empty or fails.
        mList.clear();
        urgentNewAdapter.notifyDataSetChanged();
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        // An empty last name asks for the first page; the other fields match getData's request.
        getFileListDTO.setLastFileName("");
        getFileListDTO.setDriver(1);
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) {

                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> fileInfoBOS = getFileListBO.getFileList();
                        if (fileInfoBOS != null && fileInfoBOS.size() > 0) {
                            urgentHaveData = true;
                            // The cursor comes from the raw last entry, before the empty-name
                            // filter below.
                            mLastFileName = fileInfoBOS.get(fileInfoBOS.size() - 1).getFileName();
                            for (FileInfoBO fileInfoBO : fileInfoBOS) {
                                // Entries without a file name are skipped, so mList can hold fewer
                                // items than the page returned.
                                if (!TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                    AlbumItem albumItem = new AlbumItem();
                                    albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                    albumItem.setmFileName(fileInfoBO.getFileName());
                                    albumItem.setmFileTime(fileInfoBO.getFileTime());
                                    mList.add(albumItem);
                                }
                            }
                            // Download marks are set before the adapter gets the list, so the
                            // first draw already shows them.
                            getFilesAllName();
                            urgentNewAdapter.setmItems(mList);
                            urgentNewAdapter.notifyDataSetChanged();
                            // All items are new and unchecked after a refresh, so the count starts
                            // again at 0.
                            itemIndex = 0;
                            idAlbumUrgentSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
                            idAlbumUrgentRefreshLayout.finishRefresh();
                        } else {
                            urgentHaveData = false;
                            Toast.makeText(homeActivity,"\u4e8b\u4ef6\u5f55\u50cf\u6ca1\u6570\u636e",Toast.LENGTH_SHORT).show();
                            idAlbumUrgentRefreshLayout.finishRefresh();
                        }
                    }
                });

            }

            @Override
            public void onDashcamResponseFailure(final BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Redraws the list cleared before the request, so the grid shows empty and
                        // not stale items.
                        urgentNewAdapter.notifyDataSetChanged();
                        Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        idAlbumUrgentRefreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    //上拉加载更多
    private void loadMore() {
        // The same guard as in refreshData: until the first load has succeeded, a pull-up retries
        // getData.
        if (idAlbumUrgentRecycler.getAdapter() != urgentNewAdapter) {
            idAlbumUrgentRefreshLayout.finishLoadMore();
            getData();
            return;
        }
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        // Continues after the last file already received. After an empty page the cursor is
        // unchanged, so the next pull asks from the same point.
        getFileListDTO.setLastFileName(mLastFileName);
        getFileListDTO.setDriver(1);
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) {

                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> fileInfoBOS = getFileListBO.getFileList();
                        if (fileInfoBOS != null && fileInfoBOS.size() > 0) {
                            mLastFileName = fileInfoBOS.get(fileInfoBOS.size() - 1).getFileName();
                            for (FileInfoBO fileInfoBO : fileInfoBOS) {
                                if (!TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                    AlbumItem albumItem = new AlbumItem();
                                    albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                    albumItem.setmFileName(fileInfoBO.getFileName());
                                    albumItem.setmFileTime(fileInfoBO.getFileTime());
                                    mList.add(albumItem);
                                }
                            }
                            urgentNewAdapter.setmItems(mList);
                            urgentNewAdapter.notifyDataSetChanged();
                            // Existing checks survive an append and new items arrive unchecked, so
                            // the count is kept. For example, 2 checked items plus 10 loaded still
                            // shows "(2)".
                            idAlbumUrgentSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
                            idAlbumUrgentRefreshLayout.finishLoadMore();
                        } else {
                            Toast.makeText(homeActivity,"\u6ca1\u66f4\u591a\u6570\u636e\u4e86",Toast.LENGTH_SHORT).show();
                            idAlbumUrgentRefreshLayout.finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(final BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        idAlbumUrgentRefreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * First load. Unlike refreshData, it clears mList only once a non-empty page arrives, so an
     * empty or failed response leaves the previous list in place. On success it also installs the
     * layout, the adapter and the click handling.
     */
    private void getData() {
        final GetFileListDTO getFileListDTO = new GetFileListDTO();
        getFileListDTO.setDriver(1);
        getFileListDTO.setLastFileName("");
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> fileInfoBOS = getFileListBO.getFileList();
                        if (fileInfoBOS!=null&& fileInfoBOS.size() != 0) {
                            mLastFileName = fileInfoBOS.get(fileInfoBOS.size() - 1).getFileName();
                            mList.clear();
                            for (FileInfoBO fileInfoBO : fileInfoBOS) {
                                if (!TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                    AlbumItem albumItem = new AlbumItem();
                                    albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                    albumItem.setmFileName(fileInfoBO.getFileName());
                                    albumItem.setmFileTime(fileInfoBO.getFileTime());
                                    mList.add(albumItem);
                                }
                            }
                            getFilesAllName();
                            urgentHaveData = true;
                            // Two columns, scrolling vertically.
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2,
                                    GridLayoutManager.VERTICAL,false);
                            idAlbumUrgentRecycler.setLayoutManager(layoutManager);
                            idAlbumUrgentRecycler.setAdapter(urgentNewAdapter);
                            // Leaves edit mode, clears any checks and resets the count, so a
                            // reload never starts with a selection or the selection bar showing.
                            urgentUpdataEditMode(false);
                            urgentNewAdapter.setmItems(mList);
                            urgentNewAdapter.notifyDataSetChanged();
                            urgentNewAdapter.setOnItemClickListener(new UrgentNewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int position, AlbumItem item) {
                                    // In edit mode a tap toggles the item's check and moves the
                                    // count with it; for example, tapping a checked item when the
                                    // count is 3 makes it 2. Outside edit mode the tap opens
                                    // NewReviewActivity with the device URL for the file and the
                                    // download flag set by getFilesAllName.
                                    if (urgentNewAdapter.isShow) {
                                        if (!item.ismChecked()) {
                                            itemIndex++;
                                            item.setmChecked(true);
                                        } else {
                                            item.setmChecked(false);
                                            itemIndex--;
                                        }
                                        idAlbumUrgentSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
                                        urgentNewAdapter.notifyDataSetChanged();
                                    } else {
                                        Intent intent = new Intent(getActivity(),NewReviewActivity.class);
                                        intent.putExtra("extra","http://"+ GlobalInfo.sDeviceIp+item.getmFileName());
                                        intent.putExtra("isDownload",mList.get(position).ismUploaded());
                                        startActivity(intent);
                                    }
                                }
                            });
                            idAlbumUrgentRefreshLayout.finishRefresh();
                        } else {
                            urgentHaveData = false;
                            Toast.makeText(homeActivity,"\u6587\u4ef6\u5217\u8868\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                Toast.makeText(homeActivity,baseBO.getErrorMsg(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reached only from the delete dialog's confirm button. It sends the names of all checked
     * items in one request, and on success resets the count and reloads the first page through
     * refreshData.
     */
    private void deleteVideos() {
        homeActivity.showNetProgressDialog();
        // When the list is empty, the request is skipped and the progress dialog is hidden again.
        if (mList.size() == 0) {
            homeActivity.hideNetProgressDialog();
            Toast.makeText(homeActivity, "\u8bf7\u5148\u9009\u62e9\u6587\u4ef6", Toast.LENGTH_SHORT).show();
            return;
        }
        DeleteFileListDTO dto = new DeleteFileListDTO();
        List<String> dataList = new ArrayList<>();
        // onViewClicked opens the dialog only when the count is above 0, so this normally collects
        // at least one name.
        for (int i = 0; i < mList.size(); i++) {
            AlbumItem albumItem = mList.get(i);
            if (albumItem.ismChecked()) {
                dataList.add(albumItem.getmFileName());
            }
        }
        dto.setFileList(dataList);
        GettingApi.deleteFileList(dto, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(final BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeActivity.hideNetProgressDialog();
                        // The deleted files are gone and refreshData rebuilds the list unchecked,
                        // so the count goes back to 0.
                        itemIndex = 0;
                        Toast.makeText(homeActivity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
                        refreshData();
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                // The progress dialog shown at the start is hidden on failure as well, and the
                // checks are left as they were.
                homeActivity.hideNetProgressDialog();
                Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

    }

    /**
     * Only the delete view's id is handled here; clicks from the other bound views match no case.
     * The message depends on the count: 1 asks about a single item, 0 shows a message and opens no
     * dialog, and for example 4 asks about 4 items.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_album_urgent_delete:
                if (itemIndex == 1) {
                    showDeleteDialog("\u63d0\u793a", "\u786e\u5b9a\u8981\u5220\u9664\u6b64\u6761\u76ee\u5417\uff1f");
                } else if (itemIndex==0){
                    Toast.makeText(homeActivity,"\u8fd8\u672a\u9009\u62e9\u6587\u4ef6",Toast.LENGTH_SHORT).show();
                }else{
                    showDeleteDialog("\u63d0\u793a", "\u786e\u5b9a\u8981\u5220\u9664\u8fd9"+itemIndex+"\u4e2a\u6761\u76ee\u5417\uff1f");
                }
                break;
        }
    }

    /**
     * The dialog is built with setCancelable(false). Confirm calls deleteVideos, and the cancel
     * listener takes no action of its own.
     */
    private void showDeleteDialog(String titleString, String messageString) {

        RecorderDialogBuilder builder = new RecorderDialogBuilder(homeActivity);
        builder.title(titleString)
                .message(messageString)
                .cancelText("\u53d6\u6d88")
                .sureText("\u786e\u5b9a")
                .setCancelable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteVideos();
                    }
                })
                .build()
                .show();
    }


    /**
     * editMode true shows the selection bar and the adapter's delete marks, false hides them.
     * Either way all checks and the count are cleared, so no selection survives a mode change.
     */
    public void urgentUpdataEditMode(boolean editMode) {
        // The count and the checks are cleared before the adapter is switched, so the label and
        // the grid agree.
        itemIndex = 0;
        idAlbumUrgentSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setmChecked(false);
        }
        if (editMode) {
            idAlbumUrgentView.setVisibility(View.VISIBLE);
        } else {
            idAlbumUrgentView.setVisibility(View.GONE);
        }
        // Tells the adapter whether to draw its delete marks; the adapter's isShow is what the
        // item click handler checks.
        urgentNewAdapter.changetShowDelImage(editMode);
    }

    // Marks items whose file already exists in the local "recoder" directory as downloaded
    private void getFilesAllName() {
        // Directory named "recoder" at the root of external storage.
        String path = Environment.getExternalStorageDirectory() + File.separator + "recoder";
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when the directory is missing or cannot be listed; the items then
        // keep their current download flags.
        if (files == null) {
            Log.e("error", "\u7a7a\u76ee\u5f55");
            return;
        }
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            // Full paths are kept here and reduced by getName during the match.
            strings.add(files[i].getAbsolutePath());
        }

        for (int i = 0; i < mList.size(); i++) {

            String fileName = mList.get(i).getmFileName();
            for (int j = 0; j < strings.size(); j++) {
                // A substring match: for example, a device name ending in "ch1_a.mp4" contains the
                // local "ch1_a.mp4" and is marked. Each item is compared against every local file.
                if (fileName.contains(getName(strings.get(j)))){
                    mList.get(i).setmUploaded(true);
                }
            }
        }
    }

    /**
     * Returns the path from the first "ch" onward, e.g. "/sdcard/recoder/ch1_a.mp4" gives
     * "ch1_a.mp4". A path without "ch" is returned whole, so it matches no device file.
     */
    private String getName(String fileName) {
        int start = fileName.indexOf("ch");
        return start < 0 ? fileName : fileName.substring(start);
    }
}
