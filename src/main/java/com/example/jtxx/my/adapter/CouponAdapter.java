/*
 * Binds coupon rows from item_coupon, styling the whole list by pos. When pos is 1 the text is
 * grey and the overdue background is used; any other pos uses the normal background with title and
 * red amount colours. Each row shows the reduction, the spending condition and the validity dates,
 * and hides the shop name. The background gets a fixed 100dp height with 15dp side margins.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.my.bean.MyCouponBean;
import com.example.jtxx.util.DisplayUtil;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyViewHolder> {
    private Context context;
    private List<MyCouponBean.ResultBean> list;
    /**
     * pos picks the style for all rows; magin and layout are the pixel sizes of 15dp and 100dp,
     * converted once in the constructor.
     */
    private int pos, magin, layout;

    public CouponAdapter(Context context, List<MyCouponBean.ResultBean> list, int pos) {
        this.context = context;
        this.list = list;
        this.pos = pos;
        magin = DisplayUtil.dip2px(context, 15);
        layout = DisplayUtil.dip2px(context, 100);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyCouponBean.ResultBean bean = list.get(position);
        // New params are made on each bind, so every row's background gets the same fixed height
        // and side margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout);
        params.setMargins(magin, 0, magin, 0);

        if (pos == 1) {
            holder.coupon_money.setTextColor(context.getResources().getColor(R.color.text));
            holder.coupon_bg.setBackgroundResource(R.mipmap.my_coupon_pic_overdue_3x);
            holder.coupon_name.setTextColor(context.getResources().getColor(R.color.text));
        } else {
            holder.coupon_bg.setBackgroundResource(R.mipmap.my_coupon_pic);
            holder.coupon_name.setTextColor(context.getResources().getColor(R.color.titleText));
            holder.coupon_money.setTextColor(context.getResources().getColor(R.color.redText));

        }
        holder.coupon_time.setText(bean.getStartTime() + "～" + bean.getEndTime());
        try {
            // For example, a reduction of 20 shows as "￥20".
            holder.coupon_money.setText("￥" + bean.getReduction());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // For example, an amount of 100 shows as "满100可用", the spend needed to use the coupon.
            holder.coupon_money_condition.setText("满" + bean.getAmount() + "可用");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // This value replaces the one set a few lines above, so rows show the start and end
            // times joined by a hyphen.
            holder.coupon_time.setText(bean.getStartTime() + "-" + bean.getEndTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shop name is hidden on every row, whatever the data holds.
        holder.coupon_ShopName.setVisibility(View.GONE);
        holder.coupon_bg.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's views once when the row is inflated, so binding only sets their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView coupon_bg;
        private TextView coupon_money, coupon_money_condition, coupon_ShopName, coupon_time, coupon_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            coupon_bg = (ImageView) itemView.findViewById(R.id.coupon_bg);
            coupon_money = (TextView) itemView.findViewById(R.id.coupon_money);
            coupon_money_condition = (TextView) itemView.findViewById(R.id.coupon_money_condition);
            coupon_name = (TextView) itemView.findViewById(R.id.coupon_name);
            coupon_time = (TextView) itemView.findViewById(R.id.coupon_time);
            coupon_ShopName = (TextView) itemView.findViewById(R.id.coupon_ShopName);
        }
    }
}
