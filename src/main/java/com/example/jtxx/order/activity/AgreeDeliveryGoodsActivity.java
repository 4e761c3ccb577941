/*
 * Shows the seller's return address and, when the title bar's info action is tapped, posts
 * agreement to a return or exchange request. initData starts an address lookup and reads the
 * order-goods id, request id and type from the launching intent. The shared mHandler gets both
 * server replies and tells them apart by msg.arg1: 1 is the address and 2 is the agreement. The
 * first returned address fills the three text views and sets addressId, which AgreeDelivery needs
 * before it sends anything. A successful agreement reply closes the screen.
 */
package com.example.jtxx.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 同意退换货
 */
public class AgreeDeliveryGoodsActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agree_delivery_goods;
    }

    @Override
    protected void initValues() {
        topView.setTitle("卖家同意退换货");
    }



    @ViewInject(R.id.tv_addressName)
    private TextView tv_name;
    @ViewInject(R.id.tv_addressPhoneNumber)
    private TextView tv_phoneNumber;
    @ViewInject(R.id.tv_addressContent)
    private TextView tv_addressContent;

    @Override
    protected void ininListener() {

        // Back closes the screen without sending anything; info is the only path that reaches
        // AgreeDelivery.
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
                toast("同意");
                // The toast above appears on every tap, even when AgreeDelivery then refuses
                // because no address has arrived yet.
                AgreeDelivery();

            }
        });

    }

    /**
     * These three values come from intent extras and are 0 when an extra is absent; they are sent
     * unchanged in the agreement request.
     */
    private long payOrderShopGoodsId;
    private long returnOrChangeId;
    private int type;

    @Override
    protected void initData() {
        // The address lookup is sent before the extras are read, and its reply arrives later
        // through mHandler. Until then addressId stays 0, so agreeing early is refused with a toast.
        getAddress();
        Intent intent = getIntent();
        payOrderShopGoodsId = intent.getLongExtra("payOrderShopGoodsId", 0);
        returnOrChangeId = intent.getLongExtra("returnOrChangeId", 0);
        // A missing type extra reads as 0, which AgreeDelivery treats the same as an explicit 0.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public void click(View v) {

    }

    /**
     * Stays 0 until a non-empty address reply arrives; AgreeDelivery reads 0 as "no return
     * address".
     */
    private long addressId;

    /**
     * 发送请求
     */
    private void getAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        // The trailing 1 matches case 1 of the arg1 switch in mHandler, where the reply is cast to
        // AddresBean.
        Http.post(this.getContext(), CallUrls.GETADDRESS, map, mHandler, AddresBean.class, 1);
    }

    /**
     * 处理数据
     */
    private MyHandler mHandler = new MyHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only msg.what == 0 is handled in each branch, so any other outcome of either request
            // leaves the screen unchanged with no message.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0://成功
                            AddresBean bean = (AddresBean) msg.obj;
                            // The size check keeps get(0) from failing when the account has no
                            // addresses; in that case addressId stays 0. Only the first address is
                            // ever used.
                            if (bean.getCode() == 0 && bean.getResult().size() != 0) {
                                // The parts are joined with no separator, so for example a
                                // province, city, district and street appear as one run of text.
                                StringBuffer content = new StringBuffer(bean.getResult().get(0).getProvince());
                                content.append(bean.getResult().get(0).getCity());
                                content.append(bean.getResult().get(0).getDistrictOrCounty());
                                content.append(bean.getResult().get(0).getDetailed());

                                tv_name.setText(bean.getResult().get(0).getName());
                                tv_phoneNumber.setText(bean.getResult().get(0).getPhone());
                                tv_addressContent.setText(content);
                                addressId = bean.getResult().get(0).getAccountAddressId();
                            }
                            break;

                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0://成功
                            AllOrderBean bean = (AllOrderBean) msg.obj;
                            // A nonzero code leaves the screen open and shows nothing.
                            if (bean.getCode() == 0) {
                                toast("已同意退换货");
                                finish();
                            }
                            break;

                    }
                    break;
            }
        }
    };

    /**
     * 同意
     */
    private void AgreeDelivery() {
        if (addressId == 0) {
            toast("暂无退货地址");
            return;
        }
        Map<String, Object> tb = new HashMap<>();
        // The address id goes in its own map, which is nested under the tbAddress key of the
        // request.
        tb.put("accountAddressId", addressId);
        Map<String, Object> map = new HashMap<>();
        // Type 0 sends state "4" and type 1 sends "3"; any other type sends no state key at all.
        if (type == 0) {
            map.put("state", "4");
        } else if (type == 1) {
            map.put("state", "3");
        }
        map.put("accountId", MyApplication.getUserId_2());
        map.put("payOrderShopGoodsId", payOrderShopGoodsId);
        map.put("returnOrChangeId", returnOrChangeId);
        map.put("tbAddress", tb);
        // The trailing 2 routes the reply to case 2 of the handler, where it is read as an
        // AllOrderBean.
        Http.post(this.getContext(), CallUrls.HANDLERETURNINGORCHANGING, map, mHandler, AllOrderBean.class, 2);
    }
}
