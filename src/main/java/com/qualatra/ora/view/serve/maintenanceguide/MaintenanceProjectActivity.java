/*
 * Builds single-choice labels from the maintenance guide beans in AppCache, one per bean in list
 * order. It pre-checks the position passed in "selectedId". When the user taps a row, the activity
 * returns that position as "selectId" with result code 1 and closes. The returned position matches
 * an index in the same cached list.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.bean.wuyouaide.MaintenanceGuideBean;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cached maintenance guide projects ("5000km A") with the current one ("selectedId")
 * checked. Picking one returns result code 1 with its index as "selectId".
 */
public class MaintenanceProjectActivity extends BaseActivity {
    CustomTitleView customTitleMaintenanceguideProject;
    ListView lvFragmentServeMaintenanceguideProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customTitleMaintenanceguideProject.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing cached list gives an empty list rather than a crash.
        List<String> projects = new ArrayList<>();
        List<MaintenanceGuideBean> beans = AppCache.getInstance().getMaintenanceGuideBeanList();
        if (beans != null) {
            for (MaintenanceGuideBean bean : beans) {
                projects.add(bean.getMile() + "km " + bean.getName());
            }
        }
        // Single choice mode makes setItemChecked show the radio mark of the current project.
        lvFragmentServeMaintenanceguideProject.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvFragmentServeMaintenanceguideProject.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, projects));
        // The default of -1, or any index past the list, leaves nothing checked.
        int selectedId = getIntent().getIntExtra("selectedId", -1);
        if (selectedId >= 0 && selectedId < projects.size()) {
            lvFragmentServeMaintenanceguideProject.setItemChecked(selectedId, true);
        }
        lvFragmentServeMaintenanceguideProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("selectId", position);
                // The result code is 1, not RESULT_OK (-1), so the caller has to test for 1.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_serve_maintenanceguide_project;
    }
}
