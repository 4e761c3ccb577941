/*
 * Shows a designer shop's goods as cards with an image, name, description and price, and opens a
 * product detail screen when a card is tapped. onCreateViewHolder inflates item_spring, and the
 * holder looks up its views once. onBindViewHolder then fills those views from the bean at the
 * given position. The image URL is built from the bean's homeImg through QiNiuUpImageUtil before
 * Glide loads it.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.DesignerShopBean;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;

import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.MyViewHodeler> {

    private List<DesignerShopBean.ResultBean> list;
    private Context mContext;

    public CommodityAdapter(Context context, List<DesignerShopBean.ResultBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyViewHodeler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView and leaves attaching the view to it.
        return new MyViewHodeler(LayoutInflater.from(mContext).inflate(R.layout.item_spring, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHodeler holder, final int position) {
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(list.get(position).getHomeImg())).into(holder.img_spring);
        holder.tv_title.setText(list.get(position).getName());
        holder.tv_series.setText(list.get(position).getAbout());
        // The price arrives as fen text and is parsed to a long before changeF2Y formats it. If
        // parsing or formatting throws, the exception is logged and the price view is cleared so a
        // recycled row's price is not shown.
        try {
            holder.tv_price.setText(AmountUtils.changeF2Y(Long.valueOf(list.get(position).getPriceFen())));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_price.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that reaches the row itself shows the bound position as a toast, for
                // example "3" for the fourth item.
                ToastUtil.toast(mContext,String.valueOf(position));
            }
        });

        holder.card_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the goods id under the extra key "productID". mContext is
                // used directly, so it should be an Activity, because starting an activity from
                // another context without FLAG_ACTIVITY_NEW_TASK throws.
                Intent intent = new Intent(mContext,ProductDetailActivity.class);
                intent.putExtra("productID",list.get(position).getShopGoodsId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's views when the holder is created, so each bind only sets their contents.
     */
    class MyViewHodeler extends RecyclerView.ViewHolder {

        private ImageView img_spring;
        private TextView tv_title, tv_series, tv_price;
        private CardView card_content;

        public MyViewHodeler(View itemView) {
            super(itemView);
            img_spring = (ImageView) itemView.findViewById(R.id.img_spring);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_series = (TextView) itemView.findViewById(R.id.tv_series);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            card_content = (CardView) itemView.findViewById(R.id.card_content);
        }
    }

}
