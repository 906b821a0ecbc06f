/*
 * Lists a dashcam's files of media type USER_DATA in a two-column grid, ten per request, through
 * ImageNewAdapter over the shared mList. getData loads the first page and attaches the adapter and
 * click handler. refreshData refetches the first page, and loadMore appends the next page by
 * sending mLastFileName, the last name the device returned. Edit mode shows checkboxes, and
 * itemIndex counts the checked items. Delete sends the checked names to the device and then
 * refreshes. Outside edit mode a click opens a .jpg in the photo viewer or a .mp4 in the video
 * player. Every success callback posts its view and list updates to the UI thread.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment {

    private RecoderHomeActivity homeActivity;
    private List<AlbumItem> mList = new ArrayList<>();

    /**
     * Counts the items in mList that are checked. Each place that changes check flags updates it,
     * and the delete prompt reads it.
     */
    private int itemIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, null);
        unbinder = ButterKnife.bind(this, view);
        // isInit is set before initView so that later visibility changes through isCanLoadData may
        // rebuild the page. Until then the views do not exist.
        isInit = true;
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RecoderHomeActivity, or this cast throws on attach. The stored
        // activity is used for toasts, dialogs and posting to the UI thread.
        homeActivity = (RecoderHomeActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection counter is recounted from the checked items each time the fragment resumes.
        itemIndex = 0;
        for (AlbumItem item : mList) {
            if (item.ismChecked()) {
                ++itemIndex;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }
    /**
     * The hint can arrive before onCreateView, so nothing happens until isInit is set. After that,
     * each time the page becomes visible, initView builds a new adapter and fetches the first page
     * again, which clears any selection.
     */
    private void isCanLoadData(){
        if (!isInit){
            return;
        }
        if (getUserVisibleHint()){
            initView();
            isLoad = true;
        }else {

            if (isLoad){

            }
        }
    }

    public void initView() {
        // With no connection nothing is built or fetched, and no refresh listener is set.
        if (mDashcamApi.isConnected()) {
            // A new adapter is created on every call. refreshData and loadMore compare the
            // RecyclerView's adapter to this instance, so until getData succeeds and attaches it,
            // a pull only retries the first page.
            mImageAdapter = new ImageNewAdapter(homeActivity);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
            idAlbumImagesRecycler.setLayoutManager(gridLayoutManager);
            getData();
            //加载更多功能
            idAlbumImageRefreshLayout.setEnableAutoLoadMore(false);
            idAlbumImageRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    loadMore();
                }
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshData();
                }
            });
        }
    }

    /**
     * Loads the first page and, on success, replaces mList, attaches the adapter, leaves edit mode
     * and installs the item click handler. On an empty or null answer it leaves the existing list
     * and adapter untouched.
     */
    public void getData(){
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        getFileListDTO.setDriver(1);
        // An empty last file name asks for the first page, as in refreshData. loadMore sends
        // mLastFileName here instead.
        getFileListDTO.setLastFileName("");
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) { //参数类型需和具体解析类一致
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> listbo = getFileListBO.getFileList();
                        if (listbo == null || listbo.size() == 0) {
                            imageHaveData = false;
                            Toast.makeText(homeActivity, "没数据", Toast.LENGTH_SHORT).show();
                        } else {
                            // The cursor is the last raw entry, taken before blank names are
                            // skipped. For example, the names a.jpg, an empty name and c.mp4 set
                            // mLastFileName to c.mp4 and add two items.
                            FileInfoBO mFileInfoBO = listbo.get(listbo.size() - 1);
                            mLastFileName = mFileInfoBO.getFileName();
                            // Clearing first keeps repeated first-page loads from duplicating
                            // items.
                            mList.clear();
                            for (FileInfoBO mFileInfoBO2 : listbo) {
                                if (TextUtils.isEmpty(mFileInfoBO2.getFileName())){
                                    continue;
                                }
                                AlbumItem mAlbumItem = new AlbumItem();
                                // The thumbnail URL is sDownloadPath with the thumbnail path the
                                // device returned appended directly.
                                mAlbumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath+mFileInfoBO2.getFileThumbnail());
                                mAlbumItem.setmFileName(mFileInfoBO2.getFileName());
                                mAlbumItem.setmFileTime(mFileInfoBO2.getFileTime());
                                mList.add(mAlbumItem);
                            }
                            // The adapter is attached before imageUpdataEditMode(false). That call
                            // unchecks the new items, sets the counter to 0, hides the action view
                            // and hides the checkboxes.
                            idAlbumImagesRecycler.setAdapter(mImageAdapter);
                            imageUpdataEditMode(false);
                            mImageAdapter.setmItems(mList);
                            mImageAdapter.notifyDataSetChanged();
                            // The handler stays on this adapter, so items added later by
                            // refreshData and loadMore use it as well.
                            mImageAdapter.setOnItemClickListener(new ImageNewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int position, AlbumItem item) {
                                    // In edit mode a click toggles the item's check flag and moves
                                    // itemIndex up or down by one, so the counter always matches
                                    // the flags.
                                    if (mImageAdapter.isShow){
                                        if (!item.ismChecked()){
                                            ++itemIndex;
                                            item.setmChecked(true);
                                        }else{
                                            item.setmChecked(false);
                                            --itemIndex;
                                        }
                                        idAlbumSeletedNumber.setText("("+String.valueOf(itemIndex)+")");
                                        mImageAdapter.notifyDataSetChanged();
                                    }else{
                                        // The match is case-sensitive and can fall anywhere in the
                                        // name. For example, if mList holds a.jpg, b.mp4 and
                                        // c.jpg, clicking c.jpg builds the list a.jpg, c.jpg and
                                        // passes currentPosition 1.
                                        if(item.getmFileName().indexOf(".jpg")!= -1){
                                            // mImageList is reused across clicks, so it is cleared
                                            // before it is filled with the .jpg names in grid
                                            // order.
                                            mImageList.clear();
                                            for (int i=0;i<mList.size();i++){
                                                if(mList.get(i).getmFileName().indexOf(".jpg")!= -1){
                                                    mImageList.add(mList.get(i).getmFileName());
                                                }
                                            }
                                            HomeQuestionListModel mHomeQuestionListModel = new HomeQuestionListModel();
                                            mHomeQuestionListModel.setData(mImageList);
                                            Intent intent = new Intent(homeActivity, PhotoViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("dataBean", mHomeQuestionListModel);
                                            //将bundle添加到intent
                                            intent.putExtras(bundle);
                                            intent.putExtra("currentPosition",mImageList.indexOf(item.getmFileName()));
                                            startActivity(intent);
                                        }else if (item.getmFileName().indexOf(".mp4") != -1){
                                            Intent intent = new Intent(getActivity(), NewReviewActivity.class);
                                            intent.putExtra("extra", "http://"+ GlobalInfo.sDeviceIp+item.getmFileName());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            imageHaveData = true;
                            idAlbumImagesRecycler.setVisibility(View.VISIBLE);
                            mImageAdapter.setmItems(mList);
                            mImageAdapter.notifyDataSetChanged();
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
    private void refreshData(){
        // Until the first page has attached the current adapter, refresh and load-more load the
        // first page.
        if (idAlbumImagesRecycler.getAdapter() != mImageAdapter) {
            idAlbumImageRefreshLayout.finishRefresh();
            getData();
            return;
        }
        // The grid empties as soon as a refresh starts. If the request fails, it stays empty until
        // the next successful load.
        mList.clear();
        mImageAdapter.notifyDataSetChanged();
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        getFileListDTO.setLastFileName("");
        getFileListDTO.setDriver(1);
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) { //参数类型需和具体解析类一致
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> mList1 = getFileListBO.getFileList();
                        // An empty answer hides the grid and sets imageHaveData to false.
                        if (mList1 ==null || mList1.size()<=0){
                            imageHaveData = false;
                            idAlbumImagesRecycler.setVisibility(View.GONE);
                            Toast.makeText(homeActivity, "照片没有数据", Toast.LENGTH_SHORT).show();
                            idAlbumImageRefreshLayout.finishRefresh();
                        }else{
                            imageHaveData = true;
                            idAlbumImagesRecycler.setVisibility(View.VISIBLE);
                            // This restarts the paging cursor from the new first page, as in
                            // getData.
                            FileInfoBO mFileInfoBO = mList1.get(mList1.size() - 1);
                            mLastFileName = mFileInfoBO.getFileName();
                            for (FileInfoBO fileInfoBO:mList1){
                                if (TextUtils.isEmpty(fileInfoBO.getFileName())){
                                    continue;
                                }
                                AlbumItem mAlbumItem = new AlbumItem();
                                mAlbumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath+fileInfoBO.getFileThumbnail());
                                mAlbumItem.setmFileName(fileInfoBO.getFileName());
                                mAlbumItem.setmFileTime(fileInfoBO.getFileTime());
                                mList.add(mAlbumItem);
                            }
                            mImageAdapter.setmItems(mList);
                            mImageAdapter.notifyDataSetChanged();

                            // The rebuilt items are all unchecked, so the counter is reset with
                            // them.
                            itemIndex = 0;
                            idAlbumSeletedNumber.setText("("+String.valueOf(itemIndex)+")");
                            idAlbumImageRefreshLayout.finishRefresh();
                        }
                    }
                });
            }
            @Override
            public void onDashcamResponseFailure(final BaseBO baseBO) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the cleared list is shown as it is, and the refresh spinner
                        // is stopped so the layout can take another pull.
                        mImageAdapter.notifyDataSetChanged();
                        Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        idAlbumImageRefreshLayout.finishRefresh();
                    }
                });
            }
        });

    }

    /**
     * Appends the next page after mLastFileName. It uses the same adapter guard as refreshData, so
     * it falls back to getData until the adapter is attached.
     */
    private void loadMore(){
        if (idAlbumImagesRecycler.getAdapter() != mImageAdapter) {
            idAlbumImageRefreshLayout.finishLoadMore();
            getData();
            return;
        }
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        getFileListDTO.setLastFileName(mLastFileName);
        getFileListDTO.setDriver(1);
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(mMediaType);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) { //参数类型需和具体解析类一致
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> mList1 = getFileListBO.getFileList();
                        // No more data leaves mList and the cursor unchanged and only ends the
                        // load-more spinner.
                        if (mList1 ==null || mList1.size()<=0){
                            Toast.makeText(homeActivity,"没更多数据",Toast.LENGTH_SHORT).show();
                            idAlbumImageRefreshLayout.finishLoadMore();
                        }else{
                            FileInfoBO mFileInfoBO = mList1.get(mList1.size() - 1);
                            mLastFileName = mFileInfoBO.getFileName();
                            for (FileInfoBO fileInfoBO:mList1){
                                if (TextUtils.isEmpty(fileInfoBO.getFileName())){
                                    continue;
                                }
                                AlbumItem mAlbumItem = new AlbumItem();
                                mAlbumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath+fileInfoBO.getFileThumbnail());
                                mAlbumItem.setmFileName(fileInfoBO.getFileName());
                                mAlbumItem.setmFileTime(fileInfoBO.getFileTime());
                                // The appended items start unchecked, so itemIndex is still
                                // correct. The label is only written again with the same count.
                                mList.add(mAlbumItem);
                            }
                            mImageAdapter.setmItems(mList);
                            mImageAdapter.notifyDataSetChanged();

                            idAlbumSeletedNumber.setText("("+String.valueOf(itemIndex)+")");
                            idAlbumImageRefreshLayout.finishLoadMore();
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
                        idAlbumImageRefreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    
    /**
     * Entering or leaving edit mode always clears every check flag and sets the counter and its
     * label to 0. It then shows or hides the action view idAlbumImagesView and the adapter's
     * checkboxes. mImageAdapter must already exist, which initView guarantees.
     */
    public void imageUpdataEditMode(boolean editMode){

        itemIndex = 0;
        idAlbumSeletedNumber.setText("("+String.valueOf(itemIndex)+")");
        for(int i=0;i<mList.size();i++){
            mList.get(i).setmChecked(false);
        }
        if(editMode){

            idAlbumImagesView.setVisibility(View.VISIBLE);
        }else {

            idAlbumImagesView.setVisibility(View.GONE);
        }
        mImageAdapter.changetShowDelImage(editMode);
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && !isVisible) {

        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_album_images_delete:
                // The confirmation text depends on the count: 1 gives the single-item prompt, 0
                // shows a toast with no dialog, and any other count is put into the prompt. For
                // example, 3 gives 确定要删除这3个条目吗？.
                if (itemIndex == 1){
                    showDeleteDialog("提示","确定要删除此条目吗？");
                }else if(itemIndex == 0){
                    Toast.makeText(homeActivity, "还未选择文件", Toast.LENGTH_SHORT).show();
                }else{
                    showDeleteDialog("提示","确定要删除这"+itemIndex+"个条目吗？");
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled from outside. Only the confirm button calls deleteImages, and
     * the cancel handler does nothing.
     */
    private void showDeleteDialog(String title,String message){
        RecorderDialogBuilder mDialogBuilder = new RecorderDialogBuilder(homeActivity);
        mDialogBuilder.title(title)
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
                    public void onClick(View view) {
                        deleteImages();
                    }
                }).build().show();
    }

    /**
     * Sends the names of all checked items to the device in one delete request. On success it sets
     * the counter to 0 and calls refreshData, which rebuilds the list from the first page.
     */
    private void deleteImages(){
        // This guard checks whether the list is empty, not whether anything is selected.
        if (mList.size() == 0){
            Toast.makeText(homeActivity, "请先选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        DeleteFileListDTO mDeleteFileListDTO = new DeleteFileListDTO();
        List<String> pahList = new ArrayList<>();
        for (int i =0;i<mList.size();i++){
            AlbumItem mAlbumItem = mList.get(i);
            if (mAlbumItem.ismChecked()){
                pahList.add( mAlbumItem.getmFileName());
            }
        }
        mDeleteFileListDTO.setFileList(pahList);
        GettingApi.deleteFileList(mDeleteFileListDTO, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO baseBO) { //参数类型需和具体解析类一致
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemIndex = 0;
                        Toast.makeText(homeActivity, "删除成功", Toast.LENGTH_SHORT).show();
                        refreshData();
                    }
                });

            }
            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                Toast.makeText(homeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    

    private boolean isPrepared;
    
    /**
     * The paging cursor. It holds the last file name from the most recent non-empty page and is
     * sent by loadMore.
     */
    private String mLastFileName;
    ImageView idAlbumDelete;
    TextView idAlbumMoveTo;
    RelativeLayout idAlbumImagesView;
    ImageNewAdapter mImageAdapter;
    TextView idAlbumSeletedText;
    TextView idAlbumSeletedNumber;
    RecyclerView idAlbumImagesRecycler;
    SmartRefreshLayout idAlbumImageRefreshLayout;
    /**
     * Set to true after a non-empty first page and false after an empty one. loadMore never
     * changes it.
     */
    public boolean imageHaveData = false;
    /**
     * Sent as the media type in every list request this class makes.
     */
    MediaType mMediaType = MediaType.USER_DATA;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    /**
     * Holds the .jpg file names of mList in grid order, rebuilt on each photo click and handed to
     * the photo viewer.
     */
    protected List<String> mImageList = new ArrayList<>();
    

}
