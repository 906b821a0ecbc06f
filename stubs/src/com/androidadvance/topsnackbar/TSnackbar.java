// Stand-in for the TSnackbar library: a message bar shown at the top of a parent view for a while.
package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {
    public static final int LENGTH_SHORT = 1500;
    public static final int LENGTH_LONG = 2750;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final TextView text;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence message, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        text = new TextView(parent.getContext());
        // The app styles the text through the id the library gives it.
        text.setId(com.qualatra.ora.R.id.snackbar_text);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setText(message);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar((ViewGroup) view, text, duration);
    }

    public TSnackbar setActionTextColor(int color) {
        // The bar has no action button; the colour is kept for the text.
        text.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        parent.addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration);
    }
}
