/*
 * Shows the after-sale history of one ordered goods item and lets the current account act on it.
 * initData reads payOrderShopGoodsId from the intent and posts one detail request. Its response
 * arrives on arg1 1, fills the history list and the goods, address and latest-application views,
 * and picks the visible action buttons from the first history entry's state and the account
 * status. The button methods read the stored response bean. They either open DeliveryGoodsActivity
 * or AgreeDeliveryGoodsActivity, or post a HANDLERETURNINGORCHANGING request whose reply arrives
 * on arg1 2, 3 or 4 and raises a toast when its code is 0.
 */
package com.example.jtxx.order.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.adapter.AfterSaledDetailAdapter;
import com.example.jtxx.order.bean.AfterSaledDetailBean;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class RefundDetailsActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_historyState)
    private RecyclerView rv_hositoryState;
    @ViewInject(R.id.tv_refundReason)
    private TextView tv_refundReason;
    @ViewInject(R.id.tv_refundAmount)
    private TextView tv_refundAmount;
    @ViewInject(R.id.tv_deliveryDescription)
    private TextView tv_deliveryDescription;
    @ViewInject(R.id.tv_orderCreateTime)
    private TextView tv_orderCreateTime;
    @ViewInject(R.id.tv_orderNumber)
    private TextView tv_orderNumber;
    @ViewInject(R.id.tv_goodsTotalPrice)
    private TextView tv_goodsTotalPrice;
    @ViewInject(R.id.tv_deliverGood)
    private TextView tv_deliverGood;
    @ViewInject(R.id.tv_refund)
    private TextView tv_refund;
    @ViewInject(R.id.tv_refuse)
    private TextView tv_refuse;
    @ViewInject(R.id.tv_agree)
    private TextView tv_agree;
    @ViewInject(R.id.tv_addressName)
    private TextView tv_addressName;
    @ViewInject(R.id.tv_addressPhoneNumber)
    private TextView tv_addressPhoneNumber;
    @ViewInject(R.id.tv_addressContent)
    private TextView tv_addressContent;
    @ViewInject(R.id.tv_colorName)
    private TextView tv_colorName;
    @ViewInject(R.id.tv_goodPrice)
    private TextView tv_goodPrice;
    @ViewInject(R.id.shopping_name)
    private TextView shopping_name;
    @ViewInject(R.id.image_good)
    private ImageView image_good;
    @ViewInject(R.id.confirm)
    private TextView confirm;
    @ViewInject(R.id.connect)
    private TextView connect;

    @ViewInject(R.id.textView2)
    private TextView textView2;

    /**
     * Read once in initData from the intent extra of the same name, defaulting to 0 when absent,
     * and sent as the only parameter of the detail request.
     */
    private long payOrderShopGoodsId;

    private AfterSaledDetailAdapter saledDetailAdapter;
    /**
     * The list handed to the adapter in initData; the detail handler appends each response's
     * history entries to it and then calls notifyDataSetChanged.
     */
    private List<AfterSaledDetailBean.ResultBean.ListBean> list = new ArrayList<>();

    private List<AfterSaledDetailBean.ResultBean> resultBeen = new ArrayList<>();

    /**
     * Detail response stored by the arg1 1 branch; deliveryGoods, agree, confirmGoods, refuse and
     * refund all read it, so those actions rely on that response having arrived with non-empty
     * history and goods lists.
     */
    private AfterSaledDetailBean bean;
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the tag each Http.post call in this class passes as its last argument
            // (1 detail, 2 refund, 3 confirm receipt, 4 refuse); in every branch only msg.what 0
            // is handled and any other what is ignored.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            bean = (AfterSaledDetailBean) msg.obj;

                            // When code is not 0 nothing is shown; the list stays as it was while
                            // the field still holds this response.
                            if (bean.getCode() == 0) {
                                // Appends rather than replaces, so each response adds its entries
                                // after any already in the list.
                                list.addAll(bean.getResult().getList());
                                saledDetailAdapter.notifyDataSetChanged();

                                // Everything below runs inside one try: an exception anywhere,
                                // such as get(0) on an empty goods or history list, is printed and
                                // leaves every later view and the button visibility unset.
                                try {
                                    AfterSaledDetailBean.ResultBean.PayOrderShopBean orderShopBean = bean.getResult().getPayOrderShop();
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // Only the first goods item is displayed. Each SKU group adds
                                    // one line "oneLevelName:twoLevelName", so groups Color/Red
                                    // and Size/M give "Color:Red\nSize:M\n"; a null group list
                                    // leaves the text empty.
                                    if (orderShopBean.getGoodsList().get(0).getShopGoodsSkuGroupName() != null) {
                                        for (AfterSaledDetailBean.ResultBean.PayOrderShopBean.GoodsListBean.ShopGoodsSkuGroupNameBean shopGppdsSkuGroupNameBean : orderShopBean.getGoodsList().get(0).getShopGoodsSkuGroupName()) {
                                            stringBuffer.append(shopGppdsSkuGroupNameBean.getOneLevelName() + ':' + shopGppdsSkuGroupNameBean.getTwoLevelName() + "\n");
                                        }
                                    }
                                    tv_colorName.setText(stringBuffer);

                                    // The first item's pay total, passed through
                                    // AmountUtils.changeF2Y, is shown here and again as the goods
                                    // total further down.
                                    tv_goodPrice.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(orderShopBean.getGoodsList().get(0).getPayTotalPrice())));
                                    shopping_name.setText(orderShopBean.getGoodsList().get(0).getShopGoodsName());
                                    Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(orderShopBean.getGoodsList().get(0).getShopGoodsHomeImg())).into(image_good);

                                    tv_addressName.setText(orderShopBean.getAddressName());
                                    tv_addressPhoneNumber.setText(orderShopBean.getAddressPhone());
                                    // Province, city, district and detailed address are joined
                                    // with no separator between them.
                                    StringBuffer buffer = new StringBuffer(orderShopBean.getAddressProvince());
                                    buffer.append(orderShopBean.getAddressCity());
                                    buffer.append(orderShopBean.getAddressDistrictOrCounty());
                                    buffer.append(orderShopBean.getAddressDetailed());
                                    tv_addressContent.setText(buffer);

                                    //最近一次售后申请原因
                                    tv_refundReason.setText(bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReason());

                                    //最近一次售后退款金额
                                    tv_refundAmount.setText("￥ " + String.valueOf(bean.getResult().getList().get(bean.getResult().getList().size() - 1).getRefund()));

                                    //最近一次售后申请描述
                                    tv_deliveryDescription.setText(bean.getResult().getList().get(bean.getResult().getList().size() - 1).getDescription());

                                    //订单创建时间
                                    Date date = new Date(orderShopBean.getCreateTime());
                                    // createTime is taken as epoch milliseconds and formatted in
                                    // the device's default time zone.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String time = format.format(date);
                                    tv_orderCreateTime.setText(time);

                                    //物流单号
                                    tv_orderNumber.setText(orderShopBean.getLogisticsNum());
                                    tv_goodsTotalPrice.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(orderShopBean.getGoodsList().get(0).getPayTotalPrice())));


                                    // Button visibility is chosen from the state of the first
                                    // history entry, while reason, refund and description above
                                    // come from the last one. Status 1 accounts are offered
                                    // agree/refuse on states 1, 2 and 5 and confirm on 6; other
                                    // accounts get deliver on 3 and 4 and confirm on 8. States
                                    // outside 1 to 10 change no button.
                                    switch (bean.getResult().getList().get(0).getState()) {

                                        // Each case only sets the views it names; any other button
                                        // keeps the visibility it had from the layout or an
                                        // earlier response.
                                        case 1:
                                            //买家换货
                                            textView2.setText("买家申请换货");
                                            //卖家换货
                                            if (MyApplication.getUser_2().getResult().getStatus() == 1) {
                                                tv_refuse.setVisibility(View.VISIBLE);
                                                tv_agree.setVisibility(View.VISIBLE);

                                            }
                                            break;
                                        case 2:
                                            //买家退货
                                            textView2.setText("买家申请退货");

                                            if (MyApplication.getUser_2().getResult().getStatus() == 1) {

                                                tv_refuse.setVisibility(View.VISIBLE);
                                                tv_agree.setVisibility(View.VISIBLE);

                                            }
                                            break;
                                        case 3:
                                            //卖家同意换货
                                            textView2.setText("卖家同意换货");


                                            // States 3 and 4 show the deliver button only to
                                            // accounts whose status is not 1, and hide agree and
                                            // refuse for everyone.
                                            if (MyApplication.getUser_2().getResult().getStatus() != 1) {

                                                tv_deliverGood.setVisibility(View.VISIBLE);
                                            }
                                            tv_refuse.setVisibility(View.GONE);
                                            tv_agree.setVisibility(View.GONE);


                                            break;
                                        case 4:
                                            //卖家同意退货
                                            textView2.setText("卖家同意退货");

                                            if (MyApplication.getUser_2().getResult().getStatus() != 1) {

                                                tv_deliverGood.setVisibility(View.VISIBLE);
                                            }

                                            tv_refuse.setVisibility(View.GONE);
                                            tv_agree.setVisibility(View.GONE);

                                            break;
                                        case 5:
                                            //买家申请退款
                                            textView2.setText("买家申请退款");

                                            if (MyApplication.getUser_2().getResult().getStatus() == 1) {

                                                tv_refuse.setVisibility(View.VISIBLE);
                                                tv_agree.setVisibility(View.VISIBLE);
                                            }

                                            break;
                                        case 6:
                                            //买家已发货
                                            textView2.setText("买家已发货");

                                            // confirmGoods posts state "9" when the first goods
                                            // item is also in state 6.
                                            if (MyApplication.getUser_2().getResult().getStatus() == 1) {

                                                confirm.setVisibility(View.VISIBLE);
                                            } else {

                                                confirm.setVisibility(View.GONE);
                                            }

                                            tv_deliverGood.setVisibility(View.GONE);

                                            break;
                                        case 7:
                                            //买家已收货
                                            textView2.setText("买家已收货");

                                            // States 7 and 10 hide all five action buttons
                                            // whatever the account status.
                                            tv_refund.setVisibility(View.GONE);
                                            confirm.setVisibility(View.GONE);
                                            tv_deliverGood.setVisibility(View.GONE);
                                            tv_refuse.setVisibility(View.GONE);
                                            tv_agree.setVisibility(View.GONE);

                                            break;
                                        case 8:
                                            //卖家已发货
                                            textView2.setText("卖家发货");

                                            // confirmGoods posts state "7" when the first goods
                                            // item is also in state 8.
                                            if (MyApplication.getUser_2().getResult().getStatus() != 1) {

                                                confirm.setVisibility(View.VISIBLE);
                                            }
                                            tv_refuse.setVisibility(View.GONE);
                                            tv_agree.setVisibility(View.GONE);

                                            break;
                                        case 9:
                                            //卖家已收货
                                            textView2.setText("卖家已收货");

                                            confirm.setVisibility(View.GONE);

                                            // For status 1 accounts the offered step depends on
                                            // the latest application: a return (state 2) offers
                                            // refund, an exchange (state 1) offers delivery, and
                                            // any other latest state offers neither.
                                            if (MyApplication.getUser_2().getResult().getStatus() == 1) {
                                                if (bean.getResult().getList().get(bean.getResult().getList().size() - 1).getState() == 2) {

                                                    tv_refund.setVisibility(View.VISIBLE);

                                                } else if (bean.getResult().getList().get(bean.getResult().getList().size() - 1).getState() == 1) {

                                                    tv_deliverGood.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            break;
                                        case 10:
                                            //退款中
                                            textView2.setText("退款中");

                                            tv_refund.setVisibility(View.GONE);
                                            confirm.setVisibility(View.GONE);
                                            tv_deliverGood.setVisibility(View.GONE);
                                            tv_refuse.setVisibility(View.GONE);
                                            tv_agree.setVisibility(View.GONE);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            // This local bean shadows the field, so refund, confirm and refuse
                            // replies never replace the detail response the buttons read; none of
                            // these branches reloads the details either.
                            AllOrderBean bean = (AllOrderBean) msg.obj;

                            if (bean.getCode() == 0) {
                                ToastUtil.toast(getContext(), "已退款");
                            }

                            break;
                    }
                    break;
                case 3:
                    switch (msg.what) {
                        case 0:
                            AllOrderBean bean = (AllOrderBean) msg.obj;

                            if (bean.getCode() == 0) {
                                ToastUtil.toast(getContext(), "已确认收货");
                            }

                            break;
                    }
                    break;
                case 4:
                    switch (msg.what) {
                        case 0:
                            AllOrderBean bean = (AllOrderBean) msg.obj;

                            if (bean.getCode() == 0) {
                                ToastUtil.toast(getContext(), "商家拒绝售后");
                            }

                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initValues() {
        // Status 1 accounts have the connect button hidden; other accounts keep the layout's
        // visibility.
        if (MyApplication.getUser_2().getResult().getStatus() == 1) {

            connect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ininListener() {

        // Only onBack does anything; it closes the screen.
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }

            @Override
            public void onBack() {

                finish();
            }
        });

        // Each action button only forwards to its method; which buttons are visible is decided by
        // the detail handler.
        tv_deliverGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deliveryGoods();
            }
        });

        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refund();
            }
        });


        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                agree();
            }
        });

        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refuse();
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmGoods();
            }
        });
    }

    @Override
    protected void initData() {

        // Must run before getHositoryState, which sends this id.
        payOrderShopGoodsId = getIntent().getLongExtra("payOrderShopGoodsId", 0);

        // The adapter is created before the request is posted because the detail handler calls
        // notifyDataSetChanged on it.
        saledDetailAdapter = new AfterSaledDetailAdapter(getContext(), list);
        getHositoryState();
        rv_hositoryState.setAdapter(saledDetailAdapter);
        rv_hositoryState.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void click(View v) {

    }

    /**
     * 获取售后历史状态信息
     */
    private void getHositoryState() {

        Map<String, Object> map = new HashMap<>();
        map.put("payOrderShopGoodsId", payOrderShopGoodsId);

        // Tag 1 routes the AfterSaledDetailBean response to the arg1 1 branch of mHandler.
        Http.post(getContext(), CallUrls.GETSOLDDETAILBYUSER, map, mHandler, AfterSaledDetailBean.class, 1);
    }


    /**
     * 去发货
     */

    private void deliveryGoods() {

        // createTime is formatted the same way as on screen and passed as a string extra.
        Date date = new Date(bean.getResult().getPayOrderShop().getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);

        Intent intent = new Intent(getContext(), DeliveryGoodsActivity.class);
        intent.putExtra("createTime", time);
        // The goods id comes from the first goods item of the response rather than from the
        // intent's id, and returnOrChangeId from the last history entry.
        intent.putExtra("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
        intent.putExtra("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());

        // type follows the first goods item's state: 3 or 4 give 0, 9 gives 1, and any other state
        // sends no type extra.
        switch (bean.getResult().getPayOrderShop().getGoodsList().get(0).getState()) {

            case 3:
            case 4:
                intent.putExtra("type", 0);
                break;
            case 9:
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }

    /**
     * 同意申请
     */
    private void agree() {

        // Branches on the latest history entry: a return (2) opens AgreeDeliveryGoodsActivity with
        // type 0, an exchange (1) opens it with type 1, a refund request (5) posts state "10" at
        // once, and any other state does nothing.
        if (bean.getResult().getList().get(bean.getResult().getList().size() - 1).getState() == 2) {

            Intent intent = new Intent(getContext(), AgreeDeliveryGoodsActivity.class);
            intent.putExtra("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
            intent.putExtra("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());
            intent.putExtra("type", 0);
            startActivity(intent);

        } else if (bean.getResult().getList().get(bean.getResult().getList().size() - 1).getState() == 1) {

            Intent intent = new Intent(getContext(), AgreeDeliveryGoodsActivity.class);
            intent.putExtra("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
            intent.putExtra("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());
            intent.putExtra("type", 1);
            startActivity(intent);


        } else if (bean.getResult().getList().get(bean.getResult().getList().size() - 1).getState() == 5) {


            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            map.put("state", "10");
            map.put("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
            map.put("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());
            // Same request as refund(), so its reply shows the "已退款" toast on the arg1 2 branch.
            Http.post(getContext(), CallUrls.HANDLERETURNINGORCHANGING, map, mHandler, AllOrderBean.class, 2);
        }
    }

    /**
     * 确认收货
     */
    private void confirmGoods() {

        Map<String, Object> map = new HashMap<>();
        // The state sent is derived from the first goods item: 6 becomes "9" and 8 becomes "7";
        // for any other state no state key is put and the request is posted without it.
        if (bean.getResult().getPayOrderShop().getGoodsList().get(0).getState() == 6) {

            map.put("state", "9");
        } else if (bean.getResult().getPayOrderShop().getGoodsList().get(0).getState() == 8) {

            map.put("state", "7");
        }

        map.put("accountId", MyApplication.getUserId_2());
        map.put("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
        map.put("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());
        // Tag 3 shows the confirm toast when the reply's code is 0.
        Http.post(getContext(), CallUrls.HANDLERETURNINGORCHANGING, map, mHandler, AllOrderBean.class, 3);


    }

    /**
     * 拒绝申请
     */
    private void refuse() {

        // The same request as the after-sale list's refuse button: state "11", answered on the
        // arg1 == 4 branch.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("state", "11");
        map.put("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
        map.put("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());
        Http.post(getContext(), CallUrls.HANDLERETURNINGORCHANGING, map, mHandler, AllOrderBean.class, 4);
    }

    /**
     * 退款
     */


    private void refund() {

        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        // State "10" is the value the detail handler labels "退款中"; the reply arrives on arg1 2.
        map.put("state", "10");
        map.put("payOrderShopGoodsId", bean.getResult().getPayOrderShop().getGoodsList().get(0).getPayOrderShopGoodsId());
        map.put("returnOrChangeId", bean.getResult().getList().get(bean.getResult().getList().size() - 1).getReturnOrChangeId());

        Http.post(getContext(), CallUrls.HANDLERETURNINGORCHANGING, map, mHandler, AllOrderBean.class, 2);
    }


}
