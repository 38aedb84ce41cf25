/*
 * Mutable entry of the message list. The constructor fixes the identity and display fields, and
 * source, unread count and date are filled in later through setters, as getConversations does.
 * Because it is Serializable, it can be passed between screens in an Intent.
 */
package com.valtavan.im.model;

import java.io.Serializable;

/**
 * 消息列表中的一项。type：1 IM 会话，2 新房动态，3 在线预约，4 客户动态，5 房源动态，6 每日盘源报告，
 * 7 待办事项，8 端口通知
 */
public class IMConversation implements Serializable {
    private String id;
    private String contact;
    private String headUrl;
    private String phone;
    private String recentMessage;
    /**
     * One of the codes listed above; getConversations always sets 1.
     */
    private int type;
    private String title;
    private String source;
    /**
     * Kept as text; getConversations stores the integer count converted with String.valueOf.
     */
    private String unReadNum;
    /**
     * Holds already formatted text, not a timestamp; getConversations stores yyyy-MM-dd HH:mm:ss
     * here.
     */
    private String dateCreated;

    public IMConversation(String id, String contact, String headUrl, String phone, String recentMessage, int type, String title) {
        this.id = id;
        this.contact = contact;
        this.headUrl = headUrl;
        this.phone = phone;
        this.recentMessage = recentMessage;
        this.type = type;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getContact() {
        return contact;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRecentMessage() {
        return recentMessage;
    }

    public void setRecentMessage(String recentMessage) {
        this.recentMessage = recentMessage;
    }

    public int getType() {
        return type;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }
}
