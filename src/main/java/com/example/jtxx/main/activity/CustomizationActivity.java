/*
 * Shows a private customisation page: an auto-playing banner above a tabbed pager of customised
 * shops. initValues only configures the banner. initData sends one request, and its
 * ShopAndBannerBean reply, handled in mHandler, supplies both the banner images and the shop
 * categories that become tabs. The reply is stored in shopAndBannerBean, which banner clicks later
 * read to find the shop to open; without a user id the click opens the login screen instead.
 */
package com.example.jtxx.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.bean.ShopAndBannerBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.main.fragment.CustomizedShopAllFragment;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CustomizationActivity extends BaseActivity {

    @ViewInject(R.id.community_banner)
    private Banner community_banner;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.topView)
    private TopView topView;
    /**
     * Null until the first successful response arrives; the banner click handler indexes into its
     * banner list.
     */
    private ShopAndBannerBean shopAndBannerBean;
    //轮播图的集合
    private List<String> imageUrl;
    /**
     * Tab titles, collected only to count the tabs for the visibility check and the offscreen
     * limit.
     */
    private List<String > title;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customization;
    }

    @Override
    protected void initValues() {
        tabLayout.setVisibility(View.VISIBLE);
        topView.setTitle("私人订制");
        imageUrl = new ArrayList<>();
        title = new ArrayList<>();
        // The banner advances every 3000 ms and loads each image through Glide.
        community_banner.setDelayTime(3000);
        community_banner.setIndicatorGravity(6);
        community_banner.setBannerAnimation(Transformer.Default);
        community_banner.setImageLoader(new GlideImageLoader());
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

        community_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A null user id sends the user to login instead of to the shop.
                if (MyApplication.getUserId_2() != null ) {
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    // The banner position indexes the response's banner list directly, which lines
                    // up because the image URLs were added in that same order.
                    intent.putExtra("id", shopAndBannerBean.getResult().getBanners().get(position).getClickContentInt());
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData () {
        getBanner();
    }

    @Override
    public void click(View v) {

    }

    private void getBanner () {
        Map<String,Object> map = new HashMap<>();
        // The request carries no parameters.
        Http.post(getContext(), CallUrls.GETCUSTOMIZEDSHOPBANNER,map,mHandler,ShopAndBannerBean.class);
    }
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    shopAndBannerBean = (ShopAndBannerBean) msg.obj;
                    for (ShopAndBannerBean.ResultBean.BannersBean bean : shopAndBannerBean.getResult().getBanners()) {
                        // Each stored image key is turned into a full URL before the banner gets
                        // it.
                        imageUrl.add(QiNiuUpImageUtil.getUrl(bean.getImage()));
                    }
                    community_banner.setImages(imageUrl);
                    community_banner.start();
                    // The pager is built only after the response, since its tabs depend on the
                    // returned shop collections.
                    BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
                    title.add("全部");
                    // The "全部" (all) tab is always first and uses attribute id 0; each collection
                    // then adds one tab keyed by its shopAllAttributeId.
                    mAdapter.addFragment(CustomizedShopAllFragment.newInstance(0), "全部");
                    for (ShopAndBannerBean.ResultBean.ShopCollectionBean bean : shopAndBannerBean.getResult().getShopCollection()) {
                        title.add(bean.getName());
                        mAdapter.addFragment(CustomizedShopAllFragment.newInstance(bean.getShopAllAttributeId()), bean.getName());
                    }
                    // With no collections only the all tab remains (title size 1), so the tab
                    // strip is hidden.
                    if(title.size()<=1){
                        tabLayout.setVisibility(View.GONE);
                    }
                    // Setting the limit to the tab count keeps every category fragment alive; for
                    // example, 4 tabs give a limit of 4.
                    mViewPager.setOffscreenPageLimit(title.size());
                    mViewPager.setAdapter(mAdapter);
                    tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.setupWithViewPager(mViewPager);
                        }
                    });
                    break;
            }
        }
    };
}
