/*
 * Binds each fan entry to the item_search_user row, showing a circular avatar, the nickname and
 * the about text. The list is held by reference, so getItemCount reports its size at the time of
 * the call.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.my.bean.FanceBean;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class FanceAdapter extends ListBaseAdapter {

    private Context context;
    private  List<FanceBean.ResultBean> list;

    public FanceAdapter(Context context,List<FanceBean.ResultBean> list){
        super(context);
        this.context=context;
        this.list=list;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_user;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        ImageView image_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_description = (TextView) holder.getView(R.id.tv_description);

        // The stored avatar key is turned into a URL by QiNiuUpImageUtil.getUrl, and the image is
        // cropped to a circle.
        Glide.with(context).load(QiNiuUpImageUtil.getUrl(list.get(position).getAvatar())).transform(new GlideCircleTransform(context)).crossFade().into(image_pic);
        tv_name.setText(list.get(position).getNickName());
        tv_description.setText(list.get(position).getAbout());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
