/*
 * Static helpers for the IM module. They log out of IM, tell whether a session is a public account
 * by parsing its last received message as JSON, and name a file for a camera capture.
 */
package com.valtavan.im.util;

import com.google.gson.Gson;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.model.IMMessage;

import java.io.File;

/**
 * IM 公共方法
 */
public class CCPUtil {
    /** 公众号消息（IMMessage 类型 4） */
    private static final int TYPE_PUBLIC = 4;

    /**
     * 退出 IM：取消通知，释放当前用户的 IM 数据库
     */
    public static void exitCCPDemo() {
        ECNotificationManager.getInstance().forceCancelNotification();
        RongCloudEvent.release();
    }

    /**
     * @return 该会话是否为公众号（收到的消息为公众号消息）
     */
    public static boolean isQChatPublic(String id) {
        try {
            String text = ConversationSqlManager.queryLastReceivedText(id);
            // Any failure ends in the catch and reports false, including a body that is not
            // IMMessage JSON.
            IMMessage message = text == null ? null : new Gson().fromJson(text, IMMessage.class);
            return message != null && message.getType() == TYPE_PUBLIC;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return 拍照保存的文件，存储不可用时为 null
     */
    public static File TackPicFilePath() {
        File directory = FileAccessor.getImagePathName();
        if (directory == null) {
            return null;
        }
        // The millisecond timestamp makes each name differ unless two calls fall in the same
        // millisecond.
        return new File(directory, "camera_" + System.currentTimeMillis() + ".jpg");
    }
}
