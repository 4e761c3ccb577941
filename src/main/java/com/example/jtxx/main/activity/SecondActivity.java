/*
 * The camera's lifetime follows the activity: onResume opens it and onPause stops and releases it,
 * so the camera field is non-null only between the two calls. The preview starts in
 * surfaceCreated, which is called both by the holder callback and by onResume, so it starts on
 * whichever of the two happens last. Each preview frame goes to onPreviewFrame, and every outcome
 * that sets a result leaves through finishWith.
 */
package com.example.jtxx.main.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.xutils.view.annotation.ViewInject;

import java.io.IOException;

/**
 * QR scanner: shows the camera preview, decodes its frames with zxing and returns the text as
 * result_type 1 / result_string (result_type 2 when the camera can not be opened).
 */
public class SecondActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    @ViewInject(R.id.sv_preview)
    private SurfaceView sv_preview;

    /**
     * This field is null while the activity is paused or after opening failed, which is why
     * surfaceCreated checks it.
     */
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second;
    }

    @Override
    protected void initValues() {
        // Registers for surface events. surfaceCreated then fires once the surface is ready, which
        // may be before or after onResume opens the camera.
        sv_preview.getHolder().addCallback(this);
    }

    @Override
    protected void ininListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // Finishing here sets no result, so the caller receives RESULT_CANCELED.
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() opens the first back-facing camera and throws RuntimeException if that
            // camera is busy or unavailable. On a device with no back-facing camera it returns
            // null, and the next call then throws NullPointerException, which the same catch takes
            // because it is a RuntimeException.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            SurfaceHolder holder = sv_preview.getHolder();
            // After a pause, the surface may still exist, in which case surfaceCreated will not
            // fire again. Calling it here starts the preview in that case.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
        } catch (RuntimeException e) {
            finishWith(2, "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Clears the callback before the camera is released so that no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting the field to null makes any later surfaceCreated return early until onResume
            // opens a new camera.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // Rotates only the displayed preview by 90 degrees. The frames passed to
            // onPreviewFrame stay in the sensor's own orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            finishWith(2, "");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Reads the size on every frame so that the luminance source matches the buffer. For
        // example, a 640 by 480 preview gives a 640x480 crop starting at 0,0, which is the whole
        // frame.
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The default NV21 preview format begins with one luminance byte per pixel, which is what
        // PlanarYUVLuminanceSource reads. The final false means the image is not flipped
        // horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // HybridBinarizer turns the luminance into black and white. QRCodeReader throws when
            // it finds no code, which is what happens for most frames.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            finishWith(1, result.getText());
        } catch (Exception e) {
            // no code in this frame: wait for the next one
        }
    }

    /**
     * Always sets RESULT_OK, so the caller tells success from failure by result_type, not by the
     * result code. For example, a busy camera returns RESULT_OK with type 2 and an empty string.
     */
    private void finishWith(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        bundle.putString("result_string", text);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
