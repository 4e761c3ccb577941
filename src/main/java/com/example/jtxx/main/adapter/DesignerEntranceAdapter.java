/*
 * Shows designer entries in item_designer_entrance_adapter rows, each with a photo, name, about
 * text and goods count. MyViewHoder looks up the row's views once when the holder is created. Each
 * bind then fills them from the list given to the constructor, which is held by reference.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.DesignerBean;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.util.List;

public class DesignerEntranceAdapter extends RecyclerView.Adapter<DesignerEntranceAdapter.MyViewHoder> {

    private Context context;
    private List<DesignerBean.ResultBean> list;

    public DesignerEntranceAdapter(Context context, List<DesignerBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {

       // Passing the parent with attachToRoot false lets the row take its layout params from the
       // RecyclerView while leaving the actual attaching to the RecyclerView.
       MyViewHoder viewHoder=new MyViewHoder(LayoutInflater.from(context).inflate(R.layout.item_designer_entrance_adapter,parent,false));

        return viewHoder;
    }

    @Override
    public void onBindViewHolder(MyViewHoder holder, int position) {

        // The photo key is expanded with QiNiuUpImageUtil.getUrl before Glide loads it.
        Glide.with(context).load(QiNiuUpImageUtil.getUrl(list.get(position).getPhoto())).into(holder.image);
        holder.name.setText(list.get(position).getName());
        holder.flowName.setText(list.get(position).getAbout());
        // String.valueOf turns the goods value into text before it is shown.
        holder.num.setText(String.valueOf(list.get(position).getShopGoods()));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four child views of a row so binding does no repeated lookups.
     */
    class MyViewHoder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name;
        private TextView flowName;
        private TextView num;


        public MyViewHoder(View itemView) {
            super(itemView);

            num = (TextView) itemView.findViewById(R.id.num);
            name = (TextView) itemView.findViewById(R.id.name);
            flowName = (TextView) itemView.findViewById(R.id.flowName);
            image = (ImageView) itemView.findViewById(R.id.image);

        }
    }
}
