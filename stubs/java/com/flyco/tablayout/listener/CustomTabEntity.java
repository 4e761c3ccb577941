// Stand-in for FlycoTabLayout's CustomTabEntity, written from the app's calls; not the original library.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
