/*
 * Shows a launch advert with a three-second countdown, then opens MainActivity. initValues posts
 * the advert request, and the result comes back through MyHandler. It also starts the timer.
 * MyHandler copies the first advert's type, url and advisorId into the activity fields and loads
 * its image. When the timer runs out, or the user taps the countdown or the image, MainActivity
 * starts and this activity finishes. The image tap forwards the stored fields with "activity_code"
 * set to "yes"; the other two paths send "no".
 */
package com.example.jtxx;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.main.bean.ADactivityBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.view.annotation.ViewInject;

public class ADActivity extends BaseActivity {

    @ViewInject(R.id.tv_timeDown)
    private TextView tv_timeDown;

    @ViewInject(R.id.ad_iamge)
    private ImageView ad_image;
    private CountDownTimer countDownTimer;
    /**
     * Stays 999 unless the response has at least one advert, so an image tap before the data
     * arrives forwards 999.
     */
    private int type = 999;
    private String url = "";
    /**
     * Boxed so it can stay null when no advert arrived, and that null is still passed as the
     * extra.
     */
    private Long advisorId = null;

    /**
     * Static handler subclass holding only a weak reference, so a late network reply does not keep
     * a closed activity alive.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initValues() {
        // Requests only the first page of adverts; the reply is read in MyHandler case 0.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        Http.post(ADActivity.this, CallUrls.GETADVISOR, map, handler, ADactivityBean.class);

        //广告
        countDownTimer = new CountDownTimer(3000, 1000) {
            // Integer division gives whole seconds left, for example 1999 ms shows "1"; updates
            // are skipped once the activity is finishing.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) { //先判断activity是否已关闭
                    tv_timeDown.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                // Reached only if neither tap handler cancelled the timer first.
                Intent it = new Intent(getContext(), MainActivity.class);
                it.putExtra("activity_code", "no");
                startActivity(it);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the countdown tap handler sets the field to null after
        // cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void ininListener() {
        ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards whatever advert fields MyHandler has filled in so far, or their
                // defaults if the reply has not arrived.
                Intent it = new Intent(getContext(), MainActivity.class);
                it.putExtra("activity_code", "yes");
                it.putExtra("type", type);
                it.putExtra("url", url);
                it.putExtra("advisorId", advisorId);
                startActivity(it);
                // Cancelled so onFinish cannot start MainActivity a second time.
                countDownTimer.cancel();
                finish();
            }
        });
        tv_timeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                // Nulled here, so onDestroy's null check skips a second cancel.
                countDownTimer = null;
                Intent it = new Intent(getContext(), MainActivity.class);
                it.putExtra("activity_code", "no");
                startActivity(it);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            // 持有Activity的弱引用，避免内存泄漏
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null when the activity has already been collected, and then the reply is dropped.
            ADActivity adActivity = (ADActivity) weakReference.get();
            if (adActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Only the first result is used; a nonzero code or an empty list leaves the
                    // defaults and the image unchanged.
                    ADactivityBean bean = (ADactivityBean) msg.obj;
                    if (bean.getCode() == 0) {
                        if (bean.getResult().size() > 0) {
                            adActivity.type = bean.getResult().get(0).getType();
                            adActivity.url = bean.getResult().get(0).getUrl();
                            adActivity.advisorId = bean.getResult().get(0).getAdvisorId();
                            // With an image name, the resolved remote URL is loaded; without one,
                            // the bundled R.mipmap.ad is shown instead.
                            if (!TextUtil.isEmpty(bean.getResult().get(0).getImage())) {
                                if (!adActivity.isFinishing()) {
                                    Glide.with(adActivity)
                                            .load(QiNiuUpImageUtil.getUrl(bean.getResult().get(0).getImage()))
                                            .into(adActivity.ad_image);
                                }
                                // The resolved URL is saved under ADPIC even when the activity is
                                // finishing and the image load was skipped.
                                SharedPreferenceUtil.getInstance(adActivity).setStringValue(IContants.ADPIC,
                                        QiNiuUpImageUtil.getUrl(bean.getResult().get(0).getImage()));
                            } else {
                                if (!adActivity.isFinishing()) {
                                    Glide.with(adActivity)
                                            .load(R.mipmap.ad)
                                            .into(adActivity.ad_image);
                                }
                            }
                        }
                    }
                    break;
            }

        }
    }
}
