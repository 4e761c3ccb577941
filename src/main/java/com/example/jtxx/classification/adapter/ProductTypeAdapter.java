/*
 * Displays product categories as tiles with an image and a name, and reports taps by position to
 * an optional listener. Each tile's image key is the type prefix given at construction, plus the
 * item's name, plus ".jpg". QiNiuUpImageUtil resolves that key to a URL, and Glide loads it. The
 * listener can be set or replaced at any time after construction, because a click reads the field
 * only when it happens.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ViewHolder>{

    private Context context;
    private List<ProductOneTypeBean.ProductOneTypeItem> data;
    /**
     * Prefix placed in front of every image key, shared by all rows.
     */
    private String type;
    private OnItemClickListener onItemClickListener;

    public ProductTypeAdapter(Context context, String type, List<ProductOneTypeBean.ProductOneTypeItem> data){
        this.context = context;
        this.type = type;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_type, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProductOneTypeBean.ProductOneTypeItem bean = data.get(position);

        // A "/" in the name becomes ":" in the key, so with type "m_" the name "Tops/Shirts" gives
        // "m_Tops:Shirts.jpg". A name without "/" is used as is, so "Shoes" gives "m_Shoes.jpg".
        if (bean.getName().indexOf("/") != -1) {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(type + bean.getName().replace("/", ":") + ".jpg")).into(holder.img_head);
        } else {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(type + bean.getName() + ".jpg")).into(holder.img_head);
        }
        holder.tv_name.setText(bean.getName());

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_content;
        private ImageView img_head;
        private TextView tv_name;


        /**
         * The views are looked up once here and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
