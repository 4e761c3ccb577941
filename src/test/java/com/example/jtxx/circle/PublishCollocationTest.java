package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.jtxx.MainActivity;
import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.ReleaseModelActivity;
import com.example.jtxx.circle.activity.ReleaseModelNextActivity;
import com.example.jtxx.view.FlowLayout;

import java.util.ArrayList;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A collocation: every cell of a grid template filled from the album, then text, circle and label. */
@RunWith(RobolectricTestRunner.class)
public class PublishCollocationTest {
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
    public void fillTemplateThenPublish() {
        login(4001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ReleaseModelActivity model = open(ReleaseModelActivity.class, new Intent());
        RelativeLayout cells = model.findViewById(R.id.rl_content);
        model.findViewById(R.id.rl_info).performClick();
        assertEquals("模板中存在未选图片", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < cells.getChildCount(); i++) {
            ArrayList<String> picked = new ArrayList<>();
            picked.add(png("cell" + i + ".png"));
            cells.getChildAt(i).performClick();
            choose("图库");
            answer(model, Activity.RESULT_OK, new Intent().putExtra("result_code", "album").putStringArrayListExtra("result", picked));
            ImageView cell = (ImageView) cells.getChildAt(i);
            TestServer.idleUntil(() -> cell.getDrawable() != null);
        }
        model.findViewById(R.id.rl_info).performClick();
        ReleaseModelNextActivity next = open(ReleaseModelNextActivity.class, next(model, ReleaseModelNextActivity.class));

        ((EditText) next.findViewById(R.id.edit_content)).setText("一周通勤");
        next.findViewById(R.id.tv_selectCircle).performClick();
        answer(next, 1, new Intent().putExtra("id", 4001L).putExtra("name", "通勤穿搭"));
        ((FlowLayout) next.findViewById(R.id.fl_cards)).getChildAt(2).performClick();
        next.findViewById(R.id.rl_rightText).performClick();
        TestServer.idleUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> post = table("post").get(table("post").size() - 1);
        assertEquals("一周通勤", ((Map<String, Object>) post.get("content")).get("content"));
        assertEquals(0L, post.get("type"));
        assertEquals(4001L, post.get("circleId"));
        assertEquals(java.util.Arrays.asList("日常"), post.get("labelList"));
    }
}
