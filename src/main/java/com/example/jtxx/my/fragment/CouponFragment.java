/*
 * Shows a fixed list of coupons passed in through the fragment arguments, with pull-to-refresh and
 * load-more turned off. onAttach reads the position and the serialized coupon list, and initValues
 * hands both to the coupon adapter.
 */
package com.example.jtxx.my.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.my.adapter.CouponAdapter;
import com.example.jtxx.my.bean.MyCouponBean;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CouponFragment extends BaseFragment {
    @ViewInject(R.id.recyclerview)
    private LRecyclerView recyclerView;

    private List<MyCouponBean.ResultBean> list;
    private int fragmentPosition;

    private Handler handler = new MyHandler(this);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs arguments holding "position" and "data". Without arguments, getArguments() returns
        // null and this call throws.
        fragmentPosition = getArguments().getInt("position");
        // The cast is unchecked, so the "data" argument must hold a list of coupon results.
        list = (List<MyCouponBean.ResultBean>) getArguments().getSerializable("data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initValues() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // fragmentPosition goes to the adapter together with the list.
        CouponAdapter couponAdapter = new CouponAdapter(getActivity(), list, fragmentPosition);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(couponAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(recyclerView);
        // Both gestures are off, so the list stays exactly as it was passed in.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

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

    /**
     * Keeps only a weak reference, so it never holds the fragment in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> fragment;

        public MyHandler(Fragment fragments) {
            fragment = new WeakReference<>(fragments);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CouponFragment fragment = (CouponFragment) this.fragment.get();
            switch (msg.arg1) {
                case 0:
                    break;
            }
        }
    }
}
