/*
 * Fills each item_answer row from one entry of the answer list: a round avatar whose URL comes
 * from QiNiuUpImageUtil, name, time and content text, and an optional image. When that image has a
 * refId, a product label is shown and tapping the image opens the product detail screen. Row count
 * and binding both read the same list.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.AnswerBean;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class AnswerAdapter extends ListBaseAdapter {
    private Context context;
    /**
     * Stored as passed, not copied, so it must not be null; later changes to it affect both the
     * count and what each row binds.
     */
    private List<AnswerBean.AnswerListBean> data;

    public AnswerAdapter(Context context, List<AnswerBean.AnswerListBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_answer;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_headPic = holder.getView(R.id.img_headPic);
        ImageView img_img = holder.getView(R.id.img_img);
        RelativeLayout rl_img = holder.getView(R.id.rl_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_product = holder.getView(R.id.tv_product);

        AnswerBean.AnswerListBean bean = data.get(position);
        // Each field is set in its own try block, so an exception in one, say the avatar load,
        // still lets name, time and content be filled.
        try {
            Glide.with(context)
                    .load(QiNiuUpImageUtil.getUrl(bean.getAvatar()))
                    .transform(new GlideCircleTransform(context))
                    .into(img_headPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_name.setText(bean.getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_time.setText(bean.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_content.setText(bean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty image hides the whole image block; the product label and image click handler
        // are then left untouched.
        if (EmptyUtil.isEmpty(bean.getImage())){
            rl_img.setVisibility(View.GONE);
        }else {
            rl_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getImage()).into(img_img);
            // A non-null refId marks the image as a product link, passed to the detail screen
            // under the "productID" key.
            if (bean.getRefId()!=null){
                tv_product.setVisibility(View.VISIBLE);
                img_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean is the local captured at bind time, so a tap uses this row's refId
                        // even after scrolling.
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("productID", bean.getRefId());
                        context.startActivity(intent);
                    }
                });
            }else {
                tv_product.setVisibility(View.GONE);
                // recycled views may still hold a listener from an earlier item
                img_img.setOnClickListener(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Matches the list size, so every position passed to onBindItemHolder is a valid index
        // into data.
        return data.size();
    }
}
