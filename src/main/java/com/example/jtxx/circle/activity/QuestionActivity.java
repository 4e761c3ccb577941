/*
 * Shows the community question list in a LRecyclerView with pull-to-refresh and load-more.
 * initValues wraps the shared list in QuestionAdapter and LRecyclerViewAdapter. ininListener hooks
 * up the top bar, paging and item clicks, and initData loads the first page. Every fetch goes
 * through getQuestion, and myHandler takes the reply, replaces the rows on page 1 or appends them
 * otherwise, and ends the indicator. The page field is shared: the listeners set it before a
 * request and the handler rolls it back when a load-more fails.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.QuestionAdapter;
import com.example.jtxx.circle.bean.QuestionBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class QuestionActivity extends BaseActivity {
    /**
     * 1-based page number sent as pageNum; refresh resets it to 1 and load-more raises it before
     * the request goes out.
     */
    private int page = 1;
    private QuestionAdapter questionAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewInject(R.id.rv_address)
    private LRecyclerView rv_address;
    /**
     * Same instance handed to QuestionAdapter, so rows change by mutating this list and notifying;
     * item clicks index into it by position.
     */
    private List<QuestionBean.ResultBean> list;
    @ViewInject(R.id.topView)
    private TopView topView;

    /**
     * what == 0 carries the parsed QuestionBean. Other values end the indicators and step a
     * load-more page back; the list stays as it was.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    QuestionBean questionBean = (QuestionBean) msg.obj;
                    // A non-zero code shows a toast and ends the indicator; the list is left untouched.
                    if (questionBean.getCode() == 0) {
                        // Page 1 replaces the rows, e.g. after a pull-to-refresh; later pages
                        // append, so page 3 adds its results after those of pages 1 and 2.
                        if (page == 1)
                            list.clear();
                        list.addAll(questionBean.getResult());
                        questionAdapter.notifyDataSetChanged();
                        // The wrapper is the adapter bound to rv_address, so it is notified as
                        // well as the inner adapter that holds the rows.
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        // Http.PageSize is passed as the count for this load so LRecyclerView can
                        // leave its refreshing or loading state.
                        rv_address.refreshComplete(Http.PageSize);
                    } else {
                        // Step back so the next load-more asks for the same page again.
                        if (page > 1)
                            page--;
                        rv_address.refreshComplete(Http.PageSize);
                        toast("数据获取失败");
                    }
                    break;
                default:
                    // Page 1 is never decremented, so a failed first load or refresh retries page
                    // 1.
                    if (page > 1)
                        page--;
                    rv_address.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initValues() {
        // The list must exist before QuestionAdapter is built, since the adapter is given this
        // instance.
        list = new ArrayList<>();
        questionAdapter = new QuestionAdapter(getContext(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(questionAdapter);
        rv_address.setAdapter(lRecyclerViewAdapter);
        rv_address.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(rv_address);
        rv_address.setLoadMoreEnabled(true);
        rv_address.setPullRefreshEnabled(true);
    }

    /**
     * Must run after initValues, because it registers the item click on lRecyclerViewAdapter,
     * which is created there.
     */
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
                startActivity(new Intent(getContext(), ReleaseQuestionActicity.class));
            }
        });

        rv_address.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler clear the list before adding the fresh results.
                page = 1;
                getQuestion();
            }
        });
        rv_address.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; the handler lowers it again if the reply fails.
                page++;
                getQuestion();
            }
        });

        //去详情
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), QuestionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // position indexes list directly; the bean is cast to Serializable and stored
                // under "data", the key QuestionDetailsActivity reads in its initValues.
                bundle.putSerializable("data", (Serializable) list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getQuestion();
    }

    @Override
    public void click(View v) {

    }

    /**
     * 社区--问答
     */
    private void getQuestion() {
        // Sends accountId from MyApplication.getUserId_2(), the current page as pageNum and
        // isPerson fixed at 0; the reply reaches myHandler parsed as QuestionBean.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("pageNum", page);
        map.put("isPerson", 0);

        Http.post(getContext(), CallUrls.GETQUESTION, map, myHandler, QuestionBean.class);
    }
}
