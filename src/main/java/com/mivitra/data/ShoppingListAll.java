/*
 * Groups a cart view: the list of per-store entries and the values held in one ShoppingListOrder,
 * both stored by reference. There is no toString here, so printing an instance shows only the
 * default class-and-hash text.
 */
package com.mivitra.data;

import java.util.List;

/**
 * 
 * 功能：购物车总类POJO
 */
public class ShoppingListAll {
//	购物车列表
	private List<ShoppingListData> shoppingList;
	private ShoppingListOrder shoppingOrder;
	public ShoppingListAll(List<ShoppingListData> shoppingList,
			ShoppingListOrder shoppingOrder) {
		super();
		this.shoppingList = shoppingList;
		this.shoppingOrder = shoppingOrder;
	}
	public List<ShoppingListData> getShoppingList() {
		return shoppingList;
	}
	public void setShoppingList(List<ShoppingListData> shoppingList) {
		this.shoppingList = shoppingList;
	}
	public ShoppingListOrder getShoppingOrder() {
		return shoppingOrder;
	}
	public void setShoppingOrder(ShoppingListOrder shoppingOrder) {
		this.shoppingOrder = shoppingOrder;
	}
}
