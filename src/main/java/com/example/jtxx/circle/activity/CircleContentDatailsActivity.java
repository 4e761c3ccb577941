/*
 * Shows one circle post with its comment list below it, and lets a logged-in user comment with
 * text plus an optional image or product. initData sends the details request and the first comment
 * page. Their replies and the comment-post reply all go to one handler, which dispatches on
 * msg.arg1: 1 for details, 2 for comments, 3 for a posted comment. Picking an image or product
 * goes through onActivityResult, which records the choice in sendType and swaps the picker row for
 * a preview. but_send reads sendType to decide whether to upload an image first, and the top bar's
 * info button builds a share dialog whose fields depend on the type extra.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.CircleContentDatailsAdapter;
import com.example.jtxx.circle.bean.CircleContentDetailsBean;
import com.example.jtxx.circle.bean.CircleDetailCommmentBean;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.UriToPathUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.StringsSelectedDialog;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.share.ShareDialog;
import com.example.mylibrary.util.FileUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleContentDatailsActivity extends BaseActivity {

    /**
     * Both come from the launching intent and default to 0; type 2 selects the article-style share
     * in onInfo and is also passed to the adapter.
     */
    private long circleContentId;
    private int type;
    /**
     * The share path segment and link prefix, rebuilt on each onInfo call.
     */
    private String key, webShareCommunity;


    /**
     * Starts as an empty bean so the adapter has an object before any reply arrives; the details
     * reply replaces it.
     */
    private CircleContentDetailsBean bean;


    @ViewInject(R.id.list)
    private LRecyclerView lRecyclerView;
    /**
     * The same list instance the adapter renders; the handler changes it and then calls
     * notifyDataSetChanged.
     */
    private List<CircleDetailCommmentBean.ResultBean> list;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private CircleContentDatailsAdapter adapter;

    private LinearLayoutManager layoutManager;

    @ViewInject(R.id.et_sendContent)
    private EditText et_sendContent;
    @ViewInject(R.id.img_selectTypeImage)
    private ImageView img_selectTypeImage;

    @ViewInject(R.id.ll_sendImg)
    private LinearLayout ll_sendImg;

    @ViewInject(R.id.ll_selectImgAndProduct)
    private LinearLayout ll_selectImgAndProduct;

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.fl_video_full_container)
    private FrameLayout fl_video_full_container;

    /**
     * The 1-based comment page to request; load-more increments it before requesting, and a failed
     * reply rolls it back.
     */
    private int page = 1;

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult.
     */
    private static final int CAMERA = 17;
    private static final int PICTURES = 18;
    /**
     * Used for both permission requests in the image picker dialog.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;

    /**
     * The file the camera writes to, or the file of an image picked from the gallery; the image
     * upload reads its path.
     */
    private Uri outputFileUri;

    /**
     * 0 means text only, 1 means an image at outputFileUri, 2 means the product in sendProductId.
     * It is set in onActivityResult and goes back to 0 once a comment is posted.
     */
    private int sendType = 0;

    private String sendContent, sendImageUrl;

    /**
     * The product chosen in the product picker, sent as shopGoodsId when sendType is 2.
     */
    private long sendProductId;

    private String sendProductImageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_content_datails;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content transitions need API 21. requestFeature must be called before any content is
        // added to the window, which is why this block runs ahead of super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

            getWindow().setEnterTransition(new Explode());

            getWindow().setExitTransition(new Explode());

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initValues() {
        circleContentId = getIntent().getLongExtra("circleContentId", 0);
        type = getIntent().getIntExtra("type", 0);
        bean = new CircleContentDetailsBean();
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(CircleContentDatailsActivity.this);
        // The screen width from preferences falls back to 1 when none is stored.
        adapter = new CircleContentDatailsAdapter(CircleContentDatailsActivity.this,
                getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 1), type, bean, list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        RecyclerViewUtil.setStyle(lRecyclerView);
        // Paging uses load-more only, with pull-to-refresh turned off.
        lRecyclerView.setPullRefreshEnabled(false);

        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {
                // bean is created in initValues, so in practice this guards the time before the
                // details reply fills result.
                if (bean == null || bean.getResult() == null) {
                    return;
                }
                if (type == 2) {

                    key = "clumndetail";
                    webShareCommunity = "http://app.shop.example/html/dist/#/"
                            + key
                            + "/";

                    // Index of the body block used as the share text: the first block whose type
                    // is 0, or block 0 when no block has type 0.
                    int j = 0;

                    for (int i = 0; i < bean.getResult().getContent().getArticleBody().size(); i++) {
                        if (bean.getResult().getContent().getArticleBody().get(i).getType() == 0) {
                            j = i;
                            break;
                        }
                    }

                    // Article share: the title, the chosen text block, the cover image on the
                    // media host, and a link of prefix, key and post id. For id 42 the link ends
                    // in clumndetail/42.
                    ShareDialog shareDialog = new ShareDialog(CircleContentDatailsActivity.this,
                            1,
                            bean.getResult().getContent().getTitle(),
                            bean.getResult().getContent().getArticleBody().get(j).getContenet(),
                            "http://media.shop.example/"
                                    + bean.getResult().getContent().getCoverImage(),
                            webShareCommunity
                                    + String.valueOf(bean.getResult().getCircleContentId()));

                    shareDialog.show();

                } else {

                    key = "communitydetail";
                    webShareCommunity = "http://app.shop.example/html/dist/#/"
                            + key
                            + "/";

                    // Post share uses the post text as both title and description, and its first
                    // image as the picture.
                    ShareDialog shareDialog = new ShareDialog(CircleContentDatailsActivity.this,
                            1,
                            bean.getResult().getContent().getContent(),
                            bean.getResult().getContent().getContent(),
                            bean.getResult().getContent().getImages().get(0),
                            webShareCommunity
                                    + String.valueOf(bean.getResult().getCircleContentId()));

                    shareDialog.show();

                }
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request so getConnment sends the next page number; after
                // page 1 the request carries page 2.
                page++;
                getConnment();
            }
        });
    }

    @Override
    protected void initData() {
        getDetails();
        getConnment();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_selectProduct:
                // The product picker's reply is matched in onActivityResult by its result code,
                // not by this request code 68.
                startActivityForResult(new Intent(getContext(), ExSelectProductTypeActivity.class), 68);
                break;
            case R.id.ll_selectImage:

                StringsSelectedDialog stringsSelectedDialog = new StringsSelectedDialog(getContext(), new String[]{"相机", "图库"},
                        new StringsSelectedDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String text) {
                                if (position == 0) {
                                    // Without camera permission, this branch only requests camera
                                    // and storage access and does not start the camera.
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(CircleContentDatailsActivity.this,
                                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                                TAKE_PHOTO_REQUEST_CODE);
                                    } else {

                                        // The photo is written to this new file through
                                        // EXTRA_OUTPUT. The result intent then carries no image,
                                        // so the file is found later through outputFileUri.
                                        File file = FileUtils.createImageFile();
                                        outputFileUri = Uri.fromFile(file);//通过URI打开（输出图像的）文件路径
                                        //调用相机
                                        Intent pictureCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        pictureCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                                        // If no app can handle image capture, nothing is started.
                                        if (pictureCaptureIntent.resolveActivity(getPackageManager()) != null) {
                                            startActivityForResult(pictureCaptureIntent, CAMERA);
                                        }

                                    }
                                } else if (position == 1) {
                                    if (ContextCompat.checkSelfPermission(getContext(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(CircleContentDatailsActivity.this,
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                TAKE_PHOTO_REQUEST_CODE);
                                    } else {
                                        // Lets any app that offers image content pick one; the
                                        // chosen Uri comes back in onActivityResult.
                                        Intent getImages = new Intent(Intent.ACTION_GET_CONTENT);
                                        getImages.setType("image/*");
                                        startActivityForResult(getImages, PICTURES);
                                    }
                                }
                            }
                        });
                stringsSelectedDialog.show();
                break;
            case R.id.but_send:
                // Posting needs a logged-in user id; without one, a toast is shown and nothing is
                // sent.
                if (EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
                    toast("请先登录");
                    break;
                }

                // The text is trimmed, so a comment of only spaces counts as empty and is refused.
                sendContent = et_sendContent.getText().toString().trim();

                if (EmptyUtil.isEmpty(sendContent)) {
                    toast("清输入评价内容");
                    break;
                }

                // An image comment is posted only from onComplete, with the key returned by the
                // upload. onError only tells the user, so a failed upload posts nothing.
                if (sendType == 1) {
                    QiNiuUpImageUtil.uploadImage(getContext(),
                            outputFileUri.getPath(),
                            new QiNiuUpImageUtil.OnFileCompleted() {
                                @Override
                                public void onComplete(String key) {

                                    Map<String, Object> map = new HashMap<>();

                                    map.put("accountId",
                                            MyApplication.getUserId_2());
                                    map.put("circleContentId",
                                            circleContentId);
                                    map.put("content",
                                            sendContent);
                                    if (sendType == 1) {
                                        map.put("image",
                                                key);
                                    }

                                    // Tag 3 routes the reply to the handler's posted-comment
                                    // branch.
                                    Http.post(getContext(), CallUrls.SENDCONTENTCOMMENT, map, handler, BaseBean.class, 3);
                                }

                                @Override
                                public void onError() {
                                    toast("图片上传失败，请重试");
                                }
                            });
                } else {
                    // A text comment, with the product id added only when a product was picked
                    // (sendType 2).
                    Map<String, Object> map = new HashMap<>();

                    map.put("accountId",
                            MyApplication.getUserId_2());
                    map.put("circleContentId",
                            circleContentId);
                    map.put("content",
                            sendContent);
                    if (sendType == 2) {
                        map.put("shopGoodsId",
                                sendProductId);
                    }
                    Http.post(getContext(), CallUrls.SENDCONTENTCOMMENT, map, handler, BaseBean.class, 3);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked image's file replaces outputFileUri.
        if (resultCode == RESULT_OK && requestCode == PICTURES) {
            // The content Uri from the picker is turned into a file path so the upload, which uses
            // outputFileUri.getPath(), can read it.
            outputFileUri = Uri.fromFile(new File(UriToPathUtil.getImageAbsolutePath(this, data.getData())));

            Glide.with(this).load(outputFileUri).into(img_selectTypeImage);

            sendType = 1;

            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }

        if (resultCode == RESULT_OK && requestCode == CAMERA) {
            // The camera has already written to outputFileUri, so the preview just loads that
            // file.
            Glide.with(this).load(outputFileUri).into(img_selectTypeImage);
            sendType = 1;
            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }

        // Matched on result code only, whatever the request code; the chosen item arrives as the
        // serializable "product" extra.
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {
            SelectProductImgBean.SelectProductImgItem item = (SelectProductImgBean.SelectProductImgItem) data.getExtras().getSerializable("product");

            // The preview loads the full URL built from the item's home image key.
            Glide.with(this).load(QiNiuUpImageUtil.getUrl(item.getHomeImg())).into(img_selectTypeImage);

            sendProductId = item.getShopGoodsId();

            sendProductImageUrl = item.getHomeImg();

            sendType = 2;

            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }
    }

    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on arg1, the tag each request passed to Http.post, rather than on what.
            switch (msg.arg1) {
                case 1:
                    bean = (CircleContentDetailsBean) msg.obj;
                    adapter.setCircleContentDetailsBean(bean);
                    break;
                case 2:
                    // A what other than 0 leaves commmentBean null. The call below then throws,
                    // and the catch takes the same failure path as a non-zero code.
                    CircleDetailCommmentBean commmentBean = msg.what == 0 ? (CircleDetailCommmentBean) msg.obj : null;
                    try {
                        if (commmentBean.getCode() != 0) {
                            toast(commmentBean.getMsg());
                            // On failure the page advanced by load-more is undone, never below 1.
                            // A failed request for page 3 leaves page at 2, so the next load-more
                            // asks for page 3 again.
                            if (page > 1) page--;
                            lRecyclerView.refreshComplete(Http.PageSize);
                            break;
                        }
                    } catch (Exception e) {
                        if (page > 1) page--;
                        lRecyclerView.refreshComplete(Http.PageSize);
                        break;
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(commmentBean.getResult());
                    adapter.notifyDataSetChanged();
                    lRecyclerView.refreshComplete(Http.PageSize);
                    break;
                case 3:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        toast("发布成功");
                        // A successful post resets the choice to text only and brings the picker
                        // row back; the typed text stays in the box.
                        sendType = 0;
                        ll_sendImg.setVisibility(View.GONE);
                        ll_selectImgAndProduct.setVisibility(View.VISIBLE);
                    } else {
                        toast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };

    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("circleContentId", circleContentId);

        // The details reply is tagged 1.
        Http.post(getContext(), CallUrls.GETCIRCLECONTENTDETAIL, map, handler, CircleContentDetailsBean.class, 1);
    }

    private void getConnment() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("circleContentId", circleContentId);
        // Sends the current page, so callers set page first.
        map.put("page", page);

        Http.post(getContext(), CallUrls.GETCIRCLEDETAILCOMMENT, map, handler, CircleDetailCommmentBean.class, 2);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity may be recreated while the camera app is in front, and the
        // camera result needs this file.
        outState.putParcelable("outputFileUri", outputFileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so onActivityResult can load the photo.
        outputFileUri = savedInstanceState.getParcelable("outputFileUri");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
