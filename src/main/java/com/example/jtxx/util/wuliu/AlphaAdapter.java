/*
 * Base list adapter for items indexed by a first letter. It inflates one row layout, leaves
 * binding to subclasses, and finds the first row for a letter so an index bar can jump to it. The
 * nested listener turns a clicked row back into its item.
 */
package com.example.jtxx.util.wuliu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.example.jtxx.R;

import java.util.List;

/**
 * 按首字母索引的列表适配器
 */
public abstract class AlphaAdapter<T extends AlphaWrapper> extends BaseAdapter {
    private Context context;
    private List<T> data;

    public AlphaAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Called for every row, new or recycled, so it has to set every view it touches.
     */
    public abstract void bindOriginData(int position, View convertView, T itemData);

    public boolean containsAlpha(String alpha) {
        return getAlphaPosition(alpha) >= 0;
    }

    /** 第一个以 alpha 为索引字母的位置，没有时返回 -1 */
    public int getAlphaPosition(String alpha) {
        // Scans from the top and ignores case, so with data grouped by letter the result is the
        // first row of that group.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAlpha().equalsIgnoreCase(alpha)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is passed in; every row uses the same layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.login_item_country, parent, false);
        }
        bindOriginData(position, convertView, getItem(position));
        return convertView;
    }

    public static abstract class OnItemClickWrapperListener<T> implements AdapterView.OnItemClickListener {
        public abstract void onItemClick(T itemData);

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Asks the adapter for the item; the cast is unchecked, so T has to match the
            // adapter's item type or a ClassCastException follows.
            onItemClick((T) parent.getAdapter().getItem(position));
        }
    }
}
