/*
 * Holds one chat list row as six mutable String fields, each with its own getter and setter. The
 * class extends nothing and is not Serializable.
 */
package com.example.jtxx.main.bean;

/**
 * One row of the chat list: the partner and the last message of the conversation.
 */
public class MessageListBean {

    /**
     * The id is a String, so ids must be compared with equals, not with ==.
     */
    private String id;
    private String name;
    private String headImgUrl;
    private String lastMessage;
    /**
     * The time and the unread count are kept as text, so unReadCount has to be parsed before any
     * arithmetic. For example, "3" becomes 3 with Integer.parseInt, while a null or non-numeric
     * value throws at that call.
     */
    private String lastTime;
    private String unReadCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }
}
