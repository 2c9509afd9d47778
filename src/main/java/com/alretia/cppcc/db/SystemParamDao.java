/*
 * Reads and writes rows of t_system_param through the helper from DbOpenHelper.getInstance,
 * mapping each SystemParam field to the column constant of the same name. Saving works row by row:
 * any stored row with the same param_id and param_subid is removed before the new one is written.
 * Reads either return one string, which is empty when nothing matches or the database is not open,
 * or hand back an open Cursor that the caller must close.
 */
package com.alretia.cppcc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alretia.cppcc.entity.SystemParam;

import java.util.List;

/**
 * system param dao
 */
public class SystemParamDao {

	/**
	 * These names are used both as ContentValues keys and in hand-built SQL, so changing one
	 * changes the writes and the queries alike.
	 */
	public static final String TABLE_NAME = "t_system_param";
	public static final String COLUMN_NAME_PARAM_ID = "param_id";
	public static final String COLUMN_NAME_PARAM_SUBID = "param_subid";
	public static final String COLUMN_NAME_PARAM_VALUE = "param_value";
	public static final String COLUMN_NAME_PARAM_DESP = "param_desp";
	public static final String COLUMN_NAME_STOP_FLG = "stop_flg";
	public static final String COLUMN_NAME_OPTIME = "optime";
	public static final String COLUMN_NAME_OPUSER = "opuser";

	private DbOpenHelper dbHelper;

	public SystemParamDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * save List, replacing any row with the same param_id and param_subid
	 *
	 * @param systemParams
	 */
	public void saveSystemParamList(List<SystemParam> systemParams) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			for (SystemParam systemParam : systemParams) {
				// Deleting first clears any stored row with the same key pair even if the table
				// has no unique constraint on it, so replace then only inserts; an empty list
				// writes nothing.
				db.delete(TABLE_NAME, COLUMN_NAME_PARAM_ID + " = ? and " + COLUMN_NAME_PARAM_SUBID + " = ? ",
						new String[]{systemParam.getParam_id(), systemParam.getParam_subid()});
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_PARAM_ID, systemParam.getParam_id());
				values.put(COLUMN_NAME_PARAM_SUBID, systemParam.getParam_subid());
				values.put(COLUMN_NAME_PARAM_VALUE, systemParam.getParam_value());
				values.put(COLUMN_NAME_PARAM_DESP, systemParam.getParam_desp());
				values.put(COLUMN_NAME_STOP_FLG, systemParam.getStop_flg());
				values.put(COLUMN_NAME_OPTIME, systemParam.getOptime());
				values.put(COLUMN_NAME_OPUSER, systemParam.getOpuser());
				db.replace(TABLE_NAME, null, values);
			}
		}
	}
	/**
	 * latest optime in systemparam, or an empty string
	 */
	public String getLastTime() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String strLastTime = "";
		if (db.isOpen()) {
			// Only the first row of a descending sort on optime is read, which gives the highest
			// optime in SQLite's ordering.
			Cursor cursor = db.rawQuery("select "+ COLUMN_NAME_OPTIME +" from " + TABLE_NAME + " order by " + COLUMN_NAME_OPTIME + " desc ", null);
			if (cursor.moveToNext()) {
				strLastTime = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_OPTIME));
			}
			cursor.close();
		}
		return strLastTime;
	}
	/**
	 * systemparam rows of notice types
	 */
	public Cursor getType() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			// Returns null when the database is not open; otherwise the Cursor stays open, ordered
			// by param_subid, and the caller must close it. getMyd follows the same contract.
			cursor = db.rawQuery("select * from " + TABLE_NAME + " where "+COLUMN_NAME_PARAM_ID+"='noticetype' order by " + COLUMN_NAME_PARAM_SUBID, null);
		}
		return cursor;
	}
	/**
	 * systemparam rows of satisfaction levels
	 */
	public Cursor getMyd() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		if (db.isOpen()) {
			cursor = db.rawQuery("select * from " + TABLE_NAME + " where "+COLUMN_NAME_PARAM_ID+"='satisfied' order by " + COLUMN_NAME_PARAM_SUBID, null);
		}
		return cursor;
	}
	/**
	 * param_value for the given param_id and param_subid, or an empty string
	 *
	 * @param type param_id
	 * @param id param_subid
	 */
	public String getName(String type, String id) {
		String name = "";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			// String.valueOf turns a null argument into the text "null", so getName(null, "1")
			// searches for param_id "null" rather than failing; only the first match supplies the
			// result.
			Cursor cursor = db.rawQuery("select "+COLUMN_NAME_PARAM_VALUE+" from " + TABLE_NAME + " where "+COLUMN_NAME_PARAM_ID + "=?" + " and " +COLUMN_NAME_PARAM_SUBID+"=?"+" order by " + COLUMN_NAME_PARAM_SUBID,
					new String[]{String.valueOf(type), String.valueOf(id)});
			if (cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_PARAM_VALUE));
			}
			while (cursor.moveToNext())
				cursor.getString(cursor.getColumnIndex("score"));
			cursor.close();
		}
		return name;
	}

}
