/*
 * Shows a paged, pull-to-refresh list of circle content of one type, titled from the launching
 * Intent. initValues reads "title" and "type", builds the adapter over the data list and requests
 * page 1. Refresh resets pageNum to 1, and load-more increments it, before calling getDetails
 * again. myHandler receives each ShowBean page, replacing the list for page 1 and appending
 * otherwise, and steps pageNum back on failure. Tapping a row opens its content details, and the
 * top bar's info button opens a screen chosen by type.
 */
package com.example.jtxx.main.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.activity.ReleaseArticleActivity;
import com.example.jtxx.circle.activity.ReleaseModelActivity;
import com.example.jtxx.circle.activity.ShowActivity;
import com.example.jtxx.circle.activity.ShowVideoActivity;
import com.example.jtxx.circle.adapter.ShowAdapter;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleContentDetailsListActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_view)
    private LRecyclerView rv_view;
    /**
     * Backs both ShowAdapter and the item-click lookup, so positions from the click listener index
     * straight into it.
     */
    private List<ShowBean.ResultBean> data;
    private ShowAdapter showAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page number of the most recent request; starts at 1.
     */
    private int pageNum = 1;
    private String title;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_content_details;
    }

    @Override
    protected void initValues() {
        title = getIntent().getStringExtra("title");
        // Defaults to 1 when the Intent carries no "type" extra; the same value is sent to the
        // server and selects the info-button target.
        type = getIntent().getIntExtra("type",1);
        topView.setTitle(title);
        data = new ArrayList<>();
        showAdapter = new ShowAdapter(this,data,getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH,1));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(showAdapter);
        rv_view.setAdapter(lRecyclerViewAdapter);
        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(rv_view);
        rv_view.setPullRefreshEnabled(true);
        rv_view.setLoadMoreEnabled(true);
        // The first page is requested here, and myHandler is already in place to receive it
        // because it is a field initialised at construction.
        getDetails();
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
                // Types 0, 1, 2 and 3 (搭配, Show, 博文, 视频) open ReleaseModel, Show,
                // ReleaseArticle and ShowVideo.
                switch (type){
                    case 0:
                        Intent intent1 = new Intent(getContext(),ReleaseModelActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(),ReleaseArticleActivity.class);
                        startActivity(intent2);
                        break;
                    case 1:
                        Intent intent3 = new Intent(getContext(),ShowActivity.class);
                        startActivity(intent3);
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), ShowVideoActivity.class));
                        break;
                }
            }
        });

        rv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler clear the old rows before adding the fresh
                // first page.
                pageNum = 1;
                getDetails();
            }
        });

        rv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; if the request fails, the
                // handler undoes this.
                pageNum++;
                getDetails();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CircleContentDatailsActivity.class);
                // Both the content id and that item's own type are passed on, so the details
                // screen gets the row's type rather than the list's.
                intent.putExtra("circleContentId",data.get(position).getCircleContentId());
                intent.putExtra("type",data.get(position).getType());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    private void getDetails() {
        Map<String,Object> map = new HashMap<>();
        // Signed-out users are sent as accountId 0 rather than with the key missing.
        if (!EmptyUtil.isEmpty(MyApplication.getUserId_2())){
            map.put("accountId", MyApplication.getUserId_2());
        }else {
            map.put("accountId",0);
        }
        map.put("page",pageNum);
        map.put("type",type);
        Http.post(this, CallUrls.GETCIRCLEDETAILLIST,map,myHandler,ShowBean.class);


    }


    MyHandler myHandler = new MyHandler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    ShowBean bean = (ShowBean)msg.obj;
                    // Page 1 replaces the list; later pages append, so pages 1, 2 and 3 loaded in
                    // order give their rows concatenated.
                    if(pageNum==1){
                        data.clear();
                    }
                    data.addAll(bean.getResult());
                    showAdapter.notifyDataSetChanged();
                    // Ends the refresh or load-more indicator, passing the shared page size; the
                    // failure branch does the same.
                    rv_view.refreshComplete(Http.PageSize);
                    break;
                default:
                    // Rolls back the load-more increment. For example, a failed request for page 3
                    // returns pageNum to 2, so the next load-more asks for page 3 again; page 1 is
                    // never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    rv_view.refreshComplete(Http.PageSize);
                    break;
            }

        }
    };
}
