/*
 * Loads one ranking list of circle posts and shows it in a list that cannot be pulled to refresh;
 * tapping a row opens that post's details screen. The list is chosen by `type` and `matchType`,
 * which `newInstance` stores as arguments and `onCreate` reads back. `initValues` builds the
 * shared `data` list and its adapters, and `initData` sends the request. `mHandler` then appends
 * the parsed result to `data` and redraws, so `data` and `showAdapter` must exist before a
 * response arrives.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.adapter.ShowAdapter;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 排行榜二级页面
 */

public class RankDetailsFragment extends BaseFragment {

    @ViewInject(R.id.recycler_rank)
    private LRecyclerView rv_rank;
    private int type;
    private int matchType;
    private List<ShowBean.ResultBean> data;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ShowAdapter showAdapter;
    /**
     * Message `what` 0 carries the parsed `ShowBean`. Rows are appended, not replaced, so running
     * the request twice would list each post twice.
     */
    MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShowBean bean = (ShowBean) msg.obj;
                    data.addAll(bean.getResult());
                    showAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    public static RankDetailsFragment newInstance(int type, int matchType) {
        RankDetailsFragment rankDetailsFragment = new RankDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("matchType", matchType);
        rankDetailsFragment.setArguments(bundle);
        return rankDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before `super.onCreate`. With no arguments, `type` and
        // `matchType` stay 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            matchType = bundle.getInt("matchType");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_details;
    }

    private void getDetails() {
        Map<String, Object> params = new HashMap<>();
        // When no user id is stored, `accountId` 0 is sent in its place.
        if (!EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            params.put("accountId", MyApplication.getUserId_2());
        } else {
            params.put("accountId", 0);
        }
        params.put("type", type);
        // `matchType` is sent only for the values 1 to 4. With the default 0, for example, the
        // request carries no `matchType` key at all.
        if (matchType == 1) {
            params.put("matchType", 1);
        }
        if (matchType == 2) {
            params.put("matchType", 2);
        }
        if (matchType == 3) {
            params.put("matchType", 3);
        }
        if (matchType == 4) {
            params.put("matchType", 4);
        }
        // The response reaches `mHandler` parsed as `ShowBean`.
        Http.post(getActivity(), CallUrls.GETCIRCLECONTENTMATCH, params, mHandler, ShowBean.class);
    }

    @Override
    protected void initValues() {
        data = new ArrayList<>();
        showAdapter = new ShowAdapter(getActivity(), data,
                getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 1));
        // The wrapper adapter is also where `initListener` registers the item click.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(showAdapter);
        rv_rank.setAdapter(lRecyclerViewAdapter);
        rv_rank.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerViewUtil.setStyle(rv_rank);
        // Refresh is off, so `initData` is the only load.
        rv_rank.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CircleContentDatailsActivity.class);
                // `position` indexes `data` directly, so both calls read the tapped post's id and
                // type.
                intent.putExtra("circleContentId", data.get(position).getCircleContentId());
                intent.putExtra("type", data.get(position).getType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getDetails();
    }

    @Override
    public void onClick(View v) {

    }
}
