/*
 * Shows one post's image paths as square cells in item_show_img, loading each path through
 * QiNiuUpImageUtil.getUrl with Glide. Cell size comes from screenWidth and the total image count,
 * matching the column counts ShowAdapter picks for the same counts. A tap on a cell is passed to
 * the registered listener with the cell's position.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.List;

public class ShowImgsAdapter extends ListBaseAdapter {


    private  List<String> data;
    private Context context;
    private  int screenWidth=0;

    private OnItemClickListener onItemClickListener;

    public ShowImgsAdapter(Context context, List<String> data,int screenWidth) {
        super(context);
        this.context=context;
        this.data=data;
        this.screenWidth=screenWidth;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_show_img;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {

        ImageView imageView=holder.getView(R.id.iv_img);


        // The new params copy the image's current ones, and only width and height are then
        // changed. Counts with no case below keep the copied size.
        LinearLayout.LayoutParams margin =new LinearLayout.LayoutParams(imageView.getLayoutParams());


        // 1 image fills screenWidth squarely with FIT_CENTER scaling. 2 or 4 images use half the
        // width minus 15px. 3 and 5 to 9 images use a third minus 15px, e.g. 1080 / 3 - 15 =
        // 345px.
        switch (data.size()){
            case 1:

                margin.width=screenWidth ;
                margin.height=screenWidth ;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 2:
            case 4:
                margin.width=screenWidth/2-15;
                margin.height=screenWidth/2-15;
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                margin.width=screenWidth/3-15;
                margin.height=screenWidth/3-15;
                break;
        }
        imageView.setLayoutParams(margin);

        Glide.with(context).load(QiNiuUpImageUtil.getUrl(data.get(position))).into(imageView);


        // The click handler is attached only if a listener was already set when this cell was
        // bound.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Set this before cells are bound. Cells bound earlier get no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }



}
