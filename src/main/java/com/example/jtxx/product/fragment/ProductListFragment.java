/*
 * Shows the products of one sub-category in a two-column grid with pull-to-refresh and load-more,
 * and offers a popup for choosing the sort order. The sub-category id comes from the arguments set
 * by newInstance. Each request sends page, id and sortID to the sort-products endpoint. myHandler
 * is where every response lands: page 1 replaces the list, later pages append, and on a
 * non-success message the page counter is stepped back. Tapping a product opens
 * ProductDetailActivity with its goods id.
 */
package com.example.jtxx.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.adapter.MainSortSearchAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ProductListFragment extends BaseFragment {

    @ViewInject(R.id.tv_sort)
    private TextView tv_sort;
    @ViewInject(R.id.ll_group)
    private LinearLayout ll_group;
    @ViewInject(R.id.ll_line)
    private LinearLayout ll_line;
    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    /**
     * Labels offered in the sort popup; the label at index i maps to sortType i + 1.
     */
    String[] sorts = {"智能排序", "销量最高", "价格最低", "价格最高"};
    /**
     * Sent as sortType; starts at 1, matching the first label.
     */
    private int sortID = 1;
    /**
     * 1-based page number; when it is 1 the next successful response replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    private LRecyclerViewAdapter adapter;
    private SpringAdapter springAdapter;
    /**
     * The same list instance is handed to SpringAdapter, so clearing or adding here followed by
     * notifyDataSetChanged updates the grid.
     */
    private List<SelectProductImgBean.SelectProductImgItem> list;
    private int id;

    /**
     * The Integer is unboxed by putInt, so a null id throws here.
     */
    public static ProductListFragment newInstance(Integer id) {
        ProductListFragment newFragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // Without arguments, id keeps its default of 0 and that value is sent as the sub-category.
        if (args != null) {
            id = args.getInt("id");
            Log.i("id", id + "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_product;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        rv_producks.setLayoutManager(new GridLayoutManager(getContext(), 2));
        springAdapter = new SpringAdapter(getContext(), list);
        // springAdapter is wrapped in the library adapter, which is the type LRecyclerView takes.
        adapter = new LRecyclerViewAdapter(springAdapter);
        rv_producks.setAdapter(adapter);
        RecyclerViewUtil.setStyle(rv_producks);
        rv_producks.setPullRefreshEnabled(true);
        rv_producks.setLoadMoreEnabled(true);
    }

    @Override
    protected void initListener() {
        rv_producks.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the handler clear the list before adding the fresh
                // results.
                page = 1;
                getProducts();
            }
        });
        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the handler steps it back on a failure.
                page++;
                getProducts();
            }
        });
        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        springAdapter.setOnItenClickLinstener(new SpringAdapter.OnItenClickLinstener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the shared list, so the product opened matches the grid cell
                // tapped.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("productID", list.get(position).getShopGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getProducts();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends whatever page, id and sortID hold at call time; the reply goes to myHandler.
     */
    private void getProducts() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("shopGoodsSortsId", id);
        map.put("sortType", sortID);
        Http.post(getContext(), CallUrls.GETSORTPRODUCTS, map, myHandler, SelectProductImgBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    SelectProductImgBean bean = (SelectProductImgBean) msg.obj;
                    // E.g. after pull-to-refresh the page is 1 and the list is cleared; after a
                    // load-more to page 2 the results are appended.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    springAdapter.notifyDataSetChanged();

                    // Ends the refresh or load-more state.
                    rv_producks.refreshComplete(Http.PageSize);
                    break;
                default:
                    // E.g. a load-more that moved page from 2 to 3 fails, so page returns to 2 and
                    // the next load-more asks for page 3 again; page 1 is not decremented.
                    if (page > 1) {
                        page--;
                    }
                    // Called on both paths so the refresh or load-more indicator stops whether or
                    // not the request succeeded.
                    rv_producks.refreshComplete(Http.PageSize);
                    break;

            }

        }
    };

    private void showPop() {
        // The label now shown is handed to the popup's adapter together with every sort label.
        String currentSort = tv_sort.getText().toString();
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_search_product_sort, null);
        // Full-size and focusable, and placed below ll_line so the options drop down under the
        // sort bar.
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(ll_line);
        RecyclerView rv_sort = (RecyclerView) popView.findViewById(R.id.rv_sort);
        View view_dismiss = popView.findViewById(R.id.view_dismiss);
        MainSortSearchAdapter adapter = new MainSortSearchAdapter(getActivity(), currentSort, sorts, new MainSortSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String sort, int position) {
                tv_sort.setText(sort);
                // E.g. picking the third label, position 2, gives sortID 3. This does not reload
                // the grid; the new order is sent with the next refresh or load-more.
                sortID = position + 1;
                mPopupWindow.dismiss();
            }
        });
        rv_sort.setAdapter(adapter);
        rv_sort.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping view_dismiss closes the popup and leaves the sort unchanged.
        view_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

}
