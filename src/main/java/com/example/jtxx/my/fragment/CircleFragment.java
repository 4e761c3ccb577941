/*
 * Puts a circle-list child fragment into the container of the shared my_fragment_container layout.
 * It picks whose circles to show from the host activity's intent and falls back to the logged-in
 * user's id when the intent carries none.
 */
package com.example.jtxx.my.fragment;

import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.fragment.CircleCategoryFragment;

/**
 * The circles a user follows: the user whose profile the host screen shows ("accountId" extra),
 * else the logged-in user.
 */
public class CircleFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_container;
    }

    @Override
    protected void initValues() {
        // getLongExtra returns 0 when the extra is absent, so 0 means no account was given; an
        // explicit 0 in the intent is treated the same way.
        long accountId = getActivity().getIntent().getLongExtra("accountId", 0);
        if (accountId == 0 && MyApplication.getUserId_2() != null) {
            // With no logged-in user the id stays 0 and 0 is passed on. Long.valueOf throws
            // NumberFormatException if the stored id is not a decimal number.
            accountId = Long.valueOf(MyApplication.getUserId_2());
        }
        // Uses replace, not add, so running initValues again swaps in a fresh child instead of
        // stacking a second one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.my_container, CircleCategoryFragment.newInstance(accountId, true)).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
