/*
 * Builds its screen in code: a full-size preview surface with a red label at the bottom that
 * toggles recording. start opens the camera, hands it to a MediaRecorder and begins writing an MP4
 * to the app's external movies folder. stop runs from the label or from the duration limit; it
 * finalises the file, saves a JPEG frame beside it and returns both paths. release is the shared
 * teardown for every exit path.
 */
package com.example.jtxx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a video of up to 10 s with the device's camera and microphone. Returns RESULT_OK with
 * "currentVideoFilePath" (the video) and "currentThumbFilePath" (its first frame as a JPEG).
 */
public class CustomRecordActivity extends Activity {

    private SurfaceView surfaceView;
    private TextView button;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        button = new TextView(this);
        button.setText("录制");
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(0xFFE53935);
        button.setPadding(60, 30, 60, 30);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recorder doubles as the state flag: release sets it back to null, so the next
                // tap starts a new take.
                if (recorder == null) {
                    start();
                } else {
                    stop();
                }
            }
        });
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void start() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Each take is named by the time in milliseconds when it started, as VID_ followed by that
        // number and .mp4.
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        camera = Camera.open();
        // unlock hands the camera over to MediaRecorder; release locks it again before freeing it.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs this order: sources first, then the output format, then the encoders
        // and output settings, then prepare and start. Changing the order throws
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 10000 ms is the 10 s cap; when it is reached, the info listener below calls stop as if
        // the label had been tapped.
        recorder.setMaxDuration(10000);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stop();
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
            button.setText("停止");
        } catch (IOException e) {
            release();
            Toast.makeText(this, "无法录制视频", Toast.LENGTH_SHORT).show();
        }
    }

    private void stop() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before the first frame: the file holds no video, so recording starts over.
            release();
            videoFile.delete();
            button.setText("录制");
            return;
        }
        release();
        // The thumbnail sits next to the video with .mp4 swapped for .jpg, so VID_123.mp4 becomes
        // VID_123.jpg.
        File thumbFile = new File(videoFile.getParent(), videoFile.getName().replace(".mp4", ".jpg"));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any failure while reading the frame or writing the JPEG shows a toast and leaves the
        // activity open with no result set.
        try (FileOutputStream out = new FileOutputStream(thumbFile)) {
            retriever.setDataSource(videoFile.getAbsolutePath());
            retriever.getFrameAtTime().compress(Bitmap.CompressFormat.JPEG, 90, out);
            retriever.release();
        } catch (Exception e) {
            Toast.makeText(this, "无法读取视频", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("currentVideoFilePath", videoFile.getAbsolutePath());
        data.putExtra("currentThumbFilePath", thumbFile.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Expects both recorder and camera to be set, so callers check recorder first, as onPause
     * does; the camera is locked back before it is released.
     */
    private void release() {
        recorder.release();
        recorder = null;
        camera.lock();
        camera.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {
            release();
        }
    }
}
