/*
 * Binds product cards showing title, description, a fixed limited-count label, a formatted price
 * and a home image, and passes card taps to an optional position listener. The first two
 * constructors give the adapter its own empty list, which no code in it ever fills. The third uses
 * the caller's list.
 */
package com.example.jtxx.main.adapter;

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
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SpringAdapter extends RecyclerView.Adapter<SpringAdapter.ViewHolder> {
    private Context context;
    private List<SelectProductImgBean.SelectProductImgItem> list;
    /**
     * Set only by the two-argument constructor and zero otherwise.
     */
    private int count = 0;

    public SpringAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public SpringAdapter(Context context, int count) {
        this.context = context;
        this.list = new ArrayList<>();
        this.count = count;
    }

    /**
     * The caller's list is stored as given, so later changes to it appear after a notify call.
     */
    public SpringAdapter(Context context, List<SelectProductImgBean.SelectProductImgItem> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_spring, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelectProductImgBean.SelectProductImgItem bean = list.get(position);
        holder.tv_title.setText(bean.getName());
        holder.tv_series.setText(bean.getAbout() + "\n");
        // The limited-count label always shows the same fixed text.
        holder.tv_limitedCount.setText("未知");
        try {
            // The price goes through Long.valueOf and AmountUtils.changeF2Y. If either throws, the
            // fallback price text is shown and the bind carries on.
            String price = AmountUtils.changeF2Y(Long.valueOf(bean.getPriceFen()));
            holder.tv_price.setText("￥" + price);
        } catch (Exception e) {
            holder.tv_price.setText("￥未知");
        }


        Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getHomeImg())).into(holder.img_spring);
        // position is captured at bind time, so after inserts or removals without a rebind the
        // listener reports the old index.
        holder.card_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItenClickLinstener != null) {
                    onItenClickLinstener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_limitedCount;
        public TextView tv_title;
        public TextView tv_series;
        public TextView tv_price;
        public ImageView img_spring;
        public CardView card_content;

        public ViewHolder(View view) {
            super(view);
            card_content = view.findViewById(R.id.card_content);
            img_spring = view.findViewById(R.id.img_spring);
            tv_limitedCount = view.findViewById(R.id.tv_limitedCount);
            tv_title = view.findViewById(R.id.tv_title);
            tv_series = view.findViewById(R.id.tv_series);
            tv_price = view.findViewById(R.id.tv_price);

        }
    }

    /**
     * Optional, and card taps do nothing while it is null.
     */
    private OnItenClickLinstener onItenClickLinstener;

    public void setOnItenClickLinstener(OnItenClickLinstener onItenClickLinstener) {
        this.onItenClickLinstener = onItenClickLinstener;
    }

    public interface OnItenClickLinstener {
        void onItemClick(int position);
    }
}
