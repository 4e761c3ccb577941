/*
 * Shows a one-to-one chat with the user named in the intent, and sends text or gallery images to
 * them through the chat SDK. Setup loads the stored conversation into one shared message list that
 * the adapter renders. Sending, picking an image and incoming messages all append to that same
 * list, then refresh the view and scroll it. A message listener is registered on each resume and
 * removed on stop, so incoming messages reach the list only between those two calls. A layout
 * listener also measures the soft keyboard height and logs it.
 */
package com.example.jtxx.main.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.main.adapter.TalkAdapter;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.ImageUrlUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class TalkAcitivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rl_talk)
    private LRecyclerView rl_talk;
    @ViewInject(R.id.activity_talk_acitivity)
    private RelativeLayout activity_talk_acitivity;
    @ViewInject(R.id.edit_layout)
    private LinearLayout edit_layout;
    @ViewInject(R.id.et_text)
    private EditText et_text;

    /**
     * Peer id from the intent; used as the conversation id, the title, the recipient of every sent
     * message and the filter for incoming ones.
     */
    private String otheruserId;
    private String userID;

    /**
     * Shared list handed to TalkAdapter in initValues; every later message is added to this same
     * instance, so it must not be replaced once the adapter is built.
     */
    private List<EMMessage> messages;
    private TalkAdapter talkAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created once on the first resume and then reused, so the object removed in onStop is the
     * same one that was added.
     */
    private EMMessageListener messageListener;

    private String otheruserUrl;
    private String userUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_acitivity;
    }

    @Override
    protected void initValues() {
        userID = MyApplication.getUserId_2();
        otheruserId = getIntent().getStringExtra("otheruserID");
        otheruserUrl = getIntent().getStringExtra("otheruserUrl");
        // The avatar chain throws if the stored user or any nested part is missing; the exception
        // is logged and userUrl stays null for the adapter.
        try {
            userUrl = MyApplication.getUser_2().getResult().getAccountInfo().getAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        topView.setTitle(otheruserId);

        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(otheruserId);
        // A null conversation means there is no history with this peer, so the adapter gets an
        // empty list instead.
        if (emConversation != null) {
            messages = new ArrayList<>();
            // With no start id and Integer.MAX_VALUE as the count, this asks the store for the
            // whole conversation; the returned list replaces the one created just above.
            messages = emConversation.loadMoreMsgFromDB(null, Integer.MAX_VALUE);
            emConversation.getAllMsgCount();
            // Everything loaded here is marked read because the user is now viewing it.
            emConversation.markAllMessagesAsRead();
        } else {
            messages = new ArrayList<>();
            messages.clear();
        }
        talkAdapter = new TalkAdapter(getContext(), messages, userID, userUrl, otheruserId, otheruserUrl);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(talkAdapter);
        rl_talk.setAdapter(lRecyclerViewAdapter);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end anchors the list at its bottom, so the newest messages are visible
        // when the chat opens.
        linearLayoutManager.setStackFromEnd(true);
        rl_talk.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
        // Runs on every layout pass, including when the soft keyboard opens or closes, and
        // recomputes the keyboard height each time.
        activity_talk_acitivity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                activity_talk_acitivity.getWindowVisibleDisplayFrame(r);
                final int screenHeight = activity_talk_acitivity.getRootView().getHeight();
                // Root height minus the visible frame height: with a root of 1920, a frame top of
                // 72 and a frame bottom of 1080, this gives 1920 - 1008 = 912.
                final int heightDifference = screenHeight - (r.bottom - r.top);
                int statusBarHeight = 0;
                // If any reflective step throws, statusBarHeight stays 0 and the result below
                // still includes the status bar.
                try {
                    // read the status bar height from the internal dimen resources
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object dimenInstance = dimenClass.newInstance();
                    Field field = dimenClass.getField("status_bar_height");
                    int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
                    statusBarHeight = TalkAcitivity.this.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Continuing the example, a 72 px status bar gives 912 - 72 = 840; the value is
                // only logged.
                int realKeyboardHeight = heightDifference - statusBarHeight;

                Log.i("keyboard height", "" + realKeyboardHeight);
            }
        });

    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.but_send:
                // Trimmed first, so input that is only whitespace counts as empty and is rejected.
                String text = et_text.getText().toString().trim();
                if (EmptyUtil.isEmpty(text)) {
                    toast("请输入内容");
                } else {
                    EMMessage emMessage = EMMessage.createTxtSendMessage(text, otheruserId);
                    EMClient.getInstance().chatManager().sendMessage(emMessage);
                    // Added to the shared list straight after it is handed to the SDK, so it shows
                    // in the list at once.
                    messages.add(emMessage);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    // The adapter's item count targets the end of the list, which is where the new
                    // message sits.
                    rl_talk.smoothScrollToPosition(talkAdapter.getItemCount());
                    et_text.setText("");
                }
                break;
            //选择图片发送
            case R.id.ll_selectImg:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back in onActivityResult under ALBUM_REQUEST_CODE.
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
                break;
        }
    }

    public static final int ALBUM_REQUEST_CODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // Only a non-null result intent is checked; its data URI is turned into a file
                // path, and the image message is built from that path.
                if (data != null) {
                    Uri uri = data.getData();
                    String absolutePath = ImageUrlUtil.getImageAbsolutePath(this, uri);
                    EMMessage emMessage = EMMessage.createImageSendMessage(absolutePath, false, otheruserId);
                    EMClient.getInstance().chatManager().sendMessage(emMessage);
                    messages.add(emMessage);
                    lRecyclerViewAdapter.notifyDataSetChanged();
                    rl_talk.smoothScrollToPosition(talkAdapter.getItemCount());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageListener == null) {
            messageListener = new EMMessageListener() {
                @Override
                public void onMessageReceived(final List<EMMessage> list) {
                    // The SDK calls this on its own thread, and with messages of every conversation:
                    // only this chat's are added, on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (EMMessage message : list) {
                                // Messages belonging to other conversations are dropped and never
                                // shown on this screen.
                                if (otheruserId.equals(message.conversationId())) {
                                    messages.add(message);
                                }
                            }
                            rl_talk.smoothScrollToPosition(talkAdapter.getItemCount());
                            talkAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> list) {

                }

                @Override
                public void onMessageRead(List<EMMessage> list) {

                }

                @Override
                public void onMessageDelivered(List<EMMessage> list) {

                }

                @Override
                public void onMessageChanged(EMMessage emMessage, Object o) {

                }
            };
        }
        // Each resume adds the listener and onStop removes it, so a stop, restart and resume cycle
        // leaves it registered once.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because removal happens on stop and not on pause, a paused but still visible chat keeps
        // receiving messages.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
