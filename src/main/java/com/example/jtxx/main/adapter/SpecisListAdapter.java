/*
 * Shows a row of spec options, each with an image and a name. Options whose bean reports selected
 * get a black border, and the others a white background. A tap on an option image reports the
 * row's current adapter position to the CommonItemOnClick callback. The adapter never changes
 * selection itself, so the caller must update the beans and refresh.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.product.bean.ProductDetailBean;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecisListAdapter extends RecyclerView.Adapter<SpecisListAdapter.ImgHolder> {
    private Context context;
    private CommonItemOnClick commonItemOnClick;
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean.ShopGoodsSkuReSpecsBean> list = new ArrayList<>();

    public SpecisListAdapter(Context context, List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean.ShopGoodsSkuReSpecsBean> list) {
        this.context = context;
        // The caller's list replaces the default empty one, and every bind and count reads it
        // directly.
        this.list = list;

    }

    public void setCommonItemOnClick(CommonItemOnClick commonItemOnClick) {
        this.commonItemOnClick = commonItemOnClick;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.customzied_item_specis_img, null);
        ImgHolder holder = new ImgHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImgHolder holder, final int position) {
        final ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean.ShopGoodsSkuReSpecsBean bean = list.get(position);
        Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getImgurl())).into(holder.imageView);
        holder.tv_name.setText(bean.getName());
        // The background is set in both branches, so a recycled holder never carries over the
        // previous row's selection look.
        if (bean.isSelected()) {
            holder.ll_selectBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_black_border));
        } else {
            holder.ll_selectBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white));
        }

        // The listener is attached only if a callback was set before this bind, so a later setter
        // takes effect once rows are rebound. getAdapterPosition gives the row's current position,
        // which can be -1 (NO_POSITION) while the row is being removed or after the data changed
        // since the last layout.
        if (commonItemOnClick != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = holder.getAdapterPosition();
                    commonItemOnClick.commonItemOnClick(posi);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private LinearLayout ll_selectBg;
        private TextView tv_name;
        private View view_left;

        public ImgHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_specis);
            ll_selectBg = itemView.findViewById(R.id.ll_selectBg);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_left = itemView.findViewById(R.id.view_left);
        }
    }


}
