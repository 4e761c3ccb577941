/*
 * Shows a paged list of circles with pull-to-refresh and load-more. The arguments pick one of two
 * sources: circles in one category for the current user, or circles followed by another account
 * when isUser is true. onCreate reads the arguments and initValues binds the adapter to the shared
 * list. Refresh resets pageNum to 1 and load-more increments it, then getCircleList posts a
 * request whose reply goes to myHandler. On reply code 0, myHandler clears the list for page 1 or
 * appends for later pages, then ends the refresh state. Tapping a row opens the details screen
 * with that row's data.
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
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.adapter.MainCircleSearchAdapter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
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

public class CircleCategoryFragment extends BaseFragment {

    @ViewInject(R.id.list)
    private LRecyclerView mRecyclerView;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MainCircleSearchAdapter adapter;
    /**
     * Category id sent as circleSortsId; it stays 0 when the fragment comes from the account-based
     * factory, because Bundle.getInt returns 0 for a missing key.
     */
    private int id;
    private List<CirlieListBean.ResultBean> list;
    private long otherAccountId;//他人的userId
    private boolean isUser;//判断是否是个人圈子

    /**
     * One-based page counter shared by the listeners, getCircleList and myHandler, which uses it
     * to choose between replacing and appending rows.
     */
    private int pageNum = 1;

    /**
     * Category mode: isUser is left unset and reads back as false, so getCircleList uses the
     * current user's id.
     */
    public static CircleCategoryFragment newInstance(int id) {
        CircleCategoryFragment fm = new CircleCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fm.setArguments(bundle);
        return fm;
    }

    /**
     * Account mode: id is not stored and reads back as 0, but it is still sent as circleSortsId.
     */
    public static CircleCategoryFragment newInstance(long otherAccountId, boolean isUser) {
        CircleCategoryFragment fm = new CircleCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("otherAccountId", otherAccountId);
        bundle.putBoolean("isUser", isUser);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the fields are set before the base class
        // runs its setup; missing keys fall back to 0 or false.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getInt("id");
            otherAccountId = args.getLong("otherAccountId");
            isUser = args.getBoolean("isUser");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_category;
    }

    @Override
    protected void initValues() {
        // The adapter holds this same list instance, and myHandler edits it in place so
        // notifyDataSetChanged shows the new rows; assigning a new list here later would break
        // that link.
        list = new ArrayList<>();
        adapter = new MainCircleSearchAdapter(getActivity(), list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();
        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(mRecyclerView);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Setting page 1 makes myHandler clear the old rows before adding the fresh ones.
                pageNum = 1;

                getCircleList();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The page is advanced before the request, so the reply is appended, for example
                // page 2 after the first load.
                pageNum++;

                getCircleList();
            }
        });

    }

    @Override
    protected void initListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CircleListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row is passed both whole under "data" and as separate id, name and
                // follower-count extras; the cast assumes the row type is Serializable.
                bundle.putSerializable("data", (Serializable) list.get(position));
                intent.putExtras(bundle);
                intent.putExtra("circleID", list.get(position).getCircleId());
                intent.putExtra("circleName", list.get(position).getName());
                intent.putExtra("circleFllowerCount", list.get(position).getFollowerNum());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getCircleList();
    }

    @Override
    public void onClick(View v) {

    }

    //圈子分类
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The cast matches the class handed to Http.post in getCircleList.
                    CirlieListBean bean = (CirlieListBean) msg.obj;

                    // Example: a refresh sets pageNum to 1, so old rows are dropped; a load-more
                    // at pageNum 2 keeps the existing rows and appends the new ones.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult());

                    adapter.notifyDataSetChanged();

                    // Ends the refresh or load-more indicator, passing the shared page size.
                    mRecyclerView.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    private void getCircleList() {
        Map<String, Object> map = new HashMap<>();
        // Both branches below assign c, so the request is posted in either mode.
        CallUrls c = null;
        // Account mode sends the other account's id to the followed-circles endpoint; otherwise
        // the current user's id goes to the category-list endpoint.
        if (isUser) {//个人圈子
            map.put("accountId", otherAccountId);
            c = CallUrls.GETUSERFOLLOWCIRCLE;
        } else {
            map.put("accountId", MyApplication.getUserId_2());
            c = CallUrls.GETCIRCLESORTSCIRCLELIST;
        }
        // circleSortsId and pageNum are sent in both modes.
        map.put("circleSortsId", id);
        map.put("pageNum", pageNum);

        if (c != null) {
            Http.post(getActivity(), c, map, myHandler, CirlieListBean.class);
        }
    }
}
