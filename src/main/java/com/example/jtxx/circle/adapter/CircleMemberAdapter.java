/*
 * Lists circle members, each row showing an avatar, nickname, description and a follow toggle.
 * Tapping the toggle posts a follow request for that row's account. The reply reaches mHandler
 * through a handler made for that request, which first sets likeIndex back to the tapped position.
 * On code 0, mHandler flips that row's isLike flag in place and redraws the list; on any other
 * code it toasts the server's message.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CircleMemberBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleMemberAdapter extends ListBaseAdapter {


    /**
     * Backing list: its size is the item count, and mHandler edits its beans in place through
     * setLike.
     */
    private List<CircleMemberBean.ResultBean> data;
    /**
     * Row position of the follow request being answered. Each request's own handler sets it just
     * before passing the reply to mHandler.
     */
    private int likeIndex;

    public CircleMemberAdapter(Context context, List<CircleMemberBean.ResultBean> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_user;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CircleMemberBean.ResultBean bean = data.get(position);

        ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_description = (TextView) holder.getView(R.id.tv_description);

        final TextView tv_isLook = (TextView) holder.getView(R.id.tv_isLook);
        tv_isLook.setVisibility(View.VISIBLE);

        // Each field is set in its own try block, so a failure in one (for example a bad avatar
        // value) still leaves the name, description and toggle bound.
        try {
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getAvatar())).transform(new GlideCircleTransform(mContext)).into(img_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(bean.getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only null gets the fixed placeholder text. An empty string is shown as it is, which
            // leaves a blank line.
            if (bean.getAbout() == null) {
                tv_description.setText("该用户暂时没有描述..");
            } else {
                tv_description.setText(bean.getAbout());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Follow state picks text, text colour and background together. A followed row gets white
        // text on shape_black_2px; an unfollowed row gets titleText colour on the bordered shape.
        if (bean.isLike()) {
            tv_isLook.setText("已关注");
            tv_isLook.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_isLook.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_2px));

        } else {
            tv_isLook.setText("+ 关注");
            tv_isLook.setTextColor(ContextCompat.getColor(mContext, R.color.titleText));
            tv_isLook.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_border_2px));
        }

        // The listener is replaced on every bind and keeps the position of this bind, so a
        // recycled view always acts on the row it now shows.
        tv_isLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏与取消收藏
                collectionUser(position);
            }
        });
    }

    /**
     * The same request is sent whether the row is followed or not. The local flag changes only
     * when mHandler sees code 0 in the reply.
     */
    private void collectionUser(int index) {
        likeIndex = index;
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("relationId", data.get(likeIndex).getAccountId());
        map.put("type", 21);
        Http.post(mContext, CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                // A later tap may have changed likeIndex while this request was pending. Resetting
                // it here points mHandler at the row this reply belongs to.
                likeIndex = index;
                mHandler.handleMessage(msg);
            }
        }, BaseBean.class, 1);
    }

    MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled, with msg.obj expected to be a BaseBean; other values are
            // ignored.
            switch (msg.what) {
                case 0:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean.getCode() == 0) {
                        // Example: the row at likeIndex 3 has isLike true; a code 0 reply sets it
                        // to false, and the rebind shows the unfollowed text and bordered style.
                        data.get(likeIndex).setLike(!data.get(likeIndex).isLike());
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.toast(mContext, baseBean.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
