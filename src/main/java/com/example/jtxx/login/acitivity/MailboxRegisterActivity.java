/*
 * Collects an email and password for registration and passes them to VerificationCodeActivity
 * rather than calling the server itself. As on the login screen, afterTextChanged enables yzm_bt
 * only while the email matches R.string.email_zz and the password matches R.string.filter_vcode.
 * The click handler checks the email again before starting the next screen with both values as
 * extras.
 */
package com.example.jtxx.login.acitivity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

public class MailboxRegisterActivity extends BaseActivity implements TextWatcher {
    @ViewInject(value = R.id.topView)
    private TopView topView;
    @ViewInject(value = R.id.xy_text)
    private TextView xy_text;
    @ViewInject(value = R.id.email)
    private EditText email;
    @ViewInject(value = R.id.edit_password)
    private EditText edit_password;
    @ViewInject(value = R.id.yzm_bt)
    private Button yzm_bt;
    private boolean isEmail=false;
    private boolean isPwd=false;
    /**
     * RequestID is sent as the "RequestID" extra. The "ActivityID" extra is written as a literal
     * that has the same text as ActivityID.
     */
    public static String ActivityID = "MailboxRegisterActivity";
    public static String RequestID = "MailboxRegister";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_box_register;
    }

    @Override
    protected void initValues() {
        xy_text.setPaintFlags(Paint. UNDERLINE_TEXT_FLAG ); //设置下划线
        xy_text.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void ininListener() {
        // The activity watches both fields, so each edit in either one recomputes isEmail and
        // isPwd.
        email.addTextChangedListener(this);
        edit_password.addTextChangedListener(this);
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
                String emailv =email.getText().toString().trim();
                String pwd=edit_password.getText().toString().trim();
                // The click checks only the email: first for emptiness via EmptyUtil, then against
                // the pattern. The password is trimmed and forwarded as it is, so its only check
                // is the enabled state set in afterTextChanged.
                if (EmptyUtil.isEmpty(emailv)){
                    toast("请输入邮箱");
                }else if (!emailv.matches(getResources().getString(R.string.email_zz))){
                    toast("请输入正确的邮箱");
                }else{
                    // VerificationCodeActivity receives the extras "ActivityID", "Email",
                    // "Password" and "RequestID", with the email and password already trimmed.
                    Intent it = new Intent(MailboxRegisterActivity.this,VerificationCodeActivity.class);
                    it.putExtra("ActivityID", "MailboxRegisterActivity");
                    it.putExtra("Email",emailv);
                    it.putExtra("Password",pwd);
                    it.putExtra("RequestID", RequestID);
                    startActivity(it);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read again whatever changed. The untrimmed text is matched, so a space
        // that breaks a pattern keeps the button disabled.
        if (email.getText().toString().matches(getResources().getString(R.string.email_zz))){
            isEmail=true;
        }else{
            isEmail=false;
        }
        if (edit_password.getText().toString().matches(getResources().getString(R.string.filter_vcode))){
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
