/*
 * Opening screen for designers, with an ad banner above a pager that has a single "全部" tab.
 * initValues builds the pager before any request is made. initData then posts an empty body to the
 * banner endpoint. The weak-reference handler passes a code-0 result to setBannerImage, which
 * turns each image key into a URL and starts the Banner with a Glide loader. The top bar acts only
 * on back, which finishes the activity.
 */
package com.example.jtxx.main.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.ADactivityBean;
import com.example.jtxx.main.fragment.DesignerEntranceFragent;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.TopView;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class DesignerEntranceAtivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.community_banner)
    private Banner community_banner;
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Holds one title, so the pager has exactly one page.
     */
    private List<String> titleList = new ArrayList<>();
    private Handler mHandlder = new MHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_designerentrance;
    }

    @Override
    protected void initValues() {
        // The title must be added before the adapter is set, because getCount reads this list.
        titleList.add("全部");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * The parameter shadows the imageUrl field. Each result's image key goes through
     * QiNiuUpImageUtil.getUrl with order kept, and an empty result gives the banner an empty list.
     */
    private void setBannerImage(List<ADactivityBean.ResultBean> imageUrl) {
        List<String> image = new ArrayList<>();
        for( ADactivityBean.ResultBean imag:imageUrl){
            image.add(QiNiuUpImageUtil.getUrl(imag.getImage()));
        }
        // The loader is set before the images and before start, so the banner knows how to draw
        // them when it begins.
        community_banner.setImageLoader(new GlideImageLoader());
        community_banner.setImages(image);
        community_banner.start();
    }

    @Override
    protected void ininListener() {
        // Only onBack does anything; the search and info callbacks are empty.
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
        // The banner request sends an empty body.
        Map<String, Object> map = new HashMap<>();
        Http.post(this, CallUrls.GETDESIGNERSBANNER,map,mHandlder,ADactivityBean.class);

    }

    @Override
    public void click(View v) {

    }

    /**
     * Static with a weak reference so queued messages do not keep the activity reachable; the
     * message is ignored once the activity is gone.
     */
    private static class MHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DesignerEntranceAtivity ativity = (DesignerEntranceAtivity) weakReference.get();
            if (ativity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    ADactivityBean bean = (ADactivityBean) msg.obj;
                    // Only code 0 fills the banner; other codes leave it empty.
                    if(bean.getCode() == 0){
                        ativity.setBannerImage(bean.getResult());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner class that reads the outer titleList for its count and titles.
     */
    class ViewPagerAdapter extends DragDetailFragmentPagerAdapter {
        private View mCurrentView;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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
        public Fragment getItem(int position) {
            // fragment is always null at the check, so each call with a non-negative position
            // returns a new DesignerEntranceFragent, and a negative position returns null.
            Fragment fragment = null;
            if (fragment == null && position >= 0) {
                fragment = new DesignerEntranceFragent();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With one title, every position maps to index 0.
            return titleList.get(position % (titleList.size()));
        }
    }
}
