/*
 * Lists designers as cards showing a photo, name, origin and goods count, and opens the designer's
 * detail screen when a card is tapped. ListBaseAdapter inflates the layout and creates the
 * holders, asking getLayoutId for item_shop_design. This class only fetches the views from the
 * holder and fills them.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopDesignerBean;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class ShopDesignAdapter extends ListBaseAdapter {

    private List<ShopDesignerBean.ResultBean> designerList;

    public ShopDesignAdapter(Context context, List<ShopDesignerBean.ResultBean> designerList) {
        super(context);
        this.designerList = designerList;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_design;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        // Declared final so the click listener below captures this row's bean and its designer id.
        final ShopDesignerBean.ResultBean bean = designerList.get(position);

        ImageView img_head = (ImageView) holder.getView(R.id.img_head);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_from = (TextView) holder.getView(R.id.tv_from);
        TextView tv_productCount = (TextView) holder.getView(R.id.tv_productCount);
        CardView cv_card = (CardView) holder.getView(R.id.cv_card);

        // Each field is set in its own try block, so an exception while setting one field is only
        // logged and the later fields are still filled. A view whose step failed keeps whatever it
        // showed before.
        try {
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getPhoto())).into(img_head);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The about text comes after a fixed label. A null about shows as the label followed
            // by "null", because string concatenation does not throw.
            tv_from.setText("来自"+bean.getAbout());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_productCount.setText("商品 "+bean.getShopGoods());
        } catch (Exception e) {
            e.printStackTrace();
        }

        cv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DesignerDetailsActivity.class);
                intent.putExtra("designerId", bean.getShopBrandDesignerId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return designerList.size();
    }

}
