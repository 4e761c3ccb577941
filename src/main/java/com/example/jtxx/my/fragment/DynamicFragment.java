/*
 * Fills its container with a post-list child fragment for the logged-in user when values are
 * initialised; the other callbacks do nothing.
 */
package com.example.jtxx.my.fragment;

import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;

/**
 * The posts the logged-in user has published.
 */
public class DynamicFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_container;
    }

    @Override
    protected void initValues() {
        // Precondition: a user must be logged in. With no stored id, Long.valueOf(null) throws
        // NumberFormatException, since there is no null check here as in CircleFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.my_container, CircleListDetailsFragment.newInstance(Long.valueOf(MyApplication.getUserId_2()))).commit();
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
