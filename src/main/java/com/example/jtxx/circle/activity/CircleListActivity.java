/*
 * Shows a paged list of circles fetched for the current account, under a header that holds a
 * horizontal strip of recommended circles read from a CommunityBean passed in the intent extras.
 * initValues builds the header and both adapters, ininListener wires pull-to-refresh and load-more
 * to set page and call getCircleList, and initData makes the first request. getCircleList posts
 * the account id and page number, and myHandler applies the reply: page 1 replaces the rows, later
 * pages append, and a failure steps page back. The handler changes list and then notifies
 * mainCircleSearchAdapter, which was built with that same list.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.RecommendCircleCircle;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.circle.bean.CommunityBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.search.adapter.MainCircleSearchAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 圈子列表
 */

public class CircleListActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_circle)
    private LRecyclerView rv_circle;

    /**
     * One-based page number sent as pageNum; set to 1 on refresh, raised by one on load-more,
     * lowered again when a load-more reply fails.
     */
    private int page = 1;
    /**
     * Rows handed to mainCircleSearchAdapter; cleared only when a page-1 reply arrives.
     */
    private List<CirlieListBean.ResultBean> list;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView rv_recommendCircle;
    private TextView tv_recommendCircle,tv_myCircle,textView4;
    private View headView;
    private MainCircleSearchAdapter mainCircleSearchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void initValues() {
        // The intent must carry extras with a "communityBean" entry; getExtras() returns null
        // without extras, and the dereference then throws.
        CommunityBean communityBean=(CommunityBean) getIntent().getExtras().getSerializable("communityBean");
        List<CommunityBean.ResultBean.CirclesBean> circlesBeen=communityBean.getResult().getCircles();
        list=new ArrayList<>();
        // Inflated without a parent because the LRecyclerViewAdapter adds it as a header further
        // down.
        headView=LayoutInflater.from(getContext()).inflate(R.layout.head_circle_list,null);
        rv_recommendCircle=(RecyclerView)headView.findViewById(R.id.rv_recommendCircle);
        tv_recommendCircle=(TextView)headView.findViewById(R.id.tv_recommendCircle);
        tv_myCircle=(TextView)headView.findViewById(R.id.tv_myCircle);
        textView4=(TextView)headView.findViewById(R.id.textView4);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CircleListActivity.this,CircleCategoryActivity.class));
            }
        });
        tv_recommendCircle.getPaint().setFakeBoldText(true);
        tv_myCircle.getPaint().setFakeBoldText(true);

        RecommendCircleCircle recommendCircleCircle=new RecommendCircleCircle(getContext(),circlesBeen);
        rv_recommendCircle.setAdapter(recommendCircleCircle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recommendCircle.setLayoutManager(linearLayoutManager);
        mainCircleSearchAdapter=new MainCircleSearchAdapter(getContext(),list);
        // The wrapper adapter is what can carry the header view and the list's refresh and footer
        // rows.
        recyclerViewAdapter=new LRecyclerViewAdapter(mainCircleSearchAdapter);
        rv_circle.setAdapter(recyclerViewAdapter);
        rv_circle.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewUtil.setStyle(rv_circle);
        rv_circle.setPullRefreshEnabled(true);
        rv_circle.setLoadMoreEnabled(true);
        recyclerViewAdapter.addHeaderView(headView);
        // Placeholder load-more listener that does nothing; ininListener sets one that advances
        // page.
        rv_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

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

        rv_circle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler clear the old rows before adding the reply, so
                // a refresh replaces rather than appends.
                page=1;
                getCircleList();
            }
        });
        rv_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, e.g. 2 to 3; if the reply fails the
                // handler steps it back to 2 so the next load-more asks for 3 again.
                page++;
                getCircleList();
            }
        });
    }



    @Override
    protected void initData() {
    getCircleList();
    }

    @Override
    public void click(View v) {

    }

    private void getCircleList(){
        Map<String,Object> map=new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("pageNum",page);
        Http.post(getContext(), CallUrls.GETUSERFOLLOWCIRCLE,map,myHandler,CirlieListBean.class);
    }

    /**
     * Only what == 0 carries circles. Any other message code leaves the list as it is, steps the
     * page back and ends the refresh indicator.
     */
    MyHandler myHandler=new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    CirlieListBean bean=(CirlieListBean)msg.obj;
                    if(page==1){
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    mainCircleSearchAdapter.notifyDataSetChanged();
                    rv_circle.refreshComplete(Http.PageSize);
                    break;
                default:
                    // The guard keeps page from dropping below 1 when a first-page request fails.
                    if(page>1){
                        page--;
                    }
                    rv_circle.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };
}
