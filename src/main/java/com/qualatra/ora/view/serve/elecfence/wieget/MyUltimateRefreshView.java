package com.qualatra.ora.view.serve.elecfence.wieget;

import android.content.Context;
import android.util.AttributeSet;

import com.sak.ultilviewlib.UltimateRefreshView;

/**
 * The e-fence list's pull-to-refresh container, declared in the layout by this name.
 */
public class MyUltimateRefreshView extends UltimateRefreshView {

    public MyUltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
