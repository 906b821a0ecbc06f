/*
 * Lists every entry of the "recoder" folder on external storage in a RecyclerView and lets the
 * user open one or select and delete several. In the default check mode a tap opens
 * DownloadVideoActivity for that path. The edit button toggles edit mode, which shows the bottom
 * bar; taps then toggle each entry's select flag while index counts the selected entries. The
 * select-all box and item taps keep index, the box and the count label in step, and the delete
 * button asks for confirmation, removes each selected path, file or folder, and reloads the list
 * from disk.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecoderDownLoadManagerActivity extends BaseActivity implements MineRadioAdapter.OnItemClickListener {

    @BindView(R.id.id_recoder_back)
    ImageButton idRecoderBack;
    @BindView(R.id.id_recoder_bianjitext)
    TextView idRecoderBianjitext;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.select_all)
    CheckBox mSelectAll;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.id_recoder_del_layout)
    RelativeLayout idRecoderDelLayout;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout mLlMycollectionBottomDialog;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created with the activity as its argument and registered as the item click listener in
     * getFilesAllName once files exist.
     */
    private MineRadioAdapter mRadioAdapter = new MineRadioAdapter(this);
    /**
     * Rebuilt from disk by getFilesAllName, one entry per absolute path.
     */
    private List<MyLiveList> mList = new ArrayList<>();
    /**
     * 进入编辑模式
     */
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * 进入查看模式
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    /**
     * 全局查看模式标记
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * 全选状态
     */
    private boolean isSelectAll = false;

    /**
     * True exactly while mEditMode is MYLIVE_MODE_EDIT; it decides whether a tap selects an item
     * or opens it.
     */
    private boolean editorStatus = false;

    /**
     * Number of selected entries, shown as "(n)" and used by deleteVideo to word the prompt or to
     * skip it when it is zero.
     */
    private int index = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recoderdownloadnamager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        selectAllMain1();
    }

    private void initData() {
        getFilesAllName();
    }


    /**
     * 全选处理
     */
    private void selectAllMain1() {
        // The adapter is created with the field, so this check only guards the listener setup.
        if (mRadioAdapter == null) {
            return;
        }
        // The setChecked call in clearAll and the one that checks the box in onItemClickListener
        // also fire this listener, and it rewrites the selection of every entry.
        mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int listSize = mRadioAdapter.getMyLiveList().size();
                    for (int i = 0; i < listSize; i++) {
                        mRadioAdapter.getMyLiveList().get(i).setSelect(true);
                    }
                    // Select all sets the counter to the full list size, for example 5 entries
                    // give "(5)".
                    index = mRadioAdapter.getMyLiveList().size();
                    mSelectAll.setText("取消全选");
                    isSelectAll = true;

                } else {
                    int listSize = mRadioAdapter.getMyLiveList().size();
                    for (int i = 0; i < listSize; i++) {
                        mRadioAdapter.getMyLiveList().get(i).setSelect(false);

                    }
                    index = 0;
                    mSelectAll.setText("全选");
                    isSelectAll = false;
                }
                mRadioAdapter.notifyDataSetChanged();
                mTvSelectNum.setText("("+String.valueOf(index)+")");
            }
        });
    }

    private void deleteVideo(){
        String prompt;
        // One selected entry gets a singular prompt and several get a prompt with the count. Zero
        // or less shows no dialog at all.
        if (index == 1) {
            prompt = "删除后不可恢复，是否删除该条目？";
        }else if (index >1){
            prompt = "删除后不可恢复,确定要删除这" + index + "个条目？";
        }else {
            return;
        }
        new RecorderDialogBuilder(this)
                .title("提示")
                .message(prompt)
                .cancelText("取消")
                .sureText("确定")
                .setCancelable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks the adapter list from the end and deletes each selected entry's
                        // path from disk. Each success shows a toast, and index drops once per
                        // selected entry.
                        for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                            MyLiveList myLiveList = mRadioAdapter.getMyLiveList().get(i - 1);
                            if (myLiveList.isSelect()) {
                                if (DeleteFolder(myLiveList.getTitle())){
                                    ToastUtil.showToast(RecoderDownLoadManagerActivity.this,"删除成功");
                                }
                                index--;
                            }

                        }
                        // The counter and list are then rebuilt from what remains on disk, and the
                        // bottom bar is hidden when nothing is left.
                        index = 0;
                        mTvSelectNum.setText("("+String.valueOf(index)+")");
                        getFilesAllName();
                        if (mList.size() == 0) {
                            mLlMycollectionBottomDialog.setVisibility(View.GONE);
                        }
                        mRadioAdapter.notifyDataSetChanged();
                    }
                }).build().show();
    }

    /**
     * 更改编辑模式
     */
    private void updataEditMode() {
        // Flips between the two modes. Entering edit mode shows the bottom bar, and leaving it
        // hides the bar and clears every selection through clearAll.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            mEditMode = MYLIVE_MODE_EDIT;
        } else {
            mEditMode = MYLIVE_MODE_CHECK;
        }
        if (mEditMode == MYLIVE_MODE_EDIT) {
            idRecoderBianjitext.setText("取消");
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            idRecoderBianjitext.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            clearAll();
            editorStatus = false;
        }
        // The adapter is told the new mode only when there are entries to show.
        if (mList.size() > 0) {
            mRadioAdapter.setEditMode(mEditMode);
        }
    }

    /**
     * 清除全部
     */
    private void clearAll() {
        /*计数器清零*/
        mTvSelectNum.setText("("+String.valueOf(0)+")");
        /*全选按钮状态设置为未选中*/
        mSelectAll.setChecked(false);
        isSelectAll = false;
        /*设置列表中所有条目未选中*/
        int listSize = mRadioAdapter.getMyLiveList().size();
        // Clears the flags directly as well, so items end up unselected even when the box was
        // already unchecked and its listener did not fire.
        for (int i = 0; i < listSize; i++) {
            mRadioAdapter.getMyLiveList().get(i).setSelect(false);
        }
        mSelectAll.setText("全选");
    }


    @Override
    public void onItemClickListener(int position, List<MyLiveList> mList){
        if (editorStatus){
            // The list passed in by the adapter is the one indexed by position and whose flags are
            // changed here.
            MyLiveList item = mList.get(position);
            if (!item.isSelect()) {
                index++;
                item.setSelect(true);
                // When the last unselected item is picked the box is checked. Its listener then
                // marks every item and sets index to the list size, the same value as here.
                if (index == mList.size()){
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                    mSelectAll.setChecked(true);
                }
            }else {
                index --;
                item.setSelect(false);
                isSelectAll = false;
                mSelectAll.setText("全选");
                // The listener is detached so unchecking the box does not clear every other
                // selection, then reattached by selectAllMain1.
                mSelectAll.setOnCheckedChangeListener(null);
                mSelectAll.setChecked(false);
                selectAllMain1();
            }
            mTvSelectNum.setText("("+String.valueOf(index)+")");
            mRadioAdapter.notifyDataSetChanged();
        }else {
            // In check mode a tap opens the entry's absolute path in DownloadVideoActivity.
            Intent intent1 = new Intent(this,DownloadVideoActivity.class);
            intent1.putExtra("extra",mList.get(position).getTitle());
            intent1.putExtra("isDownload",true);
            startActivity(intent1);
        }
    }

    @OnClick({R.id.id_recoder_back, R.id.id_recoder_bianjitext, R.id.id_recoder_del_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_recoder_back:
                finish();
                break;
            case R.id.id_recoder_bianjitext:
                updataEditMode();
                break;
            case R.id.id_recoder_del_layout:
                deleteVideo();
               break;
        }
    }

    /**
     * 获取视频目录下所有文件的路径
     */
    private void getFilesAllName() {
        mList.clear();  //首先记得清空mlist再添加，不然一直会有重复数据
        // Fixed folder directly under external storage; every entry in it, file or folder, becomes
        // one list item.
        String path = Environment.getExternalStorageDirectory()+ File.separator+"recoder"; //获取我的视频路径
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when the folder is missing or is not a directory; the method then
        // stops with mList already cleared.
        if (files == null) {
            Log.e("error", "空目录");
            return;
        }
        // The layout manager, adapter and click listener are attached only when the folder has at
        // least one entry.
        if (files.length > 0) {
            //设置LinearLayoutManager
            mLinearLayoutManager = new LinearLayoutManager(this);
            mRecyclerview.setLayoutManager(mLinearLayoutManager);
            mRecyclerview.setAdapter(mRadioAdapter);
            mRadioAdapter.setOnItemClickListener(this);
        }
        // The adapter gets the growing list after each added entry.
        for (int i = 0; i < files.length; i++) {
            MyLiveList radooData = new MyLiveList();
            radooData.setTitle(files[i].getAbsolutePath());
            mList.add(radooData);
            mRadioAdapter.notifyAdapter(mList, false);
        }
    }

    /**
     * Deletes a folder depth first. Each child file is deleted, each subfolder recursively, and
     * the folder itself last, for example dir/a.mp4 then dir/sub/b.mp4 then dir/sub then dir. The
     * first failure stops the walk and returns false, leaving the rest in place.
     */
    public boolean deleteDirectory(String path) {
        // The trailing separator is added before the File is built.
        if (!path.endsWith(File.separator)) {  //如果path不以文件分隔符结尾，自动添加文件分隔符
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // A missing path or a plain file returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();  //删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) { //删除子文件
                flag = files[i].delete();
                if (!flag) {
                    break;
                }
            } else {  //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        if (dirFile.delete()) {  //删除当前文件夹

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for a path that does not exist, the result of delete for a file, and the
     * result of deleteDirectory for a folder.
     */
    public boolean DeleteFolder(String sPath) {  //删除文件和文件夹
        boolean flag = false;
        File file = new File(sPath);
        if (!file.exists()) {  // 判断目录或文件是否存在
            return flag;
        }
        if (file.isFile()) {    // 判断是否为文件
            return file.delete(); // 为文件时直接删除
        } else {
            return deleteDirectory(sPath); // 为目录时调用删除目录方法
        }
    }
}
