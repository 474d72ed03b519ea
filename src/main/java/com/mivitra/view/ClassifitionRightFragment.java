/*
 * Shows the second-level category data held in UserRelated.twoData as an expandable list, with
 * every group opened when the view is created. The list is read again on each onCreateView, so the
 * fragment shows whatever that shared field holds at that moment.
 */
package com.mivitra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.mivitra.adapter.ClassificationRightListAdapter;
import com.mivitra.data.ClassificationTwoBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;

import java.util.List;

public class ClassifitionRightFragment extends Fragment {

	public static final String TAG = "ClassifitionRightFragment";

	/**
	 * 标签列表
	 */
	private ExpandableListView mListView;

	/**
	 * 列表适配器
	 */
	private ClassificationRightListAdapter mAdapter;
	/**
	 * 分类结果
	 */
	private List<ClassificationTwoBean> mResult;

	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mResult = UserRelated.twoData;
		mRootView = inflater.inflate(
				R.layout.fragment_classifition_right_layout, null);

		mListView = (ExpandableListView) mRootView
				.findViewById(R.id.expandableListView1);
		mAdapter = new ClassificationRightListAdapter(getActivity(), mResult);
		mListView.setAdapter(mAdapter);
		/** 设置所有分组全部展开 */
		int count = mListView.getCount();
		// count is read just after setAdapter, while every group is still collapsed, so it equals
		// the number of groups. Expanding groups inside the loop adds child rows, but the bound
		// stays fixed.
		for (int i = 0; i < count; i++) {
			mListView.expandGroup(i);
		}
		return mRootView;
	}
}
