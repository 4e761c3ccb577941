/*
 * Binds user-account search results into item_search_user rows of a ListBaseAdapter list. Each row
 * shows a circular avatar loaded through Glide, the user's nickname and the user's description.
 * Each of the three binding steps has its own try block, so an exception in one is printed and the
 * remaining steps still run.
 */
package com.example.jtxx.view.search.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.search.bean.UserSearchBean;

import java.util.List;

public class MainUserSearchAdapter extends ListBaseAdapter {

    private Context context;
    /**
     * The owner's list, read directly by getItemCount and by binding; its size decides the row
     * count.
     */
    private List<UserSearchBean.ResultBean.AccountBean> data;

    public MainUserSearchAdapter(Context context, List<UserSearchBean.ResultBean.AccountBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_user;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        UserSearchBean.ResultBean.AccountBean bean = data.get(position);
        ImageView img_pic = holder.getView(R.id.img_pic);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_isLook = holder.getView(R.id.tv_isLook);
        try {
            // Uses this class's own context field rather than the base class's. The avatar key is
            // turned into a URL through QiNiuUpImageUtil before the circular transform is applied.
            Glide.with(context).
                    load(QiNiuUpImageUtil.getUrl(bean.getAvatar())).
                    transform(new GlideCircleTransform(context))
                    .into(img_pic);
        }catch (Exception e){
            e.printStackTrace();
        }
        // If this step throws, the view keeps whatever name a recycled holder last showed, because
        // nothing clears it first.
        try {
            tv_name.setText(bean.getNick_name());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            tv_description.setText(bean.getAbout());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
