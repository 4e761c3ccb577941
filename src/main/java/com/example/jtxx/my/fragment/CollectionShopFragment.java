/*
 * Lists the user's collected shops page by page. Pull-to-refresh sets pageNum to 1 and load-more
 * increments it before each request. Each reply goes to a weakly held static handler, which
 * replaces the list on page 1, appends on later pages and ends the loading state. A failed reply
 * keeps the list and steps pageNum back.
 */
package com.example.jtxx.my.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.adapter.CollectionCommodityAdapter;
import com.example.jtxx.my.bean.CollectionBean;
import com.example.jtxx.net.Http;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CollectionShopFragment extends BaseFragment {
    @ViewInject(R.id.recycler)
    private LRecyclerView lRecyclerView;
    private CollectionCommodityAdapter collectionCommodityAdapter;
    /**
     * The adapter holds this same instance, so clear and addAll followed by notifyDataSetChanged
     * update the rows shown.
     */
    private List<CollectionBean.ResultBean> list = new ArrayList<>();
    private Handler handler = new MyHandler(this);
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initValues() {
        // Second argument 2, where the goods list passes 1 to the same adapter class.
        collectionCommodityAdapter = new CollectionCommodityAdapter(getActivity(), 2, list);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(collectionCommodityAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that the reply clears old rows instead of appending
                // to them.
                pageNum = 1;
                requestData();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced first and the failure branch undoes it, so a failed load of
                // page 3 leaves pageNum at 2.
                pageNum++;
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("pageNum", pageNum);
        Http.post(getActivity(), CallUrls.GETCOLLECTIONSHOPS, map, handler, CollectionBean.class);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the fragment weakly, so an outstanding request does not keep it in memory. Replies
     * that arrive after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MyHandler(Fragment activity) {
            weakReference = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CollectionShopFragment adActivity = (CollectionShopFragment) weakReference.get();
            if (adActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    CollectionBean collectionBean = (CollectionBean) msg.obj;
                    // Code 0 is treated as success. With pageNum at 1 the list is cleared first,
                    // so a refresh replaces rows rather than duplicating them.
                    if (collectionBean.getCode() == 0) {
                        if (adActivity.pageNum == 1) {
                            adActivity.list.clear();
                        }
                        adActivity.list.addAll(collectionBean.getResult());
                        adActivity.collectionCommodityAdapter.notifyDataSetChanged();
                        adActivity.lRecyclerView.refreshComplete(12);
                    } else {
                        // Page 1 is never decremented, which keeps pageNum at least 1.
                        if (adActivity.pageNum > 1) {
                            adActivity.pageNum--;
                        }
                        adActivity.lRecyclerView.refreshComplete(12);
                    }
                    break;
            }
        }
    }
}
