/*
 * Shows a two-column grid of goods from one fixed request, with a header image above it.
 * initValues creates the list and hands that same instance to HuoDongAdapter, which is wrapped in
 * an LRecyclerViewAdapter. initData posts GETGOODSBYTYPE, and the reply arrives in myHandler,
 * which appends the goods to the shared list, notifies the adapter and loads the header image.
 * Tapping a card opens ProductDetailActivity with that item's shop_goods_id. ininListener uses
 * springAdapter, so it needs initValues to have run first.
 */
package com.example.jtxx.huodong;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class HuoDongActivity extends BaseActivity {


    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_content)
    private LRecyclerView rv_producks;

    private LRecyclerViewAdapter adapter;
    private HuoDongAdapter springAdapter;
    private List<HuoDongBean.ResultBean.TypeGoodsBean> list;
    @ViewInject(R.id.img_head)
    private ImageView img_head;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_huo_dong;
    }

    @Override
    protected void initValues() {
        // The adapter keeps this exact list, so the handler's addAll is what fills the grid.
        list = new ArrayList<>();
        rv_producks.setLayoutManager(new GridLayoutManager(getContext(), 2));
        springAdapter = new HuoDongAdapter(getContext(), list);
        // The wrapper only displays springAdapter. Data changes are signalled on springAdapter
        // itself, as the handler does.
        adapter = new LRecyclerViewAdapter(springAdapter);
        rv_producks.setAdapter(adapter);
        RecyclerViewUtil.setStyle(rv_producks);
        // Pull-to-refresh and load-more are turned off, so the single reply from getProducts is
        // all the grid ever shows.
        rv_producks.setPullRefreshEnabled(false);
        rv_producks.setLoadMoreEnabled(false);
        rv_producks.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initData() {
        getProducts();
    }

    @Override
    protected void ininListener() {

        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                HuoDongActivity.this.finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
        springAdapter.setOnItenClickLinstener(new HuoDongAdapter.OnItenClickLinstener(){
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getContext(),ProductDetailActivity.class);
                // The position is the adapter's own index into this same list, so
                // list.get(position) is the item that was tapped.
                intent.putExtra("productID",list.get(position).getShop_goods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void click(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Any exception in this block, e.g. a null result or null typeGoods, is only
                    // printed. The steps after the failing one are skipped, so the grid or the
                    // header image may stay unchanged.
                    try {
                        HuoDongBean huoDongBean = (HuoDongBean) msg.obj;
                        // Appends rather than replaces. A second reply with what 0 would add its
                        // items after the ones already shown.
                        list.addAll(huoDongBean.getResult().getTypeGoods());
                        springAdapter.notifyDataSetChanged();
                        // Passes the total number of items held, not just the size of this batch.
                        rv_producks.refreshComplete(list.size());
                        Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(huoDongBean.getResult().getTypeGoodsTopImageUrl())).into(img_head);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }
        }
    };

    private void getProducts() {
        Map<String, Object> map = new HashMap<>();
        // Every call asks for type 1 and shopGoodsId 1. Nothing else is passed.
        map.put("type",1);
        map.put("shopGoodsId",1);
        Http.post(getContext(), CallUrls.GETGOODSBYTYPE, map, myHandler, HuoDongBean.class);

    }
}
