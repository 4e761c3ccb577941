/*
 * Binds a feed of posts into item_show rows: author name, avatar, counts, description, topic tags,
 * a nested image grid and an optional collapsible horizontal product strip. Each bind first
 * normalizes the post's image list in place, then picks a grid column count from that list's size,
 * matching the cell sizes ShowImgsAdapter computes. A like tap records its row in likeIndex and
 * calls likeOrUnlike, which posts to the server; the response is passed to likeHandler, which
 * toggles the like flag and count on that row and rebinds every row. Image taps open either the
 * detail screen or a large-image viewer, depending on the post type.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.bean.ShowBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.adapter.NoItemProductAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GirdSpaceItemDecoration;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.date.DateUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.galdavo.viewlargerimage.ViewLargerImageUtil;
import com.galdavo.viewlargerimage.bean.PicUrlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowAdapter extends ListBaseAdapter {


    /**
     * Backing list for the rows. The first constructor starts it empty; the second keeps the
     * caller's list, so the caller and this adapter work on the same list.
     */
    private List<ShowBean.ResultBean> data;
    private Context context;
    /**
     * Passed to every ShowImgsAdapter this adapter creates, where it sets the side length of each
     * image cell.
     */
    private int screenWidth;


    /**
     * Loaded once and shared by every row's product strip. setFillAfter(true) below keeps each
     * animation's last frame after it ends.
     */
    private Animation animation_in;
    private Animation animation_out;

    public ShowAdapter(Context context, int screenWidth) {
        super(context);
        this.context=context;
        data=new ArrayList<>();
        this.screenWidth = screenWidth;


        animation_in =AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out =AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    public ShowAdapter(Context context, List<ShowBean.ResultBean> data, int screenWidth) {
        super(context);
        this.context=context;
        this.data=data;
        this.screenWidth = screenWidth;


        animation_in =AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out =AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_show;
    }



    /**
     * Row position of the latest like tap. Each request puts its own tap's position back here before
     * the response handler applies its toggle to the row this holds.
     */
    private int likeIndex;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {


        // The bean is changed in place below, so image-list fixes made here are still there on
        // later binds of the same post.
        final ShowBean.ResultBean bean=data.get(position);


        RecyclerView rv_img=holder.getView(R.id.rv_imgs);
        TextView tv_name=holder.getView(R.id.tv_name);
        TextView tv_fanceCount=holder.getView(R.id.tv_fanceCount);
        TextView tv_createTime=holder.getView(R.id.tv_createTime);
        TextView tv_description=holder.getView(R.id.tv_description);
        TextView tv_like=holder.getView(R.id.tv_like);
        TextView tv_communtiyCount=holder.getView(R.id.tv_communtiyCount);
        TextView tv_shopBageCount=holder.getView(R.id.tv_shopBageCount);
        ImageView img_headPic=holder.getView(R.id.img_headPic);
        ImageView img_underShopBag=holder.getView(R.id.img_underShopBag);
        ImageView img_like=holder.getView(R.id.image_like);
        LinearLayout ll_like=holder.getView(R.id.ll_like);
        TextView tv_lookCount=holder.getView(R.id.tv_lookCounts);
        ImageView img_showProducts=holder.getView(R.id.img_showProducts);



        // Type 2 posts get a fresh list holding only the cover image on every bind, so their
        // nested grid always shows exactly one cell.
        if(bean.getType()==2){
            bean.getContent().setImages(new ArrayList<String>());
            bean.getContent().getImages().add(bean.getContent().getCoverImage());
        }


        // Each field is set inside its own try, so an exception from one getter or from the date
        // formatting still lets the remaining fields be filled.
        try{
            tv_createTime.setText(DateUtil.getIntervalFromNowTime(bean.getCreateTime()));
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            tv_description.setText(bean.getContent().getContent());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            tv_like.setText(bean.getLikeNum()+"");
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            tv_communtiyCount.setText(bean.getCommentNum()+"");
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // A null goods list shows 0. This text is also measured further down to place the
            // shopping-bag icon.
            tv_shopBageCount.setText(String.valueOf(bean.getGoodsSimples()==null?0:bean.getGoodsSimples().size()));
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            img_like.setSelected(bean.isLike());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            tv_fanceCount.setText("粉丝数 "+String.valueOf(bean.getFollowNum()));
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            tv_lookCount.setText(String.valueOf(bean.getSeeNum()));
        }catch (Exception e){
            e.printStackTrace();
        }

        // A post with no images gets a one-entry list: its image if non-empty, otherwise its
        // cover. Because the list is stored on the bean, later binds of the same post skip this
        // branch.
        if ((bean.getContent().getImages()==null||bean.getContent().getImages().size() == 0)
                ){
            bean.getContent().setImages(new ArrayList<String>());
            if (EmptyUtil.isEmpty(bean.getContent().getImage()))
                bean.getContent().getImages().add(bean.getContent().getCoverImage());
            else
                bean.getContent().getImages().add(bean.getContent().getImage());
        }


        try{
            tv_name.setText(bean.getNickName());
        }catch (Exception e){
            e.printStackTrace();
        }

        Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getAvatar()))
                .transform(new GlideCircleTransform(context)).into(img_headPic);


        //初始化展示图片
        final ShowImgsAdapter showImgsAdapter = new ShowImgsAdapter(context,bean.getContent().getImages(),screenWidth);
        rv_img.setAdapter(showImgsAdapter);





        // Image count picks the layout: 1 gives a vertical list, 2 or 4 give 2 columns, and 3 or 5
        // to 9 give 3 columns. Any other count leaves rv_img's current layout manager unchanged.
        switch (bean.getContent().getImages().size()) {
            case 1:
                rv_img.setLayoutManager(new LinearLayoutManager(context));
                break;
            case 2:
            case 4:
                rv_img.setLayoutManager(new GridLayoutManager(context, 2));
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                rv_img.setLayoutManager(new GridLayoutManager(context, 3));

                break;
        }

        showImgsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int imagePosition) {

                // Type 0 opens the detail screen for the post and ignores which image was tapped.
                // Any other type opens the viewer on the tapped image.
                if(bean.getType()==0){
                    Intent intent=new Intent(ShowAdapter.this.context, CircleContentDatailsActivity.class);
                    intent.putExtra("circleContentId",data.get(position).getCircleContentId());
                    intent.putExtra("type",data.get(position).getType());
                    ShowAdapter.this.context.startActivity(intent);
                }else {
                    ArrayList<PicUrlBean> mImageList;
                    mImageList=new ArrayList<>();
                    // Each stored path is resolved through QiNiuUpImageUtil.getUrl once per image.
                    // The same URL is used for both the large and small fields.
                    for(int i=0;i<bean.getContent().getImages().size();i++){
                        PicUrlBean picUrlBean=new PicUrlBean();
                        picUrlBean.imageBigUrl= QiNiuUpImageUtil.getUrl(bean.getContent().getImages().get(i));
                        picUrlBean.smallImageUrl=QiNiuUpImageUtil.getUrl(bean.getContent().getImages().get(i));

                        mImageList.add(picUrlBean);
                    }
                    ViewLargerImageUtil.lookBigPic(ShowAdapter.this.context,view,mImageList,imagePosition,4,4,3,true);

                }

            }
        });

        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. likeOrUnlike copies
                // likeIndex into its own request before sending.
                likeIndex=position;
                Log.i("like", "onClick: -->"+String.valueOf(likeIndex));
                likeOrUnlike(data.get(position).getCircleContentId());

            }
        });

        //显示话题
        final FlowLayout fl_cards=holder.getView(R.id.fl_cards);
        // Holders are recycled, so old tag views are cleared first. Without this, tags from
        // previously bound posts would pile up in the row.
        fl_cards.removeAllViews();

        // One params object is shared by every tag view added to this row.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        //每个标签之间横向间隔5px
        params.rightMargin = 5;

        if(bean.getLabelList()!=null){
            for(String card:bean.getLabelList()){
                TextView cardNameView = new TextView(context);
                cardNameView.setText("#"+card);
                cardNameView.setLayoutParams(params);
                cardNameView.setTextColor(context.getResources().getColor(R.color.redText));
                cardNameView.setTextSize(12);

                fl_cards.addView(cardNameView);
            }
        }




        //设置多少个购物车。如果多则相应加个边距
        TextPaint textPaint = new TextPaint();
        // The count text is measured at 10sp in pixels. For example, a scaledDensity of 3 gives
        // 30px text. The bag icon's right margin becomes that text width plus 18dp, so it grows as
        // the count gets wider, e.g. from "3" to "12".
        float scaledDensity = context.getResources().
                getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(10 * scaledDensity); //10sp字体大小
        float wid = textPaint.measureText(tv_shopBageCount.getText().toString()) ;

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)img_underShopBag.getLayoutParams();

        layoutParams.setMargins(0,0,(int)wid+ DisplayUtil.dip2px(context,18),0);
        img_underShopBag.setLayoutParams(layoutParams);

        // With a non-null goods list, the strip starts expanded with the in-animation when it has
        // items and collapsed with the out-animation when it is empty.
        if(bean.getGoodsSimples()!=null){

            RecyclerView rv_producks=holder.getView(R.id.rv_producks);
            final LinearLayout ll_products=holder.getView(R.id.ll_products);
            LinearLayout ll_showProducts=holder.getView(R.id.ll_showProducts);

            if(bean.getGoodsSimples().size()!=0){
                ll_products.setVisibility(View.VISIBLE);
                ll_products.startAnimation(animation_in);
                img_showProducts.setSelected(true);
            }else {
                ll_products.setVisibility(View.GONE);
                ll_products.startAnimation(animation_out);
                img_showProducts.setSelected(false);
            }

            // The listener is replaced on every bind and captures this row's ll_products and
            // img_showProducts. It toggles between them using the strip's current visibility.
            ll_showProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ll_products.getVisibility()==View.VISIBLE){
                        ll_products.setVisibility(View.GONE);
                        ll_products.startAnimation(animation_out);
                        img_showProducts.setSelected(false);
                    }else {
                        ll_products.setVisibility(View.VISIBLE);
                        ll_products.startAnimation(animation_in);
                        img_showProducts.setSelected(true);
                    }
                }
            });


            // The product adapter's "more" callback opens this post's detail screen, using the
            // bean's own id and type.
            NoItemProductAdapter noItemProductAdapter=new NoItemProductAdapter(mContext, bean.getGoodsSimples(), new NoItemProductAdapter.OnMoreClickListener() {
                @Override
                public void onMore() {
                    Intent intent=new Intent(mContext, CircleContentDatailsActivity.class);
                    intent.putExtra("circleContentId",bean.getCircleContentId());
                    intent.putExtra("type",bean.getType());
                    mContext.startActivity(intent);
                }
            });
            LinearLayoutManager manager=new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_producks.setLayoutManager(manager);
            rv_producks.setAdapter(noItemProductAdapter);


        }else {
            // With a null goods list, the strip is hidden and its adapter and toggle listener are
            // removed. This keeps a recycled view from showing or toggling the previous post's
            // products.
            RecyclerView rv_producks=holder.getView(R.id.rv_producks);
            LinearLayout ll_products=holder.getView(R.id.ll_products);
            LinearLayout ll_showProducts=holder.getView(R.id.ll_showProducts);
            ll_products.setVisibility(View.GONE);
            img_showProducts.setSelected(false);
            rv_producks.setAdapter(null);
            ll_showProducts.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // One row per entry in data.
        return data.size();
    }


    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Setup that must happen once per holder is done here, not in onBindItemHolder. Adding the
        // spacing decoration on every bind would stack another decoration each time the view is
        // reused.
        SuperViewHolder holder = super.onCreateViewHolder(parent, viewType);

        RecyclerView rv_img=holder.getView(R.id.rv_imgs);
        rv_img.addItemDecoration(new GirdSpaceItemDecoration(30));

        // With nested scrolling off, the inner grid does not scroll on its own inside the outer
        // list.
        rv_img.setNestedScrollingEnabled(false);

        // Not fixed-size, because each bind can change the number of images and so the grid's
        // height.
        rv_img.setHasFixedSize(false);

        return holder;
    }












    /**
     * Only what == 0 is handled; other message codes change nothing. A liked row loses one like,
     * clamped at 0, and becomes unliked. For example, liked with a count of 0 stays at 0. An
     * unliked row gains one like and becomes liked.
     */
    private MyHandler likeHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {//点赞
                    if(data.get(likeIndex).isLike()){
                        int likeNum=data.get(likeIndex).getLikeNum()-1;
                        if(likeNum<0){
                            likeNum=0;
                        }
                        data.get(likeIndex).setLikeNum(likeNum);
                        data.get(likeIndex).setLike(false);
                    }else {
                        data.get(likeIndex).setLikeNum(data.get(likeIndex).getLikeNum()+1);
                        data.get(likeIndex).setLike(true);
                    }
                    // Rebinds every row, not just the changed one, so counts and icons are redrawn
                    // from data.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    /**
     * With no logged-in user this only opens the login screen and sends nothing. Otherwise it
     * posts the account id, the post id and type 22.
     */
    private void likeOrUnlike(Long relationId){
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getUser_2() == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }else{
            //账户id
            map.put("accountId", MyApplication.getUserId_2());
            //帖子id
            map.put("relationId", relationId);
            map.put("type", 22);

            final int index=likeIndex;
            Http.post(context, CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, new MyHandler() {
                @Override
                public void handleMessage(Message msg) {
                    likeIndex=index;
                    // The response message is handed directly to likeHandler. Its what value
                    // decides whether the toggle runs.
                    likeHandler.handleMessage(msg);
                }
            }, BaseBean.class);
        }
    }
}
