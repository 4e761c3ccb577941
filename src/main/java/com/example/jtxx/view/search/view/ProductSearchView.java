/*
 * Shows product results for a keyword in a two-column paged grid, with tabs that hand the keyword
 * back to the owner to switch to the shop, circle or user panel. setSearchText, pull-to-refresh,
 * load-more and a sort pick all lead into search, which posts keyword, page and sort order to the
 * shared home search endpoint with type 0. The handler replaces the list when pageNum is 1 and
 * appends otherwise, so every path that restarts the search sets pageNum to 1 before calling
 * search. pageNum is advanced before a load-more request and rolled back when the response fails.
 */
package com.example.jtxx.view.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.adapter.MainSortSearchAdapter;
import com.example.jtxx.view.search.bean.ProductSearchBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSearchView extends LinearLayout {
    private Context context;
    private View contentView;
    private TextView tv_product;
    private TextView tv_shop;
    private TextView tv_circle;
    private TextView tv_user;
    private LinearLayout ll_under_tab;
    private LinearLayout ll_group;
    private TextView tv_sort;
    private LRecyclerView gv_spring;

    private int pageNum = 1;
    private String searchText;
    /**
     * Unlike the dialog's panel numbers, this is the sort order sent as sortType; the sort popup
     * sets it to position + 1.
     */
    private int searchType = 1;//1、智能排序，2、销量最高，3、价格最低，4、价格最高

    private List<SelectProductImgBean.SelectProductImgItem> productList;
    private SpringAdapter adapter;

    /**
     * Null when built through the AttributeSet constructor, in which case the tab clicks do
     * nothing.
     */
    private OnChangerListener onChangerListener;

    public ProductSearchView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        initView();
        initListener();
    }

    public ProductSearchView(Context context, ProductSearchView.OnChangerListener onChangerListener){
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
        // Passing this as root attaches the layout to this LinearLayout, and inflate then returns
        // this view, so the lookups below search the whole panel.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_search_product, this);
        tv_product = contentView.findViewById(R.id.tv_product);
        tv_shop = contentView.findViewById(R.id.tv_shop);
        tv_circle = contentView.findViewById(R.id.tv_circle);
        tv_user = contentView.findViewById(R.id.tv_user);
        ll_under_tab = contentView.findViewById(R.id.ll_under_tab);
        ll_group = contentView.findViewById(R.id.ll_group);
        tv_sort = contentView.findViewById(R.id.tv_sort);
        gv_spring = contentView.findViewById(R.id.gv_spring);

        tv_sort.getPaint().setFakeBoldText(true);
        tv_product.getPaint().setFakeBoldText(true);

        productList = new ArrayList<>();
        gv_spring.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new SpringAdapter(context, productList);
        // LRecyclerViewAdapter wraps SpringAdapter to add the refresh and load-more support; the
        // handler changes productList and then calls notifyDataSetChanged on the inner adapter.
        final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        gv_spring.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(gv_spring);
        gv_spring.setPullRefreshEnabled(true);
        gv_spring.setLoadMoreEnabled(true);
    }

    private void initListener() {
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs pass the current keyword, still null before the first setSearchText,
                // together with the target panel number.
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText, 2);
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
        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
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
        gv_spring.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the list before adding the fresh results.
                pageNum = 1;
                search();
            }
        });
        //加载更多
        gv_spring.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2 this asks for 3; if that fails the handler sets
                // pageNum back to 2, so the next load-more asks for 3 again.
                pageNum++;
                search();
            }
        });
        //进入商品详情
        adapter.setOnItenClickLinstener(new SpringAdapter.OnItenClickLinstener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productID", productList.get(position).getShopGoodsId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 选择排序方式
     */
    private void showPop(){
        final String currentSort = tv_sort.getText().toString();
        // Label order defines the sort codes: the item at position p sets searchType to p + 1, so
        // the third label, position 2, sends sortType 3.
        final String [] sorts = {"智能排序", "销量最高", "价格最低", "价格最高"};

        final View popView = LayoutInflater.from(context).inflate(R.layout.pop_search_product_sort,null);
        // Focusable popup filling the area below ll_under_tab; outside touches and view_dismiss
        // both close it.
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(ll_under_tab);
        RecyclerView rv_sort = popView.findViewById(R.id.rv_sort);
        View view_dismiss = popView.findViewById(R.id.view_dismiss);
        MainSortSearchAdapter adapter = new MainSortSearchAdapter(context, currentSort, sorts, new MainSortSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String string, int position) {
                // The label set here becomes currentSort the next time the popup opens; the page
                // reset makes the handler replace the old ordering instead of appending to it.
                tv_sort.setText(string);
                searchType = position + 1;
                pageNum = 1;
                search();
                mPopupWindow.dismiss();
            }
        });
        rv_sort.setAdapter(adapter);
        rv_sort.setLayoutManager(new LinearLayoutManager(context));
        view_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Starts a request at once from page 1. The sort order keeps whatever value it already had.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        pageNum = 1;
        search();
    }


    //获取商品数据
    private void search(){
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", searchText);
        map.put("pageNum", pageNum);
        map.put("sortType", searchType);
        // type 0 selects products on the endpoint the shop panel calls with type 1.
        map.put("type", 0);
        Http.post(context,CallUrls.SEARCHINHOME,map, myHandler, ProductSearchBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 carries results. Any other code leaves the list unchanged, steps
            // the page back and ends the loading state.
            switch (msg.what){
                case 0:
                    //商品api
                    ProductSearchBean productSearchBean = (ProductSearchBean) msg.obj;
                    //切换排序，第一页，刷新数据
                    if(pageNum == 1){
                        // Page 1 comes from a new keyword, a refresh or a new sort, so it replaces
                        // the list; later pages append.
                        productList.clear();
                    }
                    productList.addAll(productSearchBean.getResult().getCommodity());
                    adapter.notifyDataSetChanged();
                    // Called on success and failure alike, so the pull or load-more indicator
                    // stops either way.
                    gv_spring.refreshComplete(Http.PageSize);
                    break;
                default:
                    if(pageNum > 1){
                        pageNum--;
                    }
                    gv_spring.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };
}
