/*
 * Shows a three-column grid of products for one sort id and returns the tapped product to the
 * caller. The id and the title come from the starting intent. initData loads page 1, pull refresh
 * resets to page 1 and load-more moves to the next page, all through getProducts. myHandler
 * replaces the data on page 1, appends on later pages, then hands bean to the adapter. Tapping an
 * item puts that product under product and finishes with RESULTCODE.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.SelectProductAdapter;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class SelectProductActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    /**
     * Holds every loaded product; the page-1 reply replaces it and later pages extend it.
     */
    private SelectProductImgBean bean;
    private SelectProductAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page that the next request asks for; refresh resets it and a failure rolls it back.
     */
    private int page = 1;

    /**
     * 0x11, that is 17, the result code callers receive with the chosen product.
     */
    public static final int RESULTCODE = 0X11;

    /**
     * Sort id sent as shopGoodsSortsId; it is 0 when the intent has no id.
     */
    private int id = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_product;
    }

    @Override
    protected void initValues() {
        id = getIntent().getIntExtra("id", 0);
        topView.setTitle(getIntent().getStringExtra("title"));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_producks.setLayoutManager(gridLayoutManager);
        bean = new SelectProductImgBean();
        // The cell width is a third of the stored screen width, so 1080 gives 360; with no stored
        // width it is 0.
        adapter = new SelectProductAdapter(getContext(), bean, getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 0) / 3);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_producks.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_producks);
        rv_producks.setPullRefreshEnabled(true);
        rv_producks.setLoadMoreEnabled(true);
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

        rv_producks.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Clears the no-more flag so load-more works again after a refresh.
                rv_producks.setNoMore(false);
                getProducts();
            }
        });

        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before fetching so the handler's page check sees the new
                // value.
                page++;
                getProducts();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                // The cast needs the result element type to implement Serializable; position
                // indexes bean's result list directly.
                bundle.putSerializable("product", (Serializable) bean.getResult().get(position));

                intent.putExtras(bundle);
                setResult(RESULTCODE, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getProducts();
    }

    @Override
    public void click(View v) {

    }

    private void getProducts() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("shopGoodsSortsId", id);
        // sortType is always sent as 1.
        map.put("sortType",1);
        Http.post(getContext(), CallUrls.GETSORTPRODUCTS, map, myHandler, SelectProductImgBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // page is read when the reply arrives: on 1 the reply replaces bean, which
                    // also drops older pages after a refresh, and on any later page its results
                    // are appended.
                    if (page == 1)
                        bean = (SelectProductImgBean) msg.obj;
                    else
                        bean.getResult().addAll(((SelectProductImgBean) msg.obj).getResult());
                    // Passed again because bean may be a new object after a page-1 reply.
                    adapter.setData(bean);
                    rv_producks.refreshComplete(Http.PageSize);
                    break;
                // Any what other than 0 counts as failure; stepping page back lets the next
                // load-more try the same page, while page 1 stays at 1.
                default:
                    if (page > 1)
                        page--;
                    rv_producks.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };
}
