/*
 * Lists coupons in the coupon popup, one checkbox per coupon, and keeps at most one coupon
 * checked. Checking a box clears the flag on every coupon, sets it on this one and rebinds all
 * rows. Unchecking clears only this coupon. The flags live in the coupon beans themselves, so
 * whoever passed in the list reads the choice from it.
 */
package com.example.jtxx.shoppingbag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.my.bean.MyCouponBean;

import java.util.List;

public class PopupWindowAdapter extends RecyclerView.Adapter<PopupWindowAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private List<MyCouponBean.ResultBean> list;

    public PopupWindowAdapter(Context context, List<MyCouponBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_popup_list, parent, false));
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyCouponBean.ResultBean bean = list.get(position);
        // Shows the amount and the reduction exactly as stored, with no unit conversion.
        holder.item_name.setText("满" + bean.getAmount() + "减" + bean.getReduction());

        // 先移除复用时残留的监听, 避免setChecked触发旧位置的回调
        holder.item_checkbox.setOnCheckedChangeListener(null);
        holder.item_checkbox.setChecked(bean.isChecked());
        // position is fixed when the row is bound. notifyDataSetChanged rebinds every row, so each
        // box shows its bean's flag again.
        holder.item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (MyCouponBean.ResultBean mcb : list) {
                        mcb.setChecked(false);
                    }
                    list.get(position).setChecked(isChecked);
                    notifyDataSetChanged();
                } else {
                    list.get(position).setChecked(isChecked);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the coupon label and its checkbox for one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private CheckBox item_checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_checkbox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
        }
    }
}
