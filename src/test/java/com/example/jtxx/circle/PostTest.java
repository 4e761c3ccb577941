package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.VideoView;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.activity.ExSelectProductTypeActivity;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** One post of each kind with its comments; commenting with text, a photo and a product. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostTest {
    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    private static CircleContentDatailsActivity post(long id, int type) {
        return open(CircleContentDatailsActivity.class, new Intent().putExtra("circleContentId", id).putExtra("type", type));
    }

    @Test
    public void readPicturesCollocationArticleAndVideo() {
        CircleContentDatailsActivity pictures = post(4001, 1);
        text(pictures, "今天的通勤穿搭");
        text(pictures, "街拍小王");
        text(pictures, "同款求链接");
        text(pictures, "好看！");
        text(post(4002, 0), "黑白配");

        CircleContentDatailsActivity article = post(4003, 2);
        text(article, "第一种：扎进腰里。");
        text(article, "第二种：外搭。");
        text(article, "真丝衬衫");
        article.findViewById(R.id.rl_delete).performClick();
        assertEquals(2401L, next(article, ProductDetailActivity.class).getLongExtra("productID", 0));

        CircleContentDatailsActivity video = post(4004, 3);
        text(video, "十秒街拍");
        video.findViewById(R.id.img_play).performClick();
        VideoView player = (VideoView) ((android.view.ViewGroup) video.findViewById(R.id.player_view)).getChildAt(0);
        assertEquals(server.url() + "/files/circle/p4004.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void commentWithTextPhotoAndProduct() {
        CircleContentDatailsActivity post = post(4005, 1);
        post.findViewById(R.id.but_send).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login(4001);
        post.findViewById(R.id.but_send).performClick();
        assertEquals("清输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_sendContent)).setText("第一条");
        post.findViewById(R.id.but_send).performClick();
        TestServer.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("street.jpg"));
        CircleContentDatailsActivity photo = post(4005, 1);
        photo.findViewById(R.id.ll_selectImage).performClick();
        choose("图库");
        answer(photo, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ((EditText) photo.findViewById(R.id.et_sendContent)).setText("带图");
        photo.findViewById(R.id.but_send).performClick();
        TestServer.idleUntil(() -> count("comment", "content", "带图") == 1);
        Map<String, Object> c = table("comment").get(table("comment").size() - 1);
        assertEquals("picture street.jpg", download((String) c.get("image")));

        CircleContentDatailsActivity product = post(4005, 1);
        product.findViewById(R.id.ll_selectProduct).performClick();
        assertEquals(ExSelectProductTypeActivity.class.getName(), shadowOf(product).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        answer(product, 68, new Intent().putExtra("product", new Gson().fromJson(
                "{result:[{shopGoodsId:2401,homeImg:'goods_2401.jpg'}]}", SelectProductImgBean.class).getResult().get(0)));
        ((EditText) product.findViewById(R.id.et_sendContent)).setText("同款");
        product.findViewById(R.id.but_send).performClick();
        TestServer.idleUntil(() -> count("comment", "content", "同款") == 1);

        CircleContentDatailsActivity again = post(4005, 1);
        text(again, "第一条");
        text(again, "带图");
        text(again, "同款");
        assertEquals(2401L, table("comment").get(table("comment").size() - 1).get("shopGoodsId"));
    }
}
