/*
 * Shows product home images from a SelectProductImgBean's result list. Each row's image height is
 * set to the imgWidth given at construction. setData swaps in a new bean and refreshes the list.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

public class SelectProductAdapter extends ListBaseAdapter {

    private SelectProductImgBean data;
    /**
     * Pixel value applied as the image height of every row.
     */
    private int imgWidth;

    public SelectProductAdapter(Context context, SelectProductImgBean data, int imgWidth) {
        super(context);
        this.data = data;
        this.imgWidth = imgWidth;
    }

    /**
     * Replaces the whole bean and redraws. getItemCount then reads the new result list.
     */
    public void setData(SelectProductImgBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_product;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        ViewGroup.LayoutParams layoutParams = img_pic.getLayoutParams();
        // Only the height is set, for example an imgWidth of 300 gives a 300 px tall image; the
        // width comes from the layout.
        layoutParams.height = imgWidth;
        img_pic.setLayoutParams(layoutParams);
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(data.getResult().get(position).getHomeImg())).into(img_pic);

    }

    @Override
    public int getItemCount() {
        // Any exception, for example a null bean or a null result list, is caught, and the count
        // stays 0 so the list shows no rows.
        int size = 0;
        try {
            size = data.getResult().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
