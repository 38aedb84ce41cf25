/*
 * Immutable holder for one contact: the constructor sets all four values once and they are only
 * read afterwards. Because it is Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.valtavan.im.model;

import java.io.Serializable;

/**
 * contacts 表中的一行：IM 联系人（contact_id 为对方的 IM 用户 id）
 */
public class ECContacts implements Serializable {
    private final String contactid;
    private final String nickname;
    private final String contactUserId;
    private final String phone;

    public ECContacts(String contactid, String nickname, String contactUserId, String phone) {
        this.contactid = contactid;
        this.nickname = nickname;
        this.contactUserId = contactUserId;
        this.phone = phone;
    }

    public String getContactid() {
        return contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public String getPhone() {
        return phone;
    }
}
