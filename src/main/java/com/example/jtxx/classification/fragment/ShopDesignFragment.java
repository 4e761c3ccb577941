/*
 * Shows the designers of one shop in a two-column grid, fetched with a single GETSHOPDESINER call.
 * newInstance stores the shop id and onCreate reads it back. initValues builds the grid, and
 * initData sends the request with shop id and account id. myHandler replaces the whole list with
 * each reply whose what is 0, so repeated replies do not pile up duplicates.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.ShopDesignAdapter;
import com.example.jtxx.classification.bean.ShopDesignerBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.ItemDecoration.GridItemDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 店铺设计师
 */

public class ShopDesignFragment extends BaseFragment {
    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    private ShopDesignAdapter shopDesignAdapter;
    private LRecyclerViewAdapter adapter;

    /**
     * Shared by the adapter and myHandler; myHandler relies on initValues having created it.
     */
    private List<ShopDesignerBean.ResultBean> designerList;

    private long shopID;

    public static ShopDesignFragment newInstance(long shopID) {
        ShopDesignFragment f = new ShopDesignFragment();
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
        designerList = new ArrayList<>();
        // Two cells per row.
        rv_producks.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        shopDesignAdapter = new ShopDesignAdapter(getActivity(), designerList);
        adapter = new LRecyclerViewAdapter(shopDesignAdapter);
        rv_producks.setAdapter(adapter);
        RecyclerViewUtil.setStyle(rv_producks);
        // Adds horizontal spacing of R.dimen.dp_4 between cells, drawn in white.
        GridItemDecoration divider = new GridItemDecoration.Builder(getActivity())
                .setHorizontal(R.dimen.dp_4)
                .setColorResource(R.color.white)
                .build();
        rv_producks.addItemDecoration(divider);
        rv_producks.setLoadMoreEnabled(true);
        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getDesinger();
    }

    @Override
    public void onClick(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other message leaves the grid as it is.
            switch (msg.what) {
                case 0:
                    ShopDesignerBean bean = (ShopDesignerBean) msg.obj;
                    // Clearing first makes each reply replace the list rather than add to it, as
                    // no page number is sent.
                    designerList.clear();
                    designerList.addAll(bean.getResult());
                    shopDesignAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void getDesinger() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("shopId", shopID);
        // The reply reaches myHandler, which casts msg.obj to ShopDesignerBean.
        Http.post(getContext(), CallUrls.GETSHOPDESINER, map, myHandler, ShopDesignerBean.class);
    }
}
