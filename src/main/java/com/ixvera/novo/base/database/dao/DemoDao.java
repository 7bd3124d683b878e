/*
 * Reads and writes rows of the test table through a DatabaseHelper it builds itself, converting
 * between TestData objects and ContentValues or cursor rows. Every method opens the database, runs
 * one statement and closes it before returning, so no connection or cursor outlives a call. The
 * three list queries sort by test_time descending, newest first. The single-row lookup returns
 * null when nothing matches.
 */
package com.ixvera.novo.base.database.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvera.novo.base.database.DatabaseHelper;
import com.ixvera.novo.base.database.bean.TestData;

import java.util.ArrayList;
import java.util.List;

public class DemoDao {

    /**
     * Private to this DAO; DeviceDao creates a separate helper over the same novo.db file.
     */
    private DatabaseHelper dbHelper;

    public DemoDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 插入一条数据
     *
     * @param data
     */
    public void insert(TestData data) {
        // A writable handle is needed; getting it also runs DatabaseHelper.onCreate if novo.db
        // does not exist yet.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //插入数据
        ContentValues values = new ContentValues();
        // No _id is put, so SQLite assigns the next AUTOINCREMENT value; getCheck_time fills the
        // test_time column.
        values.put("test_name", data.getTest_name());
        values.put("test_time", data.getCheck_time());
        values.put("device_id", data.getDevice_id());
        values.put("test_info_r", data.getTest_info_r());
        values.put("test_info_l", data.getTest_info_l());
        //值（values）和字段（columns）要一一对应
        db.insert("test", null, values);
        db.close();
    }

    /**
     * 通过id删除一条数据
     *
     * @param id
     */
    public void delete(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is bound as an argument rather than pasted into the SQL; an id matching no row
        // deletes nothing.
        String whereClause = "_id=?";
        String[] whereArgs = {id};
        db.delete("test", whereClause, whereArgs);
        db.close();
    }

    /**
     * 更新一条数据
     *
     * @param data
     */
    public void update(TestData data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "_id=?";
        ContentValues values = new ContentValues();
        // All five data columns are overwritten, so a field left null in data becomes NULL in the
        // row.
        values.put("test_name", data.getTest_name());
        values.put("test_time", data.getCheck_time());
        values.put("device_id", data.getDevice_id());
        values.put("test_info_r", data.getTest_info_r());
        values.put("test_info_l", data.getTest_info_l());
        // The row is chosen by data.getId(), so data must carry an _id read back from a query; the
        // constructor without _id leaves it unset.
        String[] whereArgs = {data.getId()};
        db.update("test", values, whereClause, whereArgs);
        db.close();
    }


    /**
     * 根据设备id来获取数据列表
     *
     * @param device_id
     */
    public List<TestData> query(String device_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are matched on exact device_id and ordered test_time desc, so index 0 of the result
        // holds the newest test.
        Cursor cursor = db.query("test", null, "device_id=?", new String[]{String.valueOf(device_id)}, null, null, "test_time desc");
        List<TestData> demoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String _id = cursor.getString(cursor.getColumnIndex("_id"));
            @SuppressLint("Range") String test_name = cursor.getString(cursor.getColumnIndex("test_name"));
            @SuppressLint("Range") long test_time = cursor.getLong(cursor.getColumnIndex("test_time"));
            @SuppressLint("Range") String test_info_l = cursor.getString(cursor.getColumnIndex("test_info_l"));
            @SuppressLint("Range") String test_info_r = cursor.getString(cursor.getColumnIndex("test_info_r"));
            // device_id comes from the argument rather than the cursor, since every returned row
            // matched it.
            TestData d = new TestData(_id, test_name, test_time, device_id, test_info_l, test_info_r);
            demoList.add(d);
        }
        cursor.close();
        db.close();
        return demoList;
    }

    /**
     * 根据时间段来获取数据列表
     *
     * @param startTime
     * @param endTime
     */
    public List<TestData> queryFromTime(long startTime, long endTime) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The bounds are concatenated as numbers and BETWEEN includes both ends, so 1000 to 2000
        // returns rows timed 1000, 1500 and 2000; a start after the end returns an empty list.
        Cursor cursor = db.query("test", null, "test_time between " + startTime + " and " + endTime, null, null, null, "test_time desc");
        List<TestData> demoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String _id = cursor.getString(cursor.getColumnIndex("_id"));
            @SuppressLint("Range") String test_name = cursor.getString(cursor.getColumnIndex("test_name"));
            @SuppressLint("Range") String device_id = cursor.getString(cursor.getColumnIndex("device_id"));
            @SuppressLint("Range") long test_time = cursor.getLong(cursor.getColumnIndex("test_time"));
            @SuppressLint("Range") String test_info_l = cursor.getString(cursor.getColumnIndex("test_info_l"));
            @SuppressLint("Range") String test_info_r = cursor.getString(cursor.getColumnIndex("test_info_r"));
            TestData d = new TestData(_id, test_name, test_time, device_id, test_info_l, test_info_r);
            demoList.add(d);
        }
        cursor.close();
        db.close();
        return demoList;
    }

    /**
     * 根据条件来获取数据列表
     *
     * @param selection
     */
    public List<TestData> selectionQuery(String selection) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // selection is raw SQL with no bound arguments, for example "device_id='A1'"; passing null
        // returns every row, newest first.
        Cursor cursor = db.query("test", null, selection, null, null, null, "test_time desc");
        List<TestData> demoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String _id = cursor.getString(cursor.getColumnIndex("_id"));
            @SuppressLint("Range") String test_name = cursor.getString(cursor.getColumnIndex("test_name"));
            @SuppressLint("Range") String device_id = cursor.getString(cursor.getColumnIndex("device_id"));
            @SuppressLint("Range") long test_time = cursor.getLong(cursor.getColumnIndex("test_time"));
            @SuppressLint("Range") String test_info_l = cursor.getString(cursor.getColumnIndex("test_info_l"));
            @SuppressLint("Range") String test_info_r = cursor.getString(cursor.getColumnIndex("test_info_r"));
            TestData d = new TestData(_id, test_name, test_time, device_id, test_info_l, test_info_r);
            demoList.add(d);
        }
        cursor.close();
        db.close();
        return demoList;
    }

    public TestData queryFromId(String _id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // _id is the primary key, so at most one row can match.
        Cursor cursor = db.query("test", null, "_id=?", new String[]{String.valueOf(_id)}, null, null, null);
        TestData data = null;
        // If nothing matches, the loop never runs and null is returned; the _id argument is reused
        // instead of being read back.
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String test_name = cursor.getString(cursor.getColumnIndex("test_name"));
            @SuppressLint("Range") String device_id = cursor.getString(cursor.getColumnIndex("device_id"));
            @SuppressLint("Range") long test_time = cursor.getLong(cursor.getColumnIndex("test_time"));
            @SuppressLint("Range") String test_info_l = cursor.getString(cursor.getColumnIndex("test_info_l"));
            @SuppressLint("Range") String test_info_r = cursor.getString(cursor.getColumnIndex("test_info_r"));
            data = new TestData(_id, test_name, test_time, device_id, test_info_l, test_info_r);
        }
        cursor.close();
        db.close();
        return data;
    }
}
