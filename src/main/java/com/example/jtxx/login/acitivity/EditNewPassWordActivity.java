/*
 * Final step of the email password reset: it takes the code and email from the starting intent,
 * lets the user type a new password and submits all three. The submit button is enabled only while
 * the text matches the filter_vcode pattern, and the click handler checks the trimmed text again
 * before posting to FORGETEMAILPASSWORD. The reply arrives in a static MyHandler, which toasts the
 * server message and, on code 0, opens MailboxLoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.jtxx.login.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置新密码
 */
public class EditNewPassWordActivity extends BaseActivity{
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.yzm_bt)
    private Button yzm_bt;
    @ViewInject(R.id.new_pwd)
    private EditText new_pwd;
    /**
     * Read once in initValues; getStringExtra yields null when an extra is missing, and that null
     * goes into the request map unchanged.
     */
    private  String codeV,emailV;
    /**
     * Created at construction, so the weak reference already points at this activity before any
     * request is sent.
     */
    private Handler handler = new MyHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_new__password;
    }

    @Override
    protected void initValues() {
        codeV=getIntent().getStringExtra("Code");
        emailV=getIntent().getStringExtra("Email");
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
                String new_pwdV=new_pwd.getText().toString().trim();
                // Validation here uses the trimmed text, while the watcher below tests the
                // untrimmed text.
                if (!new_pwdV.matches(getResources().getString(R.string.filter_vcode))){
                    toast("密码格式不正确");
                    return;
                }else if (new_pwdV.isEmpty()){
                    toast("请输入密码");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("code", codeV);
                map.put("email",emailV);
                map.put("password",new_pwdV);
                // The reply is delivered to handler, whose case 0 casts msg.obj to LoginBean, the
                // class passed here.
                Http.post(getContext(), CallUrls.FORGETEMAILPASSWORD, map,  handler , LoginBean.class);
            }
        });
        new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so the button's enabled state follows the current
                // text.
                if (new_pwd.getText().toString().matches(getResources().getString(R.string.filter_vcode))){
                    yzm_bt.setEnabled(true);
                }else{
                    yzm_bt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }
    @Override
    public void click(View v) {

    }
    /**
     * Static and holding the activity only weakly, so a queued reply does not keep a finished
     * activity in memory; if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity weakReference) {
            weakReferences = new WeakReference<Activity>(weakReference);
        }
        @Override
        public void handleMessage(Message msg) {
            final EditNewPassWordActivity activity = (EditNewPassWordActivity) weakReferences.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    LoginBean bean = (LoginBean) msg.obj;
                    // The server message is toasted on both success and failure; only code 0 moves
                    // on.
                    ToastUtil.toast(activity, bean.getMsg());
                    if (bean.getCode()==0){
                        // CLEAR_TOP closes the activities above a MailboxLoginActivity that is
                        // already in the task.
                        activity.startActivity(new Intent(activity, MailboxLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }


                    break;
            }
        }
    }
}
