/*
 * Screen for choosing between two key modes with two check boxes. Back closes it. Clicking the
 * first box forces it checked. Clicking the second box opens a warning dialog, and the dialog's
 * answer decides whether that box stays checked.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.BLEWarningArticleDialog;

public class CarBLEKeySettingActivity extends BaseActivity {
    ImageButton btnActivityModifyCarBlekeySettingBack;
    CheckBox cbActivityModifyCarBlekeySettingInitiative;
    CheckBox cbActivityModifyCarBlekeySettingUninitiative;
    Button btnActivityModifyCarBlekeySettingSave;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound here, before any click can reach onClick.
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_modify_car_blekey_setting_back:
                finish();
                break;
            case R.id.cb_activity_modify_car_blekey_setting_initiative:
                // A CheckBox toggles itself on click, so forcing true keeps this box checked even
                // when it was already checked and the click turned it off.
                cbActivityModifyCarBlekeySettingInitiative.setChecked(true);
                break;
            case R.id.cb_activity_modify_car_blekey_setting_uninitiative:
                // The box has already toggled by this point; the dialog below overrides that state
                // with the user's answer.
                showUnInitiativeDialog();
                break;
        }
    }

    /**
     * Builds a new dialog on each click. OK leaves the second box checked and Cancel unchecks it.
     * Neither choice changes the first box.
     */
    private void showUnInitiativeDialog() {
        BLEWarningArticleDialog dialog = new BLEWarningArticleDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setOnBLEWarningArticleClickListener(new BLEWarningArticleDialog.OnBLEWarningArticleClickListener() {
            @Override
            public void onOKClick() {
                cbActivityModifyCarBlekeySettingUninitiative.setChecked(true);
            }

            @Override
            public void onCancelClick() {
                cbActivityModifyCarBlekeySettingUninitiative.setChecked(false);
            }
        });
        dialog.show();
    }
}
