/*
 * Binds each notification in the supplied list to one row of the notification layout, filling in
 * its title, formatted creation time and body. The adapter keeps the caller's list by reference,
 * so the row count and contents follow that list.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.main.bean.MessageBean;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class NotificationAdapter extends ListBaseAdapter {
    private Context context;
    private List<MessageBean.ResultBean> list;


    public NotificationAdapter(Context context, List<MessageBean.ResultBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_notification;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        TextView tv_name = ((TextView)holder.getView(R.id.tv_name));
        TextView time = holder.getView(R.id.time);
        TextView content = holder.getView(R.id.content);

        tv_name.setText(list.get(position).getTitle());
        // The raw creation time goes through DateUtil.getFormatTime, and the row shows whatever
        // string it returns.
        time.setText(DateUtil.getFormatTime(list.get(position).getCreateTime()));
        content.setText(list.get(position).getBody());

    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return list.size();
    }
}
