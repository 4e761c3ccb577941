/*
 * Renders a chat thread of EMMessage items using six view types chosen by sender and content. A
 * message counts as mine when its from id equals userID. A text message whose trimmed body fully
 * matches the URL pattern becomes a link, and every non-text message is handled as an image.
 * getItemViewType picks the type, getLayoutId maps it to a layout, and onBindItemHolder fills that
 * layout, then loads my avatar for even types and the other user's for odd ones.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TalkAdapter extends ListBaseAdapter {
    private Context context;
    private List<EMMessage> messages;
    private String userID;
    private String userUrl;
    private String otheruserId;
    private String otheruserUrl;
    private Pattern pattern = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");

    public TalkAdapter(Context context, List<EMMessage> messages, String userID, String userUrl, String otheruserId, String otheruserUrl) {
        super(context);
        this.context = context;
        this.messages = messages;
        this.userID = userID;
        this.userUrl = userUrl;
        this.otheruserId = otheruserId;
        this.otheruserUrl = otheruserUrl;
    }

    /**
     * Link types 4 and 5 reuse the text layouts and differ only in how onBindItemHolder styles and
     * wires the text.
     */
    @Override
    public int getLayoutId(int viewType) {
        int layoutID;
        switch (viewType) {
            case 0://我的文本
                layoutID = R.layout.item_talk_my_text;
                break;
            case 1://对方的文本
                layoutID = R.layout.item_talk_other_text;
                break;
            case 2://我的图片
                layoutID = R.layout.item_talk_my_img;
                break;
            case 3://对方图片
                layoutID = R.layout.item_talk_other_img;
                break;
            case 4://我的链接
                layoutID = R.layout.item_talk_my_text;
                break;
            case 5://对方的链接
                layoutID = R.layout.item_talk_other_text;
                break;
            default:
                layoutID = R.layout.item_talk_my_text;
                break;
        }
        return layoutID;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        EMMessage message = messages.get(position);
        // The avatar view is fetched before the switch because every layout's avatar is loaded
        // after it.
        ImageView img_pic = holder.getView(R.id.img_pic);
        switch (holder.getItemViewType()) {
            case 0://我的文本
            case 1://对方的文本
                TextView tv_text = holder.getView(R.id.tv_text);
                String msg0 = message.getBody().toString();
                // Shows the body string with its first five characters and its last character
                // removed, the same trim getItemViewType uses before matching. The body string
                // must be at least six characters long.
                tv_text.setText(msg0.substring(5, msg0.length() - 1));
                break;
            case 2://我的图片
            case 3://对方图片
                ImageView img_img = holder.getView(R.id.img_img);
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
                // Images wider than 600 are scaled by the integer factor width/600, which is at
                // least 1 here. Example: 1300 by 900 gives factor 2, so 650 by 450, while 700 wide
                // gives factor 1 and stays 700. Narrower images keep whatever layout params the
                // view already has.
                if (imageMessageBody.getWidth() > 600) {
                    img_img.setLayoutParams(new LinearLayout.LayoutParams(
                            imageMessageBody.getWidth() / (imageMessageBody.getWidth() / 600),
                            imageMessageBody.getHeight() / (imageMessageBody.getWidth() / 600)
                    ));
                }
                Log.i("width", imageMessageBody.getWidth() + "");
                // The local file is used when it exists, and otherwise the thumbnail URL is
                // loaded.
                File image = new File(((EMImageMessageBody) message.getBody()).getLocalUrl());
                if (image.exists()) {
                    Glide.with(context).load(image).into(img_img);
                } else {
                    String thumbnailUrl = ((EMImageMessageBody) message.getBody()).getThumbnailUrl();
                    Glide.with(context).load(thumbnailUrl).into(img_img);
                }
                break;
            case 4://我的链接
            case 5://对方的链接
                // Link rows show the trimmed text in the button colour and open it on tap.
                TextView tv_text1 = holder.getView(R.id.tv_text);
                String msg1 = message.getBody().toString();
                final String link = msg1.substring(5, msg1.length() - 1);
                tv_text1.setText(link);
                tv_text1.setTextColor(ContextCompat.getColor(context, R.color.bg_button_def));
                tv_text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the link text in a viewer app.
                        String url = link.startsWith("www") ? "http://" + link : link;
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
                break;
        }
        // Every row's avatar loads the sender's avatar with a circle transform.
        Glide.with(context).load(QiNiuUpImageUtil.getUrl(holder.getItemViewType() % 2 == 0 ? userUrl : otheruserUrl))
                .transform(new GlideCircleTransform(context))
                .into(img_pic);
    }

    /**
     * Even types are mine and odd types are the other user's. onBindItemHolder relies on this
     * parity to choose the avatar.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        EMMessage message = messages.get(position);
        //判断是否是我的消息
        if (userID.equals(message.getFrom())) {//我的消息
            //判断是文本还是图片
            if (message.getType() == EMMessage.Type.TXT) {//文本消息
                String msg = message.getBody().toString();
                // Uses the same trim as onBindItemHolder (five leading characters and one trailing
                // character), so the pattern tests exactly the text the row displays.
                Matcher matcher = pattern.matcher(msg.substring(5, msg.length() - 1));
                if (matcher.matches()) {
                    itemViewType = 4;
                } else {
                    itemViewType = 0;
                }
            } else {//图片消息
                // Any non-text message type counts as an image, and onBindItemHolder then casts
                // its body to EMImageMessageBody.
                itemViewType = 2;
            }
        } else {//不是我的消息
            //判断是文本还是图片
            if (message.getType() == EMMessage.Type.TXT) {//文本消息
                String msg = message.getBody().toString();
                Matcher matcher = pattern.matcher(msg.substring(5, msg.length() - 1));
                if (matcher.matches()) {
                    itemViewType = 5;
                } else {
                    itemViewType = 1;
                }
            } else {//图片消息
                itemViewType = 3;
            }
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
