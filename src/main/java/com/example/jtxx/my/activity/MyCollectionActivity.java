/*
 * Shows the user's saved items in two swipeable tabs, goods and shops, with titles taken from the
 * title list and pages supplied by FragmentAdapter.
 */
package com.example.jtxx.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.my.fragment.CollectionCommodityFragment;
import com.example.jtxx.my.fragment.CollectionShopFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyCollectionActivity extends BaseActivity {

    //返回键
    @ViewInject(R.id.back)
    private ImageView back;

    //Viewpager
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;

    //TabLayout
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;

    /**
     * Tab titles in page order; initValues fills it before the adapter is set, because getCount
     * reads its size.
     */
    List<String> title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initValues() {
        title = new ArrayList<>();
        title.add("商品");
        title.add("店铺");

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void ininListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Built once in the constructor in the same order as title, so position 0 is goods and 1
         * is shops; this list and title must stay the same length or getItem would run past the
         * end.
         */
        List<Fragment> fragmentList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragmentList.add(new CollectionCommodityFragment());
            fragmentList.add(new CollectionShopFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from title, not from fragmentList.
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Because the count equals title.size(), the modulo leaves position unchanged:
            // position 1 gives 1 % 2 = 1.
            return title.get(position % title.size());
        }
    }
}
