/*
 * Shows circle categories as scrollable tabs over a pager, with one CircleCategoryFragment per
 * category. initData posts the category request with no parameters. When myHandler gets a message
 * with what 0, it stores the reply in bean, adds a tab per category, attaches a
 * TabFragmentPagerAdapter and links the tabs to the pager. The adapter reads bean for its count,
 * titles and category ids, so it is created only after bean is set.
 */
package com.example.jtxx.circle.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CircleCategoryTypeBean;
import com.example.jtxx.circle.fragment.CircleCategoryFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleCategoryActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;

    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;

    @ViewInject(R.id.topView)
    private TopView topView;

    /**
     * Holds the fragments getItem builds, keyed by page position, so each position's fragment is
     * created once and then reused.
     */
    private Map<Integer, CircleCategoryFragment> fragmentMap = new HashMap<>();

    /**
     * Null until the category reply arrives, and every adapter method dereferences it.
     */
    private CircleCategoryTypeBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_category;
    }

    @Override
    protected void initValues() {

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
        Http.post(getContext(), CallUrls.GETCIRCLESORTS, null, myHandler, CircleCategoryTypeBean.class);
    }

    @Override
    public void click(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bean = (CircleCategoryTypeBean) msg.obj;
                    for (CircleCategoryTypeBean.ResultBean temp : bean.getResult()) {
                        tab_layout.addTab(tab_layout.newTab().setText(temp.getName()));
                    }
                    tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    TabFragmentPagerAdapter adapter =
                            new TabFragmentPagerAdapter(getSupportFragmentManager());
                    // Keeps every page alive. With 6 categories the limit is 6, so no category
                    // fragment is torn down when the user swipes away.
                    mViewPager.setOffscreenPageLimit(bean.getResult().size());
                    mViewPager.setAdapter(adapter);
                    // setupWithViewPager fills the tab strip from the adapter's getPageTitle,
                    // which gives the same category names.
                    tab_layout.setupWithViewPager(mViewPager);
                    break;
            }
        }
    };


    class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // The first request for a position builds the fragment from that category's
            // circleSortsId; position 2 uses the third result entry.
            if (fragmentMap.get(position) == null) {
                f = CircleCategoryFragment.newInstance(bean.getResult().get(position).getCircleSortsId());
                fragmentMap.put(position, (CircleCategoryFragment) f);
            } else {
                f = fragmentMap.get(position);
            }

            return f;
        }

        @Override
        public int getCount() {
            return bean.getResult().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position lies in 0..size-1, so the modulo yields position itself; with 4 categories,
            // 3 % 4 = 3 gives the fourth name.
            return bean.getResult().get(position % bean.getResult().size()).getName();
        }
    }

}
