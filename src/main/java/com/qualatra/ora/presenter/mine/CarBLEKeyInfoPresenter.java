/*
 * Drives the Bluetooth key screen. Each public method builds a request from the cached vehicle,
 * the configured or constructor-supplied VIN and the phone MAC, sends it through a network model
 * created on first use, and answers through ICarBLEKeyInfoView. Key fetches, and mode changes made
 * while a key is cached, save a BlkBo row via BlkTableMgr, refresh AppCache and hand the view a
 * JSON string with one enkeys entry. A token-invalid code in any callback posts a ForceQuitEvent
 * on the default EventBus instead of notifying the view. initData only reads the cache and needs
 * no earlier call.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.bluetooth.BlkBo;
import com.qualatra.ora.database.bluetooth.BlkTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.ICarBLEKeyInfoView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyListener;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyModel;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyRequest;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyResponse;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyListener;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyModel;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyRequest;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyResponse;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelListener;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelModel;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelRequest;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class CarBLEKeyInfoPresenter {
    private ICarBLEKeyInfoView iCarBLEKeyInfoView;
    private Context mContext;
    /**
     * Network models are created on first use and then reused by later calls.
     */
    private SetBlkModelModel setBlkModelModel;
    private DeleteShareKeyModel deleteShareKeyModel;
    private GetBleKeyModel getBleKeyModel;
    /**
     * When non-empty, this VIN replaces AppConfig's VIN in every request that carries a VIN and in
     * every saved key row; null or empty falls back to AppConfig.
     */
    private String addVin;

    public CarBLEKeyInfoPresenter(ICarBLEKeyInfoView iCarBLEKeyInfoView, Context context, String addVin) {
        this.iCarBLEKeyInfoView = iCarBLEKeyInfoView;
        this.mContext = context;
        this.addVin = addVin;
    }

    /**
     * 展示蓝牙钥匙状态
     */
    public void initData() {
        // Reports a key only when the cached BlkBo exists and its bleKey is non-empty, so a cached
        // row with an empty key counts as no key.
        BlkBo blkBo = AppCache.getInstance().getCueBlk();
        if (blkBo == null) {
            iCarBLEKeyInfoView.showHasKeyView(false);
        } else if (StringUtils.isEmpty(blkBo.getBleKey())) {
            iCarBLEKeyInfoView.showHasKeyView(false);
        } else {
            iCarBLEKeyInfoView.showHasKeyView(true);
        }
    }

    /**
     * 设置钥匙模式
     *
     * @param userMobilePhone 手机MAC地址
     */
    public void setBlkModel(String userMobilePhone) {
        // Without a current vehicle nothing is sent and the view gets no callback.
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }
        final SetBlkModelRequest request = new SetBlkModelRequest();
        request.setUserPhoneMac(userMobilePhone);
        if (StringUtils.isEmpty(addVin)) {
            request.setVin(AppConfig.getInstance().getVin());
        } else {
            request.setVin(addVin);
        }
        if (setBlkModelModel == null) {
            setBlkModelModel = new SetBlkModelModel(mContext);
        }
        String strState = vehicleBo.getOwnership();
        // An empty ownership also ends the call silently, after the model may already have been
        // created.
        if (StringUtils.isEmpty(strState)) {
            return;
        }
        // A non-numeric ownership leaves nState at 0, so the request is built as the owner case;
        // for example, ownership "abc" yields type "1".
        int nState = 0;
        try {
            nState = Integer.parseInt(strState);
        } catch (NumberFormatException e) {

        }
        // isPassive is the opposite of the stored model: a stored "1" sends "0", while empty or
        // any other value sends "1". Owners send type "1" with the owner model; any other
        // ownership number sends type "2", the vehicle's shareId and the share model.
        if (nState == 0) {
            request.setType("1");
            if (StringUtils.isEmpty(vehicleBo.getOwnerModel())) {
                request.setIsPassive("1");
            } else if ("1".equals(vehicleBo.getOwnerModel())) {
                request.setIsPassive("0");
            } else {
                request.setIsPassive("1");
            }
        } else {
            request.setType("2");
            request.setShareid(vehicleBo.getShareId());
            if (StringUtils.isEmpty(vehicleBo.getShareModel())) {
                request.setIsPassive("1");
            } else if ("1".equals(vehicleBo.getShareModel())) {
                request.setIsPassive("0");
            } else {
                request.setIsPassive("1");
            }
        }
        setBlkModelModel.setBlkModel(request, new SetBlkModelListener() {
            @Override
            public void onSetBlkModelResponse(SetBlkModelResponse response, NetProgressDialog dialog) {
                // A null response only marks the progress dialog with an error; the view is not
                // told.
                if (response == null) {
                    showNetDialog(dialog, false, "设置钥匙模式失败");
                    return;
                }
                int errorCode = response.getErrorCode();
                if (errorCode == 0) {
                    BlkBo blkBo = AppCache.getInstance().getCueBlk();
                    // With no usable cached key, only the stored modes are flipped and the vehicle
                    // cache reloaded; the view gets no key payload.
                    if (blkBo == null || StringUtils.isEmpty(blkBo.getBleKey())) {
                        updateModel();
                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                    } else {

                        // With a key cached, the response's key fields are saved as the current
                        // user's row, stamped with the current time, before both caches are
                        // refreshed.
                        BlkBo blkBo1 = new BlkBo();
                        blkBo1.setUserId(AppConfig.getInstance().getUserId());
                        if (StringUtils.isEmpty(addVin)) {
                            blkBo1.setVin(AppConfig.getInstance().getVin());
                        } else {
                            blkBo1.setVin(addVin);
                        }
                        blkBo1.setBleKey(response.getBlekey());
                        blkBo1.setValidTime(response.getValidTime());
                        blkBo1.setExpireTime(response.getExpireTime());
                        blkBo1.setShareId(response.getShareId());
                        blkBo1.setEnkeyString(response.getEnkeyString());
                        blkBo1.setOwnerModel(response.getOwnerModel());
                        blkBo1.setLastUpdateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));
                        BlkTableMgr manager = new BlkTableMgr(mContext);
                        manager.saveBlk(blkBo1);
                        updateModel();
                        AppCache.getInstance().UpdateBleKeyInfo(mContext);
                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                        // Payload for saveKeyToQuatefen: errorcode 0 and an enkeys array holding one
                        // object built from the response. carId is the response's VIN, not addVin.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("errorcode", 0);
                        jsonObject.put("message", "test");
                        try {
                            JSONArray enkeys = new JSONArray();
                            JSONObject subJsonObject = new JSONObject();
                            subJsonObject.put("carId", response.getVin());
                            subJsonObject.put("licenseNumber", response.getLicenseNumber());
                            subJsonObject.put("blekey", response.getBlekey());
                            subJsonObject.put("validTime", response.getValidTime());
                            subJsonObject.put("expireTime", response.getExpireTime());
                            subJsonObject.put("shareId", response.getShareId());
                            subJsonObject.put("enkeyString", response.getEnkeyString());
                            enkeys.add(subJsonObject);
                            jsonObject.put("enkeys", enkeys);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // isChange is false here; the view then gets the isPassive value that was
                        // sent, so its display matches the request.
                        iCarBLEKeyInfoView.saveKeyToQuatefen(jsonObject.toString(), false);
                        iCarBLEKeyInfoView.updateModel(request.getIsPassive());
                    }
                    // Runs after both success branches.
                    iCarBLEKeyInfoView.updateModelState();
                } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    ForceQuitEvent event = new ForceQuitEvent();
                    EventBus.getDefault().post(event);
                } else {
                    // Other codes show the server's message on the dialog.
                    showNetDialog(dialog, false, response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 设置钥匙模式更新数据
     */
    private void updateModel() {
        // Writes the flipped mode back to the vehicle table after the server accepts a change. It
        // repeats setBlkModel's guards, so the same missing vehicle or empty ownership skips the
        // write.
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }
        String strState = vehicleBo.getOwnership();
        if (StringUtils.isEmpty(strState)) {
            return;
        }
        int nState = 0;
        try {
            nState = Integer.parseInt(strState);
        } catch (NumberFormatException e) {

        }
        // Both values start from the stored models, normalised to "1" or "0", and only the one
        // matching the ownership is then inverted. Example: ownership "0", ownerModel "1",
        // shareModel null gives ownModel "0" and shareModel "0".
        String ownModel = "0";
        String shareModel = "0";
        if ("1".equals(vehicleBo.getOwnerModel())) {
            ownModel = "1";
        }
        if ("1".equals(vehicleBo.getShareModel())) {
            shareModel = "1";
        }
        if (nState == 0) {
            if (StringUtils.isEmpty(vehicleBo.getOwnerModel())) {
                ownModel = "1";
            } else if ("1".equals(vehicleBo.getOwnerModel())) {
                ownModel = "0";
            } else {
                ownModel = "1";
            }
        } else {
            if (StringUtils.isEmpty(vehicleBo.getShareModel())) {
                shareModel = "1";
            } else if ("1".equals(vehicleBo.getShareModel())) {
                shareModel = "0";
            } else {
                shareModel = "1";
            }
        }
        // Both modes are written on every call, so the untouched one can change, for example from
        // a stored "2" to "0".
        VehicleMgr vehicleMgr = new VehicleMgr(mContext);
        vehicleMgr.updateBlkOwnerModel(ownModel);
        vehicleMgr.updateBlkShareModel(shareModel);
        // Reloads the cached vehicle so later reads see the new modes.
        AppCache.getInstance().UpdateVehicleInfo(mContext);
    }

    /**
     * 展示请求结果
     *
     * @param dialog
     * @param flag
     * @param msg
     */
    private void showNetDialog(NetProgressDialog dialog, Boolean flag, String msg) {
        // A null dialog makes this do nothing; true sets success text, false sets error text.
        if (dialog != null && flag) {
            dialog.setSuccessInfo(msg);
        } else if (dialog != null && !flag) {
            dialog.setErrorInfo(msg);
        }
    }

    /**
     * 删除分享钥匙
     *
     * @param shareId 分享钥匙id
     */
    public void deleteShareKey(String shareId) {
        // An empty shareId sends nothing and calls no view method.
        if (StringUtils.isEmpty(shareId)) {
            return;
        }
        if (deleteShareKeyModel == null) {
            deleteShareKeyModel = new DeleteShareKeyModel(mContext);
        }
        DeleteShareKeyRequest request = new DeleteShareKeyRequest();
        request.setShareId(shareId);
        deleteShareKeyModel.deleteKey(request, new DeleteShareKeyListener() {
            @Override
            public void onDeleteBleKey(DeleteShareKeyResponse response) {
                // A null response and any non-zero code other than token-invalid give the view the
                // same failure text; the server's message is not passed on.
                if (response == null) {
                    iCarBLEKeyInfoView.deleteKeyFail("删除钥匙失败");
                    return;
                }

                int errorCode = response.getErrorCode();
                if (errorCode == 0) {
                    iCarBLEKeyInfoView.deleteKeySuccess();
                } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    ForceQuitEvent event = new ForceQuitEvent();
                    EventBus.getDefault().post(event);
                } else {
                    iCarBLEKeyInfoView.deleteKeyFail("删除钥匙失败");
                }
            }
        });
    }

    /**
     * 获取分享蓝牙钥匙
     *
     * @param userMobilePhone 手机MAC地址
     * @param getModel        获取的方式
     *                        1--获取分享蓝牙钥匙
     *                        2--刷新蓝牙钥匙
     * @param isFirst         是否第一次获取蓝牙钥匙
     */
    public void getShareKey(String userMobilePhone, final int getModel, final boolean isFirst) {
        if (getBleKeyModel == null) {
            getBleKeyModel = new GetBleKeyModel(mContext);
        }
        // Always requests type "2" with pushToOwner "1". The shareid is set only when a vehicle is
        // cached; otherwise it keeps the request's default.
        final GetBleKeyRequest request = new GetBleKeyRequest();
        request.setPushToOwner("1");
        request.setUserPhoneMac(userMobilePhone);
        if (StringUtils.isEmpty(addVin)) {
            request.setVin(AppConfig.getInstance().getVin());
        } else {
            request.setVin(addVin);
        }
        request.setType("2");
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo != null) {
            request.setShareid(vehicleBo.getShareId());
        }
        getBleKeyModel.getKey(request, new GetBleKeyListener() {
            @Override
            public void onGetBleKey(GetBleKeyResponse response) {
                // The fetch dialog is closed first on every outcome, including a null response.
                iCarBLEKeyInfoView.setCloseGetKeyDlg();
                if (response == null) {
                    // The failure text depends on getModel: 1 gives the share-key failure message,
                    // and any other value gives the refresh failure message.
                    if (getModel == 1) {
                        iCarBLEKeyInfoView.showFailReason("获取分享蓝牙钥匙失败");
                    } else {
                        iCarBLEKeyInfoView.showFailReason("钥匙刷新失败");
                    }

                    return;
                }

                int errorCode = response.getErrorCode();
                // Code -3 goes to showInvalidKey and nothing is saved.
                if (errorCode == -3) {
                    iCarBLEKeyInfoView.showInvalidKey();
                } else if (errorCode == 0) {
                    // getModel 2 shows the refresh success text through showFailReason before the
                    // key is saved.
                    if (getModel == 2) {
                        iCarBLEKeyInfoView.showFailReason("钥匙刷新成功");
                    }
                    // The fetched key is saved as the current user's row for the chosen VIN and
                    // the key cache is reloaded. The view is then switched to the has-key state
                    // before it gets the payload.
                    BlkBo blkBo = new BlkBo();
                    blkBo.setUserId(AppConfig.getInstance().getUserId());
                    if (StringUtils.isEmpty(addVin)) {
                        blkBo.setVin(AppConfig.getInstance().getVin());
                    } else {
                        blkBo.setVin(addVin);
                    }
                    blkBo.setBleKey(response.getBlekey());
                    blkBo.setValidTime(response.getValidTime());
                    blkBo.setExpireTime(response.getExpireTime());
                    blkBo.setShareId(response.getShareId());
                    blkBo.setEnkeyString(response.getEnkeyString());
                    blkBo.setOwnerModel(response.getOwnerModel());
                    blkBo.setLastUpdateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));
                    BlkTableMgr manager = new BlkTableMgr(mContext);
                    manager.saveBlk(blkBo);
                    AppCache.getInstance().UpdateBleKeyInfo(mContext);
                    iCarBLEKeyInfoView.showHasKeyView(true);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorcode", 0);
                    jsonObject.put("message", "test");
                    try {
                        JSONArray enkeys = new JSONArray();
                        JSONObject subJsonObject = new JSONObject();
                        subJsonObject.put("carId", response.getVin());
                        subJsonObject.put("licenseNumber", response.getLicenseNumber());
                        subJsonObject.put("blekey", response.getBlekey());
                        subJsonObject.put("validTime", response.getValidTime());
                        subJsonObject.put("expireTime", response.getExpireTime());
                        subJsonObject.put("shareId", response.getShareId());
                        subJsonObject.put("enkeyString", response.getEnkeyString());
                        enkeys.add(subJsonObject);
                        jsonObject.put("enkeys", enkeys);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Shared keys always pass isChange false; showFirstGetKey follows only when
                    // isFirst is set.
                    iCarBLEKeyInfoView.saveKeyToQuatefen(jsonObject.toString(), false);
                    if (isFirst) {
                        iCarBLEKeyInfoView.showFirstGetKey();
                    }
                } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    ForceQuitEvent event = new ForceQuitEvent();
                    EventBus.getDefault().post(event);
                } else {
                    if (getModel == 1) {
                        iCarBLEKeyInfoView.showFailReason("获取分享蓝牙钥匙失败");
                    } else {
                        iCarBLEKeyInfoView.showFailReason("钥匙刷新失败");
                    }
                }
            }
        });
    }

    /**
     * 获取用户的蓝牙钥匙
     *
     * @param userMobilePhone 手机MAC地址
     * @param getModel        获取的方式
     *                        0--刷新蓝牙钥匙
     *                        1--获取蓝牙钥匙
     *                        2--获取分享蓝牙钥匙
     *                        3--蓝牙钥匙恢复
     * @param IsFirst         是否第一次获取蓝牙钥匙
     */
    public void getBlk(String userMobilePhone, final int getModel, final boolean IsFirst) {
        if (getBleKeyModel == null) {
            getBleKeyModel = new GetBleKeyModel(mContext);
        }
        // Unlike getShareKey, pushToOwner is not set here.
        final GetBleKeyRequest request = new GetBleKeyRequest();
        request.setUserPhoneMac(userMobilePhone);
        if (StringUtils.isEmpty(addVin)) {
            request.setVin(AppConfig.getInstance().getVin());
        } else {
            request.setVin(addVin);
        }
        // getModel 0 (refresh) maps to type "1", the same type as a plain fetch; other values are
        // sent as their own digits, so 3 becomes "3".
        if (getModel == 0) {
            request.setType("1");
        } else {
            request.setType(String.valueOf(getModel));
        }
        // Only getModel 2 carries a shareid, and it is empty when no vehicle is cached.
        if (getModel == 2) {
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            if (vehicleBo != null) {
                request.setShareid(vehicleBo.getShareId());
            } else {
                request.setShareid("");
            }
        }

        getBleKeyModel.getKey(request, new GetBleKeyListener() {
            @Override
            public void onGetBleKey(GetBleKeyResponse response) {
                iCarBLEKeyInfoView.setCloseGetKeyDlg();
                if (response == null) {
                    // Failure handling per getModel: 0 gives the refresh text, 1 a retry prompt
                    // and 2 the shared-key text. 3 or any other value reports
                    // changeKeyResult(false) instead of text.
                    if (getModel == 0) {
                        iCarBLEKeyInfoView.showFailReason("钥匙刷新失败");
                    } else if (getModel == 1) {
                        iCarBLEKeyInfoView.showFailReason("获取失败请重试");
                    } else if (getModel == 2) {
                        iCarBLEKeyInfoView.showFailReason("获取分享蓝牙钥匙失败");
                    } else {
                        iCarBLEKeyInfoView.changeKeyResult(false);
                    }
                    return;
                }

                int errorCode = response.getErrorCode();
                // There is no -3 branch here, so -3 falls through to the same failure handling as
                // other codes.
                if (errorCode == 0) {
                    // Only a refresh announces success in text; the other modes rely on the
                    // has-key view and the later callbacks.
                    if (getModel == 0) {
                        iCarBLEKeyInfoView.showSuccessInfo("钥匙刷新成功");
                    }
                    BlkBo blkBo = new BlkBo();
                    blkBo.setUserId(AppConfig.getInstance().getUserId());
                    if (StringUtils.isEmpty(addVin)) {
                        blkBo.setVin(AppConfig.getInstance().getVin());
                    } else {
                        blkBo.setVin(addVin);
                    }
                    blkBo.setBleKey(response.getBlekey());
                    blkBo.setValidTime(response.getValidTime());
                    blkBo.setExpireTime(response.getExpireTime());
                    blkBo.setShareId(response.getShareId());
                    blkBo.setEnkeyString(response.getEnkeyString());
                    blkBo.setOwnerModel(response.getOwnerModel());
                    blkBo.setLastUpdateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));
                    BlkTableMgr manager = new BlkTableMgr(mContext);
                    manager.saveBlk(blkBo);
                    AppCache.getInstance().UpdateBleKeyInfo(mContext);
                    iCarBLEKeyInfoView.showHasKeyView(true);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorcode", 0);
                    jsonObject.put("message", "test");
                    try {
                        JSONArray enkeys = new JSONArray();
                        JSONObject subJsonObject = new JSONObject();
                        subJsonObject.put("carId", response.getVin());
                        subJsonObject.put("licenseNumber", response.getLicenseNumber());
                        subJsonObject.put("blekey", response.getBlekey());
                        subJsonObject.put("validTime", response.getValidTime());
                        subJsonObject.put("expireTime", response.getExpireTime());
                        subJsonObject.put("shareId", response.getShareId());
                        subJsonObject.put("enkeyString", response.getEnkeyString());
                        enkeys.add(subJsonObject);
                        jsonObject.put("enkeys", enkeys);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A restore (getModel 3) passes isChange true, then calls handleChangeKey
                    // after the payload has been handed over.
                    if (getModel == 3) {
                        iCarBLEKeyInfoView.saveKeyToQuatefen(jsonObject.toString(), true);
                    } else {
                        iCarBLEKeyInfoView.saveKeyToQuatefen(jsonObject.toString(), false);
                    }
                    if (getModel == 3) {
                        iCarBLEKeyInfoView.handleChangeKey();
                    }
                    // showFirstGetKey runs last, after the save and the payload.
                    if (IsFirst) {
                        iCarBLEKeyInfoView.showFirstGetKey();
                    }
                } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    // The token-invalid case saves nothing and sends the view no failure text.
                    ForceQuitEvent event = new ForceQuitEvent();
                    EventBus.getDefault().post(event);
                } else {
                    if (getModel == 0) {
                        iCarBLEKeyInfoView.showFailReason("钥匙刷新失败");
                    } else if (getModel == 1) {
                        iCarBLEKeyInfoView.showFailReason("获取失败请重试");
                    } else if (getModel == 2) {
                        iCarBLEKeyInfoView.showFailReason("获取分享蓝牙钥匙失败");
                    } else {
                        iCarBLEKeyInfoView.changeKeyResult(false);
                    }
                }
            }
        });
    }
}
