/*
 * Lists one designer's goods in a two-column grid. designerId comes from the fragment arguments in
 * onAttach, and initData posts a request for page 1. The reply arrives on MHandler, which holds
 * the fragment weakly and appends the goods to the list shared with CommodityAdapter. The sort
 * popup only changes the label text and sends no new request. Pull refresh is off and the
 * load-more callback is empty, so nothing shown moves past the first page.
 */
package com.example.jtxx.classification.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.CommodityAdapter;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.DesignerShopBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.spinner.PopupMenu;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CommodityFragment extends BaseFragment {

    /**
     * Page number sent with each request; nothing shown changes it from 1.
     */
    private int pageNum = 1;
    @ViewInject(R.id.paixu)
    private RelativeLayout paixu;

    @ViewInject(R.id.sorting)
    private TextView sorting;

    /**
     * The same list instance is given to CommodityAdapter, so items the handler adds show up after
     * notifyDataSetChanged.
     */
    private List<DesignerShopBean.ResultBean> list = new ArrayList<>();
    @ViewInject(R.id.recycler)
    private LRecyclerView lRecyclerView;

    private CommodityAdapter commodityAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Built at field init with this fragment, which it keeps only through a weak reference.
     */
    private Handler mHandlder = new MHandler(this);
    PopupMenu popupMenu;
    private long designerId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must be set; Bundle.getLong returns 0 when "designerId" is absent.
        designerId = getArguments().getLong("designerId");
    }

    @Override
    protected void initValues() {
        // Sort labels shown in the popup; a chosen label is copied into the sorting text view.
        String[] strings = {"智能排序", "销量排序", "价格排序", "时间排序"};
        popupMenu = new PopupMenu(getActivity(), strings, 0);

        commodityAdapter = new CommodityAdapter(getActivity(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(commodityAdapter);
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RecyclerViewUtil.setStyle(lRecyclerView);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    protected void initListener() {
        paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is set each time the bar is tapped, and a selection only
                // updates the label.
                popupMenu.showLocation(R.id.paixu);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void itemClick(String namem, int position) {
                        sorting.setText(namem);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("designerId", designerId);
        map.put("pageNum", pageNum);
        Http.post(getActivity(), CallUrls.GETGOODSLISTBYDESIGNER, map, mHandlder, DesignerShopBean.class);
    }


    @Override
    public void onClick(View v) {

    }

    private static class MHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected fragment leaves the reference empty, and the reply is then dropped.
            CommodityFragment ativity = (CommodityFragment) weakReference.get();
            if (ativity == null) {
                return;
            }
            if (msg.what == 0) {
                DesignerShopBean bean = (DesignerShopBean) msg.obj;
                // Code 0 counts as success; results are appended, so a second reply would add
                // after the earlier items instead of replacing them.
                if (bean.getCode() == 0) {
                    ativity.list.addAll(bean.getResult());
                    ativity.commodityAdapter.notifyDataSetChanged();

                }
            }
        }

    }
}
