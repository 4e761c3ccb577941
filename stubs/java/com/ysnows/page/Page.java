// Stand-in for the page library's Page, written from the app's calls; not the original library.
// One scrolling page of a two-page detail screen; the app only looks it up.
package com.ysnows.page;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class Page extends NestedScrollView {

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
