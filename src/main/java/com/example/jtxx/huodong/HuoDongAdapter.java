/*
 * Binds goods items to cards in a RecyclerView. Each card shows the item's name, its about text, a
 * price converted from fen by AmountUtils and the home image loaded through Glide. A tap on the
 * card passes the bound position to the registered listener. Only the constructor that takes a
 * list shares the caller's list; the other two start from an empty list that no method of this
 * class fills, so they show no rows.
 */
package com.example.jtxx.huodong;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HuoDongAdapter extends RecyclerView.Adapter<HuoDongAdapter.ViewHolder> {

    private Context context;
    private List<HuoDongBean.ResultBean.TypeGoodsBean> list;
    private int count = 0;
    private OnItenClickLinstener onItenClickLinstener;

    public HuoDongAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public HuoDongAdapter(Context context, int count) {
        this.context = context;
        list = new ArrayList<>();
        this.count = count;
    }


    public HuoDongAdapter(Context context, List<HuoDongBean.ResultBean.TypeGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItenClickLinstener(OnItenClickLinstener onItenClickLinstener) {
        this.onItenClickLinstener = onItenClickLinstener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_spring, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        HuoDongBean.ResultBean.TypeGoodsBean itemBean = list.get(position);
        holder.tv_title.setText(itemBean.getName());
        // A newline is appended after the about text, and a null about shows as the text null.
        holder.tv_series.setText(itemBean.getAbout() + "\n");
        // The limited-count view gets the same fixed text for every item.
        holder.tv_limitedCount.setText("未知");
        try {
            // price_fen is widened to long for changeF2Y. If the conversion throws, the price view
            // shows the currency sign followed by fixed fallback text instead.
            String pr = AmountUtils.changeF2Y(Long.valueOf(itemBean.getPrice_fen()));
            holder.tv_price.setText("￥" + pr);

        } catch (Exception e) {
            holder.tv_price.setText("￥未知");
        }

        Glide.with(context).load(QiNiuUpImageUtil.getUrl(itemBean.getHome_img())).into(holder.img_spring);
        // The listener is read at click time, so setting it after rows are bound still works. The
        // position passed is the one captured when this row was last bound.
        holder.card_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItenClickLinstener != null) {
                    onItenClickLinstener.onItemClick(position);
                }
            }
        });

    }

    public interface OnItenClickLinstener {
        void onItemClick(int pos);
    }

    @Override
    public int getItemCount() {
        // Follows the list size, so rows appended to a shared list appear once the caller notifies
        // the adapter.
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView card_content;
        private ImageView img_spring;
        private TextView tv_title;
        private TextView tv_series;
        private TextView tv_price;
        private TextView tv_limitedCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder and then reused on every bind.
            card_content = (CardView) itemView.findViewById(R.id.card_content);
            img_spring = (ImageView) itemView.findViewById(R.id.img_spring);
            tv_limitedCount = (TextView) itemView.findViewById(R.id.tv_limitedCount);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_series = (TextView) itemView.findViewById(R.id.tv_series);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

}
