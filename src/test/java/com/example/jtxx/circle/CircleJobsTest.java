/*
 * Exercises circle screens end to end under Robolectric against a stub server. It covers a
 * circle's detail page and member list with follow toggling, the paged circle picker, and
 * publishing a photo post, an article, a template collocation, a recorded video and a question.
 * Each publishing test plays the user's taps and feeds each child screen's result back to its
 * caller. It then compares the posted fields and the downloaded bytes of the uploaded files. The
 * class runs on a 1600dp-tall screen.
 */
package com.example.jtxx.circle;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.*;

import com.example.jtxx.CustomRecordActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.*;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.richview.RichTextEditor;
import com.example.mylibrary.activity.*;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

/** A circle's introduction and members; publishing a photo post, an article, a collocation, a video and a question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CircleJobsTest extends CircleTestBase {
    /**
     * A content URI returned as the gallery pick for both the article's cover and its inline
     * picture.
     */
    static final Uri GALLERY = Uri.parse("content://media/external/images/media/1");

    /**
     * Builds a picker result intent carrying the first SelectProductImgBean entry parsed from a
     * one-item JSON reply, with the given shopGoodsId and a homeImg named after it.
     */
    static Intent product(long id) {
        return new Intent().putExtra("product", new Gson().fromJson("{result:[{shopGoodsId:" + id
                + ",homeImg:'goods_" + id + ".jpg'}]}", SelectProductImgBean.class).getResult().get(0));
    }

    /**
     * The publish body nests the post's own fields under "content", while circleId, labelList,
     * goodsIds and type sit at the top level.
     */
    static Map<String, Object> content(Map<String, Object> post) {
        return (Map<String, Object>) post.get("content");
    }

    @Test
    public void introductionMembersFollowAndUnfollow() {
        login(4001);
        CircleDetailsActivity details = open(CircleDetailsActivity.class, new Intent().putExtra("circleId", 4001L));
        text(details, "#通勤穿搭");
        text(details, "上班也要好看");
        details.findViewById(R.id.ll_circleMember).performClick();
        CircleMemberActivity members = open(CircleMemberActivity.class, next(details, CircleMemberActivity.class));
        text(members, "Coco");
        // The follow button sits in the row that holds the member's name. One tap adds a relation
        // row for 4002, and the button's text turns to the followed label.
        row(text(members, "街拍小王")).findViewById(R.id.tv_isLook).performClick();
        text(members, "已关注");
        assertEquals(1, count("relation", "relationId", 4002L));
        row(text(members, "街拍小王")).findViewById(R.id.tv_isLook).performClick();
        // The second tap removes the relation, and the test waits for the count to reach 0 rather
        // than checking at once.
        until(() -> count("relation", "relationId", 4002L) == 0);
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void circlePickerLoadsTheNextTenAtTheEnd() {
        // The server already holds 8 circles, so adding these five brings the total to 13.
        for (long i = 1; i <= 5; i++) { // 13 circles: 10 on page 1, 3 on page 2
            server.db.table("circle").add(new HashMap<>(Map.of("circleId", 4100 + i, "name", "圈子" + i)));
        }
        SelectCircleActivity circles = open(SelectCircleActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = circles.findViewById(R.id.rv_circles);
        text(circles, "#街拍");
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last row of page 1 makes the picker request page 2, which is expected
        // to add three rows.
        list.scrollToPosition(firstPage - 1);
        until(() -> list.getAdapter().getItemCount() == firstPage + 3);
        // Brings the last of the 13 rows into view before it is tapped; the chosen circle's id
        // comes back in the result's "id" extra.
        list.scrollToPosition(firstPage + 2);
        row(text(circles, "#圈子5")).performClick();
        assertEquals(4105L, shadowOf(circles).getResultIntent().getLongExtra("id", 0));
    }

    @Test
    public void photoPostWithAlbumBrowserCircleAndProduct() throws Exception {
        login(4001);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("a.jpg"), file("b.jpg"), file("c.jpg"));
        ShowActivity show = open(ShowActivity.class, new Intent());
        GridView grid = show.findViewById(R.id.grv_content);
        // Cell 0 of the empty grid opens the album picker.
        grid.performItemClick(null, 0, 0);
        CCwantSelectAlbumActivity album = open(CCwantSelectAlbumActivity.class, next(show, CCwantSelectAlbumActivity.class));
        // Album cell 0 is the camera entry, as the question test shows, so positions 1 and 3 pick
        // two pictures, and the done button counts 2 of a maximum of 9.
        find(album.getWindow().getDecorView(), GridView.class).performItemClick(null, 1, 1);
        find(album.getWindow().getDecorView(), GridView.class).performItemClick(null, 3, 3);
        text(album, "完成(2/9)").performClick();
        answer(show, album);
        // Two pictures plus the add cell make three; with nine pictures, the add cell disappears,
        // as the next test checks.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        CCwantPhotoBrowserActivity browser = open(CCwantPhotoBrowserActivity.class, next(show, CCwantPhotoBrowserActivity.class));
        text(browser, "1/2");
        text(browser, "删除").performClick();
        text(browser, "完成").performClick();
        answer(show, browser);
        // The browser showed the first of two pictures; deleting it leaves one picture plus the
        // add cell, so the grid holds two.
        assertEquals(2, grid.getAdapter().getCount());

        show.findViewById(R.id.tv_selectCircle).performClick();
        // A cancelled circle pick must leave the label unchanged; the second pick then sets it.
        answer(show, Activity.RESULT_CANCELED, null);
        show.findViewById(R.id.tv_selectCircle).performClick();
        SelectCircleActivity circles = open(SelectCircleActivity.class, shadowOf(show).peekNextStartedActivity());
        row(text(circles, "#复古风")).performClick();
        answer(show, circles);
        assertEquals("#复古风#", ((TextView) show.findViewById(R.id.tv_circleName)).getText().toString());
        show.findViewById(R.id.add_commodity).performClick();
        ExSelectProductTypeActivity sorts = open(ExSelectProductTypeActivity.class, shadowOf(show).peekNextStartedActivity());
        text(sorts, "女装");
        ((ExpandableListView) sorts.findViewById(R.id.expand_list)).expandGroup(0);
        text(sorts, "上衣");
        ((ExpandableListView) sorts.findViewById(R.id.expand_list)).performItemClick(null, 1, 0);
        // Clicking flattened position 1, the first child of the expanded first group, opens the
        // product list for that sort.
        SelectProductActivity products = open(SelectProductActivity.class, shadowOf(sorts).peekNextStartedActivity());
        until(() -> products.findViewById(R.id.img_pic) != null);
        row(products.findViewById(R.id.img_pic)).performClick();
        // The product choice travels back through the sort screen to the post, which is why the
        // two answers follow in this order.
        answer(sorts, products);
        answer(show, sorts);

        type(show, R.id.edit_content, "周末的衬衫");
        ((FlowLayout) show.findViewById(R.id.fl_cards)).getChildAt(1).performClick();
        show.findViewById(R.id.right).performClick();
        // The picture left after the deletion is c.jpg; the post also carries circle 4002, the
        // second label card and goods 2401.
        Map<String, Object> post = posted("周末的衬衫");
        assertEquals("picture c.jpg", download(((List<?>) content(post).get("images")).get(0)));
        assertEquals(Arrays.asList("周末的衬衫", 4002L, Arrays.asList("街拍"), Arrays.asList(2401L)),
                Arrays.asList(content(post).get("content"), post.get("circleId"), post.get("labelList"), post.get("goodsIds")));
    }

    @Test
    public void nineAlbumPicturesFillTheGridWithoutAnAddCell() throws Exception {
        login(4001);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShowActivity show = open(ShowActivity.class, new Intent());
        GridView grid = show.findViewById(R.id.grv_content);
        grid.performItemClick(null, 0, 0);
        // Feeds an album result straight to the screen, without opening the picker, made of nine
        // copies of one file.
        answer(show, Activity.RESULT_OK, new Intent().putExtra("result_code", "album")
                .putStringArrayListExtra("result", new ArrayList<>(Collections.nCopies(9, file("a.jpg")))));
        assertEquals(9, grid.getAdapter().getCount());
    }

    @Test
    public void articleWithCoverPictureProductCircleAndLabel() throws Exception {
        login(4001);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("inside.jpg"));
        ReleaseArticleActivity write = open(ReleaseArticleActivity.class, new Intent());
        write.findViewById(R.id.rl_addImg).performClick();
        choose("图库");
        answer(write, Activity.RESULT_OK, new Intent().setData(GALLERY));
        // The gallery pick goes on to a crop request, and the test writes bytes to that request's
        // output path in place of a real crop before answering OK.
        Uri cropped = shadowOf(write).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), "cropped cover".getBytes());
        answer(write, Activity.RESULT_OK, null);

        type(write, R.id.et_name, "风衣的两种系法");
        ((EditText) ((RichTextEditor) write.findViewById(R.id.richText)).getChildAt(0)).setText("先看腰带。");
        // The body ends up as three blocks in order: the typed text, the inline gallery picture
        // and product 2402, each read back under the "contenet" key.
        write.findViewById(R.id.but_pic).performClick();
        choose("图库");
        answer(write, Activity.RESULT_OK, new Intent().setData(GALLERY));
        write.findViewById(R.id.but_product).performClick();
        // 68 and 1 are the request codes the article screen uses for its product and circle
        // pickers, as answered here.
        answer(write, 68, product(2402));
        write.findViewById(R.id.but_circle).performClick();
        answer(write, 1, new Intent().putExtra("id", 4001L).putExtra("name", "通勤穿搭"));
        ((FlowLayout) write.findViewById(R.id.fl_cards)).getChildAt(0).performClick();
        write.findViewById(R.id.rl_info).performClick();
        // Publishing finishes the article screen once the upload is done.
        until(write::isFinishing);
        Map<String, Object> post = posted("风衣的两种系法");
        List<Map<String, Object>> blocks = (List<Map<String, Object>>) content(post).get("articleBody");
        assertEquals("cropped cover", download(content(post).get("coverImage")));
        assertEquals("picture inside.jpg", download(blocks.get(1).get("contenet")));
        assertEquals(Arrays.asList("风衣的两种系法", "先看腰带。", 2402L, 3, 4001L, 2L), Arrays.asList(content(post).get("title"),
                blocks.get(0).get("contenet"), blocks.get(2).get("goodsId"), blocks.size(), post.get("circleId"), post.get("type")));
    }

    @Test
    public void collocationFromATemplate() throws Exception {
        login(4001);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReleaseModelActivity model = open(ReleaseModelActivity.class, new Intent());
        RelativeLayout cells = model.findViewById(R.id.rl_content);
        model.findViewById(R.id.rl_info).performClick();
        // Publishing while a template cell is still empty only shows a toast.
        assertEquals("模板中存在未选图片", toast());
        for (int i = 0; i < cells.getChildCount(); i++) {
            ImageView cell = (ImageView) cells.getChildAt(i);
            cell.performClick();
            choose("图库");
            answer(model, Activity.RESULT_OK, new Intent().putExtra("result_code", "album")
                    .putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(file("cell" + i + ".png")))));
            // Each template cell is filled by its own album result, and the wait covers the
            // picture appearing asynchronously.
            until(() -> cell.getDrawable() != null);
        }
        model.findViewById(R.id.rl_info).performClick();
        ReleaseModelNextActivity next = open(ReleaseModelNextActivity.class, next(model, ReleaseModelNextActivity.class));
        type(next, R.id.edit_content, "一周通勤");
        next.findViewById(R.id.tv_selectCircle).performClick();
        answer(next, 1, new Intent().putExtra("id", 4001L).putExtra("name", "通勤穿搭"));
        ((FlowLayout) next.findViewById(R.id.fl_cards)).getChildAt(2).performClick();
        // The label card at index 2 was tapped just before this; publishing goes on to
        // MainActivity and stores a post of type 0 with that label.
        next.findViewById(R.id.rl_rightText).performClick();
        until(() -> shadowOf(next).peekNextStartedActivity() != null);
        next(next, MainActivity.class);
        Map<String, Object> post = posted("一周通勤");
        assertEquals(Arrays.asList("一周通勤", 0L, 4001L, Arrays.asList("日常")),
                Arrays.asList(content(post).get("content"), post.get("type"), post.get("circleId"), post.get("labelList")));
        // Only the collocation's combined image is checked, and only that it is non-empty.
        assertTrue(download(content(post).get("image")).length() > 0);
    }

    @Test
    public void videoRecordedWithTheCamera() throws Exception {
        login(4001);
        ShowVideoActivity show = open(ShowVideoActivity.class, new Intent());
        ((GridView) show.findViewById(R.id.grv_content_video)).performItemClick(null, 0, 0);
        // The add cell opens a popup whose record-video entry asks for three permissions.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍摄视频").performClick();
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(show).getLastRequestedPermission(); // the user allows all three
        // An all-zero result array grants all three, because PERMISSION_GRANTED is 0.
        show.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        CustomRecordActivity recorder = open(CustomRecordActivity.class, next(show, CustomRecordActivity.class));
        text(recorder, "录制").performClick();
        // The recorder's target file is read through reflection so that a frame can be registered
        // for it before recording stops.
        File video = ReflectionHelpers.getField(recorder, "videoFile");
        // An 8x8 frame at time 1 is what gives the thumbnail written on stop its bytes.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        text(recorder, "停止").performClick();
        assertTrue(new File(shadowOf(recorder).getResultIntent().getStringExtra("currentThumbFilePath")).length() > 0);
        Files.write(video.toPath(), "clip".getBytes()); // the camera's bytes: the stand-in recorder writes none
        answer(show, recorder);

        type(show, R.id.edit_content_video, "十秒通勤");
        show.findViewById(R.id.right_video).performClick();
        // Publishing without a label only shows a toast; the first label card is then chosen and
        // publishing goes through.
        until(() -> "还没选择标签呢".equals(toast()));
        ((FlowLayout) show.findViewById(R.id.fl_cards_video)).getChildAt(0).performClick();
        show.findViewById(R.id.right_video).performClick();
        Map<String, Object> post = content(posted("十秒通勤"));
        // The uploaded media holds exactly the bytes written above, and the cover image is
        // non-empty.
        assertEquals("clip", download(post.get("media")));
        assertTrue(download(post.get("coverImage")).length() > 0);
    }

    @Test
    public void questionWithAnAlbumPicture() throws Exception {
        login(4001);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        album(file("coat.jpg"), file("shirt.jpg"));
        ReleaseQuestionActicity ask = open(ReleaseQuestionActicity.class, new Intent());
        type(ask, R.id.edit_content, "风衣配什么鞋？");
        ask.findViewById(R.id.rl_rightText).performClick();
        // A question needs a picture, so publishing without one is refused with a toast.
        assertEquals("还没选择图片呢", toast());
        ask.findViewById(R.id.image_content).performClick();
        CCwantSelectAlbumActivity album = open(CCwantSelectAlbumActivity.class, shadowOf(ask).peekNextStartedActivity());
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        // Points the emulated external storage at the parent of the Pictures folder before the
        // camera cell is tapped.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        grid.performItemClick(null, 0, 0);
        // The camera intent's output is a content URI rather than a file URI.
        Uri shot = shadowOf(album).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        grid.performItemClick(null, 2, 2);
        // Only one picture is allowed, so after position 2 is picked, the tap on position 1 is
        // refused with a toast, and position 2, shirt.jpg, stays selected.
        grid.performItemClick(null, 1, 1);
        assertEquals("最多选择1张", toast());
        text(album, "完成(1/1)").performClick();
        answer(ask, album);
        ask.findViewById(R.id.rl_rightText).performClick();
        until(ask::isFinishing);
        // The newest question row holds the typed text and the shirt picture.
        assertEquals("风衣配什么鞋？", last("question").get("content"));
        assertEquals("picture shirt.jpg", download(last("question").get("image")));
    }
}
