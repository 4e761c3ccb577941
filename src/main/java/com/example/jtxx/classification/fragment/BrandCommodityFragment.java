/*
 * Shows the goods of one brand in a two-column list. onAttach reads a brandId from the fragment
 * arguments, initData posts it to the brand goods endpoint through Http.post, and the reply
 * reaches MHandler as a Message; MHandler appends the results to the shared list and refreshes the
 * adapter. Choosing one of four sort labels from the popup only changes the text of the sorting
 * label; it sends no request and does not reorder the list.
 */
package com.example.jtxx.classification.fragment;

import android.content.Context;
import android.os.Bundle;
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

/**
 * 品牌商品
 */

public class BrandCommodityFragment extends BaseFragment {
    @ViewInject(R.id.recycler)
    private LRecyclerView lRecyclerView;
    PopupMenu popupMenu;
    @ViewInject(R.id.paixu)
    private RelativeLayout paixu;
    @ViewInject(R.id.sorting)
    private TextView sorting;

    private long brandId;
    private CommodityAdapter commodityAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private int pageNum = 1;//默认第一页
    private List<DesignerShopBean.ResultBean> list = new ArrayList<>();
    /**
     * Holds the fragment only through a weak reference, so a reply arriving after the fragment is
     * collected is dropped instead of touching its views.
     */
    private Handler mHandlder = new MHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // The fragment must be given an arguments Bundle before it is attached; a Bundle without a
        // brandId key yields 0 here.
        brandId = bundle.getLong("brandId");
    }

    @Override
    protected void initValues() {
        // The popup reports the chosen label and its index; only the label is used below.
        String[] paixustr = {"智能排序", "销量排序", "价格排序", "时间排序"};
        popupMenu = new PopupMenu(getActivity(), paixustr, 0);
        // The adapter gets the same list object that MHandler appends to, so appended items are
        // what it displays.
        commodityAdapter = new CommodityAdapter(getActivity(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(commodityAdapter);
        // Two items per row.
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RecyclerViewUtil.setStyle(lRecyclerView);
        lRecyclerView.setPullRefreshEnabled(false);//没有下拉刷新
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多

            }
        });
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    protected void initListener() {
        //排序
        paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.showLocation(R.id.paixu);
                // Registered inside the click handler, so it is set again each time the menu is
                // opened; the position argument is ignored.
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void itemClick(String name, int position) {
                        sorting.setText(name);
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
        map.put("brandId", brandId);
        // Only brandId is sent; MHandler expects what 0 with a DesignerShopBean in obj.
        Http.post(getActivity(), CallUrls.GETBRANDGOODS, map, mHandlder, DesignerShopBean.class);
    }

    @Override
    public void onClick(View view) {

    }

    private static class MHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the fragment has been garbage collected, in which case the message is
            // ignored.
            BrandCommodityFragment ativity = (BrandCommodityFragment) weakReference.get();
            if (ativity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    DesignerShopBean bean = (DesignerShopBean) msg.obj;
                    // Results are appended, never replaced, so running requestData twice lists the
                    // items twice; a non-zero code leaves the list unchanged.
                    if (bean.getCode() == 0) {
                        ativity.list.addAll(bean.getResult());
                        ativity.commodityAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
