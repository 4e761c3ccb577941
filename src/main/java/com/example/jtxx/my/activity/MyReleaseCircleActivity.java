/*
 * Shows the user's own releases in two tabs, dynamic posts and circles, over a ViewPager.
 * initValues fills titleList, adds the two tabs and binds them to a ViewPagerAdapter. The adapter
 * creates each fragment once and reuses it. It also records the view of the page currently shown,
 * so the DragDetailFragmentPagerAdapter contract's getPrimaryItem can hand it back. The top bar's
 * back button finishes the screen.
 */
package com.example.jtxx.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.my.fragment.CircleFragment;
import com.example.jtxx.my.fragment.DynamicFragment;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyReleaseCircleActivity extends BaseActivity {
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.topView)
    private TopView topView;
    /**
     * Each fragment is created lazily the first time getItem asks for it, then cached on the
     * activity, so later calls return the same instance.
     */
    private DynamicFragment dynamicFragment = null;
    private CircleFragment circleFragment = null;
    /**
     * The titles drive both the tab labels and getCount; their order matches getItem's positions 0
     * and 1.
     */
    private List<String> titleList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_release_circle;
    }

    @Override
    protected void initValues() {
        titleList.add("动态");
        titleList.add("圈子");
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, which reads the
        // same list, so the labels stay the same as those just added.
        tabLayout.setupWithViewPager(viewPager);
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
    }

    @Override
    public void click(View view) {

    }

    class ViewPagerAdapter extends DragDetailFragmentPagerAdapter {
        private View mCurrentView;
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                mCurrentView =  (View) object;
            } else if(object instanceof Fragment){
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
            // Positions other than 0 and 1 return null; getCount gives 2 because titleList holds
            // two entries.
            BaseFragment baseFragment = null;
            if (position == 0) {
                if(dynamicFragment == null){
                    dynamicFragment = new DynamicFragment();
                }
                baseFragment = dynamicFragment;
            } else if (position == 1) {
                if(circleFragment == null){
                    circleFragment = new CircleFragment();
                }
                baseFragment = circleFragment;
            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list; for example, position 3 with two titles
            // reads index 1.
            return titleList.get(position % titleList.size());
        }
    }
}
