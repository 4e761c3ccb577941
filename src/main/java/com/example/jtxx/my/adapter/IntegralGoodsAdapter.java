/*
 * Binds goods that can be bought with points, showing the image, name, points needed and market
 * reference price. Images load through mContext from the base adapter, and rows read the held list
 * directly by position.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.my.bean.IntegralGoods;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 商品
 */
public class IntegralGoodsAdapter extends ListBaseAdapter<IntegralGoods.ResultBean> {

    /**
     * Held by reference; changes made to this list by the caller show up on the next bind or
     * count.
     */
    private List<IntegralGoods.ResultBean> data;

    public IntegralGoodsAdapter(Context context, List<IntegralGoods.ResultBean> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_integral_goods;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
        TextView tv_shopPrice = (TextView) holder.getView(R.id.tv_shopPrice);

        IntegralGoods.ResultBean bean = data.get(position);
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getHomeImg())).into(img_pic);
        tv_name.setText(bean.getName());
        // Both stored values are divided by 100 for display, e.g. a stored 5000 shows as 50, or as
        // 50.00 for the price.
        tv_integral.setText(bean.getNeedIntegral() / 100 + " 兑换");
        // If the conversion throws, the exception is printed and the price text is not updated.
        try {
            tv_shopPrice.setText("市场参考价：" + AmountUtils.changeF2Y(bean.getShopPriceFen()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
