/*
 * Lists circles for selection, each row showing the circle's name with a "#" in front; this
 * adapter handles no clicks.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CirlieListBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class SelectCircleAdapter extends ListBaseAdapter {

    private List<CirlieListBean.ResultBean> data;

    public SelectCircleAdapter(Context context, List<CirlieListBean.ResultBean> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return  data.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // Example: the name Travel is shown as #Travel. A null name shows as #null, because string
        // concatenation turns null into that text.
        tv_name.setText("#" + data.get(position).getName());
    }
}
