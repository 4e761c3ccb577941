/*
 * Shows the history list it is given, one row per string, each with a name view and a delete view.
 * Both taps go to the one listener supplied at construction. The name gives back the string so it
 * can be searched again, and delete gives the string and its row position, leaving removal to the
 * listener. setData swaps in a new list and redraws every row.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.R;

import java.util.List;

/**
 * 搜索历史：点击搜索，右侧删除
 */
public class MainHistorySearchAdapter extends RecyclerView.Adapter<MainHistorySearchAdapter.ViewHolder> {

    private Context context;
    private List<String> data;
    private OnItemClickListener onItemClickListener;

    public MainHistorySearchAdapter(Context context, List<String> data, OnItemClickListener onItemClickListener) {
        this.context = context;
        // The caller's list is kept by reference, so the caller's own changes show once a notify
        // is made.
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String text = data.get(position);
        holder.tv_name.setText(text);
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(text);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the row itself; the listener has to change the list
                // and notify.
                onItemClickListener.onDelete(text, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface OnItemClickListener {
        void onDelete(String s, int position);

        void onItemClick(String s);
    }
}
