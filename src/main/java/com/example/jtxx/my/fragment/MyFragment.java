/*
 * Builds the "my" profile screen. initValues fills the avatar, nickname and gender icon from the
 * logged-in user that MyApplication holds, and picks buyer or seller mode from the account status.
 * initListener then wires the rows to their screens. The static isShop flag is the shared state:
 * the status sets it, the two mode labels toggle it, and every order screen receives it as an
 * extra. A scroll listener cross-fades two header layouts over the first 180 dp. The myRelease
 * handler reads bean, and only initValues sets that field.
 */
package com.example.jtxx.my.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.my.activity.FanceActivity;
import com.example.jtxx.my.activity.MyCollectionActivity;
import com.example.jtxx.my.activity.MyCouponActivity;
import com.example.jtxx.my.activity.MyIntegralActivity;
import com.example.jtxx.my.activity.MySettingActivity;
import com.example.jtxx.my.activity.PersonalDataActivity;
import com.example.jtxx.my.activity.MyReleaseCircleActivity;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.test.StatusBarUtil;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;

public class MyFragment extends BaseFragment {


    @ViewInject(R.id.coupon)
    private LinearLayout coupon;
    @ViewInject(R.id.collection)
    private LinearLayout collection;
    @ViewInject(R.id.nestedScrollView)
    private NestedScrollView nestedScrollView;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;
    @ViewInject(R.id.ll_top)
    private RelativeLayout ll_top;
    @ViewInject(R.id.ll_setting)
    private LinearLayout ll_setting;
    @ViewInject(R.id.dfk)
    private LinearLayout dfk;
    @ViewInject(R.id.dfh)
    private LinearLayout dfh;
    @ViewInject(R.id.dsh)
    private LinearLayout dsh;
    @ViewInject(R.id.dpj)
    private LinearLayout dpj;
    @ViewInject(R.id.thtk)
    private LinearLayout thtk;
    @ViewInject(R.id.all_order)
    private TextView all_order;
    @ViewInject(R.id.tv_saled)
    private TextView tv_saled;
    /**
     * Despite the id, this is the buyer-mode label; its listener sets isShop to false.
     */
    @ViewInject(R.id.textView7)
    private TextView tv_buy;
    @ViewInject(R.id.myRelease)
    private LinearLayout myRelease;
    @ViewInject(R.id.applyForShop)
    private LinearLayout applyForShop;
    @ViewInject(R.id.img_head)
    private CircleImageView img_head;
    @ViewInject(R.id.rl_top_content)
    private RelativeLayout rl_top_content;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.ll_setStatusBar)
    private LinearLayout ll_setStatusBar;
    @ViewInject(R.id.img_bg)
    private ImageView img_bg;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.fance)
    private TextView fance;
    @ViewInject(R.id.img_sex)
    private ImageView img_sex;
    @ViewInject(R.id.ll_message)
    private LinearLayout ll_message;
    @ViewInject(R.id.ll_myIntegral)
    private LinearLayout ll_myIntegral;

    /**
     * Snapshot of the logged-in user taken in initValues; the myRelease click handler reads it
     * again later.
     */
    private LoginBean bean;


    /**
     * Static, so every instance of this fragment shares the value and it outlives a recreated
     * fragment; initValues overwrites it from the account status each time.
     */
    private static boolean isShop;//用来判断当前浏览模式判断当前是买家还是卖家模式  <<默认买家>>

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initValues() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), rl_top_content);
        bean = MyApplication.getUser_2();
        // Each field is read in its own try block, so a null result or account info only skips
        // that one view instead of aborting the rest of the setup.
        try {
            Glide.with(getActivity()).load(QiNiuUpImageUtil.getUrl(bean.getResult().getAccountInfo().getAvatar())).into(img_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_name.setText(bean.getResult().getAccountInfo().getNickName());
        } catch (Exception e) {
            // Any null link in the chain falls back to "未知" as the displayed name.
            tv_name.setText("未知");
        }
        try {
            // Gender "1" or "男" shows the male icon; any other value, null included, shows the
            // female icon; only a null account info leaves the icon unchanged.
            if ("1".equals(bean.getResult().getAccountInfo().getGender()) || "男".equals(bean.getResult().getAccountInfo().getGender()))
                img_sex.setImageResource(R.mipmap.general_male_icon);
            else img_sex.setImageResource(R.mipmap.general_female_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 1 starts in seller mode with tv_saled black; any other status hides tv_saled so
        // the user cannot switch to seller mode, and marks tv_buy black instead.
        if (MyApplication.getUser_2().getResult().getStatus() == 1) {
            isShop = true;
            tv_saled.setTextColor(Color.parseColor("#000000"));
        } else {
            isShop = false;
            tv_saled.setVisibility(View.GONE);
            tv_buy.setTextColor(Color.parseColor("#000000"));
        }


    }

    @Override
    protected void initListener() {
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Computed once when the listener is created: 180 dp converted to pixels for the
            // current screen density.
            int height = DisplayUtil.dip2px(getActivity(), 180);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int y, int oldScrollX, int oldScrollY) {
                // At the top, only rl_top shows, with a fully transparent background.
                if (y <= 0) {   //设置标题的背景颜色
                    rl_top.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ll_top.setAlpha(0);
                    rl_top.setAlpha(1);
                } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    // Example: with height 540 px and y 270, scale is 0.5 and alpha is 127.5, cast
                    // to 127. Both headers then sit at half opacity over a half-opaque white
                    // background.
                    float scale = (float) y / height;
                    float alpha = (255 * scale);
                    ll_top.setAlpha(scale);
                    rl_top.setAlpha(1 - scale);
                    rl_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {    //滑动到banner下面设置普通颜色
                    ll_top.setAlpha(1);
                    rl_top.setAlpha(0);
                    rl_top.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MySettingActivity.class));
            }
        });
        all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                // Opens the order list with no orderCode extra, only the current mode.
                intent.putExtra("isShop", isShop);
                startActivity(intent);
            }
        });
        tv_saled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only recolours the labels and flips the flag; nothing reloads here, and the new
                // mode takes effect when the next order screen opens.
                tv_saled.setTextColor(Color.parseColor("#000000"));
                tv_buy.setTextColor(Color.parseColor("#FFA4A7B3"));
                isShop = true;
                toast(String.valueOf(isShop));
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_buy.setTextColor(Color.parseColor("#000000"));
                tv_saled.setTextColor(Color.parseColor("#FFA4A7B3"));
                isShop = false;
                toast(String.valueOf(isShop));
            }
        });
        dfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                // The five status rows dfk, dfh, dsh, dpj and thtk send orderCode 0 to 4 in that
                // order, each with the current mode.
                intent.putExtra("orderCode", 0);
                intent.putExtra("isShop", isShop);
                startActivity(intent);
            }
        });
        dfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("orderCode", 1);
                intent.putExtra("isShop", isShop);
                startActivity(intent);
            }
        });
        dsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("orderCode", 2);
                intent.putExtra("isShop", isShop);
                startActivity(intent);
            }
        });
        dpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("orderCode", 3);
                intent.putExtra("isShop", isShop);
                startActivity(intent);
            }
        });
        thtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("orderCode", 4);
                intent.putExtra("isShop", isShop);
                startActivity(intent);
            }
        });
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
            }
        });
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(it);
            }
        });
        myRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without opening anything if account info is absent, so the extras are
                // never read from null; bean itself must already be set by initValues.
                if (bean.getResult().getAccountInfo() == null) return;
                Intent it = new Intent(getActivity(), MyReleaseCircleActivity.class);
                it.putExtra("accountId", bean.getResult().getAccountInfo().getAccountId());
                it.putExtra("name", bean.getResult().getAccountInfo().getNickName());
                startActivity(it);
            }
        });
        applyForShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_myIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyIntegralActivity.class);
                startActivity(intent);

            }
        });

        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NotificationActivity.class);
                startActivity(intent);
            }
        });
        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FanceActivity.class);
                // tv_info and fance open the same FanceActivity, told apart only by key 1 or 2.
                intent.putExtra("key", 1);
                startActivity(intent);
            }
        });
        fance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FanceActivity.class);
                intent.putExtra("key", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

}
