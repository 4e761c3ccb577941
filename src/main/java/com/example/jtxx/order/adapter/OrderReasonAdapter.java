/*
 * Renders a list of reason entries, with each row showing the entry's title. The click callback is
 * optional and is stored by the void method named OrderReasonAdapter. Only rows bound after that
 * call get a listener that reports their position.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.order.bean.OrderReasonsBean;

import java.util.ArrayList;
import java.util.List;

public class OrderReasonAdapter extends RecyclerView.Adapter<OrderReasonAdapter.reasonHolder> {
    /**
     * The constructor replaces this list with the one it is given, which must be non-null because
     * getItemCount reads its size.
     */
    private List<OrderReasonsBean.ResultBean> data = new ArrayList<>();
    private Context context;
    private CommonItemOnClick commonItemOnClick;

    /**
     * This is an ordinary method, not a constructor. Call it before rows are bound, because
     * onBindViewHolder checks the callback only at bind time.
     */
    public void OrderReasonAdapter(CommonItemOnClick commonItemOnClick) {
        this.commonItemOnClick = commonItemOnClick;
    }

    public OrderReasonAdapter(Context context, List<OrderReasonsBean.ResultBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public reasonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_reason, parent, false);
        reasonHolder holder = new reasonHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final reasonHolder holder, int position) {
        OrderReasonsBean.ResultBean bean = data.get(position);
        holder.tv_order_reason.setText(bean.getTitle());
        if (commonItemOnClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured at bind time,
                    // so the reported index follows rows that moved after binding. It is
                    // RecyclerView.NO_POSITION (-1) while a layout update is pending.
                    int posi = holder.getAdapterPosition();
                    commonItemOnClick.commonItemOnClick(posi);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class reasonHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_reason;

        public reasonHolder(View itemView) {
            super(itemView);
            tv_order_reason = (TextView) itemView.findViewById(R.id.tv_order_reason);
        }
    }


}
