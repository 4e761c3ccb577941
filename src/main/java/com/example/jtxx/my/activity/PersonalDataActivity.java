/*
 * Lets the signed-in user edit their profile (nickname, gender, birthdate and avatar) and save it
 * to the server. initValues fills the views from the cached LoginBean. The gender row and the
 * avatar row share one bottom sheet. A new avatar goes through a permission check, then the camera
 * or gallery, then the system crop screen, and is saved to a local file whose path is kept in
 * iamgeURL. Saving from the top bar uploads that file first when there is one, then posts the
 * profile map. MyHandler receives the reply and, on success, writes the same values back into the
 * cached user and SharedPreferences.
 */
package com.example.jtxx.my.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.ImageUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.TopView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Fields here are shared state between the listeners, the result callbacks and MyHandler, which
 * reads times, keys, nicknames, genders and bean straight off the activity after the request
 * returns.
 */
public class PersonalDataActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    /**
     * Starts as 1 and is overwritten from the cached account in initValues or by the gender sheet.
     */
    private int genders = 1;//性别 1男，2女
    /**
     * Stays empty until a date is picked, so an untouched birthdate is left out of the request.
     */
    private String times = "";
    /**
     * Local path of the cropped avatar file; when it is not empty, saving uploads it before
     * sending the profile.
     */
    private String iamgeURL = "";
    /**
     * Filled in sendRequest so the handler caches exactly the nickname that was sent.
     */
    private String nicknames = "";
    private LoginBean bean = null;
    /**
     * Key returned by the image upload and sent as the avatar value; it is also written into the
     * cached account after a successful save.
     */
    private String keys = "";
    @ViewInject(R.id.nickname)
    private EditText nickname;
    @ViewInject(R.id.image_head)
    private ImageView image_head;
    @ViewInject(R.id.gender)
    private TextView gender;
    @ViewInject(R.id.data)
    private TextView data;
    @ViewInject(R.id.content)
    private EditText content;
    @ViewInject(R.id.qr_code)
    private RelativeLayout qr_code;
    private Bitmap bmp;
    @ViewInject(R.id.rl_picHead)
    private RelativeLayout rl_picHead;

    /**
     * The result of Http.post is delivered here, and handleMessage runs on the main thread.
     */
    private Handler mHandler = new MyHandler(this);
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照相机的请求码
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择的请求码
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪图片的请求码
    File tempFile;
    private Uri cropUri;
    /**
     * These share the values 1 and 2 with the photo request codes, but permission results and
     * activity results arrive through different callbacks, so the numbers never meet.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    private static final int TAKE_PHOTO_REQUEST_CODE2 = 2;
    /**
     * The camera needs camera and storage access; the gallery in permissionsArray2 needs storage
     * only.
     */
    private static final String[] permissionsArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] permissionsArray2 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Reused on each request and cleared first, so each one holds only the permissions still
     * missing at that moment.
     */
    private List<String> permissionsList = new ArrayList<>();
    private List<String> permissionsList2 = new ArrayList<>();
    TimeSelector timeSelector;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initValues() {
        // If getUser_2 throws, an empty LoginBean is used instead.
        try {
            bean = MyApplication.getUser_2();
        } catch (Exception e) {
            bean = new LoginBean();
        }
        // The views are only filled when the cached result carries account info.
        if (bean.getResult().getAccountInfo() != null) {
            try {
                // The birthdate is cached as a millisecond string. If it is empty or not a number,
                // the exception is swallowed and the date view stays as laid out.
                data.setText(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(bean.getResult().getAccountInfo().getBirthdate())));
            } catch (Exception e) {
            }
            // Any gender value other than "1", including null, is shown as 女 and stored as 2.
            gender.setText("1".equals(bean.getResult().getAccountInfo().getGender()) ? "男" : "女");
            genders = "1".equals(bean.getResult().getAccountInfo().getGender()) ? 1 : 2;
            nickname.setText(bean.getResult().getAccountInfo().getNickName());
            // The stored avatar is a key, not a URL. QiNiuUpImageUtil.getUrl turns it into a URL,
            // which is loaded into the round head view.
            Glide.with(this).load(QiNiuUpImageUtil.getUrl(bean.getResult().getAccountInfo().getAvatar())).transform(new GlideCircleTransform(this)).into(image_head);
        }
        // The picked "yyyy-MM-dd" text goes both to the view and into times, which sendRequest
        // parses later.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                data.setText(time);
                times = time;
            }
        }, "1970-01-01", new SimpleDateFormat("yyyy-MM-dd").format(DateUtil.getNextDay(new Date())));
        // YMD mode limits the selector to year, month and day, matching the yyyy-MM-dd pattern
        // parsed later.
        timeSelector.setMode(TimeSelector.MODE.YMD);
    }

    @Override
    protected void initData() {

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
                // With a new image, the request is sent only from onComplete, using the returned
                // key. If the upload fails, a toast is shown and nothing is posted.
                if (!TextUtil.isEmpty(iamgeURL)) {
                    QiNiuUpImageUtil.uploadImage(getContext(), iamgeURL, new QiNiuUpImageUtil.OnFileCompleted() {
                        @Override
                        public void onComplete(String key) {
                            keys = key;
                            sendRequest(keys);
                        }

                        @Override
                        public void onError() {
                            toast("头像上传失败");
                        }
                    });
                } else {
                    // Without a new image, keys keeps its current value, which is empty until an
                    // upload has succeeded.
                    sendRequest(keys);
                }
            }
        });
        // Builds a 500-pixel QR bitmap with the launcher icon in its centre and keeps it in bmp.
        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //中间带logo
                bmp = CodeUtils.createQRCodeWithLogo6("头像", 500, CodeUtils.drawableToBitmap(ContextCompat.getDrawable(PersonalDataActivity.this, R.mipmap.ic_launcher)));
            }
        });
        // Both rows open initDialog, and the type of the clicked view decides whether the sheet
        // offers genders or photo sources.
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog(v);

            }
        });
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector.show();
            }
        });
        rl_picHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog(v);
            }
        });
    }

    @Override
    public void click(View v) {

    }

    /**
     * Birthdate is the only field that may be absent. Nickname, gender, avatar and account id are
     * always put in the map.
     */
    private void sendRequest(String keys) {
        // The nickname is trimmed, so "  Tom " is sent and cached as "Tom".
        nicknames = nickname.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("avatar", keys);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The picked text is parsed at local midnight. For example, "2000-01-01" becomes the
            // millisecond count of that midnight in the device's time zone.
            if (!TextUtil.isEmpty(times)) {
                map.put("birthdate", sdf.parse(times).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Gender is always sent: the stored one unless it is changed in the gender sheet.
        map.put("gender", genders);
        map.put("nickName", nicknames);
        // The reply is parsed as BaseBean and handed to mHandler, which handles only what == 0.
        Http.post(this, CallUrls.UPDATEINFO, map, mHandler, BaseBean.class);

    }

    /**
     * It is static and holds the activity weakly, so a late reply does not keep a closed screen
     * alive. It returns early once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonalDataActivity pActivity = (PersonalDataActivity) weakReference.get();
            if (pActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    // Code 0 means the update was accepted; anything else only shows 修改失败.
                    if (bean.getCode() == 0) {
                        ToastUtil.toast(pActivity, "修改成功");
                        if (pActivity.bean.getResult() != null) {
                            // The account object is taken from MyApplication.getUser_2() and
                            // updated field by field. It is then set into the activity's bean, and
                            // that bean is stored both in the application and in
                            // SharedPreferences.
                            LoginBean.AccountInfo accountInfo = MyApplication.getUser_2().getResult().getAccountInfo();
                            // Empty keys, times or nicknames leave the cached values as they were,
                            // even though an empty avatar or nickname was part of the request.
                            if (!TextUtil.isEmpty(pActivity.keys)) {
                                accountInfo.setAvatar(pActivity.keys);
                            }
                            if (!TextUtil.isEmpty(pActivity.times)) {
                                try {
                                    // Cached as the millisecond count it is read back as.
                                    accountInfo.setBirthdate("" + new SimpleDateFormat("yyyy-MM-dd").parse(pActivity.times).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            accountInfo.setGender("" + pActivity.genders);
                            if (!TextUtil.isEmpty(pActivity.nicknames)) {
                                accountInfo.setNickName(pActivity.nicknames);
                            }
                            pActivity.bean.getResult().setAccountInfo(accountInfo);
                            MyApplication.setUser(pActivity.bean);
                            try {
                                pActivity.getSharedPreferenceUtil().setObject(IContants.USERINFO, pActivity.bean);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.toast(pActivity, "修改失败");
                    }
                    break;
            }
        }
    }

    /**
     * One layout with two buttons serves both sheets, and its labels and actions depend on the
     * clicked view.
     */
    private void initDialog(View v) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_gender, null);
        //初始化控件
        TextView mMen = (TextView) inflate.findViewById(R.id.men);
        TextView mWomen = (TextView) inflate.findViewById(R.id.women);
        // The gender row is a TextView. Each choice writes its label into that row and sets
        // genders, which sendRequest always sends.
        if (v instanceof TextView) {
            final TextView text = (TextView) v;
            mMen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text.setText("男");
                    genders = 1;
                    dialog.dismiss();
                }
            });
            mWomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text.setText("女");
                    genders = 2;
                    dialog.dismiss();
                }
            });
        }
        // The avatar row is a RelativeLayout, never a TextView, so at most one branch runs. The
        // buttons are relabelled 相机 and 相册 and start the permission checks.
        if (v instanceof RelativeLayout) {
            mMen.setText("相机");
            mWomen.setText("相册");
            mMen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto(PersonalDataActivity.this);
                    dialog.dismiss();
                }
            });
            mWomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeGallery(PersonalDataActivity.this);
                    dialog.dismiss();
                }
            });
        }
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to match the parent and gravity to the bottom, so the sheet spans the full
        // screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    public void gallery() {
        //激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The result comes back under PHOTO_REQUEST_GALLERY with the picked image's Uri in
        // data.getData().
        intent.setType("image/*");
        //开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    public void camera() {
        //激活相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            // When storage is mounted, the camera writes the full image to temp_photo.jpg at the
            // storage root, and the result handler crops that file. Otherwise no output is given
            // and the result handler shows a toast instead.
            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            //从文件中创建uri
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        //开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CAREMA
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    public void takePhoto(Context context) {
        // check permission
        permissionsList.clear();
        // Only permissions not yet granted are collected and requested. If none are missing, the
        // camera opens at once.
        for (String permisson : permissionsArray) {
            if (ContextCompat.checkSelfPermission(context, permisson) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permisson);
            }
        }
        if (permissionsList.size() != 0) {
            // The context is cast to Activity. Both callers pass this activity, and the answer
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) context,
                    permissionsList.toArray(new String[permissionsList.size()]), TAKE_PHOTO_REQUEST_CODE);
        } else {
            camera();
        }
    }

    public void takeGallery(Context context) {
        // check permission
        permissionsList2.clear();
        for (String permisson : permissionsArray2) {
            if (ContextCompat.checkSelfPermission(context, permisson) != PackageManager.PERMISSION_GRANTED) {
                permissionsList2.add(permisson);
            }
        }

        if (permissionsList2.size() != 0) {
            ActivityCompat.requestPermissions((Activity) context,
                    permissionsList2.toArray(new String[permissionsList2.size()]), TAKE_PHOTO_REQUEST_CODE2);
        } else {
            gallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // Each denied permission gets its own toast. The camera opens only when every
                // requested permission was granted. For example, if 2 of 3 are granted, s is 2,
                // not 3, and nothing opens.
                int s = 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        s++;
                    } else {
                        toast(permissions[i] + "权限被拒绝");
                    }
                }
                // s > 0 keeps an empty result, such as a cancelled request with 0 entries, from
                // counting as all granted.
                if (s > 0 && s == permissions.length) {
                    camera();
                }
                break;
            case TAKE_PHOTO_REQUEST_CODE2:
                int s2 = 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        s2++;
                    } else {
                        toast(permissions[i] + "权限被拒绝");
                    }
                }
                // Same rule as the camera case, but it opens the gallery.
                if (s2 > 0 && s2 == permissions.length) {
                    gallery();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void crop(Uri uri) {
        // 裁剪图片意图
        cropUri = uri;
        // The system crop screen asks for a 1:1 square scaled to 250 by 250 pixels. With
        // return-data set, the bitmap comes back in the result extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // Only the fully mounted state counts, so read-only or removed storage returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从相册返回的数据
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // A cancelled pick returns null data and is skipped, while a picked image goes
            // straight to cropping.
            if (data != null) {
                // 得到图片的uri
                Uri uri = data.getData();
                crop(uri);
            }
            // 从相机返回的数据
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {
            if (hasSdcard()) {
                try {
                    crop(Uri.fromFile(tempFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toast("未找到存储卡，无法存储照片！");
            }
            // 从剪切图片返回的数据
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                // Glide requests are paused before the cropped bitmap is set, so a pending avatar
                // load does not replace it. The saved file path then makes the next save upload
                // it.
                Bitmap bitmap = data.getParcelableExtra("data");
                Glide.with(this).pauseRequests();
                image_head.setImageBitmap(bitmap);
                iamgeURL = ImageUtil.saveFile(this, "personalhead.jpg", bitmap);
            }
            //裁剪完成后删除拍照的临时文件
            try {
                // The camera's temporary file is removed after cropping. On the gallery path,
                // tempFile may be null, which is skipped here.
                if (null != tempFile) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tempFile is kept across recreation, for example while the camera app is in front, so the
        // camera result can still locate the photo.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the photo path saved in onSaveInstanceState, so a camera result that
        // arrives after recreation still crops the right file.
        tempFile = (File) savedInstanceState.getSerializable("tempFile");
    }
}
