/*
 * Shows a constant six rows, each inflating item_search_shop and filling its FlowLayout with one
 * white, centred, 13sp text label built in code. The adapter holds no data of its own, so the rows
 * do not depend on any list or search input.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.view.FlowLayout;

public class MainShopSearchAdapter extends RecyclerView.Adapter<MainShopSearchAdapter.ViewHolder> {

    private Context context;

    public MainShopSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MainShopSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_shop, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainShopSearchAdapter.ViewHolder holder, int position) {

        // Holders are recycled, so the flow layout is emptied first; without this, each rebind
        // would add another label to the same row.
        holder.fl_cards.removeAllViews();
        TextView tv =new TextView(context);
        tv.setText("#Boom");
        tv.setTextSize(13);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        // Width wraps the text and height fills the flow row. The right margin of 8 is set in
        // pixels directly and spaces this label from whatever follows it.
        ViewGroup.MarginLayoutParams marginLayoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.MATCH_PARENT);
        marginLayoutParams.rightMargin=8;
        tv.setLayoutParams(marginLayoutParams);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        holder.fl_cards.addView(tv);
    }

    @Override
    public int getItemCount() {
        // The row count is constant and ignores any search state.
        return 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FlowLayout fl_cards;
        public ViewHolder(View itemView) {
            super(itemView);
            fl_cards=(FlowLayout)itemView.findViewById(R.id.fl_cards);
        }
    }
}
