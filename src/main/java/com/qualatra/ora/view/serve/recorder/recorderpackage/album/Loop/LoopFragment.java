/*
 * Shows the dashcam's loop-recording files in a two-column grid, with pull-to-refresh, load-more
 * paging and an edit mode for deleting several files at once. getData, refreshData and loadMore
 * each request a page of 10 files through GettingApi.getFileList. On success they move to the UI
 * thread, turn each FileInfoBO into an AlbumItem in the shared mList, and pass mList to the
 * adapter. mLastFileName is the paging cursor between requests. itemIndex counts the checked items
 * and is shared by the item tap handler, the delete button and LoopUpdataEditMode. getFilesAllName
 * flags items whose names match files already in a local "recoder" folder.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.AlbumItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoopFragment extends BaseFragment {
    /**
     * Set in onAttach by a cast, so the host activity must be a RecoderHomeActivity. It is used
     * for UI-thread posting, toasts, dialogs and the progress indicator.
     */
    RecoderHomeActivity homeActivity;
    @BindView(R.id.id_album_loop_recycler)
    RecyclerView idAlbumLoopRecycler;
    @BindView(R.id.id_album_loop_refreshLayout)
    SmartRefreshLayout idAlbumLoopRefreshLayout;
    @BindView(R.id.id_album_loop_view)
    RelativeLayout idAlbumLoopView;
    @BindView(R.id.id_album_loop_moveTo)
    TextView idAlbumLoopMoveTo;
    @BindView(R.id.id_album_loop_seletedText)
    TextView idAlbumLoopSeletedText;
    @BindView(R.id.id_album_loop_seletedNumber)
    TextView idAlbumLoopSeletedNumber;
    @BindView(R.id.id_album_loop_delete)
    ImageView idAlbumLoopDelete;
    /**
     * Count of checked items. Taps change it by one in edit mode. It is recounted from the checked
     * items on resume, and reset to 0 by LoopUpdataEditMode, on refresh and after a successful delete.
     */
    private int itemIndex = 0;
    /**
     * Name of the last entry in the most recent non-empty page. loadMore sends it as the cursor,
     * while getData and refreshData send an empty name to start over.
     */
    private String mLastFileName;
    /**
     * The one list shared with the adapter through setmItems. getData and refreshData clear it,
     * and loadMore appends to it.
     */
    private List<AlbumItem> mList = new ArrayList<>();
    private LoopNewAdapter loopNewAdapter;
    MediaType mMediaType = MediaType.NORMAL_VIDEO;
    /**
     * Becomes true after a non-empty first page or refresh and false after an empty one. loadMore
     * leaves it unchanged.
     */
    public boolean loopHaveData = false;
    /**
     * Set once the views are inflated and bound, so isCanLoadData does not touch views that do not
     * exist yet.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    private boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (RecoderHomeActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loopvideo, null);
        unbinder = ButterKnife.bind(this, view);
        isInit = true;
        // isCanLoadData may call initView again when the fragment becomes visible. Each call
        // restarts from the first page through getData.
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, which is why isCanLoadData checks isInit first.
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            initView();
            isLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts from the check flags. For example, items checked as true, false, true give 2.
        itemIndex = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).ismChecked()) {
                itemIndex++;
            }
        }
    }

    public void initView() {
        // If the device is not connected, nothing is loaded and no refresh listener is installed.
        if (mDashcamApi.isConnected()) {
            getData();
            // Setting the listener on each call replaces the previous one, so repeated initView
            // calls do not stack listeners.
            idAlbumLoopRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    //加载更多
                    loadMore();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    //刷新
                    refreshData();
                }
            });
        }
    }

    private void getData() {
        // mList is emptied before the request returns, so nothing from an earlier load survives
        // this call.
        mList.clear();
        GetFileListDTO fileListDTO = new GetFileListDTO();
        // The same driver value and page size of 10 are used in all three requests. Keep them
        // equal so paging stays consistent.
        fileListDTO.setDriver(1);
        fileListDTO.setLastFileName("");
        fileListDTO.setPageNumber(10);
        fileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(fileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(GetFileListBO getFileListBO) {
                // Results are handled on the UI thread because they touch views and the adapter.
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> fileList = getFileListBO.getFileList();
                        if (null == fileList || fileList.size() == 0) {
                            //没有数据
                            loopHaveData = false;
                            Toast.makeText(homeActivity, "文件列表为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // The cursor comes from the last entry of the raw page, before
                            // empty-named entries are filtered out.
                            mLastFileName = fileList.get(fileList.size() - 1).getFileName();
                            for (FileInfoBO fileInfoBO : fileList) {
                                // Entries with an empty name are skipped, so a page can add fewer
                                // than 10 items.
                                if (TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                    continue;
                                }
                                AlbumItem albumItem = new AlbumItem();
                                // The thumbnail URL is sDownloadPath joined directly to the
                                // thumbnail path, with no separator added.
                                albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                albumItem.setmFileName(fileInfoBO.getFileName());
                                albumItem.setmFileTime(fileInfoBO.getFileTime());
                                mList.add(albumItem);
                            }
                            // This must run after mList is filled, because it marks entries of
                            // mList that match local files.
                            getFilesAllName();
                            loopHaveData = true;
                            // The adapter and layout manager are created only here.
                            // LoopUpdataEditMode uses loopNewAdapter, so it needs a successful
                            // first load; loadMore and refreshData fall back to getData until then.
                            loopNewAdapter = new LoopNewAdapter(homeActivity);
                            // A grid two columns wide, scrolling vertically.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
                            idAlbumLoopRecycler.setLayoutManager(gridLayoutManager);
                            idAlbumLoopRecycler.setAdapter(loopNewAdapter);
                            // This must follow the adapter's creation, because LoopUpdataEditMode
                            // calls loopNewAdapter. It also zeroes itemIndex and hides the action
                            // bar.
                            LoopUpdataEditMode(false);
                            loopNewAdapter.setmItems(mList);
                            loopNewAdapter.notifyDataSetChanged();
                            loopNewAdapter.setOnItemClickListener(new LoopNewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int position, AlbumItem item) {
                                    // isShow decides what a tap does: toggle the item's selection,
                                    // or open the player.
                                    if (loopNewAdapter.isShow) {
                                        //编辑模式
                                        if (!item.ismChecked()) {
                                            // The count moves by one per tap. For example,
                                            // checking two items and unchecking one leaves 1,
                                            // shown as "(1)".
                                            itemIndex++;
                                            item.setmChecked(true);
                                        } else {
                                            item.setmChecked(false);
                                            itemIndex--;
                                        }
                                        idAlbumLoopSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
                                        loopNewAdapter.notifyDataSetChanged();
                                    } else {
                                        //原来模式
                                        Intent intent = new Intent(getActivity(), NewReviewActivity.class);
                                        // The player gets a URL built from the device IP and the
                                        // file name as the device reported it.
                                        intent.putExtra("extra", "http://" + GlobalInfo.sDeviceIp + item.getmFileName());
                                        // The flag is read from mList by position. getFilesAllName
                                        // set it.
                                        intent.putExtra("isDownload", mList.get(position).ismUploaded());
                                        startActivity(intent);
                                    }
                                }
                            });
                            idAlbumLoopRefreshLayout.finishRefresh();
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Cancel does nothing. Only the confirm button starts deleteVideos.
     */
    private void showDeleteDialog(String tltle, String message) {
        new RecorderDialogBuilder(homeActivity)
                .title(tltle)
                .message(message)
                .cancelText("取消")
                .sureText("确定")
                .setCancelable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVideos();

                    }
                }).build().show();

    }

    private void deleteVideos() {
        // The progress indicator is shown first and hidden on every later path: the early return,
        // success and failure.
        homeActivity.showNetProgressDialog();
        if (mList.size() == 0) {
            homeActivity.hideNetProgressDialog();
            Toast.makeText(homeActivity, "请先选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        DeleteFileListDTO dto = new DeleteFileListDTO();
        List<String> file = new ArrayList<>();
        // Collects the names of the checked items. For example, with the second and third items
        // checked, two names are sent.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).ismChecked()) {
                file.add(mList.get(i).getmFileName());
            }
        }
        dto.setFileList(file);
        GettingApi.deleteFileList(dto, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeActivity.hideNetProgressDialog();
                        // After a delete succeeds, the count is zeroed and refreshData reloads
                        // from the first page. New AlbumItems start unchecked, so no stale checks
                        // remain.
                        itemIndex = 0;
                        Toast.makeText(homeActivity, "删除成功", Toast.LENGTH_SHORT).show();
                        refreshData();
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                homeActivity.hideNetProgressDialog();
                Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上啦加载更多
     */
    private void loadMore() {
        // Until a first load has succeeded there is no adapter. Both gestures then end their
        // animation and fall back to getData, which builds the adapter.
        if (loopNewAdapter == null) {
            idAlbumLoopRefreshLayout.finishLoadMore();
            getData();
            return;
        }
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        // Continues from the last file of the previous page.
        getFileListDTO.setLastFileName(mLastFileName);
        getFileListDTO.setDriver(1);
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(GetFileListBO getFileListBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> fileList = getFileListBO.getFileList();
                        // An empty page ends the load-more animation and leaves mList and the
                        // cursor unchanged, so the next pull asks again from the same place.
                        if (null == fileList || fileList.size() <= 0) {
                            Toast.makeText(homeActivity, "没更多数据了", Toast.LENGTH_SHORT).show();
                            idAlbumLoopRefreshLayout.finishLoadMore();
                        } else {
                            mLastFileName = fileList.get(fileList.size() - 1).getFileName();
                            for (FileInfoBO fileInfoBO : fileList) {
                                if (TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                    continue;
                                }
                                AlbumItem albumItem = new AlbumItem();
                                albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                albumItem.setmFileName(fileInfoBO.getFileName());
                                albumItem.setmFileTime(fileInfoBO.getFileTime());
                                mList.add(albumItem);
                            }
                            // The same mList is passed again, so existing checks survive and the
                            // count label is shown unchanged.
                            loopNewAdapter.setmItems(mList);
                            loopNewAdapter.notifyDataSetChanged();
                            idAlbumLoopSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
                            idAlbumLoopRefreshLayout.finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        idAlbumLoopRefreshLayout.finishLoadMore();
                    }
                });
            }
        });

    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        if (loopNewAdapter == null) {
            idAlbumLoopRefreshLayout.finishRefresh();
            getData();
            return;
        }
        // The grid is emptied before the request is sent. If the request fails, it stays empty.
        mList.clear();
        loopNewAdapter.notifyDataSetChanged();
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        getFileListDTO.setLastFileName("");
        getFileListDTO.setDriver(1);
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(GetFileListBO getFileListBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> fileList = getFileListBO.getFileList();
                        if (null == fileList || fileList.size() <= 0) {
                            loopHaveData = false;
                            Toast.makeText(homeActivity, "循环录像没数据", Toast.LENGTH_SHORT).show();
                            idAlbumLoopRefreshLayout.finishRefresh();
                        } else {
                            loopHaveData = true;
                            mLastFileName = fileList.get(fileList.size() - 1).getFileName();
                            for (FileInfoBO fileInfoBO : fileList) {
                                if (TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                    continue;
                                }
                                AlbumItem albumItem = new AlbumItem();
                                albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                albumItem.setmFileName(fileInfoBO.getFileName());
                                albumItem.setmFileTime(fileInfoBO.getFileTime());
                                mList.add(albumItem);
                            }
                            getFilesAllName();
                            loopNewAdapter.setmItems(mList);
                            loopNewAdapter.notifyDataSetChanged();
                            // Every item is freshly built and unchecked, so the count restarts at
                            // 0.
                            itemIndex = 0;
                            idAlbumLoopSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
                            idAlbumLoopRefreshLayout.finishRefresh();
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loopNewAdapter.notifyDataSetChanged();
                        Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        idAlbumLoopRefreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }


    @OnClick({R.id.id_album_loop_view, R.id.id_album_loop_delete})
    public void onViewClicked(View view) {
        // A tap on the action bar itself is taken and ignored. Only the delete icon acts.
        switch (view.getId()) {
            case R.id.id_album_loop_view:
                break;
            case R.id.id_album_loop_delete:
                // The count picks the outcome. With 0 a toast is shown and no dialog, with 1 the
                // single-item wording is used, and with 3 the message includes the number 3.
                if (itemIndex == 1) {
                    showDeleteDialog("提示", "确定要删除此条目吗？");
                } else if (itemIndex == 0) {
                    Toast.makeText(homeActivity, "还未选择文件", Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteDialog("提示", "确定要删除这" + itemIndex + "个条目吗？");
                }

                break;
        }
    }

    /**
     * Turns edit mode on or off. Both ways clear every check and the count. The bottom action bar
     * is shown only when editMode is true.
     */
    public void LoopUpdataEditMode(boolean editMode) {
        itemIndex = 0;
        idAlbumLoopSeletedNumber.setText("(" + String.valueOf(itemIndex) + ")");
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setmChecked(false);
        }
        if (editMode) {
            idAlbumLoopView.setVisibility(View.VISIBLE);
        } else {
            idAlbumLoopView.setVisibility(View.GONE);
        }
        // This needs loopNewAdapter, so it throws a NullPointerException if called before getData
        // has succeeded once.
        loopNewAdapter.changetShowDelImage(editMode);
    }

    /**
     * 获取该文件夹下所有的文件名称
     */
    private void getFilesAllName() {
        // The folder is "recoder" directly under external storage.
        String path = Environment.getExternalStorageDirectory() + File.separator + "recoder";
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when the folder is missing or is not a directory. In that case no
        // item is marked.
        if (files == null) {
            Log.e("error", "空目录");
            return;
        }
        List<String> filepaths = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            filepaths.add(files[i].getAbsolutePath());
        }
        for (int i = 0; i < mList.size(); i++) {
            String filename = mList.get(i).getmFileName();
            for (int j = 0; j < filepaths.size(); j++) {
                // An item matches when its name contains the local file's path from "ch" onward.
                // For example, the local path "/storage/emulated/0/recoder/ch1_a.mp4" gives
                // "ch1_a.mp4", which matches an item named "/x/ch1_a.mp4".
                if (filename.contains(getName(filepaths.get(j)))) {
                    // Items are only ever set to true here. Unmatched items keep the false value
                    // they were created with.
                    mList.get(i).setmUploaded(true);
                }
            }
        }

    }

    /**
     * 切割字符串得到要的字符串
     */
    private String getName(String path) {
        // Cuts at the first "ch" in the whole absolute path. Without one, the full path is
        // returned, and only an item name containing that full path can match.
        int index = path.indexOf("ch");
        if (index < 0) {
            return path;
        }
        return path.substring(index);
    }
}
