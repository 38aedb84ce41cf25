/*
 * Sends a changed session id to every registered OnMessageChange observer.
 */
package com.valtavan.im.db;

import android.database.Observable;

/**
 * 消息数据库变化的观察者列表
 */
public class MessageObservable extends Observable<OnMessageChange> {

    public void notifyChanged(String sessionId) {
        synchronized (mObservers) {
            // Walking down from the last index lets an observer unregister itself inside onChanged
            // without shifting the observers still waiting to be called.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged(sessionId);
            }
        }
    }
}
