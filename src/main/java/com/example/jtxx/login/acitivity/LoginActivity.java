/*
 * Phone-number login screen that also offers third-party sign-in. For phone login the user may
 * pick a country through CountryListActivity and types a number. login then posts the area code
 * and number to GETPHONECAPTCHA, and on code 0 myHandler opens VerificationCodeActivity with the
 * area code, the number and this class's ActivityID. For third-party sign-in, click passes the
 * tapped platform name to registShareSDK. Its completion callback posts the platform user id and a
 * numeric type to THIRDLOGIN, and myHandler1 saves the returned user and routes by account status.
 * The area code defaults to "86" whenever no country has been chosen.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.wuliu.News;
import com.example.jtxx.view.ClearableEditText;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**手机号登陆
 *
 */
public class LoginActivity extends  BaseActivity  {
    /**
     * Request code used when opening CountryListActivity and matched again in onActivityResult.
     */
    private static final int GETCOUNTRYCODE = 1;
    @ViewInject(R.id.yzm_bt)
    private Button yzm_bt;
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.xy_text)
    private TextView xy_text;
    @ViewInject(R.id.cn)
    private TextView cn_3;

    @ViewInject(R.id.tv_areaCode)
    private TextView tv_areaCode;
    @ViewInject(R.id.mailboxlogin)
    private TextView mailboxlogin;

    @ViewInject(R.id.et_phoneNumBer)
    private ClearableEditText et_phoneNumBer;

    @ViewInject(R.id.relative)
    private RelativeLayout relative;

    /**
     * Country picked in CountryListActivity; it is null until a pick, and every area-code use
     * falls back to "86" while it is null.
     */
    private News news;
    /**
     * Saved by login so that myHandler can forward the same number to the verification screen.
     */
    private String phoneNumber;
    /**
     * Numeric thirdType values sent to THIRDLOGIN; onComplete maps only QQ, Sina Weibo, WeChat and
     * Facebook, so TencentWeiboType and LinkedinType are never chosen there.
     */
    public static int QQType=1;
    public static int SinaType=2;
    public static int TencentWeiboType=3;
    public static int FaceBookType=4;
    public static int LinkedinType=5;
    public static int WeChatType=6;
    /**
     * Sent as the "ActivityID" extra to VerificationCodeActivity together with the phone data.
     */
    public static String ActivityID="LoginActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initValues() {
        LoginBean user =null;
        try {
            // The stored user is read into a local variable; any exception is only printed, which
            // leaves user null.
            user= getSharedPreferenceUtil().getObject(IContants.USERINFO, LoginBean.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setPaintFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, which is why
        // anti-aliasing is turned back on right after.
        xy_text.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        xy_text.getPaint().setAntiAlias(true);// 抗锯齿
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

            }
        });

        yzm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });
        mailboxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LoginActivity.this, MailboxLoginActivity.class);
                startActivity(it);

            }
        });
        //跳转国家
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,CountryListActivity.class);
                // The result comes back in onActivityResult under GETCOUNTRYCODE.
                startActivityForResult(intent,GETCOUNTRYCODE);
            }
        });


        et_phoneNumBer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only at exactly 11 raw characters; 10 or 12 characters
                // disable it, and spaces count toward the length.
                if (s.toString().length() == 11) {
                    yzm_bt.setEnabled(true);
                } else {
                    yzm_bt.setEnabled(false);
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        // Handles the three third-party icons by platform name; other ids do nothing.
        switch (v.getId()) {
            case R.id.img_wechat:
                registShareSDK(Wechat.NAME);
                break;
            case R.id.img_sina:
                registShareSDK(SinaWeibo.NAME);
                break;
            case R.id.img_faceBook:
                registShareSDK(Facebook.NAME);
            default:
                break;
        }

    }

    /**
     * 接收国家bean
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data, as when CountryListActivity is left by its back row without a result, leaves
        // the current country unchanged; resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case GETCOUNTRYCODE:
                    news = (News) data.getExtras().getSerializable("news");
                    // The labels show the abbreviation and the code, while the request uses the
                    // area code field.
                    cn_3.setText(news.getAbbreviation());
                    tv_areaCode.setText(news.getCode());
                    break;
            }
        }
    }
    /**
     * 登陆
     */
    private void login() {
        phoneNumber = et_phoneNumBer.getText().toString().trim();
        // Input that is empty after trimming stops here with a prompt, before any pattern check.
        if (EmptyUtil.isEmpty(phoneNumber)) {
            toast("请输入手机号");
            return;
        }else if ((news==null||"86".equals(news.getAreaCode()))&&phoneNumber.matches(getResources().getString(R.string.zn_matcher))) {
            toast("请输入正确手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // With no country picked, the request carries areaCode "86" plus the trimmed number.
        map.put("areaCode", news==null ? "86":news.getAreaCode());
        map.put("phone", phoneNumber);

        Http.post(getContext(), CallUrls.GETPHONECAPTCHA, map, myHandler, BaseBean.class);
    }

    /**
     * Created as a field initializer, so the handler exists before any click can post a request;
     * it handles only what 0 and reads msg.obj as the BaseBean class given to Http.post.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    BaseBean loginBean = (BaseBean) msg.obj;
                    // On a non-zero code the server message is toasted and the screen stays.
                    if (loginBean.getCode() == 0) {
                        Intent it = new Intent(LoginActivity.this, VerificationCodeActivity.class);
                        it.putExtra("areaCode", news==null ?"86":news.getAreaCode());
                        it.putExtra("phoneNumber", phoneNumber);
                        it.putExtra("ActivityID",ActivityID);
                        startActivity(it);
                    } else {
                        toast(loginBean.getMsg());
                    }
                    break;
            }
        }
    };
    /**
     * Receives THIRDLOGIN replies; msg.obj is read as LoginBean, the class named in that post.
     */
    MyHandler myHandler1 = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LoginBean loginBean = (LoginBean) msg.obj;
                    if (loginBean.getCode() == 0) {
                        // The user is kept in MyApplication and in shared preferences before
                        // navigation; a save failure is only printed and does not stop the flow.
                        MyApplication.setUser(loginBean);
                        try {
                            getSharedPreferenceUtil().setObject(IContants.USERINFO, loginBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Status 3 opens RegisterSuccessInfoActivity with the user as a
                        // Serializable extra, status 1 clears to MainActivity, and any other
                        // status leaves the screen as it is.
                        if (loginBean.getResult().getAccount().getStatus()==3){
                            Intent it = new Intent(getContext(), RegisterSuccessInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", loginBean);
                            it.putExtras(bundle);
                            startActivity(it);
                        }else if (loginBean.getResult().getAccount().getStatus()==1){
                            Intent intent=new Intent(getContext(),MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                            startActivity(intent);
                        }
                    } else {
                        toast(loginBean.getMsg());
                    }
                    break;
            }
        }
    };

    private void registShareSDK(String name) {
        // Looks up the platform by the name passed from click and attaches a listener before
        // starting authorization.
        Platform weibo = ShareSDK.getPlatform(name);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                // Of the profile values read here, the request carries only the user id, as
                // loginId, along with the platform type.
                String A_PrimaryKey = platDB.getUserId();
                String A_NickName = platDB.getUserName();
                String A_Gender = platDB.getUserGender();
                String A_HeadImage = platDB.getUserIcon();
                // Starts at 0, so a platform not matched below sends 0; for example, a WeChat
                // sign-in sends thirdType 6.
                int A_Plat = 0;
                //判断登陆类型
                if (platform.getName().equals(QQ.NAME)) {
                    A_Plat = QQType;
                } else if (platform.getName().equals(SinaWeibo.NAME)) {
                    A_Plat = SinaType;
                } else if (platform.getName().equals(Wechat.NAME)) {
                    A_Plat = WeChatType;
                } else if (platform.getName().equals(Facebook.NAME)) {
                    A_Plat = FaceBookType;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("loginId", A_PrimaryKey);
                map.put("thirdType", A_Plat);
                // Posts with the application context and routes the reply to myHandler1.
                Http.post(getApplication(), CallUrls.THIRDLOGIN, map, myHandler1, LoginBean.class);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // An authorization failure is reported only as a toast of its message.
                toast((throwable.getMessage()));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("", "");
            }
        });
        weibo.authorize();
        weibo.SSOSetting(false);  //设置false表示使用SSO授权方式
        weibo.showUser(null);//授权并获取用户信息
    }

    private void login(String A_Plat, String A_PrimaryKey, String A_NickName, String A_Gender, String A_HeadImage) {


    }
}
