package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.ReleaseQuestionActicity;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Asking a question with a picture picked from the device's album. */
@RunWith(RobolectricTestRunner.class)
public class PublishQuestionTest {
    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void askWithAnAlbumPicture() {
        login(4001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("coat.jpg"), file("shirt.jpg"));
        ReleaseQuestionActicity ask = open(ReleaseQuestionActicity.class, new Intent());
        ((EditText) ask.findViewById(R.id.edit_content)).setText("风衣配什么鞋？");
        ask.findViewById(R.id.rl_rightText).performClick();
        assertEquals("还没选择图片呢", ShadowToast.getTextOfLatestToast());

        ask.findViewById(R.id.image_content).performClick();
        Intent pick = next(ask, CCwantSelectAlbumActivity.class);
        assertEquals(1, pick.getIntExtra("ImageCount", 0));
        CCwantSelectAlbumActivity album = open(CCwantSelectAlbumActivity.class, pick);
        GridView grid = findGrid(album.getWindow().getDecorView());
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
        text(album, "完成(1/1)").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        ask.findViewById(R.id.rl_rightText).performClick();
        TestServer.idleUntil(ask::isFinishing);
        Map<String, Object> q = table("question").get(table("question").size() - 1);
        assertEquals("风衣配什么鞋？", q.get("content"));
        assertEquals("picture shirt.jpg", download((String) q.get("image")));
    }

    static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
