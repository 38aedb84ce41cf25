/*
 * A serializable notification record with applicant, house, shop, title, time and
 * MobileMessageTypeEnum fields; getNameTitle picks the caption shown before the person's name from
 * the message type.
 */
package com.valtavan.erp.model;

import com.valtavan.erp.qenum.MobileMessageTypeEnum;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    private static final long serialVersionUID = -7800878456297696126L;

    private String id;
    private String applyPeopleId;
    private String applyPeopleName;
    private String houseId;
    private String shopName;
    private String title;
    private String createTime;
    /**
     * Must be set before getNameTitle is called, because switching on a null enum throws
     * NullPointerException.
     */
    private MobileMessageTypeEnum messageType;
    /**
     * Has no setter; it is only written by getNameTitle, as a cache of the last label built.
     */
    private String nameTitle;

    /**
     * Rebuilds the label on each call from messageType and overwrites nameTitle. The three change
     * types share one caption, and any type not listed falls to the default caption.
     */
    public String getNameTitle() {
        StringBuffer sb = new StringBuffer();
        switch (messageType) {
            case ADD_HOUSE:
                //接盘人
                sb.append("接盘人");
                break;
            case ADD_HOUSE_PICTURE:
                //上传人
                sb.append("上传人");
                break;
            case CHANGE_HOUSE:
                //申请人
                sb.append("申请人");
                break;
            case CHANGE_KEY:
                //申请人
                sb.append("申请人");
                break;
            case CHANGE_OFFEREE:
                //申请人
                sb.append("申请人");
                break;
            default:
                //发起人
                sb.append("发起人");
                break;
        }
        nameTitle = sb.toString();
        return nameTitle;
    }

    /**
     * houseId and the other fields without setters can only be filled from outside this class, for
     * example by deserialization.
     */
    public String getHouseId() {
        return houseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getApplyPeopleId() {
        return applyPeopleId;
    }

    public void setApplyPeopleId(String applyPeopleId) {
        this.applyPeopleId = applyPeopleId;
    }

    public String getApplyPeopleName() {
        return applyPeopleName;
    }

    public void setApplyPeopleName(String applyPeopleName) {
        this.applyPeopleName = applyPeopleName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public MobileMessageTypeEnum getMessageType() {
        return messageType;
    }

    public void setMessageType(MobileMessageTypeEnum messageType) {
        this.messageType = messageType;
    }


}
