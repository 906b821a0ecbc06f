/*
 * Keeps the current vehicle's fence list in step across the server, the local database and the
 * view. A server pull deletes the vehicle's rows, saves every returned fence and then rebuilds the
 * list from the database, so the view is always refreshed from database rows, never straight from
 * a response. Toggle, save and delete go through model objects whose callbacks pass a
 * NetProgressDialog; outcomes show in that dialog through showNetDialog, and an invalid-token code
 * posts a ForceQuitEvent on EventBus. elecfenceBeanList is filled only by
 * loadElecfenceListByDataBase, and onCheckedClickElecfence reads it, so a load must run first.
 */
package com.qualatra.ora.presenter.elecfence;

import android.content.Context;
import android.os.Bundle;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.database.elecfence.ElecfenceBo;
import com.qualatra.ora.database.elecfence.ElecfenceTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.elecfence.ElecfenceView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.elecfence.addelec.AddElecfenceModel;
import com.qualatra.ora.model.elecfence.deleteelec.DeleteElecfenceListener;
import com.qualatra.ora.model.elecfence.deleteelec.DeleteElecfenceModel;
import com.qualatra.ora.model.elecfence.deleteelec.DeleteElecfenceRequest;
import com.qualatra.ora.model.elecfence.deleteelec.DeleteElecfenceResponse;
import com.qualatra.ora.model.elecfence.geteleclist.GetElecfenceListListener;
import com.qualatra.ora.model.elecfence.geteleclist.GetElecfenceListModel;
import com.qualatra.ora.model.elecfence.geteleclist.GetElecfenceListRequest;
import com.qualatra.ora.model.elecfence.geteleclist.GetElecfenceListResponse;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceListener;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceModel;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceRequest;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the Context used to build the models, open ElecfenceTableMgr, read string resources and
 * show toasts, plus the view that gets refresh, stop-refresh and navigation calls.
 */
public class ElecfencePresenter {

    private Context              mContext;
    private ElecfenceView        elecfenceView;
    /**
     * Null until the first database load, then replaced by a fresh list on every load and handed
     * to the view; onCheckedClickElecfence changes its beans in place.
     */
    private List<TSPElecfenceBean> elecfenceBeanList;

    private GetElecfenceListModel getElecfenceListModel;
    /**
     * Rebuilt on each server pull, so only the vin of the latest call is kept.
     */
    private GetElecfenceListRequest      getElecfenceListRequest;
    private ModifyElecfenceModel    modifyElecfenceModel;
    private DeleteElecfenceModel    deleteElecfenceModel;
    private AddElecfenceModel       addElecfenceModel;

    /***
     * 构造方法
     */
    public ElecfencePresenter(Context mContext, ElecfenceView elecfenceView) {
        this.mContext = mContext;
        this.elecfenceView = elecfenceView;
        // Each model is built once here and reused for every request this presenter sends.
        getElecfenceListModel = new GetElecfenceListModel(mContext);
        modifyElecfenceModel = new ModifyElecfenceModel(mContext);
        deleteElecfenceModel = new DeleteElecfenceModel(mContext);
        addElecfenceModel = new AddElecfenceModel(mContext);
    }

    /**
     * bean转bo
     */
    public ElecfenceBo beanToBo(TSPElecfenceBean elecfenceBean) {
        // Turns a server bean into a database row; valid is a String on the bean and an int on the
        // row.
        ElecfenceBo elecfencebo = new ElecfenceBo();
        try {
            // parseInt throws NumberFormatException for text that is not a number and also for
            // null, so both become 0; for example "1" gives 1 and "abc" gives 0.
            elecfencebo.setValid(Integer.parseInt(elecfenceBean.getValid()));
        } catch (NumberFormatException e) {
            elecfencebo.setValid(0);
        }
        elecfencebo.setRadius(elecfenceBean.getRadius());
        elecfencebo.setName(elecfenceBean.getName());
        elecfencebo.setAddress(elecfenceBean.getAddress());
        elecfencebo.setCreateTime(elecfenceBean.getCreateTime());
        elecfencebo.setId(elecfenceBean.getId());
        elecfencebo.setLastUpdate(elecfenceBean.getLastUpdate());
        elecfencebo.setLat(elecfenceBean.getLat());
        elecfencebo.setLon(elecfenceBean.getLon());
        // Vin and userId come from AppConfig, not from the bean, so every saved row belongs to the
        // vehicle and user current at save time.
        elecfencebo.setVin(AppConfig.getInstance().getVin());
        elecfencebo.setUserId(AppConfig.getInstance().getUserId());
        return elecfencebo;
    }

    /***
     * 数据库获取电子围栏
     */
    public void loadElecfenceListByDataBase() {
        // A new list each call, so rows from an earlier load never linger; when the table has no
        // rows for this vin, the view still gets an empty list.
        elecfenceBeanList = new ArrayList<>();
        ElecfenceTableMgr elecfenceTableMgr = new ElecfenceTableMgr(mContext);

        List<ElecfenceBo> elecfenceBoList = elecfenceTableMgr
                .getElecfenceListByVin(AppConfig.getInstance().getVin());

        if (!elecfenceBoList.isEmpty()) {
            for (int i = 0; i < elecfenceBoList.size(); i++) {
                TSPElecfenceBean elecfenceBean = new TSPElecfenceBean();
                elecfenceBean.setName(elecfenceBoList.get(i).getName());
                elecfenceBean.setAddress(elecfenceBoList.get(i).getAddress());
                elecfenceBean.setId(elecfenceBoList.get(i).getId());
                elecfenceBean.setLastUpdate(elecfenceBoList.get(i).getLastUpdate());
                elecfenceBean.setCreateTime(elecfenceBoList.get(i).getCreateTime());
                elecfenceBean.setLon(elecfenceBoList.get(i).getLon());
                elecfenceBean.setLat(elecfenceBoList.get(i).getLat());
                elecfenceBean.setRadius(elecfenceBoList.get(i).getRadius());
                // The int goes back to a String, for example 1 becomes "1", which is the form that
                // onCheckedClickElecfence compares against.
                elecfenceBean.setValid(String.valueOf(elecfenceBoList.get(i).getValid()));
                elecfenceBeanList.add(elecfenceBean);
            }

        }
        elecfenceView.refreshElecfenceListUi(elecfenceBeanList);
    }

    /***
     * 清除数据库中当前车辆的电子围栏数据
     */
    private void clearElecfenceListByDataBase() {
        ElecfenceTableMgr elecfenceTableMgr = new ElecfenceTableMgr(mContext);
        // Only rows for the current vin are removed; other vehicles' fences stay in the table.
        elecfenceTableMgr.clearElecfenceByVin(AppConfig.getInstance().getVin());
    }

    /**
     * elecfencebo保存到数据库
     */
    private void saveElecfenceByDataBase(ElecfenceBo elecfenceBo) {
        ElecfenceTableMgr elecfenceTableMgr = new ElecfenceTableMgr(mContext);
        elecfenceTableMgr.saveElecfence(elecfenceBo);
    }

    /**
     * 修改选中的电子围栏状态
     */
    public void onCheckedClickElecfence(int CheckClickPosition) {
        // Exclusive toggle on the loaded list: the clicked fence flips and all others are set to
        // "0", so at most one stays on. Example: ["1","0","1"] clicked at 1 becomes ["0","1","0"].
        // Needs a prior load and a position inside the list.
        List<TSPElecfenceBean> elecfenceList = elecfenceBeanList;
        for (int i = 0; i < elecfenceList.size(); i++) {
            if (CheckClickPosition == i) {
                // 如果状态为已开启，则点击关闭，否则开启
                if (elecfenceList.get(i).getValid().equals("1")) {
                    elecfenceList.get(i).setValid("0");
                } else {
                    elecfenceList.get(i).setValid("1");
                }
            } else {
                // 其他电子围栏全部关闭
                elecfenceList.get(i).setValid("0");
            }
        }
        // Only the clicked fence is sent to the server; the others are changed in memory alone.
        // Passing true is what makes savaElecfence send the request.
        savaElecfence(elecfenceList.get(CheckClickPosition), true);
    }

    /***
     * 拉取服务器电子围栏数据
     */
    public void loadElecfenceList() {
        // When offline no request is made; the toast and stopRefresh end the pull-to-refresh right
        // away.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            elecfenceView.stopRefresh();
        } else {
            getElecfenceListRequest = new GetElecfenceListRequest();
            getElecfenceListRequest.setVin(AppConfig.getInstance().getVin());
            getElecfenceListModel.getElecfenceList(getElecfenceListRequest, new GetElecfenceListListener() {
                @Override
                public void onGetElecfenceList(GetElecfenceListResponse getElecfenceListResponse,
                                               NetProgressDialog progressDialog) {
                    // The refresh indicator stops first, whatever the response holds.
                    elecfenceView.stopRefresh();
                    if (getElecfenceListResponse != null && getElecfenceListResponse.getErrorCode() == 0) {
                        // Replace-all sync: local rows are wiped before the returned fences are
                        // saved, so a fence removed on the server also leaves the table; a null
                        // list from the server leaves the table empty for this vin.
                        clearElecfenceListByDataBase();
                        if (getElecfenceListResponse.getElecFenceList() != null) {
                            for (int i = 0; i < getElecfenceListResponse.getElecFenceList().size(); i++) {
                                saveElecfenceByDataBase(
                                        beanToBo(getElecfenceListResponse.getElecFenceList().get(i)));
                            }
                        }
                        // The view is refreshed from the rows just written, not from the response
                        // list.
                        loadElecfenceListByDataBase();
                        showNetDialog(progressDialog, true,
                                mContext.getResources().getString(R.string.d_get_success));
                    } else if (getElecfenceListResponse != null
                               && getElecfenceListResponse.getErrorCode() == ResultConstant.NET_ERROR) {
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.d_get_connect_defeated));
                    } else if (getElecfenceListResponse != null
                               && getElecfenceListResponse.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                        // Invalid token: the dialog is closed without a message and a
                        // ForceQuitEvent is posted for whatever subscriber handles it.
                        progressDialog.dismiss();
                        ForceQuitEvent event = new ForceQuitEvent();
                        // 发送强制退出事件
                        EventBus.getDefault().post(event);
                    } else if (getElecfenceListResponse != null && getElecfenceListResponse.getErrorCode() == -116) {
                        // Error code -116 has its own message resource, checked before the generic
                        // failure branch.
                        showNetDialog(progressDialog, false, mContext.getResources()
                                .getString(R.string.prompt_common_tservice_overtime_string));
                    } else {
                        // A null response or any other code ends here with the generic get-failure
                        // text.
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.d_get_defeated));

                    }
                }
            });
        }
    }

    /**
     * 删除电子围栏
     */
    public void deleteElecfenceList(String deleteElecfenceId) {
        // Only shows a toast when offline; the delete request is still sent.
        isNetworkConnected();
        // A null id sends nothing; otherwise the one id is wrapped in a single-element list, since
        // the request carries a list of ids.
        if (deleteElecfenceId != null) {
            List<String> idList = new ArrayList<>();
            idList.add(deleteElecfenceId);

            DeleteElecfenceRequest deleteElecfenceRequest = new DeleteElecfenceRequest();
            deleteElecfenceRequest.setIdList(idList);
            deleteElecfenceRequest.setVin(AppConfig.getInstance().getVin());

            deleteElecfenceModel.deleteElecfence(deleteElecfenceRequest, new DeleteElecfenceListener() {
                @Override
                public void onDeleteElecfence(DeleteElecfenceResponse deleteElecfenceResponse, NetProgressDialog progressDialog) {
                    if (deleteElecfenceResponse != null && deleteElecfenceResponse.getErrorCode() == 0) {
                        showNetDialog(progressDialog, true,
                                mContext.getResources().getString(R.string.d_delete_success));
                        // The local row is removed only after the server reports success; the
                        // empty check also skips an empty id.
                        if (!StringUtils.isEmpty(deleteElecfenceId)) {
                            ElecfenceTableMgr mgr = new ElecfenceTableMgr(mContext);
                            mgr.deleteElecfence(deleteElecfenceId);
                        }
                    } else if (deleteElecfenceResponse != null
                            && deleteElecfenceResponse.getErrorCode() == ResultConstant.NET_ERROR) {
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.d_connect_defeated));
                    } else if (deleteElecfenceResponse != null
                            && deleteElecfenceResponse.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                        progressDialog.dismiss();
                        ForceQuitEvent event = new ForceQuitEvent();
                        // 发送强制退出事件
                        EventBus.getDefault().post(event);
                    } else if (deleteElecfenceResponse != null && deleteElecfenceResponse.getErrorCode() == -116) {
                        showNetDialog(progressDialog, false, mContext.getResources()
                                .getString(R.string.prompt_common_tservice_overtime_string));
                    } else {
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.d_delete_defeated));
                    }
                    // The indicator stops after the dialog is updated in every branch; the list is
                    // reloaded only on success, so the view drops the deleted fence.
                    elecfenceView.stopRefresh();
                    if (deleteElecfenceResponse != null && deleteElecfenceResponse.getErrorCode() == 0) {
                        loadElecfenceListByDataBase();
                    }
                }
            });
        }
    }

    /***
     * 跳转到电子围栏详情
     */
    public void jumpToElecfenInfo(TSPElecfenceBean elecfenceBean) {
        // A null bean opens the editor in "create" mode with only "src"; otherwise "editor" mode
        // gets every field, with radius passed as a String and the update time under the key
        // "lastupdata", which the receiving screen must read by the same keys.
        Bundle bundle = new Bundle();
        if (elecfenceBean != null) {
            bundle.putString("src", "editor");
            bundle.putString("dataId", elecfenceBean.getId());
            bundle.putString("address", elecfenceBean.getAddress());
            bundle.putString("name", elecfenceBean.getName());
            bundle.putString("valid", elecfenceBean.getValid());
            bundle.putLong("lastupdata", elecfenceBean.getLastUpdate());
            bundle.putDouble("lon", elecfenceBean.getLon());
            bundle.putDouble("lat", elecfenceBean.getLat());
            bundle.putString("radius", String.valueOf(elecfenceBean.getRadius()));
        } else {
            bundle.putString("src", "create");
        }
        elecfenceView.jumpToEditorElecfenceView(bundle);
    }

    /***
     * 电子围栏保存
     */
    public void savaElecfence(TSPElecfenceBean elecfenceBean, Boolean NeedToast) {
        // Only shows a toast when offline; the request is still sent.
        isNetworkConnected();
        // When NeedToast is false nothing is sent or saved at all; a null Boolean would throw on
        // unboxing.
        if (NeedToast) {
            ModifyElecfenceRequest modifyElecfenceRequest = new ModifyElecfenceRequest();
            modifyElecfenceRequest.setElecFence(elecfenceBean);
            modifyElecfenceRequest.setVin(AppConfig.getInstance().getVin());
            modifyElecfenceModel.modifyElecfence(modifyElecfenceRequest, new ModifyElecfenceListener() {
                @Override
                public void onModifyElecfence(ModifyElecfenceResponse response,
                                              NetProgressDialog progressDialog) {
                    if (response != null && response.getErrorCode() == 0) {
                        // On success the server's copy of the fence is stored and the list
                        // reloaded; if the response holds no fence, the table is left as is but
                        // success is still shown.
                        if (response.getElecFence() != null) {
                            saveElecfenceByDataBase(beanToBo(response.getElecFence()));
                            loadElecfenceListByDataBase();
                        }
                        showNetDialog(progressDialog, true, mContext.getResources().getString(R.string.d_save_success));
                    } else if (response != null && response.getErrorCode() == ResultConstant.NET_ERROR) {
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.d_connect_defeated));
                    } else if (response != null && response.getErrorCode() == -1) {
                        // Error code -1 has its own message resource, separate from the generic
                        // save failure.
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.e_info_elecfencemost));
                    } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                        // Invalid token handling matches the pull and delete callbacks: close the
                        // dialog and post ForceQuitEvent.
                        progressDialog.dismiss();
                        ForceQuitEvent event = new ForceQuitEvent();
                        // 发送强制退出事件
                        EventBus.getDefault().post(event);
                    } else if (response != null && response.getErrorCode() == -116) {
                        showNetDialog(progressDialog, false, mContext.getResources()
                                .getString(R.string.prompt_common_tservice_overtime_string));
                    } else {
                        showNetDialog(progressDialog, false,
                                mContext.getResources().getString(R.string.d_save_defeated));

                    }
                }
            });
        }
    }

    /**
     * 显示网络请求信息
     */
    private void showNetDialog(NetProgressDialog progressDialog, boolean isAction, String message) {
        // isAction picks the success or error style for the message; a null dialog shows nothing.
        if (progressDialog != null && isAction) {
            progressDialog.setSuccessInfo(message);
        } else if (progressDialog != null && !isAction) {
            progressDialog.setErrorInfo(message);
        }
    }

    /**
     * 检查网络状况
     */
    public void isNetworkConnected() {
        // Returns nothing and does not stop the caller; it only toasts, so callers carry on even
        // when offline.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
        }
    }
}
