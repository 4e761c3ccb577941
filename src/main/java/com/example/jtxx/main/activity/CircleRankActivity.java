/*
 * Shows circle rankings as four tabs (day, week, month and overall) in a ViewPager tied to a
 * TabLayout. Each tab is a CircleRankFragment built with the values 1 to 4 in that order. The top
 * bar's back button closes the screen.
 */
package com.example.jtxx.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.main.fragment.CircleRankFragment;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

public class CircleRankActivity extends BaseActivity {
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.rank_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_rank;
    }

    @Override
    protected void initValues() {
        topView.setTitle("圈子排行榜");
        BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
        // Tab order follows argument order: position 0 gets 1 and position 3 gets 4.
        mAdapter.addFragment(CircleRankFragment.newInstance(1), "日榜");
        mAdapter.addFragment(CircleRankFragment.newInstance(2), "周榜");
        mAdapter.addFragment(CircleRankFragment.newInstance(3), "月榜");
        mAdapter.addFragment(CircleRankFragment.newInstance(4), "总榜");
        viewPager.setAdapter(mAdapter);
        // A limit of 3 beyond the current page keeps all four fragments alive, so switching tabs
        // never recreates one.
        viewPager.setOffscreenPageLimit(3);

        // Linking is posted so it runs from the view's message queue after the pager adapter has
        // been set.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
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
}
