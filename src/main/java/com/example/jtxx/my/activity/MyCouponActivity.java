/*
 * Shows the user's coupons in two tabs, unused and expired, and lets the user redeem a code
 * through a dialog opened from the title bar's info button. initData posts request code 1 for the
 * coupon list. Its reply splits coupons by state and sets a new ViewPagerAdapter over the two
 * lists. Redeeming posts request code 2, and on success the list is fetched again so the new
 * coupon shows. Both replies reach myHandler, which picks the request by arg1 and then checks
 * what.
 */
package com.example.jtxx.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.bean.ExcodeCouponBean;
import com.example.jtxx.my.bean.MyCouponBean;
import com.example.jtxx.my.fragment.CouponFragment;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyCouponActivity extends BaseActivity {

    //标题
    @ViewInject(R.id.topView)
    private TopView topView;

    //Tablayout
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;

    //viewpager
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    /**
     * Filled only in myHandler's case 1: state 0 goes to unUsedList, and every other state goes to
     * unEnableList.
     */
    private List<MyCouponBean.ResultBean> unUsedList;
    private List<MyCouponBean.ResultBean> unEnableList;

    /**
     * Tab titles in page order; its size is the page count of ViewPagerAdapter.
     */
    private List<String> titleList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initValues() {
        unUsedList = new ArrayList<>();
        unEnableList = new ArrayList<>();
        titleList.add("未使用");
        titleList.add("已过期");

        // These tabs show before the first reply arrives; setupWithViewPager later rebuilds the
        // tabs from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)));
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
                // The title bar's info button opens the redeem dialog.
                initDialog();
            }
        });
    }

    private void initDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        builder.setTitle("兑换");
        // Inflated without a parent and handed to the dialog; the positive button reads its
        // et_exchangeCode field when pressed.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
        builder.setView(view);
        tv.setTextColor(getResources().getColor(R.color.titleText));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText et_exchangeCode = (EditText) view.findViewById(R.id.et_exchangeCode);
                // The code is read when the button is pressed and is sent exactly as typed.
                exchangeCodeCoupon(et_exchangeCode.getText().toString());
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();

    }

    @Override
    protected void initData() {
        getMyCoupons();
    }

    @Override
    public void click(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            MyCouponBean bean = (MyCouponBean) msg.obj;

                            // Both lists are cleared first so a refetch after redeeming replaces
                            // them instead of duplicating coupons.
                            unUsedList.clear();
                            unEnableList.clear();

                            for (MyCouponBean.ResultBean resultBean : bean.getResult()) {
                                // For example, coupons with states 0, 1 and 0 put two in the
                                // unused tab and one in the expired tab.
                                if (resultBean.getState() == 0) {
                                    unUsedList.add(resultBean);
                                } else {
                                    unEnableList.add(resultBean);
                                }
                            }
                            // A new adapter is set on each reply, so every fetch rebuilds both
                            // pages from the refreshed lists.
                            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);
                            break;

                    }
                    break;

                case 2:
                    switch (msg.what) {
                        case 0:
                            ExcodeCouponBean baseBean = (ExcodeCouponBean) msg.obj;
                            // Code 0 means the code was accepted and the coupon list is fetched
                            // again; any other code shows the server message.
                            if (baseBean.getCode() == 0) {
                                toast("领取成功");
                                getMyCoupons();
                            } else {
                                toast(baseBean.getMsg());
                            }
                            break;


                    }
                    break;
            }
        }
    };

    // 列出我的优惠劵
    private void getMyCoupons() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getContext(), CallUrls.GETMYCOUPONS, map, myHandler, MyCouponBean.class, 1);
    }

    // 兑换优惠码
    private void exchangeCodeCoupon(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("code", code);
        Http.post(getContext(), CallUrls.EXCHANGECODECOUPON, map, myHandler, ExcodeCouponBean.class, 2);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // fragment is always null here, so each call creates a new CouponFragment.
            Fragment fragment = null;
            if (fragment == null) {
                fragment = new CouponFragment();
            }
            Bundle bd = new Bundle();
            // Each fragment gets its page position and the list for that page: position 0 gets the
            // unused list, and any other position gets the expired list.
            bd.putInt("position", position);
            if (position == 0) {
                bd.putSerializable("data", (Serializable) unUsedList);
            } else {
                bd.putSerializable("data", (Serializable) unEnableList);
            }
            fragment.setArguments(bd);
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position % titleList.size());
        }

    }


}
