/*
 * Backs a list with exactly six identical rows of fixed sample content: two tag labels, one title
 * image and a horizontal product strip with no items. A header area in each row toggles the
 * product panel open and closed with enter and exit animations. Rows are recycled through a
 * ViewHolder kept in each row view's tag. The two animations are loaded once in the constructor
 * and shared by every row.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.view.FlowLayout;

import java.util.ArrayList;

public class NoAdapter extends BaseAdapter {

    private Context context;
    private Animation animation_in, animation_out;

    public NoAdapter(Context context) {
        this.context = context;
        // setFillAfter keeps the view at the animation's end state once it finishes, instead of
        // snapping back to its start.
        animation_in = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    @Override
    public int getCount() {
        // The count is fixed at six, getItem returns null and getItemId returns 0, so rows carry
        // no backing data.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered. Its holder is stored in
            // the tag so later calls can skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the labels added on its earlier bind. Without this clear,
        // each rebind would append two more labels.
        viewHolder.fl_cards.removeAllViews();

        // One MarginLayoutParams with a 5-pixel right margin is shared by both labels. The
        // single-argument setTextSize(12) is in sp.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 5;
        TextView textView = new TextView(context);
        textView.setText("#修身");
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.redText));
        textView.setTextSize(12);
        viewHolder.fl_cards.addView(textView);

        TextView textView1 = new TextView(context);
        textView1.setText("#时尚");
        textView1.setLayoutParams(params);
        textView1.setTextColor(context.getResources().getColor(R.color.redText));
        textView1.setTextSize(12);
        viewHolder.fl_cards.addView(textView1);

        // The title image is loaded from the same fixed address on every bind.
        Glide.with(context).load("http://www.eoeandroid.com/data/attachment/forum/201107/18/142935bbi8d3zpf3d0dd7z.jpg").into(viewHolder.img_title);


        // Each bind creates a new product adapter over an empty list, so the strip shows no items
        // and its more callback does nothing.
        NoItemProductAdapter productAdapter = new NoItemProductAdapter(context, new ArrayList<>(), new NoItemProductAdapter.OnMoreClickListener() {
            @Override
            public void onMore() {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.rv_producks.setLayoutManager(manager);
        viewHolder.rv_producks.setAdapter(productAdapter);

        viewHolder.ll_showProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the panel. A visible panel becomes GONE and plays the out
                // animation; otherwise it becomes VISIBLE and plays the in animation.
                if (viewHolder.ll_products.getVisibility() == View.VISIBLE) {
                    viewHolder.ll_products.setVisibility(View.GONE);
                    viewHolder.ll_products.startAnimation(animation_out);
                } else {
                    viewHolder.ll_products.setVisibility(View.VISIBLE);
                    viewHolder.ll_products.startAnimation(animation_in);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the five child views of an item_no row so getView looks them up only when a new row
     * is inflated.
     */
    public class ViewHolder {
        private ImageView img_title;
        private FlowLayout fl_cards;
        private LinearLayout ll_products;
        private RecyclerView rv_producks;
        private LinearLayout ll_showProducts;


        public ViewHolder(View view) {
            img_title = (ImageView) view.findViewById(R.id.img_title);
            fl_cards = (FlowLayout) view.findViewById(R.id.fl_cards);
            ll_products = (LinearLayout) view.findViewById(R.id.ll_products);
            ll_showProducts = (LinearLayout) view.findViewById(R.id.ll_showProducts);
            rv_producks = (RecyclerView) view.findViewById(R.id.rv_producks);
        }
    }
}
