/*
 * Describes one cart line as seven strings; every accessor is synchronized on the instance, so a
 * get or set does not interleave with another on the same object.
 */
package com.mivitra.data;

public class NoLoginShoppingCarListInfoData {
	
    private String GoodsID;
	private String AttrID;
	/**
	 * Count and Price are text, so a line total needs both parsed first; for example, "2" and
	 * "9.50" give 19.00 only after conversion.
	 */
	private String Count;
	private String Price;
	private String Voucher;
	private String GoodsImg;
	private String GoodsName;

	
	public synchronized String getGoodsID() {
		return GoodsID;
	}
	public synchronized void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}
	public synchronized String getAttrID() {
		return AttrID;
	}
	public synchronized void setAttrID(String attrID) {
		AttrID = attrID;
	}
	public synchronized String getCount() {
		return Count;
	}
	public synchronized void setCount(String count) {
		Count = count;
	}
	public synchronized String getPrice() {
		return Price;
	}
	public synchronized void setPrice(String price) {
		Price = price;
	}
	public synchronized String getVoucher() {
		return Voucher;
	}
	public synchronized void setVoucher(String voucher) {
		Voucher = voucher;
	}
	public synchronized String getGoodsImg() {
		return GoodsImg;
	}
	public synchronized void setGoodsImg(String goodsImg) {
		GoodsImg = goodsImg;
	}
	public synchronized String getGoodsName() {
		return GoodsName;
	}
	public synchronized void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	/**
	 * Takes seven positional String arguments, goodsID, attrID, count, price, voucher, goodsImg
	 * and goodsName, and a swap of count and price still compiles.
	 */
	public NoLoginShoppingCarListInfoData(String goodsID, String attrID,
			String count, String price, String voucher, String goodsImg,
			String goodsName) {
		super();
		GoodsID = goodsID;
		AttrID = attrID;
		Count = count;
		Price = price;
		Voucher = voucher;
		GoodsImg = goodsImg;
		GoodsName = goodsName;
	}
	/**
	 * Prints all seven fields on one line for logging.
	 */
	@Override
	public String toString() {
		return "NoLoginShoppingCarListInfoData [GoodsID=" + GoodsID
				+ ", AttrID=" + AttrID + ", Count=" + Count + ", Price="
				+ Price + ", Voucher=" + Voucher + ", GoodsImg=" + GoodsImg
				+ ", GoodsName=" + GoodsName + "]";
	}
	
	
	
}
