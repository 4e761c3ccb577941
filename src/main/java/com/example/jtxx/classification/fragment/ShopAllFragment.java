/*
 * Shows a vertically scrolling list of shops of one type, fetched page by page from the GETSHOPS
 * call. newInstance stores the type in the arguments and onCreate reads it back. initValues builds
 * the list, adapter and view, and initListener then wires paging and item taps, so it needs the
 * adapter made in initValues. getShops posts the current pageNum, type and account id, and
 * myHandler merges each reply into the shared list. Tapping a shop opens its details, or the login
 * screen when no user id is set.
 */
package com.example.jtxx.classification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.bean.ShopListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.adapter.ShopAllAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 所有的
 */

public class ShopAllFragment extends BaseFragment {
    @ViewInject(R.id.recycler)
    private LRecyclerView rv_circle_list;
    private ShopAllAdapter adapter;
    /**
     * Filled only by myHandler; item clicks read it by position to find the tapped shop.
     */
    private List<ShopListBean.ResultBean> list;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private int type;
    /**
     * 1-based page to request next; load-more raises it before the request and a failed reply
     * lowers it again.
     */
    private int pageNum = 1;

    public static ShopAllFragment newInstance(int type) {
        ShopAllFragment f = new ShopAllFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before super.onCreate; without arguments, or without the key, type stays 0.
            type = bundle.getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<ShopListBean.ResultBean>();
        adapter = new ShopAllAdapter(getActivity(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_circle_list.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.setStyle(rv_circle_list);
        rv_circle_list.setAdapter(lRecyclerViewAdapter);
        // Only load-more paging is used; pull to refresh stays off, so page 1 is fetched only by
        // initData.
        rv_circle_list.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        rv_circle_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1, a scroll to the end sets pageNum to 2 and requests page
                // 2; if that fails the handler puts it back to 1, so the next scroll asks for page
                // 2 again.
                pageNum++;
                getShops();
            }
        });
        adapter.setOnItemClickListener(new ShopAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a tap arriving while the list holds nothing.
                if (list.isEmpty()) return;
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", list.get(position).getShopId());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("about", list.get(position).getAbout());
                intent.putExtra("avatar", list.get(position).getAvatar());
                // The detail intent is built first but dropped when no user id is set; the login
                // screen opens instead.
                if (MyApplication.getUserId_2() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getShops();
    }

    @Override
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 fills the list. Any other message steps pageNum back and ends the
            // loading state.
            switch (msg.what) {
                case 0:
                    ShopListBean shopListBean = (ShopListBean) msg.obj;
                    // Page 1 replaces the list, while later pages append, e.g. pageNum 2 adds its
                    // results after those of page 1.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    list.addAll(shopListBean.getResult());
                    adapter.notifyDataSetChanged();
                    rv_circle_list.refreshComplete(Http.PageSize);
                    break;
                default:
                    pageNum--;
                    rv_circle_list.refreshComplete(0);
                    break;
            }
        }
    };

    private void getShops() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("pageNum", pageNum);
        // The type goes out as text, e.g. 3 becomes "3", while pageNum stays a number.
        map.put("type", type + "");
        // The reply comes back to myHandler, which casts msg.obj to ShopListBean when what is 0.
        Http.post(getContext(), CallUrls.GETSHOPS, map, myHandler, ShopListBean.class);
    }
}
