// Stand-in for the Baidu navigation SDK's POI search observer: type 3, event 258 success, 259 failure.
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNObserver;

import java.util.List;

public interface BNPoiSearcherObserver extends BNObserver {

	class SearchArg {
		public int mNetMode;
		public List<String> mPoiList;
	}
}
