/*
 * Binds a list of blogger entries into rows of a ListBaseAdapter-based list. Each row shows a
 * circular avatar and a nickname, and tapping it opens UserInfoDetailActivity for that blogger.
 * The constructor keeps the caller's list by reference and reads it on every bind, count and
 * click, so rows follow any later changes the caller makes to it.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.BloggerBean;
import com.example.jtxx.my.activity.UserInfoDetailActivity;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class BloggerAdapter extends ListBaseAdapter {
    private List<BloggerBean.ResultBean> data;

    public BloggerAdapter(Context context,List<BloggerBean.ResultBean> data) {
        super(context);
        this.data=data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_blogger;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
        ImageView img_headPic = (ImageView) holder.getView(R.id.img_headPic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // The avatar key is expanded by QiNiuUpImageUtil.getUrl before Glide loads it. Any
        // exception from the load or the circular transform is printed, and the row keeps whatever
        // image it already had.
        BloggerBean.ResultBean bean = data.get(position);
        try {
            Glide.with(mContext)
                    .load(QiNiuUpImageUtil.getUrl(bean.getAvatar()))
                    .transform(new GlideCircleTransform(mContext))
                    .into(img_headPic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(bean.getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click handler reads data.get(position) again when tapped. It sends the account id
        // and nickname found at that index at tap time, under the extras "accountId" and "name".
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,UserInfoDetailActivity.class);
                intent.putExtra("accountId",data.get(position).getAccountId());
                intent.putExtra("name",data.get(position).getNickName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return data.size();
    }
}
