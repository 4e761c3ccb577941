/*
 * Shows the user's orders as a scrollable row of six tabs linked to a ViewPager, each page an
 * AllOrderFragment. initValues builds the title list, attaches the FragmentAdapter, links the tabs
 * to the pager, and then reads the orderCode and isShop extras from the launching Intent.
 * orderCode picks the starting tab, and isShop goes into each page's arguments. The top bar's back
 * action closes the screen.
 */
package com.example.jtxx.order.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.order.fragment.AllOrderFragment;
import com.example.jtxx.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyOrderActivity extends BaseActivity {

    /**
     * Tab labels in page order. getCount and getPageTitle read this list, so it must be filled
     * before the adapter is attached.
     */
    List<String> title;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    private boolean isShop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected void initValues() {
        title = new ArrayList<>();
        title.add("全部");
        title.add("待付款");
        title.add("待发货");
        title.add("待收货");
        title.add("待评价");
        title.add("售后中");
        for (String list : title) {
            tab_layout.addTab(tab_layout.newTab().setText(list));
        }
        FragmentAdapter mAdapter=new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Once the tabs are linked, they follow the adapter's pages and titles, and selecting a
        // tab or swiping a page moves the other.
        tab_layout.setupWithViewPager(mViewPager);
        // With the default 9 the first tab stays selected. An orderCode from 0 to 4 selects tab
        // orderCode+1, so 0 opens tab 1 and 4 opens the last tab, index 5.
        int orderCode = getIntent().getIntExtra("orderCode", 9);
        isShop = getIntent().getBooleanExtra("isShop",false);

        if (orderCode<=4){
            setSelect(orderCode+1);
        }

    }

    private void setSelect(int index) {
        tab_layout.getTabAt(index).select();
        mViewPager.setCurrentItem(index);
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
    public void click(View v) {

    }

    /**
     * Builds a new AllOrderFragment for each page requested, putting a position value and the
     * isShop flag in its arguments.
     */
    class FragmentAdapter extends FragmentPagerAdapter{

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft;
            // Both branches build the same fragment type and differ only in the position argument.
            // Page 4 passes 6, and every other page passes its own index, so page 2 passes 2.
            if (position >= 0 && position == 4) {
                ft = new AllOrderFragment();
                Bundle bd = new Bundle();
                bd.putInt("position", position+2);
                bd.putBoolean("isShop",isShop);
                ft.setArguments(bd);
            } else {
                ft = new AllOrderFragment();
                Bundle bd = new Bundle();
                bd.putInt("position", position);
                bd.putBoolean("isShop",isShop);
                ft.setArguments(bd);
            }
            return ft;
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is always below the list size here, so the modulo returns the title at
            // position.
            return title.get(position % title.size());
        }
    }
}
