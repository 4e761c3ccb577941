/*
 * Shows one shop's goods for a goods-sort id in a two-column grid and opens a product's detail
 * page when an item is tapped. shopId and shopGoodsSortsId come from the arguments in onAttach,
 * and initData posts page 1, sending the sort id as shopGoodsSortsParentId. The reply arrives on
 * MHandler, which holds the fragment weakly. On success it replaces the shared list's contents
 * rather than appending, then notifies SpringAdapter.
 */
package com.example.jtxx.classification.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ProductFragment extends BaseFragment {


    private SpringAdapter springAdapter;
    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    /**
     * Shared by reference with SpringAdapter; tap handling indexes it by adapter position.
     */
    private List<SelectProductImgBean.SelectProductImgItem> list = new ArrayList<>();
    private LRecyclerViewAdapter adapter;

    private Handler handler = new MHandler(this);

    /**
     * Page number sent with the request; nothing shown changes it from 1.
     */
    private int pageNum = 1;
    private long shopID;
    private long shopGoodsSortsId;
    private String type;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Bundle.getLong gives 0 for either id when its key is absent.
        shopID = getArguments().getLong("shopId");
        shopGoodsSortsId = getArguments().getLong("shopGoodsSortsId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initValues() {

        rv_producks.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        springAdapter = new SpringAdapter(getActivity(), list);
        adapter = new LRecyclerViewAdapter(springAdapter);
        rv_producks.setAdapter(adapter);
        RecyclerViewUtil.setStyle(rv_producks);
        rv_producks.setPullRefreshEnabled(false);
        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initListener() {
        springAdapter.setOnItenClickLinstener(new SpringAdapter.OnItenClickLinstener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // The tapped position indexes the shared list, so it must match the adapter's
                // current data.
                intent.putExtra("productID", list.get(position).getShopGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopID);
        // The sort id from the arguments is sent under the key shopGoodsSortsParentId.
        map.put("shopGoodsSortsParentId", shopGoodsSortsId);
        map.put("pageNum", pageNum);
        Http.post(getActivity(), CallUrls.GETGOODSBYCOLLECTION, map, handler, SelectProductImgBean.class);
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
            ProductFragment ativity = (ProductFragment) weakReference.get();
            // A collected fragment leaves the reference empty, and the reply is then dropped.
            if (ativity == null) {
                return;
            }
            if (msg.what == 0) {
                SelectProductImgBean bean = (SelectProductImgBean) msg.obj;
                if (bean.getCode() == 0) {
                    // Clearing first makes each successful reply replace the grid, e.g. six items
                    // arriving after ten leave six.
                    ativity.list.clear();
                    ativity.list.addAll(bean.getResult());
                    ativity.springAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
