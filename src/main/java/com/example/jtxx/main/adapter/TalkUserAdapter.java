/*
 * Shows one row per message conversation in a swipeable list. Each row is filled from the
 * adapter's data list at its position. Taps on the row body or on its delete button are passed,
 * with that position, to one listener set through setOnDelListener. Until a listener is set, these
 * taps do nothing.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.main.bean.MessageListBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.recyclerview.SwipeMenuView;

public class TalkUserAdapter extends ListBaseAdapter<MessageListBean> {

    private Context context;
    /**
     * The only receiver of row taps and deletes. It stays null until setOnDelListener is called,
     * and each click handler checks it for null when clicked, so it can be set or replaced after
     * rows are bound.
     */
    private onSwipeListener mOnSwipeListener;

    public TalkUserAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_talk_user;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        View contentView = holder.getView(R.id.swipe_content);
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        Button btnDelete = (Button) holder.getView(R.id.btnDelete);
        TextView tv_lastText = (TextView) holder.getView(R.id.tv_lastText);
        TextView tv_lastTime = (TextView) holder.getView(R.id.tv_lastTime);
        TextView tv_unReadCount = (TextView) holder.getView(R.id.tv_unReadCount);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        MessageListBean messageListBean = mDataList.get(position);
        // When the name is null, the name view is not updated.
        if (messageListBean.getName()!=null){
            tv_name.setText(messageListBean.getName());
        }
        tv_lastText.setText(messageListBean.getLastMessage());
        tv_lastTime.setText(messageListBean.getLastTime());
        tv_unReadCount.setText(messageListBean.getUnReadCount());

        /**
         * 删除回调
         */
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound; it is not looked up again
                // at click time.
                if (mOnSwipeListener != null) mOnSwipeListener.onDel(position);
            }
        });
        /**
         * 点击事件
         */
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) mOnSwipeListener.onClick(position);
            }
        });


    }


    /**
     * Whatever its name, this one listener gets both the delete and the click events.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);

        void onTop(int pos);

        void onClick(int pos);
    }
}
