/*
 * Lists an array of sort option strings in item_search_sort rows and draws the option equal to
 * currentSort in bold. When a row's group layout is tapped, it reports the chosen option and its
 * index to an OnItemClickListener. The adapter never changes currentSort itself; the caller
 * decides what the new selection means.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.R;

public class MainSortSearchAdapter extends RecyclerView.Adapter<MainSortSearchAdapter.ViewHolder> {

    private Context context;
    private String[] sorts;
    private String currentSort;

    /**
     * Only stores the context; sorts, currentSort and the listener stay null, and both binding and
     * getItemCount read them.
     */
    public MainSortSearchAdapter(Context context) {
        this.context = context;
    }
    public MainSortSearchAdapter(Context context, String currentSort, String[] sorts, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.currentSort = currentSort;
        this.sorts = sorts;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MainSortSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_sort, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainSortSearchAdapter.ViewHolder holder, final int position) {
        holder.tv_sort.setText(sorts[position]);
        // Both branches set the flag because a recycled holder may still be bold from an earlier
        // row. For example, with the current sort at index 0, a holder reused for index 3 must be
        // reset to normal.
        if (currentSort.equals(sorts[position])) {
            holder.tv_sort.getPaint().setFakeBoldText(true);
        } else {
            holder.tv_sort.getPaint().setFakeBoldText(false);
        }
        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text and index come from the final position captured when the row was bound.
                onItemClickListener.onItemClick(sorts[position], position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sorts.length;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped option's text and its index in sorts.
     */
    public interface OnItemClickListener {
        void onItemClick(String sort, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_sort;
        private LinearLayout ll_group;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sort = (TextView) itemView.findViewById(R.id.tv_sort);
            ll_group = (LinearLayout) itemView.findViewById(R.id.ll_group);
        }
    }
}
