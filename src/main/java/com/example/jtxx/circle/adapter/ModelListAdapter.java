/*
 * Shows one image per row from a list of FabuModel arrays, using the background resource of each
 * array's first element. Taps on a row's content layout go to an optional listener.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.jtxx.R;
import com.example.jtxx.circle.bean.FabuModel;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class ModelListAdapter extends ListBaseAdapter {
    private List<FabuModel[]> data;

    public ModelListAdapter(Context context, List<FabuModel[]> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_model_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        final LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
        ImageView img_model = (ImageView) holder.getView(R.id.img_model);

        // Only element 0 of each array is used, so every array must hold at least one element.
        img_model.setImageResource(data.get(position)[0].getBg_ID());

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing. The position passed is the one from this
                // bind.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(ll_content, position);
                }
            }
        });

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for a row tap, given the tapped ll_content view and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
