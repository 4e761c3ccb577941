/*
 * Shows a topic's web page above a paged list of its comments, and lets a logged-in user post text
 * alone, text with a photo or gallery image, or text with a chosen product. Http.post replies come
 * back to the handler, which tells them apart by arg1. The page counter, send type, picked image
 * URI and product id are shared state: onActivityResult sets them, click reads them to build the
 * request, and a successful send resets them and reloads page 1. Product links inside the web page
 * open the product screen instead of loading.
 */
package com.example.jtxx.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.ExSelectProductTypeActivity;
import com.example.jtxx.circle.bean.CircleContentDetailsBean;
import com.example.jtxx.circle.bean.CircleDetailCommmentBean;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.TopicDetailsAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.util.UriToPathUtil;
import com.example.jtxx.view.StringsSelectedDialog;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.share.ShareDialog;
import com.example.mylibrary.util.FileUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class TopicDetailsActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.web_view)
    private WebView webView;
    @ViewInject(R.id.et_sendContent)
    private EditText et_sendContent;
    @ViewInject(R.id.list)
    private LRecyclerView lRecyclerView;
    @ViewInject(R.id.img_selectTypeImage)
    private ImageView img_selectTypeImage;
    @ViewInject(R.id.ll_sendImg)
    private LinearLayout ll_sendImg;
    @ViewInject(R.id.ll_selectImgAndProduct)
    private LinearLayout ll_selectImgAndProduct;
    private String title;
    private String url;
    /**
     * The last argument given to Http.post (2 for a comment page, 3 for a send) is matched against
     * msg.arg1 here; case 2 treats any what other than MyHandler.OK as a failure.
     */
    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 2:
                    CircleDetailCommmentBean commmentBean = msg.what == MyHandler.OK ? (CircleDetailCommmentBean) msg.obj : null;
                    if (commmentBean == null || commmentBean.getCode() != 0) {
                        // A failed or non-zero reply undoes the load-more increment: if a request
                        // for page 3 fails, page goes back to 2, so the next load-more asks for 3
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // refreshComplete is called on both paths, so the list leaves its loading
                        // state even after a failure.
                        lRecyclerView.refreshComplete(Http.PageSize);
                        break;
                    }
                    // Page 1 replaces the whole list, which also clears old rows after a new
                    // comment is posted; later pages are appended.
                    if (page == 1) {
                        topicDetailsAdapter.setDataList(commmentBean.getResult());
                    } else {
                        topicDetailsAdapter.addAll(commmentBean.getResult());
                    }
                    lRecyclerView.refreshComplete(Http.PageSize);
                    break;
                case 3:
                    // The server message is toasted whatever the code; only code 0 clears the
                    // form.
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean == null) {
                        break;
                    }
                    toast(baseBean.getMsg());
                    if (baseBean.getCode() == 0) {
                        et_sendContent.setText("");
                        // Resets to a text comment, swaps the preview back for the picker row, and
                        // reloads from page 1 so the new comment appears.
                        sendType = 0;
                        ll_sendImg.setVisibility(View.GONE);
                        ll_selectImgAndProduct.setVisibility(View.VISIBLE);
                        page = 1;
                        getConnment();
                    }
                    break;
            }
        }
    };
    /**
     * Captured when send is tapped; the upload callback reads it later, so it holds the text as it
     * was at that tap.
     */
    private String sendContent;
    private TopicDetailsAdapter topicDetailsAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Starts at 1 and grows in the load-more listener; a sent comment sets it back to 1.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the intent has no topicId; it is sent with every request and appended to
     * the share link.
     */
    private Long topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @JavascriptInterface
    @Override
    protected void initValues() {
        topicId = getIntent().getLongExtra("topicId",0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        coverImg = getIntent().getStringExtra("coverImg");
        topView.setTitle(title);
        webView.loadUrl(QiNiuUpImageUtil.getUrl(url));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("url", url);
                boolean flag = false;
                if (url.contains("zhuanti://")) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("productID", Long.parseLong(url.replaceAll("zhuanti://", "")));
                    startActivity(intent);
                    flag = true;
                } else if (url.contains("http://app.mall.example/html/dist/#/goods/")) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("productID", Long.parseLong(url.replaceAll("http://app.mall.example/html/dist/#/goods/", "")));
                    startActivity(intent);
                    flag = true;
                }
                return flag;
            }
        });

        // The adapter starts empty; getConnment, called from initData, fills it.
        topicDetailsAdapter = new TopicDetailsAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(topicDetailsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lRecyclerView.setLayoutManager(manager);
        RecyclerViewUtil.setStyle(lRecyclerView);
        // Pull-to-refresh is off: comments load on opening, after a sent comment and through load-more.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();

        lRecyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        getConnment();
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
                // The cover image is passed as its path appended to the image host, and the share
                // link is webShareTopicDeatail followed by the topic id.
                ShareDialog shareDialog = new ShareDialog(TopicDetailsActivity.this, 1, title,description , "http://images.mall.example/"+coverImg, webShareTopicDeatail+String.valueOf(topicId));
                shareDialog.show();
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request is made; the handler's failure branch undoes
                // this.
                page++;
                getConnment();
            }
        });
    }

    /**
     * Base of the share link; onInfo appends the topic id to it.
     */
    private static String webShareTopicDeatail="http://app.mall.example/html/dist/#/share/special/";

    @Override
    public void click(View view) {
        switch (view.getId()) {
            //选择要发送的内容为商品
            case R.id.ll_selectProduct:
                // Request code 68 is not checked on return: onActivityResult picks up the product
                // by ExSelectProductTypeActivity.RESULTCODE alone.
                startActivityForResult(new Intent(getContext(), ExSelectProductTypeActivity.class), 68);
                break;
            //选择要发送的内容为图片
            case R.id.ll_selectImage:
                StringsSelectedDialog dialog = new StringsSelectedDialog(getContext(), new String[]{"相机", "图库"}, new StringsSelectedDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        // Position 0 is the camera entry and 1 is the gallery entry, following the
                        // order of the array above.
                        if (position == 0) {
                            // Without camera permission this requests camera and storage access
                            // and does not open the camera on this tap.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(TopicDetailsActivity.this, new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, TAKE_PHOTO_REQUEST_CODE);
                            } else {
                                //照相
                                File outputFile = FileUtils.createImageFile();
                                // The photo is written to this URI, which is kept in outputFileUri
                                // so that both the CAMERA result and the later upload can find the
                                // file.
                                outputFileUri = Uri.fromFile(outputFile);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                // If no app can handle image capture, nothing is started.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivityForResult(intent, CAMERA);
                                }
                            }
                        } else if (position == 1) {
                            // Without storage permission this requests it and does not open the
                            // picker on this tap.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(TopicDetailsActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
                            } else {
                                //选择图片
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                // The chosen image comes back under PICTURES.
                                startActivityForResult(intent, PICTURES);
                            }
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.but_send:
                // Posting needs a logged-in user id and non-empty trimmed text, even when an image
                // or product is attached.
                if (EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
                    toast("请先登录");
                    return;
                }
                sendContent = et_sendContent.getText().toString().trim();
                if (EmptyUtil.isEmpty(sendContent)) {
                    toast("清输入评价内容");
                    return;
                }
                // Type 1 uploads the image file first and posts the comment only from the upload
                // callback, passing the returned URL as image.
                if (sendType == 1) {
                    QiNiuUpImageUtil.uploadImage(getContext(), outputFileUri.getPath(), new QiNiuUpImageUtil.OnFileCompleted() {
                        @Override
                        public void onComplete(String imageUrl) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("accountId", MyApplication.getUserId_2());
                            map.put("topicId", topicId);
                            map.put("content", sendContent);
                            if (sendType == 1) {
                                map.put("image", imageUrl);
                            }
                            Http.post(getContext(), CallUrls.SENDCONTENTCOMMENT, map, handler, BaseBean.class, 3);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    // Text and product comments post at once; type 2 adds the chosen product's
                    // shopGoodsId.
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("topicId", topicId);
                    map.put("content", sendContent);
                    if (sendType == 2) {
                        map.put("shopGoodsId", sendProductId);
                    }
                    Http.post(getContext(), CallUrls.SENDCONTENTCOMMENT, map, handler, BaseBean.class, 3);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web page's history first and leaves the screen only when that
        // history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes for the camera intent, the gallery intent, and both permission requests.
     */
    private static final int CAMERA = 17;
    private static final int PICTURES = 18;
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    private Uri outputFileUri;
    /**
     * Set by onActivityResult, read by click, and reset to 0 after a successful send.
     */
    private int sendType = 0;// 0文字 1图片 2商品

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick replaces outputFileUri with the picked image's file. Both image paths set
        // type 1 and swap the picker row for the preview.
        if (resultCode == Activity.RESULT_OK && requestCode == PICTURES) {
            // data is read without a null check; the URI is turned into a file path and back into
            // a file URI so that the upload can use getPath().
            outputFileUri = Uri.fromFile(new File(UriToPathUtil.getImageAbsolutePath(this, data.getData())));
            Glide.with(this).load(outputFileUri).into(img_selectTypeImage);
            sendType = 1;
            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA) {
            //照相
            Glide.with(this).load(outputFileUri).into(img_selectTypeImage);
            sendType = 1;
            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }
        // Matched on the result code whatever the request code was; the product arrives as a
        // serializable extra named product.
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {
            // 选取的商品
            Bundle bundle = data.getExtras();
            SelectProductImgBean.SelectProductImgItem product = (SelectProductImgBean.SelectProductImgItem) bundle.getSerializable("product");
            Glide.with(this).load(QiNiuUpImageUtil.getUrl(product.getHomeImg())).into(img_selectTypeImage);
            // Only the id is sent with the comment; the home image is used just for the preview.
            sendProductId = product.getShopGoodsId();
            sendProductImageUrl = product.getHomeImg();
            sendType = 2;
            ll_sendImg.setVisibility(View.VISIBLE);
            ll_selectImgAndProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Set from the picked product and sent as shopGoodsId only when sendType is 2.
     */
    private long sendProductId;
    private String sendProductImageUrl;
    private String sendImageUrl;
    private String description;
    private String coverImg;

    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("topicId", topicId);
        Http.post(getContext(), CallUrls.GETCIRCLECONTENTDETAIL, map, handler, CircleContentDetailsBean.class, 1);
    }

    /**
     * Requests the current page for this topic, with the reply coming back as arg1 2; callers set
     * page first: 1 on load and after a send, incremented on load-more.
     */
    private void getConnment() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("topicId", topicId);
        map.put("page", page);
        Http.post(getContext(), CallUrls.GETCIRCLEDETAILCOMMENT, map, handler, CircleDetailCommmentBean.class, 2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity can be destroyed while the camera app is in front; restoring
        // it lets the CAMERA result show the photo file and upload it later.
        outState.putParcelable("outputFileUri", outputFileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        outputFileUri = savedInstanceState.getParcelable("outputFileUri");
    }
}
