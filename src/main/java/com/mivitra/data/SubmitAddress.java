/*
 * A type built from the parts of an address to submit.
 */
package com.mivitra.data;

public class SubmitAddress {

	public SubmitAddress(String addr_id, String user_id, String consignee, String region_id,
			String region_name, String address, String zipcode, String phone_tel,
			String phone_mob) {
	}
}
