/*
 * Shows a ListView backed by a ReCommendAdapter built from the fragment's context alone. initData
 * calls getRecommend, which assembles a parameter map of comment fields: account, comment, comment
 * id, goods id, image and update time. myHandler passes each message on to MyHandler's own
 * handling.
 */
package com.example.jtxx.product.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.adapter.ReCommendAdapter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class RecommendProductFragment extends BaseFragment {

    @ViewInject(R.id.lv_list)
    private ListView lv_list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_product;
    }

    @Override
    protected void initValues() {
        ReCommendAdapter reCommendAdapter = new ReCommendAdapter(getContext());
        lv_list.setAdapter(reCommendAdapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Runs after initValues has attached the adapter to lv_list.
        getRecommend();
    }

    @Override
    public void onClick(View v) {

    }

    private void getRecommend() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", "");
        map.put("comment", "");
        map.put("goodsCommentId", "");
        map.put("goodsId", "");
        map.put("image", "");
        map.put("updateTime", "");
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {

            // Each message is passed unchanged to the base handler; none are inspected here.
            super.handleMessage(msg);
        }
    };
}
