/*
 * Shows a paged list of the accounts the user follows or of the user's fans, chosen by the "key"
 * extra (default 1). initValues wraps FanceAdapter over the shared list in an
 * LRecyclerViewAdapter. Pull-to-refresh resets pageNum to 1, and load-more raises it. Both then
 * call requestData, which posts the account id and page to the follow or fans endpoint. MHandler
 * holds the activity only through a WeakReference. It replaces the list on page 1 and appends on
 * later pages, and on failure it steps pageNum back so the next load-more asks for the same page
 * again.
 */
package com.example.jtxx.my.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.adapter.FanceAdapter;
import com.example.jtxx.my.bean.FanceBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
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

public class FanceActivity extends BaseActivity {
    private int key;//1 关注列表  2 粉丝列表
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_circle)
    private LRecyclerView lRecyclerView;
    private FanceAdapter fanceAdapte;
    private List<FanceBean.ResultBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void initValues() {
        // Any key other than 1 or 2 leaves the title unset, and requestData then sends nothing.
        key = getIntent().getIntExtra("key", 1);
        if (key == 1) {
            topView.setTitle("我的关注");
        }

        if (key == 2) {
            topView.setTitle("我的粉丝");
        }
        // The handler clears and fills list in place and then calls notifyDataSetChanged on this
        // adapter.
        fanceAdapte = new FanceAdapter(this, list);

        final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(fanceAdapte);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        RecyclerViewUtil.setStyle(lRecyclerView);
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

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the list instead of appending.
                pageNum = 1;
                requestData();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is sent. If the page fails, the handler undoes it, so
                // page 3 failing drops pageNum back to 2.
                pageNum++;
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private int pageNum = 1;

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("pageNum", pageNum);
        if (key == 1) {
            Http.post(this, CallUrls.GETFOCUSLIST, map, mHandlder, FanceBean.class);
        }

        if (key == 2) {
            Http.post(this, CallUrls.GETFANSLIST, map, mHandlder, FanceBean.class);
        }
    }

    @Override
    public void click(View view) {

    }

    /**
     * Static handler class with a weak reference, so a pending message does not keep a finished
     * activity alive.
     */
    private Handler mHandlder = new MHandler(this);

    private static class MHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once the activity has been collected, so late replies touch no views.
            FanceActivity ativity = (FanceActivity) weakReference.get();
            if (ativity == null) {
                return;
            }
            if (msg.what == 0) {
                FanceBean bean = (FanceBean) msg.obj;
                if (bean.getCode() == 0) {
                    if (ativity.pageNum == 1)
                        ativity.list.clear();

                    ativity.list.addAll(bean.getResult());
                    ativity.fanceAdapte.notifyDataSetChanged();
                    // Ends the refresh or load-more indicator; the failure path below makes the
                    // same call.
                    ativity.lRecyclerView.refreshComplete(12);
                    return;
                }
            }
            // Reached when what is not 0 or the code is not 0. Page 1 is never lowered.
            if (ativity.pageNum > 1)
                ativity.pageNum--;
            ativity.lRecyclerView.refreshComplete(12);
        }
    }

}
