/*
 * Shows a horizontal row of share targets and sends a web-page share through ShareSDK to the one
 * tapped. onCreate sets the layout, builds the target list and then binds views and the adapter,
 * so initData must run before initView. The tapped position picks the platform by matching the
 * order in which initData added the targets. Each platform's callbacks show a toast; completion or
 * cancel closes the dialog, while an error leaves it open. Title, description, image and link come
 * from the longer constructor and stay null with the short one.
 */
package com.example.jtxx.view.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.jtxx.R;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.share.adapter.ShareTypeAdapter;
import com.example.jtxx.view.share.bean.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends AlertDialog {

    private Context context;
    private List<ShareBean> data;       //分享的list数据
    private RecyclerView rv_shareType;
    private LinearLayout ll_otherAction;        //分享下拉的底部其他操作布局按钮
    private TextView tv_cancle;
    /**
     * Share content, passed to the platforms unchanged; all four are null when the two-argument
     * constructor is used.
     */
    private String name, description, imgurl, webUrl;
    private int flag = 0;       //标识  1-不显示其他操作

    public ShareDialog(Context context,int flag) {
        super(context,R.style.myDialogTheme);
        this.context = context;
        this.flag = flag;
    }

    public ShareDialog(Context context,int flag, String name, String description, String imgurl, String webUrl) {
        super(context,R.style.myDialogTheme);
        this.context = context;
        this.flag = flag;
        this.name = name;
        this.description = description;
        this.imgurl = imgurl;
        this.webUrl = webUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById calls there would
        // otherwise find nothing.
        setContentView(R.layout.dialog_share);
        // Runs before initView because the adapter created there takes this list.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        rv_shareType = (RecyclerView) findViewById(R.id.rv_shareType);
        ll_otherAction = (LinearLayout) findViewById(R.id.ll_otherAction);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        // Any flag other than 1, including the default 0, keeps the extra action row visible.
        if (flag==1)
        {
            ll_otherAction.setVisibility(View.GONE);
        }

        // The adapter reports the tapped index, and the branches below must stay aligned with the
        // add order in initData: 0 WeChat Moments, 1 WeChat friend, 2 Sina Weibo, 3 QQ.
        ShareTypeAdapter shareTypeAdapter = new ShareTypeAdapter(context, data, new ShareTypeAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {

                // Each branch matches a single position, so an index above 3 does nothing.
                if (position == 0) {

                    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                    sp.setTitle(name);
                    sp.setText(description);
                    sp.setImageUrl(imgurl);
                    sp.setUrl(webUrl);
                    // SHARE_WEBPAGE selects a web-page share, with the url set above as its
                    // target.
                    sp.setShareType(Platform.SHARE_WEBPAGE);

                    Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    // The listener is set on the platform object before share is called, so the
                    // callbacks are in place when a result comes back.
                    weChatMoments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtil.toast(context, "分享成功");
                            // Success and cancel close the dialog; onError only shows a toast, so
                            // the user can pick a target again.
                            dismiss();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.toast(context, "分享失败，请稍后重试");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.toast(context, "取消分享");
                            dismiss();
                        }
                    });
                    weChatMoments.share(sp);


                }

                if (position == 1) {
                    // Same fields as the Moments branch, sent to the WeChat friend platform
                    // instead.
                    Wechat.ShareParams sp = new Wechat.ShareParams();
                    sp.setTitle(name);
                    sp.setText(description);
                    sp.setImageUrl(imgurl);
                    sp.setUrl(webUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);

                    Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                    weChat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtil.toast(context, "分享成功");
                            dismiss();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.toast(context, "分享失败，请稍后重试");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.toast(context, "取消分享");
                            dismiss();
                        }
                    });
                    weChat.share(sp);


                }

                if (position == 2) {
                    SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageUrl(imgurl);
                    // Weibo gets no title or url field here, so name, description and link are
                    // joined into one text without separators, with each null treated as empty;
                    // for example, name "A", description null and webUrl "u" give "Au".
                    sp.setText((name == null ? "" : name) + (description == null ? "" : description) + (webUrl == null ? "" : webUrl));

                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtil.toast(context, "分享完成");
                            dismiss();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.toast(context, "分享失败，请稍后重试");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.toast(context, "取消分享");
                            dismiss();
                        }
                    });
                    weibo.share(sp);

                }

                if (position == 3) {
                    // QQ receives the link as the title's link through setTitleUrl, not through
                    // setUrl as in the WeChat branches.
                    QQ.ShareParams sp = new QQ.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(name);
                    sp.setTitleUrl(webUrl); // 标题的超链接
                    sp.setText(description);
                    sp.setImageUrl(imgurl);
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);

                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtil.toast(context, "分享完成");
                            dismiss();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.toast(context, "分享失败，请稍后重试");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.toast(context, "取消分享");
                            dismiss();
                        }
                    });
                    qq.share(sp);
                }
            }
        });
        rv_shareType.setAdapter(shareTypeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the four targets out in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_shareType.setLayoutManager(linearLayoutManager);
    }


    private void initListener() {
        // The cancel text closes the dialog without sharing.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * The order here defines the positions handled in initView, so inserting or reordering entries
     * requires changing those branches too; each entry pairs an icon resource with its label.
     */
    private void initData() {
        data = new ArrayList<>();
        data.add(new ShareBean(R.mipmap.icon_share_wechat_friend, "朋友圈"));
        data.add(new ShareBean(R.mipmap.icon_share_wechat, "微信好友"));
        data.add(new ShareBean(R.mipmap.icon_share_sina, "新浪微博"));
        data.add(new ShareBean(R.mipmap.icon_share_tencent, "QQ"));
    }


}
