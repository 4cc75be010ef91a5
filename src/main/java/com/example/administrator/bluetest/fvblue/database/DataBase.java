/*
 * Implements Bask on top of CreateBase, opening the writable database for every call and running
 * plain SQL against the three tables. Records and keys are inserted positionally from their
 * toArray arrays and read back column by column into new beans. OffalData serves as a per-tenant
 * store of url and token: setDataInfo writes it, while getAccessToken and getUrl read it after
 * first checking its row count. destroy closes the helper that every other method opens databases
 * through.
 */
package com.example.administrator.bluetest.fvblue.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.example.administrator.bluetest.fvblue.http.bean.Key;
import com.example.administrator.bluetest.fvblue.http.bean.Record;

import java.util.ArrayList;
import java.util.List;

public class DataBase implements Bask {

    CreateBase helper = null;
    /**
     * Flag read and written only through setReady and getReady; no query here checks it.
     */
    private boolean Ready = true;

    public DataBase(Context context) {
        helper = new CreateBase(context);
    }

    public void setReady(boolean ready) {
        Ready = ready;
    }

    public boolean getReady(){
        return Ready;
    }

    @Override
    public List<Record> viewPreson(String tenantCode) {
        Log.e("e", "DataBase viewPreson");
        List<Record> RecordList = new ArrayList<>();
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        // Returns at most 50 rows for the tenant; with no ORDER BY, SQLite decides which ones, and
        // an unknown tenant gives an empty list.
        String sql = "select * from OffalRecord where tenantCode=? LIMIT 50";
        Cursor cursor = sqliteDatabase.rawQuery(sql, new String[]{tenantCode});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Record record = new Record();
            record.EventID = cursor.getInt(cursor.getColumnIndex("Id"));
            // AccessResult is a varchar column read with getInt, so SQLite converts the stored
            // text, and non-numeric text reads as 0.
            record.AccessResult = cursor.getInt(cursor.getColumnIndex("AccessResult"));
            record.DeviceName = cursor.getString(cursor.getColumnIndex("DeviceName"));
            record.LocalDirectory = cursor.getString(cursor.getColumnIndex("LocalDirectory"));
            record.OpenDoorTime = cursor.getString(cursor.getColumnIndex("OpenDoorTime"));
            record.PersonnelName = cursor.getString(cursor.getColumnIndex("PersonnelName"));
            record.tenantCode = cursor.getString(cursor.getColumnIndex("tenantCode"));
            // AccessWay is set to a fixed value rather than read from the stored column, and Count
            // is left unset here.
            record.AccessWay = 29;
            RecordList.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        return RecordList;
    }

    @Override
    public void intoRecord(Record record) {
        Log.e("e", "DataBase intoRecord");
        // Binds positionally, so record.toArray() must return nine values in OffalRecord's column
        // order, starting with Id.
        String sql = "insert into OffalRecord values(?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase date = helper.getWritableDatabase();
        date.execSQL(sql, record.toArray());
    }

    @Override
    public void intoKeys(List<Key> l) {
        Log.e("e", "DataBase intoKeys");
        // Each key is inserted as its own statement, so an exception partway leaves the earlier
        // keys stored; an empty list inserts nothing.
        for (Key key : l) {
            String sql = "insert into offalKey values(?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteDatabase date = helper.getWritableDatabase();
            date.execSQL(sql, key.toArray());
        }
    }

    @Override
    public void delete(String id) {
        Log.e("e", "DataBase delete");
        String sql = "delete from OffalRecord where id=?";
        SQLiteDatabase date = helper.getWritableDatabase();
        date.execSQL(sql, new Object[]{id});
    }

    @Override
    public void deleteKeys() {
        Log.e("e", "DataBase deleteKeys");
        // Removes every row of offalKey but keeps the table itself.
        String sql = "delete from offalKey";
        SQLiteDatabase date = helper.getWritableDatabase();
        date.execSQL(sql, new Object[]{});

    }

    @Override
    public List<Key> getKeys() {
        Log.e("e", "DataBase getKeys");
        // Stays null when offalKey is empty, so callers must check for null rather than an empty
        // list.
        List<Key> keys = null;


        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        String sql = "select * from offalKey";
        Cursor cursor = sqliteDatabase.rawQuery(sql,null);
        if (cursor.getCount()>0){
            keys = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Key key = new Key();
                // SerialNumber is not copied back into the Key.
                key.VillageID = cursor.getInt(cursor.getColumnIndex("VillageID"));
                key.VillageName = cursor.getString(cursor.getColumnIndex("VillageName"));
                key.LocalDirectory = cursor.getString(cursor.getColumnIndex("LocalDirectory"));
                key.DeviceName = cursor.getString(cursor.getColumnIndex("DeviceName"));
                key.DevDigest = cursor.getString(cursor.getColumnIndex("DevDigest"));
                key.AppDigest = cursor.getString(cursor.getColumnIndex("AppDigest"));
                key.TenantCode = cursor.getString(cursor.getColumnIndex("TenantCode"));
                key.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                key.PersonnelName = cursor.getString(cursor.getColumnIndex("PersonnelName"));
                key.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                keys.add(key);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return keys;
    }

    @Override
    public List<String> group() {
        Log.e("e", "DataBase group");
        List<String> tgroup = new ArrayList<>();
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        // GROUP BY yields each distinct tenantCode among stored records once, e.g. rows A, B, A
        // give A and B.
        String sql = "select tenantCode from OffalRecord GROUP BY tenantCode";
        Cursor cursor = sqliteDatabase.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            tgroup.add(cursor.getString(cursor.getColumnIndex("tenantCode")));
            cursor.moveToNext();
        }
        cursor.close();
        return tgroup;
    }

    @Override
    public int getrows(String table) {//获取表中行数
        Log.e("e", "DataBase getrows");
        // The table name is concatenated, not bound, because SQLite placeholders cannot stand for
        // identifiers; pass only Table constants.
        String sql = "SELECT COUNT(*) FROM " + table;
        SQLiteDatabase date = helper.getWritableDatabase();
        SQLiteStatement statement = date.compileStatement(sql);
        try {
            // COUNT(*) returns one long, cast to int; the finally block closes the statement even
            // if the query throws, e.g. for a missing table.
            return (int) statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    @Override
    public void update(String id, int number) {
        Log.e("e", "DataBase update");
        String sql = "UPDATE OffalRecord SET number=? WHERE Id=?";
        SQLiteDatabase date = helper.getWritableDatabase();
        // An id that matches no row changes nothing and raises no error.
        date.execSQL(sql, new Object[]{number, id});
    }


    @Override
    public Record getRecord(String id) {
        Log.e("e", "DataBase getRecord");
        Record record = null;
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        String sql = "select * from OffalRecord where Id=?";
        Cursor cursor = sqliteDatabase.rawQuery(sql, new String[]{id});
        // Since Id is the primary key the count is 0 or 1, and zero matches leave record null.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            record = new Record();
            record.EventID = cursor.getInt(cursor.getColumnIndex("Id"));
            record.AccessResult = cursor.getInt(cursor.getColumnIndex("AccessResult"));
            record.DeviceName = cursor.getString(cursor.getColumnIndex("DeviceName"));
            record.LocalDirectory = cursor.getString(cursor.getColumnIndex("LocalDirectory"));
            record.OpenDoorTime = cursor.getString(cursor.getColumnIndex("OpenDoorTime"));
            record.PersonnelName = cursor.getString(cursor.getColumnIndex("PersonnelName"));
            record.tenantCode = cursor.getString(cursor.getColumnIndex("tenantCode"));
            // Count is filled from the number column here, which viewPreson does not do.
            record.Count = cursor.getInt(cursor.getColumnIndex("number"));
            record.AccessWay = 29;
        }
        cursor.close();
        return record;
    }

    @Override
    public String getAccessToken(String tenantCode) {
        Log.e("e", "DataBase getAccessToken");
        // An empty OffalData table returns the empty string without querying; getUrl returns null
        // in the same cases, so callers test the two differently.
        if (getrows(Table.DataTable) == 0){
            return "";
        }
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        String sql = "select token from OffalData WHERE tenantCode=?";
        Cursor cursor = sqliteDatabase.rawQuery(sql, new String[]{tenantCode});
        // A tenant with no stored row also yields the empty string.
        if (cursor.getCount() == 0){
            cursor.close();
            return "";
        }
        cursor.moveToFirst();
        String token = cursor.getString(cursor.getColumnIndex("token"));
        cursor.close();
        return token;
    }

    @Override
    public void setDataInfo(String tenantCode, String url, String token) {
        Log.e("e", "DataBase setDataInfo");
        // Looks up the tenant first so each tenantCode keeps a single row: no match inserts, a
        // match overwrites url and token.
        String sql = "SELECT * FROM OffalData where tenantCode=?";
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        Cursor cursor = sqliteDatabase.rawQuery(sql,new String[]{tenantCode});
        if (cursor.getCount() == 0){
            sql = "insert into OffalData values(?,?,?)";
            sqliteDatabase.execSQL(sql, new Object[]{tenantCode, url, token});
        }
        else {
            sql = "UPDATE OffalData SET url=?,token=? WHERE tenantCode=?";
            sqliteDatabase.execSQL(sql, new Object[]{url, token, tenantCode});
        }
        // The lookup cursor serves only for its count and is closed after the write.
        cursor.close();
    }

    @Override
    public String getUrl(String tenantCode) {
        Log.e("e", "DataBase GetURL");
        // Null, not an empty string, signals an empty table or an unknown tenant.
        if (getrows(Table.DataTable) == 0){
            return null;
        }
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        String sql = "select url from OffalData WHERE tenantCode=?";
        Cursor cursor = sqliteDatabase.rawQuery(sql, new String[]{tenantCode});
        if (cursor.getCount() == 0){
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        String url = cursor.getString(cursor.getColumnIndex("url"));
        cursor.close();
        return url;
    }

    public void destroy(){
        // Copies the field to a local before the null check; closing the helper closes any
        // database it opened.
        SQLiteOpenHelper helper = this.helper;
        if (helper != null)
            helper.close();
    }

}
