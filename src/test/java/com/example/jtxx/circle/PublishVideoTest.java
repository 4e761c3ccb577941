package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.example.jtxx.CustomRecordActivity;
import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.ShowVideoActivity;
import com.example.jtxx.view.FlowLayout;

import java.io.File;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A video post: record with the camera (CustomRecordActivity), then publish text, label, cover and video. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordThenPublishShowsInTheFeed() throws Exception {
        login(4001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShowVideoActivity show = open(ShowVideoActivity.class, new Intent());
        GridView grid = show.findViewById(R.id.grv_content_video);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍摄视频").performClick();
        Intent record = next(show, CustomRecordActivity.class);

        CustomRecordActivity recorder = open(CustomRecordActivity.class, record);
        find(recorder.getWindow().getDecorView(), "录制").performClick();
        File video = ReflectionHelpers.getField(recorder, "videoFile");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        find(recorder.getWindow().getDecorView(), "停止").performClick();
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        assertTrue(new File(result.getStringExtra("currentThumbFilePath")).length() > 0);
        // the stand-in recorder writes no bytes: put a clip where the camera would have
        java.nio.file.Files.write(video.toPath(), "clip".getBytes());

        shadowOf(show).receiveResult(record, Activity.RESULT_OK, result);
        ((EditText) show.findViewById(R.id.edit_content_video)).setText("十秒通勤");
        show.findViewById(R.id.right_video).performClick();
        assertEquals("还没选择标签呢", waitToast());
        ((FlowLayout) show.findViewById(R.id.fl_cards_video)).getChildAt(0).performClick();
        show.findViewById(R.id.right_video).performClick();
        TestServer.idleUntil(() -> table("post").stream().anyMatch(p -> "十秒通勤".equals(((Map<String, Object>) p.get("content")).get("title"))));
        Map<String, Object> post = table("post").get(table("post").size() - 1);
        Map<String, Object> content = (Map<String, Object>) post.get("content");
        assertEquals(3L, post.get("type"));
        assertEquals("clip", download((String) content.get("media")));
        assertTrue(download((String) content.get("coverImage")).length() > 0);
    }

    private static String waitToast() {
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
