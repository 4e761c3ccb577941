/*
 * Shows up to nine product cards in a strip. When the list has nine or more entries, the ninth
 * slot (position 8) becomes a show-all button instead of a card. Tapping a card opens
 * ProductDetailActivity with that product's id, and tapping show-all calls the OnMoreClickListener
 * passed to the constructor. Prices pass through AmountUtils.changeF2Y and are shown after a
 * currency sign. The original price appears, struck through, only when it is at least the sale
 * price.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.HomeBean;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.List;

public class NoItemProductAdapter extends RecyclerView.Adapter<NoItemProductAdapter.ViewHolder> {

    private Context context;
    private List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> data;
    private boolean isShowAll = false;
    private OnMoreClickListener onMoreClickListener;

    public NoItemProductAdapter(Context context, List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> data, OnMoreClickListener onMoreClickListener) {
        this.context = context;
        this.data = data;
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_no_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean bean;
        try {
            // If the position is past the end of the list, the exception is caught and the bind
            // returns early, leaving the holder as it was.
            bean = data.get(position);
        } catch (Exception e) {
            return;
        }
        // Position 8 is the last of at most nine slots, so it exists only when the list holds nine
        // or more entries.
        if (position == 8) {
            holder.tv_showAll.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.GONE);
            holder.tv_showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isShowAll = true;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.tv_showAll.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.VISIBLE);
            try {
                Glide.with(context)
                        .load(QiNiuUpImageUtil.getUrl(bean.getHomeImg()))
                        .into(holder.img_priduct);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                holder.tv_title.setText(bean.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The fen value is boxed with Long.valueOf for changeF2Y. A failure is printed and
                // leaves the previous text in place.
                holder.tv_sale_price.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(bean.getPriceFen())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The original price shows when the sale price is not above it. For example, a sale
            // price of 9900 against an original of 12900 shows both, equal values also show both,
            // and a sale price of 15000 against 12900 hides the original.
            if (bean.getPriceFen() <= bean.getPriceOriginalHigh()) {
                holder.tv_price.setVisibility(View.VISIBLE);
                try {
                    holder.tv_price.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(bean.getPriceOriginalHigh())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.tv_price.setVisibility(View.GONE);
            }
            // This runs on every card bind whatever the visibility. It replaces all paint flags
            // with strike-through plus anti-alias.
            holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }


        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id is read from the list at tap time, using the position captured at
                // bind.
                intent.putExtra("productID", data.get(position).getShopGoodsId());
                context.startActivity(intent);
            }
        });

        holder.tv_showAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A show-all tap hands off to the onMore callback given at construction.
                onMoreClickListener.onMore();
            }
        });
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 and longer lists are capped at nine. For example, 12 entries give 9
        // and 5 entries give 5.
        return data == null ? 0 : data.size() > 9 ? 9 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_priduct;
        public TextView tv_title, tv_sale_price, tv_price, tv_showAll;
        private LinearLayout ll_content;

        public ViewHolder(View view) {
            super(view);
            img_priduct = (ImageView) view.findViewById(R.id.img_priduct);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_sale_price = (TextView) view.findViewById(R.id.tv_sale_price);
            tv_showAll = (TextView) view.findViewById(R.id.tv_showAll);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Called when the show-all slot is tapped.
     */
    public interface OnMoreClickListener {
        void onMore();
    }
}
