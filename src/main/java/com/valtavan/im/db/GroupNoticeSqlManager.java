/*
 * Holds only the singleton lifecycle of the system_notice manager: getInstance() creates it
 * lazily, and reset() releases it and clears the field so the next access starts fresh.
 */
package com.valtavan.im.db;

/**
 * 数据库操作底层类，系统通知表 system_notice
 */
public class GroupNoticeSqlManager extends AbstractSQLManager {

    private static GroupNoticeSqlManager instance;

    private GroupNoticeSqlManager() {
    }

    private static GroupNoticeSqlManager getInstance() {
        if (instance == null) {
            instance = new GroupNoticeSqlManager();
        }
        return instance;
    }

    /**
     * 强制释放
     */
    public static void reset() {
        getInstance().release();
    }

    @Override
    protected void release() {
        super.release();
        instance = null;
    }
}
