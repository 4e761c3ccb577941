/*
 * Lists a shop's coupons by their reduction amount and lets the user claim one by tapping it. A
 * tap posts the current user's account id, the coupon id and the shop id to CallUrls.RECEIVECOUPON
 * through Http.post. The reply comes back to myHandler, which shows a toast saying whether the
 * claim worked. The list does not change after a claim, so the same coupon can be tapped and
 * posted again.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.bean.ReceviceCouponBean;
import com.example.jtxx.product.bean.ShopCouponBean;
import com.example.jtxx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDiscountCardAdapter extends RecyclerView.Adapter<ShopDiscountCardAdapter.ShopDiscountCardHolder> {

    private List<ShopCouponBean.ResultBean> data = new ArrayList<>();
    /**
     * Fixed at construction and sent with every claim from this adapter.
     */
    private long shopID;
    private Context context;

    public ShopDiscountCardAdapter(Context context, long shopID, List<ShopCouponBean.ResultBean> data) {
        this.context = context;
        this.data = data;
        this.shopID = shopID;
    }

    @Override
    public ShopDiscountCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_discount_card, null);
        ShopDiscountCardHolder holder = new ShopDiscountCardHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopDiscountCardHolder holder, int position) {
        final ShopCouponBean.ResultBean bean = data.get(position);
        // The reduction is followed by " RMB", so 20 shows as "20 RMB".
        holder.tv_reduction.setText(bean.getReduction() + " RMB");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveCoupon(bean.getCouponId());
            }
        });
    }

    /**
     * Builds a new request map on every tap and passes ReceviceCouponBean as the expected response
     * type, with myHandler as the receiver.
     */
    private void receiveCoupon(long couponID) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("couponId", couponID);
        map.put("shopId", shopID);

        Http.post(context, CallUrls.RECEIVECOUPON, map, myHandler, ReceviceCouponBean.class);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ShopDiscountCardHolder extends RecyclerView.ViewHolder {

        private TextView tv_reduction;

        public ShopDiscountCardHolder(View itemView) {
            super(itemView);
            tv_reduction = (TextView) itemView.findViewById(R.id.tv_reductions);
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before context is
     * assigned, but it reads context only when a message arrives. Only what 0 is handled. Its obj
     * is cast to ReceviceCouponBean, code 0 shows the success toast, and any other code shows the
     * failure toast. Messages with any other what value are ignored.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ReceviceCouponBean bean = ((ReceviceCouponBean) msg.obj);
                    if (bean.getCode() == 0) {
                        ToastUtil.toast(context, "领取成功");
                    } else {
                        ToastUtil.toast(context, "领取失败");
                    }
                    break;
            }
        }
    };
}
