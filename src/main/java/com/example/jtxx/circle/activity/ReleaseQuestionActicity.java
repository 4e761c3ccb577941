/*
 * Lets the user write a question, attach one picture and post it. Tapping the picture checks the
 * camera and storage permissions, then opens the album picker for one image. onActivityResult
 * stores the returned path in imageUrl and previews it. The top view's info button checks the text
 * and the image, uploads the image through QiNiuUpImageUtil, and on success posts the account id,
 * the text and the returned key to SENDQUESTION. The reply arrives in MyHandler, which closes the
 * loading dialog and finishes the screen on code 0. A hidden flow layout of tag views, filled from
 * a string array, lets the user toggle up to three tags and add new ones through a dialog.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.CustomDialog;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.TopView;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ReleaseQuestionActicity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared by both permission requests in click, so onRequestPermissionsResult
     * handles the camera-plus-storage case and the storage-only case in one branch.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.fl_cards)
    private FlowLayout fl_cards;
    @ViewInject(R.id.edit_content)
    private EditText edit_content;
    @ViewInject(R.id.image_content)
    private ImageView image_content;

    /**
     * Trimmed question text, captured when the info button is pressed and read later inside the
     * upload callback.
     */
    private String edit_value;
    /**
     * Local path of the chosen picture, set in onActivityResult; posting is refused while it is
     * empty.
     */
    private String imageUrl;
    /**
     * Key returned by the image upload, sent as the image field of the post.
     */
    private String images;
    /**
     * Shown just before Http.post and dismissed by MyHandler on every message it receives.
     */
    private CustomDialog loadingDialog;
    /**
     * Request code matched in onActivityResult to recognise the album picker's reply.
     */
    private final int OPEN_SELECT_ALBUM = 1;
    /**
     * Static nested class that holds the activity only through a WeakReference, so a reply
     * arriving after the activity is collected is dropped instead of keeping it alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity weakReference) {
            weakReferences = new WeakReference<Activity>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReleaseQuestionActicity activity = (ReleaseQuestionActicity) weakReferences.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            // The dialog is closed before the switch, so it goes away for every message, including
            // what values other than 0.
            activity.loadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // Code 0 means the post succeeded, so the screen toasts and closes; any other
                    // code shows the server's message and keeps the screen open so the user can
                    // try again.
                    if (baseBean.getCode() == 0) {
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();


                            }
                        };

                        ToastUtil.toast(activity, "发布成功");
                        activity.finish();
                    } else {
                        ToastUtil.toast(activity, baseBean.getMsg());
                    }
                    break;
            }
        }
    }

    /**
     * Created as an instance field, so it exists before onInfo can pass it to Http.post.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Every tag entry in flow-layout order; an entry's index equals the Integer tag of its view,
     * and the last entry is the add control.
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * Copies of the currently selected tags; each keeps its list index in pst so deselection can
     * find it.
     */
    private List<ListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_question_acticity;
    }

    @Override
    protected void initValues() {
        image_content.setImageResource(R.drawable.ccwant_addpic_unfocused);
        // Each array entry becomes one unselected ListBean that carries its index.
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);
        for (int i = 0; i < FlowLayout_value.length; i++) {
            list.add(new ListBean(FlowLayout_value[i], false, i));
        }
        // One params instance is shared by all the initial tag views, giving each a 20-pixel
        // margin on every side.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        for (int i = 0; i < list.size(); i++) {
            fl_cards.addView(initText(list.get(i).getContent(), layoutParams, i));
        }
        // Every child except the last toggles selection; the last child gets this activity as
        // listener, so tapping it opens the add-tag dialog. The array therefore needs at least one
        // entry.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
        fl_cards.getChildAt(list.size() - 1).setOnClickListener(this);
        fl_cards.setVisibility(View.GONE);
        loadingDialog = new CustomDialog(getContext(), R.style.CustomDialog);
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
                // The text is checked first and then the image, so with neither filled in the user
                // sees only the text prompt.
                edit_value = edit_content.getText().toString().trim();
                if (!TextUtils.isEmpty(edit_value)) {
                    if (!EmptyUtil.isEmpty(imageUrl)) {
                        // The post is sent only from the upload's completion callback, so a
                        // question is never submitted without an image key.
                        QiNiuUpImageUtil.uploadImage(ReleaseQuestionActicity.this, imageUrl, new QiNiuUpImageUtil.OnFileCompleted() {
                            @Override
                            public void onComplete(String key) {
                                images = key;
                                Map<String, Object> map = new HashMap<>();
                                map.put("accountId", MyApplication.getUserId_2());
                                map.put("content", edit_value);
                                map.put("image", images);
                                // Showing the dialog here pairs with MyHandler's dismiss; on
                                // upload error no dialog is open, so only a toast appears.
                                loadingDialog.show();
                                Http.post(ReleaseQuestionActicity.this, CallUrls.SENDQUESTION, map, handler, BaseBean.class);
                            }
                            @Override
                            public void onError() {
                                toast("发布失败");
                            }
                        });

                    } else
                        toast("还没选择图片呢");
                } else
                    toast("还没写发布内容呢");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.image_content:
                // The camera is checked first: if it is missing, camera and storage are requested
                // together; if the camera is granted but storage is not, only storage is
                // requested; with both granted the picker opens directly.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                            TAKE_PHOTO_REQUEST_CODE);
                } else {
                    //拍照权限未关闭
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) getContext(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                TAKE_PHOTO_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(ReleaseQuestionActicity.this, CCwantSelectAlbumActivity.class);
                        // ImageCount 1 limits the picker to one picture, matching the single
                        // imageUrl field.
                        intent.putExtra("ImageCount", 1);
                        startActivityForResult(intent, OPEN_SELECT_ALBUM);
                    }
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // grantResults[0] is CAMERA for the combined request and READ_EXTERNAL_STORAGE for
                // the storage-only request; the last entry is READ_EXTERNAL_STORAGE in both.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    // Both the first and the last result must be granted; for the two-permission
                    // request that covers both, and for the storage-only request the single entry
                    // is checked twice.
                    Intent intent = new Intent(ReleaseQuestionActicity.this, CCwantSelectAlbumActivity.class);
                    intent.putExtra("ImageCount", 1);
                    startActivityForResult(intent, OPEN_SELECT_ALBUM);
                } else {
                    // Any denial, or an empty result array, ends here with a toast and no picker.
                    toast("此功能需要授予访问读取相册的权限");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code leaves imageUrl and the preview unchanged.
        if (requestCode == OPEN_SELECT_ALBUM && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The picker reports its source in result_code: album returns a list whose first entry
            // is taken, and camera returns one path in result_value; any other value keeps the
            // previous imageUrl, which is then loaded again.
            if (bundle.getString("result_code").equals("album")) {
                imageUrl = bundle.getStringArrayList("result").get(0);
            } else if (bundle.getString("result_code").equals("camera")) {
                imageUrl = bundle.getString("result_value");
            }
            // Glide previews the local path; onInfo later uploads the same path.
            Glide.with(getContext()).load(imageUrl).into(image_content);
        }

    }

    //生成一个标签TextView，tag为其在列表中的位置
    private TextView initText(String value, ViewGroup.LayoutParams layoutParams, int id) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(value);
        // Boxed so the toggle listener can cast getTag back to Integer and index list with it.
        textView.setTag(Integer.valueOf(id));
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
        textView.setTextColor(getResources().getColor(R.color.text));
        textView.setTextSize(15);
        return textView;
    }

    //点击标签切换选中状态，最多选中三个
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = ((TextView) v);

            // The selected state lives in the isclick flag of the list entry, and the view's
            // colour and background are switched together with it.
            if (list.get((Integer) v.getTag()).isclick()) {
                textView.setTextColor(getResources().getColor(R.color.text));
                textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
                list.get((Integer) v.getTag()).setIsclick(false);

                // Removes the dataList copy whose pst matches this view's tag.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getPst() == (Integer) v.getTag()) {
                        dataList.remove(i);
                    }
                }

            } else {
                // The limit is checked only when selecting, so deselecting always works; a fourth
                // tap leaves that tag unselected and unstyled.
                if (dataList.size() >= 3) {
                    toast("最多只能选择三个呦");
                    return;
                }
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.shape_black_2px);
                list.get((Integer) v.getTag()).setIsclick(true);
                // The two-argument ListBean keeps only the content and the index.
                dataList.add(new ListBean(list.get((Integer) v.getTag()).getContent(), (Integer) v.getTag()));
            }
        }
    };

    /**
     * Registered only on the last flow child, the add control.
     */
    @Override
    public void onClick(View v) {
        initAlertDialog();
    }

    private void initTextView(String value) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        // The new tag goes just before the add control. With four entries (three tags plus add),
        // the view gets tag 3, is inserted as child 3 and its ListBean goes to list index 3, so
        // the add control moves to index 4 and each tag still equals its list index. Both size
        // reads on the list.add line run before the insert, so both give 3.
        TextView text = initText(value, layoutParams, list.size() - 1);
        fl_cards.addView(text, list.size() - 1);
        list.add(list.size() - 1, new ListBean(value, false, (list.size() - 1)));
        // Listeners are applied again to every child except the last, which covers the newly
        // inserted tag; the add control keeps its own listener.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    //让点击加号弹出弹框
    private void initAlertDialog() {

        final EditText edittext = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        edittext.setPadding(30, 0, 30, 0);
        edittext.setTextSize(15);
        edittext.setBackgroundColor(GetColorUtil.getColor(this, R.color.white));
        edittext.setHint("输入要添加的标签名字");
        builder.setTitle("添加标签");
        builder.setView(edittext);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This local shadows the edit_value field, so adding a tag leaves the question
                // text alone.
                String edit_value = edittext.getText().toString().trim();
                // Input made only of whitespace trims to empty and adds nothing.
                if (TextUtils.isEmpty(edit_value)) {
                    toast("还没输入标签");
                } else {
                    initTextView(edit_value);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
