/*
 * Describes one shipping option of a store as nine strings: IDs, name, description, two price
 * values, cod_regions, an enabled flag and a sort order. The constructor sets all of them;
 * afterwards each field is read or replaced through its own synchronized accessor.
 */
package com.mivitra.data;

public class SubmitCourier {

	private String shipping_id;
	private String store_id;
	private String shipping_name;
	private String shipping_desc;
	private String first_price;
	/**
	 * Both prices are text; nothing here combines first_price and step_price into a charge.
	 */
	private String step_price;
	private String cod_regions;
	/**
	 * A string rather than a boolean, so no true or false meaning is enforced here.
	 */
	private String enabled;
	/**
	 * Also text, so sorting by it as a String would put 10 before 9.
	 */
	private String sort_order;
	
	
	
	
	/**
	 * Writes the fields without the lock the setters use, so the object should be fully built
	 * before other threads see it.
	 */
	public SubmitCourier(String shipping_id, String store_id,
			String shipping_name, String shipping_desc, String first_price,
			String step_price, String cod_regions, String enabled,
			String sort_order) {
		super();
		this.shipping_id = shipping_id;
		this.store_id = store_id;
		this.shipping_name = shipping_name;
		this.shipping_desc = shipping_desc;
		this.first_price = first_price;
		this.step_price = step_price;
		this.cod_regions = cod_regions;
		this.enabled = enabled;
		this.sort_order = sort_order;
	}
	/**
	 * Each getter and setter locks separately, so reading both prices may see a setter's update
	 * between the two calls.
	 */
	public synchronized String getShipping_id() {
		return shipping_id;
	}
	public synchronized void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}
	public synchronized String getStore_id() {
		return store_id;
	}
	public synchronized void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public synchronized String getShipping_name() {
		return shipping_name;
	}
	public synchronized void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}
	public synchronized String getShipping_desc() {
		return shipping_desc;
	}
	public synchronized void setShipping_desc(String shipping_desc) {
		this.shipping_desc = shipping_desc;
	}
	public synchronized String getFirst_price() {
		return first_price;
	}
	public synchronized void setFirst_price(String first_price) {
		this.first_price = first_price;
	}
	public synchronized String getStep_price() {
		return step_price;
	}
	public synchronized void setStep_price(String step_price) {
		this.step_price = step_price;
	}
	public synchronized String getCod_regions() {
		return cod_regions;
	}
	public synchronized void setCod_regions(String cod_regions) {
		this.cod_regions = cod_regions;
	}
	public synchronized String getEnabled() {
		return enabled;
	}
	public synchronized void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public synchronized String getSort_order() {
		return sort_order;
	}
	public synchronized void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	
	
	/**
	 * Prints all nine fields in declaration order.
	 */
	@Override
	public String toString() {
		return "SubmitCourier [shipping_id=" + shipping_id + ", store_id="
				+ store_id + ", shipping_name=" + shipping_name
				+ ", shipping_desc=" + shipping_desc + ", first_price="
				+ first_price + ", step_price=" + step_price + ", cod_regions="
				+ cod_regions + ", enabled=" + enabled + ", sort_order="
				+ sort_order + "]";
	}
	
	
	
}
