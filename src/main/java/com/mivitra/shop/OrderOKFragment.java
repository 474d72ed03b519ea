package com.mivitra.shop;

import java.util.List;

import android.widget.BaseExpandableListAdapter;

import com.mivitra.adapter.OrderOKAdapter;
import com.mivitra.data.OrderInfoData;

/** 已完成 tab: the order list of OrderPayFragment for state "4", shown with OrderOKAdapter. */
public class OrderOKFragment extends OrderPayFragment {
	public OrderOKFragment() {
		state = "4";
	}

	@Override
	BaseExpandableListAdapter newAdapter(List<OrderInfoData> orders) {
		return new OrderOKAdapter(getActivity(), orders);
	}
}
