package com.qualatra.ora.view.serve.reservation;

import android.content.Context;

import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager.DividerItemDecoration;

/**
 * The reservation list's divider: the app's RecyclerView divider under the name this list uses.
 * orientation 1 is LinearLayoutManager.VERTICAL.
 */
public class MDLinearRvDividerDecoration extends DividerItemDecoration {

    public MDLinearRvDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
