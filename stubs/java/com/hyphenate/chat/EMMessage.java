// Stand-in for the Hyphenate (Easemob) IM SDK's EMMessage, written from the app's calls; not the original library.
package com.hyphenate.chat;

import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE
    }

    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final Type type;
    private final EMMessageBody body;
    private final String from;
    private final String to;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), toUser);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String toUser) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(filePath), toUser);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The chat partner; only sent messages exist in-process, so it is the receiver. */
    public String conversationId() {
        return to;
    }
}
