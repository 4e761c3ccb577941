/*
 * Feeds a RecyclerView that shows one circle post and its comments: position 0 is a header built
 * from circleContentDetailsBean, and every later position is a comment row taken from list. The
 * header layout depends on type: 2 builds an article from ordered body blocks, 0 and 1 show an
 * image grid, 3 adds a tap-to-play video, and every type other than 2 also shows the author,
 * description and labels. Tapping like sends a request through Http.post. When mHandler receives
 * message 0, it flips the local like state and count and rebinds all rows.
 * setCircleContentDetailsBean swaps the header data and redraws in the same way.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.CircleContentDetailsBean;
import com.example.jtxx.circle.bean.CircleDetailCommmentBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.NoItemProductAdapter;
import com.example.jtxx.main.bean.HomeBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GirdSpaceItemDecoration;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.example.jtxx.view.richview.RichTextEditor;
import com.superplayer.library.SuperPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleContentDatailsAdapter extends ListBaseAdapter {

    private Context mContext;
    /**
     * Passed to ShowImgsAdapter so the image grid can size its cells from the screen width.
     */
    private int screenWidth;
    /**
     * Both animations use fillAfter, so the product strip keeps the final frame of the animation
     * after it ends instead of snapping back to its start state.
     */
    private Animation animation_in;
    private Animation animation_out;
    public static final String TAG = "circleContentDetailsAdapter";

    /**
     * type picks the header mode: 2 for article, 0 or 1 for images, 3 for video; any other value
     * shows only the common author block. list is kept by reference, so comment rows read it live
     * and any change to it needs a notify call.
     */
    public CircleContentDatailsAdapter(Context context, int screenWidth, int type, CircleContentDetailsBean circleContentDetailsBean, List<CircleDetailCommmentBean.ResultBean> list) {
        super(context);
        this.mContext = context;
        this.screenWidth = screenWidth;
        this.type = type;
        this.circleContentDetailsBean = circleContentDetailsBean;
        this.list = list;

        animation_in = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Pairs with getItemViewType: type 0 (the header) inflates the post layout, and everything
        // else inflates one comment row.
        return viewType == 0 ? R.layout.include_circle_content_datails : R.layout.item_circle_content_datails;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The spacing decoration is added here rather than in onBindItemHolder because holders are
        // rebound many times; adding it on each bind would stack 30 more pixels of spacing every
        // time.
        SuperViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == 0) {
            RecyclerView rv_img = (RecyclerView) holder.getView(R.id.rv_imgs);

            rv_img.addItemDecoration(new GirdSpaceItemDecoration(30));

            // Starts as false and is switched to true once the image adapter is attached during
            // bind.
            rv_img.setHasFixedSize(false);

        }

        return holder;
    }

    /**
     * Counts the article blocks handled in the current header build; it is reset to 0 before the
     * loop and goes up once per block, whatever the block type.
     */
    int index = 0;

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; comment rows are shifted by one (see the
        // list.get(position - 1) call below).
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds each decoded article image, keyed by the block's contenet string; a repeated key
     * overwrites the earlier bitmap.
     */
    private Map<String, Bitmap> imageMap = new HashMap<>();
    ;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        if (position == 0) {

            // If the result is empty, the whole header is skipped and its views keep whatever they
            // showed before.
            if (!EmptyUtil.isEmpty(circleContentDetailsBean.getResult())) {

                LinearLayout ll_show = (LinearLayout) holder.getView(R.id.ll_show);
                RecyclerView rv_img = (RecyclerView) holder.getView(R.id.rv_imgs);
                ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_description = (TextView) holder.getView(R.id.tv_description);
                FlowLayout fl_cards = (FlowLayout) holder.getView(R.id.fl_cards);
                TextView tv_like = (TextView) holder.getView(R.id.tv_like);
                TextView tv_communtiyCount = (TextView) holder.getView(R.id.tv_communtiyCount);
                TextView tv_shopBageCount = (TextView) holder.getView(R.id.tv_shopBageCount);
                LinearLayout ll_article = (LinearLayout) holder.getView(R.id.ll_article);
                final RelativeLayout rl_video = (RelativeLayout) holder.getView(R.id.rl_video);
                RichTextEditor richText = (RichTextEditor) holder.getView(R.id.richText);
                final TextView tv_article = (TextView) holder.getView(R.id.tv_article);
                final SuperPlayer player = (SuperPlayer) holder.getView(R.id.player_view);
                final ImageView imgPlay = (ImageView) holder.getView(R.id.img_play);
                ImageView img_like = (ImageView) holder.getView(R.id.image_like);
                LinearLayout ll_like = (LinearLayout) holder.getView(R.id.ll_like);
                TextView tv_lookCount = (TextView) holder.getView(R.id.tv_lookCounts);
                ImageView img_showProducts = (ImageView) holder.getView(R.id.img_showProducts);

                // Each counter sits in its own try, so a getter that throws only leaves that one
                // view unchanged. The "" + prefix turns the number into text; passing an int to
                // setText would be read as a string resource id instead.
                try {
                    tv_lookCount.setText("" + circleContentDetailsBean.getResult().getSeeNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    img_like.setSelected(circleContentDetailsBean.getResult().isLike());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    tv_like.setText("" + circleContentDetailsBean.getResult().getLikeNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    tv_communtiyCount.setText("" + circleContentDetailsBean.getResult().getCommentNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shopping-bag count is the size of the goods list; if that list is null, the
                // exception is swallowed and the text stays as inflated.
                try {
                    tv_shopBageCount.setText(String.valueOf(circleContentDetailsBean.getResult().getGoodsSimples().size()));
                } catch (Exception e) {

                }

                // The click only sends the request; the icon and count change later, when mHandler
                // gets message 0 and rebinds.
                ll_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeOrUnlike(circleContentDetailsBean.getResult().getCircleContentId());
                    }
                });

                // The product strip and its toggle are wired only when the goods list exists, even
                // if it is empty.
                if (circleContentDetailsBean.getResult().getGoodsSimples() != null) {
                    RecyclerView rv_producks = (RecyclerView) holder.getView(R.id.rv_producks);
                    final LinearLayout ll_products = (LinearLayout) holder.getView(R.id.ll_products);
                    LinearLayout ll_showProducts = (LinearLayout) holder.getView(R.id.ll_showProducts);


                    // Visibility is set before each animation starts, and img_showProducts'
                    // selected state follows whether the strip is open or closed.
                    ll_showProducts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ll_products.getVisibility() == View.VISIBLE) {
                                ll_products.setVisibility(View.GONE);
                                ll_products.startAnimation(animation_out);
                                img_showProducts.setSelected(false);
                            } else {
                                ll_products.setVisibility(View.VISIBLE);
                                ll_products.startAnimation(animation_in);
                                img_showProducts.setSelected(true);
                            }
                        }
                    });

                    // A non-empty goods list opens the strip on bind; an empty list leaves it as
                    // inflated.
                    if (circleContentDetailsBean.getResult().getGoodsSimples().size() > 0) {
                        ll_products.setVisibility(View.VISIBLE);
                        ll_products.startAnimation(animation_in);
                        img_showProducts.setSelected(true);
                    }

                    NoItemProductAdapter adapter = new NoItemProductAdapter(mContext, circleContentDetailsBean.getResult().getGoodsSimples(), new NoItemProductAdapter.OnMoreClickListener() {
                        @Override
                        public void onMore() {

                        }
                    });

                    // Products scroll sideways in one row.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                    rv_producks.setLayoutManager(linearLayoutManager);
                    rv_producks.setAdapter(adapter);
                }

                // type 2 takes the article path below; every other type uses the show block and
                // hides the article container.
                if (type != 2) {
                    ll_show.setVisibility(View.VISIBLE);
                    ll_article.setVisibility(View.GONE);
                    try {
                        // The avatar key is turned into a URL by QiNiuUpImageUtil.getUrl and
                        // cropped round by GlideCircleTransform; if any lookup throws, the old
                        // image stays.
                        Glide.with(mContext)
                                .load(
                                        QiNiuUpImageUtil.getUrl(circleContentDetailsBean.getResult().getAccountInfoSimple().getAvatar()))
                                .transform(new GlideCircleTransform(mContext))
                                .into(imageView);
                    } catch (Exception e) {

                    }
                    try {
                        // A null author chain throws here and falls back to a fixed placeholder
                        // name.
                        tv_name.setText(circleContentDetailsBean.getResult().getAccountInfoSimple().getNickName());
                    } catch (Exception e) {
                        tv_name.setText("未知");
                    }
                    // The header time is always this fixed placeholder text; the post's own time
                    // is not read here.
                    tv_time.setText("暂无");
                    try {
                        tv_description.setText(circleContentDetailsBean.getResult().getContent().getContent());
                    } catch (Exception e) {
                        tv_description.setText("");
                    }


                    // Old tags are cleared first; otherwise each rebind would add the labels
                    // again.
                    fl_cards.removeAllViews();
                    // One LayoutParams object with a 5-pixel right margin is shared by every tag
                    // view.
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = 5;

                    try {
                        // Each label is shown with a leading '#'; a null label list throws inside
                        // the loop and is swallowed, so no tags appear.
                        for (String lable : circleContentDetailsBean.getResult().getLabelList()) {
                            TextView textView = new TextView(mContext);
                            textView.setText("#" + lable);
                            textView.setLayoutParams(lp);
                            textView.setTextColor(mContext.getResources().getColor(R.color.redText));
                            textView.setTextSize(12);
                            fl_cards.addView(textView);
                        }
                    } catch (Exception e) {

                    }
                    if (type == 0 || type == 1) {

                        // When there is no image list but one single image is set, that image is
                        // wrapped in a new list and written back into the bean, so later binds see
                        // a one-item list.
                        if (EmptyUtil.isEmpty(circleContentDetailsBean.getResult().getContent().getImages())
                                && (!EmptyUtil.isEmpty(circleContentDetailsBean.getResult().getContent().getImage()))) {
                            List<String> list = new ArrayList<>();
                            list.add(circleContentDetailsBean.getResult().getContent().getImage());
                            circleContentDetailsBean.getResult().getContent().setImages(list);
                        }
                        ShowImgsAdapter showImgsAdapter = new ShowImgsAdapter(mContext, circleContentDetailsBean.getResult().getContent().getImages(), screenWidth);
                        rv_img.setAdapter(showImgsAdapter);
                        rv_img.setHasFixedSize(true);
                        // Column count follows the image count: 1 gives a single linear column, 2
                        // or 4 give two columns (four becomes 2x2), and 3 or 5 to 9 give three
                        // columns (for example, 7 images fill rows of 3, 3 and 1). For any other
                        // count, including 0 or more than 9, this pass sets no layout manager.
                        switch (circleContentDetailsBean.getResult().getContent().getImages().size()) {
                            case 1:
                                rv_img.setLayoutManager(new LinearLayoutManager(mContext));
                                break;
                            case 2:
                            case 4:
                                rv_img.setLayoutManager(new GridLayoutManager(mContext, 2));
                                break;
                            case 3:
                            case 6:
                            case 5:
                            case 7:
                            case 9:
                            case 8:
                                rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
                                break;
                        }
                    } else if (type == 3) {
                        // The video container is shown, and its URL is built once at bind time
                        // from the media key.
                        rl_video.setVisibility(View.VISIBLE);

                        final String url = QiNiuUpImageUtil.getUrl(circleContentDetailsBean.getResult().getContent().getMedia());
                        Log.d("onBindItemHolder: ==>", url);

                        // Playback starts only on tap: the player is set to non-live, listens for
                        // network changes, gets empty callbacks, plays the URL, and then the play
                        // button is hidden so it cannot be tapped again.
                        imgPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                player.setLive(false);
                                player.setNetChangeListener(true)//设置监听手机网络的变化
                                        .onPrepared(new SuperPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared() {
                                            }
                                        }).onComplete(new Runnable() {
                                    @Override
                                    public void run() {
                                        //play finish
                                    }
                                }).onInfo(new SuperPlayer.OnInfoListener() {
                                    @Override
                                    public void onInfo(int what, int extra) {
                                    }
                                }).onError(new SuperPlayer.OnErrorListener() {
                                    @Override
                                    public void onError(int what, int extra) {
                                    }
                                })
                                        .setTitle("")
                                        .play(url);

                                imgPlay.setVisibility(View.GONE);
                            }
                        });

                    }

                } else {
                    // Article mode shows the article container and hides the image and author
                    // block.
                    ll_article.setVisibility(View.VISIBLE);
                    ll_show.setVisibility(View.GONE);

                    // The article is cleared and rebuilt on every bind, so the blocks never stack
                    // up across rebinds.
                    ll_article.removeAllViews();
                    index = 0;

                    // sb starts with an HTML prefix and gets each text block's content in order.
                    StringBuffer sb = new StringBuffer("<html><head></head><body>");
                    for (CircleContentDetailsBean.ResultBean.ContentBean.ArticleBodyBean articleBody : circleContentDetailsBean.getResult().getContent().getArticleBody()) {
                        // Block type 0 is text, 1 is an image key, and 2 refers to a product by
                        // goodsId.
                        switch (articleBody.getType()) {
                            case 0:
                                // Inflated with a null parent, so the root's XML layout params are
                                // dropped and addView uses the container's default params.
                                TextView t = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_article_text, null);
                                t.setText(articleBody.getContenet());
                                ll_article.addView(t);
                                sb.append(articleBody.getContenet());

                                break;
                            case 1:
                                // The image view is added to the container right away, so blocks
                                // keep their article order even though the bitmap arrives later.
                                final ImageView image = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_article_image, null);
                                Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(articleBody.getContenet())).into(image);

                                // This second load fetches the same key as a Bitmap so the view's
                                // height can be fitted to the picture once it is decoded.
                                Glide.with(mContext)
                                        .load(QiNiuUpImageUtil.getUrl(articleBody.getContenet()))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                                image.setImageBitmap(resource);

                                                //原图
                                                int imageWidth = resource.getWidth();
                                                int imageHeight = resource.getHeight();

                                                // Scales the image to the view's current width while
                                                // keeping the bitmap's aspect ratio, e.g. an 800x600
                                                // bitmap in a 1080-pixel-wide view gets a height of
                                                // 1080 * 600 / 800 = 810. If the view has not been
                                                // laid out yet, the article container's inner width is used.
                                                int viewWidth = image.getWidth() > 0 ? image.getWidth()
                                                        : ll_article.getWidth() - ll_article.getPaddingLeft() - ll_article.getPaddingRight();
                                                int height = viewWidth * imageHeight / imageWidth;

                                                // The width fills the parent and the height is the
                                                // scaled value computed above, so the whole picture
                                                // shows without cropping.
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                                image.setLayoutParams(lp);

                                                // Each decoded bitmap is also stored in imageMap.
                                                imageMap.put(articleBody.getContenet(), resource);
                                            }
                                        });

                                ll_article.addView(image);

                                break;
                            case 2:
                                // Finds the goods entries whose shop id equals the block's
                                // goodsId; each match adds one product card, and no match adds
                                // nothing.
                                for (HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean goodSimple : circleContentDetailsBean.getResult().getGoodsSimples()) {
                                    if (goodSimple.getShopGoodsId() == articleBody.getGoodsId()) {
                                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_product, null);
                                        ImageView img_pic = (ImageView) linearLayout.findViewById(R.id.img_pic);
                                        TextView name = (TextView) linearLayout.findViewById(R.id.name);
                                        TextView description = (TextView) linearLayout.findViewById(R.id.tv_description);
                                        TextView tv_right = (TextView) linearLayout.findViewById(R.id.tv_right);
                                        RelativeLayout rl_delete = (RelativeLayout) linearLayout.findViewById(R.id.rl_delete);

                                        // rl_delete is made visible and used as the buy button,
                                        // which opens ProductDetailActivity with the id under
                                        // "productID".
                                        rl_delete.setVisibility(View.VISIBLE);

                                        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(goodSimple.getHomeImg())).into(img_pic);

                                        name.setText(goodSimple.getName());
                                        try {
                                            // The price is stored in fen and converted to yuan by
                                            // AmountUtils.changeF2Y; if that fails, the
                                            // description keeps its inflated text.
                                            description.setText("售价:" + AmountUtils.changeF2Y(goodSimple.getPriceFen()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        description.setTextColor(ContextCompat.getColor(mContext, R.color.redText));
                                        // The label is split over two lines by the embedded
                                        // newline.
                                        tv_right.setText("立即\n购买");
                                        tv_right.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                                        rl_delete.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                                                intent.putExtra("productID", goodSimple.getShopGoodsId());
                                                mContext.startActivity(intent);
                                            }
                                        });

                                        ll_article.addView(linearLayout);
                                    }
                                }
                                break;
                        }
                        index++;
                    }
                }
            }
        } else {
            // Comment rows are offset by one because of the header: position 1 reads list.get(0),
            // and position n reads list.get(n - 1).
            bindComment(mContext, holder, list.get(position - 1));
        }
    }

    /**
     * Binds one comment row of item_circle_content_datails; TopicDetailsAdapter binds its rows here too.
     */
    public static void bindComment(Context mContext, SuperViewHolder holder, final CircleDetailCommmentBean.ResultBean bean) {
        // Static and driven only by its arguments, so any holder inflated from the comment layout
        // can be filled here.
        FrameLayout fl_product = (FrameLayout) holder.getView(R.id.fl_product);
        ImageView img_headPic = (ImageView) holder.getView(R.id.imageView);
        ImageView img_isLike = (ImageView) holder.getView(R.id.img_isLike);
        ImageView img_product = (ImageView) holder.getView(R.id.img_product);
        ImageView img_index = (ImageView) holder.getView(R.id.img_index);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_likeCount = (TextView) holder.getView(R.id.tv_likeCount);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);

        try {
            Glide.with(mContext)
                    .load(
                            QiNiuUpImageUtil.getUrl(bean.getSendUserAvatar()))
                    .transform(new GlideCircleTransform(mContext))
                    .into(img_headPic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(bean.getSendUserNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Shows the time since createTime through DateUtil; if that throws, a fixed
            // placeholder text is shown instead.
            tv_time.setText(DateUtil.getIntervalFromNowTime(bean.getCreateTime()));
        } catch (Exception e) {
            tv_time.setText("未知");
        }

        // Chooses the filled or outline like icon from the bean's flag; this step is not wrapped
        // in a try.
        if (bean.isIsLike()) {
            img_isLike.setImageResource(R.mipmap.general_like_pressed_icon_3x);
        } else {
            img_isLike.setImageResource(R.mipmap.general_like_press_icon_3x);
        }


        try {
            tv_likeCount.setText("" + bean.getLikeNum());
        } catch (Exception e) {
        }

        try {
            tv_content.setText("" + bean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A comment with an image shows the product frame and hides img_index; no image, or
            // any exception, hides the frame.
            if (EmptyUtil.isEmpty(bean.getImage())) {
                fl_product.setVisibility(View.GONE);
            } else {
                fl_product.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(
                        QiNiuUpImageUtil.getUrl(bean.getImage())).into(img_product);
                img_index.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            fl_product.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty comment list still yields a count of 1.
        return list.size() + 1;
    }

    private CircleContentDetailsBean circleContentDetailsBean;
    private int type;
    private List<CircleDetailCommmentBean.ResultBean> list;


    /**
     * Message 0 is taken as a successful like toggle: the local flag flips and likeNum moves by
     * one, for example liked with 10 becomes unliked with 9. The full notify then rebinds the
     * header and every comment row. Other message codes are ignored.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    if (circleContentDetailsBean.getResult().isLike()) {
                        circleContentDetailsBean.getResult().setLikeNum(circleContentDetailsBean.getResult().getLikeNum() - 1);
                        circleContentDetailsBean.getResult().setLike(false);
                    } else {
                        circleContentDetailsBean.getResult().setLikeNum(circleContentDetailsBean.getResult().getLikeNum() + 1);
                        circleContentDetailsBean.getResult().setLike(true);
                    }

                    notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The request carries the user id from MyApplication.getUserId_2 (converted with
     * Long.valueOf), the post id as relationId, and a fixed type code of 22; its reply goes to
     * mHandler.
     */
    private void likeOrUnlike(Long relationId) {
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
        params.put("relationId", relationId);
        params.put("type", 22);

        Http.post(mContext, CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, params, mHandler, BaseBean.class);
    }


    /**
     * Replaces the header data and rebinds every row, so a refreshed post redraws with the current
     * comments.
     */
    public void setCircleContentDetailsBean(CircleContentDetailsBean circleContentDetailsBean) {
        this.circleContentDetailsBean = circleContentDetailsBean;
        notifyDataSetChanged();
    }
}
