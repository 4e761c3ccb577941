package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.ExSelectProductTypeActivity;
import com.example.jtxx.circle.activity.SelectCircleActivity;
import com.example.jtxx.circle.activity.SelectProductActivity;
import com.example.jtxx.circle.activity.ShowActivity;
import com.example.jtxx.view.FlowLayout;
import com.example.mylibrary.activity.CCwantPhotoBrowserActivity;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo post: pictures from the album (one reviewed and deleted), a circle and a product picked, then published. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
public class PublishShowTest {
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
    public void picturesCircleAndProductThenPublish() {
        login(4001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("a.jpg"), file("b.jpg"), file("c.jpg"));
        ShowActivity show = open(ShowActivity.class, new Intent());
        GridView grid = show.findViewById(R.id.grv_content);
        grid.performItemClick(null, 0, 0);
        Intent pick = next(show, CCwantSelectAlbumActivity.class);
        assertEquals(9, pick.getIntExtra("ImageCount", 0));
        CCwantSelectAlbumActivity album = open(CCwantSelectAlbumActivity.class, pick);
        GridView photos = PublishQuestionTest.findGrid(album.getWindow().getDecorView());
        photos.performItemClick(null, 1, 1);
        photos.performItemClick(null, 3, 3);
        text(album, "完成(2/9)").performClick();
        shadowOf(show).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent review = next(show, CCwantPhotoBrowserActivity.class);
        CCwantPhotoBrowserActivity browser = open(CCwantPhotoBrowserActivity.class, review);
        text(browser, "1/2");
        text(browser, "删除").performClick();
        text(browser, "完成").performClick();
        shadowOf(show).receiveResult(review, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());

        show.findViewById(R.id.tv_selectCircle).performClick();
        Intent circles = next(show, SelectCircleActivity.class);
        shadowOf(show).receiveResult(circles, Activity.RESULT_CANCELED, null);
        show.findViewById(R.id.tv_selectCircle).performClick();
        SelectCircleActivity selectCircle = open(SelectCircleActivity.class, next(show, SelectCircleActivity.class));
        ((android.view.View) text(selectCircle, "#复古风").getParent()).performClick();
        shadowOf(show).receiveResult(circles, shadowOf(selectCircle).getResultCode(), shadowOf(selectCircle).getResultIntent());
        assertEquals("#复古风#", ((TextView) show.findViewById(R.id.tv_circleName)).getText().toString());

        show.findViewById(R.id.add_commodity).performClick();
        Intent sorts = next(show, ExSelectProductTypeActivity.class);
        ExSelectProductTypeActivity type = open(ExSelectProductTypeActivity.class, sorts);
        ExpandableListView tree = type.findViewById(R.id.expand_list);
        text(type, "女装");
        tree.expandGroup(0);
        text(type, "上衣");
        tree.performItemClick(null, 1, 0);
        Intent products = next(type, SelectProductActivity.class);
        SelectProductActivity product = open(SelectProductActivity.class, products);
        tapRow(product, R.id.rv_producks, R.id.img_pic, 0);
        shadowOf(type).receiveResult(products, shadowOf(product).getResultCode(), shadowOf(product).getResultIntent());
        shadowOf(show).receiveResult(sorts, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());

        ((EditText) show.findViewById(R.id.edit_content)).setText("周末的衬衫");
        ((FlowLayout) show.findViewById(R.id.fl_cards)).getChildAt(1).performClick();
        show.findViewById(R.id.right).performClick();
        TestServer.idleUntil(() -> table("post").stream().anyMatch(p -> "周末的衬衫".equals(((Map<String, Object>) p.get("content")).get("content"))));
        Map<String, Object> post = table("post").get(table("post").size() - 1);
        List<Object> images = (List<Object>) ((Map<String, Object>) post.get("content")).get("images");
        assertEquals("picture c.jpg", download((String) images.get(0)));
        assertEquals(Arrays.asList(1L, 4002L, Arrays.asList("街拍"), Arrays.asList(2401L)),
                Arrays.asList(post.get("type"), post.get("circleId"), post.get("labelList"), post.get("goodsIds")));
    }
}
