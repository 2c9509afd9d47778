/*
 * The single SQLiteOpenHelper for the database named by Const.DB_NAME. When the database is first
 * created, it builds the system parameter table with seven TEXT columns named by SystemParamDao.
 * getInstance is synchronized, so concurrent first calls still create only one helper.
 */
package com.alretia.cppcc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alretia.cppcc.config.Const;

/**
 * 数据库帮助类（单例）
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;

	private static final String SYSTEM_PARAM_TABLE_CREATE = "CREATE TABLE "
			+ SystemParamDao.TABLE_NAME + " ("
			+ SystemParamDao.COLUMN_NAME_PARAM_ID + " TEXT, "
			+ SystemParamDao.COLUMN_NAME_PARAM_SUBID + " TEXT, "
			+ SystemParamDao.COLUMN_NAME_PARAM_VALUE + " TEXT, "
			+ SystemParamDao.COLUMN_NAME_PARAM_DESP + " TEXT, "
			+ SystemParamDao.COLUMN_NAME_STOP_FLG + " TEXT, "
			+ SystemParamDao.COLUMN_NAME_OPTIME + " TEXT, "
			+ SystemParamDao.COLUMN_NAME_OPUSER + " TEXT);";

	private DbOpenHelper(Context context) {
		super(context, Const.DB_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is stored so the singleton does not hold on to an activity.
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when the database file does not exist yet.
		db.execSQL(SYSTEM_PARAM_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
