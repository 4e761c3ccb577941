/*
 * Shows after-sale requests in a RecyclerView, one row per request, and lets the user move a
 * request to its next state. onBindViewHolder reads the first goods entry of each row and fills in
 * the text and image views. When the adapter is hosted by MyOrderActivity, that entry's state and
 * the logged-in user's status decide the state label and which action buttons appear. Button
 * clicks either open DeliveryGoodsActivity or AgreeDeliveryGoodsActivity, or post a new state to
 * the HANDLERETURNINGORCHANGING call with a handler built by rowHandler. That handler stores the
 * posted state in the row on success and passes the reply to mHandler, which redraws the list and
 * shows a toast.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.activity.AgreeDeliveryGoodsActivity;
import com.example.jtxx.order.activity.DeliveryGoodsActivity;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.order.bean.AfterSaleBean;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**售后列表的适配器**/
public class AfterSaleAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for inflation, Glide, toasts and starting activities; whether it is a MyOrderActivity
     * also decides if the state label and action buttons are handled at all.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's own list, not a copy, indexed by adapter position; for each request only goods
     * entry 0 is ever read or updated.
     */
    private List<AfterSaleBean.ResultBean> goodsListBean;
    /**
     * Stays null until OrderReasonAdapter is called; rows bound while it is null get no item click
     * listener.
     */
    private CommonItemOnClick commonItemOnClick;

    /**
     * Shared reply handler for every row action, reached only through the per-click handlers from
     * rowHandler.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // The arg1 cases 1 to 4 match the tags the click handlers pass as Http.post's last
            // argument: 1 confirm receipt, 2 refund, 3 refuse, 4 apply for platform intervention.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            AllOrderBean allOrderBean = (AllOrderBean) msg.obj;
                            // Only a reply with what 0 and result code 0 counts as success; any
                            // other reply is dropped without a refresh or toast.
                            if (allOrderBean.getCode() == 0) {
                                // Rebinds every row, which reads the state rowHandler has just
                                // written, so the clicked row shows its new label and buttons.
                                AfterSaleAdpter.this.notifyDataSetChanged();
                                ToastUtil.toast(context, "已确认收货");
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            AllOrderBean allOrderBean = (AllOrderBean) msg.obj;
                            if (allOrderBean.getCode() == 0) {
                                AfterSaleAdpter.this.notifyDataSetChanged();
                                ToastUtil.toast(context, "已退款");
                            }
                            break;
                    }
                    break;
                case 3:
                    switch (msg.what) {
                        case 0:
                            AllOrderBean allOrderBean = (AllOrderBean) msg.obj;
                            if (allOrderBean.getCode() == 0) {
                                AfterSaleAdpter.this.notifyDataSetChanged();
                                ToastUtil.toast(context, "商家拒绝售后");
                            }
                            break;
                    }
                    break;
                case 4:
                    switch (msg.what) {
                        case 0:
                            AllOrderBean allOrderBean = (AllOrderBean) msg.obj;
                            if (allOrderBean.getCode() == 0) {
                                AfterSaleAdpter.this.notifyDataSetChanged();
                                ToastUtil.toast(context, "已申请平台介入");
                            }
                            break;
                    }
                    break;
            }
        }
    };
    /** Hands one row's reply to mHandler; a confirmed change first moves the row to the state it sent. */
    private MyHandler rowHandler(final AfterSaleBean.ResultBean row, final Map<String, Object> map) {
        // A new handler is made per click, so each reply updates exactly the row and posted state
        // it was created with.
        return new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0 && ((AllOrderBean) msg.obj).getCode() == 0) {
                    // The posted state is held as a String in the request map, so it is parsed
                    // back, e.g. "10" after a refund becomes state 10.
                    row.getGoodsList().get(0).setState(Integer.parseInt((String) map.get("state")));
                }
                // Delegated after the state update so the refresh in mHandler already sees the new
                // state; failed replies are passed on unchanged.
                mHandler.handleMessage(msg);
            }
        };
    }

    /**传入上下文，和数据LIST**/
    public AfterSaleAdpter(Context context, List<AfterSaleBean.ResultBean> goodsListBean){
        this.context = context;
        this.goodsListBean = goodsListBean;
        // The inflater is fetched once here and reused for every row in onCreateViewHolder.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**条目点击事件**/
    public void OrderReasonAdapter(CommonItemOnClick commonItemOnClick){
        // Must be called before rows are bound, since the item listener is attached only during
        // binding.
        this.commonItemOnClick = commonItemOnClick;
    }



    /**在这里加载布局，并返回ViewHolder**/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new RecyclerViewViewHolder2(mInflater.inflate(R.layout.item_confirm_order_child,parent,false));
    }

    /**在这里赋值布局中的参数**/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is always a RecyclerViewViewHolder2 because onCreateViewHolder creates
        // nothing else.
        final RecyclerViewViewHolder2 recyclerViewViewHolder2 = (RecyclerViewViewHolder2) holder;
        final AfterSaleBean.ResultBean bean = goodsListBean.get(position);

        // The arrow image and state label are made visible only inside MyOrderActivity; elsewhere
        // they keep whatever visibility the layout gives them.
        if (context instanceof  MyOrderActivity){
            recyclerViewViewHolder2.more_image.setVisibility(View.VISIBLE);
            recyclerViewViewHolder2.state_name.setVisibility(View.VISIBLE);
        }
        // Any exception while binding, such as an empty goods list or an unparsable price, is
        // printed and the rest of this row's binding is skipped.
        try {
            // The order footer is shown, while the three views hidden below are not used for
            // after-sale rows.
            recyclerViewViewHolder2.linearLayout.setVisibility(View.VISIBLE);
            recyclerViewViewHolder2.dd.setVisibility(View.GONE);
            recyclerViewViewHolder2.fk.setVisibility(View.GONE);
            recyclerViewViewHolder2.delete.setVisibility(View.GONE);
            recyclerViewViewHolder2.name.setText(bean.getShopName());
            recyclerViewViewHolder2.shopping_name.setText(bean.getGoodsList().get(0).getShopGoodsName());
            // The price string is parsed with Long.valueOf and formatted by AmountUtils.changeF2Y;
            // the same amount fills both price views, the second with a ￥ prefix.
            recyclerViewViewHolder2.groupPrice.setText(AmountUtils.changeF2Y(Long.valueOf(bean.getGoodsList().get(0).getPayTotalPrice())));
            recyclerViewViewHolder2.je.setText("￥"+ AmountUtils.changeF2Y(Long.valueOf(bean.getGoodsList().get(0).getPayTotalPrice())));
            // payNum feeds both the "x" quantity and the item-count text.
            recyclerViewViewHolder2.buySum.setText("x" + bean.getGoodsList().get(0).getPayNum());
            recyclerViewViewHolder2.order_count.setText("共" + bean.getGoodsList().get(0).getPayNum() + "件商品");
            try {
                // Builds one line per SKU group as "one:two" followed by a newline; a failure here
                // is logged and binding continues.
                StringBuffer sb = new StringBuffer();
                if (goodsListBean.get(position).getGoodsList().get(0).getShopGoodsSkuGroupName()!=null) {
                    for (AfterSaleBean.ResultBean.GoodsListBean.ShopGoodsSkuGroupNameBean shopGppdsSkuGroupNameBean : goodsListBean.get(position).getGoodsList().get(0).getShopGoodsSkuGroupName()) {
                        sb.append(shopGppdsSkuGroupNameBean.getOneLevelName()).append(":").append(shopGppdsSkuGroupNameBean.getTwoLevelName()).append("\n");
                    }
                }
                    // Set even when the group list is null, so a recycled row's SKU text is
                    // replaced with an empty value.
                    recyclerViewViewHolder2.color_name.setText(sb);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The image address comes from QiNiuUpImageUtil.getUrl applied to the first goods
            // entry's home image.
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getGoodsList().get(0).getShopGoodsHomeImg())).into(recyclerViewViewHolder2.image_head);
            if (context instanceof MyOrderActivity) {
                String state_name = "";

                int state = bean.getGoodsList().get(0).getState();
                // All six action buttons are hidden first because row views are recycled; without
                // this a row could keep buttons from the state it showed before.
                recyclerViewViewHolder2.delivery_goods.setVisibility(View.GONE);
                recyclerViewViewHolder2.refund.setVisibility(View.GONE);
                recyclerViewViewHolder2.refuse.setVisibility(View.GONE);
                recyclerViewViewHolder2.agree.setVisibility(View.GONE);
                recyclerViewViewHolder2.confirmGoods.setVisibility(View.GONE);
                recyclerViewViewHolder2.applyForPlatform.setVisibility(View.GONE);
                // Maps the first goods entry's state to a label; states not listed here, such as
                // 12 or 13, leave the label empty and every button hidden.
                switch (state){
                    case 1:
                        state_name = "买家申请换货";
                        // For states 1, 2 and 5, only users whose status is 1 get the refuse and
                        // agree buttons.
                        if (MyApplication.getUser_2().getResult().getStatus() == 1){
                            recyclerViewViewHolder2.refuse.setVisibility(View.VISIBLE);
                            recyclerViewViewHolder2.agree.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        state_name = "买家申请退货";
                        if (MyApplication.getUser_2().getResult().getStatus() == 1){
                            recyclerViewViewHolder2.refuse.setVisibility(View.VISIBLE);
                            recyclerViewViewHolder2.agree.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        state_name = "卖家同意换货";
                        // For states 3 and 4 the roles swap: users whose status is not 1 get the
                        // delivery button, which opens the delivery screen with type 0.
                        if (MyApplication.getUser_2().getResult().getStatus() != 1){
                            recyclerViewViewHolder2.delivery_goods.setVisibility(View.VISIBLE);
                        }
                        recyclerViewViewHolder2.refuse.setVisibility(View.GONE);
                        recyclerViewViewHolder2.agree.setVisibility(View.GONE);
                        break;
                    case 4:
                        state_name = "卖家同意退货";
                        if (MyApplication.getUser_2().getResult().getStatus() != 1){
                            recyclerViewViewHolder2.delivery_goods.setVisibility(View.VISIBLE);
                        }
                        recyclerViewViewHolder2.refuse.setVisibility(View.GONE);
                        recyclerViewViewHolder2.agree.setVisibility(View.GONE);
                        break;
                    case 5:
                        state_name = "买家申请退款";
                        if (MyApplication.getUser_2().getResult().getStatus() == 1){
                            recyclerViewViewHolder2.refuse.setVisibility(View.VISIBLE);
                            recyclerViewViewHolder2.agree.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:
                        state_name = "买家已发货";
                        // In state 6 only status 1 users see confirm receipt; pressing it posts
                        // state 9.
                        if (MyApplication.getUser_2().getResult().getStatus() == 1){
                            recyclerViewViewHolder2.confirmGoods.setVisibility(View.VISIBLE);
                        }else {
                            recyclerViewViewHolder2.confirmGoods.setVisibility(View.GONE);
                        }
                        recyclerViewViewHolder2.delivery_goods.setVisibility(View.GONE);
                        break;
                    case 7:
                        state_name = "买家已收货";
                        recyclerViewViewHolder2.refund.setVisibility(View.GONE);
                        recyclerViewViewHolder2.confirmGoods.setVisibility(View.GONE);
                        recyclerViewViewHolder2.delivery_goods.setVisibility(View.GONE);
                        recyclerViewViewHolder2.refuse.setVisibility(View.GONE);
                        recyclerViewViewHolder2.agree.setVisibility(View.GONE);
                        break;
                    case 8:
                        state_name = "卖家发货";
                        // In state 8 only users whose status is not 1 see confirm receipt;
                        // pressing it posts state 7.
                        if (MyApplication.getUser_2().getResult().getStatus() != 1){
                            recyclerViewViewHolder2.confirmGoods.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 9:
                        state_name = "卖家已收货";
                            recyclerViewViewHolder2.confirmGoods.setVisibility(View.GONE);
                            if (MyApplication.getUser_2().getResult().getStatus() == 1){
                                // Decided by the last entry of the request's list: 2 shows refund,
                                // 1 shows the delivery button, which then opens with type 1. An
                                // empty list throws, and the outer catch ends binding.
                                if ((bean.getList().get(bean.getList().size() - 1 )).getState() == 2){
                                    recyclerViewViewHolder2.refund.setVisibility(View.VISIBLE);
                                }else {
                                    if ((bean.getList().get(bean.getList().size() - 1 )).getState() == 1){
                                        recyclerViewViewHolder2.delivery_goods.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        break;
                    case 10:
                        state_name = "退款中";
                        recyclerViewViewHolder2.delivery_goods.setVisibility(View.GONE);
                        recyclerViewViewHolder2.refund.setVisibility(View.GONE);
                        recyclerViewViewHolder2.refuse.setVisibility(View.GONE);
                        recyclerViewViewHolder2.agree.setVisibility(View.GONE);
                        recyclerViewViewHolder2.confirmGoods.setVisibility(View.GONE);
                        break;
                    case 11:
                        state_name = "商家拒绝售后";
                        // The platform intervention button appears only in state 11; pressing it
                        // posts state 14.
                        recyclerViewViewHolder2.applyForPlatform.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        state_name = "申请平台介入";
                        recyclerViewViewHolder2.delivery_goods.setVisibility(View.GONE);
                        recyclerViewViewHolder2.refund.setVisibility(View.GONE);
                        recyclerViewViewHolder2.refuse.setVisibility(View.GONE);
                        recyclerViewViewHolder2.agree.setVisibility(View.GONE);
                        recyclerViewViewHolder2.confirmGoods.setVisibility(View.GONE);
                        recyclerViewViewHolder2.applyForPlatform.setVisibility(View.GONE);
                        break;
                    case 15:
                        state_name = "退款完成";
                        break;
                }

                recyclerViewViewHolder2.state_name.setText(state_name);
            }
            // The position is read at click time through getAdapterPosition rather than captured
            // here, so it stays correct after rows move.
            if (commonItemOnClick!=null) {//支持条目点击事件，在这里对条目进行点击监听
                recyclerViewViewHolder2.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int posi = recyclerViewViewHolder2.getAdapterPosition();
                        commonItemOnClick.commonItemOnClick(posi);
                    }
                });

            }
            // Click listeners are set on every bind whether or not the button is visible; each
            // bind replaces the previous listener with one for the current bean.
            recyclerViewViewHolder2.delivery_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DeliveryGoodsActivity.class);
                    intent.putExtra("createTime",bean.getCreateTime());
                    intent.putExtra("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                    intent.putExtra("returnOrChangeId",bean.getReturnOrChangeId());
                    // type is 0 for states 3 and 4 and 1 for state 9; in any other state no type
                    // extra is added.
                    switch (bean.getGoodsList().get(0).getState()){
                        case 3:
                        case 4:
                            intent.putExtra("type",0);
                            break;
                        case 9:
                            intent.putExtra("type",1);
                            break;
                    }
                    context.startActivity(intent);
                }
            });
            recyclerViewViewHolder2.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Branches on the last list entry: 2 opens AgreeDeliveryGoodsActivity with
                    // type 0, 1 opens it with type 1, 5 posts state 10 with tag 2, and any other
                    // value does nothing.
                    if ((bean.getList().get(bean.getList().size() - 1 )).getState() == 2){
                        Intent intent = new Intent(context, AgreeDeliveryGoodsActivity.class);
                        intent.putExtra("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                        intent.putExtra("returnOrChangeId",bean.getReturnOrChangeId());
                        intent.putExtra("type",0);
                        context.startActivity(intent);
                    }else {
                        if ((bean.getList().get(bean.getList().size() - 1 )).getState() == 1){
                            Intent intent = new Intent(context, AgreeDeliveryGoodsActivity.class);
                            intent.putExtra("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                            intent.putExtra("returnOrChangeId",bean.getReturnOrChangeId());
                            intent.putExtra("type",1);
                            context.startActivity(intent);
                            return;
                        }
                        if ((bean.getList().get(bean.getList().size() - 1 )).getState() == 5){
                            // Same request shape as the refund button, so a success shows the
                            // refund toast and moves the row to state 10.
                            Map<String, Object> map = new HashMap<>();
                            map.put("accountId", MyApplication.getUserId_2());
                            map.put("state","10");
                            map.put("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                            map.put("returnOrChangeId",bean.getReturnOrChangeId());
                            Http.post(context, CallUrls.HANDLERETURNINGORCHANGING, map, rowHandler(bean, map), AllOrderBean.class, 2);
                            return;
                        }
                    }
                }
            });
            recyclerViewViewHolder2.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts state 11 with tag 3, so a success shows the refusal toast and the row
                    // then offers platform intervention.
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("state","11");
                    map.put("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                    map.put("returnOrChangeId",bean.getReturnOrChangeId());
                    Http.post(context, CallUrls.HANDLERETURNINGORCHANGING, map, rowHandler(bean, map), AllOrderBean.class, 3);
                }
            });
            recyclerViewViewHolder2.applyForPlatform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts state 14 with tag 4; once the row is in state 14 every action button
                    // is hidden.
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("state","14");
                    map.put("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                    map.put("returnOrChangeId",bean.getReturnOrChangeId());
                    Http.post(context, CallUrls.HANDLERETURNINGORCHANGING, map, rowHandler(bean, map), AllOrderBean.class, 4);
                }
            });

            recyclerViewViewHolder2.confirmGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,Object> map = new HashMap<>();
                    // The posted state follows the current one: 6 becomes 9 and 8 becomes 7, e.g.
                    // after a successful confirm in state 6 the row shows state 9 and may offer
                    // refund.
                    if (bean.getGoodsList().get(0).getState() == 6){
                        map.put("state","9");
                    }else if (bean.getGoodsList().get(0).getState() == 8){
                        map.put("state","7");
                    }
                    map.put("accountId",MyApplication.getUserId_2());
                    map.put("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                    map.put("returnOrChangeId",bean.getReturnOrChangeId());
                    Http.post(context, CallUrls.HANDLERETURNINGORCHANGING, map, rowHandler(bean, map), AllOrderBean.class, 1);
                }
            });
            recyclerViewViewHolder2.refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts state 10 with tag 2; on success the row moves to state 10, where all
                    // buttons are hidden.
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("state","10");
                    map.put("payOrderShopGoodsId",bean.getGoodsList().get(0).getPayOrderShopGoodsId());
                    map.put("returnOrChangeId",bean.getReturnOrChangeId());
                    Http.post(context, CallUrls.HANDLERETURNINGORCHANGING, map, rowHandler(bean, map), AllOrderBean.class, 2);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**条目数量**/
    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so callers that change the list must also notify the
        // adapter.
        return goodsListBean.size();
    }



    /**
     * Looks up each row's child views once at creation so binding does not search the view tree
     * again.
     */
    class RecyclerViewViewHolder2 extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        private LinearLayout linearLayout;
        private TextView name;
        private TextView shopping_name;
        private TextView color_name;
        private TextView groupPrice;
        private TextView buySum;
        private ImageView more_image;
        private TextView state_name;
        private TextView order_count;

        private TextView je;
        private TextView fk;
        private TextView dd;
        private TextView delete;
        private TextView applySaled;
        private ImageView image_head;
        private LinearLayout item;
        private TextView delivery_goods;
        private TextView refund;
        private TextView agree;
        private TextView refuse;
        private TextView confirmGoods;
        private TextView applyForPlatform;


        public RecyclerViewViewHolder2(View itemView) {
            super(itemView);

            // The remaining lookups follow the same pattern; a view ID missing from the layout
            // gives null here and fails only when binding uses it.
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.footer2);

            name = (TextView) itemView.findViewById(R.id.name);
            shopping_name = (TextView) itemView.findViewById(R.id.shopping_name);
            color_name = (TextView) itemView.findViewById(R.id.color_name);
            groupPrice = (TextView) itemView.findViewById(R.id.groupPrice);
            buySum = (TextView) itemView.findViewById(R.id.buySum);
            more_image = (ImageView) itemView.findViewById(R.id.more_image);
            state_name = (TextView) itemView.findViewById(R.id.state_name);
            order_count = (TextView) itemView.findViewById(R.id.order_count);
            je = (TextView) itemView.findViewById(R.id.je);
            fk = (TextView) itemView.findViewById(R.id.fk);
            dd = (TextView) itemView.findViewById(R.id.dd);
            delete = (TextView) itemView.findViewById(R.id.delete);
            applySaled = (TextView) itemView.findViewById(R.id.tv_applySaled);
            image_head = (ImageView) itemView.findViewById(R.id.image_head);
            item = (LinearLayout) itemView.findViewById(R.id.item);

            // The six action buttons whose visibility and click handling onBindViewHolder sets
            // from the row state.
            delivery_goods = (TextView) itemView.findViewById(R.id.tv_deliverGood);
            refund = (TextView) itemView.findViewById(R.id.tv_refund);
            agree = (TextView) itemView.findViewById(R.id.tv_agree);
            refuse = (TextView) itemView.findViewById(R.id.tv_refuse);
            confirmGoods = (TextView) itemView.findViewById(R.id.confirm);
            applyForPlatform = (TextView) itemView.findViewById(R.id.applyForPlatform);
        }
    }
}
