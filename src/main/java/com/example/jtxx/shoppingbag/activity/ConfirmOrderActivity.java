/*
 * Shows the shopping-bag items passed in under "resultList", the delivery address and the total to
 * pay, then creates the order and starts Alipay or WeChat payment. Server replies and the Alipay
 * result arrive through Myhandler, told apart by msg.arg1: 1 is the Alipay result, 2 the default
 * address, 3 the created order. The address comes from the server's default, or from an address
 * picked in AddressListActivity, which returns result code 1. Three static fields, instance,
 * defAddressBean and mTotal, are shared across instances and readable from other classes through
 * instance and getDefAddressBean. Pay stays blocked until accountAddressId holds a real address
 * id, and payType follows whichever of the two checkboxes was last checked.
 */
package com.example.jtxx.shoppingbag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.alipay.AliPay;
import com.example.jtxx.alipay.PayResult;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.shoppingbag.adapter.ExpandableListViewAdapter;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.shoppingbag.bean.DefAddressBean;
import com.example.jtxx.shoppingbag.bean.PayBean;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;
import com.example.jtxx.wxapi.WXPay;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ConfirmOrderActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.ex_listview)
    private ExpandableListView ex_listview; //商品列表

    /**
     * Read from the Intent in initValues; each group must hold at least one goods item, because
     * its last item is marked as a footer.
     */
    private java.util.List<ShoppingBagBean.ResultBean> resultList;

    private TextView text_name; //收货人
    private TextView text_number;//电话
    private RelativeLayout address;  //地址栏
    private TextView address_name;  //地址名称
    private CheckBox ali_pay;  //支付宝支付
    private CheckBox wchat_pay; //微信支付
    @ViewInject(R.id.pay)
    private TextView pay;  //确认支付

    LRecyclerViewAdapter mLRecyclerViewAdapter;

    private ExpandableListViewAdapter expandableListAdapter;

    @ViewInject(R.id.actually_paid)
    private TextView actually_paid; //实付款

    /**
     * A value of -1 means no address yet. Pay refuses to submit until setAddress has replaced it.
     */
    private long accountAddressId = -1; //addressId

    /**
     * 1 is Alipay and 2 is WeChat, the same values case 3 compares with getReqPayType.
     */
    private int payType = 1;  //支付方式

    /**
     * Points at the live screen; onDestroy clears it only if it still points at this instance, so
     * a newer screen that has already replaced it is not cleared.
     */
    public static ConfirmOrderActivity instance;

    /**
     * These are static, so they are shared by all instances and outlive this screen.
     * getDefAddressBean and the Alipay success path need the GETDEFADDRESS reply (handler case 2)
     * or a picked address to have arrived first, or defAddressBean is null.
     */
    private static DefAddressBean defAddressBean; //支付宝支付传地址

    /**
     * Holds the formatted total with "元" appended, set in initValues and again each time the
     * adapter reports a change.
     */
    private static String mTotal = ""; //实付款


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    public static AddresBean.ResultBean getDefAddressBean() {
        // Writes the current total into the shared address bean itself before returning it, so
        // later readers of that bean see the total too.
        defAddressBean.getResult().setTotal(mTotal);
        return defAddressBean.getResult();
    }

    /**
     * 地址
     */
    private void setAddress(DefAddressBean bean) {
        // Storing a real id here is what lets the Pay button submit the order.
        accountAddressId = bean.getResult().getAccountAddressId();
        text_name.setText(bean.getResult().getName());
        text_number.setText(bean.getResult().getPhone());
        // The address parts are joined with no separator between them.
        address_name.setText(
                bean.getResult().getProvince() +
                        bean.getResult().getCity() +
                        bean.getResult().getDistrictOrCounty() +
                        bean.getResult().getDetailed());
    }

    @Override
    protected void initValues() {
        instance = this;
        // Inflated against the list for layout params but not attached here; they are added as
        // header and footer further down.
        View head = LayoutInflater.from(this)
                .inflate(R.layout.include_confirm_order_head, ex_listview, false);
        View footer = LayoutInflater.from(this)
                .inflate(R.layout.include_confirm_order_footer, ex_listview, false);
        text_name = (TextView) head.findViewById(R.id.text_name);
        text_number = (TextView) head.findViewById(R.id.text_number);
        address = (RelativeLayout) head.findViewById(R.id.address);
        address_name = (TextView) head.findViewById(R.id.address_name);

        ali_pay = (CheckBox) footer.findViewById(R.id.ali_pay);
        wchat_pay = (CheckBox) footer.findViewById(R.id.wchat_pay);

        // Matches the initial payType of 1.
        ali_pay.setChecked(true);
        final Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        // Tag 2: the reply fills in the default address, if the server has one.
        Http.post(this, CallUrls.GETDEFADDRESS, map, handler, DefAddressBean.class, 2);

        /*取出传过来的商品数组*/
        resultList = (List<ShoppingBagBean.ResultBean>) getIntent().getSerializableExtra("resultList");

        // Sums buySum × groupPriceFen over every item of every group; e.g. 2 × 1999 plus 1 × 500
        // gives 4498, which changeF2Y turns into the text shown.
        long zz = 0;
        for (int i = 0; i < resultList.size(); i++) {
            for (int j = 0; j < resultList.get(i).getAccountShoppingGoods().size(); j++)  {
                long l = resultList.get(i).getAccountShoppingGoods().get(j).getGroupPriceFen();
                zz += (resultList.get(i).getAccountShoppingGoods().get(j).getBuySum() * l);
            }
        }


        // If conversion throws, mTotal keeps its previous value and the label is not updated.
        try {
            mTotal = AmountUtils.changeF2Y(zz) + "元" ;
            actually_paid.setText(mTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < resultList.size(); i++) {
            // Marks the last item of each group as its footer; a group with no items would make
            // get(-1) throw.
            resultList.get(i).getAccountShoppingGoods().get(resultList.get(i).getAccountShoppingGoods().size() - 1).setFooter(true);
        }

        expandableListAdapter = new ExpandableListViewAdapter(this, resultList);
        ex_listview.setAdapter(expandableListAdapter);//设置适配器
        ex_listview.addHeaderView(head);
        ex_listview.addFooterView(footer);
        ex_listview.setGroupIndicator(null); //去掉默认带的箭头
        // Lets child views inside rows take focus before the list itself.
        ex_listview.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        ex_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ex_listview.requestFocus();
                ex_listview.setFocusable(true);
                ex_listview.setFocusableInTouchMode(true);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //设置expandlistview展开
        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
            ex_listview.expandGroup(i);
        }

        //去掉点击NoteGroup的效果
        ex_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so a tap does not collapse the group.
                return true;
            }
        });

    }

    private Handler handler = new Myhandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    // The address picked in AddressListActivity arrives under "resultBean" with
                    // result code 1.
                    AddresBean.ResultBean bean = (AddresBean.ResultBean) data.getSerializableExtra("resultBean");
                    // It is wrapped in a new DefAddressBean so setAddress and the Alipay success
                    // path can use it just as they use the server's default.
                    DefAddressBean beans = new DefAddressBean();
                    beans.setResult(bean);
                    setAddress(beans);
                    defAddressBean = beans;
                    break;
            }
        }
    }


    private static class Myhandler extends Handler {
        private WeakReference<Activity> weakReference;

        public Myhandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ConfirmOrderActivity confirmOrderActivity = (ConfirmOrderActivity) weakReference.get();
            if (confirmOrderActivity == null) {
                return;
            }
            // Cases: 1 is the Alipay result string, 2 the default-address reply, 3 the
            // created-order reply.
            switch (msg.arg1) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.toast(confirmOrderActivity, "支付成功");
                        // The success screen shows the default address from the server, or the
                        // address picked through onActivityResult, which replaces defAddressBean.
                        defAddressBean.getResult().setTotal(mTotal);
                        Intent it = new Intent(confirmOrderActivity, PaySuccessActivity.class);
                        it.putExtra("resultBean", defAddressBean.getResult());
                        confirmOrderActivity.startActivity(it);
                        confirmOrderActivity.finish();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.toast(confirmOrderActivity, "支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Intent intent = new Intent(confirmOrderActivity, MyOrderActivity.class);
                            intent.putExtra("orderCode", 0);
                            confirmOrderActivity.startActivity(intent);
                            confirmOrderActivity.finish();
                            ToastUtil.toast(confirmOrderActivity, "支付失败");
                        }
                    }
                    break;

                case 2:
                    // Stored before the code is checked, so any reply, failed or not, replaces the
                    // shared bean; a null reply makes getCode throw, which the catch prints.
                    defAddressBean = (DefAddressBean) msg.obj;
                    try {
                        if (defAddressBean.getCode() == 0) {
                            // With no default address, result is null and accountAddressId stays
                            // -1, so Pay asks the user to add an address.
                            if (defAddressBean.getResult() != null) {
                                confirmOrderActivity.setAddress(defAddressBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    PayBean baseBean = (PayBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        if (baseBean.getResult().getReqPayType() == 1) {
                            // AliPay.pay receives this screen's handler, and case 1 is the branch
                            // that parses its PayResult.
                            AliPay.pay(confirmOrderActivity.handler, confirmOrderActivity, baseBean.getResult().getRespAliOrderString());
                        } else if (baseBean.getResult().getReqPayType() == 2) {
                            WXPay.weChatPay(confirmOrderActivity, baseBean.getResult().getRespWxOrderObject());
                        }
                    }
                    break;
            }

        }
    }

    @Override
    protected void ininListener() {
        //设置商品总价的监听
        expandableListAdapter.setOnUpdateSubtotal(new ExpandableListViewAdapter.onUpdateSubtotal() {
            @Override
            public void updateData(int setCouponIndex, java.util.List<ShoppingBagBean.ResultBean> list) {
                expandableListAdapter.notifyDataSetChanged();
                // That group is expanded again after the data refresh.
                ex_listview.expandGroup(setCouponIndex);
                long total = 0;
                for (ShoppingBagBean.ResultBean bean : list) {
                    // Each group adds its groupPriceFen less its reduction; e.g. groups of 4498
                    // less 500 and 1000 less 0 give 4998.
                    total += bean.getGroupPriceFen() - bean.getReduction();
                }
                try {
                    mTotal = AmountUtils.changeF2Y(total) + "元" ;
                    actually_paid.setText(mTotal);
                } catch (Exception e) {
                    // On conversion failure the label shows "--", while mTotal keeps its previous
                    // value.
                    actually_paid.setText("--");
                    e.printStackTrace();
                }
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

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountAddressId == -1) {
                    toast("还没添加地址");
                } else if (!ali_pay.isChecked() && !wchat_pay.isChecked()) {
                    toast("请选择支付方式");
                } else {
                    final Map<String, Object> map = new HashMap<>();
                    // Builds one goods entry per item across all groups; the group's couponId is
                    // repeated on each item of that group.
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < resultList.size(); i++) {
                        for (int j = 0; j < resultList.get(i).getAccountShoppingGoods().size(); j++) {
                            ShoppingBagBean.ResultBean.AccountShoppingGoodsBean bean =
                                    resultList.get(i).getAccountShoppingGoods().get(j);
                            Map<String, Object> goodsMap = new HashMap<String, Object>();
                            goodsMap.put("payNum", bean.getBuySum());
                            goodsMap.put("shopGoodsId", bean.getShopGoodsId());
                            goodsMap.put("shopGoodsSkuGroupId", bean.getShopGoodsSkuGroupId());
                            goodsMap.put("accountCustomizedDemandId", bean.getAccountCustomizedDemandId());
                            goodsMap.put("userMessage", bean.getEditValue());
                            goodsMap.put("couponId", resultList.get(i).getCouponId());

                            list.add(goodsMap);
                        }
                    }
                    map.put("accountAddressId", accountAddressId);
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("goods", list);
                    map.put("payType", payType);
                    // Tag 3: on success the reply's reqPayType decides between Alipay and WeChat.
                    Http.post(ConfirmOrderActivity.this, CallUrls.GENERATEORDER, map, handler, PayBean.class, 3);
                }
            }
        });


        ali_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking one box unchecks the other; unchecking by hand leaves payType at
                    // its last value.
                    wchat_pay.setChecked(false);
                    payType = 1;
                }
            }
        });

        wchat_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ali_pay.setChecked(false);
                    payType = 2;
                }
            }
        });


        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ConfirmOrderActivity.this, AddressListActivity.class);
                // Request code 1; the list screen returns result code 1 with the chosen address
                // when an item is tapped.
                startActivityForResult(it, 1);
            }
        });

    }

    @Override
    public void click(View v) {

    }

    @Override
    protected void initData() {

    }


    private void getTotilPrice() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
