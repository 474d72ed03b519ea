/*
 * Shows a two-pane category screen: onCreateView inflates the layout, wires taps on the left list
 * and calls getData, which shows a loading dialog and fetches every category on a worker thread.
 * That thread stores the result in the shared list field and posts SHOWDATA or NOHAVEDATA to the
 * handler, which dismisses the dialog and then either fills the left list or reveals the log text.
 * showRight checks one left row, publishes that row's level-two data through the static
 * UserRelated.twoData, and swaps a fresh right-hand fragment into the container.
 */
package com.mivitra.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivitra.data.ClassificationAllBean;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.ClassifitionRightFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类: level-one categories on the left, the chosen one's level two/three on the right.
 */
public class ClassificationFragment extends Fragment {
	private static final int SHOWDATA = 0;
	private static final int NOHAVEDATA = 1;
	private View view;
	private ListView lv;
	private TextView log;
	private List<ClassificationAllBean> list;
	private LoadingDialog mLoading;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * messages sent from the worker thread in getData run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is dismissed before the isAdded check, so it closes even when the answer
			// arrives after the fragment has left.
			mLoading.dismiss();
			// 界面已离开时不再显示
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case SHOWDATA:
				List<String> names = new ArrayList<String>();
				// The preselected row defaults to 0, and the last row whose state is "1" wins:
				// with states "0","1","0","1", index ends at 3.
				int index = 0;
				for (int i = 0; i < list.size(); i++) {
					names.add(list.get(i).getCate_name());
					if ("1".equals(list.get(i).getDefaultcate_state())) {
						index = i;
					}
				}
				lv.setAdapter(new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_activated_1, names));
				showRight(index);
				break;
			case NOHAVEDATA:
				log.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_classification, null);
		log = (TextView) view.findViewById(R.id.classification_log);
		lv = (ListView) view.findViewById(R.id.classification_left_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showRight(position);
			}
		});
		getData();
		return view;
	}

	private void showRight(int position) {
		lv.setItemChecked(position, true);
		// ClassifitionRightFragment reads twoData in onCreateView
		UserRelated.twoData = list.get(position).getTwoData();
		// Each call builds a new right fragment under the same tag, and replace drops the one
		// already in the container. twoData is set before this commit, so the new fragment reads
		// the current row's data.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.classification_right_layout, new ClassifitionRightFragment(),
						ClassifitionRightFragment.TAG).commit();
	}

	private void getData() {
		mLoading = new LoadingDialog(getActivity());
		mLoading.show();
		new Thread() {
			@Override
			public void run() {
				list = new NetWorkUtils().getAllClassifitionData("");
				// Only a null result selects NOHAVEDATA, so an empty list still takes the SHOWDATA
				// path.
				handler.sendEmptyMessage(list != null ? SHOWDATA : NOHAVEDATA);
			}
		}.start();
	}
}
