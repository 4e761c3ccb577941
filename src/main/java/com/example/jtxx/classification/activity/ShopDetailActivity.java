/*
 * Shows a shop's page: a header with logo, name, about text, follower count and follow button,
 * above a four-tab pager whose fragments each get the shop id. initValues seeds name, avatar and
 * about from the intent and builds the tabs, and initData requests the header. myHandler
 * dispatches replies by arg1: 1 for the header request and 2 for the follow toggle, matching the
 * last argument each request passes to Http.post. A successful follow flips the cached bean's flag
 * and count locally and redraws through setInfo. Scrolling the drag layout crossfades the two
 * title bars, and onWindowFocusChanged sizes the header and pager around the measured status bar.
 */
package com.example.jtxx.classification.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopHeadBean;
import com.example.jtxx.classification.fragment.ShopCircleFragment;
import com.example.jtxx.classification.fragment.ShopDesignFragment;
import com.example.jtxx.classification.fragment.ShopIndexFragment;
import com.example.jtxx.classification.fragment.ShopProductsFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.StatusBarUtil;
import com.example.jtxx.view.CircleImageView;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.DragScrollDetailsLayout;
import com.example.jtxx.view.share.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * @Description：App店铺详情(包括首页)
 */
public class ShopDetailActivity extends BaseActivity {

    /**
     * Shop id from the intent's "id" extra, 0 if absent. It is sent in both requests, appended to
     * the share link and passed to every tab fragment.
     */
    private long id;
    @ViewInject(R.id.img_logo)
    private CircleImageView img_logo;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    private List<String> title;
    @ViewInject(R.id.container)
    private DragScrollDetailsLayout container;
    @ViewInject(R.id.ll_top_content)
    private LinearLayout ll_top_content;
    @ViewInject(R.id.ll_top_top)
    private LinearLayout ll_top_top;
    @ViewInject(R.id.ll_second)
    private LinearLayout ll_second;
    /**
     * Holds the status bar height at first. onWindowFocusChanged then overwrites it with that
     * height plus the default padding, and that sum drives the margin and the pager height.
     */
    private int statusBarHeight;
    private int topContentHeight;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.ll_other)
    private LinearLayout ll_other;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_about)
    private TextView tv_about;
    @ViewInject(R.id.tv_showDetail)
    private TextView tv_showDetail;
    @ViewInject(R.id.tv_fanceCount)
    private TextView tv_fanceCount;
    @ViewInject(R.id.tv_guanzhu)
    private TextView tv_guanzhu;

    /**
     * Last header reply, null until it arrives. setInfo draws only from this, and the follow case
     * changes it in place.
     */
    private ShopHeadBean bean;

    /**
     * Used only for sharing. Seeded from the intent so the dialog has values before the header
     * reply, then replaced by the reply's fields.
     */
    private String name;
    private String avatar;
    private String about;
    //分享店铺页面 html5
    private static String webShareShopDeatail = "http://app.store.example/html/dist/#/share/shop/";

    MyHandler myHandler = new MyHandler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1){
                case 1: //获取店铺头部详情
                    // In the header case only what == 0 is handled; any other value leaves the
                    // header as it was.
                    switch (msg.what){
                        case 0:
                            bean = (ShopHeadBean) msg.obj;
                            name = bean.getResult().getName();
                            about = bean.getResult().getAbout();
                            avatar = bean.getResult().getAvatar();
                            setInfo();
                            break;
                    }
                    break;
                case 2: //关注或者取消
                    switch (msg.what){
                        case 0:
                            BaseBean baseBean = (BaseBean) msg.obj;
                            if (baseBean.getCode() == 0) {
                                // With no header cached there is no count to adjust, so the header
                                // is fetched again instead.
                                if (bean == null) {
                                    getShopDetailsHead();
                                    break;
                                }
                                try {
                                    // The flag still holds the state from before the request. If
                                    // the user was following, the call unfollowed, so the count
                                    // drops by one: for example, 10 becomes 9 and the flag turns
                                    // false.
                                    if (bean.getResult().isFollow()) {
                                        bean.getResult().setFollowNum(bean.getResult().getFollowNum() - 1);
                                    } else {
                                        bean.getResult().setFollowNum(bean.getResult().getFollowNum() + 1);
                                    }
                                    bean.getResult().setFollow(!bean.getResult().isFollow());
                                    setInfo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast(baseBean.getMsg());
                            }
                            break;
                        // Any what other than 0 on the follow request shows a failure toast.
                        default:
                            toast("关注失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is only applied from API 19 on. onWindowFocusChanged then
        // pads the bars by the measured status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initValues() {

        StatusBarUtil.setTranslucentForImageView(this, img_logo);
        id = getIntent().getLongExtra("id", 0);
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        about = getIntent().getStringExtra("about");


        //设置Title数据
        title = new ArrayList<>();
        title.add("全部商品");
        title.add("店铺促销");
        title.add("签约设计师");
        title.add("时尚圈子");
        // These tabs do not last: setupWithViewPager rebuilds the tabs from the adapter's
        // getPageTitle, which reads this same list.
        for (String t : title) {
            //为TabLayout添加tab名称
            TabLayout.Tab tab = tab_layout.newTab().setText(t);
            tab_layout.addTab(tab);
        }

        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void ininListener() {
        container.setOnScrollChangedListener(new DragScrollDetailsLayout.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int y, int oldl, int oldt) {

                // At the top the background is transparent, ll_top is fully shown and ll_top_top
                // is hidden.
                if (y <= 0) {   //设置标题的背景颜色
                    ll_top.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    ll_top_top.setAlpha((float) 0);
                    ll_top.setAlpha((float) 1);

                } else if (y > 0 && y <= 200) { //滑动距离小于200的时候，标题栏的渐变设置
                    // Between 0 and 200 the bars crossfade in proportion. At y = 50 the scale is
                    // 0.25, so ll_top_top gets alpha 0.25, ll_top gets 0.75, and the background
                    // alpha is 63 after 63.75 is truncated.
                    float scale = (float) y / 200;
                    float alpha = (255 * scale);
                    ll_top_top.setAlpha(scale);
                    ll_top.setAlpha((float) 1 - scale);
                    ll_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                } else {
                    // Past 200 the state stays fixed: ll_top_top opaque and ll_top hidden over
                    // opaque white.
                    ll_top_top.setAlpha((float) 1);
                    ll_top.setAlpha((float) 0);
                    ll_top.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                }
            }
        });

        //分享
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is webShareShopDeatail followed by the shop id. The image URL is
                // the CDN host followed by the avatar from the header reply (the intent's until it arrives).
                ShareDialog shareDialog = new ShareDialog(ShopDetailActivity.this, 1, name, about,
                        "http://cdn.store.example/" + avatar,
                        webShareShopDeatail + String.valueOf(id ));
                shareDialog.show();
            }
        });


    }

    /**
     * 在 onWindowFocusChanged()里根据状态栏高度调整头部和ViewPager，此时布局已经渲染完毕
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gained or lost, and recomputes the same sizes. The top of
        // the window's visible frame is taken as the status bar height.
        super.onWindowFocusChanged(hasFocus);
        // 动态修改ll_second的margin
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
        ll_top.setPadding(0, statusBarHeight, 0, 0);
        ll_top_top.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_second.getLayoutParams();
        // The second row sits below the status bar plus padding_def; from here on the field holds
        // this sum.
        statusBarHeight = statusBarHeight + (int) getResources().getDimension(R.dimen.padding_def);
        params.setMargins(0, statusBarHeight, 0, 0);

        //动态设置ViewPager 占满全屏

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        ViewGroup.MarginLayoutParams paramsViewPager = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
        paramsViewPager.width = point.x;
        // The pager fills the screen below that offset and a 40dp strip. For example, a 1920 px
        // screen with a 72 px status bar and 30 px padding gives an offset of 102; 40dp at density
        // 3 is 120, so the height is 1698 px.
        paramsViewPager.height = point.y - statusBarHeight - DisplayUtil.dip2px(getContext(),40);
        mViewPager.setLayoutParams(paramsViewPager);
    }

    private void getShopDetailsHead() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("shopId", id);
        map.put("type", 1);
        // The trailing 1 makes myHandler route the reply to the header case.
        Http.post(getContext(), CallUrls.GETSHOPHEAD, map, myHandler, ShopHeadBean.class, 1);
    }

    @Override
    protected void initData() {
        getShopDetailsHead();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            // Both the back button and the cart entry close the screen.
            case R.id.ll_shopCar:
                finish();
                break;
            case R.id.tv_guanzhu: //关注
                collectionShop();
                break;
            case R.id.tv_showDetail:
                // Collapses text that lays out more than three lines. Otherwise it expands, with
                // 1111 as a cap large enough for the whole text.
                if (tv_about.getLineCount() > 3) {
                    tv_about.setMaxLines(3);
                    tv_showDetail.setText("展开");
                } else {
                    tv_about.setMaxLines(1111);
                    tv_showDetail.setText("收起");
                }
                break;
        }
    }

    /**
     * 关注店铺
     */
    private void collectionShop() {

        // The request carries no follow direction. The handler works out which way it went from
        // the cached follow flag, and the trailing 2 routes the reply to that case.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("relationId", id);
        map.put("type", 11);
        Http.post(getContext(), CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, myHandler, BaseBean.class, 2);
    }

    private void setInfo() {
        // Does nothing before the first header reply. Each field is set in its own try, so a
        // failure in one, such as a missing result, still lets the others draw, with blank or zero
        // fallbacks.
        if (bean != null) {
            try {
                Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(bean.getResult().getAvatar())).into(img_logo);
            } catch (Exception e) {
            }
            try {
                tv_name.setText(bean.getResult().getName());
            } catch (Exception e) {
                tv_name.setText("");
            }
            try {
                tv_about.setText(bean.getResult().getAbout());
                // Measured right after setText. The text is clipped with an ellipsis and the
                // toggle shown only above three lines.
                if (tv_about.getLineCount() > 3) {
                    tv_about.setMaxLines(3);
                    tv_about.setEllipsize(TextUtils.TruncateAt.END);
                    tv_showDetail.setVisibility(View.VISIBLE);
                } else {
                    tv_showDetail.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tv_about.setText("");
            }
            try {
                tv_fanceCount.setText("粉丝 " + bean.getResult().getFollowNum());
            } catch (Exception e) {
                tv_fanceCount.setText("粉丝 0");
            }
            //设置关注状态
            try {
                // Following shows white text on the filled shape; not following shows
                // title-colored text on the bordered shape.
                if (bean.getResult().isFollow()) {
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    tv_guanzhu.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_2px));
                } else {
                    tv_guanzhu.setText("+ 关注");
                    tv_guanzhu.setTextColor(ContextCompat.getColor(getContext(), R.color.titleText));
                    tv_guanzhu.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_border_2px));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    //ViewPagerAdapter
    class TabFragmentPagerAdapter extends DragDetailFragmentPagerAdapter {

        private View mCurrentView;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
                case 0:
                    ft = ShopProductsFragment.newInstance(id);
                    break;
                case 1:
                    ft = ShopIndexFragment.newInstance(id);
                    break;
                case 2:
                    ft = ShopDesignFragment.newInstance(id);
                    break;
                case 3:
                    ft = ShopCircleFragment.newInstance(id);
                    break;
            }
            return ft;
        }

        /**
         * Tracks the view of the page currently shown for getPrimaryItem; for a fragment page this
         * is the fragment's root view.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                mCurrentView = (View) object;
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                mCurrentView = fragment.getView();
            }


        }

        @Override
        public View getPrimaryItem() {

            return mCurrentView;
        }

        @Override
        public int getCount() {
            return title.size();
        }

        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the four titles; for positions 0 to 3 it changes
            // nothing.
            return title.get((position % title.size()));
        }
    }

}
