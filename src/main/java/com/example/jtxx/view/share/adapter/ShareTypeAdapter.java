/*
 * Lists share options from ShareBean items, each row showing the item's image resource as its icon
 * and its name as text. A tap anywhere on a row sends that row's position to the listener given at
 * construction, so the caller maps the position back to the option in its own list. The list is
 * held as passed, with no setter.
 */
package com.example.jtxx.view.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.view.share.bean.ShareBean;

import java.util.List;

/**
 * 分享方式列表：图标加名称
 */
public class ShareTypeAdapter extends RecyclerView.Adapter<ShareTypeAdapter.ViewHolder> {

    private Context context;
    private List<ShareBean> data;
    private OnItemListener onItemListener;

    public ShareTypeAdapter(Context context, List<ShareBean> data, OnItemListener onItemListener) {
        this.context = context;
        this.data = data;
        this.onItemListener = onItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getImg is used as a drawable resource id, not as a URL or key.
        holder.img_icon.setImageResource(data.get(position).getImg());
        holder.tv_name.setText(data.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time rather than the item, so the caller
                // has to index its own list with it.
                onItemListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_icon;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemListener {
        void onItemClick(int position);
    }
}
