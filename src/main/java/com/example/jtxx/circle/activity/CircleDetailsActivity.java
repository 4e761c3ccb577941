/*
 * Shows a circle's name, description and follower count for the circleId passed in the intent.
 * initData posts the detail request. myHandler fills the three text views when the message has
 * what 0 and the reply code is 0, and otherwise shows the reply's message. Tapping the member row
 * opens CircleMemberActivity with the same circleId.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CircleDetailsBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleDetailsActivity extends BaseActivity {

    /**
     * Read from the "circleId" extra, 0 when absent, and passed on to the member screen.
     */
    private Long circleId;

    @ViewInject(R.id.tv_circleName)
    private TextView tv_circleName;
    @ViewInject(R.id.tv_circleDescription)
    private TextView tv_circleDescription;
    @ViewInject(R.id.tv_circleMember)
    private TextView tv_circleMember;
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initValues() {
        circleId = getIntent().getLongExtra("circleId", 0);

        // Lets a long description scroll inside its own text view.
        tv_circleDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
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
    }

    @Override
    protected void initData() {
        getCircleDetail();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_circleMember:
                Intent intent = new Intent(getContext(), CircleMemberActivity.class);
                intent.putExtra("circleId", circleId);
                startActivity(intent);
                break;
        }
    }

    private void getCircleDetail() {
        Map<String, Object> map = new HashMap<>();

        map.put("circleId", circleId);

        Http.post(getContext(), CallUrls.GETCIRCLEDETAIL, map, myHandler, CircleDetailsBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other message is ignored.
            switch (msg.what) {

                case 0:
                    CircleDetailsBean circleDetailsBean = (CircleDetailsBean) msg.obj;
                    if (circleDetailsBean.getCode() == 0) {
                        // The name gets a leading "#", and the member count is followed by spaces
                        // and ">", so 120 becomes "120   >".
                        tv_circleName.setText("#" + circleDetailsBean.getResult().getName());
                        tv_circleDescription.setText(circleDetailsBean.getResult().getAbout());
                        tv_circleMember.setText(circleDetailsBean.getResult().getFollowerNum() + "   >");
                    } else {
                        toast(circleDetailsBean.getMsg());
                    }
                    break;
            }
        }
    };
}
