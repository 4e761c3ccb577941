/*
 * Shows designers in a two-column grid and opens a designer's detail page when one is tapped. The
 * constructor creates the backing list and an MHandler that holds this fragment only through a
 * weak reference. initValues wires the list into the adapters, and initData posts the request. The
 * handler appends the results once the response arrives.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.main.adapter.DesignerEntranceAdapter;
import com.example.jtxx.main.bean.DesignerBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Class name is used as spelled, and MHandler casts to it.
 */
public class DesignerEntranceFragent extends BaseFragment {

    /**
     * Response target passed to Http.post. It is created in the constructor so it exists before
     * initData runs.
     */
    private Handler mHandlder;
    private DesignerEntranceAdapter designerEntranceAdapter;

    @ViewInject(R.id.recycler)
    private LRecyclerView lRecyclerView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private int pageNum = 1;          //页数
    /**
     * Backing list shared with designerEntranceAdapter, so the handler adds to it in place.
     */
    private List<DesignerBean.ResultBean> list;

    /**
     * Static so that it keeps no strong reference to the fragment. The fragment is reached through
     * weakReference, and messages that arrive after it is collected are dropped.
     */
    private static class MHandler extends Handler{
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DesignerEntranceFragent ativity = (DesignerEntranceFragent) weakReference.get();
            // 页面已被回收时不再处理
            if(ativity == null){
                return;
            }
            // Only what 0 is handled, and results are appended only when the bean's code is 0. Any
            // other message or code leaves the list unchanged.
            switch (msg.what){
                case 0:
                    DesignerBean bean = (DesignerBean) msg.obj;
                    if(bean.getCode() == 0){
                        ativity.list.addAll(bean.getResult());
                        ativity.designerEntranceAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Creates the list before initValues hands it to the adapter.
     */
    public DesignerEntranceFragent() {
        list = new ArrayList<>();
        mHandlder = new MHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_designer_entrance;
    }

    @Override
    protected void initValues() {
        designerEntranceAdapter = new DesignerEntranceAdapter(getActivity(),list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(designerEntranceAdapter);
        // Grid with two columns per row.
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        RecyclerViewUtil.setStyle(lRecyclerView);
        // Pull-to-refresh is off, and the load-more listener below does nothing, so only the
        // initData request fills the grid.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(getActivity() , DesignerDetailsActivity.class);
                // designerId is added only for a non-null entry. A null entry still opens the
                // detail page, without that extra.
                if(list.get(position) != null){
                    it.putExtra("designerId" ,list.get(position).getShopBrandDesignerId() );
                }
                startActivity(it);
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData(){
        Map<String,Object> map = new HashMap<>();
        // Requests page 1 every time and does not use the pageNum field.
        map.put("pageNum" ,1 );
        Http.post(getActivity(), CallUrls.GETDESIGNERS, map, mHandlder, DesignerBean.class);
    }

    @Override
    public void onClick(View v) {
    }
}
