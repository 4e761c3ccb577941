/*
 * Shows a shipment's tracking entries, one row per entry with its time and text. It builds on
 * ListBaseAdapter, which inflates item_logistics_info for every row.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.order.bean.LogisticsInfoBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 物流详情适配器
 */
public class LogisticsInfoAdapter extends ListBaseAdapter {
    private List<LogisticsInfoBean.DataBean> list;
    public LogisticsInfoAdapter(Context context, List<LogisticsInfoBean.DataBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_logistics_info;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The entry is fetched once and both text views are filled from it.
        LogisticsInfoBean.DataBean bean = list.get(position);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(bean.getTime());
        tv_content.setText(bean.getContext());
    }

    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor, held by reference; a null list
        // would throw here.
        return list.size();
    }
}
