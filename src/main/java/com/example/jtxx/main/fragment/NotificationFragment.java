/*
 * Shows a paged message list. The first page loads in initData and on pull-to-refresh, and later
 * pages load on load-more. Every request goes through one handler, which tells them apart by the
 * tag passed to Http.post. list is the single backing list given to NotificationAdapter: a refresh
 * clears and refills it, and a load-more appends to it, each followed by an adapter notification.
 */
package com.example.jtxx.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.NotificationAdapter;
import com.example.jtxx.main.bean.MessageBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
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

public class NotificationFragment extends BaseFragment {

    @ViewInject(R.id.rl_talkList)
    private LRecyclerView lRecyclerView;

    private NotificationAdapter notificationAdapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Page sent with each request. Refresh resets it to 1 and load-more raises it before sending;
     * nothing lowers it.
     */
    private int pageNum = 1;

    private List<MessageBean.ResultBean> list = new ArrayList<>();

    /*
        刷新 1
        加载更多 2
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initValues() {

        // The adapter is given list itself, and the field is never reassigned, so the handler
        // updates rows by changing that same list in place.
        notificationAdapter = new NotificationAdapter(getActivity(),list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(notificationAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.line)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(lRecyclerView);

    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requstData(1);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                requstData(2);
            }
        });
    }

    @Override
    protected void initData() {
        requstData(1);
    }

    /**
     * w becomes the reply tag: 1 replaces the list and 2 appends to it.
     */
    private void requstData(int w) {
        Map<String,Object> map = new HashMap<>();
        map.put("pageNum",pageNum);
        Http.post(getActivity(),CallUrls.GETMESSAGES,map,mHandlder, MessageBean.class,w);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Receives every message request, keyed by the tag in arg1.
     */
    private Handler mHandlder = new MHandler(this);

    private static class MHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment is held weakly; a reply that arrives after it is collected is ignored.
            NotificationFragment ativity = (NotificationFragment) weakReference.get();
            if (ativity == null) {
                return;
            }
            // Both tags end the refresh or load with refreshComplete(12), whatever the outcome.
            // The list changes only when what is 0 and the reply's code is 0.
            switch (msg.arg1) {
                case 1:
                    if (msg.what == 0) {
                        MessageBean bean = (MessageBean) msg.obj;
                        if (bean.getCode() == 0){
                            // Clearing before adding makes a refresh replace earlier pages rather
                            // than duplicate them.
                            ativity.list.clear();
                            ativity.list.addAll(bean.getResult());
                            ativity.notificationAdapter.notifyDataSetChanged();
                        }
                    }
                    ativity.lRecyclerView.refreshComplete(12);
                    break;
                case 2:
                    if (msg.what == 0) {
                        MessageBean bean = (MessageBean) msg.obj;
                        if (bean.getCode() == 0){
                            ativity.list.addAll(bean.getResult());
                            ativity.notificationAdapter.notifyDataSetChanged();
                        }
                    }
                    ativity.lRecyclerView.refreshComplete(12);
                    break;
            }
        }
    }

}
