/*
 * Lists recommended circles by name. Tapping a circle's image, the only clickable part, opens
 * CircleListDetailsActivity with the circle's id, name and follower count as the extras circleID,
 * circleName and circleFllowerCount.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CommunityBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class RecommendCircleCircle extends ListBaseAdapter {
    private List<CommunityBean.ResultBean.CirclesBean> data;
    private Context context;

    public RecommendCircleCircle(Context context, List<CommunityBean.ResultBean.CirclesBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_recomend_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        tv_name.setText(data.get(position).getName());

        // The bean is read when the tap happens, at the position captured during bind, so the
        // extras come from whatever item is then at that index.
        img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CircleListDetailsActivity.class);
                intent.putExtra("circleID", data.get(position).getCircleId());
                intent.putExtra("circleName", data.get(position).getName());
                intent.putExtra("circleFllowerCount", data.get(position).getFollowerNum());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
