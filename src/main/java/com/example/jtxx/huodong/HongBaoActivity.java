/*
 * Lets the logged-in account claim a red packet. requestHttp posts the account id to GETCOUPONLIFT
 * once when the screen starts and again on every tap of the lqhb image. The reply comes back to
 * MyHandler as a BaseBean under message what 0, and its code decides which background the lqhb
 * image shows. The handler reaches the activity only through a weak reference, and once it has a
 * live activity it sets the lqhb field directly.
 */
package com.example.jtxx.huodong;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class HongBaoActivity extends BaseActivity {


    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.lqhb)
    private ImageView lqhb;
    /**
     * Created together with this activity. The handler holds the activity only weakly, so a reply
     * that arrives after the activity has been collected is dropped.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hong_bao;
    }

    @Override
    protected void initValues() {

        requestHttp();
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
    }

    private void requestHttp() {
        // Without a user id only a toast appears and nothing is posted, so lqhb keeps whatever
        // background it already had.
        if (MyApplication.getUserId_2()==null)
        {
            toast("请先登录");
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            // The reply is parsed as BaseBean and delivered to mHandler, which acts only on what
            // 0.
            Http.post(this, CallUrls.GETCOUPONLIFT, map, mHandler, BaseBean.class);
        }

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void ininListener() {
        lqhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHttp();
            }
        });
    }

    @Override
    public void click(View v) {

    }
    private static class MyHandler extends Handler {


        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    HongBaoActivity hongBaoActivity = (HongBaoActivity) weakReference.get();
                    // A null here means the activity is already gone, so the reply is ignored.
                    if (hongBaoActivity == null) {
                        break;
                    }
                    BaseBean baseBean= (BaseBean) msg.obj;
                    // Code 0 shows lq_redpackets and code 1 shows ylq_redpackets. Any other code,
                    // e.g. 2 or -1, falls back to lq_redpackets and also shows a failure toast.
                    if (baseBean.getCode()==0)
                    {
                        hongBaoActivity.lqhb.setBackgroundResource(R.mipmap.lq_redpackets);
                    }else  if (baseBean.getCode()==1)
                    {
                        hongBaoActivity.lqhb.setBackgroundResource(R.mipmap.ylq_redpackets);
                    }else{
                        hongBaoActivity.lqhb.setBackgroundResource(R.mipmap.lq_redpackets);
                        ToastUtil.toast(hongBaoActivity,"领取失败");
                    }

                    break;

            }
        }




    }

}
