/*
 * Shows one circle's page: a collapsing header with its name and follower count taken from intent
 * extras, and two tabs that each hold a CircleListDetailsFragment for the same circle. onCreate
 * requests the content-transition feature before setContentView, then injects the views with
 * xUtils before using any of them. An AppBarLayout offset listener tracks a three-value state and
 * swaps the navigation and menu icons when the header becomes fully expanded or fully collapsed.
 * Tapping the description area opens CircleDetailsActivity with the circle id, using an explode
 * exit transition on Lollipop and later.
 */
package com.example.jtxx.circle.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;
import com.example.jtxx.util.GetColorUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 圈子列表详情
 */

public class CircleListDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.appbar)
    private AppBarLayout appbar;
    @ViewInject(R.id.tl_title)
    private Toolbar toolbar;
     @ViewInject(R.id.ctl_title)
     private CollapsingToolbarLayout ctl_title;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_Layout;
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tv_userCount)
    private TextView tv_userCount;
    @ViewInject(R.id.ll_desc)
    private LinearLayout ll_desc;
    /**
     * The two tab titles; its size sets the pager's page count and its order matches the tab
     * positions.
     */
    private ArrayList<Object> title;
    /**
     * Null until onCreateOptionsMenu runs; the offset listener checks both before changing icons.
     */
    private MenuItem menuItem, menuItem2;
    /**
     * Taken from the extras, 0 when absent; passed to both fragments and to the details screen.
     */
    private long circleID;
    private int circleFllowerCount;
    private String circleName;
    private enum CollapsingToolbarLayoutState {
        EXPANDED,       //展开状态
        COLLAPSED,      //折叠状态
        INTERNEDIATE    //中间状态
    }
    /**
     * Starts null, so the first offset callback always counts as a change of state.
     */
    private CollapsingToolbarLayoutState state;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleID = getIntent().getLongExtra("circleID", 0);
        circleName=getIntent().getStringExtra("circleName");
        circleFllowerCount=getIntent().getIntExtra("circleFllowerCount",0);
        // A window feature must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_circle_list_details);
        //设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The @ViewInject fields stay null until this injection runs, so every use of them comes
        // after it.
        x.view().inject(CircleListDetailsActivity.this);
        //设置nestedscrollview的范围为全屏
        NestedScrollView rvToDoList = (NestedScrollView) findViewById(R.id.rvToDoList);
        rvToDoList.setFillViewport(true);
        //自定义toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable=GetColorUtil.getDrawable(CircleListDetailsActivity.this,R.mipmap.back);
        toolbar.setNavigationIcon(drawable);
        // A missing circleName extra yields the title "#null", since string concatenation prints
        // null that way.
        ctl_title.setTitle("#"+circleName);
        // Concatenating with "" passes a String; setText with a bare int would be read as a string
        // resource id.
        tv_userCount.setText(""+circleFllowerCount);
        //自定义collapsingtoolbarLayout
        ctl_title.setContentScrimColor(GetColorUtil.getColor(CircleListDetailsActivity.this,R.color.white));//设置toolbar为折叠状态时候的背景，一般是和toolbar的背景作用
        ctl_title.setCollapsedTitleGravity(Gravity.LEFT);//设置收缩后title的位置
        ctl_title.setExpandedTitleGravity(Gravity.CENTER);//设置展开后title的位置
        ctl_title.setCollapsedTitleTextColor(GetColorUtil.getColor(CircleListDetailsActivity.this,R.color.titleText));//设置收缩后title的颜色
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();//点击返回按钮时
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and grows negative as the bar scrolls up;
                // e.g. with a scroll range of 300, -300 counts as collapsed and -150 as in
                // between.
                if (i == 0){
                    // Icons are only set on a change of state, not on every scroll callback.
                    if (state != CollapsingToolbarLayoutState.EXPANDED){
                            //修改状态标记为展开
                            state = CollapsingToolbarLayoutState.EXPANDED;
                            // If the menu is not created yet, the state still changes but the
                            // icons wait for the next transition.
                            if(menuItem != null && menuItem2 != null){
                                toolbar.setNavigationIcon(R.mipmap.back);
                                menuItem.setIcon(R.mipmap.general_news2_icon_3x);
                                menuItem2.setIcon(R.mipmap.general_more_blackbar_icon_3x);
                        }
                    }
                }else if(Math.abs(i)>= appBarLayout.getTotalScrollRange()){
                    if (state != CollapsingToolbarLayoutState.COLLAPSED){
                            //设置标记为折叠
                            state = CollapsingToolbarLayoutState.COLLAPSED;
                            if(menuItem != null && menuItem2 != null){
                                toolbar.setNavigationIcon(R.mipmap.backs);
                                menuItem.setIcon(R.mipmap.general_news_icon_3x);

                                menuItem2.setIcon(R.mipmap.gengeral_more_whitebar_icon_3x);
                        }
                    }
                }else{
                    // Once COLLAPSED, partial offsets keep that state, so the icons switch back
                    // only when the bar is fully expanded again.
                    if(state != CollapsingToolbarLayoutState.INTERNEDIATE
                            && state != CollapsingToolbarLayoutState.COLLAPSED){
                            state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        title = new ArrayList<>();
        title.add("最新");
        title.add("最热");
        tab_Layout.addTab(tab_Layout.newTab().setText(title.get(0).toString()));
        tab_Layout.addTab(tab_Layout.newTab().setText(title.get(1).toString()));
        tab_Layout.setTabMode(TabLayout.MODE_FIXED);//设置tab的样式，这里用的MODE_FIXED
        TabFragmentPagerAdapter tabFragmentPagerAdapter=new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabFragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the visible titles come from
        // getPageTitle, which reads the same title list.
        tab_Layout.setupWithViewPager(mViewPager);
        ll_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(CircleListDetailsActivity.this, CircleDetailsActivity.class);
                it.putExtra("circleId", circleID);
                // Scene transition animations need API 21; older devices get a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setExitTransition(new Explode());
                    startActivity(it, ActivityOptions
                            .makeSceneTransitionAnimation(CircleListDetailsActivity.this)
                            .toBundle());
                }else{
                    startActivity(it);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        //ViewPager适配器
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment =null;
            if (position>=0){
                // Even positions pass false and odd ones true, so tab 0 ("最新") gets false and tab
                // 1 ("最热") gets true; -1 is passed for every tab.
                fragment= CircleListDetailsFragment.newInstance(circleID,position%2==0?false:true,-1);

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside title for any position, e.g. position 3 with two
            // titles reads index 1.
            return title.get(position % title.size()).toString();
        }

     }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_circle_list_details, menu);
        // Kept in fields so the offset listener can swap their icons later.
        menuItem = menu.findItem(R.id.action_share);
        menuItem2 = menu.findItem(R.id.action_share2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
