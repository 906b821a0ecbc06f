/*
 * Draws a full track circle, a red arc swept clockwise from twelve o'clock in proportion to
 * progress, and the whole-number percentage centred inside.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round progress bar with the percentage written in its middle.
 */
public class CircleNumberProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleNumberProgressBar(Context context) {
        this(context, null);
    }

    public CircleNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(false);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Stroke is a twelfth of the shorter side but at least 4 px, and the radius keeps it
        // inside the view: 120 px gives stroke 10, radius 50.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#55FFFFFF"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#FF4040"));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Integer maths with max 0 guarded: progress 37 of 120 gives 30, an arc of 108 degrees.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent puts the text's vertical centre on cy.
        canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
