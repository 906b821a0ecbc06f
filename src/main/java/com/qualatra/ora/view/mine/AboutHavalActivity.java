/*
 * Shows an about screen whose edition label reads "V" followed by the installed versionName, which
 * FeedbackPresenter.getPackageInfo supplies; the back button closes the screen.
 */
package com.qualatra.ora.view.mine;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.presenter.mine.FeedbackPresenter;
import com.qualatra.ora.view.base.BaseActivity;

public class AboutHavalActivity extends BaseActivity {

    ImageButton ibActivityForgetPasswordBack;
    TextView tvActivityAboutHavalEdition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the two view fields through the generated
        // AboutHavalActivity_ViewBinding, so it must run before the edition label is set below.
        ButterKnife.bind(this);

        PackageInfo packageInfo = FeedbackPresenter.getPackageInfo(this);
        String versionName = packageInfo.versionName;
        // The label is built as the letter V plus versionName, so versionName "2.1" shows as
        // "V2.1".
        String edition = "V" + versionName;
        tvActivityAboutHavalEdition.setText(edition);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_forget_password_back:
                finish();
                break;
        }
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
    public int getContentViewId() {
        return R.layout.activity_about_haval;
    }

}
