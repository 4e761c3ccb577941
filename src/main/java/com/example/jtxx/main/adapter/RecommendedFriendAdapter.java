/*
 * Lists recommended users with avatar, nickname, description and a follow toggle. Tapping the
 * toggle posts a relation request for that row. On a successful reply, the handler flips the row's
 * follow flag, shows a matching toast and redraws all rows. The row being handled travels through
 * the index field, which each reply restores before the handler reads it.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.RecommendedFriendBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:用户
 */

public class RecommendedFriendAdapter extends ListBaseAdapter {
    private Context context;
    private int index;//手动点击item的编号
    private List<RecommendedFriendBean.ResultBean> bean;
    /**
     * This is reassigned on every bind, so it holds the view of the most recently bound row. The
     * listener and styling below use the local position instead.
     */
    private TextView text_isLook;//是否关注用户

    public RecommendedFriendAdapter(Context context, List<RecommendedFriendBean.ResultBean> bean) {
        super(context);
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_user;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView image_pic = holder.getView(R.id.img_pic);
        TextView text_name = holder.getView(R.id.tv_name);
        TextView text_description = holder.getView(R.id.tv_description);
        text_isLook = holder.getView(R.id.tv_isLook);
        // This adapter shares the search-user layout, so it shows the follow label and hides the
        // delete button.
        text_isLook.setVisibility(View.VISIBLE);
        Button btnDelete = holder.getView(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);

        text_description.setText("暂无相关描述...");

        /*头像*/
        try {
            // Each field is set inside its own try block, so an exception from one still lets the
            // others bind.
            Glide.with(context).load(bean.get(position).getAvatar()).transform(new GlideCircleTransform(context)).into(image_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            text_name.setText(bean.get(position).getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This replaces the placeholder text set above when a description exists.
            if (bean.get(position).getAbout() != null && bean.get(position).getAbout().length() > 0) {
                text_description.setText(bean.get(position).getAbout());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every tap sends a request whatever the current follow state, and the reply handler flips
        // the local flag.
        text_isLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionUser(position);
            }
        });

        // Styling follows the local flag: an unfollowed user shows the bordered '+ 关注' label, and
        // a followed user shows the filled '已关注' one.
        if (!bean.get(position).isFollow()){
            text_isLook.setText("+ 关注");
            text_isLook.setTextColor(ContextCompat.getColor(mContext, R.color.titleText));
            text_isLook.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_border_2px));
        }else {
            text_isLook.setText("已关注");
            text_isLook.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            text_isLook.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_2px));
        }

    }
    /**
     * The row is stored for the handler; each request's reply restores its own row first.
     */
    private void collectionUser(int index) {
        this.index = index;
        final int row = index;
        // The request body holds the current user, the recommended account and relation type 21.
        // The payload is the same for following and unfollowing.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("relationId", bean.get(index).getAccountId());
        map.put("type", 21);
        // The final argument, 1, is the value the handler compares msg.arg1 against.
        Http.post(context, CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                RecommendedFriendAdapter.this.index = row;
                mHandler.handleMessage(msg);
            }
        }, com.example.jtxx.BaseBean.class, 1);
    }


    @Override
    public int getItemCount() {
        // Row count is the size of the recommended list, so an empty list shows no rows.
        return bean.size();
    }


    MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1) {//收藏或取消收藏成功

                        // The toast is chosen from the flag before it flips: false means this
                        // reply completed a follow, and true an unfollow. For example, a row at
                        // false shows '已关注' and its flag becomes true.
                        if (!bean.get(index).isFollow()){
                            Toast.makeText(context, "已关注", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
                        }
                        bean.get(index).setFollow(!bean.get(index).isFollow());
                    }
                    // All rows redraw after any what-0 reply, so the labels show the flipped flag.
                    notifyDataSetChanged();
                    break;
            }
        }

    };

}
