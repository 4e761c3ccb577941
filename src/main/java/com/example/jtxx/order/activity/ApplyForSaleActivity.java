/*
 * Offers three after-sale choices as cards, and each one opens EditRefundsActivity with the same
 * order details. initData copies the order-goods id, order-shop id, shop id, a goods list and a
 * position from the launching intent. Each card listener passes these on unchanged, adds type 0, 1
 * or 2 depending on the card, and then finishes. Missing extras arrive as 0, or as null for the
 * list.
 */
package com.example.jtxx.order.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.view.TopView;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 申请售后
 */
public class ApplyForSaleActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.thtk)
    private CardView thtk;
    @ViewInject(R.id.jtk)
    private CardView jtk;
    @ViewInject(R.id.hh)
    private CardView hh;
    /**
     * All three ids default to 0 when absent and are only forwarded, never checked here.
     */
    private long payOrderShopGoodsId, payOrderShopId, shopId;
    /**
     * This screen never reads the list or the position itself; both are handed on so
     * EditRefundsActivity gets the same values this screen received.
     */
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> listBeen;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_sale;
    }

    @Override
    protected void initValues() {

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
        // The first card sends type 0.
        thtk.setOnClickListener(new View.OnClickListener() {//退货退款
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditRefundsActivity.class);
                intent.putExtra("payOrderShopGoodsId", payOrderShopGoodsId);
                intent.putExtra("payOrderShopId", payOrderShopId);
                intent.putExtra("shopId", shopId);
                // The cast holds because listBeen came from getSerializableExtra; a null list is
                // passed on as null.
                intent.putExtra("goodsListBean", (Serializable) listBeen);
                intent.putExtra("position", position);
                intent.putExtra("type", 0);
                startActivity(intent);
                // Finishing removes this picker, so leaving EditRefundsActivity returns to the
                // screen that opened the picker.
                finish();
            }
        });
        // The second card is the same as the first except that it sends type 1.
        jtk.setOnClickListener(new View.OnClickListener() {//仅退款
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditRefundsActivity.class);
                intent.putExtra("payOrderShopGoodsId", payOrderShopGoodsId);
                intent.putExtra("payOrderShopId", payOrderShopId);
                intent.putExtra("shopId", shopId);
                intent.putExtra("goodsListBean", (Serializable) listBeen);
                intent.putExtra("position", position);
                // Only this value differs from the other two listeners.
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
        });
        // The third card sends type 2, so EditRefundsActivity receives one of three distinct
        // types.
        hh.setOnClickListener(new View.OnClickListener() {//换货
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditRefundsActivity.class);
                intent.putExtra("payOrderShopGoodsId", payOrderShopGoodsId);
                intent.putExtra("payOrderShopId", payOrderShopId);
                intent.putExtra("shopId", shopId);
                intent.putExtra("goodsListBean", (Serializable) listBeen);
                intent.putExtra("position", position);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        payOrderShopGoodsId = intent.getLongExtra("payOrderShopGoodsId", 0);
        payOrderShopId = intent.getLongExtra("payOrderShopId", 0);
        shopId = intent.getLongExtra("shopId", 0);
        // The generic cast is unchecked, so element types are only tested when the list's items
        // are later used as GoodsListBean.
        listBeen = (List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean>) intent.getSerializableExtra("goodsListBean");
        position = intent.getIntExtra("position", 0);
    }

    @Override
    public void click(View v) {

    }
}
