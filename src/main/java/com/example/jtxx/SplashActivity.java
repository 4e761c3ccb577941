/*
 * Splash screen that waits 2.5 seconds and then opens ADActivity if FIRSTIN is already true, or
 * FirstLoadActivity otherwise. The delay is scheduled in initValues, which BaseActivity's onCreate
 * calls, and onDestroy drops the pending message. onCreate logs the accountId and goodsId query
 * parameters when the launch intent carries a URI, and it sets up ShareSDK and Umeng.
 */
package com.example.jtxx;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.example.jtxx.enums.IContants;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.img_frame)
    private ImageView img_frame;
    private AnimationDrawable frameAnim;

    /**
     * Case 1 sets the frame image from the resource id in msg.obj; case 2 is the delayed
     * navigation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    img_frame.setBackgroundResource((Integer) msg.obj);
                    break;
                case 2:
                    if (getSharedPreferenceUtil().getBooleanValue(IContants.FIRSTIN,false)){
                        startActivity(new Intent(getContext(), ADActivity.class));
                        finish();
                    }else{
                        startActivity(new Intent(getContext(), FirstLoadActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the BaseActivity setup, including initValues, before the intent data is read.
        super.onCreate(savedInstanceState);
        if(getIntent().getData() != null){
            Uri s =  getIntent().getData();
            String acid = s.getQueryParameter("accountId");
            String goodsId = s.getQueryParameter("goodsId");
            Log.e("name",acid+":"+goodsId);
        }
        ShareSDK.initSDK(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initValues() {
        // Message 2 fires after 2500 ms, for example it opens FirstLoadActivity on a first
        // install.
        handler.sendEmptyMessageDelayed(2,2500);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed message, so navigation does not fire after the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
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

}
