/*
 * Lists the SKU attributes of one goods entry on the customization detail screen. Each row shows
 * the first-level name as a title, the second-level name, and that level's image loaded with
 * Glide. ListBaseAdapter handles inflation and holder creation, while this class supplies the
 * layout id, the binding and the row count.
 */
package com.example.jtxx.order.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/*
* 定制详情跳转中所包含的商品属性(sku)适配器
*
* */
public class CustomizedDetailSkuAdapter extends ListBaseAdapter {
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.ShopGppdsSkuGroupNameBean> data;
    public CustomizedDetailSkuAdapter(Context context, List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.ShopGppdsSkuGroupNameBean> data) {
        super(context);
        this.data = data;

    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_customized_detail_sku;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView img_sku = holder.getView(R.id.img_sku);
        // Each field is set in its own try, so a failure in one still lets the other two be
        // filled.
        try {
            tv_title.setText(data.get(position).getOneLevelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_name.setText(data.get(position).getTwoLevelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // mContext comes from ListBaseAdapter, and the stored image value is turned into a URL
            // by QiNiuUpImageUtil.getUrl.
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(data.get(position).getTwoLevelImg())).into(img_sku);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor, held by reference.
        return data.size();
    }
}
