/*
 * Lets the user compose an article for a circle and publish it. The article has a cropped cover
 * image, rich text with inline images and products, a title, and up to three labels. Publishing
 * first uploads the cover and every image entry of the rich text through QiNiuUpImageUtil,
 * replacing each local path with the returned URL. Only once every upload has come back does it
 * post the article through Http.post, and myHandler closes the screen on success. Picking and
 * cropping run through startActivityForResult, and onActivityResult dispatches the results by
 * request code. Label cards in fl_cards mirror list index for index, while dataList holds the
 * chosen ones.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.UriToPathUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.StringsSelectedDialog;
import com.example.jtxx.view.richview.InterceptLinearLayout;
import com.example.jtxx.view.richview.RichTextEditor;
import com.example.mylibrary.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ReleaseArticleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for every permission request made from both picker dialogs, for the camera and
     * for the gallery alike.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    @ViewInject(R.id.richText)
    private RichTextEditor richText;
    /**
     * The confirmed cover file. It is set only in the CUT branch of onActivityResult, and
     * publishing stops with a toast while it is still null.
     */
    private Uri outputFileUri;
    /**
     * Holds the camera or crop target while a cover is being chosen. It becomes the cover only
     * when the crop completes.
     */
    private Uri pendingCoverUri;
    @ViewInject(R.id.img_fengmain)
    private ImageView img_fengmain;
    /**
     * Circle chosen in SelectCircleActivity, read from its "id" extra with 0 as the default, and
     * sent as circleId.
     */
    private long circleID;
    @ViewInject(R.id.tv_circleName)
    private TextView tv_circleName;
    /**
     * Remote URL of the uploaded cover. Each publish tap resets it to null, and a non-empty value
     * is one of the two conditions for sending the article.
     */
    private String ingUrl = null;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    /**
     * Count of image entries still waiting for an upload result. getRichText raises it and each
     * finished image upload lowers it.
     */
    private int imgCount = 0;
    /**
     * Identifies the current publish attempt. Upload callbacks from an earlier attempt are ignored.
     */
    private int publishRound = 0;
    @ViewInject(R.id.line_intercept)
    private InterceptLinearLayout line_intercept;

    @ViewInject(R.id.fl_cards)
    private FlowLayout fl_cards;
    /**
     * Every label card in display order. Entry i matches child i of fl_cards and the tag i on that
     * view, and the last entry is the card for adding a custom label.
     */
    private List<ListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_article;
    }

    @Override
    protected void initValues() {
        line_intercept.setIntercept(false);
        richText.setIntercept(false);
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);
        for (int i = 0; i < FlowLayout_value.length; i++) {
            list.add(new ListBean(FlowLayout_value[i], false, i));
        }
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup
                .MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card gets a margin of 20 pixels on every side.
        layoutParams.setMargins(20, 20, 20, 20);
        for (int i = 0; i < list.size(); i++) {
            fl_cards.addView(initText(list.get(i).getContent(), layoutParams, i));
        }
        // The loop stops one short of the end, so the last card keeps the activity as its listener
        // instead of the toggle listener.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
        // the last card opens the dialog for adding a custom label
        fl_cards.getChildAt(list.size() - 1).setOnClickListener(this);
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_info:
                // The counters are reset and publishRound is bumped before getRichText runs. This
                // makes imgCount count from zero, and upload callbacks still pending from an
                // earlier tap are dropped.
                ingUrl = null;
                imgCount = 0;
                publishRound++;
                getRichText();
                if (outputFileUri == null) {
                    toast("请选择封面图");
                    return;
                }
                toast("发布中，请稍后");
                // The cover goes up with index -1 and each image entry with its position in the
                // filtered lists. Example: lists [text "a", image, image] starts uploads for
                // positions 1 and 2 with imgCount at 2.
                uploadImage(outputFileUri.getPath(), -1);
                int index = 0;
                for (Map<String, Object> liste : lists) {
                    if ((int) liste.get("type") == 1) {
                        uploadImage((String) liste.get("contenet"), index);
                    }
                    index++;
                }

                break;
            case R.id.rl_addImg:
                // Picker for the cover: position 0 uses the camera and position 1 the gallery. If
                // the permission is missing, this tap only asks for it and opens no picker.
                StringsSelectedDialog stringsSelectedDialog = new StringsSelectedDialog(getContext(),
                        new String[]{"相机", "图库"},
                        new StringsSelectedDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String str) {
                                if (position == 0) {
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                                            .CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        // 申请相机和读取存储权限
                                        ActivityCompat.requestPermissions(ReleaseArticleActivity.this,
                                                new String[]{Manifest.permission.CAMERA, Manifest
                                                        .permission.READ_EXTERNAL_STORAGE},
                                                TAKE_PHOTO_REQUEST_CODE);
                                    } else {
                                        File file = FileUtils.createImageFile();
                                        // The camera writes straight into this file. It stays
                                        // pending, because it becomes the cover only after
                                        // cropping.
                                        pendingCoverUri = Uri.fromFile(file);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCoverUri);
                                        // If no app can take the photo, the tap does nothing.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivityForResult(intent, CAMERA);
                                        }
                                    }

                                } else if (position == 1) {
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                                            .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        // 申请读取存储权限
                                        ActivityCompat.requestPermissions(ReleaseArticleActivity.this,
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                TAKE_PHOTO_REQUEST_CODE);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*"); // 设置类型为全部图片，打开所有收藏的图片显示出来供用户选择，
                                        startActivityForResult(intent, PICTURES);
                                    }
                                }


                            }
                        });
                stringsSelectedDialog.show();
                break;
            case R.id.but_circle:
                Intent intent = new Intent(this, SelectCircleActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.but_product:
                startActivityForResult(new Intent(getContext(), ExSelectProductTypeActivity.class), 68);
                break;
            case R.id.but_pic:
                // Same picker as for the cover, but the photo is inserted into the rich text
                // without cropping. It uses addPicFIleUri and the PIC_CAMERA and PIC_PICTURES
                // codes.
                StringsSelectedDialog dialog = new StringsSelectedDialog(getContext(),
                        new String[]{"相机", "图库"},
                        new StringsSelectedDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String str) {
                                if (position == 0) {
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                                            .CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        // 申请相机和读取存储权限
                                        ActivityCompat.requestPermissions(ReleaseArticleActivity.this,
                                                new String[]{Manifest.permission.CAMERA, Manifest
                                                        .permission.READ_EXTERNAL_STORAGE},
                                                TAKE_PHOTO_REQUEST_CODE);
                                    } else {
                                        File file = FileUtils.createImageFile();
                                        addPicFIleUri = Uri.fromFile(file);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, addPicFIleUri);
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivityForResult(intent, PIC_CAMERA);
                                        }
                                    }

                                } else if (position == 1) {
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                                            .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        // 申请读取存储权限
                                        ActivityCompat.requestPermissions(ReleaseArticleActivity.this,
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                TAKE_PHOTO_REQUEST_CODE);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*"); // 设置类型为全部图片，打开所有收藏的图片显示出来供用户选择，
                                        startActivityForResult(intent, PIC_PICTURES);
                                    }
                                }


                            }
                        });
                dialog.show();
                break;
            default:
                break;
        }
    }

    private Uri addPicFIleUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The circle result is checked only for data, not for resultCode. The circle name is shown
        // with a "#" in front of it.
        if (requestCode == 1 && data != null) {
            circleID = data.getLongExtra("id", 0);
            String name = data.getStringExtra("name");
            tv_circleName.setText("#" + name);
        }
        // Both cover sources go to doCut, which points pendingCoverUri at a new crop target before
        // the crop starts.
        if (resultCode == RESULT_OK && requestCode == PICTURES) {
            // A gallery pick is passed to cropping.
            doCut(data.getData());
        }
        // The camera wrote into pendingCoverUri through EXTRA_OUTPUT, so the result intent carries
        // no data.
        if (resultCode == RESULT_OK && requestCode == CAMERA) {
            doCut(pendingCoverUri);
        }
        if (resultCode == RESULT_OK && requestCode == CUT) {
            // doCut has pointed pendingCoverUri at the crop output file, which now becomes the
            // cover.
            outputFileUri = pendingCoverUri;
            Glide.with(this).load(outputFileUri.getPath()).into(img_fengmain);
            img_fengmain.setVisibility(View.VISIBLE);
        }
        if (resultCode == RESULT_OK && requestCode == PIC_PICTURES) {
            // The gallery returns a content Uri, so it is turned into an absolute path, because
            // insertImage and the later upload work with file paths.
            addPicFIleUri = data.getData();
            richText.insertImage(UriToPathUtil.getImageAbsolutePath(this, addPicFIleUri));
        }
        if (resultCode == RESULT_OK && requestCode == PIC_CAMERA) {
            richText.insertImage(addPicFIleUri.getPath());
        }
        // The product result is matched by its result code alone, whatever request code started
        // it. The "product" extra supplies the id, image, name and about text for the inserted
        // card.
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {
            SelectProductImgBean.SelectProductImgItem product = (SelectProductImgBean.SelectProductImgItem) data
                    .getExtras().getSerializable("product");
            richText.insertProduct(product.getShopGoodsId(), product.getHomeImg(), product.getName(), product
                    .getAbout());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both pending Uris are saved because the activity may be recreated while the camera is
        // open. The camera result carries no data, so the file location exists only in these
        // fields.
        outState.putParcelable("pendingCoverUri", pendingCoverUri);
        outState.putParcelable("addPicFIleUri", addPicFIleUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pendingCoverUri = savedInstanceState.getParcelable("pendingCoverUri");
        addPicFIleUri = savedInstanceState.getParcelable("addPicFIleUri");
    }


    /**
     * Rich-text entries, each a map with "type" (0 for text, 1 for an image) and "contenet". After
     * getRichText it is filtered, its image paths are replaced by URLs as uploads finish, and it
     * is sent as articleBody.
     */
    private List<Map<String, Object>> lists;

    /**
     * Empty text blocks are gathered into temp and removed after the loop, because removing them
     * inside the for-each would throw ConcurrentModificationException. Example: [text "", image,
     * text "hi"] leaves two entries with the image at index 0, and imgCount becomes 1.
     */
    private void getRichText() {
        lists = richText.getRichEditData();
        List<Map<String, Object>> temp = new ArrayList<>();
        for (Map<String, Object> listup : lists) {
            if ((int) listup.get("type") == 0 && EmptyUtil.isEmpty((String) listup.get("contenet"))) {
                temp.add(listup);
            } else if ((int) listup.get("type") == 1) {
                imgCount++;
            }
        }
        lists.removeAll(temp);
    }

    private void sendArticle() {
        // Checks run in a fixed order: login, then title, then at least one label. The first check
        // that fails shows its toast and nothing is posted.
        List<String> lableList = new ArrayList<>();
        if (EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            toast("请登录");
        } else if (EmptyUtil.isEmpty(et_name.getText().toString())) {
            toast("请输入标题");
        } else {
            for (ListBean listBean : dataList) {
                lableList.add(listBean.getContent());
            }
            if (lableList.size() == 0) {
                toast("还没选择标签呢");
                return;
            }
            // The request nests a body map holding the cover URL, an empty describe, the title and
            // the rich-text entries inside the map with account, circle and labels.
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            map.put("circleId", circleID);
            map.put("labelList", lableList);
            Map<String, Object> body = new HashMap<>();
            body.put("coverImage", ingUrl);
            body.put("describe", "");
            body.put("title", et_name.getText().toString());
            body.put("articleBody", lists);
            map.put("body", body);
            Http.post(this, CallUrls.SENDARTICLE, map, myHandler, BaseBean.class);
        }
    }

    /**
     * Only msg.what 0 is handled, as a server reply. Code 0 means success and closes the screen,
     * any other code shows the server's message, and other what values are ignored.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        toast("发布成功");
                        ReleaseArticleActivity.this.finish();
                    } else {
                        toast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };

    // index -1 marks the cover image, otherwise the position in the rich text data
    private void uploadImage(final String data, final int index) {
        // The round is captured when the upload starts. Example: the first tap runs round 1, a
        // second tap moves it to 2, and a late round-1 callback then returns early, so it neither
        // lowers the new imgCount nor sends anything.
        final int round = publishRound;
        QiNiuUpImageUtil.uploadImage(this, data, new QiNiuUpImageUtil.OnFileCompleted() {
            @Override
            public void onComplete(String url) {
                if (round != publishRound) {
                    return;
                }
                if (index == -1) {
                    ingUrl = url;
                } else {
                    lists.get(index).put("contenet", url);
                    imgCount--;
                }
                // Uploads may finish in any order, so whichever callback finds no images left and
                // the cover URL set sends the article. Example: the cover finishes first while
                // imgCount is 2, so nothing is sent until both images come back and imgCount
                // reaches 0.
                if (imgCount == 0 && !EmptyUtil.isEmpty(ingUrl)) {
                    sendArticle();
                }
            }

            @Override
            public void onError() {
                // Bumping the round makes every later callback from this attempt return early, so
                // no partly uploaded article is sent. Only the first error of a round shows the
                // toast.
                if (round == publishRound) {
                    publishRound++;
                    toast("图片上传失败，请重试");
                }
            }
        });
    }

    /**
     * Starts cropping an image to a 375:280 aspect with a 375 by 280 output written to a new file.
     * Devices reporting the manufacturer HUAWEI use the PICK action, and all others use the camera
     * crop action. Any exception, such as no activity to handle the intent, ends in a toast, and
     * the cover stays unchanged.
     */
    private void doCut(Uri uri) {
        try {
            Intent intent;
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                intent = new Intent("android.intent.action.PICK");
            } else {
                intent = new Intent("com.android.camera.action.CROP");
            }
            intent.putExtra("crop", "true");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", 375);
            intent.putExtra("aspectY", 280);
            intent.putExtra("outputX", 375);
            intent.putExtra("outputY", 280);
            File file = FileUtils.createImageFile();
            // pendingCoverUri refers to the crop target. It becomes the cover only if the crop
            // completes.
            pendingCoverUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCoverUri);
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            startActivityForResult(intent, CUT);
        } catch (Exception e) {
            String errorMessage = "缺少图片剪切权限";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Chosen labels, at most three, each holding the label text and its index in list.
     */
    private List<ListBean> dataList = new ArrayList<>();

    /**
     * Builds one unselected label card. Its tag is the index into list that the toggle listener
     * reads back.
     */
    private TextView initText(String list, ViewGroup.LayoutParams params, int i) {
        TextView tvCard = new TextView(this);
        tvCard.setPadding(20, 10, 20, 10);
        tvCard.setText(list);
        tvCard.setTag(i);
        tvCard.setLayoutParams(params);
        tvCard.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
        tvCard.setTextColor(getResources().getColor(R.color.text));
        tvCard.setTextSize(15);
        return tvCard;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // A selected card is switched back and its entry with the same index is removed from
            // dataList. The limit of three is checked only when selecting, so deselecting always
            // works.
            if (list.get((Integer) v.getTag()).isclick()) {
                tv.setTextColor(getResources().getColor(R.color.text));
                tv.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
                //查找有没有既有的
                list.get((Integer) v.getTag()).setIsclick(false);
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).getPst() == (Integer) v.getTag()) {
                        dataList.remove(j);
                    }
                }
            } else if (dataList.size() >= 3) {
                toast("最多只能选择三个哦");
            } else {
                // Selecting switches the card to white text on the black shape and records its
                // text and index in dataList.
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.shape_black_2px);
                list.get((Integer) v.getTag()).setIsclick(true);
                dataList.add(new ListBean(list.get((Integer) v.getTag()).getContent(), (Integer) v.getTag()));
            }
        }
    };

    /**
     * Inserts a custom label just before the add card, putting the view and the ListBean at the
     * same index so view and data stay aligned. Example: with 5 entries, the new card gets index
     * and tag 4 and the add card moves to 5. The listeners are then reassigned, because the new
     * view has none.
     */
    private void initTextView(String s) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(lp);
        layoutParams.setMargins(20, 20, 20, 20);
        TextView textView = initText(s, layoutParams, list.size() - 1);
        fl_cards.addView(textView, list.size() - 1);
        list.add(list.size() - 1, new ListBean(s, false, list.size() - 1));
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    /**
     * Builds the add-label dialog. Input that is empty after trimming only shows a toast, and a
     * non-empty input becomes a new card through initTextView.
     */
    private void initAlertDialog() {
        final EditText edittext = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        edittext.setPadding(30, 0, 30, 0);
        edittext.setTextSize(15);
        edittext.setBackgroundColor(GetColorUtil.getColor(this, R.color.white));
        edittext.setHint("输入要添加的标签名字");
        builder.setTitle("添加标签");
        builder.setView(edittext);
        builder.setPositiveButton("确定", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String edit_value = edittext.getText().toString().trim();
                if (TextUtils.isEmpty(edit_value)) {
                    toast("还没输入标签");
                } else {
                    initTextView(edit_value);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Registered only on the last label card, so any call opens the add-label dialog.
     */
    @Override
    public void onClick(View v) {
        initAlertDialog();
    }

    /**
     * Request codes for the picker, camera and crop results, kept apart from 1 for the circle and
     * 68 for the product so onActivityResult can tell them apart.
     */
    private static final int PIC_PICTURES = 34;//图片

    private static final int PIC_CAMERA = 33;//相机

    private static final int CUT = 19;

    private static final int PICTURES = 18;//图片

    private static final int CAMERA = 17;//相机
}
