package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.ReleaseArticleActivity;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.richview.RichTextEditor;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article: cropped cover, title, text with a gallery picture and a product, circle and label. */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {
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
    public void coverTitleTextPictureProductThenPublish() throws Exception {
        login(4001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("inside.jpg"));
        Uri gallery = Uri.parse("content://media/external/images/media/1");
        ReleaseArticleActivity write = open(ReleaseArticleActivity.class, new Intent());
        write.findViewById(R.id.rl_addImg).performClick();
        choose("图库");
        answer(write, Activity.RESULT_OK, new Intent().setData(gallery));
        Intent crop = shadowOf(write).peekNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write("cropped cover".getBytes());
        }
        answer(write, Activity.RESULT_OK, null);

        ((EditText) write.findViewById(R.id.et_name)).setText("风衣的两种系法");
        RichTextEditor body = write.findViewById(R.id.richText);
        ((EditText) body.getChildAt(0)).setText("先看腰带。");
        write.findViewById(R.id.but_pic).performClick();
        choose("图库");
        answer(write, Activity.RESULT_OK, new Intent().setData(gallery));
        write.findViewById(R.id.but_product).performClick();
        answer(write, 68, new Intent().putExtra("product", new Gson().fromJson(
                "{result:[{shopGoodsId:2402,name:'羊毛大衣',homeImg:'goods_2402.jpg'}]}", SelectProductImgBean.class).getResult().get(0)));
        write.findViewById(R.id.but_circle).performClick();
        answer(write, 1, new Intent().putExtra("id", 4001L).putExtra("name", "通勤穿搭"));
        ((FlowLayout) write.findViewById(R.id.fl_cards)).getChildAt(0).performClick();

        write.findViewById(R.id.rl_info).performClick();
        TestServer.idleUntil(write::isFinishing);
        Map<String, Object> post = table("post").get(table("post").size() - 1);
        Map<String, Object> content = (Map<String, Object>) post.get("content");
        List<Map<String, Object>> blocks = (List<Map<String, Object>>) content.get("articleBody");
        assertEquals("风衣的两种系法", content.get("title"));
        assertEquals("cropped cover", download((String) content.get("coverImage")));
        assertEquals("先看腰带。", blocks.get(0).get("contenet"));
        assertEquals("picture inside.jpg", download((String) blocks.get(1).get("contenet")));
        assertEquals(2402L, blocks.get(2).get("goodsId"));
        assertEquals(3, blocks.size());
        assertTrue(post.get("circleId").equals(4001L) && post.get("type").equals(2L));
    }
}
