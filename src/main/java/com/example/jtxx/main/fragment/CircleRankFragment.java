/*
 * Shows one ranking list of circles, chosen by matchType, fetched once from the server and drawn
 * by CircleRankDetailAdapter inside an LRecyclerView. newInstance stores matchType in the
 * arguments Bundle, onCreate reads it back, and getDetails sends it as the request filter. The
 * reply arrives in mHandler, which appends the results to the data list the adapter was given, so
 * data and adapter must already exist when the reply is handled. Tapping a row opens
 * CircleListDetailsActivity with that row's bean and its id, name and follower count.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.main.adapter.CircleRankDetailAdapter;
import com.example.jtxx.main.bean.CircleRankDetailBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CircleRankFragment extends BaseFragment {




    @ViewInject(R.id.recycler_rank_cicle)
    private LRecyclerView rv_rank;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CircleRankDetailAdapter adapter;
    /**
     * Ranking filter read from the arguments; it stays 0 when the fragment was built without them.
     */
    private int matchType;

    private List<CircleRankDetailBean.ResultBean> data;
    /**
     * Factory that carries matchType in the arguments Bundle, so onCreate can read it back when
     * the system re-creates the fragment.
     */
    public static CircleRankFragment newInstance(int matchType){
        CircleRankFragment circleRankFragment = new CircleRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matchType",matchType);
        circleRankFragment.setArguments(bundle);
        return circleRankFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if(arguments!=null){
            matchType = arguments.getInt("matchType");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cicle_rank;
    }

    @Override
    protected void initValues() {
         data = new ArrayList<>();
         // The adapter keeps the same list object that mHandler later fills, and gets the stored
         // screen width, which is 1 when none has been saved.
         adapter = new CircleRankDetailAdapter(getActivity(),data,getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH,1));
         lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
         rv_rank.setLayoutManager(new LinearLayoutManager(getActivity()));
         rv_rank.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_rank);
        // Pull-to-refresh is off, so the list is only loaded once, through initData.
        rv_rank.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(),CircleListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole row bean travels as a Serializable extra, alongside separate extras
                // for its id, name and follower count.
                bundle.putSerializable("data",(Serializable) data.get(position) );
                intent.putExtras(bundle);
                intent.putExtra("circleID",data.get(position).getCircleId());
                intent.putExtra("circleName",data.get(position).getName());
                intent.putExtra("circleFllowerCount",data.get(position).getFollowerNum());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        getDetails();

    }

    private void getDetails() {
        // Only matchType values 1 to 4 are sent. Any other value, such as the default 0, leaves
        // the map empty, and the request goes out with no matchType parameter.
        Map<String, Object> map = new HashMap<>();
        if(matchType==1){
            map.put("matchType",1);
        }
        if(matchType==2){
            map.put("matchType",2);
        }
        if(matchType==3){
            map.put("matchType",3);
        }
        if(matchType==4){
            map.put("matchType",4);
        }
        // The reply is delivered to mHandler as a parsed CircleRankDetailBean.
        Http.post(getActivity(), CallUrls.GETCIRCLEMATCH, map, mHandler, CircleRankDetailBean.class);
    }
    /**
     * what 0 carries the parsed bean in obj, and other codes leave the list unchanged. Results are
     * appended without clearing, so a second call would add the same rows again.
     */
    MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CircleRankDetailBean bean = (CircleRankDetailBean) msg.obj;
                    data.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };
    @Override
    public void onClick(View v) {

    }
}
