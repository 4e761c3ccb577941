/*
 * Shows account search results in a pull-refresh list and lets the user switch to other search
 * categories. A caller passes a keyword to setSearchText, which stores it and posts a search
 * request. The response arrives in myHandler, which fills the shared userList that the wrapped
 * adapter draws from and then ends the list's refresh state. Tapping one of three category labels
 * hands the current keyword and a category code to the OnChangerListener given to the constructor.
 * The XML constructor leaves that listener null, so those taps then do nothing.
 */
package com.example.jtxx.view.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.search.adapter.MainUserSearchAdapter;
import com.example.jtxx.view.search.bean.UserSearchBean;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSearchView extends LinearLayout {

    private Context context;
    private View contentView;
    private TextView tv_product, tv_shop, tv_circle, tv_user;
    private LRecyclerView rv_user;
    private MainUserSearchAdapter mainUserSearchAdapter;
    /**
     * Backing list shared by reference with mainUserSearchAdapter; it changes only in myHandler,
     * which calls notifyDataSetChanged afterwards so the adapter sees the change.
     */
    private List<UserSearchBean.ResultBean.AccountBean> userList;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Page number sent with each search; a value of 1 makes a response replace the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    /**
     * Last keyword given to setSearchText, reused for the request and for OnChangerListener; it
     * stays null until setSearchText is called.
     */
    private String searchText;
    private OnChangerListener onChangerListener;

    public UserSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListener();
    }

    public UserSearchView(Context context,OnChangerListener onChangerListener) {
        super(context);
        this.context = context;
        this.onChangerListener=onChangerListener;
        initView();
        initListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initView() {
        // Inflating with this view as root attaches the layout as its children, so contentView is
        // this view and the lookups below search the inflated tree.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_search_user, UserSearchView.this);
        tv_product = (TextView) contentView.findViewById(R.id.tv_product);
        tv_shop = (TextView) contentView.findViewById(R.id.tv_shop);
        tv_circle = (TextView) contentView.findViewById(R.id.tv_circle);
        tv_user = (TextView) contentView.findViewById(R.id.tv_user);
        rv_user = (LRecyclerView) contentView.findViewById(R.id.rv_user);
        // Fake bold marks the user tab as the current category without needing a bold typeface.
        tv_user.getPaint().setFakeBoldText(true);
        userList = new ArrayList<>();
        mainUserSearchAdapter = new MainUserSearchAdapter(context, userList);
        // The wrapper is what the list displays, but data changes are notified on the inner
        // mainUserSearchAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mainUserSearchAdapter);
        rv_user.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(context)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();
        rv_user.addItemDecoration(divider);
        rv_user.setLayoutManager(new LinearLayoutManager(context));
        RecyclerViewUtil.setStyle(rv_user);
        rv_user.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        rv_user.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    private void initListener() {
        // Each tab forwards the same keyword with its own code: product 1, shop 2, circle 3;
        // tv_user gets no handler, so tapping it does nothing.
        tv_product.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChangerListener != null) {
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
        tv_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChangerListener != null) {
                    onChangerListener.onChange(searchText,3);
                }

            }
        });
    }

    /**
     * Stores the keyword and starts a request at once; each call issues a new request with the
     * current pageNum.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        search();
    }

    private void search() {
        // The keyword may be null if setSearchText received null; sortType and type are fixed at 1
        // and 3 for this view.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", searchText);
        map.put("pageNum", pageNum);
        map.put("sortType", 1);
        map.put("type", 3);
        // myHandler casts msg.obj to UserSearchBean, which matches the class passed here.
        Http.post(context, CallUrls.SEARCHINHOME, map, myHandler, UserSearchBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; any other message leaves the list and the refresh state
            // unchanged.
            switch (msg.what) {
                case 0:
                    UserSearchBean userSearchBean = (UserSearchBean) msg.obj;
                    if (pageNum == 1) {
                        userList.clear();
                    }
                    // The result's accounts are appended as given; with pageNum 1, the clear above
                    // means the list then holds exactly this page.
                    userList.addAll(userSearchBean.getResult().getAccount());
                    mainUserSearchAdapter.notifyDataSetChanged();
                    // Ends the list's pull-refresh or load-more state, passing Http.PageSize as
                    // the page size.
                    rv_user.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    /**
     * Callback for switching categories; type is 1, 2 or 3, as sent by the tab handlers in
     * initListener.
     */
    public interface OnChangerListener {
        void onChange(String searchText, int type);
    }

}
