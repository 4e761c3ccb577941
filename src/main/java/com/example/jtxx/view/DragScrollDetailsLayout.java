/*
 * Vertical layout whose children together may be taller than it. Drags scroll the whole layout
 * between 0 and maxScroll, the point where the bottom of the last child meets the layout's bottom.
 * A vertical move is intercepted only when the layout can move that way; a downward drag stays
 * with the lower pager page while that page can still scroll up. On release, a change between top
 * and bottom state is reported, and every scroll offset is passed to the scroll listener.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 上下两部分的详情布局：上半部分（头部）与下半部分（标签 + ViewPager）整体上下拖动，
 * 拖到底后由下半部分当前页面自己滚动；滚动偏移通过 OnScrollChangedListener 回调
 */
public class DragScrollDetailsLayout extends LinearLayout {

    public enum CurrentTargetIndex {
        UPSTAIRS, DOWNSTAIRS
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnSlideFinishListener {
        void onStatueChanged(CurrentTargetIndex status);
    }

    private OnScrollChangedListener onScrollChangedListener;
    private OnSlideFinishListener onSlideFinishListener;
    /**
     * Last state seen on release; it starts at the top.
     */
    private CurrentTargetIndex current = CurrentTargetIndex.UPSTAIRS;
    private int touchSlop;
    /**
     * Y of the last handled event, shared by intercept and touch handling so the first drag step
     * does not jump.
     */
    private float lastY;

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setOnSlideDetailsListener(OnSlideFinishListener onSlideFinishListener) {
        this.onSlideFinishListener = onSlideFinishListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 子控件按内容高度测量（固定高度的按固定值），总高度可以超过本控件
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getLayoutParams().height;
            measureChild(child, widthMeasureSpec, h >= 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * How far the content can scroll: children of 400 and 900 in a layout 1000 high give 300, and
     * the result is 0 when everything fits.
     */
    private int maxScroll() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredHeight();
        }
        return Math.max(0, total - getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            // An upward drag (dy below 0) is taken until the bottom is reached. A downward drag is
            // taken only when scrolled and the lower page is at its top. Moves within touch slop
            // stay with the children.
            if (Math.abs(dy) > touchSlop && (dy < 0 ? getScrollY() < maxScroll() : getScrollY() > 0 && !lowerCanScrollUp())) {
                // Resetting lastY makes the first scroll step start from this event.
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The finger moving up scrolls further: at scrollY 100, a move of 30 pixels up gives
            // 130. The result is clamped to 0..maxScroll.
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() - (int) (ev.getY() - lastY))));
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a full scroll to maxScroll counts as DOWNSTAIRS; any smaller offset counts as
            // UPSTAIRS.
            CurrentTargetIndex now = getScrollY() >= maxScroll() ? CurrentTargetIndex.DOWNSTAIRS : CurrentTargetIndex.UPSTAIRS;
            if (now != current && onSlideFinishListener != null) {
                onSlideFinishListener.onStatueChanged(now);
            }
            current = now;
        }
        // Consumes every event, including a down that reaches here because no child took it.
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 下半部分 ViewPager 的当前页面是否还能向上滚动
     */
    private boolean lowerCanScrollUp() {
        // The pager is searched only under the last child.
        ViewPager pager = findPager(getChildAt(getChildCount() - 1));
        if (pager != null && pager.getAdapter() instanceof DragDetailFragmentPagerAdapter) {
            // Without a DragDetailFragmentPagerAdapter, the lower page is treated as unable to
            // scroll.
            return canScrollUp(((DragDetailFragmentPagerAdapter) pager.getAdapter()).getPrimaryItem());
        }
        return false;
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /**
     * True when the view or any descendant can scroll up, so a scrolling view wrapped in other
     * layouts still counts.
     */
    private static boolean canScrollUp(View view) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
