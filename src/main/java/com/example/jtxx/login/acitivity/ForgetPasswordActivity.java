/*
 * First step of the email password reset: the user enters an email, which is checked and posted to
 * GITFORGETEMAILPASSWORD to request a code. All listeners are wired in initValues. After each edit
 * the button is enabled only while the text matches the email_zz pattern. The static MyHandler
 * toasts the reply message and, on code 0, opens VerificationCodeActivity with the email,
 * MailboxRegisterActivity's ActivityID and this class's RequestID as extras.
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
import com.example.jtxx.BaseBean;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.yzm_bt)
    private Button yzm_bt;
    @ViewInject(R.id.edit_email)
    private EditText edit_email;
    
    /**
     * Set on each click before the request is posted, so the handler forwards the address that was
     * actually submitted, even if the field changes later.
     */
    private String edit_emailV;
    /**
     * Passed as the "RequestID" extra to VerificationCodeActivity; it is public and static, so
     * other classes can read it.
     */
    public static String RequestID="ForgetPasswor";
    private Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initValues() {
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
                edit_emailV=edit_email.getText().toString().trim();
                // Empty input is rejected before the pattern check, so each case gets its own
                // message.
                if (edit_emailV.isEmpty()){
                    toast("请输入邮箱");
                    return;
                }else if (!edit_emailV.matches(getResources().getString(R.string.email_zz))){
                    toast("请输入正确的邮箱");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("email", edit_emailV);
                // BaseBean is the class the handler casts msg.obj to in case 0.
                Http.post(getContext(), CallUrls.GITFORGETEMAILPASSWORD, map,  handler, BaseBean.class);

            }
        });
        edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tested in afterTextChanged on the untrimmed text, while the click handler trims
                // before its own check.
                if (edit_email.getText().toString().matches(getResources().getString(R.string.email_zz))){
                    yzm_bt.setEnabled(true);
                }else{
                    yzm_bt.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void ininListener() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }
    /**
     * Holds the activity weakly, so a reply that arrives after the activity is gone is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity weakReference) {
            weakReferences = new WeakReference<Activity>(weakReference);
        }
        @Override
        public void handleMessage(Message msg) {
            final ForgetPasswordActivity activity = (ForgetPasswordActivity) weakReferences.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    ToastUtil.toast(activity, bean.getMsg());
                    if (bean.getCode()==0){
                        Intent it = new Intent(activity, VerificationCodeActivity.class);
                        it.putExtra("Email", activity.edit_emailV);
                        // The ActivityID comes from MailboxRegisterActivity, not from this class,
                        // while RequestID is this class's own.
                        it.putExtra("ActivityID", MailboxRegisterActivity.ActivityID);
                        it.putExtra("RequestID", RequestID);
                        activity.startActivity(it);
                    }

                    break;
            }
        }
    }
}
