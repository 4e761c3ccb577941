package com.example.jtxx.main.adapter;

import android.content.Context;
import android.webkit.WebView;

import com.example.jtxx.R;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

public class TopicDetailsAdapter extends ListBaseAdapter {

    private Context context;
    private String url;

    public TopicDetailsAdapter(Context context,String url) {
        super(context);
        this.context=context;
        this.url=url;
    }

    @Override
    public int getLayoutId(int viewType) {
        // View type 0 gets the web layout; any other type gets the circle content layout.
        return (viewType==0)?R.layout.item_web:R.layout.item_circle_content_datails;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
         // Only the first row holds a WebView, loading the constructor url through
         // QiNiuUpImageUtil.getUrl.
         if (position==0){
             WebView item_web = (WebView) holder.getView(R.id.web_view);
             item_web.loadUrl(QiNiuUpImageUtil.getUrl(url));
        }

    }
    @Override
    public int getItemViewType(int position) {
        return (position==0)?0:1;
    }
    @Override
    public int getItemCount() {
        return 0;
    }

}
