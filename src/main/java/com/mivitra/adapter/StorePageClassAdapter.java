/*
 * Supplies an ExpandableListView with store categories: each StoreClassListData is a group with a
 * name, and its list of StoreClassInfoData subcategories are the group's children. Counts and
 * items are read directly from the list given to the constructor, so positions follow that list's
 * order. Group rows are labelled, and how they handle clicks depends on whether the group has
 * children. Child rows are labelled and given a listener that does nothing.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mivitra.data.StoreClassInfoData;
import com.mivitra.data.StoreClassListData;
import com.mivitra.shop.R;

import java.util.ArrayList;

public class StorePageClassAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<StoreClassListData> list;
	private String store_id;

	public StorePageClassAdapter(Context context,ArrayList<StoreClassListData> list,String store_id) {
		this.context = context;
		this.list = list;
		this.store_id = store_id;
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((StoreClassListData) this.list.get(groupPosition)).getList().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return ((StoreClassListData) this.list.get(groupPosition)).getList().size();
	}

	public Object getGroup(int groupPosition) {
		return this.list.get(groupPosition);
	}

	public int getGroupCount() {
		return this.list.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		StoreGroupHolder groupHolder;
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(
					R.layout.storepage_class_item_title, null);
			groupHolder = new StoreGroupHolder();
			groupHolder.text = ((TextView) convertView.findViewById(R.id.storepage_class_item_text));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (StoreGroupHolder) convertView.getTag();
		}
		groupHolder.text.setText(((StoreClassListData) this.list.get(groupPosition))
						.getCate_name());
		// A group with no children gets a click listener that does nothing, which takes the click
		// so the group is not toggled; other groups have any such listener cleared.
		if (this.list.get(groupPosition).getList().isEmpty()) {
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
				}
			});
		} else {
			// setOnClickListener makes a view clickable, so setClickable(false) is needed
			// afterwards; the ExpandableListView then receives the tap and expands or collapses
			// the group.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		StoreChildHolder childHolder;
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(
					R.layout.storepage_class_item, null);
			childHolder = new StoreChildHolder();
			childHolder.text = ((TextView) convertView.findViewById(R.id.storepage_class_item_text));
			convertView.setTag(childHolder);
		} else {
			childHolder = (StoreChildHolder) convertView.getTag();
		}
		// The label is set only when the group has children. The empty listener makes the row take
		// its own click, so a child-click callback set on the list is not reached for these rows.
		if (!this.list.get(groupPosition).getList().isEmpty()) {
			childHolder.text.setText(((StoreClassInfoData) ((StoreClassListData) this.list.get(groupPosition))
							.getList().get(childPosition)).getCate_name());
			convertView.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view){
				}
      		});
		}
	return convertView;
  }

  /**
   * Holders kept in row tags so that recycled group and child rows skip the lookup of their single
   * label.
   */
  class StoreChildHolder
  {
    TextView text;

    StoreChildHolder()
    {
    }
  }

  class StoreGroupHolder
  {
    TextView text;

    StoreGroupHolder()
    {
    }
  }
}
