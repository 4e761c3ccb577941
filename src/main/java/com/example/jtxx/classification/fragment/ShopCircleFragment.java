/*
 * Lists the posts of one shop, loaded page by page from the GETCONTENTBYSHOPID call and shown with
 * ShowAdapter inside an LRecyclerView. newInstance stores the shop id and onCreate reads it back.
 * initValues builds the view and load-more paging, and initData asks for the first page.
 * requestData posts shop id, account id and page number, and MHandler merges each reply into the
 * list, reaching the fragment through a weak reference.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.ShowAdapter;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ShopCircleFragment extends BaseFragment {
    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    private LRecyclerViewAdapter adapter;
    private ShowAdapter showAdapter;
    /**
     * Receives every requestData reply; it is created with the fragment itself, before onCreate
     * runs.
     */
    private Handler handler = new MHandler(this);
    private List<ShowBean.ResultBean> list = new ArrayList<>();
    private long shopID;
    /**
     * 1-based page to request; raised before each load-more request and lowered again when a reply
     * does not succeed.
     */
    private int pageNum = 1;

    private String type;

    public static ShopCircleFragment newInstance(long shopID) {
        ShopCircleFragment f = new ShopCircleFragment();
        Bundle args = new Bundle();
        args.putLong("shopID", shopID);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before super.onCreate; without arguments shopID stays 0.
            shopID = bundle.getLong("shopID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initValues() {
        rv_producks.setLayoutManager(new LinearLayoutManager(getActivity()));
        showAdapter = new ShowAdapter(getActivity(), list,
                getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 1));
        adapter = new LRecyclerViewAdapter(showAdapter);
        rv_producks.setAdapter(adapter);
        RecyclerViewUtil.setStyle(rv_producks);
        // Pull to refresh is off, so page 1 is requested only from initData.
        rv_producks.setPullRefreshEnabled(false);
        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1 this asks for page 2; if page 2 fails the handler sets
                // pageNum back to 1, so the next scroll retries page 2.
                pageNum++;
                requestData();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopID);
        params.put("accountId", MyApplication.getUserId_2());
        // The page number is sent under the key "page" here.
        params.put("page", pageNum);
        Http.post(getActivity(), CallUrls.GETCONTENTBYSHOPID, params, handler, ShowBean.class);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static, so it holds no implicit reference to the fragment; the fragment is reached only
     * through weakReference. The constructor accepts any Fragment, but handleMessage casts it to
     * ShopCircleFragment, so only that type may be passed in.
     */
    private static class MHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShopCircleFragment ativity = (ShopCircleFragment) weakReference.get();
            // The fragment may already have been collected when the response arrives
            if (ativity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // msg.obj is expected to be the ShowBean that requestData asked Http.post to
                    // parse.
                    ShowBean bean = (ShowBean) msg.obj;
                    // Only code 0 changes the list. Any other code or message steps pageNum back
                    // and ends the loading state.
                    if (bean.getCode() == 0) {
                        // Page 1 replaces whatever is shown; later pages append after the earlier
                        // ones.
                        if (ativity.pageNum == 1) {
                            ativity.list.clear();
                        }
                        ativity.list.addAll(bean.getResult());
                        ativity.showAdapter.notifyDataSetChanged();
                        ativity.rv_producks.refreshComplete(12);
                    } else {
                        ativity.pageNum--;
                        ativity.rv_producks.refreshComplete(0);
                    }
                    break;
                default:
                    ativity.pageNum--;
                    ativity.rv_producks.refreshComplete(0);
                    break;
            }
        }
    }
}
