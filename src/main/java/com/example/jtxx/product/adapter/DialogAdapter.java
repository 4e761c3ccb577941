/*
 * Lists a shop's coupons in a RecyclerView, showing each one's validity period and its
 * spend-and-reduce rule, with a button that claims the coupon. A click posts the account id, the
 * coupon id and the shop id given at construction to the receive-coupon endpoint. The reply
 * arrives in myHandler, which toasts success or failure from the response code.
 */
package com.example.jtxx.product.adapter;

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

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHodler> {

    private Context context;
    private long shopID;
    private List<ShopCouponBean.ResultBean> list;

    public DialogAdapter(Context context, long shopID, List<ShopCouponBean.ResultBean> list) {
        this.context = context;
        this.shopID = shopID;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder do not
        // dereference null.
        this.list = list==null?new ArrayList<ShopCouponBean.ResultBean>():list;

    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHodler(LayoutInflater.from(context).inflate(R.layout.item_productdetail_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {

        final ShopCouponBean.ResultBean bean = list.get(position);
        // If building the period text throws, the row shows a fixed error message rather than text
        // left over from a recycled holder.
        try {
            holder.tv_time.setText(bean.getStartTime() +"～"+bean.getEndTime());
        } catch (Exception e) {
            holder.tv_time.setText("获取时间异常");
        }

        // A failure here is only logged, and the rule price text is left as it was.
        try {
            holder.tv_rulePrice.setText("满"+bean.getAmount()+"减"+bean.getReduction());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared on each bind so a recycled row does not keep another coupon's rule text.
        holder.tv_rule.setText("");
        // A new listener is set on each bind and captures this row's bean, so the click claims the
        // coupon now shown, not the one the holder was first bound to.
        holder.tv_getCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveCoupon(bean.getCouponId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHodler extends RecyclerView.ViewHolder {

        private TextView tv_getCoupon;
        private TextView tv_rule;
        private TextView tv_time;
        private TextView tv_rulePrice;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_getCoupon = (TextView)itemView.findViewById(R.id.tv_getCoupon);
            tv_rule = (TextView)itemView.findViewById(R.id.tv_rule);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_rulePrice = (TextView)itemView.findViewById(R.id.tv_rulePrice);
        }
    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(long couponID){
        // Request body: the signed-in account, the tapped coupon and the shop passed to the
        // constructor.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("couponId", couponID);
        map.put("shopId", shopID);
        // The reply is parsed as ReceviceCouponBean and delivered to myHandler.
        Http.post(context, CallUrls.RECEIVECOUPON, map, myHandler ,ReceviceCouponBean.class, 2);
    }


    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {

            // Only what 0, which carries the parsed bean, is handled; any other message produces
            // no toast.
            switch (msg.what) {
                case 0:
                    ReceviceCouponBean bean = (ReceviceCouponBean) msg.obj;
                    // Response code 0 counts as a successful claim; any other code shows the
                    // failure toast.
                    if(bean.getCode()==0){
                        ToastUtil.toast(context, "领取成功");
                    }else{
                        ToastUtil.toast(context, "领取失败");
                    }

                    break;

            }

        }
    };
}
