/*
 * Shows one row per customized demand detail, loading the entry's value as an image URL through
 * QiNiuUpImageUtil and showing its name as the label. Tapping any image rebuilds the URL list for
 * every entry and passes it, with the tapped row's position, to the larger-image viewer so the
 * viewer can page through all entries.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.galdavo.viewlargerimage.ViewLargerImageUtil;
import com.galdavo.viewlargerimage.bean.PicUrlBean;

import java.util.ArrayList;
import java.util.List;

public class OrderCustomizedPicAdapter extends ListBaseAdapter {
    /**
     * Held as given, not copied, and getItemCount reads its size, so the list must be non-null.
     */
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> data;

    public OrderCustomizedPicAdapter(Context context, List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_order_customized_pic;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails bean = data.get(position);

        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getValue())).into(img_pic);
        tv_name.setText(bean.getName());

        img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built at tap time from the current data, so entries changed after
                // binding still appear. Each entry's value serves as both the big and the small
                // URL.
                ArrayList<PicUrlBean> picUrlList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    PicUrlBean picUrlBean = new PicUrlBean();
                    picUrlBean.imageBigUrl = QiNiuUpImageUtil.getUrl(data.get(i).getValue());
                    picUrlBean.smallImageUrl = QiNiuUpImageUtil.getUrl(data.get(i).getValue());
                    picUrlList.add(picUrlBean);
                }
                // position is the bind-time index captured by this listener, and it selects which
                // entry of picUrlList opens first.
                ViewLargerImageUtil.lookBigPic(mContext, v, picUrlList, position, 4, 4, 3, true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
