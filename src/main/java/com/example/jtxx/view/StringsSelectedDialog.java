/*
 * Shows a dialog that lists the given strings as tappable rows, reports the tapped row's index and
 * text to the listener, then closes. The rows are built in onCreate after the layout is set, so
 * data and listener must be passed to the constructor.
 */
package com.example.jtxx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.R;

/**
 *自定义的字符串列表选择的Dialog
 */

public class StringsSelectedDialog extends AlertDialog{
    private Context context;
    private String[] data;
    private OnItemClickListener onItemClickListener;
    private LinearLayout ll_content;


    public StringsSelectedDialog(Context context, String[] data,OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_strings_select);

        initView();
    }

    private void initView(){
        ll_content = findViewById(R.id.ll_content);

        LayoutInflater li = LayoutInflater.from(context);

        // One row per string, in data order, so indexOfChild gives the row's index in data as long
        // as ll_content has no other children.
        for(String s : data){
            LinearLayout item_strings_select = (LinearLayout) li.inflate(R.layout.item_strings_select,null);
            TextView tv_name = item_strings_select.findViewById(R.id.tv_name);
            tv_name.setText(s);

            item_strings_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read back from the tapped row's tv_name, and the dialog closes
                    // after the callback.
                    onItemClickListener.onItemClick(ll_content.indexOfChild(view),((TextView)view.findViewById(R.id.tv_name)).getText().toString());
                    dismiss();
                }
            });

            ll_content.addView(item_strings_select);
        }


    }

    /**
     * 点击条目监听
     */
    public interface OnItemClickListener{
        public void onItemClick(int pos,String text);
    }

}
