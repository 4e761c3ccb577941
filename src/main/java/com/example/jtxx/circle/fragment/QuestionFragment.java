/*
 * Shows a paged list of questions with pull-to-refresh and load-more. It lists the general
 * questions or, when otherAccountId is non-zero, that account's questions. Refresh resets page to
 * 1 and load-more increments it, then getQuestion posts a request whose reply goes to myHandler.
 * myHandler checks the reply code and either replaces or appends rows, or shows a toast and steps
 * the page back. Tapping a question opens its details screen with the whole row.
 */
package com.example.jtxx.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.QuestionDetailsActivity;
import com.example.jtxx.circle.adapter.QuestionAdapter;
import com.example.jtxx.circle.bean.QuestionBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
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

//问答
public class QuestionFragment extends BaseFragment {

    @ViewInject(R.id.rv_address)
    private LRecyclerView rv_address;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private QuestionAdapter questionAdapter;
    private List<QuestionBean.ResultBean> list;

    /**
     * One-based page counter shared by the listeners, getQuestion and myHandler.
     */
    private int page = 1;
    private long otherAccountId;

    /**
     * The only factory; without it the argument Bundle is absent and otherAccountId stays 0.
     */
    public static QuestionFragment newInstance(long otherAccountId){
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("otherAccountId",otherAccountId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A missing key reads back as 0, which getQuestion treats as the non-profile list.
        Bundle args = getArguments();
        if (args != null){
            otherAccountId = args.getLong("otherAccountId");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initValues() {
        // The adapter holds this same list instance, so the in-place edits in myHandler show up
        // after notifyDataSetChanged.
        list = new ArrayList<>();
        questionAdapter = new QuestionAdapter(getContext(),list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(questionAdapter);
        rv_address.setAdapter(lRecyclerViewAdapter);
        rv_address.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(rv_address);
        rv_address.setLoadMoreEnabled(true);
        rv_address.setPullRefreshEnabled(true);
    }

    @Override
    protected void initListener() {
        rv_address.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes myHandler clear the old rows on success.
                page = 1;
                getQuestion();
            }
        });

        rv_address.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before the request; a non-zero reply code steps it back.
                page++;
                getQuestion();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), QuestionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole row goes under "data"; the cast assumes the row type is Serializable.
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
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    QuestionBean questionBean = (QuestionBean) msg.obj;
                    // A non-zero code shows a toast and leaves the list unchanged. Only a code of
                    // 0 updates rows; either way the refresh state ends.
                    if (questionBean.getCode() == 0){
                        // Example: after a refresh, page is 1 and the old rows are dropped; at
                        // page 2 the new rows are appended.
                        if (page == 1){
                            list.clear();
                        }

                        list.addAll(questionBean.getResult());

                        questionAdapter.notifyDataSetChanged();
                        // Notifies both the inner adapter and the wrapping LRecyclerViewAdapter.
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        rv_address.refreshComplete(Http.PageSize);
                    }else {
                        toast("数据获取失败");
                        // Rolling back means the next load-more retries the same page; for
                        // example, page 3 fails, becomes 2, and the retry asks for 3 again. Page 1
                        // is never lowered.
                        if (page > 1){
                            page--;
                        }
                        rv_address.refreshComplete(Http.PageSize);
                    }

                    break;
            }
        }
    };

    private void getQuestion(){
        Map<String,Object> map = new HashMap<>();
        map.put("accountId",MyApplication.getUserId_2());
        map.put("pageNum",page);
        // accountId is always the current user's id. A profile's tab (otherAccountId set) asks
        // for that user's questions with isPerson 1, as the profile's feed tab sends otherAccountId.
        map.put("isPerson",otherAccountId != 0 ? 1 : 0);
        // The otherAccountId key is only added when it is non-zero, so the general request carries
        // just accountId, pageNum and isPerson 0.
        if (otherAccountId != 0){
            map.put("otherAccountId",otherAccountId);
        }

        Http.post(getContext(), CallUrls.GETQUESTION,map,myHandler, QuestionBean.class);
    }
}
