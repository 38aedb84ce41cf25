/*
 * Request codes for runtime permission requests. All eleven values differ, so a permission result
 * callback can tell which request it answers.
 */
package com.valtavan.common.permission;

/**
 * 
 * 权限对应的常量值
 */
public interface ReqCodePermsConstants {

    /**
     * Any class implementing this interface can use these names unqualified.
     */
    static final int RC_AUDIO_PERMS = 0x82;
    static final int RC_PHONE = 0x7D;
    static final int RC_PHONE_FILE_PERMS = 0x7E;
    static final int RC_FILE_PERMS = 0x7F;// 申请文件存取许可
    static final int RC_LOCATION_PERMS = 0x80;// 申请位置许可
    static final int RC_CALL_PHONE_PERMS = 0x84;// 拨打电话
    static final int READ_CONTACTS = 0x85;// 读取通讯录
    static final int CAMERA = 0x86;// 相机

    static final int ADD_CALENDAR_REMIND = 0x87;// 添加日程提醒权限
    static final int DELETE_CALENDAR_REMIND = 0x88;// 删除日程提醒权限
    static final int GET_CALENDAR_LIST_REMIND = 0x89;// 获取日程提醒权限

}
