/*
 * Shows and edits the signed-in user's profile: nickname, masked phone number, emergency contact
 * and avatar, with the QR code row handed to MineDataPresenter. Row clicks start child activities
 * for result, and onActivityResult applies each reply before passing every result on to the avatar
 * handler. For the avatar, a camera result (request 1) or album result (request 2) starts a 150 by
 * 150 crop into a freshly chosen path, and request 3 decodes that path and uploads it as a base64
 * JPEG data URI through havalService. An event of type 273 reports the upload outcome and reloads
 * the icon.
 */
package com.qualatra.ora.view.mine.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.DisplayUtil;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.base.tools.PhotoUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.event.service.UploadIconEvent;
import com.qualatra.ora.listener.mine.IMineView;
import com.qualatra.ora.presenter.mine.MineDataPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.login.SendValidationCodeActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.CustomActionSheetDialog;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的个人资料
 */
public class MineDataActivity extends BaseActivity implements IMineView {

    /**
     * Request and result code pairs; onActivityResult acts on a child's reply only when both codes
     * of a pair match, so a child returning RESULT_OK is ignored here. None of these values is 1,
     * 2 or 3, the codes the avatar handler reads.
     */
    public static final int MODIFY_NAME_REQUEST = 11221;
    public static final int MODIFY_NAME_RESULT = 11222;
    public static final int MODIFY_PHONE_REQUEST = 456;
    public static final int MODIFY_PHONE_RESULT = 789;
    public static final int MODIFY_EMERGENCY_REQUEST = 11223;
    public static final int MODIFY_EMERGENCY_RESULT = 11224;

    @BindView(R.id.ib_activity_data_mine_back)
    ImageButton ibActivityDataMineBack;
    @BindView(R.id.rll_activity_data_mine_avatar)
    RelativeLayout rllActivityDataMineAvatar;
    @BindView(R.id.tv_activity_data_mine_name)
    TextView tvActivityDataMineName;
    @BindView(R.id.rll_activity_data_mine_name)
    RelativeLayout rllActivityDataMineName;
    @BindView(R.id.tv_activity_data_mine_phone_number)
    TextView tvActivityDataMinePhoneNumber;
    @BindView(R.id.rll_activity_data_mine_phone_number)
    RelativeLayout rllActivityDataMinePhoneNumber;
    @BindView(R.id.tv_activity_data_mine_emergency)
    TextView tvEmergency;
    @BindView(R.id.iv_no_emergency)
    ImageView ivNoEmergency;
    @BindView(R.id.iv_activity_data_mine_emergency_go)
    ImageView ivEmergencyGo;
    //用户后台设置的图像
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.iv_mine_fragment_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rll_activity_data_mine_qrcode)
    RelativeLayout rllActivityDataMineQrcode;

    private MineDataPresenter mineDataPresenter;

    /**
     * Output file of the current crop, chosen when the crop starts and read when request 3
     * returns; it is saved and restored with the instance state because the activity can be
     * recreated while the crop screen is open.
     */
    private String path;
    /**
     * The raw phone number from setPhoneNumber, kept unmasked so setEmergency can compare it with
     * the emergency contact's phone.
     */
    private String phone;
    /**
     * Set when the camera item asks for the camera permission, so only that grant opens the camera.
     */
    private boolean takePhotoAsked;

    @Override
    public int getContentViewId() {
        return R.layout.activity_data_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop path before anything else, so a request 3 result delivered to a
        // recreated activity still finds the file.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        // Must run before any access to the @BindView fields, including the icon branch below.
        ButterKnife.bind(this);
        mineDataPresenter = new MineDataPresenter(this, this);
        mineDataPresenter.setData();

        SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(this);
        SSOUserBo bo = ssoUserTableMgr.getSSOUser(AppConfig.getInstance().getSSOuserId());
        // With no stored head image URL, or no row for the SSO user id, the plain avatar view
        // stays and the remote icon is hidden; the two views are always toggled as a pair.
        if (bo != null && !StringUtils.isEmpty(bo.getSSOheadImg())) {
            ivUserIcon.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load(bo.getSSOheadImg())
                    .dontAnimate()
                    .error(R.drawable.main_nav_personal_sel_and)
                    .placeholder(R.drawable.main_nav_personal_sel_and)
                    .into(ivUserIcon);
            ivAvatar.setVisibility(View.GONE);
        }else{
            ivUserIcon.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
        }
        // Asks for the camera permission at start with request code 16; takePhotoAsked is still
        // false here, so a grant from this request does not open the camera.
        PermissionUtils.checkPermissionArray(mContext, new String[]{Manifest.permission.CAMERA}, 16);
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ib_activity_data_mine_back:
                finish();
                break;
            case R.id.rll_activity_data_mine_avatar:
                onUmengEvent("setAvatar");
                showMineAvatarDialog();
                break;
            case R.id.rll_activity_data_mine_name:
                intent = new Intent(this, ModifyNameActivity.class);
                // The current displayed name is sent so the edit screen can prefill it; the edited
                // value comes back in the "name" extra.
                intent.putExtra("name", tvActivityDataMineName.getText().toString());
                startActivityForResult(intent, MODIFY_NAME_REQUEST);
                break;
            case R.id.rll_activity_data_mine_phone_number:
                intent = new Intent(this, SendValidationCodeActivity.class);
                // Passes the account of the cached current user and type 32 to the verification
                // screen; a MODIFY_PHONE_RESULT reply closes this screen.
                intent.putExtra("phoneNumber", AppCache.getInstance().getCurUserInfo().getAccount());
                intent.putExtra("type", 32);
                startActivityForResult(intent, MODIFY_PHONE_REQUEST);
                break;
            case R.id.rll_activity_data_mine_qrcode:
                mineDataPresenter.jumpToCarOrCodeView();
                break;
            case R.id.rll_activity_data_mine_emergency:
                // Without a cached current user the emergency row click does nothing.
                if (AppCache.getInstance().getCurUserInfo() != null) {
                    intent = new Intent(this, ModifyEmergencyActivity.class);
                    intent.putExtra("name", AppCache.getInstance().getCurUserInfo().getEmergencyName());
                    intent.putExtra("phone", AppCache.getInstance().getCurUserInfo().getEmergencyPhone());
                    startActivityForResult(intent, MODIFY_EMERGENCY_REQUEST);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 弹出修改头像dialog
     */
    private void showMineAvatarDialog() {
        CustomActionSheetDialog dialog = new CustomActionSheetDialog(this).builder();
        dialog.addSheetItem("拍照", CustomActionSheetDialog.SheetItemColor.Black, new CustomActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onUmengEvent("useCamera4Avatar");
                // Returns whether the permission is already held; if not, the helper is expected
                // to raise the request with code 16, and onRequestPermissionsResult finishes the
                // job.
                boolean hasCameraPermission = PermissionUtils.checkPermissionArray(mContext, new String[]{Manifest.permission.CAMERA}, 16);
                // True only while a request from this item is pending, so the later grant knows to
                // open the camera.
                takePhotoAsked = !hasCameraPermission;
                if (hasCameraPermission) {
                    PhotoUtil.photograph(MineDataActivity.this);
                }
            }
        });
        dialog.addSheetItem("从手机相册选择", CustomActionSheetDialog.SheetItemColor.Black, new CustomActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onUmengEvent("useAlbum4Avatar");
                PhotoUtil.selectPictureFromAlbum(MineDataActivity.this);
            }
        });
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // A grant for code 16 starts the camera as the camera item does, into the file that
                // request code 1 reads, only when the request came from the camera item, not from
                // the one made up front.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (takePhotoAsked) {
                        PhotoUtil.photograph(MineDataActivity.this);
                    }
                } else {
                    // permissionDenied is a field of the base activity; it is set here on any
                    // denial of code 16, whichever place asked.
                    permissionDenied = true;
                    ToastUtil.showToast(this, "请手动到设置界面去设置照相机权限，否则照相功能不能使用");
                }
                // Cleared after every result for code 16, granted or not, so a later grant from
                // another request cannot open the camera.
                takePhotoAsked = false;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MODIFY_NAME_REQUEST && resultCode == MODIFY_NAME_RESULT) {
            tvActivityDataMineName.setText(data.getStringExtra("name"));
        }
        if (requestCode == MODIFY_PHONE_REQUEST && resultCode == MODIFY_PHONE_RESULT) {
            finish();
        }
        if (requestCode == MODIFY_EMERGENCY_REQUEST && resultCode == MODIFY_EMERGENCY_RESULT) {
            setEmergency(data.getStringExtra("emergency"));
        }
        // Runs for every result, including the profile edits above; the avatar handler ignores
        // request codes other than 1, 2 and 3.
        onPhoutoGraphResult(requestCode, resultCode, data);
    }

    private void onPhoutoGraphResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, album or crop screen stops the avatar flow with no message.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        //判断手机中是否拥有可用的SD卡
        File picture;
        // Camera result: the photo is looked for under external storage when it is mounted,
        // otherwise under the app's files directory, joined with PhotoUtil.imageName.
        if (requestCode == 1) { //用户点击了从相机获取
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //从SD卡中找拍摄的头像文件
                picture = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                if (!picture.exists()) {
                    picture = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                }
            } else {
                //从应用私有目录中找拍摄的头像文件
                picture = new File(getFilesDir() + PhotoUtil.imageName);
                if (!picture.exists()) {
                    picture = new File(getFilesDir() + PhotoUtil.imageName);
                }
            }
            // Each crop gets a new output path; an empty path aborts with a toast before the crop
            // starts.
            path = PhotoUtil.getPath(this);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast(this, "随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            Uri imageUri = PhotoUtil.getUri(this, path);
            // Crops to a 150 by 150 output written to imageUri, the URI for path.
            PhotoUtil.startPhotoZoom(this, Uri.fromFile(picture), 150, 150, imageUri); //开始裁剪图片
        }
        // 读取相册缩放图片
        if (data == null) {
            return;
        }
        if (requestCode == 2) {
            path = PhotoUtil.getPath(this);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast(this, "随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            Uri imageUri = PhotoUtil.getUri(this, path);
            PhotoUtil.startPhotoZoom(this, data.getData(), 150, 150, imageUri); //开始裁剪图片
        }
        // 处理结果
        if (requestCode == 3) {
            // Decodes the cropped file from the path set when the crop started, for example the
            // one restored in onCreate, scaled for 150 by 150.
            Bitmap bm = PhotoUtil.convertToBitmap(path, 150, 150);// 解析裁剪后的头像
            //上传
            String imgString = ImageUtils.bitmaptoString(bm);
            if (StringUtils.isEmpty(imgString)) {
                ToastUtil.showToast(this, "未知的图片格式，请重试");
            } else {
                if (!StringUtils.isEmpty(imgString)) {
                    if (havalService != null) {
                        // The upload body is a data URI: the fixed JPEG prefix followed by the
                        // base64 text; nothing is sent when havalService is null.
                        havalService.notifyUploadSSOUserIcon(this, "data:image/jpeg;base64," + imgString);
                    }
                }
            }
        }
    }

    /**
     * 上传头像图片到服务器
     */
    @Override
    public void sendUploadUserIcon(Bitmap bm) {
        // Null bitmaps are dropped; otherwise this sends the same data URI format as the crop path
        // does, without the empty-string check.
        if (bm == null) {
            return;
        }
        String imgString = ImageUtils.bitmaptoString(bm);
        if (havalService != null) {
            havalService.notifyUploadSSOUserIcon(this, "data:image/jpeg;base64," + imgString);
        }
    }

    @Override
    public void setNickName(String nickName) {
        tvActivityDataMineName.setText(nickName);
    }

    @Override
    public void setPhoneNumber(String phone) {
        this.phone = phone;
        // Only 11-character numbers are masked and shown, keeping the first 3 and last 4
        // characters, e.g. 12345678901 becomes 123****8901; any other length leaves the text view
        // unchanged.
        if (phone.length() == 11) {
            tvActivityDataMinePhoneNumber.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
    }

    /**
     * 设置紧急联系人文字和显示样式
     */
    @Override
    public void setEmergency(String emergency) {
        // An empty value is shown as the "not filled in" placeholder, and that placeholder also
        // selects the warning layout below.
        if (StringUtils.isEmpty(emergency)) {
            emergency = "未填写";
        }
        tvEmergency.setText(emergency);
        UserTableMgr userTableMgr = new UserTableMgr(mContext);
        // Without a current user row the text is set but the icon and layout are left as they
        // were.
        if (userTableMgr.getCurrentUser() == null) {
            return;
        }
        String emergencyPhone = userTableMgr.getCurrentUser().getEmergencyPhone();
        if (StringUtils.isEmpty(emergencyPhone)) {
            emergencyPhone = "";
        }
        // The warning icon is shown when no contact is set or the contact's phone equals the
        // user's own number, which relies on setPhoneNumber having run first; a null phone never
        // matches. The text is then laid out left of the warning icon instead of the arrow, 10 dp
        // from it.
        if ("未填写".equals(emergency) || emergencyPhone.equals(phone)) {
            ivNoEmergency.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.LEFT_OF, ivNoEmergency.getId());
            layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tvEmergency.setLayoutParams(layoutParams);
        } else {
            ivNoEmergency.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.LEFT_OF, ivEmergencyGo.getId());
            layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tvEmergency.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void jumpTo(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            // Type 273 events are cast to UploadIconEvent; on success the icon is reloaded from
            // the stored SSO user the same way onCreate does it.
            case 273:
                UploadIconEvent uploadIconEvent = (UploadIconEvent) baseEvent;
                if (!uploadIconEvent.isSuccess()) {
                    ToastUtil.showToast(mContext, "上传头像失败");
                } else {
                    ToastUtil.showToast(mContext, "上传头像成功");
                    SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(this);
                    SSOUserBo bo = ssoUserTableMgr.getSSOUser(AppConfig.getInstance().getSSOuserId());
                    if (bo != null && !StringUtils.isEmpty(bo.getSSOheadImg())) {
                        ivUserIcon.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext())
                                .load(bo.getSSOheadImg())
                                .error(R.drawable.main_nav_personal_sel_and)
                                .placeholder(R.drawable.main_nav_personal_sel_and)
                                .dontAnimate()
                                .into(ivUserIcon);
                        ivAvatar.setVisibility(View.GONE);
                    }else{
                        ivUserIcon.setVisibility(View.GONE);
                        ivAvatar.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }
        // Every event, handled or not, is also passed to the base activity.
        super.onEventMainThread(baseEvent);
    }
}
