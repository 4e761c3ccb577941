/*
 * Binds circle search results into item_my_circle rows of a ListBaseAdapter list. Each row shows
 * the circle's name, follower count, capped content count and description, and loads the avatar as
 * a circular image through Glide. Tapping a row's card opens CircleListDetailsActivity with the
 * circle's id, name and follower count. The adapter keeps the list it was given, so the owner
 * refills that same list and then notifies the adapter.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class MainCircleSearchAdapter extends ListBaseAdapter {

    private Context context;
    /**
     * The owner's own list instance; getItemCount and every bind read it directly, so the owner
     * must change its contents before notifying.
     */
    private List<CirlieListBean.ResultBean> list;

    public MainCircleSearchAdapter(Context context, List<CirlieListBean.ResultBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_my_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        CirlieListBean.ResultBean bean = list.get(position);
        CardView cv_card = holder.getView(R.id.cv_card);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_userCount = holder.getView(R.id.tv_userCount);
        TextView tv_count = holder.getView(R.id.tv_count);
        ImageView imageView = holder.getView(R.id.img_pic);
        tv_name.getPaint().setFakeBoldText(true);
        tv_name.setText(bean.getName());
        tv_userCount.setText("" + bean.getFollowerNum());
        // Counts above 999 show as the fixed text 999+. For example, 1250 shows as 999+ while 999
        // shows as 999.
        tv_count.setText(bean.getContentNum() <= 999 ? "" + bean.getContentNum() : "999+");
        tv_description.setText(bean.getAbout());
        // QiNiuUpImageUtil turns the avatar key into a full URL, which Glide loads with the
        // circular transform using the base class's mContext.
        Glide.with(mContext)
                .load(QiNiuUpImageUtil.getUrl(bean.getAvatar()))
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);

        cv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read again from the list at the captured position when the card is
                // tapped, so the extras carry whatever the list holds at that moment.
                Intent intent = new Intent(MainCircleSearchAdapter.this.context, CircleListDetailsActivity.class);
                intent.putExtra("circleID", list.get(position).getCircleId());
                intent.putExtra("circleName", list.get(position).getName());
                intent.putExtra("circleFllowerCount", list.get(position).getFollowerNum());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
