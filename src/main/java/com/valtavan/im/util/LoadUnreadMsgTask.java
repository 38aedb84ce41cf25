/*
 * Counts unread messages across all sessions on a background thread and passes the total to an
 * optional listener on the main thread.
 */
package com.valtavan.im.util;

import android.os.AsyncTask;

import com.valtavan.im.db.IMessageSqlManager;

/**
 * 后台读取所有会话的未读消息数
 */
public class LoadUnreadMsgTask extends AsyncTask<Void, Void, Integer> {
    private final onLoadMsgListener listener;

    public LoadUnreadMsgTask(onLoadMsgListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            return IMessageSqlManager.qureyAllSessionUnreadCount();
        } catch (Exception e) {
            LogUtil.e(e.toString(), e);
            // Any database error is logged and reported as 0 unread messages instead of ending the
            // task with an exception.
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer unreadMsg) {
        if (listener != null) {
            listener.onFinish(unreadMsg);
        }
    }

    public interface onLoadMsgListener {
        void onFinish(int unreadMsg);
    }
}
