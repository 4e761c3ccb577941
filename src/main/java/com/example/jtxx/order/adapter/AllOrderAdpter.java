/*
 * Binds each goods entry of an order into a row showing shop name, goods name, SKU lines, price,
 * quantity, thumbnail, and any customization text and pictures. Consecutive rows of the same shop
 * share one shop header, so the list is expected to be grouped by shop. Inside MyOrderActivity the
 * row also shows a state label and picks its action buttons from the shop state. Cancel, pay and
 * detail taps go back to the host through the three listener interfaces. Logistics, after-sale and
 * customization screens are opened here with Intents.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.order.activity.ApplyForSaleActivity;
import com.example.jtxx.order.activity.CustomizedDetailActivity;
import com.example.jtxx.order.activity.LogisticsInfoActivity;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有订单子布局商品适配器
 */

public class AllOrderAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the context's system service in the constructor and reused for every row.
     */
    private LayoutInflater mInflater;
    /**
     * Held by reference; the positions passed to the listeners and Intents index into this list.
     */
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeen;
    private Context context;

    public AllOrderAdpter(Context context, List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> goodsListBeen) {
        this.context = context;
        this.goodsListBeen = goodsListBeen;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row keeps the layout parameters
        // declared in item_confirm_order_child.
        return new RecyclerViewViewHolder2(mInflater.inflate(R.layout.item_confirm_order_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewViewHolder2 recyclerViewViewHolder2 = (RecyclerViewViewHolder2) holder;
        // The shop header is shown on row 0 and on any row whose shop id differs from the row
        // above. With shop ids 5, 5, 7 the headers appear on rows 0 and 2, and row 1 hides its
        // own. Visibility is set on both branches so a recycled row never keeps a stale header
        // state.
        if (position > 0) {
            if (goodsListBeen.get(position).getShopId() == goodsListBeen.get(position - 1).getShopId()) {
                ((RecyclerViewViewHolder2) holder).relativeLayout.setVisibility(View.GONE);
            } else {
                ((RecyclerViewViewHolder2) holder).relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ((RecyclerViewViewHolder2) holder).relativeLayout.setVisibility(View.VISIBLE);
        }
        // Outside MyOrderActivity these views are left as the layout declares them. Inside it, the
        // footer is shown only for goods whose types value is 2.
        if (context instanceof MyOrderActivity) {
            ((RecyclerViewViewHolder2) holder).more_image.setVisibility(View.VISIBLE);
            ((RecyclerViewViewHolder2) holder).state_name.setVisibility(View.VISIBLE);
            if (goodsListBeen.get(position).getTypes() == 2) {
                ((RecyclerViewViewHolder2) holder).linearLayout.setVisibility(View.VISIBLE);
            } else {
                ((RecyclerViewViewHolder2) holder).linearLayout.setVisibility(View.GONE);
            }

        }
        // Any exception thrown while filling the row is printed and the remaining steps are
        // skipped, so a row can end up partly filled.
        try {
            recyclerViewViewHolder2.name.setText(goodsListBeen.get(position).getShopName());
            recyclerViewViewHolder2.shopping_name.setText(goodsListBeen.get(position).getShopGoodsName());
            // The price text is ￥ followed by whatever AmountUtils.changeF2Y returns for the
            // entry's payTotalPrice.
            recyclerViewViewHolder2.groupPrice.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(goodsListBeen.get(position).getPayTotalPrice())));
            recyclerViewViewHolder2.buySum.setText("x" + goodsListBeen.get(position).getPayNum());
            try {
                // Builds one line per SKU group entry in the form oneLevelName:twoLevelName, so
                // entries 颜色/红 and 尺码/L give "颜色:红\n尺码:L\n". This inner try keeps a SKU failure
                // from skipping the image and customization steps.
                StringBuffer sb = new StringBuffer();
                if (goodsListBeen.get(position).getShopGoodsSkuGroupName() != null) {
                    //shopGoodsSkuGroupName可能为null
                    for (AllOrderBean.ResultBean.ShopListBean.GoodsListBean.ShopGppdsSkuGroupNameBean shopGppdsSkuGroupNameBean : goodsListBeen.get(position).getShopGoodsSkuGroupName()) {
                        sb.append(shopGppdsSkuGroupNameBean.getOneLevelName()).append(":").append(shopGppdsSkuGroupNameBean.getTwoLevelName()).append("\n");
                    }
                }
                // Set even when the buffer is empty, which clears text left over from a recycled
                // row when the goods has no SKU list.
                recyclerViewViewHolder2.color_name.setText(sb);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The stored home image value is turned into a loadable URL by QiNiuUpImageUtil.getUrl
            // before Glide loads it into the thumbnail.
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(goodsListBeen.get(position).getShopGoodsHomeImg())).into(recyclerViewViewHolder2.image_head);

            //显示查看定制详情,并显示定制详情文字部分信息和图片部分信息
            if (goodsListBeen.get(position).isCustomized()) {
                recyclerViewViewHolder2.seeCustomizedDetail.setVisibility(View.VISIBLE);

                // A null detail list and an empty one both hide the customization block.
                if (goodsListBeen.get(position).getCustomizedDemandDetails() != null
                        && goodsListBeen.get(position).getCustomizedDemandDetails().size() != 0) {
                    //说明有定制信息 显示文字信息和定制图片
                    recyclerViewViewHolder2.ll_customized.setVisibility(View.VISIBLE);
                    // Collects every detail entry that is not text, to feed the picture grid.
                    List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> picList = new ArrayList<>();
                    StringBuffer stringBuffer = new StringBuffer();
                    //将自定义文字的name-value和type分成两份,即将文本和图片分开显示
                    for (AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails bean : goodsListBeen.get(position).getCustomizedDemandDetails()) {
                        // Type 1 entries become name:value text lines, and every other type counts
                        // as a picture. A type 1 entry named 刻字 with value ABC adds the line
                        // 刻字:ABC, while a type 2 entry goes to picList.
                        if (bean.getType() == 1) {
                            stringBuffer.append(bean.getName() + ":" + bean.getValue() + "\n");
                        } else {
                            picList.add(bean);
                        }
                    }

                    recyclerViewViewHolder2.tv_coutomizedTextInfo.setText(stringBuffer.toString());

                    //判断picList是否大于0 ,0 就不展示了
                    if (!(picList.size() == 0)) {
                        recyclerViewViewHolder2.rv_customizedPicInfo.setVisibility(View.VISIBLE);
                        OrderCustomizedPicAdapter orderCustomizedPicAdapter = new OrderCustomizedPicAdapter(context, picList);
                        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(orderCustomizedPicAdapter);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                        recyclerViewViewHolder2.rv_customizedPicInfo.setLayoutManager(gridLayoutManager);
                        recyclerViewViewHolder2.rv_customizedPicInfo.setAdapter(lRecyclerViewAdapter);
                        // The nested picture grid only displays a fixed set, so pull-to-refresh
                        // and load-more are turned off.
                        recyclerViewViewHolder2.rv_customizedPicInfo.setPullRefreshEnabled(false);
                        recyclerViewViewHolder2.rv_customizedPicInfo.setLoadMoreEnabled(false);
                    } else {
                        recyclerViewViewHolder2.rv_customizedPicInfo.setVisibility(View.GONE);
                    }
                } else {
                    recyclerViewViewHolder2.ll_customized.setVisibility(View.GONE);
                }

            } else {
                // Non-customized goods hide both the link and the block so a recycled row does not
                // show another item's customization.
                recyclerViewViewHolder2.seeCustomizedDetail.setVisibility(View.GONE);
                recyclerViewViewHolder2.ll_customized.setVisibility(View.GONE);
            }
            // Attached on every bind but reachable only when the link is visible. The whole goods
            // entry travels to CustomizedDetailActivity as a Serializable extra under the key
            // customizedDetail.
            recyclerViewViewHolder2.seeCustomizedDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CustomizedDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customizedDetail", goodsListBeen.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            if (context instanceof MyOrderActivity) {
                String state_name = "";
                // The listeners below capture this local value, so each click acts on the state
                // the row had when it was last bound.
                int state = goodsListBeen.get(position).getShopState();
                // Only states 1, 2, 3, 4, 6 and 7 get a label. Any other state leaves state_name
                // empty and the buttons in their reset state.
                ((RecyclerViewViewHolder2) holder).dd.setVisibility(View.VISIBLE);
                ((RecyclerViewViewHolder2) holder).fk.setVisibility(View.VISIBLE);
                ((RecyclerViewViewHolder2) holder).dd.setText(((RecyclerViewViewHolder2) holder).ddText);
                ((RecyclerViewViewHolder2) holder).fk.setText(((RecyclerViewViewHolder2) holder).fkText);
                ((RecyclerViewViewHolder2) holder).delete.setVisibility(View.GONE);
                ((RecyclerViewViewHolder2) holder).applySaled.setVisibility(View.GONE);
                // The resets above restore dd and fk to the labels saved from the layout and hide
                // delete and applySaled, so each case only applies its own changes. State 2 hides
                // dd and relabels fk, 3 relabels both, 4 hides dd and shows delete, and 6 and 7
                // hide both buttons.
                switch (state) {
                    // State 1 keeps both buttons with their original layout labels.
                    case 1:
                        state_name = "待付款";

                        break;
                    case 2:
                        ((RecyclerViewViewHolder2) holder).dd.setVisibility(View.GONE);
                        ((RecyclerViewViewHolder2) holder).fk.setText("提醒发货");
                        state_name = "买家已付款";
                        break;
                    case 3:
                        ((RecyclerViewViewHolder2) holder).dd.setText("追踪物流");
                        ((RecyclerViewViewHolder2) holder).fk.setText("确认收货");
                        state_name = "卖家已发货";
                        break;
                    case 4:
                        ((RecyclerViewViewHolder2) holder).dd.setVisibility(View.GONE);
                        ((RecyclerViewViewHolder2) holder).delete.setVisibility(View.VISIBLE);
                        state_name = "交易成功";
                        break;
                    case 6:
                        state_name = "交易成功";
                        ((RecyclerViewViewHolder2) holder).dd.setVisibility(View.GONE);
                        ((RecyclerViewViewHolder2) holder).fk.setVisibility(View.GONE);

                        //售后状态为空或为0,或不是定制单时显示售后按钮,否则隐藏售后按钮
                        if (goodsListBeen.get(position).getState() == null
                                || goodsListBeen.get(position).getState()==0
                                || !goodsListBeen.get(position).isCustomized()) {
                            ((RecyclerViewViewHolder2) holder).applySaled.setVisibility(View.VISIBLE);
                        } else {
                            ((RecyclerViewViewHolder2) holder).applySaled.setVisibility(View.GONE);
                        }

                        break;
                    case 7:
                        state_name = "已取消";
                        ((RecyclerViewViewHolder2) holder).dd.setVisibility(View.GONE);
                        ((RecyclerViewViewHolder2) holder).fk.setVisibility(View.GONE);
                        break;
                }

                ((RecyclerViewViewHolder2) holder).dd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only state 1 cancels and only state 3 opens the parcel tracking. Every
                        // other state ignores the click.
                        switch (state) {
                            case 1:
                                if (onCancelListener != null) {
                                    onCancelListener.cancelListener(position);
                                }
                                break;

                            // Opens the tracking screen with the logistics number under id and the
                            // logistics company under company.
                            case 3:
                                Intent intent = new Intent(context, LogisticsInfoActivity.class);
                                intent.putExtra("id", goodsListBeen.get(position).getLogisticsNum());
                                intent.putExtra("company", goodsListBeen.get(position).getLogisticsCompany());
                                context.startActivity(intent);
                                break;
                        }
                    }
                });
                ((RecyclerViewViewHolder2) holder).delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                ((RecyclerViewViewHolder2) holder).applySaled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the shop and order ids, the whole goods list and this row's
                        // position. The Serializable cast requires the list's runtime class to
                        // implement Serializable, otherwise the click throws ClassCastException.
                        Intent intent = new Intent(context, ApplyForSaleActivity.class);
                        intent.putExtra("shopId", goodsListBeen.get(position).getShopId());
                        intent.putExtra("payOrderShopId", goodsListBeen.get(position).getPayOrderShopId());
                        intent.putExtra("payOrderShopGoodsId", goodsListBeen.get(position).getPayOrderShopGoodsId());
                        intent.putExtra("goodsListBean", (Serializable) goodsListBeen);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
                ((RecyclerViewViewHolder2) holder).fk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only state 1 forwards the tap to the payment listener. In other states
                        // the fk label may change, but the tap does nothing here.
                        switch (state) {
                            case 1:
                                if (onPaymentListener != null) {
                                    onPaymentListener.paymentListener(position);
                                }
                                break;
                        }
                    }
                });

                ((RecyclerViewViewHolder2) holder).item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row item hands the position to the host, if a
                        // detail listener has been set.
                        if (onDetailListener != null) {
                            onDetailListener.startDetail(position);
                        }
                    }
                });
                ((RecyclerViewViewHolder2) holder).state_name.setText(state_name);
                ((RecyclerViewViewHolder2) holder).buySum.setText("x" + goodsListBeen.get(position).getPayNum());
                ((RecyclerViewViewHolder2) holder).je.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(goodsListBeen.get(position).getPay_total_price_count())));
                ((RecyclerViewViewHolder2) holder).order_count.setText("共" + goodsListBeen.get(position).getSumCount() + "件商品");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setters may be called at any time. Each click handler reads its listener field when
     * tapped and does nothing while it is still null.
     */
    public void setCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setDetailListener(OnDetailListener onDetailListener) {
        this.onDetailListener = onDetailListener;
    }

    public void setPaymentListener(OnPaymentListener onPaymentListener) {
        this.onPaymentListener = onPaymentListener;
    }

    private OnCancelListener onCancelListener;
    private OnDetailListener onDetailListener;
    private OnPaymentListener onPaymentListener;

    /**
     * Callbacks receive the adapter position so the host can look the entry up in its own list.
     */
    public interface OnCancelListener {
        void cancelListener(int position);
    }

    public interface OnDetailListener {
        void startDetail(int position);
    }

    public interface OnPaymentListener {
        void paymentListener(int position);
    }


    @Override
    public int getItemCount() {
        // One row per goods entry; a null list would throw here.
        return goodsListBeen.size();
    }

    /**
     * Row views are looked up once per holder and reused across binds.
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
        private TextView seeCustomizedDetail;
        private LinearLayout ll_customized;
        private LRecyclerView rv_customizedPicInfo;
        private TextView tv_coutomizedTextInfo;
        /**
         * Snapshots of the dd and fk labels as inflated, taken before any bind and used to reset
         * the buttons on each bind.
         */
        private CharSequence ddText;
        private CharSequence fkText;

        private ImageView image_head;
        private LinearLayout item;

        public RecyclerViewViewHolder2(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.footer2);
            ll_customized = (LinearLayout) itemView.findViewById(R.id.ll_customized);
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
            // Must run after dd and fk are found and before any bind relabels them.
            ddText = dd.getText();
            fkText = fk.getText();
            delete = (TextView) itemView.findViewById(R.id.delete);
            applySaled = (TextView) itemView.findViewById(R.id.tv_applySaled);
            seeCustomizedDetail = (TextView) itemView.findViewById(R.id.tv_seeCustomizedDetail);
            tv_coutomizedTextInfo = (TextView) itemView.findViewById(R.id.tv_coutomizedTextInfo);
            image_head = (ImageView) itemView.findViewById(R.id.image_head);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            rv_customizedPicInfo = (LRecyclerView) itemView.findViewById(R.id.rv_customizedPicInfo);
        }
    }
}
