/*
 * Shows an after-sale request's status history as a list of single-text rows. Each row takes one
 * entry from the list handed to the constructor. The bind step turns the entry's numeric state
 * code into a fixed Chinese label, prefixed with the entry's create time. Rows are inflated from
 * item_hository_state, and the holder keeps the one text view they fill.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.order.bean.AfterSaledDetailBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 售后详情历史状态适配器
 * */
public class AfterSaledDetailAdapter extends RecyclerView.Adapter<AfterSaledDetailAdapter.AfterSaledDetailHolder> {

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    /**
     * The constructor overwrites this initial empty list with the caller's list, held by
     * reference; a null argument would make getItemCount throw.
     */
    private List<AfterSaledDetailBean.ResultBean.ListBean> data = new ArrayList<>();

    public AfterSaledDetailAdapter(Context context, List<AfterSaledDetailBean.ResultBean.ListBean> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public AfterSaledDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the row's root element are
        // not applied, so RecyclerView gives the row default layout parameters instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hository_state, null);
        AfterSaledDetailHolder holder = new AfterSaledDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AfterSaledDetailHolder holder, int position) {
        // State is boxed and may be null. A null state, or a code outside 1 to 16, leaves this
        // row blank.
        holder.tv_hositoryState.setText("");
        // Read once and unboxed only by the switch after the null check, since unboxing a null
        // Integer would throw.
        Integer state = data.get(position).getState();
        if (null!=state){
            // Each code maps to its own label, appended after one space to the create time. For
            // example, state 6 with create time T shows "T 买家发货", and state 11 shows "T 卖家拒绝售后".
            switch (state){

                case 1:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 买家申请换货");
                    break;
                case 2:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 买家申请退货");
                    break;
                case 3:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 卖家同意换货");
                    break;
                case 4:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 卖家同意退货");
                    break;
                case 5:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 买家申请退款");
                    break;
                case 6:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 买家发货");
                    break;
                case 7:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 买家收货");
                    break;
                case 8:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 卖家发货");
                    break;
                case 9:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 卖家收货");
                    break;
                case 10:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 退款中");
                    break;
                case 11:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 卖家拒绝售后");
                    break;
                case 12:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 换货流程结束");
                    break;
                case 13:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 退货流程结束");
                    break;
                case 14:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 申请平台介入");
                    break;
                case 15:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 退款流程结束");
                    break;
                case 16:
                    holder.tv_hositoryState.setText(data.get(position).getCreateTime()+" 关闭售后");
                    break;

            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per history entry, so the row count follows the list passed in.
        return data.size();
    }

    /**
     * Caches the single text view so binding does not search the row again.
     */
    public class AfterSaledDetailHolder extends RecyclerView.ViewHolder {
        private TextView tv_hositoryState;
        public AfterSaledDetailHolder(View itemView) {
            super(itemView);
            tv_hositoryState = (TextView) itemView.findViewById(R.id.tv_hositoryState);
        }
    }
}
