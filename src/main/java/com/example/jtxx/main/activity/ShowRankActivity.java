/*
 * Shows the posting ranking as four swipeable tabs for day, week, month and overall. Each tab is a
 * RankDetailsFragment built with 2 and a period from 1 to 4. initValues builds the pager and links
 * the tabs, and the top bar's back button closes the screen.
 */
package com.example.jtxx.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.main.fragment.RankDetailsFragment;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

/**
 * 晒单排行榜
 */
public class ShowRankActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;                    //TAB标签

    @ViewInject(R.id.rank_viewpager)
    private ViewPager viewPager;                    //滑动界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_rank;
    }

    @Override
    protected void initValues() {
        topView.setTitle("晒单排行榜");

        BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(RankDetailsFragment.newInstance(2, 1), "日榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(2, 2), "周榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(2, 3), "月榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(2, 4), "总榜");

        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps the other three pages alive, so all four fragments stay loaded when
        // swiping.
        viewPager.setOffscreenPageLimit(3);

        // Posted so the tabs are linked after the layout pass, once the pager already has its
        // adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    protected void ininListener() {
        // Only back does anything; search and info are left empty.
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
