/*
 * Displays one order's details from objects passed in the Intent: the shop order bean under
 * resultBean and its goods list under resultList. initValues fills the state label, address, buyer
 * message, totals, creation time and order id. It then sets up the goods list and a two-column
 * grid below it. The order state chooses the label and how the two action buttons look. Contacting
 * the merchant opens a chat screen for the shop id, and the back action closes the screen.
 */
package com.example.jtxx.order.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.activity.TalkAcitivity;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.order.adapter.AllOrderAdpter;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.view.TopView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PendingPaymentActivity extends BaseActivity {

    List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeensNew;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.recycler2)
    private RecyclerView recycler2;
    @ViewInject(R.id.nestedScrollView)
    private NestedScrollView nestedScrollView;
    private int state;
    private AllOrderBean.ResultBean.ShopListBean bean;
    String state_name;
    @ViewInject(R.id.pay_orderid)
    private TextView pay_orderid;
    @ViewInject(R.id.order_state)
    private TextView order_state;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.tdf)
    private TextView tdf;
    @ViewInject(R.id.zj)
    private TextView zj;
    @ViewInject(R.id.ze)
    private TextView ze;
    @ViewInject(R.id.qxdd)
    private TextView qxdd;
    @ViewInject(R.id.fk)
    private TextView fk;
    @ViewInject(R.id.order_createTime)
    private TextView order_createTime;
    @ViewInject(R.id.rl_contactMerchant)
    private RelativeLayout rl_contactMerchant;
    @ViewInject(R.id.user_messge)
    private TextView user_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pending_payment;
    }

    @Override
    protected void initValues() {
        // Both extras must be present. bean is dereferenced straight away, and the goods list is
        // iterated below.
        goodsListBeensNew = (List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean>) getIntent().getSerializableExtra("resultList");
        bean = (AllOrderBean.ResultBean.ShopListBean) getIntent().getSerializableExtra("resultBean");
        state = bean.getState();
        // Only states 1 to 4 are handled, and any other state leaves state_name null and the
        // buttons unchanged. State 2 hides the left button, and state 3 relabels both buttons.
        switch (state) {
            case 1:
                state_name = "待付款";
                break;
            case 2:
                state_name = "待发货";
                qxdd.setVisibility(View.GONE);
                break;
            case 3:
                state_name = "待收货";
                fk.setText("确认收货");
                qxdd.setText("追踪物流");
                break;
            case 4:
                state_name = "待评价";
                break;
        }

        order_state.setText(state_name);
        name.setText(bean.getAddressName());
        phone.setText(bean.getAddressPhone());
        // The full address is the four address parts joined with no separator.
        tdf.setText(bean.getAddressProvince() + bean.getAddressCity() + bean.getAddressDistrictOrCounty() + bean.getAddressDetailed());
        // Each non-empty message overwrites the previous one, so the last goods item with a
        // message wins. If no item has one, the view keeps its layout text.
        for (int i = 0; i < goodsListBeensNew.size(); i++) {
            if (!TextUtils.isEmpty(goodsListBeensNew.get(i).getUser_message())) {
                user_message.setText(goodsListBeensNew.get(i).getUser_message());
            }
        }

        // If the price does not parse as a long, or any step here throws, the exception is only
        // printed. The remaining fields in this block, the creation time and order id, are then
        // left unset.
        try {
            // Subtotal and total show the same pay price, converted by AmountUtils.changeF2Y and
            // wrapped in a currency sign and unit.
            zj.setText("￥"+ AmountUtils.changeF2Y(Long.valueOf(bean.getPayPrice())) + "元");
            ze.setText("￥"+ AmountUtils.changeF2Y(Long.valueOf(bean.getPayPrice())) + "元");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createTime is taken as milliseconds since the epoch and formatted in the device's
            // default time zone.
            String data  = dateFormat.format(new Date(bean.getCreateTime()));
            order_createTime.setText(data);
            pay_orderid.setText(String.valueOf(bean.getPayOrderId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fill viewport stretches the scroll content to at least the screen height. Disabling
        // nested scrolling on both lists leaves all scrolling to the outer NestedScrollView, so
        // the lists lay out at full height inside it.
        nestedScrollView.setFillViewport(true);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        AllOrderAdpter allOrderAdpter = new AllOrderAdpter(this, goodsListBeensNew);
        recycler.setAdapter(allOrderAdpter);
        recycler.setNestedScrollingEnabled(false);


        // The second list shows SpringAdapter items in a two-column grid.
        SpringAdapter adapter=new SpringAdapter(this);
        recycler2.setLayoutManager(new GridLayoutManager(this,2));
        recycler2.setAdapter(adapter);
        recycler2.setNestedScrollingEnabled(false);

    }

    @Override
    protected void ininListener() {
        qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (state){
                    case 1:

                        break;
                }
            }
        });
        fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Opens the chat screen, passing the shop id as a string under otheruserID.
        rl_contactMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TalkAcitivity.class);
                intent.putExtra("otheruserID", String.valueOf(bean.getShopId()));
                startActivity(intent);
            }
        });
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

    /**
     * Injected like the other views and used by ininListener for the back action.
     */
    @ViewInject(R.id.topView)
    private TopView topView;

}
