/*
 * Shows a paged list of circle posts with load-more only, since pull-to-refresh is disabled. The
 * arguments select one of four endpoints in getDetails, checked in a fixed order: blogger posts,
 * another account's posts, the home featured list, or one circle's post list. Each load-more
 * increments pageNum before posting. myHandler appends the reply on code 0 (clearing first on page
 * 1) and steps pageNum back on any other code. Tapping a post opens its details screen with the
 * post's id and type.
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleListDetailsFragment extends BaseFragment {

    @ViewInject(R.id.recycler)
    private LRecyclerView rv_circle_list;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ShowAdapter showAdapter;
    private List<ShowBean.ResultBean> data;

    private int pageNum = 1;
    /**
     * A circleID of 0 means no circle filter, so circleId is left out of the request.
     */
    private long circleID = 0;
    private long otherAccountId = 0;
    private boolean isHot = false;
    private boolean isBlogger = false;
    /**
     * A type of -1 means no type filter; getDetails sends it as a null value.
     */
    private int type = -1;

    /**
     * Circle mode: isBlogger and otherAccountId are absent and read back as false and 0.
     */
    public static CircleListDetailsFragment newInstance(long circleID, boolean isHot, int type) {
        CircleListDetailsFragment fragment = new CircleListDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("circleID", circleID);
        bundle.putBoolean("isHot", isHot);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With isBlogger false and isHot false, circleID 0 and type -1 select the featured endpoint;
     * with isBlogger true, the blogger endpoint is chosen instead.
     */
    public static CircleListDetailsFragment newInstance(boolean isHot, boolean isBlogger) {
        CircleListDetailsFragment fragment = new CircleListDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("circleID", 0);
        bundle.putBoolean("isHot", isHot);
        bundle.putBoolean("isBlogger", isBlogger);
        bundle.putInt("type", -1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置他人的动态
     */
    public static CircleListDetailsFragment newInstance(long otherAccountId) {
        // otherAccountId is the only value that makes getDetails choose the other-account
        // endpoint; all other arguments are set to their neutral defaults.
        CircleListDetailsFragment fragment = new CircleListDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("circleID", 0);
        bundle.putBoolean("isHot", false);
        bundle.putBoolean("isBlogger", false);
        bundle.putInt("type", -1);
        bundle.putLong("otherAccountId", otherAccountId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The first two factories never store otherAccountId, so it reads back as 0 for them.
        Bundle args = getArguments();
        if (args != null) {
            circleID = args.getLong("circleID");
            otherAccountId = args.getLong("otherAccountId");
            isHot = args.getBoolean("isHot");
            isBlogger = args.getBoolean("isBlogger");
            type = args.getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    protected void initValues() {
        data = new ArrayList<>();
        // The screen width stored in preferences is passed to the adapter, with 1 as the fallback
        // when it is absent.
        showAdapter = new ShowAdapter(getActivity(), data, getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 1));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(showAdapter);
        rv_circle_list.setAdapter(lRecyclerViewAdapter);
        rv_circle_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(rv_circle_list);

        // With refresh disabled, only the first load runs at page 1, so that load is the only
        // reply that clears the list.
        rv_circle_list.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        rv_circle_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // On a failed reply, the default branch in myHandler steps this increment back.
                pageNum++;
                getDetails();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CircleContentDatailsActivity.class);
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

    //获取圈子详情列表
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShowBean bean = (ShowBean) msg.obj;

                    if (pageNum == 1) {
                        data.clear();
                    }

                    data.addAll(bean.getResult());

                    showAdapter.notifyDataSetChanged();
                    rv_circle_list.refreshComplete(Http.PageSize);

                    // Only when circleID is -1, isHot is false and type is -1 does this read the
                    // "result" string from the message data and print it; the list update above
                    // runs in every case.
                    if (circleID == -1 && !isHot && type == -1) {//精选-圈子
                        String name = msg.getData().getString("result");
                        System.out.print(name);
                    }

                    break;
                default:
                    // Rolls the page back so the next load-more asks for the same page again; for
                    // example, a failure at pageNum 3 sets it to 2 and the retry requests 3. Page
                    // 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    rv_circle_list.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    private void getDetails() {
        Map<String, Object> map = new HashMap<>();

        // Sends the current user's id, or 0 when it is empty.
        if (!EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            map.put("accountId", MyApplication.getUserId_2());
        } else {
            map.put("accountId", 0);
        }

        map.put("isHottest", isHot);
        map.put("page", pageNum);

        CallUrls c;

        // Priority order: blogger first, then another account, then the circle and type filters;
        // isHottest and page are sent in every case.
        if (isBlogger) {
            //精选-博主
            c = CallUrls.GETBLOGGERCONTENTLIST;
        } else {
            if (otherAccountId != 0){//他人动态
                map.put("otherAccountId", otherAccountId);
                c = CallUrls.GETUSERSENDCIRCLECONTENT;
            }else {
                if (circleID != 0) {
                    map.put("circleId", circleID);
                }
                // HashMap accepts null values, so type -1 produces a "type" key with a null value
                // rather than an absent key.
                map.put("type", type == -1 ? null : type);

                // Example: newInstance(false, false) reaches the featured endpoint, while
                // newInstance(5, false, -1) reaches the detail endpoint with circleId 5.
                if (circleID == 0 && !isHot && type == -1) {
                    //精选
                    c = CallUrls.GETHOMEJINGXUANCIRCLE;
                } else {
                    c = CallUrls.GETCIRCLEDETAILLIST;
                }
            }

        }

        Http.post(getActivity(), c, map, myHandler, ShowBean.class);
    }
}
