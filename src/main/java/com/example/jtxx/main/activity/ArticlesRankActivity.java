/*
 * Shows the article rankings as four tabs in a ViewPager, each tab a RankDetailsFragment built
 * with first argument 4 and a second argument from 1 to 4. The TabLayout is bound to the pager
 * after initValues returns, and only the back button of the top bar does anything.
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
 * 文章的排行榜
 */
public class ArticlesRankActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.rank_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;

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
        topView.setTitle("文章排行榜");

        BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
        // The second argument runs 1 to 4 in the same order as the tab titles.
        mAdapter.addFragment(RankDetailsFragment.newInstance(4,1), "日榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(4,2), "周榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(4,3), "月榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(4,4), "总榜");

        viewPager.setAdapter(mAdapter);
        // With four pages and a limit of 3, every page stays created from any position.
        viewPager.setOffscreenPageLimit(3);

        // Posted to the view's message queue, so the tabs are built from the adapter after
        // initValues returns.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    protected void initData() {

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
    public void click(View v) {

    }
}
