/*
 * Lists the goods of an order confirmation grouped by shop: a shop header shows only where the
 * shop id changes from the row above, and a footer shows on rows flagged isFooter. Each row has a
 * remark field whose text is written back into that row's bean as editValue, so the list also
 * holds what the user typed. The current TextWatcher is stored as the field's tag so that
 * rebinding a recycled holder can detach it before new text is set.
 */
package com.example.jtxx.shoppingbag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.HashMap;
import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> data_list;
    public ConfirmOrderAdapter(Context context, List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> list){
        this.context=context;
        this.data_list=list;
        // The inflater is fetched once and reused for every new holder.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ConfirmOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfirmOrderViewHolder(mInflater.inflate(
                R.layout.item_confirm_order_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final ConfirmOrderViewHolder holder, final int position) {
        // 同一店铺的商品只在第一条显示店铺头部
        if(position>0){
            // For example, shop ids 5, 5, 7 show headers on rows 0 and 2 and hide the header on
            // row 1.
            if(data_list.get(position).getShopId()==data_list.get(position-1).getShopId()){
                holder.relativeLayout.setVisibility(View.GONE);
            }else{
                holder.relativeLayout.setVisibility(View.VISIBLE);
            }
        }else{
            holder.relativeLayout.setVisibility(View.VISIBLE);
        }
        // The footer flag comes from the bean itself; nothing here computes which row ends a shop.
        if(data_list.get(position).isFooter()){
            holder.linearLayout.setVisibility(View.VISIBLE);
        }else{
            holder.linearLayout.setVisibility(View.GONE);
        }
        //头部标题名称
        holder.title_name.setText(data_list.get(position).getShopName());
        //底部商品标题
        holder.shopping_name.setText(data_list.get(position).getShopGoodsName());
        try {
            // The price in fen goes through AmountUtils.changeF2Y. If conversion throws, the
            // exception is only printed and the view keeps its previous text.
            holder.groupPrice.setText(AmountUtils.changeF2Y(Long.valueOf(data_list.get(position).getGroupPriceFen())));
        }catch (Exception e){
            e.printStackTrace();
        }
        //底部商品数量
        holder.buySum.setText(String.valueOf(data_list.get(position).getBuySum()));

        //底部商品金额
        holder.subtotal.setText("");
        // The image URL is built by QiNiuUpImageUtil.getUrl from the goods' home image value and
        // loaded by Glide.
        Glide.with(context).load(QiNiuUpImageUtil.getUrl(data_list.get(position).getShopGoodsHomeImg())).into(holder.image_head);//加载图片
        // The old watcher must be removed before setText, otherwise it would fire and write this
        // row's remark into the bean of the row the holder showed before.
        if (holder.user_messge.getTag() instanceof TextWatcher) {
            holder.user_messge.removeTextChangedListener((TextWatcher) holder.user_messge.getTag());
        }
        holder.user_messge.setText(data_list.get(position).getEditValue());
        // Captures this bind's position, so edits go to the bean at that index.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                data_list.get(position).setEditValue(editable.toString());
            }
        };
        holder.user_messge.addTextChangedListener(watcher);
        // Kept as the tag so the next bind of this holder can find and detach it.
        holder.user_messge.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }
    private HashMap<Integer, String> map = new HashMap<>();
}
