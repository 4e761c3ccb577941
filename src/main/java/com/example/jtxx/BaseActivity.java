/*
 * Base for every screen here: it fixes the screen to portrait with no title bar, then builds the
 * content view from the subclass's layout id. It injects the annotated view fields and then calls
 * initValues, ininListener and initData in that order. Subclasses can therefore use injected views
 * and getSharedPreferenceUtil from initValues onward. It also offers one reusable toast and
 * reports resume and pause to Umeng analytics.
 */
package com.example.jtxx;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.jtxx.util.SharedPreferenceUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = BaseActivity.class.getName();

    private Context context;
    private View contentView;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private EMMessageListener messageListener;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止横竖屏切换
        context = this;
        // The title feature must be requested before setContentView, or Android throws, so these
        // calls stay ahead of inflation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题

        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);

        // Must run before the init hooks, because subclasses read @ViewInject fields inside them.
        x.view().inject(BaseActivity.this);
        //初始化共享参数
        sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
        //初始化值
        initValues();
        //设置点击监听
        ininListener();
        //初始化数据
        initData();

        // Built with empty callbacks and kept only in this field.
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
    }


    /**
     * 解析layout,返回布局文件
     *
     * @return 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化值
     */
    protected abstract void initValues();

    /**
     * 设置监听
     */
    protected abstract void ininListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置点击事件
     */
    public abstract void click(View v);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferenceUtil getSharedPreferenceUtil() {
        return sharedPreferenceUtil;
    }

    public void toast(String text) {
        // Reuses one Toast, so repeated calls swap its text instead of queueing several messages.
        if (toast == null) {
            toast = Toast.makeText(context,text,Toast.LENGTH_LONG);
            toast.show();
        }else{
            toast.setText(text);
            toast.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd(getContext().getPackageName());
    }
}
