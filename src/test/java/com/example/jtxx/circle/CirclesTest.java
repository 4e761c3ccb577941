package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.CircleCategoryActivity;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.activity.CircleListActivity;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CommunityBean;
import com.galdavo.viewlargerimage.ViewLargerImageActivity;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Circles I follow and recommended ones, circles by category, one circle's newest and hottest posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CirclesTest {
    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void myCirclesRecommendedAndCategories() {
        login(4003);
        Bundle extras = new Bundle();
        extras.putSerializable("communityBean", new Gson().fromJson(
                "{result:{circles:[{circleId:4003,name:'周末去哪儿',followerNum:1}]}}", CommunityBean.class));
        CircleListActivity mine = open(CircleListActivity.class, new Intent().putExtras(extras));
        text(mine, "周末去哪儿");
        text(mine, "通勤穿搭");
        text(mine, "复古风");
        assertNull(find(mine.getWindow().getDecorView(), "#周末去哪儿"));
        mine.findViewById(R.id.textView4).performClick();
        CircleCategoryActivity all = open(CircleCategoryActivity.class, next(mine, CircleCategoryActivity.class));
        text(all, "生活");
        text(all, "通勤穿搭");
        row(text(all, "复古风")).performClick();
        Intent circle = next(all, CircleListDetailsActivity.class);
        assertEquals(4002L, circle.getLongExtra("circleID", 0));
        assertEquals("复古风", circle.getStringExtra("circleName"));
    }

    @Test
    public void newestAndHottestThenLikeViewAndOpen() {
        login(4001);
        CircleListDetailsActivity circle = open(CircleListDetailsActivity.class, new Intent().putExtra("circleID", 4001L)
                .putExtra("circleName", "通勤穿搭").putExtra("circleFllowerCount", 3));
        View newest = row(text(circle, "今天的通勤穿搭"));
        assertEquals("5", text(newest, R.id.tv_like));
        assertEquals("2", text(newest, R.id.tv_communtiyCount));
        newest.findViewById(R.id.ll_like).performClick();
        TestServer.idleUntil(() -> "6".equals(text(row(text(circle, "今天的通勤穿搭")), R.id.tv_like)));
        assertTrue(row(text(circle, "今天的通勤穿搭")).findViewById(R.id.image_like).isSelected());
        row(text(circle, "今天的通勤穿搭")).findViewById(R.id.ll_like).performClick();
        TestServer.idleUntil(() -> "5".equals(text(row(text(circle, "今天的通勤穿搭")), R.id.tv_like)));
        assertEquals(0, count("relation", "relationId", 4001L));

        android.support.v7.widget.RecyclerView images = row(text(circle, "今天的通勤穿搭")).findViewById(R.id.rv_imgs);
        images.getChildAt(1).performClick();
        Intent big = next(circle, ViewLargerImageActivity.class);
        assertEquals(1, big.getIntExtra("position", 0));
        open(ViewLargerImageActivity.class, big);

        row(text(circle, "黑白配")).performClick();
        Intent post = next(circle, CircleContentDatailsActivity.class);
        assertEquals(4002L, post.getLongExtra("circleContentId", 0));

        ((android.support.design.widget.TabLayout) circle.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // hottest first: the collocation with 9 likes comes before the pictures with 5
        View hot = circle.getSupportFragmentManager().getFragments().get(1).getView();
        TestServer.idleUntil(() -> find(hot, "黑白配") != null && find(hot, "今天的通勤穿搭") != null);
        android.support.v7.widget.RecyclerView list = hot.findViewById(R.id.recycler);
        assertTrue(list.indexOfChild(row(find(hot, "黑白配"))) < list.indexOfChild(row(find(hot, "今天的通勤穿搭"))));
    }
}
