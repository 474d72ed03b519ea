/*
 * Pairs an overall balance string with a list of MyConsumeInfoItem records; the balance is not
 * computed from the items here, so the two can disagree if they are set separately.
 */
package com.mivitra.data;

import java.util.List;

public class MyConsumeInfoData {
	private String allBalance;
	private List<MyConsumeInfoItem> itemData;
	public MyConsumeInfoData(String allBalance,
			List<MyConsumeInfoItem> itemData) {
		super();
		this.allBalance = allBalance;
		this.itemData = itemData;
	}
	public String getAllBalance() {
		return allBalance;
	}
	public void setAllBalance(String allBalance) {
		this.allBalance = allBalance;
	}
	public List<MyConsumeInfoItem> getItemData() {
		return itemData;
	}
	public void setItemData(List<MyConsumeInfoItem> itemData) {
		this.itemData = itemData;
	}
	@Override
	public String toString() {
		return "MyConsumeInfoData [allBalance=" + allBalance + ", itemData="
				+ itemData + "]";
	}
	
	
}
