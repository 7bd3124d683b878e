/*
 * Reads and writes rows of the device table, converting between Device objects and ContentValues
 * or cursor rows through its own DatabaseHelper. Each method opens novo.db, runs one statement and
 * closes it before returning. Lookups by _id or address return one Device or null. The list
 * methods return an empty list when no row matches.
 */
package com.ixvera.novo.base.database.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvera.novo.base.database.DatabaseHelper;
import com.ixvera.novo.base.database.bean.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao {

    /**
     * Separate from the helper in DemoDao; both open the same novo.db file.
     */
    private DatabaseHelper dbHelper;


    public DeviceDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 插入一条数据
     *
     * @param data
     */
    public void insert(Device data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //插入数据
        ContentValues values = new ContentValues();
        // Address uniqueness is not enforced, so inserting the same address twice creates two
        // rows; _id is left to AUTOINCREMENT.
        values.put("name", data.getName());
        values.put("last_time", data.getLast_time());
        values.put("address", data.getAddress());
        //值（values）和字段（columns）要一一对应
        db.insert("device", null, values);
        db.close();
    }

    /**
     * 通过id删除一条数据
     *
     * @param id
     */
    public void delete(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "_id=?";
        // The id is bound as an argument; an unknown id deletes nothing.
        String[] whereArgs = {id};
        db.delete("device", whereClause, whereArgs);
        db.close();
    }

    /**
     * 更新一条数据
     *
     * @param data
     */
    public void update(Device data, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "_id=?";
        // Only name and last_time are written; the row's address is left unchanged.
        ContentValues values = new ContentValues();
        values.put("name", data.getName());
        values.put("last_time", data.getLast_time());
        // The target row comes from the separate id argument; nothing in data selects the row.
        String[] whereArgs = {id};
        db.update("device", values, whereClause, whereArgs);
        db.close();
    }


    /**
     * 按时间倒序获取设备列表
     */
    public List<Device> query() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Sorted by last_time descending, so the device with the largest last_time comes first.
        Cursor cursor = db.query("device", null, null, null, null, null, "last_time desc");
        List<Device> demoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String _id = cursor.getString(cursor.getColumnIndex("_id"));
            @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("name"));
            @SuppressLint("Range") String address = cursor.getString(cursor.getColumnIndex("address"));
            @SuppressLint("Range") long last_time = cursor.getLong(cursor.getColumnIndex("last_time"));
            Device d = new Device(_id, name, last_time, address);
            demoList.add(d);
        }
        cursor.close();
        db.close();
        return demoList;
    }


    /**
     * 根据id获取设备
     *
     * @param _id
     */
    public Device queryFromId(String _id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("device", null, "_id=?", new String[]{String.valueOf(_id)}, null, null, null);
        Device d = null;
        // _id is the primary key, so the loop runs at most once; with no match, d stays null.
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("name"));
            @SuppressLint("Range") String address = cursor.getString(cursor.getColumnIndex("address"));
            @SuppressLint("Range") long last_time = cursor.getLong(cursor.getColumnIndex("last_time"));
            d = new Device(_id, name, last_time, address);
        }
        cursor.close();
        db.close();
        return d;
    }


    /**
     * 根据地址获取设备
     *
     * @param address
     */
    public Device queryFromMac(String address) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("device", null, "address=?", new String[]{String.valueOf(address)}, null, null, null);
        Device d = null;
        // address has no unique constraint, so with duplicates the loop keeps whichever matching
        // row the cursor yields last; no match returns null.
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String _id = cursor.getString(cursor.getColumnIndex("_id"));
            @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("name"));
            // Named address2 because a local variable cannot reuse the parameter name address.
            @SuppressLint("Range") String address2 = cursor.getString(cursor.getColumnIndex("address"));
            @SuppressLint("Range") long last_time = cursor.getLong(cursor.getColumnIndex("last_time"));
            d = new Device(_id, name, last_time, address2);
        }
        cursor.close();
        db.close();
        return d;
    }

    /**
     * 根据条件来获取数据列表
     *
     * @param selection
     */
    public List<Device> queryFromSelector(String selection) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Unlike query, no ORDER BY is given, so row order is unspecified; selection is raw SQL,
        // and null returns all devices.
        Cursor cursor = db.query("device", null, selection, null, null, null, null);
        List<Device> demoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String _id = cursor.getString(cursor.getColumnIndex("_id"));
            @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("name"));
            @SuppressLint("Range") String address = cursor.getString(cursor.getColumnIndex("address"));
            @SuppressLint("Range") long last_time = cursor.getLong(cursor.getColumnIndex("last_time"));
            Device d = new Device(_id, name, last_time, address);
            demoList.add(d);
        }
        cursor.close();
        db.close();
        return demoList;
    }
}
