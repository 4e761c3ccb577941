/*
 * Fills the inherited pager at construction from two parallel lists, pairing each fragment with
 * the title at the same index.
 */
package com.example.jtxx.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.jtxx.main.adapter.BasePagerAdapter;

import java.util.List;

/**
 * Pages of a user's profile, each with its tab title.
 */
public class UserInfoDetailPagerAdapter extends BasePagerAdapter {

    public UserInfoDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The loop runs over fragments, so titles must hold at least as many items. A shorter
        // titles list throws IndexOutOfBoundsException, and extra titles are ignored.
        for (int i = 0; i < fragments.size(); i++) {
            addFragment(fragments.get(i), titles.get(i));
        }
    }
}
