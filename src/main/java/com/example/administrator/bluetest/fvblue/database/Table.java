/*
 * Acts only as a holder of the three table-name constants used by CreateBase and DataBase.
 */
package com.example.administrator.bluetest.fvblue.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

public @interface Table {

    /*废品刷卡记录表*/
    String RecordTable = "OffalRecord";
    String KeyTable = "offalKey";

    String DataTable = "OffalData";
}
