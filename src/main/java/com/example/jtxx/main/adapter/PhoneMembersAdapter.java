/*
 * Shows registered accounts matched from the user's phone contacts or Weibo contacts, each with an
 * invite control. For each account, binding looks for a display name in the contact list, trying
 * the entry at the same index first and then scanning the whole list. Tapping invite on an account
 * not yet followed posts a relation request. The reply handler then marks that account as followed
 * and redraws every row. The pending row is kept in the shared index field, and each reply
 * restores it before the handler reads it.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.PhoneMembersBean;
import com.example.jtxx.main.bean.PhoneMembersInfo;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:用户
 */

public class PhoneMembersAdapter extends ListBaseAdapter {
    private Context context;
    /**
     * mHandler reads this to pick which account to update.
     */
    private int index;
    /**
     * The constructor replaces this empty list with its argument, so lookups use the caller's
     * list.
     */
    private List<PhoneMembersInfo> phoneMembersInfoListlist = new ArrayList<>();//电话通讯录

    /**
     * Accounts to show, one row per entry. Contact lookups try the same position in the contact
     * list first.
     */
    private List<PhoneMembersBean.ResultBean> bean;
    private int type;//1通讯录2微博通讯录

    /**
     * Both lists are kept by reference, so changes the caller makes appear on the next redraw.
     */
    public PhoneMembersAdapter(Context context, List<PhoneMembersBean.ResultBean> bean,List<PhoneMembersInfo> phoneMembersInfoListlist,int type) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.phoneMembersInfoListlist=phoneMembersInfoListlist;
        this.type = type;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_user;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView image_pic = holder.getView(R.id.img_pic);
        TextView text_name = holder.getView(R.id.tv_name);
        TextView text_description = holder.getView(R.id.tv_description);
        Button btnDelete = holder.getView(R.id.btnDelete);
        // Both adapters here use the search-user layout, so this one hides the delete button and
        // shows the invite label on every bind.
        btnDelete.setVisibility(View.GONE);
        TextView text_invite = holder.getView(R.id.tv_invite);
        text_invite.setVisibility(View.VISIBLE);

        // Every row gets this placeholder, and nothing below replaces it.
        text_description.setText("暂无相关描述...");


        /*头像昵称*/
        //电话通讯录
        if(type==1){

            // Only status 1 loads an avatar; status 1 and 3 look up a name, and other statuses leave
            // both cleared.
            Glide.clear(image_pic);
            // Rows are recycled, so clearing first keeps a reused view from showing another
            // account's picture or name.
            image_pic.setImageDrawable(null);
            text_name.setText("");
            if(bean.get(position).getAccount().getStatus()==1){
                try {
                    // A null avatar skips loading and leaves the image cleared.
                    if(bean.get(position).getAccountInfo().getAvatar()!=null){
                        Glide.with(context).load(bean.get(position).getAccountInfo().getAvatar()).transform(new GlideCircleTransform(context)).into(image_pic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The contact at the same index is tried first. A contact number keeps only its
                    // digits and gets a "86" prefix before comparing, so "138-0000 0000" matches
                    // "8613800000000". Otherwise the whole list is scanned and the first match
                    // wins.
                    if (bean.get(position).getAccount().getMobilePhone().equals("86"+phoneMembersInfoListlist.get(position).getmemberNumber().replaceAll("\\D",""))) {
                        text_name.setText(phoneMembersInfoListlist.get(position).getmembername());
                    }else {
                        for (int i=0;i<phoneMembersInfoListlist.size();i++){
                            if (bean.get(position).getAccount().getMobilePhone().equals("86"+phoneMembersInfoListlist.get(i).getmemberNumber().replaceAll("\\D",""))) {
                                text_name.setText(phoneMembersInfoListlist.get(i).getmembername());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(bean.get(position).getAccount().getStatus()==3){
                //如果手机号将相同，显示相同手机号的name
                if (bean.get(position).getAccount().getMobilePhone().equals("86"+phoneMembersInfoListlist.get(position).getmemberNumber().replaceAll("\\D",""))) {
                    text_name.setText(phoneMembersInfoListlist.get(position).getmembername());
                }else {
                    for (int i=0;i<phoneMembersInfoListlist.size();i++){
                        if (bean.get(position).getAccount().getMobilePhone().equals("86"+phoneMembersInfoListlist.get(i).getmemberNumber().replaceAll("\\D",""))) {
                            text_name.setText(phoneMembersInfoListlist.get(i).getmembername());
                            break;
                        }
                    }
                }
            }
        }
        //微博通讯录
        if(type==2){
            // Weibo rows compare the account's Sina id with the contact number exactly, without
            // the digit stripping or 86 prefix used for phone contacts.
            text_name.setText("");
            if (bean.get(position).getAccountInfo().getSnsSina().equals(phoneMembersInfoListlist.get(position).getmemberNumber())) {
                text_name.setText(phoneMembersInfoListlist.get(position).getmembername());
            }else {
                for (int i=0;i<phoneMembersInfoListlist.size();i++){
                    if (bean.get(position).getAccountInfo().getSnsSina().equals(phoneMembersInfoListlist.get(i).getmemberNumber())) {
                        text_name.setText(phoneMembersInfoListlist.get(i).getmembername());
                        break;
                    }
                }
            }
        }

        // The listener captures this row's position. Only accounts not yet followed trigger a
        // request; the others just get a toast.
        text_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.get(position).getAccount().isFollow()){
                    collectionUser(position);
                }else {
                    Toast.makeText(context, "已邀请过该好友", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Label and style follow the local follow flag, which mHandler sets after a successful
        // reply. An unfollowed account shows a bordered invite label, and a followed one a filled
        // invited label.
        if (!bean.get(position).getAccount().isFollow()){
            text_invite.setText("邀请");
            text_invite.setTextColor(ContextCompat.getColor(mContext, R.color.titleText));
            text_invite.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_border_2px));
        }else {
            text_invite.setText("已邀请");
            text_invite.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            text_invite.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_black_2px));
        }



    }
    /**
     * The row is kept in a field so the handler knows which entry the reply is for; each
     * request's reply restores its own row first.
     */
    private void collectionUser(int index) {
        this.index = index;
        final int row = index;
        // The request body holds the current user, the account being invited and relation type 21.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("relationId", bean.get(index).getAccountInfo().getAccountId());
        map.put("type", 21);
        // The final argument, 1, is the value mHandler compares msg.arg1 against.
        Http.post(context, CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, new MyHandler() {
            @Override
            public void handleMessage(Message msg) {
                PhoneMembersAdapter.this.index = row;
                // Replies are forwarded so that success handling stays in one place for every
                // request.
                mHandler.handleMessage(msg);
            }
        }, BaseBean.class, 1);
    }


    @Override
    public int getItemCount() {
        // Row count comes from the account list alone, not the contact list.
        return bean.size();
    }


    MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1) {//收藏或取消收藏成功
                        // The toast appears only on the first success for this account. The flag
                        // is then set to true and never cleared here, so this adapter cannot undo
                        // an invitation.
                        if (!bean.get(index).getAccount().isFollow()){
                            Toast.makeText(context, "已邀请", Toast.LENGTH_SHORT).show();
                        }
                        bean.get(index).getAccount().setFollow(true);
                    }
                    // Every row redraws after any what-0 reply, even when arg1 is not 1.
                    notifyDataSetChanged();
                    break;
            }
        }

    };
}
