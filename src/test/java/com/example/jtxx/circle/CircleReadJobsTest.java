/*
 * Drives the circle screens under Robolectric against the stub server that CircleTestBase starts
 * once for the whole class. Each test follows the same pattern: set or skip a login, open an
 * activity with open, and wait through text or until for rows that arrive from the server. It then
 * clicks views and checks the intent that next returns, the latest toast, or rows counted in the
 * server's tables. The h4000dp qualifier gives a very tall window, so lists lay out many rows at
 * once and text can reach them without scrolling. The server lives for the whole class, so
 * comments and posts written by one test stay visible to later ones.
 */
package com.example.jtxx.circle;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.example.jtxx.R;
import com.example.jtxx.circle.activity.*;
import com.example.jtxx.circle.bean.CommunityBean;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.galdavo.viewlargerimage.ViewLargerImageActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Circles I follow and by category, a circle's newest and hottest posts, one post of each kind, comments, questions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CircleReadJobsTest extends CircleTestBase {
    /**
     * Opens the post detail screen for a content id and a kind; the reading test pairs 1 with
     * pictures, 0 with a collocation, 2 with an article and 3 with a video.
     */
    static CircleContentDatailsActivity post(long id, int type) {
        return open(CircleContentDatailsActivity.class, new Intent().putExtra("circleContentId", id).putExtra("type", type));
    }

    @Test
    public void fromTheMainScreenCommunityTab() {
        login(4001);
        com.example.jtxx.MainActivity main = open(com.example.jtxx.MainActivity.class, new Intent());
        // row climbs from the matched TextView up to the RecyclerView's direct child, so the click
        // reaches the row's own listener rather than the bare text.
        main.findViewById(R.id.ll_main_tab_3).performClick();
        row(text(main, "今天的通勤穿搭")).performClick();
        assertEquals(4001L, next(main, CircleContentDatailsActivity.class).getLongExtra("circleContentId", 0));
        text(main, "小个子适合什么长度的风衣？");
        // The header's first circle name is filled asynchronously, so the test waits for a
        // non-empty value before tapping my circles.
        until(() -> text(main.getWindow().getDecorView(), R.id.tv_circleName1).length() > 0);
        main.findViewById(R.id.mycircle).performClick();
        // The intent from next is opened as a real activity so the list it shows can be checked.
        text(open(CircleListActivity.class, next(main, CircleListActivity.class)), "复古风");
    }

    @Test
    public void myCirclesRecommendedAndCategories() {
        login(4003);
        Bundle extras = new Bundle();
        // Gson parses the unquoted names and single quotes leniently; the bean goes in as a
        // Serializable extra and supplies the followed circles.
        extras.putSerializable("communityBean", new Gson().fromJson(
                "{result:{circles:[{circleId:4003,name:'周末去哪儿',followerNum:1}]}}", CommunityBean.class));
        CircleListActivity mine = open(CircleListActivity.class, new Intent().putExtras(extras));
        text(mine, "周末去哪儿");
        text(mine, "通勤穿搭");
        text(mine, "复古风");
        // find searches once without waiting, so this absence check relies on the earlier text
        // calls having already let the list load.
        assertNull(find(mine.getWindow().getDecorView(), "城市散步路线"));
        mine.findViewById(R.id.textView4).performClick();
        CircleCategoryActivity all = open(CircleCategoryActivity.class, next(mine, CircleCategoryActivity.class));
        text(all, "生活");
        row(text(all, "复古风")).performClick();
        Intent circle = next(all, CircleListDetailsActivity.class);
        // The category row's click passes both the circle id and its name to the circle screen.
        assertEquals(4002L, circle.getLongExtra("circleID", 0));
        assertEquals("复古风", circle.getStringExtra("circleName"));
    }

    @Test
    public void newestAndHottestLikeTwiceViewPicturesOpenPost() {
        login(4001);
        CircleListDetailsActivity circle = open(CircleListDetailsActivity.class, new Intent().putExtra("circleID", 4001L)
                .putExtra("circleName", "通勤穿搭").putExtra("circleFllowerCount", 3));
        // The newest list is the first tab; the like count 5 and comment count 2 come from the
        // server's data for post 4001.
        View newest = row(text(circle, "今天的通勤穿搭"));
        assertEquals("5", text(newest, R.id.tv_like));
        assertEquals("2", text(newest, R.id.tv_communtiyCount));
        newest.findViewById(R.id.ll_like).performClick();
        // The row is looked up again after each change, because the list may rebind its row views
        // when the count updates.
        until(() -> "6".equals(text(row(text(circle, "今天的通勤穿搭")), R.id.tv_like)));
        assertTrue(row(text(circle, "今天的通勤穿搭")).findViewById(R.id.image_like).isSelected());
        row(text(circle, "今天的通勤穿搭")).findViewById(R.id.ll_like).performClick();
        until(() -> "5".equals(text(row(text(circle, "今天的通勤穿搭")), R.id.tv_like)));
        // A like followed by an unlike leaves no relation row for the post, so the second tap
        // removed the server's record rather than adding another.
        assertEquals(0, count("relation", "relationId", 4001L));

        ((RecyclerView) row(text(circle, "今天的通勤穿搭")).findViewById(R.id.rv_imgs)).getChildAt(1).performClick();
        // The tap was on child 1 of the row's picture grid, so the large image screen must start
        // at position 1.
        Intent big = next(circle, ViewLargerImageActivity.class);
        assertEquals(1, big.getIntExtra("position", 0));
        open(ViewLargerImageActivity.class, big);
        row(text(circle, "黑白配")).performClick();
        assertEquals(4002L, next(circle, CircleContentDatailsActivity.class).getLongExtra("circleContentId", 0));

        ((TabLayout) circle.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 holds the hottest list, and its fragment sits at index 1 in the fragment manager's
        // list.
        View hot = circle.getSupportFragmentManager().getFragments().get(1).getView();
        until(() -> find(hot, "黑白配") != null && find(hot, "今天的通勤穿搭") != null);
        RecyclerView list = hot.findViewById(R.id.recycler); // 9 likes before 5
        // indexOfChild compares laid-out order, so the post with more likes must sit above the
        // other one.
        assertTrue(list.indexOfChild(row(find(hot, "黑白配"))) < list.indexOfChild(row(find(hot, "今天的通勤穿搭"))));
        circle.findViewById(R.id.ll_desc).performClick();
        assertEquals(4001L, next(circle, CircleDetailsActivity.class).getLongExtra("circleId", 0));
    }

    @Test
    public void aPublishedPostShowsInItsCircle() throws Exception {
        // Posts straight to the send endpoint with the body the publish screen would send, so this
        // test only checks that the circle list shows a new post.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + "/shopping/rest/circle/content/sendShow").openConnection();
        c.setDoOutput(true); // what ShowActivity sends
        c.getOutputStream().write(("{accountId:'4002',circleId:4003,labelList:[],body:{content:'湖边散步',"
                + "goodsIds:[],images:['k1']}}").getBytes("UTF-8"));
        // getResponseCode sends the request and waits for the reply before the list is opened.
        assertEquals(200, c.getResponseCode());
        CircleListDetailsActivity circle = open(CircleListDetailsActivity.class, new Intent().putExtra("circleID", 4003L)
                .putExtra("circleName", "周末去哪儿").putExtra("circleFllowerCount", 1));
        // The poster is account 4002, and the row shows that account's name rather than the
        // logged-in user's.
        assertEquals("街拍小王", text(row(text(circle, "湖边散步")), R.id.tv_name));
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
        // On the article screen the rl_delete view opens the linked goods, product 2401.
        article.findViewById(R.id.rl_delete).performClick();
        assertEquals(2401L, next(article, ProductDetailActivity.class).getLongExtra("productID", 0));
        CircleContentDatailsActivity video = post(4004, 3);
        text(video, "十秒街拍");
        video.findViewById(R.id.img_play).performClick();
        VideoView player = find(video.findViewById(R.id.player_view), VideoView.class);
        // The VideoView inside the player gets a URI built from the server URL plus the file path
        // of post 4004.
        assertEquals(server.url() + "/files/circle/p4004.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    public void shareOfAPostThatIsGoneDoesNothing() {
        // No post 4999 exists on the server, so tapping share must not open any dialog.
        CircleContentDatailsActivity gone = post(4999, 1);
        gone.findViewById(R.id.rl_info).performClick();
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void commentWithTextPhotoAndProduct() throws Exception {
        CircleContentDatailsActivity post = post(4005, 1);
        post.findViewById(R.id.but_send).performClick();
        // The first send happens with no user set, so the only outcome is the login prompt toast.
        assertEquals("请先登录", toast());
        login(4001);
        post.findViewById(R.id.but_send).performClick();
        // Once logged in, an empty text box gives the empty-content toast instead.
        assertEquals("清输入评价内容", toast());
        type(post, R.id.et_sendContent, "第一条");
        post.findViewById(R.id.but_send).performClick();
        until(() -> "发布成功".equals(toast()));

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // file writes the bytes "picture street.jpg", and album registers it as MediaStore row _id
        // 1, so the upload can be compared byte for byte later.
        album(file("street.jpg"));
        // Each comment kind uses a freshly opened screen for the same post.
        CircleContentDatailsActivity photo = post(4005, 1);
        photo.findViewById(R.id.ll_selectImage).performClick();
        choose("图库");
        // Answers the gallery request with the content URI of row 1 of the album registered above.
        answer(photo, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        type(photo, R.id.et_sendContent, "带图");
        photo.findViewById(R.id.but_send).performClick();
        until(() -> count("comment", "content", "带图") == 1);
        // The last comment's image key downloads back to exactly the bytes written by file.
        assertEquals("picture street.jpg", download(last("comment").get("image")));

        CircleContentDatailsActivity product = post(4005, 1);
        product.findViewById(R.id.ll_selectProduct).performClick();
        // peekNext leaves the pending request in place, so answer below can still consume it.
        assertEquals(ExSelectProductTypeActivity.class.getName(),
                shadowOf(product).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // Hands back result code 68 with the intent CircleJobsTest.product builds for goods 2401,
        // as the product picker would.
        answer(product, 68, CircleJobsTest.product(2401));
        type(product, R.id.et_sendContent, "同款");
        product.findViewById(R.id.but_send).performClick();
        until(() -> count("comment", "shopGoodsId", 2401L) == 1);
        // A new screen reloads the comments, so all three sent ones must appear.
        CircleContentDatailsActivity again = post(4005, 1);
        text(again, "第一条");
        text(again, "带图");
        text(again, "同款");
    }

    @Test
    public void questionsLikeOnceThenAnswersAndAsk() {
        login(4001);
        QuestionActivity questions = open(QuestionActivity.class, new Intent());
        View row = row(text(questions, "小个子适合什么长度的风衣？"));
        text(questions, "白衬衫发黄怎么办？");
        // The question's reward text and its like count of 2 come from the server's data.
        assertEquals("悬赏10铜分", text(row, R.id.tv_integral));
        assertEquals("2", text(row, R.id.tv_like));
        row.findViewById(R.id.ll_like).performClick();
        until(() -> row(text(questions, "小个子适合什么长度的风衣？")).findViewById(R.id.img_like).isSelected());
        row(text(questions, "小个子适合什么长度的风衣？")).findViewById(R.id.ll_like).performClick();
        // A second like on the same question is refused with the already-liked toast instead of
        // toggling.
        until(() -> "问题已经赞过了".equals(toast()));

        row(text(questions, "小个子适合什么长度的风衣？")).performClick();
        QuestionDetailsActivity details = open(QuestionDetailsActivity.class, next(questions, QuestionDetailsActivity.class));
        text(details, "腰带收一下会显高");
        // Tapping the picture in an answer row opens the product that answer links, 2401.
        row(text(details, "及膝或膝上的短款")).findViewById(R.id.img_img).performClick();
        assertEquals(2401L, next(details, ProductDetailActivity.class).getLongExtra("productID", 0));
        // rl_rightText on the question list starts the screen for asking a new question.
        questions.findViewById(R.id.rl_rightText).performClick();
        next(questions, ReleaseQuestionActicity.class);
    }
}
