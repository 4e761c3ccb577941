/*
 * Binds a list of category items to buttons, styles the selected one and reports taps by position.
 * Each row shows the item's name on a button. The bean's selected flag gives that button a white
 * background with fake-bold text, and any other item gets the line color with normal weight. Taps
 * go to the listener given at construction, which decides what to select and when to rebind.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class ClassificationProductAdapter extends ListBaseAdapter {

    private Context context;
    private List<ProductOneTypeBean.ProductOneTypeItem> list;
    private OnItenClickListener onItenClickListener;

    public ClassificationProductAdapter(Context context, List<ProductOneTypeBean.ProductOneTypeItem> list, OnItenClickListener onItenClickListener) {
        super(context);
        this.context = context;
        this.list = list;
        this.onItenClickListener = onItenClickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_classification_product;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        Button but_text = (Button) holder.getView(R.id.but_text);
        LinearLayout view = (LinearLayout) holder.getView(R.id.ll_products);

        ProductOneTypeBean.ProductOneTypeItem bean = list.get(position);

        // Both branches set the background and the bold flag, so a recycled holder never keeps the
        // previous row's selected style.
        if (bean.isSelected()) {
            but_text.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            but_text.getPaint().setFakeBoldText(true);
        } else {
            but_text.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
            but_text.getPaint().setFakeBoldText(false);
        }

        but_text.setText(bean.getName());

        but_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when this row was bound.
                onItenClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItenClickListener{
        void onItemClick(int position);
    }
}
