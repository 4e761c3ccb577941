/*
 * Renders question rows (content, asker avatar, optional image, time, reward, like and answer
 * counts, like state) and sends a like request when the like area is tapped. Each request carries
 * its own handler, which resets likeIndex to the tapped row before passing the reply to myHandler.
 * On code 0, myHandler adds one to that row's isLike and redraws; on code 2 it shows a toast.
 * Binding wraps each field in its own try block, so one failing field leaves the others set.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.QuestionBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAdapter extends ListBaseAdapter {
    private Context context;
    private List<QuestionBean.ResultBean> data;
    /**
     * Row position of the like request being answered. Each request's own handler sets it just
     * before passing the reply to myHandler.
     */
    private int likeIndex;

    public QuestionAdapter(Context context, List<QuestionBean.ResultBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_question;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ImageView img_headPic = (ImageView) holder.getView(R.id.img_headPic);
        ImageView img_img = (ImageView) holder.getView(R.id.img_img);
        ImageView img_like = (ImageView) holder.getView(R.id.img_like);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
        TextView tv_like = (TextView) holder.getView(R.id.tv_like);
        TextView tv_communtiyCount = (TextView) holder.getView(R.id.tv_communtiyCount);
        LinearLayout ll_like = (LinearLayout) holder.getView(R.id.ll_like);

        QuestionBean.ResultBean bean = data.get(position);

        // The click keeps the position of this bind, so a recycled row likes the question it
        // currently shows.
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOrUnlikeQuestion(position);
            }
        });

        try {
            tv_title.setText(bean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getAvatar())).transform(new GlideCircleTransform(context)).into(img_headPic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The image view is hidden when there is no image and on any failure. This keeps a
            // recycled row from showing the image of the question it showed before.
            if (!EmptyUtil.isEmpty(bean.getImage())) {
                img_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getImage())).into(img_img);
            } else {
                img_img.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            img_img.setVisibility(View.GONE);
        }

        try {
            tv_time.setText(bean.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A reward of zero clears the text so a recycled row drops an old value. Otherwise,
            // for example, 50 becomes the prefix, 50 and the suffix.
            if (bean.getIntegral() == 0) {
                tv_integral.setText("");
            } else {
                tv_integral.setText("悬赏" + bean.getIntegral() + "铜分");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The number is turned into a String with + "" because TextView.setText(int) would
            // treat a bare int as a string resource id.
            tv_like.setText(bean.getLikeNum() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_communtiyCount.setText(bean.getAnswerNum() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the value 1 selects the like icon; 0 or any other value leaves it unselected.
            if (bean.getIsLike() == 1) {
                img_like.setSelected(true);
            } else {
                img_like.setSelected(false);
            }
        } catch (Exception e) {
            img_like.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only what == 0 is handled. Reply codes other than 0 and 2 change nothing and show nothing.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean.getCode() == 0) {
                        // Example: isLike 0 becomes 1, so the rebind selects img_like. likeNum is
                        // not changed here, so the shown count stays the same until the data is
                        // reloaded.
                        data.get(likeIndex).setIsLike(data.get(likeIndex).getIsLike() + 1);
                        notifyDataSetChanged();
                    } else if (bean.getCode() == 2) {
                        ToastUtil.toast(context, "问题已经赞过了");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends type 2, the current user's id and the question id. The handler below decides what
     * changes locally, based on the reply code.
     */
    private void likeOrUnlikeQuestion(int index) {
        likeIndex = index;
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("accountId", MyApplication.getUserId_2());
        map.put("questionId", data.get(index).getId());
        Http.post(context, CallUrls.RESPONSEQUESTION, map, new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Another tap may have moved likeIndex while this request was in flight. Resetting
                // it ties this reply to its own row.
                likeIndex = index;
                myHandler.handleMessage(msg);
            }
        }, BaseBean.class);
    }
}
