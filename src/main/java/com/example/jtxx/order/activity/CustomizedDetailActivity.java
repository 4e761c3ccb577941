/*
 * Shows one customized goods item taken from the launching intent: a group image, plus a list
 * built from its sku group name that is never refreshed and never pages. All setup happens in
 * initValues, and initData and click do nothing.
 */
package com.example.jtxx.order.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.order.adapter.CustomizedDetailSkuAdapter;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 *  定制详情
 */
public class CustomizedDetailActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.img_group)
    private ImageView img_group;
    @ViewInject(R.id.rv_sku)
    private LRecyclerView rv_sku;
    private AllOrderBean.ResultBean.ShopListBean.GoodsListBean goodsBean;
    private CustomizedDetailSkuAdapter customizedDetailSkuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customized_detail;
    }

    @Override
    protected void initValues() {
        topView.setTitle("定制详情");
        // The intent must carry a serializable under "customizedDetail"; the next lines use
        // goodsBean without a null check.
        goodsBean = (AllOrderBean.ResultBean.ShopListBean.GoodsListBean) getIntent().getExtras().getSerializable("customizedDetail");
        customizedDetailSkuAdapter = new CustomizedDetailSkuAdapter(getContext(), goodsBean.getShopGoodsSkuGroupName());
        // rv_sku receives the LRecyclerViewAdapter wrapper rather than the sku adapter itself, so
        // rows are built by the wrapped adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(customizedDetailSkuAdapter);
        rv_sku.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_sku.setAdapter(lRecyclerViewAdapter);
        //禁用下拉刷新功能
        rv_sku.setPullRefreshEnabled(false);
        //禁用加载更多功能
        rv_sku.setLoadMoreEnabled(false);

        // The stored image value goes through QiNiuUpImageUtil.getUrl before Glide loads it into
        // the header image.
        Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(goodsBean.getShopGoodsSkuGroupImg())).into(img_group);
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }
}
