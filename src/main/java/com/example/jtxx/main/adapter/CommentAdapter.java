/*
 * Binds comment messages into item_comment rows: avatar, nickname, formatted creation time and
 * content text. No step here is wrapped in a try block, so an exception from a getter or from
 * DateUtil propagates out of the bind.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.MessageBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class CommentAdapter extends ListBaseAdapter {
    private Context context;
    private List <MessageBean.ResultBean> list;

    public CommentAdapter(Context context, List <MessageBean.ResultBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_comment;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView content = (TextView) holder.getView(R.id.content);

        // The same mipmap serves as the placeholder while loading and as the error image, so a
        // missing or failed avatar still shows a default picture. crossFade fades the loaded image
        // in.
        Glide.with(context)
                .load(QiNiuUpImageUtil.getUrl(list.get(position).getAvatar()))
                .placeholder(R.mipmap.gengeral_avtar_3x)
                .error(R.mipmap.gengeral_avtar_3x)
                .crossFade()
                .into(img_pic);

        tv_name.setText(list.get(position).getNickName());
        // DateUtil.getFormatTime turns the raw creation time into display text.
        time.setText(DateUtil.getFormatTime(list.get(position).getCreateTime()));
        content.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
