/*
 * Pager adapter base that also exposes the root view of the page now shown, which
 * DragScrollDetailsLayout checks to see whether that page can still scroll up.
 */
package com.example.jtxx.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

/**
 * 供 DragScrollDetailsLayout 使用的分页适配器：子类返回当前显示页的 View，
 * 用来判断下半部分的页面是否还能继续滚动
 */
public abstract class DragDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    public DragDetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract View getPrimaryItem();
}
