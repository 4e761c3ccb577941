/*
 * Binds a list of addresses into rows whose swipe menu holds delete, set-as-default and edit
 * buttons. Every button first closes the menu and then reports the row position to a
 * SwipeListener, while a tap on the row content goes to an optional OnItemClike. The first row is
 * locked and shows an inline edit button instead of swiping when it is the default address. The
 * payload overload refreshes only name and phone, and the plain overload fills the whole row.
 */
package com.example.jtxx.shoppingbag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.recyclerview.SwipeMenuView;

import java.util.List;

/**
 * 描述: 滑动删除的地址列表
 */

public class AddressAdapter extends ListBaseAdapter {
    /**
     * Held by reference, so getItemCount and every bind read the caller's current list contents.
     */
    private List<AddresBean.ResultBean> list;
    private OnItemClike onItemClike;
    private Context context;
    /**
     * May be null; each button handler checks it and then does nothing, not even closing the menu.
     */
    private SwipeListener swipeListener;

    public AddressAdapter(Context context, List<AddresBean.ResultBean> list, SwipeListener swipeListener) {
        super(context);
        this.context = context;
        this.list = list;
        this.swipeListener = swipeListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_address;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List payloads) {
        // Partial update path: only the name and phone texts are rewritten, leaving the address
        // and buttons as they were.
        super.onBindItemHolder(holder, position, payloads);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_phoneNum = (TextView) holder.getView(R.id.tv_phoneNum);
        tv_name.setText(list.get(position).getName());
        tv_phoneNum.setText(list.get(position).getPhone());
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final SwipeMenuView smw = (SwipeMenuView) holder.getView(R.id.swipe_menu);
        // Set on every bind because recycled rows keep whatever swipe settings they had before.
        smw.setIos(false).setLeftSwipe(true);
        Button btnDelete = (Button) holder.getView(R.id.btnDelete);
        Button btn_defaut = (Button) holder.getView(R.id.btn_defaut);//设为默认
        final Button btn_edits = (Button) holder.getView(R.id.btn_edits);

        final TextView btn_edit = (TextView) holder.getView(R.id.btn_edit);
        final RelativeLayout swipe_content = (RelativeLayout) holder.getView(R.id.swipe_content);
        final View view_line = (View) holder.getView(R.id.view_line);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_phoneNum = (TextView) holder.getView(R.id.tv_phoneNum);
        final TextView tv_address = (TextView) holder.getView(R.id.tv_deliveryAddress);

        String city = list.get(position).getCity();
        String districtOrCounty = list.get(position).getDistrictOrCounty();
        String street = list.get(position).getStreet();
        String detailed = list.get(position).getDetailed();
        // The parts are joined without separators, e.g. city "A", district "B", detail "C" gives
        // "ABC"; a null part appears as the text "null".
        tv_address.setText(city + districtOrCounty + detailed);
        tv_name.setText(list.get(position).getName());
        tv_phoneNum.setText(list.get(position).getPhone());

        // The position is captured at bind time, so the click reports the index the row had when
        // it was last bound.
        swipe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClike != null) {
                    onItemClike.itemClike(position);
                }
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (swipeListener != null) {
                    // Closing the menu before the callback keeps the row from staying open after
                    // the action starts.
                    smw.smoothClose();
                    swipeListener.onClick(position);
                }
            }
        });
        // 默认地址排在首位时不可滑动，改为直接显示编辑按钮
        if (position == 0 && list.get(0).isIsDefault()) {
            // Both branches set swipe, divider and edit button together because a recycled row may
            // carry the opposite state: row 0 with isIsDefault true gives no swipe and a visible
            // line and edit button, while every other case gives swipe with both hidden.
            smw.setSwipeEnable(false);
            view_line.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.VISIBLE);
        } else {
            smw.setSwipeEnable(true);
            view_line.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (swipeListener != null) {
                    smw.smoothClose();
                    swipeListener.onDel(position);
                }
            }
        });
        btn_defaut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeListener != null) {
                    smw.smoothClose();
                    swipeListener.onDef(position);
                }
            }
        });
        // The swipe-menu edit button and the inline edit text both call onClick, so both editing
        // paths share one callback.
        btn_edits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (swipeListener != null) {
                    smw.smoothClose();
                    swipeListener.onClick(position);
                }
            }
        });
    }

    /**
     * Read only when a row is tapped, so it may be set before or after the list is shown.
     */
    public void setOnItemClickListener(OnItemClike itemClickListener) {
        this.onItemClike = itemClickListener;
    }

    /**
     * Receives taps on the row content, separate from the swipe-menu actions.
     */
    public interface OnItemClike {
        void itemClike(int position);
    }

    /**
     * 操作的监听器
     */
    public interface SwipeListener {

        /**
         * Called from the delete button after the menu closes.
         */
        void onDel(int position);

        /**
         * Called from the set-as-default button.
         */
        void onDef(int position);

        /**
         * Called from both edit buttons.
         */
        void onClick(int position);

    }

}
