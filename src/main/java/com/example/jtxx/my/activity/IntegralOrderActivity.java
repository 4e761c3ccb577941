/*
 * Lists the user's points-exchange orders page by page in a pull-to-refresh list. The page number
 * drives every request: a refresh sets it to 1, load-more adds 1, and a failed reply steps it back
 * so the same page is requested again. myHandler either replaces the list on page 1 or appends to
 * it, then tells the list view that loading has finished.
 */
package com.example.jtxx.my.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.adapter.IntegralOrderAdapter;
import com.example.jtxx.my.bean.IntegralOrder;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class IntegralOrderActivity extends BaseActivity {

    //标题
    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.rv_list)
    private LRecyclerView rv_list;

    /**
     * Passed to IntegralOrderAdapter in initValues; myHandler fills it and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    private List<IntegralOrder.ResultBean> list;
    private IntegralOrderAdapter integralOrderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * One-based page number, sent as pageNum with each request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        integralOrderAdapter = new IntegralOrderAdapter(getContext(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralOrderAdapter);
        rv_list.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_list);

        rv_list.setLoadMoreEnabled(true);
        rv_list.setPullRefreshEnabled(true);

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

        rv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getIntegralOrder();
            }
        });

        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page += 1;
                getIntegralOrder();
            }
        });

    }

    @Override
    protected void initData() {
        getIntegralOrder();
    }

    @Override
    public void click(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    IntegralOrder integralOrder = (IntegralOrder) msg.obj;
                    if (integralOrder.getCode() == 0) {
                        // On page 1 the old rows are dropped, so a refresh replaces the list
                        // instead of adding the same orders a second time.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(integralOrder.getResult());
                        integralOrderAdapter.notifyDataSetChanged();
                        // Called in every branch with Http.PageSize, so the refresh or load-more
                        // indicator stops whether or not the call succeeded.
                        rv_list.refreshComplete(Http.PageSize);

                    } else {
                        toast(integralOrder.getMsg());
                        // Undoes the load-more increment: if page 3 fails, page goes back to 2 and
                        // the next load-more asks for 3 again, while page 1 is never lowered.
                        if (page > 1)
                            page--;
                        rv_list.refreshComplete(Http.PageSize);
                    }
                    break;
                // Any what other than 0 is handled like an error code: the page is stepped back
                // and loading is marked finished.
                default:
                    if (page > 1)
                        page--;
                    rv_list.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    private void getIntegralOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("accountId", MyApplication.getUserId_2());
        // Request code 1. The handler switches only on what; only 0 carries a response to read.
        Http.post(getContext(), CallUrls.GETINITEGRALORDER, map, myHandler, IntegralOrder.class, 1);
    }
}
