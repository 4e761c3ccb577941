/*
 * Backs a list view with an adapter whose data list starts empty and is never filled here, so
 * getCount is 0 and no rows are shown.
 */
package com.example.jtxx.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表（评价接口尚未接入，列表为空）
 */
public class ReCommendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Typed as Object so any row type fits; getItem hands entries back unchanged and getItemId
     * uses the position itself as the id.
     */
    private List<Object> list = new ArrayList<>();

    public ReCommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
