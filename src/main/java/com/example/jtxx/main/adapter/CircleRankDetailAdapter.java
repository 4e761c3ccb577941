/*
 * Fills item_my_circle rows with circle ranking entries: a round avatar, name, description,
 * follower count and content count. Each text field is set inside its own try block, so a failure
 * on one field still lets the rest of the row show. The context given to the constructor is used
 * for every Glide request here.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.CircleRankDetailBean;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class CircleRankDetailAdapter extends ListBaseAdapter {

    private List<CircleRankDetailBean.ResultBean> data;
    private int screenWidth;
    private Context context;

    public CircleRankDetailAdapter(Context context, List<CircleRankDetailBean.ResultBean> data, int screenWidth) {
        super(context);
        this.context = context;
        this.data = data;
        this.screenWidth = screenWidth;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_my_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        CircleRankDetailBean.ResultBean bean = data.get(position);

        ImageView img_headPic = (ImageView) holder.getView(R.id.img_pic);
        TextView text_name = (TextView) holder.getView(R.id.tv_name);
        TextView text_description = (TextView) holder.getView(R.id.tv_description);
        TextView text_userCount = (TextView) holder.getView(R.id.tv_userCount);
        TextView text_contentNum = (TextView) holder.getView(R.id.tv_count);

        // The avatar must be non-null, because equals is called on it directly. With an empty key,
        // the branch clears any pending Glide request on the recycled view before setting the
        // placeholder. Without that clear, a load started for an earlier row could finish later
        // and overwrite the placeholder.
        if (!bean.getAvatar().equals("")) {
            try {
                Glide.with(context)
                        .load(QiNiuUpImageUtil.getUrl(bean.getAvatar()))
                        .transform(new GlideCircleTransform(context))
                        .into(img_headPic);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Glide.clear(img_headPic);
            img_headPic.setImageResource(R.drawable.main_placeholder);
        }


        try {
            text_name.setText(bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            text_description.setText(bean.getAbout());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // String.valueOf turns each count into its decimal text before it is shown.
            text_userCount.setText(String.valueOf(bean.getFollowerNum()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            text_contentNum.setText(String.valueOf(bean.getContentNum()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
