// Stand-in for FlycoTabLayout's OnTabSelectListener, written from the app's calls; not the original library.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
