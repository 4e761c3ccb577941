package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.CircleDetailsActivity;
import com.example.jtxx.circle.activity.CircleMemberActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A circle's introduction, its members, following and unfollowing one. */
@RunWith(RobolectricTestRunner.class)
public class CircleMembersTest {
    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void introductionThenMembersThenFollowAndUnfollow() {
        login(4001);
        CircleDetailsActivity details = open(CircleDetailsActivity.class, new Intent().putExtra("circleId", 4001L));
        text(details, "#通勤穿搭");
        assertEquals("上班也要好看", ((TextView) details.findViewById(R.id.tv_circleDescription)).getText().toString());
        details.findViewById(R.id.ll_circleMember).performClick();
        CircleMemberActivity members = open(CircleMemberActivity.class, next(details, CircleMemberActivity.class));
        text(members, "Coco");
        rowButton(members, "街拍小王").performClick();
        text(members, "已关注");
        assertEquals(1, count("relation", "relationId", 4002L));
        rowButton(members, "街拍小王").performClick();
        TestServer.idleUntil(() -> count("relation", "relationId", 4002L) == 0);
    }

    private static TextView rowButton(android.app.Activity a, String name) {
        return (TextView) ((android.view.View) text(a, name).getParent().getParent()).findViewById(R.id.tv_isLook);
    }
}
