/*
 * Shows the user's gold, silver and copper point balances above a two-tab pager, and starts the
 * exchange screen for silver or copper points. onResume posts the account id to GETMYINTEGRAL each
 * time the screen is shown. myHandler receives the parsed MyIntegral as message 0, keeps it in
 * myIntegral and fills the three labels. ExchangeIntegralActivity is started for a result; when it
 * returns ON_INTEGRAL_CHANCED with data, the MyIntegral it carries replaces the stored one and the
 * labels are redrawn. click does nothing until a balance with a non-null result has been stored.
 */
package com.example.jtxx.my.activity;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.my.bean.MyIntegral;
import com.example.jtxx.my.fragment.IntegralOutFragment;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyIntegralActivity extends BaseActivity{
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.mViewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_copperIntegral)
    private TextView tv_copperIntegral;
    @ViewInject(R.id.tv_goadIntegral)
    private TextView tv_goadIntegral;
    @ViewInject(R.id.tv_silverIntegral)
    private TextView tv_silverIntegral;

    /**
     * The last balance received, from the network or from the exchange screen; it stays null until
     * the first response. The handler, click and setIntegralData all read it.
     */
    private MyIntegral myIntegral;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initValues() {
        BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
        // The first tab holds a plain empty Fragment; only the second tab, IntegralOutFragment,
        // has its own content.
        mAdapter.addFragment(new Fragment(), "积分明细");
        mAdapter.addFragment(new IntegralOutFragment(), "使用明细");
        // There are only two pages, so a limit of 2 keeps both fragments attached while the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mAdapter);
        // Linking the tabs is posted to the view's message queue, so it runs after initValues
        // returns rather than during setup.
        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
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

            // The top bar's info button opens the points goods list.
            @Override
            public void onInfo() {
                Intent intent = new Intent(getContext(), IntegralGoodsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void click(View view) {
        Intent intent = null;
        // Returns before the switch when no balance has loaded, so the exchange screen always
        // receives an actual point value.
        if (myIntegral == null || myIntegral.getResult() == null)
            return;
        switch (view.getId()){
            // Type 1 means silver and type 2 means copper; each is sent with the current balance
            // of that kind as "integral".
            case R.id.tv_exchangeSilver:
                intent = new Intent(getContext(), ExchangeIntegralActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("integral", myIntegral.getResult().getIntegralSilver());
                break;
            case R.id.tv_exchangeCopper:
                intent = new Intent(getContext(), ExchangeIntegralActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("integral", myIntegral.getResult().getIntegralCopper());
                break;
        }
        startActivityForResult(intent,1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ON_INTEGRAL_CHANCED result code is handled. The "myIntegral" extra replaces the
        // stored balance, so the labels update without another request.
        if(resultCode == ExchangeIntegralActivity.ON_INTEGRAL_CHANCED){
            if(data != null){
                myIntegral = (MyIntegral) data.getExtras().getSerializable("myIntegral");
                setIntegralData();
            }
        }
    }
    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the exchange screen after
        // onActivityResult, so the labels can be set twice: first from the extra, then from the
        // network.
        super.onResume();
        getMyIntegral();
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The response is stored before its code is checked, so a failed reply (code
                    // other than 0) still replaces myIntegral, and the user sees the failure
                    // toast.
                    myIntegral = (MyIntegral) msg.obj;
                    if (myIntegral.getCode() == 0) {
                        setIntegralData();
                    }else{
                        toast("获取积分失败");
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 设置数据
     */
    private void setIntegralData(){
        // Each label has its own try, so a missing field blanks only that label. Values get a "
        // 积分" suffix; for example 120 becomes "120 积分".
        if(myIntegral == null)
            return;
        try {
            tv_goadIntegral.setText(myIntegral.getResult().getIntegralGold()+" 积分");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            tv_silverIntegral.setText(myIntegral.getResult().getIntegralSilver()+" 积分");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            tv_copperIntegral.setText(myIntegral.getResult().getIntegralCopper()+" 积分");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 获取我的积分
     */
    private void getMyIntegral() {
        // The request body carries only the account id.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getContext(), CallUrls.GETMYINTEGRAL, map, myHandler, MyIntegral.class);
    }
}
