/*
 * Shows the screen where a user types a verification code, for one of two flows chosen by the
 * "ActivityID" extra: phone login, or a mailbox flow whose "RequestID" extra picks registration or
 * password reset. initValues reads the extras, fills the two header texts and starts a 60-second
 * countdown that keeps the resend label unclickable. For mailbox registration it also requests a
 * mail code at once. The confirm button is enabled only at exactly 6 characters; it posts the code
 * to a request picked by requestID and then activityID, or opens the new-password screen. Replies
 * reach MyHandler, which switches on msg.arg1 (the values 1–5 match the last argument of each
 * Http.post here) and acts only when msg.what is 0.
 */
package com.example.jtxx.login.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class VerificationCodeActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.titles)
    private TextView titles;

    @ViewInject(R.id.yzm_number)
    private TextView yzm_number;

    @ViewInject(R.id.yzm_bt)
    private TextView yzm_bt;

    @ViewInject(R.id.code)
    private EditText ed_code;

    @ViewInject(R.id.tv_resendCode)
    private TextView tv_resendCode;

    private String phoneNumber;

    private String areaCode;

    /**
     * Set only in the mailbox branch of initValues; in the phone flow it stays null.
     */
    private String email = null;

    private String password;

    /**
     * Tells mailbox registration apart from password reset; it is never set in the phone flow.
     */
    private String requestID;

    /**
     * A format string that takes the remaining seconds; resendText replaces it once the countdown
     * ends.
     */
    private String resendTimeDown;

    private String resendText;

    private String activityID = null;

    /**
     * Non-null only while a countdown is running; startTimeDown uses it as its guard and onFinish
     * clears it.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Tags for the two resend replies; MyHandler handles both in one shared branch.
     */
    private static final int RESENDPHONECODE = 4;

    private static final int RESENDEMILECODE = 5;

    /**
     * Created during construction with this activity, which it holds only through a WeakReference.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initValues() {
        // data receives the phone number or email, and text receives a place word, once a branch
        // below matches.
        String data = getResources().getString(R.string.yzm_phone_number);
        String text = getResources().getString(R.string.text);
        resendTimeDown = getResources().getString(R.string.codeTimeDownText);
        resendText = getResources().getString(R.string.codeTimeOutText);
        activityID = getIntent().getStringExtra("ActivityID");
        // The empty check runs before equals, so a missing extra skips both branches and the texts
        // are set unformatted.
        if (!EmptyUtil.isEmpty(activityID) && activityID.equals(LoginActivity.ActivityID)) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            areaCode = getIntent().getStringExtra("areaCode");
            text = String.format(text, "手机上");
            data = String.format(data,phoneNumber);
        }else if(!EmptyUtil.isEmpty(activityID) && activityID.equals(MailboxRegisterActivity.ActivityID)){
            email = getIntent().getStringExtra("Email");
            password = getIntent().getStringExtra("Password");
            requestID =  getIntent().getStringExtra("RequestID");
            data = String.format(data,email);
            text = String.format(text, "邮箱");
            Map<String, Object> map = new HashMap<>();
            map.put("email", email);
            // Only the registration request sends a mail code on entry; any other requestID skips
            // the request.
            if (requestID.equals(MailboxRegisterActivity.RequestID)) {
                Http.post(getContext(), CallUrls.GETMAILCAPTCHA, map, handler, BaseBean.class, 1);
            }
        }
        titles.setText(text);
        yzm_number.setText(data);
        // The label starts at "60" to match the 60-second timer, and stays unclickable until
        // onFinish.
        tv_resendCode.setText(String.format(resendTimeDown,"60"));
        tv_resendCode.setClickable(false);
        startTimeDown();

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

            }
        });

        yzm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ed_codelV = ed_code.getText().toString().trim();
                // An empty code only shows a toast; otherwise requestID is checked before
                // activityID, so the mailbox flows are chosen first and phone login is tried last.
                if (ed_codelV.isEmpty()) {
                    toast("请输入验证码");
                }else if (!EmptyUtil.isEmpty(requestID) && requestID.equals(MailboxRegisterActivity.RequestID)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", ed_codelV);
                    map.put("email", email);
                    map.put("password", password);
                    // Tag 2 routes the reply to the registration branch of MyHandler.
                    Http.post(getContext(), CallUrls.MAILREG, map, handler, LoginBean.class,2);
                }else if (!EmptyUtil.isEmpty(requestID) && requestID.equals(ForgetPasswordActivity.RequestID)) {
                    // Password reset sends no request here; the code and email go to the next
                    // screen.
                    Intent it = new Intent(VerificationCodeActivity.this, EditNewPassWordActivity.class);
                    it.putExtra("Code",ed_codelV);
                    it.putExtra("Email",email);
                    startActivity(it);
                }else if (activityID.isEmpty()==false && activityID.equals(LoginActivity.ActivityID)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("areaCode", areaCode);
                    map.put("code", ed_codelV);
                    map.put("phone", phoneNumber);
                    // Tag 3 routes the reply to the phone-login branch of MyHandler.
                    Http.post(getContext(), CallUrls.PHONELOGIN, map, handler, LoginBean.class,3);
                }
            }
        });

        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked on the untrimmed text, so exactly 6 characters are needed;
                // for example 5 or 7 disable the button.
                if (s.toString().length()==6) {
                    yzm_bt.setEnabled(true);
                }else{
                    yzm_bt.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.tv_resendCode://重获验证码
                // Reached only after the countdown ends, since the label is not clickable before
                // onFinish.
                if (!EmptyUtil.isEmpty(activityID) && activityID.equals(LoginActivity.ActivityID)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("areaCode", areaCode);
                    map.put("phone", phoneNumber);
                    Http.post(getContext(), CallUrls.GETPHONECAPTCHA, map, handler, BaseBean.class,RESENDPHONECODE);
                }
                else if (!EmptyUtil.isEmpty(activityID) && activityID.equals(MailboxRegisterActivity.ActivityID)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("email", email);
                    // Registration asks for GETMAILCAPTCHA and any other requestID asks for
                    // GITFORGETEMAILPASSWORD; equals is called on the constant, so a null
                    // requestID picks the second.
                    Http.post(getContext(), MailboxRegisterActivity.RequestID.equals(requestID) ? CallUrls.GETMAILCAPTCHA : CallUrls.GITFORGETEMAILPASSWORD, map, handler, BaseBean.class,RESENDEMILECODE);
                }
                break;
        }
    }

    // 倒计时重发验证码
    private void startTimeDown() {
        // If a timer is already running, nothing happens, so a repeated call cannot restart or
        // double the countdown.
        if (countDownTimer == null) {
            // CountDownTimer构造时传入的seconds单位为毫秒ms
            countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so for example 59,980 ms remaining shows 59.
                    tv_resendCode.setText(String.format(resendTimeDown, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets the next startTimeDown, after a successful resend,
                    // create a fresh timer.
                    countDownTimer = null;
                    tv_resendCode.setClickable(true);
                    tv_resendCode.setText(resendText);
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the label after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Dispatches each reply first on msg.arg1, the request tag, and then on msg.what; only what 0
     * is handled.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity weakReference) {
            weakReferences = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            VerificationCodeActivity activity = (VerificationCodeActivity)weakReferences.get();
            super.handleMessage(msg);
            switch (msg.arg1){
                // The mail-code reply only shows the server message.
                case 1://获取验证码返回
                    switch (msg.what){
                        case 0:
                            BaseBean bean = (BaseBean) msg.obj;
                            ToastUtil.toast(activity, bean.getMsg());
                            break;
                    }
                    break;

                // On code 0 the bean becomes the app-wide user and is saved under IContants.USERINFO
                // before RegisterSuccessInfoActivity opens. A failed save only prints the stack trace,
                // and the screen still opens. The message toast shows for every reply.
                case 2://点击完成返回
                    switch (msg.what) {
                        case 0:
                            LoginBean bean = (LoginBean) msg.obj;
                            ToastUtil.toast(activity,bean.getMsg());
                            if (bean.getCode()==0) {
                                MyApplication.setUser(bean);
                                try {
                                    activity.getSharedPreferenceUtil().setObject(IContants.USERINFO,bean);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                activity.startActivity(new Intent(activity, RegisterSuccessInfoActivity.class).putExtra("user", bean));
                            }
                            break;
                    }
                    break;
                // Phone-login reply: unlike case 2, the message is shown only when the code is not
                // 0.
                case 3:
                    switch (msg.what) {
                        case 0:
                            LoginBean loginBean = (LoginBean) msg.obj;
                            // Only code 0 sets the user in MyApplication, persists it and
                            // navigates.
                            if(loginBean.getCode()==0){
                                MyApplication.setUser(loginBean);
                                try {
                                    activity.getSharedPreferenceUtil().setObject(IContants.USERINFO, loginBean);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Status 3 opens RegisterSuccessInfoActivity with the bean as a
                                // Serializable, status 1 opens MainActivity with
                                // FLAG_ACTIVITY_CLEAR_TOP, and any other status saves the user
                                // without navigating.
                                if (loginBean.getResult().getAccount().getStatus()==3) {
                                    Intent it = new Intent(activity, RegisterSuccessInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("user",loginBean);
                                    it.putExtras(bundle);
                                    activity.startActivity(it);
                                }else if(loginBean.getResult().getAccount().getStatus()==1){
                                    Intent intent = new Intent(activity,MainActivity.class);
                                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
                                }
                            }else {
                                ToastUtil.toast(activity,loginBean.getMsg());
                            }
                            break;
                    }
                    break;
                // On code 0 the countdown restarts; the earlier timer cleared itself in onFinish,
                // so startTimeDown builds a new one. Otherwise the server message is shown.
                case RESENDPHONECODE:
                case RESENDEMILECODE:
                    switch (msg.what){
                        case 0:
                            BaseBean loginBean = (BaseBean) msg.obj;
                            if (loginBean.getCode()==0) {
                                tv_resendCode.setText(String.format(resendTimeDown,"60"));
                                tv_resendCode.setClickable(false);
                                startTimeDown();
                            }else{
                                ToastUtil.toast(activity,loginBean.getMsg());
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
