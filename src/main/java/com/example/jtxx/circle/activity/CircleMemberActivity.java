/*
 * Lists the members of a circle whose id comes from the "circleId" intent extra, paged by
 * pull-to-refresh and load-more. getCircleMember posts the circle id, page number and account id,
 * and myHandler applies the reply to list, the list CircleMemberAdapter was built with, before
 * notifying that adapter. page decides replace versus append: 1 replaces the rows, a higher page
 * appends.
 */
package com.example.jtxx.circle.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.CircleMemberAdapter;
import com.example.jtxx.circle.bean.CircleMemberBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleMemberActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_circleMember)
    private LRecyclerView rv_circleMember;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * One-based page number; reset to 1 on refresh, raised on load-more and stepped back when the
     * server rejects a load-more.
     */
    private int page = 1;
    private List<CircleMemberBean.ResultBean> list;
    private CircleMemberAdapter circleMemberAdapter;
    /**
     * Boxed from the long extra, which defaults to 0 when absent, so a missing extra still sends
     * circleId 0.
     */
    private Long circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_member;
    }

    @Override
    protected void initValues() {
        circleId=getIntent().getLongExtra("circleId",0);
        list = new ArrayList<>();
        circleMemberAdapter = new CircleMemberAdapter(getContext(), list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(circleMemberAdapter);
        // Divider height, padding and color all come from resources.
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();
        rv_circleMember.addItemDecoration(divider);
        rv_circleMember.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(rv_circleMember);

        rv_circleMember.setAdapter(mLRecyclerViewAdapter);
        rv_circleMember.setPullRefreshEnabled(true);
        rv_circleMember.setPullRefreshEnabled(true);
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

        rv_circleMember.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the rows first, so a refresh replaces them.
                page = 1;
                getCircleMember();
            }
        });
        rv_circleMember.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request, e.g. 1 to 2; a rejected reply steps it back to 1.
                page++;
                getCircleMember();
            }
        });
    }

    @Override
    protected void initData() {
        getCircleMember();
    }

    @Override
    public void click(View v) {

    }
    private void getCircleMember() {
        Map<String,Object> map=new HashMap<>();
        map.put("circleId",circleId);
        map.put("pageNum",page);
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getContext(), CallUrls.GETCIRCLEMEMBER, map, myHandler, CircleMemberBean.class);
    }
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CircleMemberBean circleDetailsBean = (CircleMemberBean) msg.obj;
                    // A code of 0 counts as success. Any other code shows the server message, ends
                    // the indicator and steps a load-more page back; the rows stay unchanged.
                    if (circleDetailsBean.getCode() == 0) {
                        // Only a first-page reply discards the current rows; later pages are
                        // appended after them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(circleDetailsBean.getResult());
                        circleMemberAdapter.notifyDataSetChanged();
                        rv_circleMember.refreshComplete(Http.PageSize);
                    } else {
                        // The guard keeps page at 1 or above when the first page is rejected.
                        if (page > 1) {
                            page--;
                        }
                        rv_circleMember.refreshComplete(Http.PageSize);
                        toast(circleDetailsBean.getMsg());
                    }
                    break;
            }
        }
    };
}
