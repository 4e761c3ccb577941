/*
 * Search-result panel for circles that inflates view_search_circle into itself and shows matches
 * through MainCircleSearchAdapter. The product, shop and user tab texts hand the current search
 * text and a type code back to an OnChangerListener; the circle tab is bolded and, unlike the
 * other three, gets no click handler. Setting the search text posts a home-search request. When a
 * result arrives, the handler refills the shared circle list and notifies the adapter.
 */
package com.example.jtxx.view.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.view.search.bean.CircleSearchBean;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.search.adapter.MainCircleSearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleSearchView extends LinearLayout {

    private Context context;
    private View contentView;
    private TextView tv_product, tv_shop, tv_circle, tv_user;
    private RecyclerView rv_circle;
    /**
     * Sent as pageNum with every request; nothing in this class changes it, so each search asks
     * for page 1.
     */
    private int pageNum = 1;
    private String searchText;

    /**
     * Stays null when the view is built from XML through the AttributeSet constructor, which is
     * why each tab click checks it.
     */
    private OnChangerListener onChangerListener;

    public CircleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListener();
    }

    public CircleSearchView(Context context, OnChangerListener onChangerListener) {
        super(context);
        this.context = context;
        this.onChangerListener = onChangerListener;
        initView();
        initListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Field initializers run right after the super constructor and before initView. So this list
     * and myHandler already exist when the adapter is built, and the adapter keeps this same
     * instance.
     */
    private List<CirlieListBean.ResultBean> circleList = new ArrayList<>();
    private MainCircleSearchAdapter adapter;

    private void initView() {
        // Inflating with this as root attaches the layout to this LinearLayout, so the returned
        // view is this view and the lookups below search its children.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_search_circle, this);

        tv_product = (TextView) contentView.findViewById(R.id.tv_product);
        tv_shop = (TextView) contentView.findViewById(R.id.tv_shop);
        tv_circle = (TextView) contentView.findViewById(R.id.tv_circle);
        tv_user = (TextView) contentView.findViewById(R.id.tv_user);
        rv_circle = (RecyclerView) contentView.findViewById(R.id.rv_circle);
        tv_circle.getPaint().setFakeBoldText(true);

        adapter = new MainCircleSearchAdapter(context, circleList);
        rv_circle.setAdapter(adapter);
        rv_circle.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initListener() {
        tv_product.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChangerListener != null) {
                    // Type codes sent here are 1 for the product tab, 2 for shop and 4 for user.
                    // searchText is still null if setSearchText has never been called.
                    onChangerListener.onChange(searchText, 1);
                }
            }
        });
        tv_shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText, 2);
                }
            }
        });
        tv_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText, 4);
                }
            }
        });
    }

    /**
     * Each call stores the text and immediately sends a new search request.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        search();
    }

    private void search() {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", searchText);
        map.put("pageNum", pageNum);
        map.put("sortType", 1);
        // The fixed sortType 1 and type 2 go with every request from this view. The reply is
        // parsed into CircleSearchBean and delivered to myHandler.
        map.put("type", 2);
        Http.post(context, CallUrls.SEARCHINHOME, map, myHandler, CircleSearchBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other message leaves the current list on screen. The
            // list is cleared and refilled in place rather than replaced, because the adapter
            // holds this exact instance.
            if (msg.what == 0) {
                circleList.clear();
                circleList.addAll(((CircleSearchBean) msg.obj).getResult().getCircle());
                adapter.notifyDataSetChanged();
            }
        }
    };


    public interface OnChangerListener {
        void onChange(String searchText, int type);
    }
}
