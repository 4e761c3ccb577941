/*
 * Holds the views of one confirmation row, looked up once in the constructor so each bind reuses
 * them instead of searching again. The fields are package-private and are read directly by
 * ConfirmOrderAdapter in the same package.
 */
package com.example.jtxx.shoppingbag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.R;

public class ConfirmOrderViewHolder extends RecyclerView.ViewHolder {
     /**
      * The shop header block, hidden when the row continues the previous row's shop; linearLayout
      * is the footer block shown for rows flagged as footers.
      */
     RelativeLayout relativeLayout;
     LinearLayout linearLayout;
     TextView title_name;//店铺
     TextView shopping_name;//商品标题
     /**
      * Its tag carries the TextWatcher currently attached by the adapter.
      */
     EditText user_messge;//备注
     ImageView image_head;//商品图片
     TextView groupPrice,buySum,subtotal;//单价，数量，金额
     public ConfirmOrderViewHolder(View itemView) {
        super(itemView);
         relativeLayout= (RelativeLayout) itemView.findViewById(R.id.relative);
         linearLayout= (LinearLayout) itemView.findViewById(R.id.footers);
         title_name= (TextView) itemView.findViewById(R.id.name);
         shopping_name= (TextView) itemView.findViewById(R.id.shopping_name);
         user_messge= (EditText) itemView.findViewById(R.id.user_messge);
         image_head= (ImageView) itemView.findViewById(R.id.image_head);
         groupPrice= (TextView) itemView.findViewById(R.id.groupPrice);
         buySum= (TextView) itemView.findViewById(R.id.buySum);
         subtotal= (TextView) itemView.findViewById(R.id.subtotal);

    }
}
