/*
 * Reads the two-level sort list straight from the bean on every call, so counts and rows follow
 * whatever the bean holds at that moment. Each row is a new TextView showing only the name. Groups
 * and children differ only in left padding, 60 against 100 pixels, which indents the children.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ProductOneTypeBean;

/**
 * First-level product sorts as groups, their second-level sorts as children, by name.
 */
public class ExSelectProductAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ProductOneTypeBean bean;

    public ExSelectProductAdapter(Context context, ProductOneTypeBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getGroupCount() {
        return bean.getResult().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bean.getResult().get(groupPosition).getGoodsTwoSorts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bean.getResult().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bean.getResult().get(groupPosition).getGoodsTwoSorts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id is valid only until the data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh view is built for every row drawn.
        return text(bean.getResult().get(groupPosition).getName(), 60);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(bean.getResult().get(groupPosition).getGoodsTwoSorts().get(childPosition).getName(), 100);
    }

    private TextView text(String name, int left) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setTextColor(context.getResources().getColor(R.color.text));
        view.setPadding(left, 30, 30, 30);
        return view;
    }

    /**
     * Returning true lets child clicks reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
