package com.example.jtxx.circle;

import static com.example.jtxx.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.QuestionActivity;
import com.example.jtxx.circle.activity.QuestionDetailsActivity;
import com.example.jtxx.circle.activity.ReleaseQuestionActicity;
import com.example.jtxx.product.activity.ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Questions: the list, liking one (once only), one question with its answers, asking one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QuestionsTest {
    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void browseLikeThenReadAnswers() {
        login(4001);
        QuestionActivity questions = open(QuestionActivity.class, new Intent());
        View row = row(text(questions, "小个子适合什么长度的风衣？"));
        text(questions, "白衬衫发黄怎么办？");
        assertEquals("悬赏10铜分", text(row, R.id.tv_integral));
        assertEquals("2", text(row, R.id.tv_like));
        row.findViewById(R.id.ll_like).performClick();
        TestServer.idleUntil(() -> row(text(questions, "小个子适合什么长度的风衣？")).findViewById(R.id.img_like).isSelected());
        row(text(questions, "小个子适合什么长度的风衣？")).findViewById(R.id.ll_like).performClick();
        TestServer.idleUntil(() -> "问题已经赞过了".equals(ShadowToast.getTextOfLatestToast()));

        tapRow(questions, R.id.rv_address, R.id.tv_title, 0);
        QuestionDetailsActivity details = open(QuestionDetailsActivity.class, next(questions, QuestionDetailsActivity.class));
        text(details, "腰带收一下会显高");
        View answer = row(text(details, "及膝或膝上的短款"));
        answer.findViewById(R.id.img_img).performClick();
        assertEquals(2401L, next(details, ProductDetailActivity.class).getLongExtra("productID", 0));

        questions.findViewById(R.id.rl_rightText).performClick();
        next(questions, ReleaseQuestionActicity.class);
    }
}
