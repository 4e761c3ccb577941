/*
 * Shows a shop's brand logos in a row and opens a brand's detail screen when its logo is tapped.
 * ListBaseAdapter creates the holders from item_shop_logo. onBindItemHolder loads each logo
 * through QiNiuUpImageUtil and Glide and sets the trailing spacer.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.BrandsDetailActivity;
import com.example.jtxx.classification.bean.ShopIndexBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class ShopIndexLogoAdapter extends ListBaseAdapter {

    private List<ShopIndexBean.ResultBean.ShopBean.BrandsBean> data;
    private Context context;

    public ShopIndexLogoAdapter(Context context, List<ShopIndexBean.ResultBean.ShopBean.BrandsBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_logo;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView img_logo = (ImageView) holder.getView(R.id.img_logo);
        View view_right = holder.getView(R.id.view_right);

        // If building the URL or starting the load throws, the launcher icon is loaded instead, so
        // the slot is not left empty.
        try {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(data.get(position).getLogo())).into(img_logo);
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.ic_launcher).into(img_logo);
        }

        // Only the last logo shows the right-hand spacer. With three brands, position 2 is visible
        // and positions 0 and 1 are gone. The else branch resets recycled holders.
        if(position == data.size() - 1){
            view_right.setVisibility(View.VISIBLE);
        }else{
            view_right.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,BrandsDetailActivity.class);
                // The brand is looked up again at tap time using the captured position.
                intent.putExtra("brandId",data.get(position).getShopBrandId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
