/*
 * Caches child view lookups for a row by storing a SparseArray from id to view in the row's tag.
 */
package com.example.jtxx.util.wuliu;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内控件缓存，存在行的 tag 中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View convertView, int id) {
        // The row's tag is cast to SparseArray, so nothing else may use that tag.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // An id that is not found is cached as null, so its lookup runs again on every call.
            views.put(id, view);
        }
        return (T) view;
    }
}
