/*
 * Shows a blogger screen: a two-tab pager of circle content lists on top and a horizontal list of
 * bloggers below. initValues builds both views and gives the RecyclerView an adapter bound to
 * bloggerList. initData sends one request for the blogger list. myHandler receives the parsed
 * BloggerBean and refills that same list in place, so the adapter sees the new entries. The top
 * bar's back button closes the screen.
 */
package com.example.jtxx.main.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.main.adapter.BloggerAdapter;
import com.example.jtxx.main.bean.BloggerBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class BloggerActivity extends BaseActivity {

    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rl_list)
    private RecyclerView rl_list;
    /**
     * Shared with BloggerAdapter, which is built over this instance, so it must be changed in
     * place rather than replaced for the adapter to show new entries.
     */
    private List<BloggerBean.ResultBean> bloggerList;
    private BloggerAdapter bloggerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blogger;
    }

    @Override
    protected void initValues() {
        BasePagerAdapter mAdapter = new BasePagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(false,true), "最新");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(true,true), "最热");
        // Two offscreen pages keep both tab fragments alive, so switching between the latest and
        // hottest tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // Posting defers linking the tabs to the pager until the view's message queue runs it,
        // after the current setup pass; the tab titles come from the titles given to the pager
        // adapter.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                tab_layout.setupWithViewPager(mViewPager);
            }
        });
        bloggerList = new ArrayList<>();
        bloggerAdapter = new BloggerAdapter(getContext(),bloggerList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(bloggerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_list.setLayoutManager(linearLayoutManager);
        rl_list.setAdapter(bloggerAdapter);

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
        getBloggerList();
    }


    MyHandler myHandler = new MyHandler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    BloggerBean  bloggerBean = (BloggerBean)msg.obj;
                    // Only a response code of 0 updates the list; any other code leaves the
                    // bloggers already shown unchanged.
                    if(bloggerBean.getCode()==0){
                        // Clearing before adding replaces the contents instead of appending
                        // duplicates if the request is repeated.
                        bloggerList.clear();
                        bloggerList.addAll(bloggerBean.getResult());
                        bloggerAdapter.notifyDataSetChanged();
                    }
            }
        }
    };
    @Override
    public void click(View v) {

    }


    private void getBloggerList (){
        Map<String,Object> map = new HashMap<>();
        // The current user id is sent as-is as accountId.
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getContext(), CallUrls.GETBLOGGERLIST,map,myHandler,BloggerBean.class);
    }

}
