/*
 * Shows a shop classification screen: a banner carousel on top and a row of tabs with a ViewPager
 * below, both filled from one server reply. initData posts the request, and the reply arrives in
 * myHandler. The handler stores the bean and turns each banner image into a full URL for the
 * carousel. It then builds a "全部" page plus one ShopAllFragment per shop collection and links the
 * tabs to the pager once the TabLayout's queued work runs. A banner tap reads the stored bean by
 * position, so it needs that reply to have arrived, and it sends logged-out users to login
 * instead.
 */
package com.example.jtxx.classification.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.bean.ShopAndBannerBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ClassificationShopFragment extends BaseFragment {


    /**
     * 首页轮播
     */
    @ViewInject(R.id.community_banner)
    private Banner community_banner;

    /**
     * 多标题设置
     */
    @ViewInject(R.id.tabLayout)
    private TabLayout tab_layout;

    /**
     * ViewPager设置
     */
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager mViewPager;
    /**
     * Tab titles, "全部" first and then one per shop collection, in pager order; its size also sets
     * the offscreen limit and the inner adapter's page count.
     */
    private List<String> title;
    /**
     * Full image URLs in the same order as the reply's banner list, so a carousel position maps
     * straight back to its banner.
     */
    private List<String> imageUrl;

    /**
     * Latest server reply; null until the handler's case 0 runs, and read later by banner taps and
     * the inner adapter.
     */
    private ShopAndBannerBean shopAndBannerBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_shop_fragment;
    }

    @Override
    protected void initValues() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        title = new ArrayList<>();
        imageUrl = new ArrayList<>();
        //图片加载时间
        community_banner.setDelayTime(3000);
        //指示器位置
        community_banner.setIndicatorGravity(6);
        community_banner.setBannerAnimation(Transformer.Default);
        ///设置图片加载器
        community_banner.setImageLoader(new GlideImageLoader());
    }

    @Override
    protected void initListener() {
        community_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only a non-null user id leads to the shop detail page; otherwise the login
                // screen opens.
                if (MyApplication.getUserId_2() != null) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    // The tapped position indexes the stored banner list, which is the same order
                    // the image URLs were added in.
                    intent.putExtra("id", shopAndBannerBean.getResult().getBanners().get(position).getClickContentInt());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        getShopClassification();
    }

    @Override
    public void onClick(View v) {

    }

    //商铺顶部
    private void getShopClassification() {
        Map<String, Object> map = new HashMap<>();
        // No parameters are sent; the reply is parsed as ShopAndBannerBean and delivered to
        // myHandler.
        Http.post(getContext(), CallUrls.GETSHOPBANNERANDCOLLECTION, map, myHandler, ShopAndBannerBean.class);
    }

    //数据处理
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 0 is handled; any other reply is ignored and the screen stays
                // empty.
                case 0:
                    shopAndBannerBean = (ShopAndBannerBean) msg.obj;
                    for (ShopAndBannerBean.ResultBean.BannersBean bean1 : shopAndBannerBean.getResult().getBanners()) {
                        // The handler appends to lists created in initValues, so initValues must
                        // have run before the reply arrives.
                        imageUrl.add(QiNiuUpImageUtil.getUrl(bean1.getImage()));
                    }
                    community_banner.setImages(imageUrl);
                    community_banner.start();
                    BasePagerAdapter mAdapter = new BasePagerAdapter(getChildFragmentManager());
                    // The "全部" page is created with id 0 and comes first, so collection pages
                    // start at index 1.
                    title.add("全部");
                    mAdapter.addFragment(ShopAllFragment.newInstance(0), "全部");
                    for (ShopAndBannerBean.ResultBean.ShopCollectionBean resultBean : shopAndBannerBean.getResult().getShopCollection()) {
                        title.add(resultBean.getName());
                        mAdapter.addFragment(ShopAllFragment.newInstance(resultBean.getShopAllAttributeId()), resultBean.getName());
                    }
                    // A limit equal to the page count keeps every page alive once built, e.g.
                    // three collections give four tabs and a limit of four.
                    mViewPager.setOffscreenPageLimit(title.size());
                    mViewPager.setAdapter(mAdapter);
                    //将TabLayout和ViewPager关联起来
                    tab_layout.post(new Runnable() {
                        public void run() {
                            tab_layout.setupWithViewPager(mViewPager);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Pager adapter whose titles come from the shared title list and whose pages come from the
     * stored reply's shop collections.
     */
    class TabFragmentPagerAdapter extends DragDetailFragmentPagerAdapter {
        private View mCurrentView;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            // A negative position yields a null fragment.
            if (position >= 0) {
                ft = ShopAllFragment.newInstance(shopAndBannerBean.getResult().getShopCollection().get(position).getShopAllAttributeId());
            }
            return ft;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the current page's view whether the pager item is a plain View or a
            // Fragment, so getPrimaryItem can return it.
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

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any non-negative position in range, e.g. with four titles position
            // 5 returns the second title.
            return title.get(position % title.size());
        }
    }
}
