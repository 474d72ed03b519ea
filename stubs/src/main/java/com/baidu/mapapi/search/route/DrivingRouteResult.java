// Stand-in for the Baidu search SDK's DrivingRouteResult (driving is never requested: the app navigates instead).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
