/*
 * Lets a newly registered user set an avatar, nickname and gender, then sends them to
 * CallUrls.UPDATEUSERINFO. The LoginBean from the "user" extra fills in the avatar and name fields
 * and supplies the account id. A photo picked from the gallery has its path kept in filePath. On
 * submit, a picked photo is uploaded first through QiNiuUpImageUtil and the returned key becomes
 * the avatar. The reply, handled by handler, replaces the stored user and opens MainActivity.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.ImageUrlUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**注册成功以后，设置信息*/
public class RegisterSuccessInfoActivity extends BaseActivity {
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rg_sex)
    private RadioGroup rg_sex;
    /**
     * Set in initValues from the intent and replaced by the server reply in handler.
     * updateUserInfo refuses to send while it is null.
     */
    private LoginBean loginBean;
    public static final int ALBUM_REQUEST_CODE = 1001;
    /**
     * Absolute path of the last gallery image picked, or null if none was picked. When null,
     * submit sends a null avatar.
     */
    private String filePath =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success_info;
    }

    @Override
    protected void initValues() {
        try {
            // Any exception here, such as from an intent with no extras, is printed and leaves
            // loginBean null, which leads to the default avatar.
            loginBean= (LoginBean) getIntent().getExtras().getSerializable("user");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(loginBean==null){
            Glide.with(getContext()).load(R.mipmap.register_uploadavatar_icon_3x).transform(new GlideCircleTransform(getContext())).into(img_head);
        }else {
            // Without account info, the placeholder image is shown and the name field is left
            // alone. A null nickname is shown as an empty string.
            if(loginBean.getResult().getAccountInfo()!=null) {
                Glide.with(getContext()).load(loginBean.getResult().getAccountInfo().getAvatar()).transform(new GlideCircleTransform(getContext())).into(img_head);
                et_name.setText(loginBean.getResult().getAccountInfo().getNickName() == null?"":loginBean.getResult().getAccountInfo().getNickName());
            }else{
                Glide.with(getContext()).load(R.mipmap.register_uploadavatar_icon_3x).transform(new GlideCircleTransform(getContext())).into(img_head);
            }
        }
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

            // The info action skips setup: it opens MainActivity without sending or saving
            // anything.
            @Override
            public void onInfo() {
                //跳过
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                // Opens the gallery picker. The chosen image comes back in onActivityResult under
                // ALBUM_REQUEST_CODE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, ALBUM_REQUEST_CODE);
                break;
            case R.id.but_comment:
                // The nickname is sent untrimmed and may be empty. It is final so the upload
                // callback can use it.
                final String name = et_name.getText().toString();
                if (EmptyUtil.isEmpty(filePath)) {
                    updateUserInfo(name, null);
                } else {
                    // The update runs only once the upload reports a key. On error only a toast is
                    // shown and nothing is sent, so the user can press again.
                    QiNiuUpImageUtil.uploadImage(getContext(), filePath, new QiNiuUpImageUtil.OnFileCompleted() {
                        @Override
                        public void onComplete(String key) {
                            updateUserInfo(name, key);
                        }

                        @Override
                        public void onError() {
                            toast("上传图片失败，请重试！");
                        }
                    });
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read. A null data intent, as from a cancelled pick, leaves filePath
        // and the shown avatar unchanged.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    filePath = ImageUrlUtil.getImageAbsolutePath(this, uri);
                    Glide.with(getContext()).load(filePath).transform(new GlideCircleTransform(getContext())).into(img_head);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An instance field that subclasses the project's MyHandler. A msg.what of 0 brings the parsed
     * LoginBean, which replaces loginBean, becomes the app user and is saved under
     * IContants.USERINFO before MainActivity opens.
     */
    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    loginBean = (LoginBean) msg.obj;
                    MyApplication.setUser(loginBean);
                    try {
                        getSharedPreferenceUtil().setObject(IContants.USERINFO, loginBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void updateUserInfo(String name,String avatar) {
        if (loginBean == null) {
            toast("用户信息缺失，请重新登录！");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accountId", loginBean.getResult().getAccount().getAccountId());
        map.put("avatar", avatar);
        // Gender is 1 when rb_male is checked and 2 otherwise. With no button checked the id is
        // -1, which also gives 2.
        map.put("gender", rg_sex.getCheckedRadioButtonId()==R.id.rb_male?1:2);
        map.put("nickName", name);
        // avatar is null when no image was uploaded, and the "avatar" key is still put in the map.
        Http.post(getContext(), CallUrls.UPDATEUSERINFO,map, handler, LoginBean.class);
    }
}
