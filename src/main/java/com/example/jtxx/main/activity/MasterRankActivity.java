/*
 * Shows the master ranking as four swipeable tabs: daily, weekly, monthly and total. initValues
 * sets the title and fills a BasePagerAdapter with four RankDetailsFragment pages. Each page gets
 * first argument 3 and a second argument of 1 to 4 in tab order. The tab strip is linked to the
 * pager afterwards, and the back button closes the screen.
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
 * 描述：达人排行榜
 */

public class MasterRankActivity extends BaseActivity {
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

        topView.setTitle("达人排行榜");
        BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
        // The second argument runs from 1 to 4 in the same order as the tab titles, so page index
        // i uses value i+1.
        mAdapter.addFragment(RankDetailsFragment.newInstance(3, 1), "日榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(3, 2), "周榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(3, 3), "月榜");
        mAdapter.addFragment(RankDetailsFragment.newInstance(3, 4), "总榜");
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all four pages alive while the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        // The tabs are linked in a posted Runnable, so setupWithViewPager runs after the current
        // layout pass instead of inside initValues.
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
