package com.example.jtxx.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jtxx.R;

/**
 * Shows the tabs as a vertical list below an anchor view. A click reports the tab and closes the
 * menu, but only when a listener is set.
 */
public class PopupMenu extends PopupWindow {
    //declares a enumerated type to save menuItems.
    public enum MENUITEM{
        ITEM1,ITEM2,ITEM3
    }
    private String tabs[];//data of tab
    private Context mContext; // put arguments which is passed to the constructor.
    private View popView;// attach a popupWindow View
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    //constructor
    public PopupMenu(Context context,String tabs[],int widht){
        super(context);
        this.mContext = context;
        this.tabs = tabs;

        //designate the laylout of the menu
        popView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_menu,null);
        setContentView(popView);
        // widht is in dp and is converted to px. Zero or a negative value means the menu takes the
        // parent's full width.
        if (widht>0){
            setWidth(dip2px(mContext,widht));
        }else {
            //a PopupWindow is full screen, set screen's width for it.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //set the height of menu
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        //must set setOutsideTouchable to make sure click anywhere will hide menu.
        setOutsideTouchable(true);
        //create a translucent background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        //init recyclerView.
        recyclerView = (RecyclerView) popView.findViewById(R.id.recycler);
        //init adapter for recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new RecyclerViewAdapter());
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. resourId must name a
     * view in that activity's current layout. Both offsets are 0, so the menu opens right under
     * the anchor's left edge.
     */
    public void showLocation(int resourId){
        showAsDropDown(((Activity)mContext).findViewById(resourId),
                dip2px(mContext,0),
                dip2px(mContext,0));
    }
    /**
     * according to the resolution of the phone，dp make the conversion  px.
     *
     * @param dipValue 传入dp
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dipValue * scale + 0.5f);
    }

    //Custom RecyclerViewAdapter.
    class RecyclerViewAdapter extends  RecyclerView.Adapter<RecyclerViewAdapter.MyViewHodler>{

        @Override
        public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHodler(
                    LayoutInflater.from(mContext).inflate(R.layout.spinner_list_item,parent,false));
        }

        @Override
        public void onBindViewHolder(MyViewHodler holder, final int position) {

            // position is captured at bind time, so tabs must not be reordered while the menu is
            // shown.
            holder.tv_tinted_spinner.setText(tabs[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a click does nothing and the menu stays open.
                    if (onItemClickListener != null){
                        onItemClickListener.itemClick(tabs[position],position);
                        PopupMenu.this.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabs.length;
        }

        class MyViewHodler extends RecyclerView.ViewHolder{
            private TextView tv_tinted_spinner;
            public MyViewHodler(View itemView) {
                super(itemView);
                tv_tinted_spinner = (TextView) itemView.findViewById(R.id.tv_tinted_spinner);
            }
        }
    }


    //Define an interface method to monitor data.
    public interface OnItemClickListener{
        void itemClick(String item, int position);
    }

    /**
     * Define a method for external use.
     * 通过这个方法，外部可以设置监听器。
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
