/*
 * Opens the SQLite database port.db through OrmLite. It creates or migrates the tables for message
 * items, guest reminders, guest search history and ERP message items. Each DAO is created on first
 * request and cached in a field until close() clears it. onCreate builds every table for a new
 * install, while onUpgrade applies stepwise migrations chosen by the installed schema version.
 */
package com.valtavan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valtavan.common.util.MyLogger;
import com.valtavan.port.model.GuestRemind;
import com.valtavan.port.model.GuestSearchHistory;
import com.valtavan.port.model.ModelWrapper;

import java.sql.SQLException;

public class OrmLiteDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "port.db";

    /**
     * These stay null until the matching getter runs, and close() resets them to null.
     */
    private Dao<ModelWrapper.MessageItem, String> messageDao = null;
    private Dao<GuestRemind, String> guestRemindDao = null;
    private Dao<GuestSearchHistory , String> searchGuestHistoryDao = null;
    private Dao<ModelWrapper.ErpMessageItem,String> erpMessageDao = null;


    public OrmLiteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * A database stored with a lower version than this makes the base helper call onUpgrade with
     * that stored version as oldVersion.
     */
    public static final int DATABASE_VERSION = 9;

    @Override
    public void close() {
        // The cached DAOs are cleared, so a getter called after close() asks the helper for a new
        // one instead of returning one tied to the closed connection.
        super.close();
        messageDao = null;
        guestRemindDao = null;
        searchGuestHistoryDao = null;
        erpMessageDao = null;
    }
    public Dao<ModelWrapper.MessageItem,String> getMessageDao() throws SQLException{
        if (messageDao == null){
            messageDao = getDao(ModelWrapper.MessageItem.class);
        }
        return messageDao;
    }
    public Dao<GuestRemind,String> getGuestRemindDao() throws SQLException{
        if (guestRemindDao == null){
            guestRemindDao = getDao(GuestRemind.class);
        }
        return guestRemindDao;
    }

    public Dao<GuestSearchHistory , String> getSearchGuestHistoryDao() throws SQLException{
        if (searchGuestHistoryDao == null){
            searchGuestHistoryDao = getDao(GuestSearchHistory .class);
        }
        return searchGuestHistoryDao;
    }
    public Dao<ModelWrapper.ErpMessageItem,String> getErpMessageDao() throws SQLException{
        if (erpMessageDao == null){
            erpMessageDao = getDao(ModelWrapper.ErpMessageItem.class);
        }
        return erpMessageDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // If any createTable call throws, the remaining tables are not created and the error is
        // only logged, not rethrown.
        try {
            TableUtils.createTable(connectionSource, ModelWrapper.MessageItem.class);
            TableUtils.createTable(connectionSource, GuestRemind.class);
            TableUtils.createTable(connectionSource, GuestSearchHistory.class);
            TableUtils.createTable(connectionSource, ModelWrapper.ErpMessageItem.class);
        } catch (Exception e) {
            MyLogger.getLogger().error(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The checks are cumulative rather than exclusive, so an old install runs every later
            // step in order. From version 4 to 9, the blocks for below 5, 6, 7 and 8 run. From
            // version 8 to 9, none of them do.
            if (oldVersion<2){
                TableUtils.createTable(connectionSource, GuestRemind.class);
                TableUtils.createTable(connectionSource,GuestSearchHistory.class);
            }
            if (oldVersion<3){
                // Dropping and recreating the table discards any message rows already stored.
                TableUtils.dropTable(connectionSource, ModelWrapper.MessageItem.class,true);
                TableUtils.createTable(connectionSource,ModelWrapper.MessageItem.class);
            }
            if (oldVersion<5){
                TableUtils.createTable(connectionSource, ModelWrapper.ErpMessageItem.class);
            }
            if (oldVersion<6){
                // Each column added here is its own version step, so a database that already has
                // it skips the ALTER.
                String sql = "ALTER TABLE erpMessage ADD COLUMN dailyReportCount VARCHAR";
                database.execSQL(sql);
            }
            if (oldVersion<7){
                String sql = "ALTER TABLE erpMessage ADD COLUMN appointmentProcessId VARCHAR";
                database.execSQL(sql);
            }
            if (oldVersion<8){
                String sql = "ALTER TABLE erpMessage ADD COLUMN reservaId VARCHAR";
                database.execSQL(sql);
            }
        } catch (SQLException e) {
            MyLogger.getLogger().error(e);
        }
    }
}
