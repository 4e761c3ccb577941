/*
 * Feeds a grid of picked image paths with a trailing add cell while fewer than 9 images exist.
 * getCount adds pst cells (1 by default) below that limit and caches the total in mMaxPosition,
 * which getView uses to find the add cell. A cell's delete button removes its path from the
 * caller's list, reports through IImageCount and refreshes the grid.
 */
package com.example.mylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.mylibrary.R;

import java.util.List;

public class CCwantPublishAdapter extends BaseAdapter {

    private Context mContext;
    List<String> mImageList;
    private LayoutInflater inflater;
    /**
     * Number of add cells appended after the images while under 9.
     */
    private int pst = 1;
    private int mMaxPosition;

    private IImageCount iImageCount;

    public CCwantPublishAdapter(Context context, List<String> imageList, int MaxCount,IImageCount ifc) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mImageList = imageList;
        iImageCount = ifc;
    }


    @Override
    public int getCount() {
        // With 3 images this gives 3 + 1 = 4 cells, index 3 being the add cell; with 9 images it
        // gives 9.
        mMaxPosition = mImageList.size() + (mImageList.size() < 9 ? pst : 0);
        return mMaxPosition;
    }

    //获得最大值
    public int getMaxPosition() {
        // Holds the count from the last getCount call; 0 before the first.
        return mMaxPosition;
    }

    //获得数组的大小
    public int getListSize() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Valid only for image positions; the add cell's position equals the list size.
        return mImageList.get(arg0);
    }

    //要单独添加的最后放图片的位置，
    public void setPst(int p) {
        this.pst = p;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.ccwant_item_publish, parent, false);
        holder.image = (ImageView) view.findViewById(R.id.item_image_publish_item);
        holder.delete = (ImageView) view.findViewById(R.id.delete);
        view.setTag(holder);

        // With 4 cells from 3 images, position 3 matches and shows the plus icon.
        if (position == mMaxPosition - 1 && mImageList.size() < 9) {
            //加号按钮
            holder.image.setImageResource(R.drawable.ccwant_addpic_unfocused);
            holder.delete.setVisibility(View.GONE);
        } else  {
            //显示url或者显示 数据源的图片
            //上限达到已达到时
            if (mImageList.size() == 9) {
                // At 9 images the add cell is dropped; getCount already leaves it out of the
                // count.
                setPst(0);
            }
            //声明一个图片的url地址
            String path = mImageList.get(position);
            Glide.with(mContext).load(path).into(holder.image);
            //添加一个按钮功能
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //仅仅是把数据集合的当前一个位置的数据删掉，GV自动刷新
                    mImageList.remove(position);

                    iImageCount.setImageCount();

                    // Restores the add cell now that the list is under 9; notifyDataSetChanged
                    // makes the grid recount and redraw.
                    setPst(1);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }
}
