/*
 * Shows designer comments with avatar, name, time, like count and content, and lets the user like
 * or unlike a comment. A tap on the like icon posts the account and comment ids. The reply goes
 * through a per-request handler that records the tapped row in clickPosition and then calls the
 * shared handler. On success the shared handler flips that row's like flag, moves its count by one
 * and notifies the row with a payload, so the payload bind overload refreshes it.
 */
package com.example.jtxx.my.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.DesignerCommentBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.date.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroductionAdapter extends RecyclerView.Adapter<IntroductionAdapter.MyViewHodler> {
    private Context mContext;
    private List<DesignerCommentBean.ResultBean> mList;
    /**
     * Row of the like reply being handled. Each request sets it just before its reply is passed
     * to the response handler.
     */
    private int clickPosition;

    /**
     * Reacts only to arg1 0. A reply with code 0 toggles the like state of the row at
     * clickPosition: a liked row with 5 likes becomes unliked with 4, and an unliked row with 5
     * becomes liked with 6. Any other code leaves the row unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        if (mList.get(clickPosition).isIsLike()) {
                            mList.get(clickPosition).setIsLike(false);
                            mList.get(clickPosition).setLikeCount(mList.get(clickPosition).getLikeCount() - 1);
                            notifyItemChanged(clickPosition, "df");
                        } else {
                            mList.get(clickPosition).setIsLike(true);
                            mList.get(clickPosition).setLikeCount(mList.get(clickPosition).getLikeCount() + 1);
                            notifyItemChanged(clickPosition, "df");
                        }
                    }
                    break;
            }
        }
    };

    public IntroductionAdapter(Context context, List<DesignerCommentBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHodler(LayoutInflater.from(mContext).inflate(R.layout.item_introduction, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position, List<Object> payloads) {
        // The superclass version forwards to the two-argument bind, so the whole row is bound
        // before the count and icon are set again here.
        super.onBindViewHolder(holder, position, payloads);
        holder.item_comment.setText(String.valueOf(mList.get(position).getLikeCount()));
        if (mList.get(position).isIsLike()) {
            holder.comment_image.setBackgroundResource(R.mipmap.general_like_pressed_icon_3x);
        } else {
            holder.comment_image.setBackgroundResource(R.mipmap.general_like_press_icon_3x);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, final int position) {
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(mList.get(position).getPhoto())).placeholder(R.mipmap.gengeral_avtar_3x).error(R.mipmap.gengeral_avtar_3x)
                .crossFade().into(holder.item_headImage);
        holder.item_name.setText(mList.get(position).getName());
        holder.item_time.setText(DateUtil.getIntervalFromNowTime(mList.get(position).getUpdateTime()));
        holder.item_comment.setText(String.valueOf(mList.get(position).getLikeCount()));
        holder.item_content.setText(mList.get(position).getContent());
        // The listener is replaced on every bind, and with no listener set, taps on the row do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        //判断该评论是否已被点赞
        if (mList.get(position).isIsLike()) {
            holder.comment_image.setBackgroundResource(R.mipmap.general_like_pressed_icon_3x);
        } else {
            holder.comment_image.setBackgroundResource(R.mipmap.general_like_press_icon_3x);
        }
        //点赞
        holder.comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each request gets its own handler so the reply updates the row that was tapped.
                Handler rowHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        clickPosition = position;
                        // Called directly rather than posted, so clickPosition cannot change
                        // between being set and being read.
                        IntroductionAdapter.this.handler.handleMessage(msg);
                    }
                };
                // The request carries no like or unlike flag; only the reply's success decides the
                // local toggle.
                Map<String, Object> map = new HashMap<>();
                map.put("accountId", MyApplication.getUserId_2());
                map.put("designerCommentId", mList.get(position).getDesignerCommentId());
                Http.post(mContext, CallUrls.LIKEORUNLIKECOMMENT, map, rowHandler, BaseBean.class);
            }
        });
    }

    /**
     * Optional; it is set through setOnItemClickListener and checked for null on each tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so later binds reuse them.
     */
    class MyViewHodler extends RecyclerView.ViewHolder {
        private ImageView item_headImage, comment_image;
        private TextView item_name, item_time, item_content, item_comment;

        public MyViewHodler(View itemView) {
            super(itemView);
            item_headImage = (ImageView) itemView.findViewById(R.id.item_headImage);
            comment_image = (ImageView) itemView.findViewById(R.id.comment_image);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_comment = (TextView) itemView.findViewById(R.id.item_comment);
            item_content = (TextView) itemView.findViewById(R.id.item_content);
        }
    }

}
