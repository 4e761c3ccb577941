/*
 * Shows the local chat conversations from the Hyphenate client `EMClient` as a list. `initValues`
 * builds one row per conversation, with last message, age and unread count. It then posts every
 * conversation id to the user-list endpoint, and `mHandler` fills in names and avatars by matching
 * ids. While the fragment is resumed, a message listener hands each incoming batch to `myHandler`,
 * which updates the matching rows or appends new ones. Swiping a row deletes it, and tapping a row
 * opens the chat screen for that conversation.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.TalkAcitivity;
import com.example.jtxx.main.adapter.TalkUserAdapter;
import com.example.jtxx.main.bean.MessageListBean;
import com.example.jtxx.main.bean.UserListBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.util.date.DateUtil;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class TalkFragment extends BaseFragment {
    @ViewInject(R.id.rl_talkList)
    private LRecyclerView rl_talkList;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private TalkUserAdapter talkUserAdapter;
    /**
     * This is a scratch reference: the `initValues` loop assigns a new instance on each pass.
     */
    private MessageListBean messageListBean;
    /**
     * Rows built in `initValues` and extended by `myHandler`. The row-click handler reads the
     * conversation id and avatar from here by position.
     */
    private List<MessageListBean> list;
    /**
     * Created once in `onResume` and then reused, so `onPause` removes the same instance that was
     * added.
     */
    private EMMessageListener messageListener;
    /**
     * Each returned user is compared with every row, and a match is found when the row id equals
     * the user's `accountId` as a string; for example, `accountId` 42 fills row "42". Rows with no
     * match keep no name or avatar. This handler reads `talkUserAdapter`, which `initValues`
     * assigns right after sending the request.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UserListBean userListBean = (UserListBean) msg.obj;
                    for (int i = 0; i < userListBean.getResult().size(); i++) {
                        for (MessageListBean row : talkUserAdapter.getDataList()) {
                            if (row.getId().equals(String.valueOf(userListBean.getResult().get(i).getAccountId()))) {
                                row.setName(userListBean.getResult().get(i).getNickName());
                                row.setHeadImgUrl(userListBean.getResult().get(i).getAvatar());
                            }
                        }
                    }
                    talkUserAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Handles `what` 1 from the message listener. Each message finds the row whose id equals its
     * conversation id; when none exists, a new row with only an id is created, and no user lookup
     * is sent for it. Within one batch the later message wins: two messages to the same
     * conversation leave the second one's text.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<EMMessage> mlist = (List<EMMessage>) msg.obj;
                    for (int i = 0; i < mlist.size(); i++) {
                        MessageListBean row = null;
                        for (MessageListBean bean : talkUserAdapter.getDataList()) {
                            if (mlist.get(i).conversationId().equals(bean.getId())) {
                                row = bean;
                                break;
                            }
                        }
                        if (row == null) {
                            row = new MessageListBean();
                            row.setId(mlist.get(i).conversationId());
                            talkUserAdapter.getDataList().add(row);
                            list.add(row);
                        }
                        row.setLastMessage(lastMessageText(mlist.get(i)));
                    }


                    talkUserAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * An image gives the placeholder, a text body gives its raw text, and any other body gives its
     * `toString`.
     */
    private String lastMessageText(EMMessage message) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        }
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return message.getBody().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    protected void initValues() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        list = new ArrayList<>();
        List<Long> conversationId = new ArrayList<>();
        // 循环获取最后消息
        for (EMConversation emConversation : conversations.values()) {
            messageListBean = new MessageListBean();
            if (emConversation.getLastMessage().getType() == EMMessage.Type.IMAGE) {
                messageListBean.setLastMessage("[图片]");
            } else {
                // The row keeps the body's string form without its first five characters and its
                // final one.
                messageListBean.setLastMessage(emConversation.getLastMessage().getBody().toString().
                        substring(5, (emConversation.getLastMessage().getBody().toString().length() - 1)));
            }
            // The message time is shown as an interval measured from now.
            messageListBean.setLastTime(DateUtil.getIntervalFromNowTime(emConversation.getLastMessage().getMsgTime()));
            messageListBean.setUnReadCount(emConversation.getUnreadMsgCount() + "");
            Log.i("jtxx", "initValues: -->" + emConversation.conversationId());

            messageListBean.setId(emConversation.conversationId());
            // Conversation ids must be numeric, since `Long.valueOf` parses each one for the user
            // lookup.
            conversationId.add(Long.valueOf(emConversation.conversationId()));
            list.add(messageListBean);
        }
        // 按会话对方id获取用户信息
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", conversationId);
        Http.post(getContext(), CallUrls.GETUSERLIST, map, mHandler, UserListBean.class);


        talkUserAdapter = new TalkUserAdapter(getActivity());
        talkUserAdapter.setDataList(list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(talkUserAdapter);
        rl_talkList.setAdapter(lRecyclerViewAdapter);
        /****  分割线样式  *****/
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();

        rl_talkList.addItemDecoration(divider);
        rl_talkList.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerViewUtil.setStyle(rl_talkList);

        // Load-more does nothing; the whole list is built at once.
        rl_talkList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        talkUserAdapter.setOnDelListener(new TalkUserAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // After removing the row, the rows below it are rebound so their positions stay
                // current. For example, with 5 rows, deleting row 2 leaves 4 and rebinds positions
                // 2 to 3; deleting the last row needs no rebind.
                talkUserAdapter.getDataList().remove(pos);
                talkUserAdapter.notifyItemRemoved(pos);
                if (pos != talkUserAdapter.getDataList().size()) {
                    talkUserAdapter.notifyItemRangeChanged(pos, talkUserAdapter.getDataList().size() - pos);
                }
            }

            @Override
            public void onTop(int pos) {

            }

            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(getActivity(), TalkAcitivity.class);
                intent.putExtra("otheruserID", list.get(pos).getId());
                intent.putExtra("otheruserUrl", list.get(pos).getHeadImgUrl());
                startActivity(intent);
            }
        });

    }


    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (messageListener == null) {
            messageListener = new EMMessageListener() {
                @Override
                public void onMessageReceived(List<EMMessage> messageList) {
                    //收到消息
                    Log.i("onResume", "onMessageReceived: -->新消息");
                    // The batch is handed to `myHandler` instead of touching the adapter inside
                    // the callback.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = messageList;
                    myHandler.sendMessage(msg);
                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> messages) {
                    //收到透传消息
                }

                @Override
                public void onMessageRead(List<EMMessage> messages) {
                    //收到已读回执
                }

                @Override
                public void onMessageDelivered(List<EMMessage> message) {
                    //收到已送达回执
                }

                @Override
                public void onMessageChanged(EMMessage message, Object change) {
                    //消息状态变动
                }
            };
        }
//添加消息监听


        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onPause() {
        super.onPause();
//移除消息监听
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
