// Stand-in for the LRecyclerView library's OnRefreshListener, written from the app's calls; not the original library.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
