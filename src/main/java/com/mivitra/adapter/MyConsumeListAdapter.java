/*
 * Lists consumption records in four-line rows and opens a dialog with a record's content when its
 * row is tapped. The third line holds that same content but is hidden in every row, so the dialog
 * is the only place where it is seen.
 */
package com.mivitra.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.data.MyConsumeInfoItem;
import com.mivitra.shop.R;

import java.util.List;

public class MyConsumeListAdapter extends BaseAdapter{
	
	private List<MyConsumeInfoItem> mResult;
	private Context mCotext;
	private LayoutInflater mInflater;

	/**
	 * The context is used both for inflation and for the click dialogs, so it must be able to show
	 * a dialog, such as an Activity.
	 */
	public MyConsumeListAdapter(Context cotext,List<MyConsumeInfoItem>result) {
		this.mCotext = cotext;
		this.mResult = result;
		this.mInflater = LayoutInflater.from(mCotext);
	}

	@Override
	public int getCount() {
		return mResult.size();
	}

	@Override
	public Object getItem(int position) {
		return mResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyConsumeViewHolder holder;
		
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.adapter_myconsume_item_layout, null);
			
			holder = new MyConsumeViewHolder();
			holder.one = (TextView) convertView.findViewById(R.id.textView1);
			holder.two = (TextView) convertView.findViewById(R.id.textView2);
			holder.three = (TextView) convertView.findViewById(R.id.textView3);
			holder.four = (TextView) convertView.findViewById(R.id.textView4);
			
			// Hidden once at inflation; recycled views stay hidden, but their text is still set on
			// each bind.
			holder.three.setVisibility(View.GONE);
			
			convertView.setTag(holder);
		}else {
			holder = (MyConsumeViewHolder) convertView.getTag();
		}
		
		// The row's record is captured as final so that the click listener reads the item bound at
		// this position.
		final MyConsumeInfoItem item = (MyConsumeInfoItem)mResult.get(position);
		
		holder.one.setText(item.getIntegral_Title());
		holder.two.setText(item.getIntegral_Count());
		holder.three.setText(item.getIntegral_Content());
		holder.four.setText(item.getIntegral_Time());
		
		// The content line is hidden in the list; show it in a dialog on click
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showMsg(item.getIntegral_Content());
			}
		});
		
		return convertView;
	}
	
	/**
	 * Builds a dialog that has a message and no buttons, and shows it at once.
	 */
	private void showMsg(String msg){
		AlertDialog alertDialog = new AlertDialog.Builder(mCotext)
		.setMessage(msg)
		.create();
		alertDialog.show();
	}
	
	/**
	 * Cached in the row's tag so that recycled rows skip the findViewById lookups.
	 */
	private class MyConsumeViewHolder{
		TextView one;
		TextView two;
		TextView three;
		TextView four;
	}

}
