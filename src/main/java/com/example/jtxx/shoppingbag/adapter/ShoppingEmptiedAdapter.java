package com.example.jtxx.shoppingbag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 空购物袋的列表: it has no rows of its own; the footer added by ShoppingAdapter says the bag is empty.
 */
public class ShoppingEmptiedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ShoppingEmptiedAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
