/*
 * Shows the user's integral exchange records in a list with refresh and load-more turned off.
 * initData posts the account id once. The reply handler puts the result into the list, notifies
 * the adapter and ends the loading state.
 */
package com.example.jtxx.my.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.adapter.IntegralOutAdapter;
import com.example.jtxx.my.bean.IntegralOut;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class IntegralOutFragment extends BaseFragment {
    @ViewInject(R.id.recycler)
    private LRecyclerView rv_circle_list;
    private IntegralOutAdapter integralOutAdapter;
    /**
     * Created in initValues and shared with the adapter, which reads this same list.
     */
    private List<IntegralOut.ResultBean> data;
    /**
     * Never changed here, so it stays 1 and every reply clears the list before adding.
     */
    private int pageNum = 1;
    private LRecyclerViewAdapter lRecyclerViewAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    protected void initValues() {
        data = new ArrayList<>();
        integralOutAdapter = new IntegralOutAdapter(getActivity(), data);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralOutAdapter);
        rv_circle_list.setAdapter(lRecyclerViewAdapter);
        rv_circle_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(rv_circle_list);
        // With both gestures off, the single request from initData is the only load.
        rv_circle_list.setPullRefreshEnabled(false);
        rv_circle_list.setLoadMoreEnabled(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getDetails();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An anonymous inner class, so it holds a reference to this fragment for as long as it exists.
     */
    MyHandler myHandler = new MyHandler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled, and the result list is added as received.
            switch (msg.what) {
                case 0:
                    IntegralOut integralOut = (IntegralOut) msg.obj;
                    if (pageNum == 1) {
                        data.clear();
                    }
                    data.addAll(integralOut.getResult());
                    integralOutAdapter.notifyDataSetChanged();
                    // Passes Http.PageSize to end the loading state.
                    rv_circle_list.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };

    private void getDetails() {
        // Sends only the account id; no page number is part of the request.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getActivity(), CallUrls.GETINTEGRALOUT, map, myHandler, IntegralOut.class);
    }


}
