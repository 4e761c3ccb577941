/*
 * Lists a user's or shop's orders for one status tab, or the after-sale history when the tab value
 * is 5, in a pull-to-refresh LRecyclerView. Each request goes through Http with a result code, and
 * the inner MyHandler dispatches replies by msg.arg1: 1 rebuilds the flat goods list from the
 * per-shop reply, 2 starts Alipay or WeChat payment, 3 removes a cancelled row and 4 replaces the
 * after-sale list. The shop list and the flattened goods list are kept side by side so that a row
 * tap can find its shop again. The payment fields must be set before startPayment runs.
 */
package com.example.jtxx.order.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.jtxx.BaseBean;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.alipay.AliPay;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.net.Http;
import com.example.jtxx.order.activity.PendingPaymentActivity;
import com.example.jtxx.order.activity.RefundDetailsActivity;
import com.example.jtxx.order.adapter.AfterSaleAdpter;
import com.example.jtxx.order.adapter.AllOrderAdpter;
import com.example.jtxx.order.bean.AfterSaleBean;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.shoppingbag.bean.PayBean;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.wxapi.WXPay;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class AllOrderFragment extends BaseFragment {
    /**
     * Holds the goods of the tapped order for the detail screen. It is cleared after that screen
     * is launched and on every refresh.
     */
    List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeensNew = new ArrayList<>();
    /**
     * The shop whose payOrderShopId matched the last tapped row; it is sent to the detail screen
     * together with the goods.
     */
    AllOrderBean.ResultBean.ShopListBean bean = null;
    private boolean isShop;
    private LRecyclerViewAdapter adpter;
    private AfterSaleAdpter afterSaleAdpter;
    /**
     * Row of the cancel reply being handled. 1000 means that row is no longer listed, and result
     * code 3 then removes nothing.
     */
    private int posit = 1000;
    @ViewInject(R.id.recycler)
    private LRecyclerView recyclerView;
    private int type;//代表status
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeens = new ArrayList<>();
    private List<AllOrderBean.ResultBean.ShopListBean> shopListBeen = new ArrayList<>();
    private List<AfterSaleBean.ResultBean> resultBeanList = new ArrayList<>();
    private long payOrderShopId;//用于支付时传值
    private long pay_total_price;//用于支付时的总价
    private Dialog dialog;
    /**
     * All requests share this handler, and so does the Alipay call, so every reply type arrives in
     * the one switch in MyHandler.
     */
    private Handler handler = new MyHandler(this);
    AllOrderAdpter confirmOrderAdapter;
    /**
     * Removing through the iterator deletes null shops during the walk without a
     * ConcurrentModificationException, so later loops can call getGoodsList on every entry.
     */
    private static void removeNullAtList(List<AllOrderBean.ResultBean.ShopListBean> list) {
        Iterator<AllOrderBean.ResultBean.ShopListBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            AllOrderBean.ResultBean.ShopListBean item = iterator.next();
            if (item == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Marks runs of consecutive goods that share a shopId: the first item of each run gets isFirst
     * 1 and the rest get 2. For shopIds 7, 7, 9 the flags become 1, 2, 1. Only neighbouring items
     * are compared, so a shop that appears again later starts a new run.
     */
    public static void isSelectFirst(List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> list) {
        if (list.size() > 0) {
            list.get(0).setIsFirst(1);
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getShopId() == list.get(i - 1).getShopId()) {
                    list.get(i).setIsFirst(2);
                } else {
                    list.get(i).setIsFirst(1);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must be non-null here. "position" becomes type, which is 5 for the
        // after-sale tab; any other value is sent to the server as the order state.
        type = getArguments().getInt("position");
        isShop = getArguments().getBoolean("isShop");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }


    private void setAdapters() {

    }


    @Override
    protected void initValues() {

        // Both adapters are created whatever the tab is, so initListener can reach whichever one
        // type selects.
        afterSaleAdpter = new AfterSaleAdpter(getActivity(), resultBeanList);
        confirmOrderAdapter = new AllOrderAdpter(getActivity(), goodsListBeens);
        Map<String, Object> map = new HashMap<>();
        // On the after-sale tab, isShop picks the history endpoint and the reply comes back as
        // code 4. Load-more is off, so each refresh reloads the whole list.
        if (type == 5) {
            map.put("accountId", MyApplication.getUserId_2());
            adpter = new LRecyclerViewAdapter(afterSaleAdpter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adpter);
            RecyclerViewUtil.setStyle(recyclerView);
            recyclerView.setLoadMoreEnabled(false);
            if (isShop) {
                Http.post(getActivity(), CallUrls.GETRETURNHISTORYBYSHOP, map, handler, AfterSaleBean.class, 4);
            } else {
                Http.post(getActivity(), CallUrls.GETRETURNHISTORY, map, handler, AfterSaleBean.class, 4);
            }

        } else {
            map.put("accountId", MyApplication.getUserId_2());
            map.put("state", type);
            map.put("isShop", isShop);
            // Order tabs send state and isShop, and the reply returns as code 1.
            Http.post(getActivity(), CallUrls.GETORDERLIST, map, handler, AllOrderBean.class, 1);

            adpter = new LRecyclerViewAdapter(confirmOrderAdapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adpter);

            RecyclerViewUtil.setStyle(recyclerView);
            recyclerView.setLoadMoreEnabled(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

        if (type != 5) {

            confirmOrderAdapter.setDetailListener(new AllOrderAdpter.OnDetailListener() {
                @Override
                public void startDetail(final int position) {

                    // Every shop is scanned. bean ends up as the last shop whose payOrderShopId
                    // equals the tapped row's, and every goods item with that id, from any shop,
                    // is added to goodsListBeensNew.
                    for (int i = 0; i < shopListBeen.size(); i++) {
                        if (shopListBeen.get(i).getPayOrderShopId() == goodsListBeens.get(position).getPayOrderShopId()) {
                            bean = shopListBeen.get(i);
                        }
                        for (int j = 0; j < shopListBeen.get(i).getGoodsList().size(); j++) {
                            if (goodsListBeens.get(position).getPayOrderShopId() == shopListBeen.get(i).getGoodsList().get(j).getPayOrderShopId()) {
                                goodsListBeensNew.add(shopListBeen.get(i).getGoodsList().get(j));
                            }
                        }
                    }

                    // The detail activity starts only when a shop and at least one item matched.
                    // The list is cleared after startActivity so the next tap starts empty.
                    if (goodsListBeensNew.size() > 0 && bean != null) {
                        Intent it = new Intent(getActivity(), PendingPaymentActivity.class);
                        Bundle bd = new Bundle();
                        bd.putSerializable("resultList", (Serializable) goodsListBeensNew);
                        bd.putSerializable("resultBean", bean);
                        it.putExtras(bd);

                        startActivity(it);
                        goodsListBeensNew.clear();
                    }
                }
            });
            confirmOrderAdapter.setPaymentListener(new AllOrderAdpter.OnPaymentListener() {
                @Override
                public void paymentListener(int position) {
                    // startPayment sends these two fields, so they are filled from the tapped row
                    // before the call.
                    payOrderShopId = goodsListBeens.get(position).getPayOrderShopId();
                    pay_total_price = goodsListBeens.get(position).getPayTotalPrice();

                    startPayment(1);

                }
            });
            confirmOrderAdapter.setCancelListener(new AllOrderAdpter.OnCancelListener() {
                @Override
                public void cancelListener(int position) {
                    // The row is kept by this request's own handler, which puts its current
                    // position in posit before result code 3 removes it. Action 1 is sent
                    // together with the order's payOrderShopId.
                    final AllOrderBean.ResultBean.ShopListBean.GoodsListBean row = goodsListBeens.get(position);
                    payOrderShopId = goodsListBeens.get(position).getPayOrderShopId();
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("action", 1);
                    map.put("isShop", isShop);
                    map.put("payOrderShopId", payOrderShopId);
                    Http.post(getActivity(), CallUrls.CHANGEORDERSTATUS, map, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            posit = goodsListBeens.contains(row) ? goodsListBeens.indexOf(row) : 1000;
                            // MyHandler is called directly on the same thread, so posit is already
                            // set when case 3 reads it.
                            handler.handleMessage(msg);
                        }
                    }, BaseBean.class, 3);

                }
            });

        } else if (type == 5) {
            afterSaleAdpter.OrderReasonAdapter(new CommonItemOnClick() {
                @Override
                public void commonItemOnClick(int positon) {
                    Log.i("jtxx", "commonItemOnClick: -->" + String.valueOf(positon - 1));
                    Intent intent = new Intent(getActivity(), RefundDetailsActivity.class);
                    // The callback position is shifted down by one before indexing, so position 1
                    // reads resultBeanList entry 0.
                    intent.putExtra("payOrderShopGoodsId", resultBeanList.get(positon - 1).getPayOrderShopGoodsId());
                    startActivity(intent);
                }
            });
        }

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops any goods gathered by an earlier detail tap that did not launch the detail
                // screen.
                goodsListBeensNew.clear();
                Map<String, Object> map = new HashMap<>();
                if (type != 5) {
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("state", type);
                    map.put("isShop", isShop);
                    Http.post(getActivity(), CallUrls.GETORDERLIST, map, handler, AllOrderBean.class, 1);
                } else if (type == 5) {
                    map.put("accountId", MyApplication.getUserId_2());
                    // initValues picks the after-sale endpoint by isShop, but refresh picks it by
                    // the logged-in user's status, where 1 selects the shop endpoint.
                    if (MyApplication.getUser_2().getResult().getStatus()==1) {
                        Http.post(getActivity(), CallUrls.GETRETURNHISTORYBYSHOP, map, handler, AfterSaleBean.class, 4);
                    }else{
                        Http.post(getActivity(), CallUrls.GETRETURNHISTORY, map, handler, AfterSaleBean.class, 4);
                    }
                }

            }
        });
    }

    /**
     * Sends the stored payOrderShopId and pay_total_price with payType 1. The reply returns as
     * code 2, where the server's reqPayType chooses between Alipay and WeChat.
     */
    private void startPayment(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("payType", 1);
        map.put("payOrderId", payOrderShopId);
        map.put("payPrice", pay_total_price);
        Http.post(getActivity(), CallUrls.GETPAYORDERMSG, map, handler, PayBean.class, 2);
    }

    /**
     * Builds a dialog from pay_dialog that sits at the bottom of the screen, and routes its three
     * buttons to this fragment's onClick.
     */
    private void initDialog() {
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        getActivity().getLayoutInflater();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pay_dialog, null);

        inflate.findViewById(R.id.choosePhoto).setOnClickListener(this);
        inflate.findViewById(R.id.takePhoto).setOnClickListener(this);
        inflate.findViewById(R.id.cancel).setOnClickListener(this);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The width is forced to MATCH_PARENT through the window attributes. The view was inflated
        // with no parent, so its own root layout params are not applied.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each payment option starts a payment with the stored order fields and then dismisses
            // the dialog; cancel only dismisses it.
            case R.id.choosePhoto:
                startPayment(1);
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                startPayment(2);
                dialog.dismiss();
                break;

            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private class MyHandler extends Handler {
        /**
         * A weak reference lets a pending network reply run without keeping the fragment
         * reachable.
         */
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllOrderFragment fragments = (AllOrderFragment) weakReference.get();
            // arg1 carries the result code passed as the last argument of each Http.post call.
            switch (msg.arg1) {
                case 1:
                    AllOrderBean bean = null;
                    try {
                        bean = (AllOrderBean) msg.obj;
                    } catch (Exception e) {
                        // AliPay also answers with arg1 1 (a result String): reload the list so it
                        // follows the payment.
                        Map<String, Object> map = new HashMap<>();
                        map.put("accountId", MyApplication.getUserId_2());
                        map.put("state", fragments.type);
                        map.put("isShop", fragments.isShop);
                        Http.post(fragments.getActivity(), CallUrls.GETORDERLIST, map, fragments.handler, AllOrderBean.class, 1);
                    }
                    // Only a successful code-0 order reply rebuilds the list. Any other reply,
                    // including one whose cast failed, just ends the refresh animation.
                    if (bean != null && bean.getCode() == 0) {

                        List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeen = new ArrayList<>();
                        try {
                            // Null shops are removed before the loop below reads each shop's
                            // goods.
                            if (bean.getResult().getShopList().size() > 0) {
                                removeNullAtList(bean.getResult().getShopList());
                            }

                            if (bean.getResult().getShopList().size() > 0) {
                                for (int i = 0; i < bean.getResult().getShopList().size(); i++) {
                                    if (bean.getResult().getShopList().get(i).getGoodsList().size() > 0) {
                                        int c = 0;
                                        for (int j = 0; j < bean.getResult().getShopList().get(i).getGoodsList().size(); j++) {
                                            // Copies the shop's id, name, state and pay price onto
                                            // each item, so the flat list can be rendered without
                                            // the shop objects.
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setShopId(bean.getResult().getShopList().get(i).getShopId());
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setShopName(bean.getResult().getShopList().get(i).getShopName());
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setShopState(bean.getResult().getShopList().get(i).getState());
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setPay_total_price_count(bean.getResult().getShopList().get(i).getPayPrice());
                                            // This runs on every pass but always targets the
                                            // shop's last item, marking it with types 2.
                                            bean.getResult().getShopList().get(i).getGoodsList().get(bean.getResult().getShopList().get(i).getGoodsList().size() - 1).setTypes(2);

                                            // c totals payNum over the shop's items, and the next
                                            // loop stores that total on all of them. Items with
                                            // payNum 2 and 3 both get sumCount 5.
                                            c += bean.getResult().getShopList().get(i).getGoodsList().get(j).getPayNum();
                                        }
                                        for (int j = 0; j < bean.getResult().getShopList().get(i).getGoodsList().size(); j++) {
                                            bean.getResult().getShopList().get(i).getGoodsList().get(j).setSumCount(c);
                                        }
                                    }

                                    goodsListBeen.addAll(bean.getResult().getShopList().get(i).getGoodsList());
                                }

                            }
                        } catch (Exception e) {
                           // A failure while flattening is only printed, and any goods gathered up
                           // to that point are still shown.
                           e.printStackTrace();
                        }


                        // The shared lists are cleared and refilled, so the adapter keeps the same
                        // list instances. isSelectFirst runs on the local list, which holds the
                        // same item objects, so its flags reach the displayed rows.
                        fragments.goodsListBeens.clear();
                        fragments.shopListBeen.clear();
                        fragments.shopListBeen.addAll(bean.getResult().getShopList());
                        fragments.goodsListBeens.addAll(goodsListBeen);
                        isSelectFirst(goodsListBeen);
                        fragments.confirmOrderAdapter.notifyDataSetChanged();
                        // refreshComplete is called on both branches, so the pull-to-refresh
                        // header always closes.
                        fragments.recyclerView.refreshComplete(Http.PageSize);
                    } else {
                        fragments.recyclerView.refreshComplete(Http.PageSize);
                    }
                    break;

                case 2:
                    PayBean baseBean = (PayBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        // reqPayType 1 passes this fragment's handler to AliPay, so its result
                        // comes back through this switch. reqPayType 2 sends the returned order
                        // object to WXPay.
                        if (baseBean.getResult().getReqPayType() == 1) {
                            //支付宝
                            AliPay.pay(fragments.handler, fragments.getActivity(), baseBean.getResult().getRespAliOrderString());

                        } else if (baseBean.getResult().getReqPayType() == 2) {
                            //微信
                            WXPay.weChatPay(fragments.getActivity(), baseBean.getResult().getRespWxOrderObject());

                        }
                    }
                    break;

                case 3:
                    BaseBean cancelBean = (BaseBean) msg.obj;
                    if (cancelBean.getCode() == 0) {
                        // posit was set by the cancel request's own handler just before this case
                        // runs.
                        if (fragments.posit != 1000) {
                            ToastUtil.toast(fragments.getActivity(), "取消成功");
                            fragments.goodsListBeens.remove(fragments.posit);
                            fragments.confirmOrderAdapter.notifyItemRemoved(fragments.posit);
                            // Rows after the removed one are rebound so their positions update,
                            // and removing the last row skips this step. With 5 rows and posit 2,
                            // 4 rows remain and rows 2 onward are rebound; with posit 4 the count
                            // becomes 4 and nothing more is sent.
                            if (fragments.posit != fragments.confirmOrderAdapter.getItemCount()) {
                                fragments.confirmOrderAdapter.notifyItemRangeChanged(fragments.posit, fragments.confirmOrderAdapter.getItemCount());
                            }
                        }
                    }
                    break;
                case 4:
                    // The after-sale list is replaced as a whole with the reply's result, and then
                    // the wrapping LRecyclerViewAdapter is notified.
                    resultBeanList.clear();
                    AfterSaleBean afterSaleBean = (AfterSaleBean) msg.obj;
                    fragments.resultBeanList.addAll(afterSaleBean.getResult());
                    fragments.adpter.notifyDataSetChanged();
                    fragments.recyclerView.refreshComplete(Http.PageSize);

                    break;

            }
        }
    }


}
