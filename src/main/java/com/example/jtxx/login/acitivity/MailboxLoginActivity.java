/*
 * Lets a user sign in with an email address and password. An edit in either field runs
 * afterTextChanged, which enables yzm_bt only while both fields match their string-resource
 * patterns. Pressing the button checks the fields again and posts them to CallUrls.MAILLOGIN, with
 * handler as the reply target. The static MyHandler then gets the parsed LoginBean on the main
 * thread and, for code 0, stores the user in MyApplication and the shared preferences before
 * opening MainActivity.
 */
package com.example.jtxx.login.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**邮箱登录*/
public class MailboxLoginActivity extends BaseActivity implements TextWatcher{
    @ViewInject(value = R.id.topView)
    private TopView topView;
    @ViewInject(value = R.id.xy_text)
    private TextView xy_text;
    @ViewInject(value = R.id.forgetpassword)
    private TextView forgetpassword;
    @ViewInject(value = R.id.yzm_bt)
    private Button yzm_bt;
    @ViewInject(value = R.id.edit_email)
    private EditText edit_email;
    @ViewInject(value = R.id.edit_pwd)
    private EditText edit_pwd;
    /**
     * Results of the last pattern checks in afterTextChanged; yzm_bt is enabled only while both
     * are true.
     */
    private boolean isEmail=false;
    private boolean isPwd=false;
    /**
     * Created for each activity instance and passed to Http.post, so login replies come back
     * through MyHandler.handleMessage.
     */
    private Handler handler = new MyHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_box_login;
    }

    @Override
    protected void initValues() {
        xy_text.setPaintFlags(Paint. UNDERLINE_TEXT_FLAG ); //设置下划线
        xy_text.getPaint().setAntiAlias(true);//抗锯齿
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
                startActivity(new Intent(MailboxLoginActivity.this,MailboxRegisterActivity.class));
            }
        });
        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MailboxLoginActivity.this,ForgetPasswordActivity.class));
            }
        });
        yzm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before they are checked and sent, while afterTextChanged
                // tests the raw text. So surrounding spaces can change whether the button is
                // enabled, but they never reach the request.
                String edit_emailV=edit_email.getText().toString().trim();
                String edit_pwdV=edit_pwd.getText().toString().trim();
                // The checks run in order and stop at the first failure: empty email, then an
                // email not matching R.string.email_zz, then an empty password. The request is
                // built only when all three pass.
                if (edit_emailV.isEmpty()){
                    toast("请输入邮箱");
                }else if (!edit_emailV.matches(getResources().getString(R.string.email_zz))){
                    toast("请输入正确的邮箱");
                }else if (edit_pwdV.isEmpty()){
                    ToastUtil.toast(MailboxLoginActivity.this,"请输入密码");
                }else{
                    Map<String,Object> map=new HashMap<>();
                    map.put("email",edit_emailV);
                    map.put("password",edit_pwdV);
                    // LoginBean.class goes along with the request, and handleMessage casts msg.obj
                    // to that type.
                    Http.post(getContext(), CallUrls.MAILLOGIN,map,handler,LoginBean.class);
                }
            }
        });
        // The activity itself watches both fields, so a change in either one re-evaluates both.
        edit_email.addTextChangedListener(this);
        edit_pwd.addTextChangedListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    /**
     * Static, and holds the activity only through a WeakReference, so a reply still queued after
     * the screen is gone cannot keep it alive. If the activity has already been collected, the
     * message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity activity) {
            weakReferences = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MailboxLoginActivity activity = (MailboxLoginActivity) weakReferences.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            // On code 0 the LoginBean becomes the app-wide user, is persisted under
            // IContants.USERINFO and MainActivity opens. Other codes show the reply's message.
            switch (msg.what) {
                case 0:
                    LoginBean bean = (LoginBean) msg.obj;
                    if (bean.getCode()!=0) {
                        ToastUtil.toast(activity, bean.getMsg());
                        break;
                    }
                    // A failure to persist is only printed. MainActivity still opens, with the
                    // user already set in MyApplication.
                    try {
                        MyApplication.setUser(bean);
                        activity.getSharedPreferenceUtil().setObject(IContants.USERINFO, bean);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If MainActivity is already in the task, CLEAR_TOP finishes the activities
                    // above it, this screen included; otherwise a new MainActivity starts on top.
                    activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The s argument is ignored and both fields are read again, so the button state follows
        // the two current values. For example, a matching email with a password that fails
        // R.string.filter_vcode leaves isPwd false and the button disabled.
        if (edit_email.getText().toString().matches(getResources().getString(R.string.email_zz))){
            isEmail=true;
        }else{
            isEmail=false;
        }
        if (edit_pwd.getText().toString().matches(getResources().getString(R.string.filter_vcode))){
            isPwd=true;
        }else{
            isPwd=false;
        }
        if (isEmail&&isPwd){
            yzm_bt.setEnabled(true);
        }else{
            yzm_bt.setEnabled(false);
        }
    }
}
