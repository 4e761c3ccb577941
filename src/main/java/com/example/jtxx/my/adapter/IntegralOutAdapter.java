/*
 * Fills each row of item_integral_out from the shared list of exchange records, showing a label
 * built from the record's type and integral and its creation time. The item count follows the list
 * size.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.my.bean.IntegralOut;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class IntegralOutAdapter extends ListBaseAdapter {
    private List<IntegralOut.ResultBean> data;

    public IntegralOutAdapter(Context context, List<IntegralOut.ResultBean> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_integral_out;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        IntegralOut.ResultBean bean = data.get(position);
        // Each text is set in its own try, so a failure building the label still lets the time be
        // set.
        try {
            // Type 1 picks the first label and any other type picks the second. The integral is
            // divided by 100 before it is shown.
            tv_name.setText("兑换" + (bean.getType()==1?"商品":"优惠券") + " -" + bean.getIntegral() / 100 + "金分");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_time.setText(bean.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
