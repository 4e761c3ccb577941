// Stand-in for the LRecyclerView library's OnLoadMoreListener, written from the app's calls; not the original library.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
