/*
 * Declares the storage operations the app uses for access records, downloaded keys and per-tenant
 * url and token settings; DataBase implements them over SQLite.
 */
package com.example.administrator.bluetest.fvblue.database;

import com.example.administrator.bluetest.fvblue.http.bean.Key;
import com.example.administrator.bluetest.fvblue.http.bean.Record;

import java.util.List;

public interface Bask {
    List<Record> viewPreson(String tenantCode);

    void intoRecord(Record record);

    void intoKeys(List<Key> l);

    void delete(String id);

    void deleteKeys();

    List<Key> getKeys();

    List<String> group();

    /**
     * Takes a raw table name that the implementation splices into SQL, so callers pass Table
     * constants.
     */
    int getrows(String table);

    void update(String Id,int number);

    Record getRecord(String id);

    String getAccessToken(String tenantCode);

    void setDataInfo(String tenantCode, String url,String token);

    String getUrl(String tenantCode);
}
