/*
 * Lists the user's collected goods page by page in a pull-to-refresh list. A refresh resets
 * pageNum to 1 and load-more increments it, and each change is followed by a request. The reply
 * reaches a static handler that holds the fragment weakly. It replaces the list on page 1 or
 * appends otherwise, then notifies the adapter and ends the loading state. The adapter is built on
 * the same list instance, so changes show once it is notified.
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

public class CollectionCommodityFragment extends BaseFragment {
    @ViewInject(R.id.recycler)
    private LRecyclerView lRecyclerView;

    private CollectionCommodityAdapter collectionCommodityAdapter;
    /**
     * Shared with the adapter. The handler only clears and appends and never reassigns it, so the
     * adapter keeps seeing the same list.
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
        // Passes 1 as the adapter's second argument, where the shop list passes 2 to the same
        // adapter class.
        collectionCommodityAdapter = new CollectionCommodityAdapter(getActivity(), 1, list);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(collectionCommodityAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(adapter);
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        lRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requestData();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request. A failed reply steps it back, so a failed page 2
                // load moves pageNum from 1 to 2 and back to 1, and the next load-more asks for
                // page 2 again.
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
        Http.post(getActivity(), CallUrls.GETCOLLECTIONGOODS, map, handler, CollectionBean.class);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static and holding only a weak reference, so a pending reply does not keep the fragment
     * alive. Once the fragment is collected, the reply is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MyHandler(Fragment activity) {
            weakReference = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CollectionCommodityFragment adActivity = (CollectionCommodityFragment) weakReference.get();
            if (adActivity == null) {
                return;
            }
            // Only what 0 is handled; other messages are ignored.
            switch (msg.what) {
                case 0:
                    CollectionBean collectionBean = (CollectionBean) msg.obj;
                    // Any nonzero code leaves the list unchanged, steps the page back and ends the
                    // refresh.
                    if (collectionBean.getCode() == 0) {
                        if (adActivity.pageNum == 1) {
                            adActivity.list.clear();
                        }
                        adActivity.list.addAll(collectionBean.getResult());
                        adActivity.collectionCommodityAdapter.notifyDataSetChanged();
                        adActivity.lRecyclerView.refreshComplete(12);
                    } else {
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
