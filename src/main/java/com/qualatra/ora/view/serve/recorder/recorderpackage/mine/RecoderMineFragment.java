/*
 * Implements the "mine" tab of the recorder home screen. One row opens the download manager,
 * another opens parameter settings only while the dashcam reports a connection, another clears the
 * app's internal cache, and the back button asks for confirmation before finishing the host
 * activity. onCreateView binds views and click handlers through the companion binding class and
 * keeps the resulting unbinder in the inherited field. The host captured in onAttach supplies the
 * progress dialog and owns the exit dialog.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dashcamsdkpre.DashcamApi;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager.RecoderDownLoadManagerActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.ParameterSettingActivity;


public class RecoderMineFragment extends BaseFragment {

    @BindView(R.id.id_crcodermine_download)
    RelativeLayout idCrcodermineDownload;
    @BindView(R.id.id_crcodermine_parameter)
    RelativeLayout idCrcodermineParameter;
    @BindView(R.id.id_crcodermine_clear)
    RelativeLayout idCrcodermineClear;
    @BindView(R.id.id_mine_back_image)
    ImageButton idMineBackImage;
    @BindView(R.id.id_huancun_data)
    TextView idHuancunData;
    @BindView(R.id.id_tasklist)
    RelativeLayout idTasklist;

    /**
     * Set only after the layout is inflated and bound, so lazyLoad never reaches initView before
     * the views exist.
     */
    private boolean isPrepared;

    RecoderHomeActivity recoderHomeActivity;
    /**
     * Obtained once when the fragment object is constructed and checked on each parameter-row
     * click.
     */
    private DashcamApi mDashcamApi = DashcamApi.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a RecoderHomeActivity; any other
        // host throws ClassCastException here.
        recoderHomeActivity = (RecoderHomeActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recodermine, null);
        unbinder = ButterKnife.bind(this, root);
        isPrepared = true;
        lazyLoad();
        return root;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold: the views are bound and the inherited isVisible flag is set;
        // otherwise the call does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
    }

    private void initView() {

    }

    @OnClick({ R.id.id_crcodermine_download, R.id.id_crcodermine_parameter, R.id.id_crcodermine_clear, R.id.id_tasklist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_crcodermine_download:
                startActivity(new Intent(getActivity(), RecoderDownLoadManagerActivity.class));
                break;


            case R.id.id_crcodermine_parameter:
                // The settings screen opens only with a live recorder connection; otherwise a
                // toast says no recorder is connected and nothing is started.
                if(mDashcamApi.isConnected() ) {
                    startActivity(new Intent(getActivity(), ParameterSettingActivity.class));
                }else {
                    ToastUtil.showToast(getActivity(), "当前未连接记录仪，无法进行操作");
                }
                break;


            case R.id.id_crcodermine_clear:
                // The dialog is shown and hidden around a synchronous call on the click thread,
                // then a toast reports that clearing succeeded.
                recoderHomeActivity.showNetProgressDialog();
                FileCacheUtils.cleanInternalCache(getActivity());
                recoderHomeActivity.hideNetProgressDialog();
                ToastUtil.showToast(getActivity(), "清除成功");

                break;
        }

    }

    @OnClick(R.id.id_mine_back_image)
    public void onViewClicked() {
        GoFinish();
    }

    private void GoFinish(){
        // Confirmation dialog reading "Notice" / "Are you sure you want to exit", with cancel and
        // confirm buttons; only confirm acts, finishing the fragment's activity.
        RecorderDialogBuilder dialogBuilder = new RecorderDialogBuilder(recoderHomeActivity);
        dialogBuilder.title("提示").message("您确定要退出吗").cancelText("取消").sureText("确定").setCancelable(false).setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setSureOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().finish();
            }
        }).setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).build().show();
    }
}
