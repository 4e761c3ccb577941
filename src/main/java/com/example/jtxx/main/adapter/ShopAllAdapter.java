/*
 * Binds one shop card per entry of a list of shop results: avatar, banner, counts, follow and vote
 * state, and a horizontal strip of the shop's goods that the bag row shows or hides with slide
 * animations. A tap on the follow label or the vote row calls collectionShop, which posts a
 * request carrying the shop id and a type constant. Each request's own handler records its row and
 * then passes the reply to the shared handler. On a reply with what 0, the shared handler flips
 * that row's follow or vote flag, moves its count by one and rebinds every row. Card taps go to
 * the listener set through setOnItemClickListener, if there is one.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.bean.ShopListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopAllAdapter extends ListBaseAdapter {
    private Context mContext;
    private List<ShopListBean.ResultBean> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Type values sent by collectionShop, 11 and 25 in decimal. The shared handler compares
     * msg.arg1 against them to pick which flag to toggle, so the two must stay distinct.
     */
    private static int likeShop = 0xb;
    private static int zanShop = 0x19;
    /**
     * Row of the request whose reply is being handled. Each request's own handler sets it just
     * before the reply handler runs.
     */
    private int index;
    private Animation animation_in;
    private Animation animation_out;

    public ShopAllAdapter(Context context, List<ShopListBean.ResultBean> data) {
        super(context);
        this.mContext = context;
        this.data = data;
        animation_in = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        // All rows share these two animations, and fill-after keeps each view at the animation's
        // end state once it finishes.
        animation_in.setFillAfter(true);
        animation_out = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_all;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Listeners created here capture position at bind time. notifyDataSetChanged in the reply
     * handler rebinds every row, so the listeners are rebuilt after each toggle.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ShopListBean.ResultBean bean = data.get(position);
        CardView card_content = holder.getView(R.id.card_content);
        ImageView ima_head = holder.getView(R.id.ima_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_fanceCount = holder.getView(R.id.tv_fanceCount);
        TextView tv_text = holder.getView(R.id.tv_text);
        TextView tv_isAccount = holder.getView(R.id.tv_isAccount);
        TextView tv_shopBagCount = holder.getView(R.id.tv_shopBagCount);
        TextView tv_focusNum = holder.getView(R.id.tv_focusNum);
        TextView tv_lookCount = holder.getView(R.id.tv_lookCount);
        ImageView img_title = holder.getView(R.id.img_title);
        ImageView img_shopBag = holder.getView(R.id.img_shopBag);
        ImageView img_focus = holder.getView(R.id.img_focus);
        RecyclerView rv_producks = holder.getView(R.id.rv_producks);
        LinearLayout ll_products = holder.getView(R.id.ll_products);
        LinearLayout ll_showProducts = holder.getView(R.id.ll_showProducts);
        LinearLayout ll_focus = holder.getView(R.id.ll_focus);

        // The goods panel starts open only when the shop has at least one goods entry. Both null
        // and empty collapse it and deselect the bag icon.
        if (bean.getShopGoods() == null || bean.getShopGoods().size() == 0) {
            ll_products.setVisibility(View.GONE);
            ll_products.startAnimation(animation_out);
            img_shopBag.setSelected(false);
        } else {
            ll_products.setVisibility(View.VISIBLE);
            ll_products.startAnimation(animation_in);
            img_shopBag.setSelected(true);
        }

        // The click toggles from the panel's current visibility rather than from the data, so any
        // rebind puts the panel back to the data-driven state set above.
        ll_showProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_products.getVisibility() == View.VISIBLE) {
                    ll_products.setVisibility(View.GONE);
                    ll_products.startAnimation(animation_out);
                    img_shopBag.setSelected(false);
                } else {
                    ll_products.setVisibility(View.VISIBLE);
                    ll_products.startAnimation(animation_in);
                    img_shopBag.setSelected(true);
                }
            }
        });

        // The follow label sends likeShop and the vote row sends zanShop, and both go through the
        // same request path.
        tv_isAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionShop(position, likeShop);
            }
        });

        ll_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionShop(position, zanShop);
            }
        });

        // If building the avatar request throws, the exception is swallowed and ima_head keeps
        // whatever image the recycled view already had.
        try {
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getAvatar()))
                    .transform(new GlideCircleTransform(mContext))
                    .into(ima_head);
        } catch (Exception e) {
        }

        // get(0) throws when the banner list is null or empty. The catch then puts img_title back
        // to its placeholder.
        try {
            Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getBanner().get(0)))
                    .into(img_title);
        } catch (Exception e) {
            Glide.clear(img_title);
            img_title.setImageResource(R.drawable.main_placeholder);
        }

        // Follow state sets both the label text and its style: filled when followed, bordered
        // otherwise.
        if (bean.isFollow()) {
            tv_isAccount.setText("已关注");
            tv_isAccount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_isAccount.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_2px));
        } else {
            tv_isAccount.setText("+ 关注");
            tv_isAccount.setTextColor(ContextCompat.getColor(mContext, R.color.titleText));
            tv_isAccount.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_border_2px));
        }

        if (bean.isFocus()) {
            img_focus.setSelected(true);
        } else {
            img_focus.setSelected(false);
        }

        // Each text field is set in its own try block, so one failing getter does not stop the
        // others. A field that fails keeps the previous text of the recycled view.
        try {
            tv_name.setText(bean.getName());
        } catch (Exception e) {
        }
        try {
            tv_lookCount.setText("浏览 " + bean.getSeeNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_fanceCount.setText("粉丝数 " + bean.getFollowNum());
        } catch (Exception e) {
        }
        try {
            tv_focusNum.setText(bean.getFocusNum() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_text.setText(bean.getAbout());
        } catch (Exception e) {
        }

        try {
            tv_shopBagCount.setText(bean.getGoodsNum() + "");
        } catch (Exception e) {
        }

        // A new goods adapter is built on every bind. Its more callback opens ShopDetailActivity
        // with the shop id under the extra key id.
        NoItemProductAdapter adapter = new NoItemProductAdapter(mContext, bean.getShopGoods(), new NoItemProductAdapter.OnMoreClickListener() {
            @Override
            public void onMore() {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("id", bean.getShopId());
                mContext.startActivity(intent);
            }
        });

        // Goods scroll horizontally, and the layout manager is also replaced on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_producks.setLayoutManager(linearLayoutManager);

        rv_producks.setAdapter(adapter);

        // Card taps are ignored while no item listener is set.
        card_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });


    }

    /**
     * Toggles follow (likeShop) or vote (zanShop) for the shop at the given index.
     */
    private void collectionShop(int index, int type) {
        this.index = index;
        Map<String, Object> map = new HashMap<>();
        // The request body holds the current user's id, the tapped row's shop id and the type
        // constant.
        map.put("accountId", MyApplication.getUserId_2());
        map.put("relationId", data.get(index).getShopId());
        map.put("type", type);
        // This copy of the row is captured so that this request's reply restores its own index,
        // even if another tap has changed the field since.
        final int row = index;
        // type goes in the body and is also passed as the last argument. The shared handler
        // expects it back in msg.arg1.
        Http.post(mContext, CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                ShopAllAdapter.this.index = row;
                handler.handleMessage(msg);
            }
        }, BaseBean.class, type);

    }

    /**
     * The shared reply handler acts only on what 0, and other values leave the data untouched.
     * Example: a followed shop with 10 followers becomes unfollowed with 9 after a likeShop reply.
     */
    MyHandler handler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == likeShop) {
                        if (data.get(index).isFollow()) {//取消关注
                            data.get(index).setFollowNum(data.get(index).getFollowNum() - 1);
                        } else {//关注
                            data.get(index).setFollowNum(data.get(index).getFollowNum() + 1);
                        }
                        data.get(index).setFollow(!data.get(index).isFollow());
                    } else if (msg.arg1 == zanShop) {
                        if (data.get(index).isFocus()) {
                            data.get(index).setFocusNum(data.get(index).getFocusNum() - 1);
                        } else {
                            data.get(index).setFocusNum(data.get(index).getFocusNum() + 1);
                        }
                        // The vote flag is flipped only after the count has been adjusted from the
                        // old flag, so the count and the flag move together.
                        data.get(index).setFocus(data.get(index).isFocus() ? false : true);
                    }
                    notifyDataSetChanged();
                    break;

            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
