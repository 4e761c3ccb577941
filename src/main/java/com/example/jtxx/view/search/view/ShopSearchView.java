/*
 * Shows shop results for a keyword in a paged vertical list, with tabs that hand the keyword back
 * to the owner to switch to the product, circle or user panel. setSearchText, pull-to-refresh and
 * load-more all go through search, which posts keyword, page, an account id, a fixed sortType of 1
 * and type 1 to the shared home search endpoint. The handler replaces the list when pageNum is 1
 * and appends otherwise, so restarts set pageNum to 1 before calling search, and a failed response
 * rolls pageNum back.
 */
package com.example.jtxx.view.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.bean.ShopListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.ShopAllAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.bean.ShopSearchBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSearchView extends LinearLayout {
    private Context context;
    private View contentView;
    private TextView tv_product;
    private TextView tv_shop;
    private TextView tv_circle;
    private TextView tv_user;
    private LRecyclerView rv_shop;

    /**
     * Holds the page last requested; a failed response steps it back to the last page received.
     */
    private int pageNum = 1;
    private String searchText;

    private List<ShopListBean.ResultBean> shopList;
    private ShopAllAdapter adapter;

    /**
     * Null through the AttributeSet constructor, so the tab clicks then do nothing.
     */
    private OnChangerListener onChangerListener;

    public ShopSearchView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        initView();
        initListener();
    }

    public ShopSearchView(Context context, ShopSearchView.OnChangerListener onChangerListener){
        super(context);
        this.context = context;
        this.onChangerListener = onChangerListener;
        initView();
        initListener();
    }

    public interface OnChangerListener {
        void onChange(String searchText, int num);//0、默认，1、商品2、店铺3、圈子4、用户
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initView() {
        // Inflating into this makes the layout a child of this panel, and contentView is this view
        // itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_search_shop, this);
        tv_product = contentView.findViewById(R.id.tv_product);
        tv_shop = contentView.findViewById(R.id.tv_shop);
        tv_circle = contentView.findViewById(R.id.tv_circle);
        tv_user = contentView.findViewById(R.id.tv_user);
        rv_shop = contentView.findViewById(R.id.rv_shop);

        // Only the shop tab is bold here; the product panel bolds its product tab instead.
        tv_shop.getPaint().setFakeBoldText(true);

        shopList = new ArrayList<>();
        adapter = new ShopAllAdapter(context,shopList);
        final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_shop.setLayoutManager(new LinearLayoutManager(context));
        rv_shop.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_shop);
        rv_shop.setLoadMoreEnabled(true);
        rv_shop.setPullRefreshEnabled(true);
    }

    private void initListener() {
        // Tabs pass the current keyword, still null before the first setSearchText, with the
        // target panel number.
        tv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText, 1);
                }
            }
        });
        tv_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText, 3);
                }
            }
        });
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText, 4);
                }
            }
        });
        //刷新
        rv_shop.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the list before adding results.
                pageNum = 1;
                search();
            }
        });
        //加载更多
        rv_shop.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2 this asks for 3; if it fails, the handler sets
                // pageNum back to 2 so the next load-more retries 3.
                pageNum++;
                search();
            }
        });
        //进入店铺详情
        adapter.setOnItemClickListener(new ShopAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getContext() returns the same context the constructor stored, so either works
                // here.
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                intent.putExtra("id", shopList.get(position).getShopId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Starts a request at once from page 1.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        pageNum = 1;
        search();
    }

    //获取店铺数据
    private void search(){
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", searchText);
        map.put("pageNum", pageNum);
        map.put("accountId",MyApplication.getUserId_2());
        // Shops are always requested with sortType 1; this panel offers no sort choice.
        map.put("sortType", 1);
        // type 1 selects shops; the product panel uses type 0 on the same endpoint.
        map.put("type", 1);
        Http.post(context,CallUrls.SEARCHINHOME,map, myHandler, ShopSearchBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 carries results. Other codes leave the list unchanged, step the
            // page back and end the loading state.
            switch (msg.what){
                case 0:
                    ShopSearchBean shopSearchBean = (ShopSearchBean) msg.obj;
                    // Page 1 replaces the list; later pages append to it.
                    if(pageNum == 1){
                        shopList.clear();
                    }
                    shopList.addAll(shopSearchBean.getResult().getShop());
                    adapter.notifyDataSetChanged();
                    rv_shop.refreshComplete(Http.PageSize);
                    break;
                default:
                    if(pageNum > 1){
                        pageNum--;
                    }
                    // Both branches end the refresh or load-more indicator, so it never stays
                    // spinning after a response.
                    rv_shop.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };
}
