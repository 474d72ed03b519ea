/*
 * Reads and writes the three cached tables through JLShopSQLHelper: home banners, recommended
 * goods and product categories. Every method opens its own database handle and closes it before
 * returning, so no connection is held between calls. Callers refresh a table by calling its delete
 * method and then inserting rows one at a time. The select methods turn rows back into data
 * objects or maps.
 */
package com.mivitra.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivitra.data.GoodsRecommendData;
import com.mivitra.data.HomePageViewPagerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteUtils {
	/**
	 * Each method asks this helper for a database, and the helper creates or upgrades the file on
	 * first use.
	 */
	private JLShopSQLHelper helper;
	private Context context;
	
	public SQLiteUtils(Context context) {
		this.context = context;
		helper = new JLShopSQLHelper(this.context);
	} 
	
	public void deleteViewPager() {
		// Removes every banner row; AUTOINCREMENT _id values keep counting up rather than
		// restarting.
		String sql = "delete from viewpager";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	
	public void deleteGoodGrecommend() {
		String sql = "delete from goodgrecommend";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	
	public void insertViewPager(String poster_name,String poster_url,String poster_picpath,String poster_url_type) {
		// Values are bound to placeholders, so a quote inside a name is stored as text rather than
		// read as SQL.
		String sql = "insert into viewpager (poster_name,poster_url,poster_picpath,poster_url_type) values (?,?,?,?)";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql,new Object[]{poster_name,poster_url,poster_picpath,poster_url_type});
		db.close();
	}
	public void insertGoodGrecommend(String id,String name,String default_image,String price,String goods_prefecture,
			String goods_prefecture_name,String goods_detail) {
		// The goods_prefecture argument is stored in the voucher column, and selectGoodGrecommend
		// reads it back from there.
		String sql = "insert into goodgrecommend (id,name,default_image,price,voucher,goods_prefecture_name,goods_detail) values (?,?,?,?,?,?,?)";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql,new Object[]{id,name,default_image,price,goods_prefecture,goods_prefecture_name,goods_detail});
		db.close();
	}
	
	public ArrayList<HomePageViewPagerData> selectViewPager() {
		ArrayList<HomePageViewPagerData> list = new ArrayList<HomePageViewPagerData>();
		// No ORDER BY is given, so row order is whatever SQLite returns; an empty table yields an
		// empty list.
		String sql = "select * from viewpager";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			String poster_name = cursor.getString(cursor.getColumnIndex("poster_name"));
			String poster_url = cursor.getString(cursor.getColumnIndex("poster_url"));
			String poster_picpath = cursor.getString(cursor.getColumnIndex("poster_picpath"));
			String poster_url_type = cursor.getString(cursor.getColumnIndex("poster_url_type"));
			HomePageViewPagerData data = new HomePageViewPagerData(poster_name,poster_url,poster_picpath,poster_url_type);
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}
	public ArrayList<GoodsRecommendData> selectGoodGrecommend() {
		ArrayList<GoodsRecommendData> list = new ArrayList<GoodsRecommendData>();
		String sql = "select * from goodgrecommend";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			String goods_id = cursor.getString(cursor.getColumnIndex("id"));
			String goods_name = cursor.getString(cursor.getColumnIndex("name"));
			String default_image = cursor.getString(cursor.getColumnIndex("default_image"));
			String price = cursor.getString(cursor.getColumnIndex("price"));
			String goods_prefecture = cursor.getString(cursor.getColumnIndex("voucher"));
			String goods_prefecture_name = cursor.getString(cursor.getColumnIndex("goods_prefecture_name"));
			String goods_detail = cursor.getString(cursor.getColumnIndex("goods_detail"));
			
			// The constructor takes price before default_image, unlike the column order, so the
			// arguments must stay in this order.
			GoodsRecommendData data = new GoodsRecommendData(goods_id, goods_name, price, default_image,
					goods_prefecture, goods_prefecture_name, goods_detail);
			
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 删除分类数据
	 */
	public void deleteClassifitionData() {
		// Clears the whole category tree, parents included; callers rebuild it row by row with
		// insertData.
		String sql = "delete from class";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	/**
	 * 插入数据
	 * @param cate_id 商品分类编号
	 * @param cate_name 商品分类名称
	 * @param parent_id 商品分类父编号
	 * @param store_id 商品分类所属店铺
	 * @param sort_order 商品分类排序号
	 * @param if_show 商品分类是否显示
	 */
	public void insertData(String cate_id,String cate_name,String parent_id,String store_id,
			String sort_order,String if_show ){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into class(cate_id,cate_name,parent_id,store_id,sort_order,if_show) values(?,?,?,?,?,?)";
		db.execSQL(sql,new Object[]{cate_id,cate_name,parent_id,store_id,sort_order,if_show});
		db.close();
	}
	
	/**
	 * 查询类型名数据
	 */
	public List<Map<String, String>> selectClassifitionData(String cid){
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// Returns the visible, store-independent children of parent cid. The columns hold
			// text, so if_show=1 and store_id=0 match the stored strings "1" and "0". sort_order
			// also sorts as text, so "10" comes before "9".
			String sql = "select cate_id,cate_name,parent_id,store_id,sort_order,if_show from class where parent_id=? And if_show=1 And store_id=0 Order By sort_order";
			Cursor c = db.rawQuery(sql, new String[]{cid});
			while (c.moveToNext()) {
				String cate_id = c.getString(c.getColumnIndex("cate_id"));
				String cate_name = c.getString(c.getColumnIndex("cate_name"));
				String parent_id = c.getString(c.getColumnIndex("parent_id"));
				String store_id = c.getString(c.getColumnIndex("store_id"));
				String sort_order = c.getString(c.getColumnIndex("sort_order"));
				String if_show = c.getString(c.getColumnIndex("if_show"));
				Map<String, String> map = new HashMap<String, String>();
				map.put("cate_id", cate_id);
				map.put("cate_name", cate_name);
				map.put("parent_id", parent_id);
				map.put("store_id", store_id);
				map.put("sort_order", sort_order);
				map.put("if_show", if_show);
				list.add(map);
			}
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
