// Stand-in for the BGAQRCode library's QRCodeView: camera preview that decodes each frame while spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    protected Camera mCamera;
    protected Delegate mDelegate;
    private boolean spotting;
    private final SurfaceView surfaceView;
    private final View scanRect;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
        scanRect = new View(context) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.GREEN);
                // The scan box is a fixed green square two thirds of the view's shorter side,
                // centred, and the layout attributes go only to FrameLayout; the BGAQRCode library
                // instead sizes and styles its scan box from the qrcv_ attributes set in the
                // layout.
                int side = Math.min(getWidth(), getHeight()) * 2 / 3;
                int l = (getWidth() - side) / 2, t = (getHeight() - side) / 2;
                canvas.drawRect(l, t, l + side, t + side, paint);
            }
        };
        scanRect.setVisibility(GONE);
        addView(scanRect);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
            return;
        }
        startPreview(surfaceView.getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            if (spotting) mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        spotting = true;
        startCamera();
        if (mCamera != null) mCamera.setOneShotPreviewCallback(this);
    }

    public void stopSpot() {
        spotting = false;
        if (mCamera != null) mCamera.setOneShotPreviewCallback(null);
    }

    public void showScanRect() {
        scanRect.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes one preview frame (NV21); null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = processData(data, size.width, size.height);
        if (result != null) {
            spotting = false;
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) mCamera.stopPreview();
    }
}
