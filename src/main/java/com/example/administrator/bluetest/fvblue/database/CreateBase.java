/*
 * Opens the app's SQLite file and builds its three tables when the database is first created.
 * onCreate checks each table through sqlTableIsExist before running its create statement, so only
 * missing tables are made. Table names come from Table, and DataBase's hand-written queries must
 * match them.
 */
package com.example.administrator.bluetest.fvblue.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CreateBase extends SQLiteOpenHelper {

    private Context context;

    public CreateBase(Context context) {
        // Version 1; with an empty onUpgrade, raising it opens existing files without altering
        // their tables.
        super(context, "FvOffal.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            if (!sqlTableIsExist(Table.RecordTable, this)) {
                // Id is an autoincrementing key, so DataBase.getRecord sees at most one row per
                // Id; the column order here fixes the order of the nine values intoRecord binds.
                db.execSQL("create table " + Table.RecordTable + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                                                         "tenantCode varchar(50)," +
                                                                         "LocalDirectory varchar(50)," +
                                                                         "DeviceName varchar(50)," +
                                                                         "PersonnelName varchar(50)," +
                                                                         "OpenDoorTime varchar(50)," +
                                                                         "AccessResult varchar(50)," +
                                                                         "AccessWay varchar(50)," +
                                                                         "number char(1))");
        }
        if (!sqlTableIsExist(Table.DataTable, this)) {
            // Holds a server url and token per tenant; DataBase.setDataInfo updates an existing
            // row rather than adding a duplicate.
            db.execSQL("create table " + Table.DataTable + "(tenantCode varchar(50),url varchar(100),token varchar(2000))");
        }
        if (!sqlTableIsExist(Table.KeyTable, this)){
            // These eleven columns, in this order, match the eleven placeholders DataBase.intoKeys
            // binds from Key.toArray.
            db.execSQL("create table " + Table.KeyTable + "(VillageID varchar(50)," +
                                                           "VillageName varchar(100)," +
                                                           "LocalDirectory varchar(50)," +
                                                           "DeviceName varchar(50)," +
                                                           "DevDigest varchar(50)," +
                                                           "AppDigest varchar(50)," +
                                                           "TenantCode varchar(50)," +
                                                           "Latitude varchar(50)," +
                                                           "PersonnelName varchar(50)," +
                                                           "Longitude varchar(50)," +
                                                           "SerialNumber varchar(16))");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Reports whether a table of that name exists by counting matching entries in sqlite_master; a
     * null name or any exception gives false.
     */
    private boolean sqlTableIsExist(String TableName,SQLiteOpenHelper sqLiteOpenHelper) {
        boolean result = false;
        if (TableName == null) {
            return false;
        }
        try {
            SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
            // The name is trimmed, so "OffalRecord " matches the OffalRecord table, the count is 1
            // and the result is true.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
                    + TableName.trim() + "' ";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }
}
