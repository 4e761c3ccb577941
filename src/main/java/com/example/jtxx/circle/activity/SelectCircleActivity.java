/*
 * Shows a paged list of circles and returns the one tapped to the caller. initValues sets up the
 * adapter over list and requests page 1. Each load-more raises pageNum and requests the next page,
 * and myHandler appends the reply to list. Tapping an item puts its circle id and name in the
 * result intent with result code 1 and closes the screen.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.SelectCircleAdapter;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class SelectCircleActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.rv_circles)
    private LRecyclerView rv_circles;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing data shared with SelectCircleAdapter; pages are only appended, because pull refresh
     * is off.
     */
    private List<CirlieListBean.ResultBean> list;
    private SelectCircleAdapter selectCircleAdapter;

    /**
     * Page that the next getCircles call asks for; it starts at 1 and is rolled back when a page
     * fails.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_circle;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        selectCircleAdapter = new SelectCircleAdapter(this, list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(selectCircleAdapter);
        rv_circles.setAdapter(lRecyclerViewAdapter);
        rv_circles.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewUtil.setStyle(rv_circles);
        rv_circles.setLoadMoreEnabled(true);
        rv_circles.setPullRefreshEnabled(false);
        // The first page is requested during setup, since initData is empty.
        getCircles();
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

        rv_circles.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before fetching, so the first load-more after page 1 asks
                // for page 2.
                pageNum++;
                getCircles();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Reads straight from list at the clicked position to fill the result extras.
                intent.putExtra("id",list.get(position).getCircleId());
                intent.putExtra("name",list.get(position).getName());
                // The caller receives result code 1, not RESULT_OK.
                setResult(1,intent);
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

    /**
     * Instance field set up when the activity object is built, so it exists before initValues
     * calls getCircles.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; other messages change neither list nor pageNum.
            switch (msg.what) {
                case 0:
                    CirlieListBean cirlieListBean = (CirlieListBean) msg.obj;
                    if (cirlieListBean.getCode() == 0) {
                        // New items are appended and the whole adapter is notified.
                        list.addAll(cirlieListBean.getResult());
                        selectCircleAdapter.notifyDataSetChanged();
                        // refreshComplete with the page size ends the load-more state; the error
                        // branch calls it too.
                        rv_circles.refreshComplete(Http.PageSize);
                    }else{
                        toast(cirlieListBean.getMsg());
                        // Rolling pageNum back makes the next load-more ask for the same page; a
                        // failure on page 3 leaves pageNum at 2, and the next scroll requests page
                        // 3 again.
                        pageNum--;
                        rv_circles.refreshComplete(Http.PageSize);
                    }
                    break;
            }
        }
    };

    private void getCircles() {
        Map<String, Object> map = new HashMap<>();
        // pageNum is the only parameter of the request.
        map.put("pageNum", pageNum);
        Http.post(this, CallUrls.GETALLCIRCLE, map, myHandler, CirlieListBean.class);
    }

}
