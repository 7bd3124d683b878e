/*
 * Opens the SQLite file novo.db at schema version 1. The first time the file is created, it builds
 * a device table, a test table and an index on test.device_id. DemoDao and DeviceDao each
 * construct their own instance and use the column names defined here.
 */
package com.ixvera.novo.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    public static final String CREATE_DEVICE_TABLE = "create table device (_id integer PRIMARY KEY AUTOINCREMENT, name varchar(20),last_time long,address varchar(50))";
    public static final String CREATE_TEST_TABLE = "create table test (_id integer PRIMARY KEY AUTOINCREMENT,test_name varchar(50) ,test_time long,device_id varchar(50),test_info_r varchar(50),test_info_l varchar(50))";

    public DatabaseHelper(Context context) {
        super(context, "novo.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_DEVICE_TABLE);
        sqLiteDatabase.execSQL(CREATE_TEST_TABLE);
        sqLiteDatabase.execSQL("CREATE INDEX device_id ON test(device_id)");
    }

    /**
     * Left empty, so raising DATABASE_VERSION runs no migration and existing tables keep their old
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

}
