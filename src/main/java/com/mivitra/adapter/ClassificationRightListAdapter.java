/*
 * Feeds an expandable list in which each group row shows a second-level category name and holds
 * exactly one child row containing a grid of that group's third-level categories. getGroupView
 * binds the name. getChildView builds a new inner ChildAdapter over the group's third-level list
 * on every bind, then has Utils set the grid's height from its children. A group with no
 * third-level entries gets a single cell built from the group's own id and name. Tapping any grid
 * cell opens ShopGoodsListActivity for that category, so the Context given to the constructor must
 * be an Activity.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.ClassificationThreeBean;
import com.mivitra.data.ClassificationTwoBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;
import com.mivitra.view.ShopGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups come straight from mResult; children are not individual list rows but cells inside the
 * one grid row each group reports.
 */
public class ClassificationRightListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ClassificationTwoBean> mResult;

    public ClassificationRightListAdapter(Context context, List<ClassificationTwoBean> list) {
        mContext = context;
        mResult = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's third-level list by childPosition, independently of the single grid
        // row that getChildrenCount reports.
        return mResult.get(groupPosition).getThreeData().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MyChildViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classification_right_list_child_itemlayout, null);
            holder = new MyChildViewHolder();
            holder.gv = (GridView) convertView
                    .findViewById(R.id.classification_right_list_child_gridView);
            convertView.setTag(holder);
        } else {
            holder = (MyChildViewHolder) convertView.getTag();
        }
        // A non-empty third-level list is shown as is; only a null or empty one gets a placeholder
        // cell.
        List<ClassificationThreeBean> childItem = mResult.get(groupPosition).getThreeData();
        //如果有子分类就不会执行,如果没有子分类就会在这里执行添加
        if (childItem == null || childItem.size() == 0) {
            // The placeholder reuses the group's id and name with an empty third value, so for
            // example a group "Shoes" with id "12" becomes one cell named "Shoes" that opens
            // category "12".
            ClassificationThreeBean threeBean = new ClassificationThreeBean(mResult.get(groupPosition).getCate_id(), mResult.get(groupPosition).getCate_name(), "");
            // A null list is replaced by a new local list, so in that case the placeholder is
            // rebuilt on every bind.
            if (childItem == null) {
                childItem = new ArrayList<ClassificationThreeBean>();
            }
            childItem.add(threeBean);
        }

        // A fresh adapter is set even when the row view is recycled, so the grid always shows the
        // current group rather than the one last bound to this view.
        ChildAdapter adapter = new ChildAdapter(childItem);
        holder.gv.setAdapter(adapter);
        // Runs after the adapter is attached because the height is computed from the new grid
        // children.
        Utils.setGridViewHeightBasedOnChildren(holder.gv);//重新布局
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: the grid row that carries all of that group's third-level
        // categories.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mResult.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups instead of throwing.
        return mResult == null ? 0 : mResult.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        MyGroupViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.classification_right_list_group_itemlayout, null);
            holder = new MyGroupViewHolder();
            //获取分组TextView对象
            holder.name = (TextView) convertView
                    .findViewById(R.id.classification_right_list_group_name);
            convertView.setTag(holder);
        } else {
            holder = (MyGroupViewHolder) convertView.getTag();
        }

        ClassificationTwoBean groupItem = mResult.get(groupPosition);
        holder.name.setText(groupItem.getCate_name());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; clicks are handled by the listener on each grid cell in
        // ChildAdapter.
        return false;
    }

    private class MyChildViewHolder {
        GridView gv;
    }

    /**
     * 分组的Holder
     */
    private class MyGroupViewHolder {
        TextView name;
    }

    /**
     * Grid adapter over one group's third-level categories; it inflates and launches through the
     * outer adapter's mContext.
     */
    private class ChildAdapter extends BaseAdapter {
        private List<ClassificationThreeBean> threeResult = null;
        private LayoutInflater mInflater;

        public ChildAdapter(List<ClassificationThreeBean> threeResult) {
            this.threeResult = threeResult;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return threeResult.size();
        }

        @Override
        public Object getItem(int position) {
            return threeResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHOLDER holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.adapter_classification_right_child_item, null);

                holder = new ViewHOLDER();
                holder.img = (ImageView) convertView
                        .findViewById(R.id.adapter_classification_right_child_item_img);
                holder.tv = (TextView) convertView
                        .findViewById(R.id.adapter_classification_right_child_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHOLDER) convertView.getTag();
            }

            ClassificationThreeBean item = threeResult.get(position);
            holder.tv.setText(item.getCate_name());
            //网络图片,需要加载
            String imgUrl = item.getGoodscategory_img();
            // UserRelated.isLoadImage is a shared flag; when it is false the launcher icon is
            // shown instead, which also replaces any image left in a recycled cell.
            if (UserRelated.isLoadImage) {
                ImageLoader.getInstance().displayImage(imgUrl, holder.img, Utils.getOptions());
            } else {
                holder.img.setImageResource(R.drawable.ic_launcher);
            }

            // Captured as final so the click listener, replaced on every bind, opens the category
            // this cell currently shows.
            final String cateID = item.getCate_id();
            //点击item的跳转
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast to Activity requires mContext to be one; the result returns to that
                    // Activity with request code 5.
                    Intent intent = new Intent(mContext, ShopGoodsListActivity.class);
                    intent.putExtra("fromType", "3");
                    intent.putExtra("cate_id", cateID);
                    ((Activity) mContext).startActivityForResult(intent, 5);
                }
            });
            return convertView;
        }


        private class ViewHOLDER {
            ImageView img;
            TextView tv;
        }
    }
}
