/*
 * Builds a posting screen where the user records or picks one short video, writes text and chooses
 * up to three labels, then uploads cover and video and sends one post request. Tapping the image
 * grid opens a bottom popup whose two items check permissions and start either the recording
 * screen or the system video picker. onActivityResult stores the chosen paths in mData (cover) and
 * videoData (video). Labels are chips in fl_cards mirrored by the list field, with the last chip
 * opening a dialog that inserts new labels before it, and selected labels are kept in dataList.
 * The publish button uploads each mData and videoData entry through QiNiuUpImageUtil, parks the
 * video callback in coverWaiter until a cover key exists, and posts a request whose reply reaches
 * MyHandler.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.CustomRecordActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.util.UriToPathUtil;
import com.example.jtxx.view.CustomDialog;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.PopuChooseVideos;
import com.example.mylibrary.adapter.CCwantPublishAdapter;
import com.example.mylibrary.adapter.IImageCount;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 测试发布视频类型页面
 */
public class ShowVideoActivity extends BaseActivity implements View.OnClickListener, IImageCount, PopuChooseVideos.OnFeedBackChooseListener {
    /**
     * Permission request codes of the album item and of the camera item.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    private static final int RECORD_VIDEO_REQUEST_CODE = 2;
    @ViewInject(R.id.left_video)
    private ImageView left;
    @ViewInject(R.id.right_video)//发布按钮
    private AppCompatCheckBox checkBox_right;
    @ViewInject(R.id.edit_content_video)//文字内容
    private AppCompatEditText edit_content;
    @ViewInject(R.id.fl_cards_video)//子线view
    private FlowLayout fl_cards;
    /**
     * One ListBean per chip in fl_cards, in the same order; the last entry is the add-label chip,
     * and each bean's isclick mirrors whether its chip shows the selected color.
     */
    private List<ListBean> list;//标签
    @ViewInject(R.id.grv_content_video)//图片GridView
    private GridView mGrvContent;
    @ViewInject(R.id.grv_content2_video)//视频GridView
    private GridView mGrvContent2;
    @ViewInject(R.id.add_commodity_video)
    private TextView add_commodity;//添加标签按钮
    private CCwantPublishAdapter mAdapter;
    private TextView textView;
    /**
     * Request code for the recording screen's result; it shares the value 3 with
     * OPEN_VIDEO_RECORD, while the picker result uses OPEN_PHOTO_BROWSER.
     */
    private final int OPEN_CAMERA = 3;
    private final int OPEN_SELECT_ALBUM = 1;//选择从相册
    private final int OPEN_PHOTO_BROWSER = 2;//选择预览相册
    private final int OPEN_VIDEO_RECORD = 3;//拍摄视频
    /**
     * Holds at most one path after a result: the thumbnail from recording, or the picked video
     * path itself; the grid adapter shows this list, and each entry is uploaded as the cover.
     */
    private List<String> mData = new ArrayList<>();//发布视频中，获取token和key值时候的存储图片数据
    /**
     * Holds at most one video path; the request is built from the first video upload key.
     */
    private List<String> videoData = new ArrayList<>();//视频内容
    private int imageCount = 9;//可以选择的图片数量
    private int imageCounts = 9;//可以选择的图片数量
    /**
     * Used only to read a picked video's length and released right after; onDestroy also releases
     * it when non-null.
     */
    private MediaPlayer player;
    LoginBean bean;
    /**
     * Receives the post reply; MyHandler keeps this activity only through a weak reference.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Selected labels, each a ListBean carrying the chip's tag index in pst; the chip listener
     * refuses additions once three are held.
     */
    private List<ListBean> dataList = new ArrayList<>();//   标签

    /**
     * Only the last chip of fl_cards has this activity as listener, so this runs when the
     * add-label chip is tapped.
     */
    @Override
    public void onClick(View v) {
        //添加标签点击事件
        initAlertDialog();

    }

    /**
     * Part of IImageCount, whose instance is handed to the adapter; it only raises the imageCount
     * field by one.
     */
    @Override
    public void setImageCount() {
        imageCount++;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_video;
    }


    // 3.加载需要显示的资源
    @Override
    protected void initValues() {

        // Every string in this array becomes a chip, and the last one becomes the add-label chip.
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);//取出数组

        list = new ArrayList<>();
        // The ListBean index i matches the chip tag set in initText, which the chip listener uses
        // to find its bean.
        for (int i = 0; i < FlowLayout_value.length; i++) {

            list.add(new ListBean(FlowLayout_value[i], false, i));
        }

        //显示图片
        mAdapter = new CCwantPublishAdapter(this, mData, imageCount, this);
        // Any item tap opens the chooser popup.
        mGrvContent.setAdapter(mAdapter);
        mGrvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择视频
                showChoose();
            }
        });

        // All preset chips share this one margin object, 20 px on every side.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);


        for (int i = 0; i < list.size(); i++) {

            TextView textView = initText(list.get(i).getContent(), layoutParams, i);
            fl_cards.addView(textView);


        }

        // Every chip but the last toggles selection; e.g. with five strings, chips 0 to 3 toggle
        // and chip 4 opens the add-label dialog.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }

        fl_cards.getChildAt(list.size() - 1).setOnClickListener(this);
        // Only the first grid is used for the chosen video; the second stays hidden.
        mGrvContent2.setVisibility(View.GONE);
        // Shown while the post request runs and dismissed by MyHandler after the reply.
        loadingDialog = new CustomDialog(getContext(), R.style.CustomDialog);


    }


    /**
     * 底部弹出，选择拍摄视频或者来自相册
     */
    private void showChoose() {

        // The popup reports its two items through onCameraItemClick and onAlbumItemClick, since
        // this activity is set as its listener below.
        PopuChooseVideos popuChooseWindow = new PopuChooseVideos(this);
        popuChooseWindow.showAtLocation(fl_cards, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to alpha 0.3 while the popup shows and set back to 1 when it is
        // dismissed.
        lightOff();
        popuChooseWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightOn();
            }
        });
        popuChooseWindow.setOnFeedBackChooseListener(this);
    }

    private void lightOff() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 接受传递拍照后的数据，并做处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the recording screen: the thumbnail extra goes to mData for display and
        // cover upload, and the video extra goes to videoData.
        if (requestCode == OPEN_CAMERA && resultCode == RESULT_OK) {

            String currentVideoFilePath = data.getStringExtra("currentThumbFilePath");//缩略图路径
            String thumbPath = data.getStringExtra("currentVideoFilePath");//视频路径
            // Clearing before adding keeps one cover and one video at a time, so a new choice
            // replaces the old one.
            mData.clear();
            mData.add(currentVideoFilePath);
            mAdapter.notifyDataSetChanged();
            videoData.clear();
            videoData.add(thumbPath);

        }
        // A picked video is accepted only if MediaPlayer can open it and it lasts at most 10 whole
        // seconds.
        if (requestCode == OPEN_PHOTO_BROWSER && resultCode == RESULT_OK) {
            Uri data1 = data.getData();//通过相册得到的路径
            // The content Uri is turned into a file path, since setDataSource below is given a
            // path string.
            String path = UriToPathUtil.getImageAbsolutePath(getContext(), data1);
            Log.i("path", "onActivityResult: -->" + path);
            //获取视频时长
            player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();

            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure the player is freed, the user is told, and the stored paths
                // stay as they were.
                player.release();
                toast("视频无法读取");
                return;
            }

            long duration = player.getDuration();//获取视频的时长
            player.release();
            Log.i("duration", "onActivityResult: -->" + String.valueOf(duration));
            // Integer division drops the remainder: 10999 ms gives 10 and is accepted, while 11000
            // ms gives 11 and is rejected.
            if ((duration / 1000) > 10) {

                toast("视频不能超过10s");
            } else {
                // For a picked video the same path goes into both lists, so the video file is also
                // the cover upload.
                mData.clear();
                mData.add(path);
                mAdapter.notifyDataSetChanged();
                videoData.clear();
                videoData.add(path);
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both request codes ask for camera, audio and storage in that order, so indexes 0, 1 and
        // 2 of grantResults map to those three.
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
            case RECORD_VIDEO_REQUEST_CODE:
                // The checks run in order and the first refused permission picks the toast; e.g.
                // camera granted but audio refused shows the audio message.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            // A full grant opens what the asking item opens: the recorder or the video picker.
                            if (requestCode == RECORD_VIDEO_REQUEST_CODE) {
                                startActivityForResult(new Intent(this, CustomRecordActivity.class), OPEN_CAMERA);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");//选择视频类型
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                startActivityForResult(intent, OPEN_PHOTO_BROWSER);
                            }
                        } else {
                            toast("未授予访问本地文件权限");
                        }

                    } else {
                        toast("还没有授予录音的权限");
                    }
                } else {
                    toast("还没有授予访问相机的权限");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private CustomDialog loadingDialog;
    private Runnable coverWaiter;// 视频先传完时等封面

    // 4.设置监听
    @Override
    protected void ininListener() {

        // The back icon closes the screen without keeping anything.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkBox_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh lists per tap collect the upload keys and label texts of this attempt
                // only, shared by the upload callbacks below.
                final String content = edit_content.getText().toString().trim();
                final List<String> imageList = new ArrayList<>();
                final List<String> list = new ArrayList<>();
                final List<String> videoList = new ArrayList<>();

                // Empty or whitespace-only text stops the publish before any upload starts.
                if (TextUtils.isEmpty(content)) {
                    toast("还没写帖子内容呢");
                } else {

                    // With no chosen cover no cover upload runs, and imageList stays empty.
                    if (mData.size() == 0) {

                    } else {
                        for (int i = 0; i < mData.size(); i++) {

                            QiNiuUpImageUtil.uploadImage(getContext(), mData.get(i), new QiNiuUpImageUtil.OnFileCompleted() {//上传图片

                                @Override
                                public void onComplete(String string) {
                                    Log.i("Jtshopping", "onComplete: Img-->" + string);
                                    // The first cover key to arrive becomes coverImage in the
                                    // request.
                                    imageList.add(string);
                                    // Taking and clearing the field first means the parked video
                                    // callback runs once; by then imageList is non-empty, so it
                                    // goes on to build the request.
                                    Runnable waiter = coverWaiter;
                                    coverWaiter = null;
                                    if (waiter != null) waiter.run();
                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(ShowVideoActivity.this, "发布视频缩略图失败", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                    if (videoData.size() == 0) {

                    } else {

                        for (int i = 0; i < videoData.size(); i++) {
                            QiNiuUpImageUtil.uploadImage(getContext(), videoData.get(i), new QiNiuUpImageUtil.OnFileCompleted() {//上传视频
                                @Override
                                public void onComplete(String string) {
                                    // If the video key arrives before any cover key, this callback
                                    // is stored as coverWaiter and replayed with the same key once
                                    // a cover upload completes.
                                    if (imageList.isEmpty()) {// 封面还没传完: the cover callback goes on
                                        coverWaiter = () -> onComplete(string);
                                        return;
                                    }
                                    Log.i("Jtshopping", "onComplete: Video-->" + string);
                                    videoList.add(string);
                                    // Label texts come from dataList in selection order, so
                                    // labelList holds up to three strings.
                                    for (ListBean bean : dataList) {
                                        list.add(bean.getContent());
                                    }
                                    for (int i = 0; i < list.size() - 1; i++) {
                                        fl_cards.getChildAt(i).setOnClickListener(onClickListener);

                                    }
                                    // Without a selected label nothing is posted, even though
                                    // cover and video have already been uploaded.
                                    if (list.size() == 0) {
                                        toast("还没选择标签呢");
                                    } else {
                                        // Request shape: title, coverImage and media sit inside
                                        // body, next to labelList and accountId at the top level.
                                        Map<String, Object> body = new HashMap<>();
                                        body.put("title", content);
                                        // The cover key is back by now (the callback waits for it above).
                                        body.put("coverImage", imageList.get(0).toString());
                                        body.put("media", videoList.get(0).toString());
                                        Map<String, Object> d = new HashMap<>();
                                        d.put("labelList", list);
                                        d.put("accountId", MyApplication.getUserId_2());
                                        d.put("body", body);
                                        // The dialog stays up until MyHandler handles the reply.
                                        loadingDialog.show();
                                        // handler is passed so the reply can come back as a
                                        // message; MyHandler acts on what 0 with a BaseBean in
                                        // obj.
                                        Http.post(getContext(), CallUrls.SENDMEDIA, d, handler, BaseBean.class);

                                    }

                                }

                                @Override
                                public void onError() {

                                    // A video upload failure only shows a toast; no request is
                                    // sent.
                                    ToastUtil.toast(getContext(), "发布视频失败");

                                }
                            });
                        }
                    }
                }
            }
        });

        add_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


    }

    /**
     * 初始化alertDialog
     */
    private void initAlertDialog() {
        // The text field is built in code and forms the whole dialog body.
        final EditText edittext = new EditText(ShowVideoActivity.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowVideoActivity.this);
        edittext.setPadding(30, 0, 30, 0);
        edittext.setTextSize(15);
        edittext.setBackgroundColor(GetColorUtil.getColor(ShowVideoActivity.this, R.color.white));
        edittext.setHint("输入要添加的标签名字");
        builder.setTitle("添加标签");
        builder.setView(edittext);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String edit_value = edittext.getText().toString().trim();
                // Blank input adds nothing and only shows a toast.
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
     * 点击样式改变
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chip's Integer tag indexes list, so the bean at that index holds this chip's
            // selected state.
            TextView textView = (TextView) v;
            // Tapping a selected chip resets its color, clears isclick and drops its entry from
            // dataList by matching pst against the tag.
            if (list.get((Integer) v.getTag()).isclick()) {

                textView.setTextColor(getResources().getColor(R.color.text));

                list.get((Integer) v.getTag()).setIsclick(false);

                for (int i = 0; i < dataList.size(); i++) {

                    if (dataList.get(i).getPst() == (Integer) v.getTag()) {

                        dataList.remove(i);
                    }
                }


            } else {
                // With three labels already picked, a new tap only shows the limit toast and the
                // chip stays unselected.
                if (dataList.size() >= 3) {

                    toast("最多只能选择三个呦");
                } else {

                    textView.setTextColor(getResources().getColor(R.color.titleText));
                    list.get((Integer) v.getTag()).setIsclick(true);
                    // The copy keeps the text and the tag index, the latter used to find it again
                    // on deselect.
                    dataList.add(new ListBean(list.get((Integer) v.getTag()).getContent(), (Integer) v.getTag()));
                }

            }

        }
    };

    /**
     * 添加TextView
     */
    private TextView initText(String string, ViewGroup.LayoutParams params, int i) {
        // The tag i is the chip's index key, read back as an Integer by the toggle listener.
        TextView textView = new TextView(ShowVideoActivity.this);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(string);
        textView.setTag(i);
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
        textView.setTextColor(getResources().getColor(R.color.text));
        textView.setTextSize(15);
        return textView;
    }

    /**
     * New labels go just before the add-label chip so it stays last; e.g. with five chips, the new
     * chip gets tag 4 and child index 4, its bean goes to list index 4 with pst 4, and the add
     * chip moves to index 5.
     */
    private void initTextView(String edit_value) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams layoutParams1 = new ViewGroup.MarginLayoutParams(layoutParams);
        layoutParams1.setMargins(20, 20, 20, 20);
        TextView textView = initText(edit_value, layoutParams1, list.size() - 1);
        fl_cards.addView(textView, list.size() - 1);
        // Both list.size() - 1 expressions are evaluated before the add, so the index and pst get
        // the same value.
        list.add(list.size() - 1, new ListBean(edit_value, false, list.size() - 1));
        // Listeners are set again on all chips but the last, which covers the new chip while the
        // add chip keeps this activity as listener.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);

        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void click(View v) {

    }

    /**
     * 拍摄视频
     */
    @Override
    public void onCameraItemClick() {
        // Only CAMERA is checked; when it is missing, camera, audio and storage are all requested
        // under RECORD_VIDEO_REQUEST_CODE, and onRequestPermissionsResult opens the recorder once
        // all three are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                    .RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_VIDEO_REQUEST_CODE);
        } else {


            // The recorder returns its paths as extras, read in onActivityResult under
            // OPEN_CAMERA.
            Intent intent = new Intent(ShowVideoActivity.this, CustomRecordActivity.class);

            startActivityForResult(intent, OPEN_CAMERA);
        }


    }

    /**
     * 从相册选取视频
     */
    @Override
    public void onAlbumItemClick() {

        // The album item checks the same CAMERA permission and asks for the same three under
        // TAKE_PHOTO_REQUEST_CODE, so a full grant opens the picker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                    .RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");//选择视频类型
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, OPEN_PHOTO_BROWSER);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released here in case the screen closes while one is set.
        super.onDestroy();
        //销毁player
        if (player != null) {

            player.release();

        }
    }

    /**
     * Turns the post reply into a delayed toast and dismisses the loading dialog.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity activity) {
            weakReferences = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowVideoActivity activity = (ShowVideoActivity) weakReferences.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // A code of 0 in the reply means success; any other code shows the failure
                    // toast.
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        // The toast and dismiss run on a new thread after sleeping 3000 ms, so the
                        // dialog stays visible about three seconds after the reply.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(3000);
                                    ToastUtil.toast(getContext(), "发布成功");
                                    loadingDialog.dismiss();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else {

                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(3000);
                                    ToastUtil.toast(getContext(), "发布失败");
                                    loadingDialog.dismiss();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                    break;
                default:
                    break;
            }
        }


    }
}
