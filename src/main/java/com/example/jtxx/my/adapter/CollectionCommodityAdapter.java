/*
 * Binds one list of collected items in which every row uses the same type, fixed when the adapter
 * is built. Type 1 shows a product row with image, name, description and price. Any other type
 * shows a row with a circular avatar, the name and a formatted line of counts; its layout is the
 * shop layout for type 2 and the special-column layout otherwise.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.my.bean.CollectionBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class CollectionCommodityAdapter extends ListBaseAdapter {

    private   List<CollectionBean.ResultBean> list;

    private Context context;

    /**
     * Returned for every position, so the whole list shares one view type and one layout.
     */
    private int itemType;


    public CollectionCommodityAdapter(Context context, int type, List<CollectionBean.ResultBean> list) {
        super(context);
        this.context=context;
        itemType=type;
        this.list=list;

    }


    @Override
    public int getLayoutId(int viewTypeName) {
            // For example 1 gives the commodity layout, 2 the shop layout, and 3 or any other
            // value the special-column layout.
            return viewTypeName==1 ? R.layout.item_collection_commodity : (viewTypeName==2?R.layout.item_collection_shop:R.layout.item_collection_special_column);
    }
    @Override
    public int getItemViewType(int position) {
        return itemType;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
            if(itemType == 1){
                ImageView head_image = (ImageView) holder.getView(R.id.head_image);
                TextView title = (TextView) holder.getView(R.id.title);
                TextView sku = (TextView) holder.getView(R.id.tex);
                TextView jiage = (TextView) holder.getView(R.id.jiage);
                Glide.with(context).load(QiNiuUpImageUtil.getUrl(list.get(position).getHomeImg())).crossFade().into(head_image);
                title.setText(list.get(position).getName());
                sku.setText(list.get(position).getAbout());
                try {
                    // Long.valueOf throws on a price that is not numeric. The catch then clears
                    // the text, so a recycled row never keeps another item's price.
                    jiage.setText(AmountUtils.changeF2Y(Long.valueOf(list.get(position).getPriceFen())));
                }catch (Exception e){
                    e.printStackTrace();
                    jiage.setText("");
                }
            }else {
                ImageView image = (ImageView) holder.getView(R.id.image);
                TextView title = (TextView) holder.getView(R.id.title);
                TextView sku = (TextView) holder.getView(R.id.sku);
                Glide.with(context).load(QiNiuUpImageUtil.getUrl(list.get(position).getAvatar())).bitmapTransform(new GlideCircleTransform(context)).crossFade().into(image);
                title.setText(list.get(position).getName());
                // The shoptext format gets, in order, the sales count, goods count and fans count,
                // each turned into a string first.
                String data = context.getResources().getString(R.string.shoptext);
                data=String.format(data,String.valueOf(list.get(position).getSallCount()),String.valueOf(list.get(position).getGoodsCount()),String.valueOf(list.get(position).getFanceCount()));
                sku.setText(data);
            }
    }
}
