/*
 * Walks through the personal centre and profile screens on a logged-in install, checking each
 * change both on screen and where it is stored. The stores are the Backend's user record for
 * nickname, emergency phone and avatar, and the app's local user tables for the emergency name and
 * head-image address. Outside apps such as the dialler, camera, gallery and cropper are not run.
 * The tests read the intents the app starts and answer them with receiveResult or
 * onRequestPermissionsResult. The main looper is idled after taps that open dialogs, so the dialog
 * exists before ShadowDialog.getLatestDialog is read.
 */
package com.qualatra.ora.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.PhotoUtil;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.view.mine.MineActivity;
import com.qualatra.ora.view.mine.user.MineDataActivity;
import com.qualatra.ora.view.mine.user.ModifyEmergencyActivity;
import com.qualatra.ora.view.mine.user.ModifyNameActivity;
import com.qualatra.ora.view.mine.user.QRCodeInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.AppStart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre and the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void newInstall() throws Exception {
        MineFlow.newInstall();
    }

    @Test
    public void personalCentreShowsTheAccount() throws Exception {
        MineActivity mine = MineFlow.loggedInMine();
        assertEquals("欧拉车主", MineFlow.text(mine, R.id.tv_mine_fragment_name));
        mine.findViewById(R.id.rll_fragment_mine_help).performClick();
        shadowOf(getMainLooper()).idle();
        // The help item's dialog offers a phone number; tapping it starts a call intent rather
        // than a screen, so the intent is read from the shadow's started activities.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        Activity data = AppFlow.click(mine, R.id.rll_fragment_mine_data);
        assertTrue(data instanceof MineDataActivity);
        // The profile shows the number masked, keeping its first three and last four digits.
        assertEquals("138****0000", MineFlow.text(data, R.id.tv_activity_data_mine_phone_number));
    }

    /** The second name, with "&", "+" and "#", reaches the backend whole (UpdateSSONickNameModel encodes it). */
    @Test
    public void nicknameChangesAtTheBackend() throws Exception {
        Activity data = AppFlow.click(MineFlow.loggedInMine(), R.id.rll_fragment_mine_data);
        // The loop reuses the one profile screen and opens a new name screen each round; after
        // each save the backend's nickName must equal exactly what was typed.
        for (String nickName : new String[] {"小猫", "Tom&Jerry+1#"}) {
            Activity name = AppFlow.click(data, R.id.rll_activity_data_mine_name);
            assertTrue(name instanceof ModifyNameActivity);
            ((TextView) name.findViewById(R.id.et_activity_modify_name)).setText(nickName);
            AppFlow.click(name, R.id.btn_activity_modify_name_finish);
            assertTrue(name.isFinishing());
            assertEquals(nickName, MineFlow.user().getString("nickName"));
        }
    }

    @Test
    public void emergencyContactSavedAndShortPhoneRefused() throws Exception {
        Activity data = AppFlow.click(MineFlow.loggedInMine(), R.id.rll_fragment_mine_data);
        Activity em = AppFlow.click(data, R.id.rll_activity_data_mine_emergency);
        assertTrue(em instanceof ModifyEmergencyActivity);
        ((TextView) em.findViewById(R.id.et_activity_modify_emergency_name)).setText("张三");
        ((TextView) em.findViewById(R.id.et_activity_modify_emergency_phone)).setText("1390000");
        // A seven-digit number is refused with a toast and the screen stays open, so the same
        // fields are corrected in place.
        AppFlow.click(em, R.id.btn_emergency_save);
        assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) em.findViewById(R.id.et_activity_modify_emergency_phone)).setText("13900000000");
        AppFlow.click(em, R.id.btn_emergency_save);
        assertTrue(em.isFinishing());
        // The phone is checked at the backend and the name in the local user table, the two places
        // the save is read from here.
        assertEquals("13900000000", MineFlow.user().getString("emergencyPhone"));
        assertEquals("张三", new UserTableMgr(em).getCurrentUser().getEmergencyName());
    }

    /** Full-width brackets typed into the contact's name are kept, not taken for emoji. */
    @Test
    public void emergencyNameKeepsFullWidthBrackets() throws Exception {
        Activity data = AppFlow.click(MineFlow.loggedInMine(), R.id.rll_fragment_mine_data);
        Activity em = AppFlow.click(data, R.id.rll_activity_data_mine_emergency);
        assertTrue(em instanceof ModifyEmergencyActivity);
        EditText name = em.findViewById(R.id.et_activity_modify_emergency_name);
        for (char c : "张三（父亲）".toCharArray()) { // typed one key at a time
            // The cursor is put at the end before each append, so every character lands after the
            // ones before it, as on a keyboard.
            name.setSelection(name.length());
            name.getText().append(c);
        }
        assertEquals("张三（父亲）", name.getText().toString());
        ((TextView) em.findViewById(R.id.et_activity_modify_emergency_phone)).setText("13900000000");
        AppFlow.click(em, R.id.btn_emergency_save);
        assertEquals("张三（父亲）", new UserTableMgr(em).getCurrentUser().getEmergencyName());
    }

    @Test
    public void qrCardShowsTheUsersCode() throws Exception {
        Activity data = AppFlow.click(MineFlow.loggedInMine(), R.id.rll_fragment_mine_data);
        Activity qr = AppFlow.click(data, R.id.rll_activity_data_mine_qrcode);
        assertTrue(qr instanceof QRCodeInfoActivity);
        assertEquals("欧拉车主", MineFlow.text(qr, R.id.tv_qrcode_info_name));
        // The QR image must be a BitmapDrawable holding a bitmap; any other drawable type fails
        // the cast.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode_info_code)).getDrawable()).getBitmap());
    }

    /** Granting the camera permission that the screen asks for as it opens starts no camera: the user chose no photo. */
    @Test
    public void cameraOpensOnlyWhenThePhotoIsChosen() throws Exception {
        MineActivity mine = MineFlow.loggedInMine();
        // Camera permission is denied while the profile opens, so the screen asks for it on
        // opening; it is granted before the answer is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity data = AppFlow.click(mine, R.id.rll_fragment_mine_data);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(data).getLastRequestedPermission();
        while (shadowOf(data).getNextStartedActivityForResult() != null) ; // the host's permission prompts
        // The request is answered with the code and permissions it was made with, as the system
        // would answer it.
        data.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(data).getNextStartedActivityForResult());
        // The grant asked for by the camera item starts the camera into the file that its result reads.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        data.findViewById(R.id.rll_activity_data_mine_avatar).performClick();
        shadowOf(getMainLooper()).idle();
        // The camera item finds the permission denied and asks again; the grant delivered under
        // request code 16 must then start the camera.
        AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        while (shadowOf(data).getNextStartedActivityForResult() != null) ;
        data.onRequestPermissionsResult(16, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(data).getNextStartedActivityForResult().intent;
        // The camera's output URI must end with PhotoUtil.imageName.
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith(PhotoUtil.imageName));
    }

    /** An avatar sent on an expired login has the app refresh the login, so that a retry can pass. */
    @Test
    public void avatarSentOnAnExpiredLoginRefreshesIt() throws Exception {
        MineDataActivity data = (MineDataActivity) AppFlow.click(MineFlow.loggedInMine(), R.id.rll_fragment_mine_data);
        String expired = AppConfig.getInstance().getSSOtokenId();
        // With backend.tokenSeconds at 0 the upload goes out on a login that has already run out.
        // The finally block clears this JVM-wide property even if the upload throws, so it does
        // not reach later tests.
        System.setProperty("backend.tokenSeconds", "0");
        try {
            // The upload is started directly with a blank 150 by 150 bitmap, skipping the picker
            // and the cropper.
            data.sendUploadUserIcon(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
            AppStart.follow(data, 1500);
        } finally {
            System.clearProperty("backend.tokenSeconds");
        }
        assertNotEquals(expired, AppConfig.getInstance().getSSOtokenId());
    }

    /** The user picks a picture in the gallery and the cropper writes it; both are outside apps, played here. */
    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        Activity data = AppFlow.click(MineFlow.loggedInMine(), R.id.rll_fragment_mine_data);
        data.findViewById(R.id.rll_activity_data_mine_avatar).performClick();
        shadowOf(getMainLooper()).idle();
        AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择").performClick();
        shadowOf(getMainLooper()).idle();
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the gallery by answering the pick intent with a content URI; the app follows this
        // by starting the cropper.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(getMainLooper()).idle();
        Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the cropper by writing a 150 by 150 JPEG, at quality 90, to the path it was given.
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The expected upload bytes are made the way the app makes them, from the same file at 150
        // by 150. They are Base64-decoded so they can be compared with the raw bytes served back.
        byte[] sent = Base64.decode(ImageUtils.bitmaptoString(PhotoUtil.convertToBitmap(out.getPath(), 150, 150)), Base64.DEFAULT);
        // Delivering the crop result starts the upload.
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppStart.follow(data, 1500);
        String iconId = MineFlow.user().getString("iconId");
        assertNotNull(iconId);
        // The local SSO user's head-image address must point at the icon the backend stored.
        String address = new SSOUserTableMgr(data).getCurrentSSOUser().getSSOheadImg();
        assertTrue(address.contains(iconId));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(address).openStream()) {
            // The served picture is read byte by byte until read returns -1 at the end of the
            // stream.
            for (int b; (b = in.read()) >= 0; ) served.write(b);
        }
        // The served bytes must equal the sent ones exactly and must decode to the same 150-pixel
        // width.
        assertArrayEquals(sent, served.toByteArray());
        assertEquals(150, BitmapFactory.decodeByteArray(served.toByteArray(), 0, served.size()).getWidth());
        ImageView shown = data.findViewById(R.id.iv_user_icon);
        assertTrue(shown.isShown());
        // getCurrent returns the active drawable when the view holds a drawable container, and the
        // drawable itself otherwise.
        assertTrue("the picture, not the error image: " + shown.getDrawable(), shown.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }
}
