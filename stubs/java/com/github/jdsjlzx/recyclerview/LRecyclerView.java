// Stand-in for the LRecyclerView library's LRecyclerView, written from the app's calls; not the original library.
// A RecyclerView with pull-to-refresh (drag down at the top and release) and load-more (scrolled to the end),
// both shown as a one-line bar at the top / bottom of its LRecyclerViewAdapter.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private final TextView refreshHeader;
    private final TextView loadFooter;
    private LRecyclerViewAdapter wrapAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    // inner item count when the running load-more started: refreshComplete counts what came since
    private int countAtLoad;
    private float downY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = bar(context, "正在刷新...");
        loadFooter = bar(context, "正在加载...");
    }

    private static TextView bar(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setVisibility(GONE);
        return view;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = (LRecyclerViewAdapter) adapter;
        wrapAdapter.refreshHeader = refreshHeader;
        wrapAdapter.loadFooter = loadMoreEnabled ? loadFooter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null && layout instanceof GridLayoutManager) {
            wrapAdapter.useGrid((GridLayoutManager) layout);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.loadFooter = enabled ? loadFooter : null;
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the network-error bar; tapping it hides the bar and calls reload(). */
    public void setOnNetWorkErrorListener(final OnNetWorkErrorListener listener) {
        loadFooter.setText("网络不给力，点击重试");
        loadFooter.setVisibility(VISIBLE);
        loadFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFooter.setOnClickListener(null);
                loadFooter.setVisibility(GONE);
                listener.reload();
            }
        });
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
    }

    /**
     * Ends the running refresh or load-more. When fewer than pageSize items came with it (the whole list after a
     * refresh or first load, the new items after a load-more) there is nothing more to load: the footer stays hidden
     * and load-more is not triggered again until the next refresh.
     */
    public void refreshComplete(int pageSize) {
        int count = innerCount();
        noMore = count - (loadingData ? countAtLoad : 0) < pageSize;
        refreshing = false;
        loadingData = false;
        refreshHeader.setVisibility(GONE);
        loadFooter.setVisibility(GONE);
    }

    private int innerCount() {
        return wrapAdapter == null ? 0 : wrapAdapter.inner.getItemCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && e.getY() - downY > 80 * getResources().getDisplayMetrics().density && !canScrollVertically(-1)
                && pullRefreshEnabled && refreshListener != null && !refreshing && !loadingData) {
            refreshing = true;
            refreshHeader.setVisibility(VISIBLE);
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    // Scroll callbacks also come during layout, where the app's listener must not change the adapter: check afterwards.
    private final Runnable checkEnd = new Runnable() {
        @Override
        public void run() {
            loadMoreIfAtEnd();
        }
    };

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        removeCallbacks(checkEnd);
        post(checkEnd);
    }

    private void loadMoreIfAtEnd() {
        LayoutManager layout = getLayoutManager();
        if (loadMoreListener == null || !loadMoreEnabled || refreshing || loadingData || noMore
                || !(layout instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        if (layout.getChildCount() > 0 && last >= layout.getItemCount() - 1 && layout.getItemCount() > layout.getChildCount()) {
            loadingData = true;
            countAtLoad = innerCount();
            loadFooter.setOnClickListener(null);
            loadFooter.setText("正在加载...");
            loadFooter.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }
}
