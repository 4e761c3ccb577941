/*
 * Shows the comment rows of a topic. Each row is handed to
 * CircleContentDatailsAdapter.bindComment, so that adapter's binding logic renders these rows too.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;

import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.CircleContentDatailsAdapter;
import com.example.jtxx.circle.bean.CircleDetailCommmentBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

/**
 * The topic's comment rows; the topic page itself is the activity's WebView above the list.
 */
public class TopicDetailsAdapter extends ListBaseAdapter<CircleDetailCommmentBean.ResultBean> {

    /**
     * Kept only so it can be passed on to bindComment for each row.
     */
    private Context context;

    public TopicDetailsAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        // This layout must contain the views that bindComment looks up on the holder.
        return R.layout.item_circle_content_datails;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Binding takes no action of its own here; the item at this position is passed straight to
        // the shared binder.
        CircleContentDatailsAdapter.bindComment(context, holder, mDataList.get(position));
    }

}
