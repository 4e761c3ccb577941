// Stand-in for the LRecyclerView library's OnItemClickListener, written from the app's calls; not the original library.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
