/*
 * Default search panel. It shows hot search terms fetched from the server in a three-column grid
 * and the stored search history, newest first, in a vertical list. Tapping a hot term or a history
 * entry passes that text with type 1 to an OnChangerListener. History entries can be removed one
 * at a time or all at once. The history lives in shared preferences as one comma-separated string
 * under IContants.SEARCH_HISTORY; every change rewrites that string and is then read back through
 * initSearchHistoryView.
 */
package com.example.jtxx.view.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.example.jtxx.util.SpaceItemDecoration;
import com.example.jtxx.view.search.adapter.MainHistorySearchAdapter;
import com.example.jtxx.view.search.adapter.MainHotSearchAdapter;
import com.example.jtxx.view.search.bean.HotSearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefSearchView extends LinearLayout {

    private Context context;
    private View contentView;
    private RecyclerView rv_hotSearch, rv_historySearch;
    private MainHotSearchAdapter adapter;
    private List<HotSearchBean.ResultBean> hotList;
    private MainHistorySearchAdapter mainHistorySearchAdapter;
    private ImageView img_deleteAllHistory;
    private LinearLayout ll_searchHistory;

    private OnChangerListener onChangerListener;

    /**
     * Builds the views first, then wires the clear-all button, then requests hot terms.
     * getHotSearch needs hotList and myHandler to exist: myHandler is a field initializer and
     * hotList is set in initView, so both are ready.
     */
    public DefSearchView(Context context, OnChangerListener onChangerListener) {
        super(context);
        this.context = context;
        this.onChangerListener = onChangerListener;
        initView();
        initLinsener();
        getHotSearch();
    }

    public DefSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initLinsener();
        getHotSearch();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_search_def, this);

        // findViewById works on this view directly because the layout was inflated with this as
        // its root.
        rv_hotSearch = (RecyclerView) findViewById(R.id.rv_hotSearch);
        ll_searchHistory = (LinearLayout) findViewById(R.id.ll_searchHistory);
        rv_historySearch = (RecyclerView) findViewById(R.id.rv_historySearch);
        img_deleteAllHistory = (ImageView) findViewById(R.id.img_deleteAllHistory);

        hotList = new ArrayList<HotSearchBean.ResultBean>();
        // hotList is the same instance the handler refills, so the adapter sees new terms after
        // notifyDataSetChanged.
        adapter = new MainHotSearchAdapter(context, hotList, new MainHotSearchAdapter.OnHotSearchClickListener() {
            @Override
            public void onHotClick(String s) {
                onChangerListener.onChange(s,1);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv_hotSearch.setLayoutManager(gridLayoutManager);
        rv_hotSearch.addItemDecoration(new SpaceItemDecoration(context, 10));
        rv_hotSearch.setAdapter(adapter);
        // The adapter starts with the history as read at this moment. Later changes go through
        // initSearchHistoryView, which hands it a freshly read list.
        mainHistorySearchAdapter = new MainHistorySearchAdapter(context, getSearchText(), new MainHistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onDelete(String s, int position) {
                // The deletion is written to preferences first and the view rereads them
                // afterwards, so the list shown matches what is stored.
                deleteSearchText(s, position);
                initSearchHistoryView();
            }

            @Override
            public void onItemClick(String s) {
                onChangerListener.onChange(s, 1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_historySearch.setLayoutManager(linearLayoutManager);
        rv_historySearch.setAdapter(mainHistorySearchAdapter);
        // Nested scrolling is turned off for the history list so it does not run its own nested
        // scroll inside an enclosing scrolling parent.
        rv_historySearch.setNestedScrollingEnabled(false);

        initSearchHistoryView();
    }

    private void initLinsener() {
        img_deleteAllHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
                // Clearing all history stores an empty string. Reading it back splits into a
                // single empty piece, which getSearchText skips, so the history section hides.
                sharedPreferenceUtil.setStringValue(IContants.SEARCH_HISTORY, "");
                initSearchHistoryView();
            }
        });
    }

    public void initSearchHistoryView() {
        List<String> data = getSearchText();
        // Hides the history container when no entries remain and shows it otherwise.
        if (EmptyUtil.isEmpty(data)) {
            ll_searchHistory.setVisibility(GONE);
        } else {
            ll_searchHistory.setVisibility(VISIBLE);
        }
        mainHistorySearchAdapter.setData(data);
    }

    public List<String> getSearchText() {
        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
        // Walks the split pieces from last to first so the most recently appended term comes
        // first, and skips empty pieces. For example, the stored text a,b,c, splits into a, b, c
        // (split drops the trailing empty piece) and yields [c, b, a].
        String[] searchHistorys = sharedPreferenceUtil.getStringValue(IContants.SEARCH_HISTORY).split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < searchHistorys.length; i++) {
            if (!EmptyUtil.isEmpty(searchHistorys[searchHistorys.length - 1 - i])) {
                list.add(searchHistorys[searchHistorys.length - 1 - i]);
            }
        }
        return list;
    }

    private void deleteSearchText(String searchText, int po) {
        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
        String[] searchHistorys = sharedPreferenceUtil.getStringValue(IContants.SEARCH_HISTORY).split(",");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < searchHistorys.length; i++) {
            // Drops every piece equal to the deleted text, so all duplicates go at once, and drops
            // empty pieces too. The remaining entries are rewritten in stored order, each followed
            // by a comma; for example, deleting b from a,b,c,b, stores a,c,.
            if (!EmptyUtil.isEmpty(searchHistorys[i]) && !searchText.equals(searchHistorys[i]))
                stringBuffer.append(searchHistorys[i]).append(",");
        }
        sharedPreferenceUtil.setStringValue(IContants.SEARCH_HISTORY, stringBuffer.toString());
    }

    private void getHotSearch() {
        Map<String, Object> map = new HashMap<>();
        // The hot-search request carries no parameters; the reply is parsed as HotSearchBean and
        // delivered to myHandler.
        Http.post(context, CallUrls.GETHOTSEARCH, map, myHandler, HotSearchBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; other messages leave the grid as it was.
            switch (msg.what) {
                case 0:
                    HotSearchBean hotSearchBean = (HotSearchBean) msg.obj;
                    // The list is cleared before the add. If reading the result throws, the
                    // exception is printed and the grid refreshes empty rather than keeping the
                    // old terms.
                    hotList.clear();
                    try {
                        hotList.addAll(hotSearchBean.getResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Receives the chosen term and a type code; this view always sends 1.
     */
    public interface OnChangerListener {
        void onChange(String searchText, int type);
    }
}
