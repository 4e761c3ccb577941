/*
 * Lists hot search keywords from HotSearchBean results, one text view per keyword, and passes a
 * tapped keyword to the listener given at construction. The list is held as passed and there is no
 * setter, so new data needs a new adapter, or changes to the same list followed by a notify.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.view.search.bean.HotSearchBean;

import java.util.List;

/**
 * 热门搜索词
 */
public class MainHotSearchAdapter extends RecyclerView.Adapter<MainHotSearchAdapter.ViewHolder> {

    private Context context;
    private List<HotSearchBean.ResultBean> data;
    private OnHotSearchClickListener onHotSearchClickListener;

    public MainHotSearchAdapter(Context context, List<HotSearchBean.ResultBean> data, OnHotSearchClickListener onHotSearchClickListener) {
        this.context = context;
        this.data = data;
        this.onHotSearchClickListener = onHotSearchClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The keyword is read at bind time and captured by the click listener, so a tap reports
        // the text shown in that row.
        final String keyword = data.get(position).getKeyword();
        holder.tv_name.setText(keyword);
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotSearchClickListener.onHotClick(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must not be null; an empty list shows no rows.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnHotSearchClickListener {
        void onHotClick(String s);
    }
}
