/*
 * Creates and versions the app's local SQLite database, which caches recommended goods, home-page
 * banners and a product category tree.
 */
package com.mivitra.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JLShopSQLHelper  extends SQLiteOpenHelper{
	
	/**
	 * 数据库名称
	 */
	private static final String DATABASE_NAME = "MiviTra.db"; //数据库名称
	
	/**
	 * 数据库版本
	 */
	private static final int DATABASE_VERSION = 2; //数据库版本
	

	public JLShopSQLHelper(Context context) {
		// SQLiteOpenHelper compares version 2 with the version stored in the file and calls
		// onUpgrade when the stored one is lower.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql1 = "create table if not exists goodgrecommend("+
						"_id integer primary key autoincrement,"+
				        "id varchar(50),"+
				        "name varchar(50),"+
				        "default_image varchar(50),"+
				        "price varchar(50),"+
				        "voucher varchar(50))";
		String sql2 = "create table if not exists viewpager("+
						"_id integer primary key autoincrement,"+
				        "poster_name varchar(50),"+
				        "poster_url varchar(50),"+
				        "poster_picpath varchar(50),"+
				        "poster_url_type varchar(50))";
		String sq3 = "create table if not exists class(_id integer primary key autoincrement,"+
					 "cate_id varchar(50),"+ 	
					 "cate_name varchar(50),"+ 
					 "parent_id varchar(50),"+ 
					 "store_id varchar(50),"+
					 "sort_order varchar(50),"+
					 "if_show varchar(50))";
		db.execSQL(sq3);
		db.execSQL(sql1);
		db.execSQL(sql2);
		// A fresh database is built with the version-1 schema and then passed through the
		// version-2 upgrade, so both the install path and the upgrade path end with goods_detail
		// and goods_prefecture_name on goodgrecommend.
		onUpgrade(db, -1, 2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Switches on the target version, not the old one: opening a version-1 file gives
		// onUpgrade(db, 1, 2), which runs case 2 and adds the two columns.
		switch (newVersion) {
		case 2:
			String sql0 = "ALTER TABLE goodgrecommend ADD goods_detail varchar(50)";	
			String sql = "ALTER TABLE goodgrecommend ADD goods_prefecture_name varchar(50)";
			db.execSQL(sql0);
			db.execSQL(sql);
			break;
		}
	}

}
