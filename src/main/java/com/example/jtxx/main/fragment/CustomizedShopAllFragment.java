/*
 * Shows one page at a time of customized-goods shops for the category index passed to newInstance,
 * in a list that only loads more when scrolled to the end. initValues wraps the shared list in the
 * adapters, initData posts the first page request, and each load-more raises pageNum before
 * posting the next one. myHandler receives each response and either appends the shops or undoes
 * the page step. Tapping a shop opens its detail page, or the login page when no user id is
 * stored.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.bean.ShopListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.adapter.ShopAllAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 定制品店铺：全部
 */

public class CustomizedShopAllFragment extends BaseFragment {

    /**
     * List view that is injected from the layout and fed through lRecyclerViewAdapter, which wraps
     * adapter.
     */
    @ViewInject(R.id.recycler)
    private LRecyclerView rv_circle_list;           // 列表

    private ShopAllAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Page that the next request asks for. It is raised before each load-more request and lowered
     * again if that request fails.
     */
    private int pageNum = 1;                        // 注意增加page，用于分页

    /**
     * Backing list shared by reference with adapter, so it must be changed in place (clear/addAll)
     * and never reassigned.
     */
    private List<ShopListBean.ResultBean> list;

    /**
     * Category index from the "type" argument. It is sent as a string with every request.
     */
    private int type;

    /**
     * Stores position under "type" in the arguments so onCreate can read it back after the
     * fragment is recreated.
     */
    public static CustomizedShopAllFragment newInstance(int position) {
        CustomizedShopAllFragment fragment = new CustomizedShopAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type" , position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null){
            // With no arguments, type keeps its default of 0.
            type = bundle.getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        adapter = new ShopAllAdapter(getActivity(),list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_circle_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(rv_circle_list);
        rv_circle_list.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh is off, so load-more and the first initData request are the only ways
        // this list gets data.
        rv_circle_list.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        rv_circle_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so getShops sends the new page. For example, going
                // from 1 to 2 asks for page 2, and if that fails the handler drops it back to 1,
                // so the next scroll asks for page 2 again.
                pageNum++;
                getShops();
            }
        });

        adapter.setOnItemClickListener(new ShopAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against taps that come in before any shop is loaded.
                if(list.isEmpty()){
                    return;
                }
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id",list.get(position).getShopId() );
                intent.putExtra("name",list.get(position).getName() );
                intent.putExtra("about",list.get(position).getAbout() );
                intent.putExtra("avatar",list.get(position).getAvatar() );
                // The detail intent is built first but only started when a user id exists.
                if( MyApplication.getUserId_2()==null ){
                    startActivity(new Intent(getActivity() , LoginActivity.class));
                }else{
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getShops();
    }

    @Override
    public void onClick(View v) {
    }

    private void getShops(){
        Map<String ,Object> map = new HashMap<>();
        // accountId may be null when no user is stored. The same getter decides login in the click
        // handler.
        map.put("accountId" , MyApplication.getUserId_2());
        map.put("pageNum" , pageNum);
        map.put("type",""+type);
        // Response is parsed as ShopListBean and delivered to myHandler.
        Http.post(getContext(), CallUrls.GETCUSTOMIZEDSHOP, map, myHandler, ShopListBean.class);
    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 fills the list. Any other message steps the page back and ends the
            // loading footer.
            switch (msg.what){
                case 0:
                    ShopListBean shopListBean = (ShopListBean) msg.obj;
                    // Page 1 replaces the list, and later pages append to it.
                    if(pageNum==1){
                        list.clear();
                    }
                    list.addAll(shopListBean.getResult());
                    adapter.notifyDataSetChanged();
                    // Ends the loading footer after the new rows are shown.
                    rv_circle_list.refreshComplete(Http.PageSize);
                    break;
                default:
                    if(pageNum>1){
                        pageNum--;
                    }
                    rv_circle_list.refreshComplete(Http.PageSize);
                    break;
            }
        }
    };
}
