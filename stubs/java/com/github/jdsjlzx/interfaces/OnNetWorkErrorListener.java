// Stand-in for the LRecyclerView library's OnNetWorkErrorListener, written from the app's calls; not the original library.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
