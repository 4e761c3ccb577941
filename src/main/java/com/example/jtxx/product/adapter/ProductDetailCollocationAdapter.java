/*
 * Fills the product detail's matching section with a fixed row of five cells, binding each cell's
 * image through Glide. The last cell alone gets an extra right margin so the row ends with
 * spacing.
 */
package com.example.jtxx.product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

public class ProductDetailCollocationAdapter extends ListBaseAdapter {
    public ProductDetailCollocationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_product_detail_collocation;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, int position) {
        ImageView img_pic = holder.getView(R.id.img_pic);
        LinearLayout ll_root = holder.getView(R.id.ll_root);

        Glide.with(mContext).load("").into(img_pic);
        // Position 4 is the last of the five cells counted by getItemCount; its right margin is
        // set to 9dp, converted to pixels.
        if (position == 4) {
            // The existing params are edited so the cell's other margins are kept; the parent must
            // supply margin-capable params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_root.getLayoutParams();
            params.rightMargin = DisplayUtil.dip2px(mContext, 9);
            ll_root.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five, independent of any data held by the base adapter.
        return 5;
    }
}
