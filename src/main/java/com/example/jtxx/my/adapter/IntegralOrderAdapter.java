/*
 * Binds points-exchange orders, showing a state label, the goods image and name, the points needed
 * and the market reference price. Apart from the state, each field reads the nested goodsSimple in
 * its own try. When one fails, only that field is cleared: the text set to empty or the image
 * loaded with null. The other fields are still filled.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.my.bean.IntegralOrder;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class IntegralOrderAdapter extends ListBaseAdapter<IntegralOrder.ResultBean> {

    private List<IntegralOrder.ResultBean> data;

    public IntegralOrderAdapter(Context context, List<IntegralOrder.ResultBean> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_integral_order;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_shopPrice = (TextView) holder.getView(R.id.tv_shopPrice);
        TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);


        IntegralOrder.ResultBean bean = data.get(position);
        try {
            // Only states 0 and 1 have labels. Any other state clears the text, so a recycled row
            // does not keep an older label.
            switch (bean.getState()) {
                case 0:
                    tv_state.setText("待发货");
                    break;
                case 1:
                    tv_state.setText("已发货");
                    break;
                default:
                    tv_state.setText("");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getGoodsSimple().getHomeImg())).into(img_pic);
        } catch (Exception e) {
            e.printStackTrace();
            // Loading a null model clears the image, so a row whose goods data fails shows no
            // picture.
            Glide.with(mContext).load((String) null).into(img_pic);
        }
        try {
            tv_name.setText(bean.getGoodsSimple().getName());

        } catch (Exception e) {
            e.printStackTrace();
            tv_name.setText("");
        }
        try {
            // Points are stored scaled by 100 and divided with integer math, so a stored 1250
            // shows as 12.
            tv_integral.setText("所需积分 " + bean.getGoodsSimple().getNeedIntegral() / 100);

        } catch (Exception e) {
            e.printStackTrace();
            tv_integral.setText("");
        }
        try {
            // The market price goes through AmountUtils.changeF2Y; any failure, including missing
            // goods data, leaves the text empty.
            tv_shopPrice.setText("市场参考价 " + AmountUtils.changeF2Y(bean.getGoodsSimple().getShopPriceFen()));
        } catch (Exception e) {
            e.printStackTrace();
            tv_shopPrice.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
