/*
 * Holds one product as listed for a shop. The price, usableIntegral, usableRedPacket and
 * giveIntegral values are all kept as unparsed strings. Only the all-arguments constructor exists,
 * so every instance starts with eleven values chosen by the caller, any of which may be null. No
 * getter or setter transforms its value.
 */
package com.mivitra.data;

/**
 * 
 * 功能：商品POJO
 */
public class ShopGoodsBean {
    //商品id
	private String goods_id;
	//商品名称
	private String goods_name;
	//商品单价
	private String price;

	private String default_image;
	private String goods_prefecture;
	private String goods_prefecture_name;
	private String storeName;
	private String goods_detail;
	/**
	 * Like price, these three values are text, so parse them before doing arithmetic or
	 * comparisons. Compared as strings, "10" sorts before "9".
	 */
	private String usableIntegral;
	private String usableRedPacket;
	private String giveIntegral;

	/**
	 * The eleven parameters are all strings, and their order differs from the order of the getters
	 * below. When adding or moving a parameter, check each position against the assignment that
	 * uses it, because a swap such as storeName with goods_detail compiles silently.
	 */
	public ShopGoodsBean(String goods_id, String goods_name, String price, String default_image,String goods_prefecture,
			String goods_prefecture_name, String storeName, String goods_detail,
						 String usableIntegral, String usableRedPacket, String giveIntegral) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.price = price;
		this.default_image = default_image;
		this.goods_prefecture = goods_prefecture;
		this.goods_prefecture_name = goods_prefecture_name;
		this.storeName = storeName;
		this.goods_detail = goods_detail;
		this.usableIntegral = usableIntegral;
		this.usableRedPacket = usableRedPacket;
		this.giveIntegral = giveIntegral;
	}

	public String getUsableIntegral() {
		return usableIntegral;
	}

	public void setUsableIntegral(String usableIntegral) {
		this.usableIntegral = usableIntegral;
	}

	public String getUsableRedPacket() {
		return usableRedPacket;
	}

	public void setUsableRedPacket(String usableRedPacket) {
		this.usableRedPacket = usableRedPacket;
	}

	public String getGiveIntegral() {
		return giveIntegral;
	}

	public void setGiveIntegral(String giveIntegral) {
		this.giveIntegral = giveIntegral;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public String getGoods_prefecture() {
		return goods_prefecture;
	}

	public void setGoods_prefecture(String goods_prefecture) {
		this.goods_prefecture = goods_prefecture;
	}

	public String getGoods_prefecture_name() {
		return goods_prefecture_name;
	}

	public void setGoods_prefecture_name(String goods_prefecture_name) {
		this.goods_prefecture_name = goods_prefecture_name;
	}

	/**
	 * The text ends at goods_detail, so usableIntegral, usableRedPacket and giveIntegral never
	 * appear in log output built from it.
	 */
	@Override
	public String toString() {
		return "ShopGoodsBean [goods_id=" + goods_id + ", goods_name="
				+ goods_name + ", price=" + price + ", default_image="
				+ default_image + ", goods_prefecture=" + goods_prefecture
				+ ", goods_prefecture_name=" + goods_prefecture_name
				+ ", storeName=" + storeName + ", goods_detail=" + goods_detail
				+ "]";
	}
}
