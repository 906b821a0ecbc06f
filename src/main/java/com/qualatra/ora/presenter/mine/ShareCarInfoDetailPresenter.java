/*
 * Drives the screen that shows one car-share record and lets the user cancel or delete it.
 * initData turns a ShareBean and the current vehicle's ownership flag into status text,
 * highlighted name and content spans, service and validity text, Bluetooth-key details and button
 * visibility, all pushed to the activity. Cancelling and deleting both run in two steps:
 * onRelieveShare or onDeleteShare builds a request and asks the activity for a prompt dialog, then
 * relieveShareRequest or deletShareRequest sends that stored request. The listener callbacks read
 * the result. On success, combindIntent returns the change code in the type field, together with
 * the bean, to the caller and finishes the activity.
 */
package com.qualatra.ora.presenter.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareListener;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareModel;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareRequest;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareResponse;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareListener;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareModel;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareRequest;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareResponse;
import com.qualatra.ora.model.mine.sharemanager.sharecondition.ShareConditionModel;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.share.ShareCarInfoDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class ShareCarInfoDetailPresenter implements RelieveShareListener, DeleteShareListener {

    private ShareCarInfoDetailActivity shareCarInfoDetailActivity;
    private ShareBean shareBean;
    /**
     * Change code sent back to the caller: "0" means nothing changed, "1" cancelled, "2" modified,
     * "3" deleted. It is only read in combindIntent, which returns no result while it is still
     * "0".
     */
    private String type = "0";
    private VehicleMgr vehicleMgr;

    private RelieveShareModel relieveShareModel;
    /**
     * Built in onRelieveShare when the prompt is shown and kept until the user confirms, so
     * relieveShareRequest sends exactly what the prompt described.
     */
    private RelieveShareRequest relieveShareRequest;

    private DeleteShareModel deleteShareModel;
    /**
     * Same two-step role as relieveShareRequest, filled by onDeleteShare and sent by
     * deletShareRequest.
     */
    private DeleteShareRequest deleteShareRequest;

    private ShareConditionModel shareConditionModel;


    /**
     * The models get the activity as their context. Their listener is passed later, on each
     * request.
     */
    public ShareCarInfoDetailPresenter(ShareCarInfoDetailActivity shareCarInfoDetailActivity) {
        this.shareCarInfoDetailActivity = shareCarInfoDetailActivity;
        this.vehicleMgr = new VehicleMgr(shareCarInfoDetailActivity);

        this.relieveShareModel = new RelieveShareModel(shareCarInfoDetailActivity);
        this.deleteShareModel = new DeleteShareModel(shareCarInfoDetailActivity);

        this.shareConditionModel = new ShareConditionModel(shareCarInfoDetailActivity);
    }

    /**
     * Renders every part of the detail screen from one record. It can run again after an edit (see
     * onUpdateViewBack), so each view is set explicitly on every call, not just on the first. The
     * branch is picked by the record status ("0", "1", "2", "3" or "4") and then by ownership: "0"
     * is treated as the current user being the owner who shared the car, anything else as the
     * receiving friend.
     */
    public void initData(ShareBean mailListBean) {
        //权限格式 0分享,1解除分享,2分享过期,3未到生效期,4已被朋友解除分享
        this.shareBean = mailListBean;
        // shareBean is stored before this check, so a null record also clears the record used by
        // the cancel and delete actions.
        if (mailListBean == null) {
            return;
        }

        // The vehicle plate and ownership come from the app-wide current vehicle, not from the
        // record, so the text always names the car currently selected in the app.
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        // Display name plus masked phone, e.g. "Li" and "13812345678" give "Li 138****5678". With
        // no phone, the name stands alone.
        String shareShowPhone = getCombindPhone(mailListBean.getShowPhone());
        String shareShowName = mailListBean.getShowName();
        if (!StringUtils.isEmpty(shareShowPhone)) {
            shareShowName += " " + shareShowPhone;
        }

        String shareTime = "";
        String shareStatus = "未生效";
        String shareServiceType = "";
        String relieveTime = "";
        SpannableString shareNameSSB = null;
        SpannableString shareContentSSB = null;
        String shareContent = "";
        // Each branch builds a name line and a content line, then colours parts of them green
        // (#4FB050). Span bounds come from indexOf on the final text, so any change to the fixed
        // wording must keep those searched substrings in place.
        if ("0".equals(mailListBean.getStatus())) {
            shareStatus = "已分享";
            // Owner case. The green span on the name line runs from where the name starts to the
            // length of "您向 " plus the name. For name "Li", that is index 3 to 5, so the masked
            // phone after it stays uncoloured.
            if ("0".equals(vehicleBo.getOwnership())) {
                //单个车情况，我分享给他
                shareContent = "您向 " + shareShowName;
                shareShowName = shareContent;
                shareContent = "分享车辆 " + vehicleBo.getCurVehicleNum();
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = "您向 " + mailListBean.getShowName();
                // shareShowName has just been rebuilt without the phone only so that its length
                // can serve as the span end. It is not displayed.
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //单个车情况，他分享给我车
                shareContent = "向你分享车辆 " + vehicleBo.getCurVehicleNum();
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                // Friend case. The whole name line, including the masked phone, is green, and in
                // the content line only the plate is green, from its index to the end of the text.
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), 0, shareNameSSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ("1".equals(mailListBean.getStatus())) {
            shareStatus = "已解除";
            // A cancel time is only filled for statuses "1" and "4". Every other status passes an
            // empty string to showShareRelieveTimeView.
            relieveTime = TimeUtils.longToString(mailListBean.getRelieveTime(), "yyyy-MM-dd HH:mm:ss");
            if ("0".equals(vehicleBo.getOwnership())) {
                //单个车情况，我解除了他的车
                shareContent = "您解除了向 " + shareShowName;
                shareShowName = shareContent;
                shareContent = "分享的车辆 " + vehicleBo.getCurVehicleNum();
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = "您解除了向 " + mailListBean.getShowName();
                // In "您解除了向 …", indexOf("解除") is 1 and the end is fixed at 3, so exactly the two
                // characters "解除" turn red. The prefix wording must not move them.
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.RED), shareNameSSB.toString().indexOf("解除"), 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //单个车情况，他解除了我的车
                shareContent = "解除了车辆 " + vehicleBo.getCurVehicleNum() + "的分享";
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = mailListBean.getShowName();
                // indexOf is taken on the plain name, so it is 0, and the span covers only the
                // name's length at the start of the line, leaving the masked phone uncoloured.
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareShowName.indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The plate span stops where "的分享" starts, so the trailing words keep the default
                // colour.
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContentSSB.toString().indexOf("的分享"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ("4".equals(mailListBean.getStatus())) {
            // Status "4" gets the same "已解除" label and cancel time as "1", but the wording is
            // reversed: here the owner sees that the friend cancelled, and the friend sees that
            // they cancelled it.
            shareStatus = "已解除";
            relieveTime = TimeUtils.longToString(mailListBean.getRelieveTime(), "yyyy-MM-dd HH:mm:ss");
            if ("0".equals(vehicleBo.getOwnership())) {
                //单个车情况，他解除了我的车
                shareContent = "解除了您分享的车辆 " + vehicleBo.getCurVehicleNum();
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = mailListBean.getShowName();
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //单个车情况，我解除了他的车
                shareContent = "您解除了车辆 " + vehicleBo.getCurVehicleNum() + "的分享";
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                // In "您解除了车辆 …", "解除" is again at index 1, so the fixed end of 3 marks just those
                // two characters red. The span offsets come from the plain String, which matches
                // the spannable text.
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.RED), shareContent.indexOf("解除"), 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContent.indexOf(vehicleBo.getCurVehicleNum()), shareContent.indexOf("的分享"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ("2".equals(mailListBean.getStatus())) {
            // Expired record. Status "2" yields the label "已过期" for both sides.
            shareStatus = "已过期";
            if ("0".equals(vehicleBo.getOwnership())) {
                //单个车情况，我分享给他的车过期了
                shareContent = "您向 " + shareShowName + "分享的";
                shareShowName = shareContent;
                shareContent = "车辆 " + vehicleBo.getCurVehicleNum() + " 已过期";
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                // The name line here ends with "分享的". The green span ends where that word starts,
                // so it covers the name and the masked phone but not the closing words.
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.indexOf("分享的"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.indexOf("已过期"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //单个车情况，他分享给我的车过期了
                shareContent = shareShowName + "向您分享的";
                shareShowName = shareContent;
                shareContent = "车辆 " + vehicleBo.getCurVehicleNum() + "已过期";
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = mailListBean.getShowName();
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.indexOf("已过期"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ("3".equals(mailListBean.getStatus())) {
            // Status "3" sets "未生效" only for the owner. The friend branch keeps the same text
            // through the default value set at the start of the method.
            if ("0".equals(vehicleBo.getOwnership())) {
                //单个车情况，我分享给他的车未到有效期
                shareStatus = "未生效";
                shareContent = "您向 " + shareShowName;
                shareShowName = shareContent;
                shareContent = "分享的车辆" + vehicleBo.getCurVehicleNum() + "未到有效期";
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = "您向 " + mailListBean.getShowName();
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.indexOf("未到有效期"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //单个车情况，他分享给我的车未到有效期
                shareContent = "分享的车辆 " + vehicleBo.getCurVehicleNum() + "未到有效期";
                // In the friend case of "3", the content line has no sender prefix. The green name
                // span covers only the plain name's length from its first index.
                shareNameSSB = new SpannableString(shareShowName);
                shareContentSSB = new SpannableString(shareContent);
                shareShowName = mailListBean.getShowName();
                shareNameSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareNameSSB.toString().indexOf(mailListBean.getShowName()), shareShowName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareContentSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#4FB050")), shareContentSSB.toString().indexOf(vehicleBo.getCurVehicleNum()), shareContent.indexOf("未到有效期"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Any status outside "0" to "4" leaves the label "未生效", both spans null and shareContent
        // empty.
        shareCarInfoDetailActivity.showShareStatusView(shareStatus);
        // An empty content string means no branch ran, so null is passed rather than an empty
        // span. This matters only for the unmatched status above, because every branch sets
        // shareContentSSB itself.
        if (TextUtils.isEmpty(shareContent)) {
            shareContentSSB = null;
        }
        shareCarInfoDetailActivity.showShareContentView(shareNameSSB, shareContentSSB);
        // The service type maps "0" to Bluetooth key, "1" to the premium service and "2" to both.
        // Any other value shows an empty string.
        if ("0".equals(mailListBean.getServiceType())) {
            shareServiceType = "蓝牙钥匙";
        } else if ("1".equals(mailListBean.getServiceType())) {
            shareServiceType = "尊享服务";
        } else if ("2".equals(mailListBean.getServiceType())) {
            shareServiceType = "蓝牙钥匙&尊享服务";
        }
        shareCarInfoDetailActivity.showShareServiceTypeView(shareServiceType);

        // The validity range is formatted as dates only, while create, update, cancel and
        // key-fetch times below include seconds.
        shareCarInfoDetailActivity.showValiditedTimeView(
                TimeUtils.longToString(mailListBean.getStarttime(), "yyyy-MM-dd"),
                TimeUtils.longToString(mailListBean.getStoptime(), "yyyy-MM-dd"));

        //分享时间
        shareTime = TimeUtils.longToString(mailListBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss");
        shareCarInfoDetailActivity.showShareTime(shareTime);
        // The update time is shown only when isUpdate is "0". Otherwise that row is hidden with
        // INVISIBLE, so it still takes its space in the layout.
        if ("0".equals(mailListBean.getIsUpdate())) {
            shareCarInfoDetailActivity.showUpdateShareTime(TimeUtils.longToString(mailListBean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            shareCarInfoDetailActivity.setUpdateShareTimeVisible(View.INVISIBLE);
        }
        shareCarInfoDetailActivity.showShareRelieveTimeView(relieveTime);

        // Both Bluetooth sections are reset to hidden first, so a re-render after an edit hides
        // them if the new record no longer includes a Bluetooth key.
        shareCarInfoDetailActivity.isBleVehicle(false);
        shareCarInfoDetailActivity.isShowGetBleKey(false);

        //蓝牙车，展示除了尊享服务外的其他内容
        if ("0".equals(mailListBean.getServiceType()) || "2".equals(mailListBean.getServiceType())) {
            // Types "0" and "2" include the Bluetooth key. The owner sees whether the switch is
            // on; the friend sees whether they may turn it on. Both depend on ownerAuth, where "0"
            // means off or not allowed.
            shareCarInfoDetailActivity.isBleVehicle(true);
            String bleSwitch = "关闭";
            //自己的车
            if ("0".equals(vehicleBo.getOwnership())) {
                if ("0".equals(mailListBean.getOwnerAuth())) {
                    bleSwitch = "关闭";
                } else {
                    bleSwitch = "开启";
                }
            } else {
                //他人的车
                if ("0".equals(mailListBean.getOwnerAuth())) {
                    //车主端权限，不可开启
                    bleSwitch = "不可开启";
                } else {
                    bleSwitch = "可自行开启";
                }
            }
            shareCarInfoDetailActivity.showBleswichStatus(bleSwitch);

            //是否获取钥匙
            String getBleKeyInfo = "未获取";
            // The fetch time is shown only when isgetkey is "1" and the time is non-zero.
            // Otherwise the text stays "未获取".
            if (mailListBean != null && "1".equals(mailListBean.getIsgetkey())) {
                if (mailListBean.getGetKeyTime() != 0) {
                    getBleKeyInfo = TimeUtils.longToString(mailListBean.getGetKeyTime(), "yyyy-MM-dd HH:mm:ss");
                }
            }

            // Only the owner sees the key-fetch row. For a friend it stays hidden from the reset
            // above.
            if ("0".equals(vehicleBo.getOwnership())) {
                shareCarInfoDetailActivity.isShowGetBleKey(true);
                shareCarInfoDetailActivity.showGetBleKeyTime(getBleKeyInfo);
            }
        }

        // An active ("0") or not-yet-valid ("3") record can be cancelled by either side, but only
        // the owner may modify it. Every other status, such as cancelled or expired, can only be
        // deleted.
        if ("0".equals(shareBean.getStatus()) || "3".equals(shareBean.getStatus())) {
            shareCarInfoDetailActivity.setBtnDeletVisibility(View.GONE);
            if ("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {
                shareCarInfoDetailActivity.setBtnRelieveVisibility(View.VISIBLE);
                shareCarInfoDetailActivity.setBtnModifyVisibility(View.VISIBLE);
            } else {
                shareCarInfoDetailActivity.setBtnRelieveVisibility(View.VISIBLE);
                shareCarInfoDetailActivity.setBtnModifyVisibility(View.GONE);
            }
        } else {
            shareCarInfoDetailActivity.setBtnDeletVisibility(View.VISIBLE);
            shareCarInfoDetailActivity.setBtnRelieveVisibility(View.GONE);
            shareCarInfoDetailActivity.setBtnModifyVisibility(View.GONE);
        }

    }

    //分享的手机号码（用户名）转码为中间带星号格式
    private String getCombindPhone(String userName) {
        //如果是手机号码，中间四位用星号替换
        String phone = userName;
        // Keeps the first three and last four characters and puts four stars between them. For
        // "13812345678", that is "138" + "****" + "5678". An empty or null name is returned
        // unchanged.
        if (!StringUtils.isEmpty(userName)) {
            phone = userName.substring(0, 3) + "****" + userName.substring(userName.length() - 4);
        }
        return phone;
    }

    //解除分享
    public void onRelieveShare() {
        // With no record or no current vehicle there is nothing to cancel, so no request is built
        // and no dialog appears.
        if (shareBean == null) {
            return;
        }

        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }

        //被分享方，车辆的远控/充电设置/车况刷新存在处理过程时，不允许其解分享
        if ("1".equals(vehicleBo.getOwnership())
                && AppCache.getInstance().getControlStatusBean().getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
            // The three checks below apply only to a receiving friend (ownership "1"). A cancel is
            // refused with a toast while a remote control, a charge-setting change or a
            // vehicle-status refresh is still in progress, as recorded in AppCache. The owner
            // skips these checks.
            ToastUtil.showToast(shareCarInfoDetailActivity, shareCarInfoDetailActivity.getResources().getString(R.string.common_remote_controlling));
            return;
        }

        // The charge-setting state is compared with the same REMOTE_CONTROL_NULL idle value as the
        // remote-control state.
        if ("1".equals(vehicleBo.getOwnership())
                && AppCache.getInstance().getChargeSettingBean().getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
            ToastUtil.showToast(shareCarInfoDetailActivity, shareCarInfoDetailActivity.getResources().getString(R.string.common_remote_controlling));
            return;
        }

        // Vehicle-status refresh uses its own idle constant in AppCache.
        if ("1".equals(vehicleBo.getOwnership())
                && AppCache.getInstance().getRefreshVehicleStatus() != AppCache.REFRESH_VEHICLE_NULL) {
            ToastUtil.showToast(shareCarInfoDetailActivity, shareCarInfoDetailActivity.getResources().getString(R.string.common_remote_controlling));
            return;
        }

        // A new request replaces any earlier one. The key id identifies the share, and type "1" or
        // "2" tells the server whether the owner or the friend is cancelling.
        relieveShareRequest = new RelieveShareRequest();
        relieveShareRequest.setKeyid(shareBean.getKeyid());
        if ("0".equals(vehicleBo.getOwnership())) {
            relieveShareRequest.setType("1"); //车主解除分享
        } else {
            relieveShareRequest.setType("2"); //好友解除分享
        }

        // The generic question is replaced by a service-specific warning. Owners are warned that a
        // Bluetooth key already fetched offline stays usable until it expires. An unknown service
        // type keeps the generic text.
        String promptTitle = "确定要解除分享？";
        if ("0".equals(vehicleBo.getOwnership())) {
            //车主商取消分享
            relieveShareRequest.setType("1"); //车主解除分享
            if ("1".equals(shareBean.getServiceType())) {
                //尊享
                promptTitle = "解除分享后，对方将不能继续使用尊享服务相关功能。";
            } else if ("2".equals(shareBean.getServiceType())) {
                //蓝牙与尊享
                promptTitle = "解除分享后，对方将不能继续使用尊享服务相关功能。如果对方已获取钥匙且未联网，在钥匙过期前对方的蓝牙钥匙仍可用，如果不想让对方继续使用，请到蓝牙钥匙页面更换钥匙！";
            } else if ("0".equals(shareBean.getServiceType())) {
                //蓝牙
                promptTitle = "解除分享后，如果对方已获取钥匙且未联网，在钥匙过期前对方的蓝牙钥匙仍可用，如果不想让对方继续使用，请到蓝牙钥匙页面更换钥匙！";
            }
        } else {
            //好友商取消分享
            relieveShareRequest.setType("2"); //好友解除分享
            if ("1".equals(shareBean.getServiceType())) {
                //尊享
                promptTitle = "解除分享后您将不能继续使用尊享服务相关功能。";
            } else if ("2".equals(shareBean.getServiceType())) {
                //蓝牙与尊享
                promptTitle = "解除分享后将不能继续使用尊享服务和蓝牙钥匙相关功能。";
            } else if ("0".equals(shareBean.getServiceType())) {
                //蓝牙
                promptTitle = "解除分享后将不能继续使用蓝牙服务相关功能。";
            }
        }
        // The second argument, 1, marks this prompt as the cancel prompt. The delete prompt passes
        // 2.
        shareCarInfoDetailActivity.showPromptDialog(promptTitle, 1);
    }

    /**
     * Sends the request prepared by onRelieveShare. It does nothing if no request was built, for
     * example when a guard in onRelieveShare returned early.
     */
    public void relieveShareRequest() {
        if (relieveShareRequest != null) {
            relieveShareModel.doRelieveShare(relieveShareRequest, this);
        }
    }

    /**
     * Result handling: code 0 is success. An invalid token posts ForceQuitEvent on the default
     * EventBus and leaves the progress dialog as it is. The unknown-error code and a null response
     * show the local fallback message. Any other code shows the server's message, or the fallback
     * when that is empty.
     */
    @Override
    public void onRelieveShareResponse(RelieveShareResponse relieveShareResponse, NetProgressDialog progressDialog) {
        // Success runs onRelieveShareSucess before dismissing the dialog, so the result is set and
        // finish is requested while the dialog is still up.
        if (relieveShareResponse != null && relieveShareResponse.getErrorCode() == 0) {
            onRelieveShareSucess();
            dismissProgresDialog(progressDialog);
        } else if (relieveShareResponse != null && relieveShareResponse.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            // An invalid session is not handled here. The event is left to whichever subscriber
            // handles a forced logout.
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (relieveShareResponse != null && relieveShareResponse.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            // The empty string makes onRelieveShareError use its fixed retry message, not the
            // server text.
            onRelieveShareError("", progressDialog);
        } else {
            String errorMsg = relieveShareResponse != null ? relieveShareResponse.getErrorMsg() : "";
            onRelieveShareError(errorMsg, progressDialog);
        }
    }

    /**
     * The record is marked cancelled ("1") before it is sent back, so the caller receives the
     * updated status together with type "1".
     */
    private void onRelieveShareSucess() {
        shareBean.setStatus("1");
        type = "1"; //解除
        combindIntent();
    }

    /**
     * The error is shown inside the progress dialog, which stays open. Nothing is done when there
     * is no dialog.
     */
    private void onRelieveShareError(String errorMsg, NetProgressDialog progressDialog) {
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = "解除分享失败，请重试";
        }
        if (progressDialog != null) {
            progressDialog.setErrorInfo(errorMsg);
        }
    }

    /**
     * A null dialog is accepted, so the callbacks can pass whatever the model supplied.
     */
    private void dismissProgresDialog(NetProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //删除
    public void onDeleteShare() {
        // Unlike cancelling, deleting has no in-progress checks and no null check on the current
        // vehicle. Only the record must be present.
        if (shareBean == null) {
            return;
        }

        // Same key id and owner/friend type scheme as the cancel request, chosen from the cached
        // vehicle's ownership.
        deleteShareRequest = new DeleteShareRequest();
        deleteShareRequest.setKeyid(shareBean.getKeyid());
        if ("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {
            deleteShareRequest.setType("1"); //车主
        } else {
            deleteShareRequest.setType("2"); //好友
        }

        // The second argument, 2, tells the activity that this prompt is for deletion.
        String promptTitle = "确定要删除该分享记录？";
        shareCarInfoDetailActivity.showPromptDialog(promptTitle, 2);
    }

    /**
     * Sends the delete request stored by onDeleteShare. It does nothing if none was built.
     */
    public void deletShareRequest() {
        if (deleteShareRequest != null) {
            deleteShareModel.doDeleteShare(deleteShareRequest, this);
        }
    }

    /**
     * Same branches as onRelieveShareResponse, but on success it reports a delete with type "3",
     * and the failure fallback is the delete retry message.
     */
    @Override
    public void onDeleteShareResponse(DeleteShareResponse deleteShareResponse, NetProgressDialog progressDialog) {
        // The record's status is left as it is. The caller learns of the deletion from type "3"
        // alone.
        if (deleteShareResponse != null && deleteShareResponse.getErrorCode() == 0) {
            onDeleteShareSucess();
            dismissProgresDialog(progressDialog);
        } else if (deleteShareResponse != null && deleteShareResponse.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            // As with cancelling, an invalid token only posts ForceQuitEvent and leaves the dialog
            // untouched.
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (deleteShareResponse != null && deleteShareResponse.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onDeleteShareError("", progressDialog);
        } else {
            // A null response reaches this branch and shows the fallback message.
            String errorMsg = deleteShareResponse != null ? deleteShareResponse.getErrorMsg() : "";
            onDeleteShareError(errorMsg, progressDialog);
        }
    }

    /**
     * The delete result is "3". combindIntent then returns it and closes the screen.
     */
    private void onDeleteShareSucess() {
        type = "3"; //删除
        combindIntent();
    }

    /**
     * The progress dialog shows the server message if present, otherwise a fixed retry text.
     */
    private void onDeleteShareError(String errorMsg, NetProgressDialog progressDialog) {
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = "删除分享失败，请重试";
        }
        if (progressDialog != null) {
            progressDialog.setErrorInfo(errorMsg);
        }
    }


    /**
     * Closes the screen. When something changed, it first sets RESULT_OK on the activity's own
     * launch intent. That intent carries the change code under "type" and the current record under
     * "shareBean", so the caller can update its list.
     */
    public void combindIntent() {
        // With type still "0", no result is set, and the caller gets the activity's default
        // result.
        if (!"0".equals(type)) {
            Intent intent = shareCarInfoDetailActivity.getIntent();
            intent.putExtra("type", type);
            intent.putExtra("shareBean", shareBean);
            // Reusing getIntent() means any extras the screen was opened with are returned along
            // with "type" and "shareBean".
            shareCarInfoDetailActivity.setResult(Activity.RESULT_OK, intent);
        }
        // finish runs in every case, so the back action and successful requests both close the
        // screen.
        shareCarInfoDetailActivity.finish();
    }

    /**
     * Handles the return from the edit screen. Only data carrying "shareBean" counts as a change:
     * the record is replaced and the whole screen is drawn again.
     */
    public void onUpdateViewBack(Intent data) {
        if (data != null && data.hasExtra("shareBean")) {
            shareBean = (ShareBean) data.getSerializableExtra("shareBean");
            initData(shareBean);
            // type is set after the re-render. A later combindIntent then reports "2", unless a
            // cancel or delete changes it first.
            type = "2"; //修改
        }
    }

}
