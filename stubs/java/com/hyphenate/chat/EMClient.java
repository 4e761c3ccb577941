// Stand-in for the Hyphenate (Easemob) IM SDK's EMClient, written from the app's calls; not the original library.
// The chat service can't be reached here: this in-process stand-in keeps conversations and messages in memory
// (see EMChatManager). login only names the account whose messages are sent (EMMessage.getFrom()).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
